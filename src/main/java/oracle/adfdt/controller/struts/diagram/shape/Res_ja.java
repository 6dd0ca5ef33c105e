/*
 * Japanese resource bundle for the Struts diagram shapes. Every static accessor delegates to one
 * shared ArrayResourceBundle, while getContents supplies this class's own table. The shared bundle
 * is looked up by the name and class loader of the base class
 * oracle.adfdt.controller.struts.diagram.shape.Res, so the loader, not this class, picks the
 * locale variant that answers getString, format, getIcon and getImage. Callers pass one of the int
 * constants below as the key, and each constant is a position in the contents array.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class Res_ja extends ArrayResourceBundle {
   /**
    * Lazily filled cache of the base Res class. The first operand in the resources initializer
    * fills it and the second finds it set, so loadClass runs once there.
    */
   static Class resClass;

   private static final ArrayResourceBundle resources = (ArrayResourceBundle)BundleLoader.getBundle((resClass == null ? (resClass = loadClass("oracle.adfdt.controller.struts.diagram.shape.Res")) : resClass).getName(), (resClass == null ? (resClass = loadClass("oracle.adfdt.controller.struts.diagram.shape.Res")) : resClass).getClassLoader());

   public static final ArrayResourceBundle getInstance() {
      return resources;
   }

   public static String getString(int key) {
      return resources.getStringImpl(key);
   }

   public static char getChar(int key) {
      return resources.getCharImpl(key);
   }

   public static Integer getInteger(int key) {
      return resources.getIntegerImpl(key);
   }

   /**
    * Returns the table that backs this locale, and the key constants index it directly. For
    * example, key 16 (PAGE_PATH) yields the seventeenth entry.
    */
   protected Object[] getContents() {
      return Res_ja.contents;
   }

   public static String format(int index, Object[] params) {
      return resources.formatImpl(index, params);
   }

   public static String format(int index, Object param1) {
      return resources.formatImpl(index, param1);
   }

   public static String format(int index, Object param1, Object param2) {
      return resources.formatImpl(index, param1, param2);
   }

   public static String format(int index, Object param1, Object param2, Object param3) {
      return resources.formatImpl(index, param1, param2, param3);
   }

   public static Icon getIcon(int key) {
      return resources.getIconImpl(key);
   }

   public static Image getImage(int key) {
      return resources.getImageImpl(key);
   }

   /**
    * Turns a missing class into NoClassDefFoundError, which is unchecked, so it can be called from
    * a static field initializer. A missing Res class therefore makes initialization of Res_ja
    * fail.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Keys run from 0 to 36 without gaps, matching the 37 entries of contents. Adding a string
    * means appending to contents and using the next number here, because inserting an entry shifts
    * every later key.
    */
   public static final int DEFAULT_FORWARD_ACTION_BASE_NAME = 0;
   public static final int IMAGES_RELATIVE_CLASS_STRING = 1;
   public static final int IMAGES_PATH = 2;
   public static final int STRUTS_ACTION = 3;
   public static final int STRUTS_BEAN_ACTION = 4;
   public static final int STRUTS_FWD_ACTION = 5;
   public static final int STRUTS_INC_ACTION = 6;
   public static final int STRUTS_INC_BEAN_ACTION = 7;
   public static final int START = 8;
   public static final int BEAN = 9;
   public static final int PAGE = 10;
   public static final int TILES_DEF = 11;
   public static final int SWITCH_ACTION = 12;
   public static final int DB_IMAGES_PATH = 13;
   public static final int STRUTS_DATA_ACTION = 14;
   public static final int STRUTS_DATAFORWARD_ACTION = 15;
   public static final int PAGE_PATH = 16;
   public static final int ACTION_PATH = 17;
   public static final int UNDEFINED = 18;
   public static final int TYPE = 19;
   public static final int FORM_BEAN = 20;
   public static final int MODEL_REFERENCE = 21;
   public static final int FORWARD = 22;
   public static final int TARGET = 23;
   public static final int PATH = 24;
   public static final int PAGE_LINK = 25;
   public static final int DOUBLE_CLICK = 26;
   public static final int BIND_TO_PAGE = 27;
   public static final int PAGE_SHAPE = 28;
   public static final int PAGE_FORWARD_SHAPE = 29;
   public static final int ACTION_SHAPE = 30;
   public static final int DATA_ACTION_SHAPE = 31;
   public static final int DATA_PAGE_SHAPE = 32;
   public static final int SET_PATH_TEXT = 33;
   public static final int SET_PATH_TITLE = 34;
   public static final int MORPH_CONFIRM_TITLE = 35;
   public static final int MORPH_CONFIRM_TEXT = 36;
   /**
    * Entry 1 is a class prefix, entries 2 and 13 are resource folders, and entries 3 to 12, 14 and
    * 15 are SVG file names. The rest is display text. Entries 26, 27, 33 and 36 contain a {0}
    * placeholder meant for the format overloads.
    */
   private static final Object[] contents = new Object[]{"ページ", "oracle.adfdt.controller.struts.StrutsConstants:", "/oracle/adfdt/controller/struts/diagram/images/", "struts-action.svg", "struts-bean-action.svg", "struts-fwd-action.svg", "struts-inc-action.svg", "struts-inc-bean-action.svg", "start.svg", "bean.svg", "page.svg", "tiles-def.svg", "switch-action.svg", "/oracle/adfdt/controller/struts/diagram/db/images/", "struts-data-action.svg", "struts-dataforward-action.svg", "ページ・パス:", "アクション・パス:", "未定義", "タイプ:", "フォームBean:", "モデル参照:", "フォワード:", "ターゲット:", "パス:", "ページ・リンク", "ダブルクリックしてこの{0}を定義します", "この{0}をWebページにバインドして定義します", "ページ", "ページ・フォワード", "アクション", "データ・アクション", "データ・ページ", "{0}のパスはすでに存在します。", "アクション・パスの重複", "変換を続行しますか。", "{0}はページ・フォワードに変換されます。\n\n「はい」をクリックすると、すべてのアウトバウンド・エッジが削除されます。\n\n"};
}
