// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** A text file that goes into the project's deployment (e.g. a .properties file). */
public class DeployableTextNode extends TextNode
{
  public DeployableTextNode() {}

  public DeployableTextNode(java.net.URL url)
  {
    super(url);
  }
}
