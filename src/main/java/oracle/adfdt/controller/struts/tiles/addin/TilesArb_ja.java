/*
 * Japanese counterpart of the Tiles bundle, with the same nine-slot layout and key constants. Its
 * static accessors share a bundle looked up by TilesArb's name and class loader, not by this
 * class.
 */
package oracle.adfdt.controller.struts.tiles.addin;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class TilesArb_ja extends ArrayResourceBundle {    
    /**
     * The lookup string is TilesArb's name, so this field holds whatever bundle BundleLoader
     * resolves for that base name.
     */
    private static final ArrayResourceBundle resources =
        (ArrayResourceBundle) BundleLoader.getBundle((TilesArb_ja.tilesArbClass == null ? (TilesArb_ja.tilesArbClass = loadClass("oracle.adfdt.controller.struts.tiles.addin.TilesArb")) : TilesArb_ja.tilesArbClass).getName(),
                                                     (TilesArb_ja.tilesArbClass == null ? (TilesArb_ja.tilesArbClass = loadClass("oracle.adfdt.controller.struts.tiles.addin.TilesArb")) : TilesArb_ja.tilesArbClass).getClassLoader());

    /**
     * Must keep the same order and length as the English array. Slot 0 is the same image path, and
     * slot 5 keeps the file base name untranslated, since both are used as names rather than shown
     * as text.
     */
    private static final Object[] contents =
        new Object[] {
            "images/struts_tiles.png",
        	"Tiles定義ファイルの作成", 
        	"Tiles定義ファイル(tiles-defs.xml)",
        	"「Tiles定義ファイルの作成」ダイアログが開いてTiles定義ファイルを新規作成でき、また任意でTilesサーブレットのサポートを既存または新規のweb.xmlファイルに追加できます。\n\n このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトまたはプロジェクト内のファイルを選択する必要があります。",
            "Tiles定義ファイル", 
            "tiles-defs", 
            "定義", 
            "Tilesサーブレット定義をweb.xmlに追加",
            "web.xmlのTilesサーブレット初期化パラメータを更新"
    };

    public TilesArb_ja() {
        super();
    }

    /**
     * Returns the bundle resolved for the TilesArb name, the same one the English class exposes.
     */
    public static final ArrayResourceBundle getInstance() {
        return resources;
    }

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
     * These mirror TilesArb's constants one for one; any change to either array's order has to be
     * made in both classes.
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
     * Converts a missing class into NoClassDefFoundError while the static resources field is being
     * built.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }    
    }

}
