// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.content.dom;

/** Content node of a page tag: the tag name as written and its namespace. */
public class GenericNode
{
  public GenericNode()
  {
  }

  public GenericNode(String name, String uri)
  {
  }
}
