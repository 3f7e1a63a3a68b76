package de.vw.exam.client.assistance.help;

import org.eclipse.help.IIndex;
import org.eclipse.help.IIndexContribution;

/**
 * Index contribution of one context file
 */
public class ExamIndexContribution implements IIndexContribution
{

  /**
   * id, the context file name
   */
  private final String id;

  /**
   * locale
   */
  private final String locale;

  /**
   * index
   */
  private final IIndex index;

  /**
   * Constructor
   * @param id Id, the context file name
   * @param locale Locale
   * @param index Index
   */
  public ExamIndexContribution(String id, String locale, IIndex index)
  {
    // The three values are kept as passed, without null checks or copies, and the getters return
    // these same references to the help system.
    this.id = id;
    this.locale = locale;
    this.index = index;
  }

  /**
   * @see org.eclipse.help.IIndexContribution#getId()
   */
  public String getId()
  {
    return this.id;
  }

  /**
   * @see org.eclipse.help.IIndexContribution#getIndex()
   */
  public IIndex getIndex()
  {
    return this.index;
  }

  /**
   * @see org.eclipse.help.IIndexContribution#getLocale()
   */
  public String getLocale()
  {
    return this.locale;
  }

}
