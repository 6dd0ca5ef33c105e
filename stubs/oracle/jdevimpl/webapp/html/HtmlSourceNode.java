// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.html;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;

/** An HTML page. */
public class HtmlSourceNode extends XMLSourceNode
{
  public HtmlSourceNode()
  {
  }

  public HtmlSourceNode(URL url)
  {
    super(url);
  }

  /** A page is markup, not well-formed XML: it is read with the forgiving parser. */
  protected boolean isMarkupLenient()
  {
    return true;
  }
}
