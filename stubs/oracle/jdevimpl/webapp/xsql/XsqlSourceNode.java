// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.xsql;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;

/** An XSQL page. */
public class XsqlSourceNode extends XMLSourceNode
{
  public XsqlSourceNode()
  {
  }

  public XsqlSourceNode(URL url)
  {
    super(url);
  }
}
