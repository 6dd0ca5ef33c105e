// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.content.dom;

/** Content node of a page tag: the tag name as written and its namespace. */
public class GenericNode
{
  private String _name;
  private String _uri;

  public GenericNode()
  {
  }

  public GenericNode(String name, String uri)
  {
    _name = name;
    _uri = uri;
  }

  public String getNodeName()
  {
    return _name;
  }

  public String getNamespaceURI()
  {
    return _uri;
  }

  /** True when the tag's body is kept as text rather than parsed into child nodes. */
  public boolean isLeaf()
  {
    return false;
  }
}
