/*
 * Holds one keyword and its topics as a flat IIndexEntry with no subentries. The index provider
 * creates one entry per help resource, using the resource label as the keyword, and adds a single
 * topic to it. Topics are kept in insertion order and read back as copies.
 */
package de.vw.exam.client.assistance.help;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.IIndexEntry;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;

/**
 * Index entry
 */
public class ExamIndexEntry implements IIndexEntry
{
  /**
   * topics
   */
  private final List<ITopic> topics = new ArrayList<ITopic>();

  /**
   * keyword
   */
  private final String keyword;

  /**
   * Constructor
   * @param keyword  keyword
   */
  public ExamIndexEntry(String keyword)
  {
    // Stored as given, without any check, so a null label becomes a null keyword.
    this.keyword = keyword;
  }

  /**
   * Add a topic
   * @param topic Topic
   */
  public void addTopic(ITopic topic)
  {
    this.topics.add(topic);
  }

  /**
   * @see org.eclipse.help.IIndexEntry#getKeyword()
   */
  public String getKeyword()
  {
    return this.keyword;
  }

  /**
   * @see org.eclipse.help.IIndexEntry#getSubentries()
   */
  public IIndexEntry[] getSubentries()
  {
    // Entries are never nested: a new empty array is returned rather than null.
    return new IIndexEntry[0];
  }

  /**
   * @see org.eclipse.help.IIndexEntry#getTopics()
   */
  public ITopic[] getTopics()
  {
    return this.topics.toArray(new ITopic[0]);
  }

  /**
   * @see org.eclipse.help.IIndexEntry#getChildren()
   */
  public IUAElement[] getChildren()
  {
    // The children are exactly the topics, in the same order as getTopics returns them.
    return this.topics.toArray(new IUAElement[0]);
  }

  /**
   * @see org.eclipse.help.IIndexEntry#isEnabled
   */
  public boolean isEnabled(IEvaluationContext context)
  {
    // The context is ignored, so the entry reports itself enabled in every case.
    return true;
  }

}
