// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.addin.XMLSourceNode;

/** An HTML page. */
public class HtmlSourceNode extends XMLSourceNode
{
  public HtmlSourceNode()
  {
  }
}
