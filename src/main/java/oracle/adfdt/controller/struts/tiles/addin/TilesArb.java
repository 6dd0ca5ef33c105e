/*
 * English resource bundle for the Tiles addin. It holds an icon path and UI strings in a
 * fixed-order array, and it exposes static accessors that read by integer key from a shared bundle
 * instance. The bundle is fetched through BundleLoader using this class's name and class loader.
 */
package oracle.adfdt.controller.struts.tiles.addin;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class TilesArb extends ArrayResourceBundle {    
    /**
     * Built once when the class initializes; it uses the same lazily cached class-lookup pattern
     * as the addin.
     */
    private static final ArrayResourceBundle resources =
        (ArrayResourceBundle) BundleLoader.getBundle((TilesArb.tilesArbClass == null ? (TilesArb.tilesArbClass =
                                                                          loadClass("oracle.adfdt.controller.struts.tiles.addin.TilesArb")) : TilesArb.tilesArbClass).getName(),
                                                     (TilesArb.tilesArbClass == null ? (TilesArb.tilesArbClass =
                                                                          loadClass("oracle.adfdt.controller.struts.tiles.addin.TilesArb")) : TilesArb.tilesArbClass).getClassLoader());

    /**
     * Entries are read by position, so order matters: slot 0 is an image path, and slot 5 is the
     * base file name used for new definitions files.
     */
    private static final Object[] contents =
        new Object[] {
            "images/struts_tiles.png",
            "Create Tiles Definitions File",
            "Tiles Definitions File  (tiles-defs.xml)",
            "Opens the Create Tiles Definitions File dialog, which allows you to create a new Tiles definitions file and optionally add support for the Tiles servlet to an existing or a new web.xml file.\n\n To enable this option, you must select a project or a file within a project in the Application Navigator.",
            "Tiles Definitions File", "tiles-defs", "definition",
            "Add Tiles Servlet definition to web.xml",
            "Update Tiles Servlet init param in web.xml"
    };

    public TilesArb() {
        super();
    }

    /**
     * Returns the shared bundle, which TilesAddin passes into the DocumentInfo it registers for
     * Tiles definitions files.
     */
    public static final ArrayResourceBundle getInstance() {
        return resources;
    }

    /**
     * Each static accessor forwards the key to the shared bundle, so a key outside the nine
     * defined entries depends on how ArrayResourceBundle treats such an index.
     */
    public static String getString (int key) {
        return resources.getStringImpl(key);
    }

    public static char getChar (int key) {
        return resources.getCharImpl(key);
    }

    public static Integer getInteger (int key) {
        return resources.getIntegerImpl(key);
    }

    protected Object [] getContents () {
        return contents;
    }


    public static Icon getIcon (int key) {
        return resources.getIconImpl(key);
    }

    public static Image getImage (int key) {
        return resources.getImageImpl(key);
    }

    /**
     * The values 0 through 8 line up with the positions of entries in contents, so adding or
     * reordering an entry means updating these constants to match.
     */
    public static final int TILES_ICON           = 0;
    public static final int TILES_FILE_TITLE     = 1;
    public static final int TILES_ITEM_NAME      = 2;
    public static final int TILES_ITEM_DESC      = 3;
    public static final int TILES_FILE_TYPE      = 4;
    public static final int TILES_FILE_BASE      = 5;
    public static final int TILES_DEF_NAME         = 6;
    public static final int ADD_TILES_SERVLET    = 7;
    public static final int UPDATE_TILES_SERVLET = 8;


    static Class tilesArbClass;
    /**
     * Same as the addin's helper: a failed lookup turns into NoClassDefFoundError during static
     * initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }    }

}
