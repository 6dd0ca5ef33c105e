// Stand-in for the IDE host API, not the real class.
package oracle.ide.config;

/** Environment options. */
public class EnvironOptions
{
  private boolean _showCompileProgress = true;

  public boolean getShowCompileProgress()
  {
    return _showCompileProgress;
  }
}
