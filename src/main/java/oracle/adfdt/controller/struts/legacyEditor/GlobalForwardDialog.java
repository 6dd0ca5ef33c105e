/*
 * Shows a dialog listing global forward names and returns the name the user picks. The list model,
 * list and dialog are static and reused, so each call first empties the model and refills it from
 * the given forwards, one name per forward. A null array yields an empty list, and then the method
 * returns null because nothing can be selected.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.adfdt.controller.struts.legacyModel.Forward;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;

public class GlobalForwardDialog {
  
  /**
   * Static, so every call shares this one model and list.
   */
  private static DefaultListModel _forwardModel = new DefaultListModel();
  private static JList _forwardList = new JList(_forwardModel);
  private static JEWTDialog _dlg = null;
  
  public static String showDialog(Component parent, Forward[] forwards) {
    // Clears the names left from the previous call before adding the new ones.
    _forwardModel.removeAllElements();
    int no = (forwards != null) ? forwards.length : 0;    
    for(int i = 0; i < no; i++)
      _forwardModel.addElement(forwards[i].getName());
    
    // 7 selects the dialog's button set
    _dlg = new JEWTDialog(Ide.getMainWindow(), Struts.getString(6), 7);
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(new JScrollPane(_forwardList), BorderLayout.CENTER);
    _dlg.setContent(panel);
    boolean confirmed = _dlg.runDialog();
    // Returns the selected name, or null when the dialog is cancelled, nothing is selected or the
    // placeholder "No Path(s) defined." is chosen.
    String returnStr = null;
    if (confirmed && _forwardList.getSelectedValue() != null) {
      returnStr = (String)_forwardList.getSelectedValue();
      if(returnStr.equals("No Path(s) defined.")) //$NON-NLS-1$
        returnStr = null;
    }
    return returnStr;
  }
  
}
