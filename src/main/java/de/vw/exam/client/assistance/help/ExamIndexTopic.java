/*
 * Holds one index topic as a fixed label and link, and treats two topics as equal when both
 * strings match, with a hash code that agrees. It has no subtopics or children and is enabled in
 * every context.
 */
package de.vw.exam.client.assistance.help;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

/**
 * Topic of an index entry
 */
public class ExamIndexTopic implements ITopic
{

  /**
   * label
   */
  private final String label;

  /**
   * link
   */
  private final String href;

  /**
   * Constructor
   * @param label Label
   * @param href Link
   */
  public ExamIndexTopic(String label, String href)
  {
    this.label = label;
    this.href = href;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    // Null and objects of other types fail this test and fall through to false.
    if (obj instanceof ExamIndexTopic)
    {
      if (obj == this)
      {
        return true;
      }
      else if (this.label.equals(((ExamIndexTopic) obj).label)
          && this.href.equals(((ExamIndexTopic) obj).href))
      {
        // Label and link must both be non-null, or equals and hashCode throw a
        // NullPointerException.
        return true;
      }

      return false;
    }

    return false;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Summing the two hashes keeps equal topics hashing alike, so label "a" with link "b" and
    // label "b" with link "a" collide.
    return this.label.hashCode() + this.href.hashCode();
  }

  /**
   * @see org.eclipse.help.IHelpResource#getLabel()
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * @see org.eclipse.help.IHelpResource#getHref()
   */
  public String getHref()
  {
    return this.href;
  }

  /**
   * @see org.eclipse.help.ITopic#getSubtopics()
   */
  public ITopic[] getSubtopics()
  {
    // A fresh empty array makes every topic a leaf.
    return new ITopic[0];
  }

  /**
   * @see org.eclipse.help.IUAElement#getChildren()
   */
  public IUAElement[] getChildren()
  {
    return new IUAElement[0];
  }

  /**
   * @see org.eclipse.help.IUAElement#isEnabled
   */
  public boolean isEnabled(IEvaluationContext context)
  {
    return true;
  }

}
