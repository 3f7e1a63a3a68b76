package de.vw.exam.client.assistance.help;

/**
 * Class to describe a context file
 */
public class ContextFile
{

  /**
   * bundle id
   */
  private final String bundleId;

  /**
   * file name
   */
  private final String file;

  /**
   * Constructor
   * @param bundleId Bundle id
   * @param file File
   */
  public ContextFile(String bundleId, String file)
  {
    // Neither value is checked for null, yet equals and hashCode dereference both, so a null
    // bundle id or file makes them throw.
    this.bundleId = bundleId;
    this.file = file;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof ContextFile)
    {
      if (obj == this)
      {
        return true;
      }
      else if (this.bundleId.equals(((ContextFile) obj).bundleId)
          && this.file.equals(((ContextFile) obj).file))
      {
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
    // Equal descriptors have equal bundle ids and files, so this sum keeps the hashCode contract;
    // swapping the two strings between fields gives the same hash.
    return this.bundleId.hashCode() + this.file.hashCode();
  }

  public String getBundleId()
  {
    return this.bundleId;
  }

  public String getFile()
  {
    return this.file;
  }

}
