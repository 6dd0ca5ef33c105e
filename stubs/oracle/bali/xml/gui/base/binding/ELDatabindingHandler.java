// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.base.binding;

import oracle.bali.xml.util.DatabindingHandler;

/** Expression-language bindings: ${...} and #{...}. */
public class ELDatabindingHandler implements DatabindingHandler
{
  public boolean isDatabindingExpression(String value)
  {
    if (value == null)
      return false;
    int i = Math.max(value.indexOf("${"), value.indexOf("#{"));
    return i >= 0 && value.indexOf('}', i) > i;
  }
}
