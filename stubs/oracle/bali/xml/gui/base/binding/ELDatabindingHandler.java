// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.base.binding;

import oracle.bali.xml.util.DatabindingHandler;

/** Expression-language bindings: ${...} and #{...}. */
public class ELDatabindingHandler implements DatabindingHandler
{
}
