// Stand-in for the IDE host API, not the real class.
package oracle.ide.composite;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Element;

public final class CompositeFileElementRegistry
{
  private static final List<CompositeFileElementProxy> sProxies = new ArrayList<CompositeFileElementProxy>();

  private CompositeFileElementRegistry() {}

  public static synchronized void registerCompositeProxy(CompositeFileElementProxy proxy)
  {
    sProxies.add(proxy);
  }

  /** The files of the element by the first proxy for its class; null when none applies. */
  public static synchronized URL[] getCompositeFileURLs(Element element)
  {
    for (CompositeFileElementProxy p : sProxies)
      if (p.getCompositeElementClass().isInstance(element))
        return p.getCompositeFileURLs(element);
    return null;
  }
}
