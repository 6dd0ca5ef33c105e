// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;

/** A JSP page. */
public class JspSourceNode extends XMLSourceNode
{
  public JspSourceNode()
  {
  }

  public JspSourceNode(URL url)
  {
    super(url);
  }

  /** A page is markup, not well-formed XML: it is read with the forgiving parser. */
  protected boolean isMarkupLenient()
  {
    return true;
  }
}
