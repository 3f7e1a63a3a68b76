/*
 * Collects index entries in the order they are added and exposes them to the Eclipse help system
 * as an IIndex. The index provider fills it entry by entry; both getters copy the same list into a
 * new array.
 */
package de.vw.exam.client.assistance.help;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.help.IIndex;
import org.eclipse.help.IIndexEntry;
import org.eclipse.help.IUAElement;

/**
 * Index
 */
public class ExamIndex implements IIndex
{

  /**
   * entries
   */
  private final List<IIndexEntry> entries = new ArrayList<IIndexEntry>();

  /**
   * Add an entry
   * @param entry Entry
   */
  public void addEntry(IIndexEntry entry)
  {
    // Not checked for null or duplicates; every entry passed in is kept.
    this.entries.add(entry);
  }

  /**
   * @see IIndex#getEntries()
   */
  public IIndexEntry[] getEntries()
  {
    return this.entries.toArray(new IIndexEntry[0]);
  }

  /**
   * @see org.eclipse.help.IIndex#getChildren()
   */
  public IUAElement[] getChildren()
  {
    // The children are exactly the entries, so this returns the same elements as getEntries.
    return this.entries.toArray(new IUAElement[0]);
  }

  /**
   * @see org.eclipse.help.IIndex#isEnabled
   */
  public boolean isEnabled(IEvaluationContext context)
  {
    // The context is ignored; the index reports itself enabled in every case.
    return true;
  }

}
