// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.swing.wizard;

public class DefaultNodeWizardPageProvider
{
}
