/*
 * Edits a struts controller element through a tabbed form of general settings, upload settings and
 * a property table. onEntry loads the controller found in the traversable context into the Details
 * form, or loads a blank one so the fields clear. onExit commits the form back and replaces the
 * context entry. Details maps each field to one controller attribute and stores empty text as
 * null. It writes the locale and nocache boxes through toStrutsValue so default values stay
 * unwritten, and keeps only named property rows.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.Controller;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;

/**
 * Page for the single controller element, kept under "controller" in the traversable
 * context. There is at most one controller, so the page is one form instead of a
 * master list.
 */
public class ControllerPanel extends JPanel {

  private final Details _details = new Details();
  /**
   * The controller shown; null while the file has none.
   */
  private Controller _controller;

  public ControllerPanel() {
    super(new BorderLayout());
    add(_details, BorderLayout.CENTER);
  }

  public void onEntry(TraversableContext tc) {
    _controller = (Controller)tc.find("controller"); //$NON-NLS-1$
    // The blank Controller is only displayed; _controller stays null, so onExit knows none
    // existed.
    _details.load((_controller != null) ? _controller : new Controller());
  }

  /**
   * Writes the form into the controller. A file without a controller gets one only
   * when something was entered.
   */
  public void onExit(TraversableContext tc) throws TraversalException {
    if (_controller == null) {
      Controller entered = (Controller)_details.commit(null);
      // Compared with a fresh Controller, so a form that commits to a blank controller adds no
      // element.
      if (entered.equals(new Controller()))
        return;
      _controller = entered;
    }
    else
      _details.commit(_controller);
    // Runs for an existing controller even when nothing changed.
    tc.findAndReplace("controller", _controller); //$NON-NLS-1$
  }

  private static class Details extends GenericDetailPanel {

    private final JTextField      _classNameFld     = new JTextField();
    private final JTextField      _processorFld     = new JTextField();
    private final JTextField      _contentTypeFld   = new JTextField();
    private final JTextField      _debugFld         = new JTextField();
    private final JTextField      _multipartFld     = new JTextField();
    private final JTextField      _tempDirFld       = new JTextField();
    private final JTextField      _bufferSizeFld    = new JTextField();
    private final JTextField      _maxFileSizeFld   = new JTextField();
    private final JCheckBox       _localeBox;
    private final JCheckBox       _nocacheBox;
    private final DataSourceTable _table            = new DataSourceTable(Struts.getString(11),
                                                                          Struts.getString(12));

    Details() {
      super("f1_strutsconfigcontroller_html"); //$NON-NLS-1$
      GenericDetailPanel generalPanel = new GenericDetailPanel("");
      generalPanel.addLabeledComp(Struts.getString(27), _classNameFld);
      generalPanel.addLabeledComp(Struts.getString(28), _processorFld);
      generalPanel.addLabeledComp(Struts.getString(29), _contentTypeFld);
      generalPanel.addLabeledComp(Struts.getString(30), _debugFld);
      _localeBox = generalPanel.addJCheckBox(Struts.getString(31));
      _nocacheBox = generalPanel.addJCheckBox(Struts.getString(32));

      GenericDetailPanel uploadPanel = new GenericDetailPanel("");
      uploadPanel.addLabeledComp(Struts.getString(34), _multipartFld);
      uploadPanel.addLabeledComp(Struts.getString(35), _tempDirFld);
      uploadPanel.addLabeledComp(Struts.getString(36), _bufferSizeFld);
      uploadPanel.addLabeledComp(Struts.getString(37), _maxFileSizeFld);

      GenericDetailPanel tablePanel = new GenericDetailPanel("");
      tablePanel.addRow(_table, 1, 1);

      JTabbedPane pane = new JTabbedPane();
      pane.addTab(Struts.getString(43), generalPanel);
      pane.addTab(Struts.getString(33), uploadPanel);
      pane.addTab(Struts.getString(10), tablePanel);
      addRowImpl(pane, 2, 1);
    }

    protected void load(Object data) {
      Controller source = (Controller)data;
      _classNameFld.setText(source.getClassName());
      _processorFld.setText(source.getProcessorClass());
      _contentTypeFld.setText(source.getContentType());
      _debugFld.setText(source.getDebug());
      // locale defaults to true and nocache to false in the Struts DTD.
      _localeBox.setSelected(StrutsConfigEditor.isStrutsTrueDefaultValue(source.getLocale()));
      _nocacheBox.setSelected(StrutsConfigEditor.isStrutsTrueValue(source.getNocache()));
      _multipartFld.setText(source.getMultipartClass());
      _tempDirFld.setText(source.getTempDir());
      _bufferSizeFld.setText(source.getBufferSize());
      _maxFileSizeFld.setText(source.getMaxFileSize());

      SetProperty[] props = source.getProperties();
      // A null property array loads as an empty table.
      int no = (props != null) ? props.length : 0;
      // Cleared first, so rows from a previously loaded controller do not remain.
      _table.clear();
      for (int i = 0; i < no; i++)
        _table.addParameter(props[i].getProperty(), props[i].getValue());
    }

    /**
     * A null data argument creates a new Controller. Empty fields are stored as null.
     */
    protected Object commit(Object data) throws TraversalException {
      // Writes into the given controller in place; every attribute is overwritten, including those
      // left empty.
      Controller source = (data != null) ? (Controller)data : new Controller();
      source.setClassName(ModelUtil.nullifyIfEmpty(_classNameFld.getText()));
      source.setProcessorClass(ModelUtil.nullifyIfEmpty(_processorFld.getText()));
      source.setContentType(ModelUtil.nullifyIfEmpty(_contentTypeFld.getText()));
      source.setDebug(ModelUtil.nullifyIfEmpty(_debugFld.getText()));
      // The old value is read from source before the setter replaces it, so toStrutsValue can keep
      // its spelling.
      source.setLocale(toStrutsValue(_localeBox.isSelected(), source.getLocale(), true));
      source.setNocache(toStrutsValue(_nocacheBox.isSelected(), source.getNocache(), false));
      source.setMultipartClass(ModelUtil.nullifyIfEmpty(_multipartFld.getText()));
      source.setTempDir(ModelUtil.nullifyIfEmpty(_tempDirFld.getText()));
      source.setBufferSize(ModelUtil.nullifyIfEmpty(_bufferSizeFld.getText()));
      source.setMaxFileSize(ModelUtil.nullifyIfEmpty(_maxFileSizeFld.getText()));

      // Rows without a property name are dropped; an empty table stores null.
      SetProperty[] rows = _table.getProperties();
      int named = 0;
      for (int i = 0; i < rows.length; i++) {
        // Compacts the named rows to the front of the same array: rows [a, "", b] become a and b
        // in slots 0 and 1, with named equal to 2.
        if (ModelUtil.hasLength(rows[i].getProperty()))
          rows[named++] = rows[i];
      }
      if (named > 0) {
        SetProperty[] properties = new SetProperty[named];
        // Only the first named entries are copied, which leaves the tail of the array behind.
        System.arraycopy(rows, 0, properties, 0, named);
        source.setProperties(properties);
      }
      else
        source.setProperties(null);
      return source;
    }

    /**
     * Keeps the stored value while it still means what the box shows; otherwise the
     * DTD default is stored as null and the other value spelled out.
     */
    private static String toStrutsValue(boolean selected, String old, boolean dflt) {
      boolean oldValue = dflt ? StrutsConfigEditor.isStrutsTrueDefaultValue(old)
                              : StrutsConfigEditor.isStrutsTrueValue(old);
      // A stored value that already means what the box shows is kept as written, so an explicit
      // default survives.
      if (selected == oldValue)
        return old;
      // Otherwise the default becomes null and the other state is written out. For nocache
      // (default false) read as false and now checked, this returns "true". For locale read as
      // false and now checked, selected equals the default true, so it returns null.
      return (selected == dflt) ? null : String.valueOf(selected);
    }
  }
}
