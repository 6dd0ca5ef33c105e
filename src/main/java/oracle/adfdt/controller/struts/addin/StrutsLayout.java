package oracle.adfdt.controller.struts.addin;

import oracle.ide.layout.Layout;
import oracle.ide.layout.PreferredLayoutEvent;
import oracle.ide.layout.PreferredLayoutListener;

/**
 * Sets show palette and show inspector to default.
 */
public class StrutsLayout implements PreferredLayoutListener
{
    /** Singleton */
    private static StrutsLayout sInstance;

    /* no-arg ctor -- singleton */
    private StrutsLayout()
    {

    }

    /**
     * Accesses the singleton instance of this layout class for use when registering
     * it as a preferred layout listener.
     *
     * @return never <code>null</code>
     */
    public static StrutsLayout getInstance()
    {
        // The instance is created on the first call and returned on every later call.
        if (sInstance == null)
        {
            sInstance = new StrutsLayout();
        }

        return sInstance;
    }

    /**
     * Listens for the layout initialization event and sets the properties of the <code>Layout</code> object
     * accordingly.
     * <p/>
     * When the layout is initialized show palette and inspector to default.
     *
     * @param layoutEvent the layout initialization event
     */
    public void onInitializeLayout(PreferredLayoutEvent layoutEvent)
    {
        Layout layout = layoutEvent.getLayout();

        // Properties are stored as strings, so both values are "true". Both panels are switched on
        // every time a layout is initialized.
        layout.setProperty("Layout.ShowPalette", Boolean.TRUE.toString());
        layout.setProperty("Layout.ShowInspector", Boolean.TRUE.toString());
    }

    /**
     * Does nothing
     */
    public void onPreferredLayoutActivate(PreferredLayoutEvent layoutEvent)
    {
    }

}
