package oracle.adfdt.controller.struts.prop;

import java.net.URL;
import java.util.List;

import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.net.StrutsURLChooser;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;

// URL editor for forward paths; its chooser lists the Struts actions and
//  tiles definitions of the edited struts model.
public class ForwardPathEditor
    extends HtmlRootRelativeURIEditor
{
  /**
   * For a struts-config document, the chooser lists that model's actions and tiles. It also
   * records the node and tiles for setAsURL.
   */
  protected URLChooser createURLChooser (URL selectedURL)
  {
    if (getContext() != null)
    {
      XMLSourceNode xmlNode = getContext().getIdeDocument();
      if (xmlNode instanceof StrutsConfigNode)
      {
        _node = (StrutsConfigNode)xmlNode;
        StrutsURLChooser chooser =
            new StrutsURLChooser(JDevXmlContext.createContext(getContext()),
                                 _node, selectedURL);
        _tilesDefs = chooser.getTilesDefs();
        return chooser;
      }
    }

    return super.createURLChooser(selectedURL);
  }


  /**
   * Only file URLs with a Struts node get the HTML-root-relative handling. Everything else is
   * delegated.
   */
  public void setAsURL(URL url)
  {
    // XXX: assuming that the URL is relative to the HTML root dir
    if ( (getContext() == null) || (_node == null) ||
         (!"file".equals(url.getProtocol())) )
    {
      super.setAsURL(url);

      return;
    }

    Project project = getContext().getProject ();
    URL htmlDir = J2eeSettings.getInstance (project).getHtmlRootDirectory();
    // Make this a relative path (if it is not already one).
    String path = URLFileSystem.toRelativeSpec(url, htmlDir);
    // If the path is a tile definition, it needs no additiona processing.
    if (_tilesDefs == null || !_tilesDefs.contains (url))
    {
      if (!path.startsWith("/"))
      {
        path = "/" + path;
      }
    }
    setAsText(path);
  }

  /**
   * Set only when a Struts chooser was created, and kept after that.
   */
  protected StrutsConfigNode _node;
  protected List _tilesDefs;
}
