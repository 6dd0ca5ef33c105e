/*
 * Builds a preferences panel of three tri-state check boxes. Each box is bound to a diagram
 * preference through a ToggleNamespaceTransfer, and the transfers are kept in registration order.
 * loadFrom and saveTo run every transfer to move values between a map and the boxes.
 * PanelContentHandler creates the panel by reflection and fills it from the diagram's stored
 * preferences on entry. On exit it merges back only the preferences it was given, restores them
 * into the diagram and marks the diagram modified.
 */
package oracle.adfdt.controller.diagram.registry;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;

/**
 * The preferences panel of a page flow diagram. Each check box is tied to one
 * preference of the diagram by a transfer; its label comes from the bundle
 * under "panelName.componentName.text".
 */
public class PageFlowOptionsPanel extends JPanel
{
  private final List mTransfers = new ArrayList();
  private JLabel mHint;
  private TriStateCheckBox mShowGrid;
  private TriStateCheckBox mEnableGrid;
  private TriStateCheckBox mShowPageBreaks;

  public PageFlowOptionsPanel()
  {
    setName(getPanelName());
    createComponents();
    // Layout runs after createComponents because it adds the fields that createComponents fills.
    layoutComponents(new LayoutBuilder(this), new Insets(2, 5, 2, 5));
  }

  /**
   * Makes the panel's components and registers their transfers.
   */
  protected void createComponents()
  {
    mHint = new JLabel(getText("HintText"));
    mShowGrid = new TriStateCheckBox();
    mShowGrid.setName("ShowGrid");
    mEnableGrid = new TriStateCheckBox();
    mEnableGrid.setName("EnableGrid");
    mShowPageBreaks = new TriStateCheckBox();
    // The box name, not the preference name, forms the bundle keys, so this box is looked up as
    // PageFlowOptionsPanel.ShowPageBorders.text.
    mShowPageBreaks.setName("ShowPageBorders");
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "showGrid", mShowGrid));
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "enableGrid", mEnableGrid));
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "showPageBreaks", mShowPageBreaks));
  }

  protected void layoutComponents(LayoutBuilder builder, Insets insets)
  {
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(mHint, insets, 1, true, false);
    builder.nl();
    builder.add(mShowGrid, insets, 1, false, false);
    builder.nl();
    builder.add(mEnableGrid, insets, 1, false, false);
    builder.nl();
    builder.add(mShowPageBreaks, insets, 1, false, false);
    builder.nl();
  }

  protected String getPanelName()
  {
    return "PageFlowOptionsPanel";
  }

  /**
   * The bundle holding the panel's labels.
   */
  protected String getPrefResourceBundleName()
  {
    // With null, getString returns null for every key, so the boxes get no text and no mnemonic
    // unless a subclass names a bundle.
    return null;
  }

  /**
   * Ties a check box to a preference and labels it.
   */
  protected void registerTransfer(ToggleNamespaceTransfer transfer)
  {
    mTransfers.add(transfer);
    AbstractButton button = transfer.getComponent();
    // A component without a name is registered but gets no label.
    if (button != null && button.getName() != null)
    {
      String text = getText(button.getName());
      if (text != null)
        button.setText(text);
      String mnemonic = getString(getPanelName() + "." + button.getName() + ".mnemonic");
      // Only the first character is used, upper-cased; an empty value sets no mnemonic.
      if (mnemonic != null && mnemonic.length() > 0)
        button.setMnemonic(Character.toUpperCase(mnemonic.charAt(0)));
    }
  }

  private String getText(String componentName)
  {
    // For panel PageFlowOptionsPanel and component ShowGrid the key is
    // PageFlowOptionsPanel.ShowGrid.text.
    return getString(getPanelName() + "." + componentName + ".text");
  }

  private String getString(String key)
  {
    String bundleName = getPrefResourceBundleName();
    if (bundleName == null)
      return null;
    try
    {
      // The bundle is loaded for the default locale through the runtime class's loader. A missing
      // bundle and a missing key both throw MissingResourceException, so both give null.
      return ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(),
                                      getClass().getClassLoader()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  /**
   * Shows the values in the check boxes.
   */
  public void loadFrom(Map values)
  {
    for (Iterator it = mTransfers.iterator(); it.hasNext(); )
      ((ToggleNamespaceTransfer)it.next()).transferToComponent(values);
  }

  /**
   * Puts the check boxes' values into the map.
   */
  public void saveTo(Map values)
  {
    for (Iterator it = mTransfers.iterator(); it.hasNext(); )
      ((ToggleNamespaceTransfer)it.next()).transferFromComponent(values);
  }

  /**
   * Makes the panel for a diagram's preferences and moves them between the
   * diagram and the panel.
   */
  public static class PanelContentHandler
  {
    private final Class mPanelClass;
    private final String[] mPreferences;

    protected PanelContentHandler(Class panelClass, String[] preferences, String namespace,
                                  String presentationName, boolean isInitialSelection)
    {
      mPanelClass = panelClass;
      // The array is copied, so later changes to the caller's array do not affect the handler. A
      // null array becomes empty, so no preference is ever written back.
      mPreferences = preferences == null ? new String[0] : (String[])preferences.clone();
    }

    public PageFlowOptionsPanel createPanel() throws Exception
    {
      // Needs an accessible no-argument constructor on the panel class; any reflection failure
      // reaches the caller.
      return (PageFlowOptionsPanel)mPanelClass.getDeclaredConstructor().newInstance();
    }

    /**
     * Shows the diagram's preferences in the panel.
     */
    public void onEntry(PageFlowOptionsPanel panel, PageFlowDiagram diagram)
    {
      InfoMap values = new InfoMap();
      // The diagram's current preferences are stored into a fresh map, and that map fills the
      // boxes.
      diagram.storeDiagrammerPreferences(values);
      panel.loadFrom(values);
    }

    /**
     * Gives the panel's values of this handler's preferences to the diagram.
     */
    public void onExit(PageFlowOptionsPanel panel, PageFlowDiagram diagram)
    {
      InfoMap values = new InfoMap();
      // Starting from the diagram's own values keeps every preference the panel does not own.
      diagram.storeDiagrammerPreferences(values);
      InfoMap edited = new InfoMap();
      panel.saveTo(edited);
      for (int i = 0; i < mPreferences.length; i++)
      {
        // Only listed keys that the panel wrote are copied. With preferences {showGrid} and a
        // panel that wrote showGrid and enableGrid, only showGrid changes.
        if (edited.containsKey(mPreferences[i]))
          values.put(mPreferences[i], edited.get(mPreferences[i]));
      }
      diagram.restoreDiagrammerPreferences(values);
      // The diagram is marked modified even when no value changed.
      diagram.setModified(true);
    }
  }
}
