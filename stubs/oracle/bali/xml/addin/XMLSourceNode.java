// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.addin;

import java.net.URL;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.instance.XmlInstanceGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.ide.model.DeployableTextNode;

/**
 * A text node holding XML (or a JSP or HTML page): its XmlModel, one per project, comes from the
 * node's JDevXmlContext. Subclasses choose the model and grammars through the create hooks.
 */
public class XMLSourceNode extends DeployableTextNode
{
  public XMLSourceNode()
  {
  }

  public XMLSourceNode(URL url)
  {
    super(url);
  }

  public XmlModel getModel(Project project)
  {
    JDevXmlContext ctx = JDevXmlContext.getXmlContext(this, project);
    return ctx == null ? null : ctx.getModel();
  }

  /** Makes the node's model for a context; called once per context. */
  public final XmlModel createModel(JDevXmlContext context)
  {
    XmlModel model = createXmlModel(context, getMetadataProvider());
    model.attach(context, isMarkupLenient());
    return model;
  }

  protected XmlModel createXmlModel(JDevXmlContext context, MetadataProvider provider)
  {
    return new XmlModel(provider);
  }

  public GrammarProvider createGrammarProvider(JDevXmlContext context)
  {
    return new XmlInstanceGrammarProvider();
  }

  protected MetadataProvider getMetadataProvider()
  {
    return MetadataRegistry.getInstance().getBaseMetadataProvider();
  }

  /** JSP and HTML pages are not well-formed XML: they are read with the forgiving parser. */
  protected boolean isMarkupLenient()
  {
    URL url = getURL();
    String path = url == null ? "" : url.getPath().toLowerCase();
    return path.endsWith(".jsp") || path.endsWith(".jspf") || path.endsWith(".jsf") ||
           path.endsWith(".html") || path.endsWith(".htm") || path.endsWith(".inc");
  }
}
