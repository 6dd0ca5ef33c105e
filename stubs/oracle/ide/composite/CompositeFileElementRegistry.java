// Stand-in for the IDE host API, not the real class.
package oracle.ide.composite;

import java.util.ArrayList;
import java.util.List;

public final class CompositeFileElementRegistry
{
  private static final List<CompositeFileElementProxy> sProxies = new ArrayList<CompositeFileElementProxy>();

  private CompositeFileElementRegistry() {}

  public static synchronized void registerCompositeProxy(CompositeFileElementProxy proxy)
  {
    sProxies.add(proxy);
  }
}
