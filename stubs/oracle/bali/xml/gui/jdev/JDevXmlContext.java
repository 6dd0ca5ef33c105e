// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * The XML context of one XML node in one project: one per node and project, holding the node's
 * single XmlModel. The node's text is read (from its file when it is not open) on first use.
 */
public class JDevXmlContext extends XmlContext
{
  private static final Map<XMLSourceNode, Map<Project, JDevXmlContext>> sContexts = new WeakHashMap<>();

  private final XMLSourceNode _node;
  private final Project _project;
  private XmlModel _model;
  private GrammarProvider _grammars;
  private XmlView _view;
  private final Map<XmlUsage, XmlGui> _guis = new HashMap<>();
  private final Map<XmlGui, Integer> _active = new HashMap<>();

  protected JDevXmlContext(XMLSourceNode node, Project project)
  {
    _node = node;
    _project = project;
  }

  /** The context of the IDE context's node (an XML node) in the IDE context's project. */
  public static JDevXmlContext getXmlContext(Context context)
  {
    if (context == null)
      return null;
    return getXmlContext(context.getNode(), context.getProject());
  }

  public static JDevXmlContext getXmlContext(Node node, Project project)
  {
    if (!(node instanceof XMLSourceNode))
      return null;
    XMLSourceNode xml = (XMLSourceNode) node;
    JDevXmlContext ctx;
    synchronized (sContexts)
    {
      Map<Project, JDevXmlContext> byProject = sContexts.computeIfAbsent(xml, k -> new HashMap<>());
      ctx = byProject.get(project);
      if (ctx == null)
      {
        ctx = new JDevXmlContext(xml, project);
        byProject.put(project, ctx);
      }
    }
    return ctx;
  }

  /** An IDE context for the XML context's node and project. */
  public static Context createContext(JDevXmlContext xmlContext)
  {
    if (xmlContext == null)
      return new Context();
    return new Context(xmlContext.getProject(), xmlContext.getIdeDocument());
  }

  public XMLSourceNode getIdeDocument()
  {
    return _node;
  }

  public Project getProject()
  {
    return _project;
  }

  public synchronized XmlModel getModel()
  {
    if (_model == null)
      _model = _node.createModel(this);
    return _model;
  }

  public synchronized GrammarProvider getGrammarProvider()
  {
    if (_grammars == null)
      _grammars = _node.createGrammarProvider(this);
    return _grammars;
  }

  public synchronized XmlView getView()
  {
    if (_view == null)
      _view = new XmlView(this);
    return _view;
  }

  public synchronized XmlGui getGui(XmlUsage usage)
  {
    XmlGui gui = _guis.get(usage);
    if (gui == null)
    {
      gui = getGuiFactory().createGui(getView(), usage);
      _guis.put(usage, gui);
    }
    return gui;
  }

  /** Marks a GUI as in use (while its editor reads or writes the node); calls nest. */
  public synchronized void acquireActiveGui(XmlGui gui)
  {
    if (gui != null)
      _active.merge(gui, 1, Integer::sum);
  }

  public synchronized void releaseActiveGui(XmlGui gui)
  {
    if (gui != null)
      _active.computeIfPresent(gui, (g, n) -> n > 1 ? n - 1 : null);
  }

  /** The GUI factory the document's metadata names ("gui-factory"), else the default one. */
  public JDevXmlGuiFactory getGuiFactory()
  {
    String name = getModel().getXmlMetadataResolver().getMetadata(null, "gui-factory");
    if (name != null)
    {
      try
      {
        Class<?> c = Class.forName(name.trim());
        for (Method m : c.getMethods())
          if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0 &&
              JDevXmlGuiFactory.class.isAssignableFrom(m.getReturnType()))
            return (JDevXmlGuiFactory) m.invoke(null);
        java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
        ctor.setAccessible(true);
        return (JDevXmlGuiFactory) ctor.newInstance();
      }
      catch (Exception e)
      {
        throw new IllegalStateException("Cannot make the GUI factory " + name, e);
      }
    }
    return JDevXmlGuiFactory.getDefault();
  }

  protected String readDocumentText()
  {
    return _node.getText();
  }

  protected void writeDocumentText(String text)
  {
    if (!text.equals(_node.getText()))
    {
      _node.setText(text);
      _node.markDirty(true);
    }
  }

  protected boolean isDocumentReadOnly()
  {
    URL url = _node.getURL();
    if (url == null || !"file".equals(url.getProtocol()))
      return false;
    File f = new File(url.getPath());
    return f.exists() && !f.canWrite();
  }

  public String toString()
  {
    return "JDevXmlContext[" + _node.getURL() + ", " + _project + "]";
  }
}
