/*
 * Checks that page links between pages and actions are written into page sources when drawn on the
 * diagram, and read from those sources when the diagram opens or pages are synched. Each test
 * builds a project with newStrutsProject plus page files and opens the diagram on the event
 * thread. The links from edges(d, StrutsPageLink.class) are compared as sorted lists, so duplicate
 * links count. The second test drives the diagram menu actions through a Context whose view is the
 * current editor.
 */
package oracle.adfdt.controller.struts.diagram;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageLink;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;

import org.junit.Test;

import static org.junit.Assert.*;

/** Page links drawn into JSP and HTML pages, and read back from the pages. */
public class PageLinksTest extends DiagramFixture
{
  /**
   * Forwards from /login to three pages give main.jsp, index.html and other.jsp shapes on the
   * diagram, so links can start from or reach them.
   */
  static final String ACTIONS =
    "  <action path=\"/login\" type=\"x.LoginAction\"><forward name=\"main\" path=\"/main.jsp\"/>" +
    "<forward name=\"index\" path=\"/index.html\"/><forward name=\"other\" path=\"/other.jsp\"/></action>\n" +
    "  <action path=\"/list\" type=\"x.ListAction\"/>\n" +
    "  <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
    "  <action path=\"/toAdmin\" type=\"org.apache.struts.actions.SwitchAction\"/>\n";

  @Test
  public void drawPageLinksFromJspAndHtmlPages() throws Exception
  {
    newStrutsProject(ACTIONS, "public_html/main.jsp", "<html><body><p>main</p></body></html>",
                     "public_html/index.html", "<html><body><p>index</p></body></html>");
    onEdt(() -> {
      try
      {
        StrutsDiagram d = open(project);
        EdgeTargetElement list = (EdgeTargetElement) shape(d, "/list", StrutsActionNode.class);
        // Drawing a link from a page to an action edits that page's source, as checked below.
        assertNotNull(d.createEdge("StrutsPageLink", (EdgeTargetElement) shape(d, "/main.jsp", PageNode.class), list));
        assertNotNull(d.createEdge("StrutsPageLink", (EdgeTargetElement) shape(d, "/index.html", PageNode.class), list));
        // A JSP gets a Struts html:link with a context-relative page, while an HTML page gets a
        // plain anchor with a relative href.
        assertTrue(text("public_html/main.jsp"), text("public_html/main.jsp").contains("<html:link page=\"/list.do\">"));
        assertTrue(text("public_html/index.html"), text("public_html/index.html").contains("<a href=\"list.do\">"));
        assertEquals(sorted("/main.jsp->/list+", "/index.html->/list+"), sorted(edges(d, StrutsPageLink.class)));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void linksReadBackOnOpenSynchAndIncluded() throws Exception
  {
    newStrutsProject(ACTIONS,
      "public_html/main.jsp", "<html><body><a href=\"list.do\">a</a><form action=\"login.do\"></form>" +
        "<html:link page=\"/home.do\">h</html:link><html:form action=\"/toAdmin\"></html:form>" +
        "<logic:forward name=\"list\"/><jsp:include page=\"part.jsp\"/></body></html>",
      "public_html/part.jsp", "<html><body><a href=\"other.jsp\">o</a></body></html>",
      "public_html/index.html", "<html><body><p>index</p></body></html>");
    onEdt(() -> {
      try
      {
        StrutsDiagram d = open(project);
        // An anchor, a form, an html:link, an html:form and a logic:forward each yield a link, two
        // of them to /list; the link inside the included part.jsp shows up on main.jsp without the
        // trailing +.
        assertEquals(sorted("/main.jsp->/list+", "/main.jsp->/login+", "/main.jsp->/home+", "/main.jsp->/toAdmin+",
                            "/main.jsp->/list+", "/main.jsp->/other.jsp"),
                     sorted(edges(d, StrutsPageLink.class)));

        MenuActions menu = StrutsModelAddin.getMenuActions();
        Context context = new Context(project, configNode());
        context.setView(EditorManager.getEditorManager().getCurrentEditor());
        // Showing included links adds the + to the edge read through the include, and hiding them
        // removes it again.
        menu.ACT_SHOW_INCLUDED.performAction(context);
        assertTrue(edges(d, StrutsPageLink.class).contains("/main.jsp->/other.jsp+"));
        menu.ACT_HIDE_INCLUDED.performAction(context);
        assertTrue(edges(d, StrutsPageLink.class).contains("/main.jsp->/other.jsp"));

        // the page is edited: synch page reads its links again
        ((TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, "public_html/main.jsp"))))
          .setText("<html><body><a href=\"home.do\">h</a></body></html>");
        // Synch page works on the selected page, so main.jsp is selected first; index.html, edited
        // below, keeps its old links until synch all pages runs.
        d.select(shape(d, "/main.jsp", PageNode.class));
        menu.ACT_SYNCH_PAGE.performAction(context);
        assertEquals(sorted("/main.jsp->/home+"), sorted(edges(d, StrutsPageLink.class)));

        ((TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, "public_html/index.html"))))
          .setText("<html><body><a href=\"login.do\">l</a></body></html>");
        menu.ACT_SYNCH_ALLPAGES.performAction(context);
        assertEquals(sorted("/main.jsp->/home+", "/index.html->/login+"), sorted(edges(d, StrutsPageLink.class)));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }

  static List<String> sorted(String... s)
  {
    return sorted(Arrays.asList(s));
  }

  static List<String> sorted(List<String> s)
  {
    // Sorting a copy leaves the caller's list unchanged.
    s = new java.util.ArrayList<String>(s);
    Collections.sort(s);
    return s;
  }
}
