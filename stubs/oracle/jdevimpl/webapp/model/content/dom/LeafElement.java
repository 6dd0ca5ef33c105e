// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.content.dom;

public class LeafElement extends GenericNode
{
  public LeafElement()
  {
  }
}
