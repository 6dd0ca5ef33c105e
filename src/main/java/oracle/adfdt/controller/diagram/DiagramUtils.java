/*
 * Static helpers shared by the page flow diagram code. They find editors open on a node through
 * the editor manager, open the page flow editor registered for a node, decide which page files may
 * be dropped on a diagram, and resolve or refresh the element references that shapes keep of model
 * components. A default page path is found by counting up until a name is used neither by a page
 * shape nor by a file under the project's HTML root. None of the helpers keeps state, and the
 * class is abstract with a protected constructor, so it is only extended.
 */
package oracle.adfdt.controller.diagram;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.DeployableTextNode;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Helpers of the page flow diagrams.
 */
public abstract class DiagramUtils
{
  /**
   * Separates the parts of the id of a page link.
   */
  public static final String LINK_SEPARATOR = "_LINKSEP_";

  /**
   * Lower-case page suffixes; the file name is lower-cased before comparing, so "Index.JSPX"
   * matches ".jspx".
   */
  private static final String[] PAGE_EXTENSIONS = { ".jsp", ".jspx", ".html", ".htm", ".uix" };

  protected DiagramUtils()
  {
  }

  /**
   * The folder the diagram files of the project are kept in (the project's
   * folder); its URL ends in '/'.
   */
  public static URL getBaseDiagramPath(Project project)
  {
    // A null project gives null rather than a URL.
    if (project == null)
      return null;
    return URLFactory.newDirURL(project.getBaseDirectory());
  }

  /**
   * Whether the current editor is a source (XML) editor rather than a page
   * flow editor.
   */
  public static boolean isXMLEditorActive(Context context)
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // A page flow editor is ruled out first because it can be opened on the XML source node itself
    // and would otherwise pass the test below.
    if (editor == null || editor instanceof PageFlowEditor)
      return false;
    return editor.getNode() instanceof XMLSourceNode;
  }

  /**
   * The class name of the editor last brought forward on the node (or on its
   * diagram file), or null when none is open.
   */
  public static String getRecentEditor(Node node)
  {
    EditorManager manager = EditorManager.getEditorManager();
    Editor current = manager.getCurrentEditor();
    // The current editor wins when it shows the node.
    if (current != null && isEditorOf(current, node))
      return current.getClass().getName();
    List editors = manager.getEditors();
    // Otherwise the editor list is scanned from its end backwards, so when several editors match,
    // the one latest in the manager's list is returned.
    for (int i = editors.size() - 1; i >= 0; i--)
    {
      Editor editor = (Editor)editors.get(i);
      if (isEditorOf(editor, node))
        return editor.getClass().getName();
    }
    return null;
  }

  /**
   * Matches an editor whose own node is the given node, or a page flow editor whose source
   * document or diagram file is that node. A null node never matches.
   */
  private static boolean isEditorOf(Editor editor, Node node)
  {
    if (node == null)
      return false;
    if (editor.getNode() == node)
      return true;
    if (editor instanceof PageFlowEditor)
    {
      PageFlowEditor pf = (PageFlowEditor)editor;
      return pf.getSourceNode() == node || pf.getModelNode() == node;
    }
    return false;
  }

  /**
   * Whether a page flow editor is open on the node or on its diagram file.
   */
  public static boolean isPageFlowEditorOpen(Node node)
  {
    for (Iterator it = EditorManager.getEditorManager().getEditors().iterator(); it.hasNext(); )
    {
      Editor editor = (Editor)it.next();
      // Only page flow editors count here; another kind of editor open on the same node does not.
      if (editor instanceof PageFlowEditor && isEditorOf(editor, node))
        return true;
    }
    return false;
  }

  /**
   * Opens the page flow editor registered for the node.
   *
   * @return true when an editor was opened
   */
  public static boolean openDiagram(Node node)
  {
    if (node == null)
      return false;
    EditorManager manager = EditorManager.getEditorManager();
    Class editorClass = null;
    // Takes the first editor class registered for the node's class that is a page flow editor.
    for (Iterator it = manager.getEditorClasses(node.getClass()).iterator(); it.hasNext(); )
    {
      Class c = (Class)it.next();
      if (PageFlowEditor.class.isAssignableFrom(c))
      {
        editorClass = c;
        break;
      }
    }
    // Diagram file nodes with no such class fall back to the editor class of the matching diagram
    // registration.
    if (editorClass == null && node instanceof PageFlowModelNode)
    {
      RegisteredDiagramAddin registration =
        RegisteredDiagramAddin.findForModelNodeClass(node.getClass());
      if (registration != null)
        editorClass = registration.getRegisteredEditorClass();
    }
    if (editorClass == null)
      return false;
    // Reports success only when the editor manager returns an editor.
    return manager.openEditor(new OpenEditorOptions(new Context(node), editorClass)) != null;
  }

  /**
   * Whether the element is a page file that can be dropped on a diagram.
   */
  public static boolean canBeDroppedOnDiagram(Object element)
  {
    // Diagram files are themselves deployable text nodes, so they are excluded explicitly. A page
    // must also have a URL whose file name ends in one of the page suffixes.
    if (!(element instanceof DeployableTextNode) || element instanceof PageFlowModelNode)
      return false;
    URL url = ((Node)element).getURL();
    if (url == null)
      return false;
    String name = URLFileSystem.getFileName(url).toLowerCase();
    for (int i = 0; i < PAGE_EXTENSIONS.length; i++)
    {
      if (name.endsWith(PAGE_EXTENSIONS[i]))
        return true;
    }
    return false;
  }

  /**
   * The model component a shape's element reference names, resolved through the
   * diagram's model bridges; null when there is none.
   */
  public static ModelComponent resolveModelComponent(ElementReference ref, Diagram diagram)
  {
    if (ref == null || diagram == null)
      return null;
    try
    {
      // Any failure is logged and turned into null, including a referenced element that is not a
      // model component and so fails the cast.
      return (ModelComponent)ref.getElementReferenced(diagram.getApplicationContext());
    }
    catch (Exception e)
    {
      Assert.printStackTrace(e);
      return null;
    }
  }

  /**
   * A reference to the component's current id, or null when the reference
   * already names it (or either is missing).
   */
  public static ElementReference updatedReference(ModelComponent component, ElementReference ref)
  {
    if (component == null || ref == null)
      return null;
    String id = component.getId();
    // The reference's id is compared through its string form. A component with no id also gives
    // null.
    if (id == null || id.equals(String.valueOf(ref.getReferenceID())))
      return null;
    // The new reference keeps the old type and swaps only the id.
    return ElementReference.createElementReference(id, ref.getType());
  }

  /**
   * The display name of a shape type known to every page flow diagram; null
   * for the others.
   */
  public static String getPresentationName(String shapeType)
  {
    return null;
  }

  /**
   * A page path no page shape of the class uses and no file under the HTML
   * root has: "/untitled1.jsp", "/untitled2.jsp", ...
   */
  public static String getDefaultPagePath(PageFlowDiagram diagram, Class pageClass)
  {
    // The HTML root comes from the project's settings. With no application context or project,
    // only the diagram's page shapes are checked.
    Project project = diagram.getApplicationContext() != null ?
      diagram.getApplicationContext().getProject() : null;
    URL htmlRoot = project != null ? J2eeSettings.getInstance(project).getHtmlRootDirectory() : null;
    // Counts up from 1 with no bound. If "/untitled1.jsp" is used by a shape and "/untitled2.jsp"
    // exists as a file, the result is "/untitled3.jsp".
    for (int i = 1; ; i++)
    {
      String path = "/untitled" + i + ".jsp";
      if (isPagePathUsed(diagram, pageClass, path))
        continue;
      // The leading '/' is dropped so that the name is taken relative to the HTML root.
      if (htmlRoot != null && URLFileSystem.exists(URLFactory.newURL(htmlRoot, path.substring(1))))
        continue;
      return path;
    }
  }

  private static boolean isPagePathUsed(PageFlowDiagram diagram, Class pageClass, String path)
  {
    // Only shapes of the given class are visited, and among them only Page shapes. The path
    // comparison is exact and case-sensitive.
    for (Iterator it = diagram.getContentMap().shapes(pageClass); it.hasNext(); )
    {
      Object shape = it.next();
      if (shape instanceof Page && path.equals(((Page)shape).getPagePath()))
        return true;
    }
    return false;
  }

  /**
   * The parts of the id of a page link: source id, link number, destination
   * id, included flag.
   */
  public static String[] unbakeLinkId(String linkId)
  {
    // A null id gives an empty array. For "a_LINKSEP_0_LINKSEP_b_LINKSEP_true" the result is {"a",
    // "0", "b", "true"}. split treats the separator as a regular expression; it has no
    // metacharacters, so it matches literally.
    if (linkId == null)
      return new String[0];
    return linkId.split(LINK_SEPARATOR);
  }
}
