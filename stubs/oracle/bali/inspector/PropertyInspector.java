// Stand-in for the IDE host API, not the real class.
package oracle.bali.inspector;

import javax.swing.JPanel;

public class PropertyInspector extends JPanel
{
}
