// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** A node that carries a data object, such as a deployment profile. */
public class XMLDataNode extends Node
{
  private Object _data;

  public XMLDataNode() {}

  public Object getData()
  {
    return _data;
  }
}
