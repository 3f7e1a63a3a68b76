package de.vw.exam.client.assistance.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runs the help system with this plug-in and two documentation bundles and checks its index
 */
public class ExamHelpIndexProviderTest
{

  /**
   * Every topic of every context of the application's own good context files is indexed once,
   * linked into its bundle; bundles named org.eclipse and unreadable context files add nothing.
   * @throws Exception if the host fails
   */
  @Test
  public void indexesTopicsOfOwnContextFiles() throws Exception
  {
    // Whitespace runs become one space, so the checks below do not depend on the indentation the
    // host's transformer adds.
    String xml = HelpIndexHost.indexXml("src/test/resources/exam.docs",
        "src/test/resources/org.eclipse.docs").replaceAll("\\s+", " ");
    // Each pair is a keyword label and the file name its link must point to.
    String[][] topics = { { "Editing a test case", "edit" }, { "Mapping", "mapping" },
        { "Nested topic", "nested" }, { "Running a test case", "run" } };

    for (String[] topic : topics)
    {
      assertTrue(xml, xml.contains("<entry keyword=\"" + topic[0] + "\"> <topic href=\"/exam.docs/doc/"
          + topic[1] + ".html\" label=\"" + topic[0] + "\"/> </entry>"));
    }

    // Splitting gives one piece more than there are markers, so these counts allow exactly one
    // entry and one topic per expected keyword.
    assertEquals(xml, topics.length, xml.split("<entry ").length - 1);
    assertEquals(xml, topics.length, xml.split("<topic ").length - 1);
  }

}
