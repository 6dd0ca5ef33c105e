// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import oracle.bali.xml.addin.XMLSourceNode;

/** A JSP page. */
public class JspSourceNode extends XMLSourceNode
{
  public JspSourceNode()
  {
  }
}
