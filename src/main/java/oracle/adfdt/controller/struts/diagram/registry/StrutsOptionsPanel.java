/*
 * Builds the Struts diagram preferences panel by extending the page-flow options panel with two
 * tri-state checkboxes. Each is bound in createComponents to a Namespace key, "dropPageForward" or
 * "actionAutoPrefix", through a ToggleNamespaceTransfer. layoutComponents adds them one per row
 * after the base layout, so createComponents must run first or null fields would be laid out.
 * PanelContentHandler supplies the ten preference keys the panel edits and falls back to that list
 * when given none. main shows the panel alone in a frame.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.adfdt.controller.diagram.registry.PageFlowOptionsPanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;

public class StrutsOptionsPanel extends PageFlowOptionsPanel
{
  /**
   * Bound to the "dropPageForward" namespace key; mActionAutoPrefix is bound to
   * "actionAutoPrefix".
   */
  private TriStateCheckBox mDropPageForward;
  private TriStateCheckBox mActionAutoPrefix;

  // Message Resource Bundle
  private static final String _BUNDLE_CLASS =
      "oracle.adfdt.controller.struts.diagram.res.StrutsPrefResource";
  
  //~ Methods --------------------------------------------------------------------------------------
  /**
   * Construct the checkboxes and other fields on this panel.
   */
   protected void createComponents()
   {
     // The base components are created first, so the Struts checkboxes are added on top of them.
     super.createComponents();
     mDropPageForward = new TriStateCheckBox();
     // The component names tie each checkbox to its registered transfer.
     mDropPageForward.setName("DropPageForward");
     mActionAutoPrefix = new TriStateCheckBox();
     mActionAutoPrefix.setName("ActionAutoPrefix");
     // A failure while registering a transfer is printed, and the panel is still built without
     // that binding.
     try{
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                    "dropPageForward",
                                                    mDropPageForward));
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                    "actionAutoPrefix",
                                                    mActionAutoPrefix));

     }
     catch (Exception e) {
       e.printStackTrace();
     }

  } // createComponents()

  /**
   * Layout components of the panel.
   */
   protected void layoutComponents(LayoutBuilder builder, Insets insets)
   {
     // The base layout runs first, so the two checkboxes appear below the inherited controls.
     super.layoutComponents(builder, insets);
     Component c;
     c = mDropPageForward;
     // The anchor is set before each add, so both checkboxes sit top-left in their rows.
     builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
     builder.add(c, insets, 1, false, false);
     // nl ends the row, giving each checkbox a line of its own.
     builder.nl();
     c = mActionAutoPrefix;
     builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
     builder.add(c, insets, 1, false, false);
     builder.nl();
   } // layoutComponents()


  /**
    * Return the name of this panel.
    *
    * @return string
    */
  protected String getPanelName()
  {
    return "StrutsOptionsPanel";
  }

  protected String getPrefResourceBundleName()
  {
    return _BUNDLE_CLASS;
  }

  public static void main(String[] argv)
  {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new StrutsOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  public static class PanelContentHandler
    extends PageFlowOptionsPanel.PanelContentHandler
  {
    public PanelContentHandler(String strPresentationName)
    {
      // Defaults the namespace to "displayPreference" and leaves the panel unselected at start.
      this("displayPreference", strPresentationName, false);
    }

    public PanelContentHandler(String strNamespace,
                               String strPresentationName)
    {
      this(strNamespace, strPresentationName, false);
    }

    public PanelContentHandler(String strNamespace,
                               String strPresentationName,
                               boolean fIsInitialSelection)
    {
      // The ten keys include the two Struts keys bound in createComponents, so adding a checkbox
      // means adding its key here as well.
      this (StrutsOptionsPanel.class, // Class panelClass,
            new String[] {
              "showPageBreaks",
              "showGrid",
              "enableGrid",
              "gridSpacing",
              "maxEntriesShownInList",
              "maxWidth",
              "layoutStyle",
              "paperOrientation",
              "dropPageForward",
              "actionAutoPrefix"
            },                         // String[] astrPreferences
            strNamespace,           // String strNamespace
            strPresentationName,    // String strPresentationName
            fIsInitialSelection);   // boolean fIsInitialSelection
    }
    protected PanelContentHandler(Class panelClass, String[] preferences,
      String namespace, String presentationName, boolean isInitialSelection)
    {
      // A null or empty preference array falls back to the same ten keys, so new String[0] behaves
      // like the public constructors.
      super(panelClass,
          preferences == null || preferences.length <= 0
            ? new String[] {
                "showPageBreaks",
                "showGrid",
                "enableGrid",
                "gridSpacing",
                "maxEntriesShownInList",
                "maxWidth",
                "layoutStyle",
                "paperOrientation",
                "dropPageForward",
                "actionAutoPrefix"
              }
            : preferences,
          namespace,
          presentationName,
          isInitialSelection);
    }

  } // class PanelContentHandler

}
