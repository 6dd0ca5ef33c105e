// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy.war;

/** A WAR deployment profile: what is deployed and under which context root. */
public class WarProfile
{
  private String _contextRoot;

  public WarProfile()
  {
  }

  public WarProfile(String contextRoot)
  {
    _contextRoot = contextRoot;
  }

  public String getContextRoot()
  {
    return _contextRoot;
  }
}
