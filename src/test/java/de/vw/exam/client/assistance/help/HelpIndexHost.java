package de.vw.exam.client.assistance.help;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.w3c.dom.Node;

/**
 * Host run: starts Equinox with the help system, this plug-in and the given documentation
 * bundles, and prints the help index as the help system's Index view asks for it.
 */
public class HelpIndexHost
{

  /**
   * Print the help index of the given documentation bundle folders
   * @param args documentation bundle folders
   * @throws Exception if the host fails
   */
  public static void main(String[] args) throws Exception
  {
    System.out.println(indexXml(args));
  }

  /**
   * Start the host, ask the help system for its index and stop the host again
   * @param bundleFolders documentation bundle folders
   * @return the index as XML
   * @throws Exception if the host fails
   */
  public static String indexXml(String... bundleFolders) throws Exception
  {
    // Each run gets its own temporary framework storage and instance area, removed again in the
    // finally block.
    Path area = Files.createTempDirectory("help-host");
    Map<String, String> config = new HashMap<String, String>();
    config.put("org.osgi.framework.storage", area.resolve("storage").toString());
    config.put("osgi.instance.area", area.resolve("instance").toUri().toString());
    // Takes the first framework factory found on the class path.
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
    framework.start();

    try
    {
      BundleContext context = framework.getBundleContext();
      List<String> locations = new ArrayList<String>();

      for (File jar : new File("target/bundles").listFiles())
      {
        locations.add(jar.toURI().toString());
      }

      // Reference locations make the framework use these folders in place instead of copying them
      // into its storage.
      locations.add("reference:" + new File("target/classes").toURI());

      for (String folder : bundleFolders)
      {
        locations.add("reference:" + new File(folder).toURI());
      }

      // Every bundle is installed before any is started, so a start can resolve against all the
      // others.
      List<Bundle> bundles = new ArrayList<Bundle>();

      for (String location : locations)
      {
        bundles.add(context.installBundle(location));
      }

      Bundle help = null;

      for (Bundle bundle : bundles)
      {
        bundle.start();
        // Keeps the help bundle, through whose class loader the help classes are reached below.
        help = "org.eclipse.help".equals(bundle.getSymbolicName()) ? bundle : help;
      }

      // Reflection is needed because these classes come from the bundle's class loader, not from
      // the host's class path.
      Object indexManager = help.loadClass("org.eclipse.help.internal.HelpPlugin")
          .getMethod("getIndexManager").invoke(null);
      // Asks for the index of the JVM's default locale, as in de_DE.
      Object index = indexManager.getClass().getMethod("getIndex", String.class)
          .invoke(indexManager, Locale.getDefault().toString());
      Node element = (Node) index.getClass().getMethod("getElement").invoke(index);

      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter xml = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(xml));

      return xml.toString();
    }
    finally
    {
      framework.stop();
      // Zero means wait without a time limit, so the framework is fully stopped before its files
      // are deleted.
      framework.waitForStop(0);

      try (Stream<Path> paths = Files.walk(area))
      {
        // Reverse order deletes files before their directories, since a directory must be empty to
        // be deleted.
        paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
  }

}
