package oracle.adfdt.controller.struts.prop;

import java.net.URI;
import java.net.URL;

import oracle.bali.xml.gui.jdev.inspector.editors.JDevURIEditor;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * A URIEditor.  Differs from its parent in that a root-relative URI is
 * created when one of the form "file://..." is passed in.
 * <p>
 */
public class HtmlRootRelativeURIEditor
  extends JDevURIEditor
{
  /**
   * Override of URIEditor.setAsURL(URL).  Same as the parent class if
   * the passed-in url is not a file URL.  If it is a file URL, the path
   * relative to the project's HTML root directory is displayed as the text,
   * always starting with a '/'.  Does nothing when there is no context.
   */
  public void
  setAsURL(URL s)
  {
    // With no context there is no project to take the HTML root from, so the call is ignored and
    // the displayed text is left as it was.
    if (getContext() != null)
    {
      if ("file".equals(s.getProtocol()))
      {
        URL htmlRoot = 
          J2eeSettings.getInstance(getContext().getProject()).getHtmlRootDirectory();

        String relative = URLFileSystem.toRelativeSpec(s, htmlRoot);
        // The relative spec may lack a leading slash. One is added so the text is always
        // root-relative, e.g. "pages/a.html" becomes "/pages/a.html".
        if (!relative.startsWith("/"))
        {
          relative = "/" + relative;
        }
        setAsText(relative);
      }
      else
      {
        super.setAsURL(s);
      }
    }
  }

  /**
   * Converts the value of this widget into a URL object.  An absolute uri
   * value is converted directly; a relative one is resolved against the
   * project's HTML root directory.
   */
  public URL
  getValueAsURL()
  {
    URL url = null;
    if (getContext() != null)
    {
      Object obj = getValue();
      // if not set up yet, return root dir
      URL htmlRoot = 
        J2eeSettings.getInstance(getContext().getProject()).getHtmlRootDirectory();

      if (obj != null)
      {
        // The cast assumes the value is a URI; any other type throws ClassCastException.
        URI uri = (URI)obj;
        // Absolute URIs ignore the HTML root; relative ones are resolved against it.
        if (uri.isAbsolute())
        {
          url = URLFactory.newURL(uri.toString());
        }
        else
        {
          url = URLFactory.newURL(htmlRoot, obj.toString());
        }
      }
      else
      {
        // No value set yet, so the HTML root itself stands in as the URL.
        url = htmlRoot;
      }
    }
    else
    {
      // final fall back
      url = super.getValueAsURL();
    }
    return url;
  }
}
