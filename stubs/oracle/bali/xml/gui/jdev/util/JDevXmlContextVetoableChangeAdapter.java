// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.util;

public class JDevXmlContextVetoableChangeAdapter
{
}
