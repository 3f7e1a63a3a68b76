package de.vw.exam.client.assistance.help;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.AbstractIndexProvider;
import org.eclipse.help.IHelpResource;
import org.eclipse.help.IIndexContribution;
import org.eclipse.help.internal.util.ResourceLocator;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Index provider for help windows of EXAM
 */
public class ExamHelpIndexProvider extends AbstractIndexProvider
{

  /**
   * extension point for help contexts
   */
  private static final String EXTENSION_POINT_CONTEXTS = "org.eclipse.help.contexts";

  /**
   * element name of a contexts declaration
   */
  private static final String ELEMENT_CONTEXTS = "contexts";

  /**
   * element name of a context within a context file
   */
  private static final String ELEMENT_CONTEXT = "context";

  /**
   * attribute holding the context file
   */
  private static final String ATTRIBUTE_FILE = "file";

  /**
   * element name of a topic within a context
   */
  private static final String TOPIC = "topic";

  /**
   * attribute holding the topic link
   */
  private static final String HREF = "href";

  /**
   * attribute holding the topic label
   */
  private static final String LABEL = "label";

  /**
   * Index provider contributing all the help index provider registered
   * by the extension point called
   * org.eclipse.help.contexts
   * @see org.eclipse.help.AbstractIndexProvider
   * @see org.eclipse.help.IIndexProvider
   */
  public IIndexContribution[] getIndexContributions(String locale)
  {
    List<IIndexContribution> contributions = new ArrayList<IIndexContribution>();
    buildUpIndexContributions(contributions, locale);

    return contributions.toArray(new IIndexContribution[0]);
  }

  /**
   * Build up the index contributors
   * @param contributions contributions
   * @param locale Locale
   */
  private void buildUpIndexContributions(List<IIndexContribution> contributions, String locale)
  {
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IConfigurationElement[] elements = registry.getConfigurationElementsFor(EXTENSION_POINT_CONTEXTS);

    for (IConfigurationElement element : elements)
    {
      if (ELEMENT_CONTEXTS.equals(element.getName()))
      {
        String declaringPluginId = element.getDeclaringExtension().getContributor().getName();

        // Contexts declared by bundles whose id starts with org.eclipse are skipped, so only the
        // application's own context files feed the index.
        if ((declaringPluginId != null) && declaringPluginId.startsWith("org.eclipse"))
        {
          continue;
        }

        String file = element.getAttribute(ATTRIBUTE_FILE);
        // The contributor name is used as the bundle id both to open the file and as the first
        // path segment of each topic link.
        ContextFile descriptor = new ContextFile(declaringPluginId, file);
        Set<IHelpResource> helpResources = this.extractHelpResources(descriptor, locale);
        ExamIndex index = new ExamIndex();
        // The contribution is added before its topics; that works because the index is filled in
        // place by the next call.
        contributions.add(new ExamIndexContribution(file, locale, index));
        buildUpTopics(index, helpResources.iterator());
      }
    }
  }

  /**
   * Build up the topics
   * @param index Index
   * @param helpResources IHelpResource objects
   */
  private static void buildUpTopics(ExamIndex index, Iterator<IHelpResource> helpResources)
  {
    while (helpResources.hasNext())
    {
      IHelpResource resource = helpResources.next();
      ExamIndexEntry entry = new ExamIndexEntry(resource.getLabel());
      ExamIndexTopic topic = new ExamIndexTopic(resource.getLabel(), resource.getHref());
      entry.addTopic(topic);
      index.addEntry(entry);
    }
  }

  /**
   * Extract the help contexts from the context file
   * @param descriptor Context file desscriptor
   * @param locale Locale
   * @return Set containing the help resources
   */
  private Set<IHelpResource> extractHelpResources(ContextFile descriptor, String locale)
  {
    // A set is used, so identical topics from several contexts are kept once, as far as
    // ExamIndexTopic equality allows; iteration order is not fixed.
    Set<IHelpResource> helpResources = new HashSet<IHelpResource>();
    InputStream in = ResourceLocator.openFromPlugin(descriptor.getBundleId(), descriptor.getFile(), locale);

    try (in)
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // If the file could not be opened, the stream is null and parse throws an
      // IllegalArgumentException, which the catch below turns into an empty set.
      Document document = builder.parse(in);

      List<Node> contextNodes = new ArrayList<Node>();
      this.getAllContextNodes(document, contextNodes);

      // Children of all contexts are gathered first and filtered in a second pass; text and other
      // element children are skipped by the name check.
      List<Node> childNodes = new ArrayList<Node>();

      for (Node contextNode : contextNodes)
      {
        NodeList children = contextNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++)
        {
          childNodes.add(children.item(i));
        }
      }

      for (Node child : childNodes)
      {
        if (!child.getNodeName().equals(TOPIC))
        {
          continue;
        }

        NamedNodeMap namedNodeMap = child.getAttributes();
        Attr href = (Attr) namedNodeMap.getNamedItem(HREF);
        Attr label = (Attr) namedNodeMap.getNamedItem(LABEL);
        // A topic without label or href attribute makes this throw a NullPointerException, which
        // the catch does not handle. Example: bundle "a.b" with href "doc/x.html" gives
        // "/a.b/doc/x.html".
        helpResources.add(new ExamIndexTopic(label.getValue(),
            "/" + descriptor.getBundleId() + "/" + href.getValue()));
      }
    }
    catch (SAXException | IOException | ParserConfigurationException | IllegalArgumentException e)
    {
      // Parse and read failures are only printed; whatever topics were gathered so far are still
      // returned.
      e.printStackTrace();
    }

    return helpResources;
  }

  /**
   * Get all nodes of type {@link #ELEMENT_CONTEXT} within the node's tree and add
   * it to the list.
   * @param node node
   * @param nodes all found nodes
   */
  private void getAllContextNodes(Node node, List<Node> nodes)
  {
    NodeList nodeList = node.getChildNodes();

    // Leaf nodes end the recursion, so an empty context element without children is never added.
    if (nodeList.getLength() == 0)
    {
      return;
    }

    for (int i = 0; i < nodeList.getLength(); i++)
    {
      this.getAllContextNodes(nodeList.item(i), nodes);
    }

    // Descendants are added before their ancestor, so nested contexts appear ahead of the
    // enclosing one.
    if (node.getNodeName().equals(ELEMENT_CONTEXT))
    {
      nodes.add(node);
    }

  }
}
