/*
 * Japanese counterpart of the Struts UI text, with the same 23 key constants and the same entry
 * order as the base StrutsArb array, including the untranslated icon path. The _ja suffix follows
 * the ResourceBundle locale-variant naming for the base name StrutsArb. Its static accessors
 * delegate to a bundle that BundleLoader fetches under the name
 * oracle.adfdt.controller.struts.StrutsArb, not under this class's own name.
 */
package oracle.adfdt.controller.struts;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class StrutsArb_ja extends ArrayResourceBundle {
  /**
   * Each constant must match its index in contents and the value used in StrutsArb, so a key
   * selects the same message in either language.
   */
  public static final int STRUTS_EXT_GROUP_NAME = 0;
  public static final int STRUTS_EXT_GROUP_DESCRIPTION = 1;
  public static final int STRUTS_ICON = 2;
  public static final int STRUTS_ITEM_NAME = 3;
  public static final int STRUTS_ITEM_DESC = 4;
  public static final int LINK_WARNING_TITLE = 5;
  public static final int LINK_WARNING_MESSAGE = 6;
  public static final int CANNOT_DROP_WARNING_TITLE = 7;
  public static final int CANNOT_DROP_WARNING_MESSAGE = 8;
  public static final int CANNOT_DROP_WARNING_MESSAGE2 = 9;
  public static final int CANNOT_DROP_WARNING_MESSAGE3 = 10;
  public static final int CONFIGURE_STRUTS_PROJECT = 11;
  public static final int STRUTS_NOT_FOUND = 12;
  public static final int START_LABEL = 13;
  public static final int START_TOOLTIP_TEXT = 14;
  public static final int STRUTS_PAGE_FLOW_LAYOUT_NAME = 15;
  public static final int STRUTS_ACTION_SHAPE = 16;
  public static final int STRUTS_FORWARD_SHAPE = 17;
  public static final int STRUTS_PAGELINK_SHAPE = 18;
  public static final int STRUTS_PAGEFORWARD_SHAPE = 19;
  public static final int STRUTS_DATAACTION_SHAPE = 20;
  public static final int STRUTS_DATAPAGE_SHAPE = 21;
  public static final int STRUTS_SWITCHACTION_SHAPE = 22;

    /**
     * Returns the bundle loaded under the base name StrutsArb once at class initialization.
     */
    public static final ArrayResourceBundle getInstance()
    {
        return resources;
    }

    public static String getString(int key)
    {
        return resources.getStringImpl(key);
    }

    public static char getChar(int key)
    {
        return resources.getCharImpl(key);
    }

    public static Integer getInteger(int key)
    {
        return resources.getIntegerImpl(key);
    }

    /**
     * Index 13, START_LABEL, holds the translated label "開始", in the same slot as "start" in the
     * English array.
     */
    protected Object[] getContents()
    {
        return contents;
    }

    /**
     * Entries 9 and 10 carry {0} here as in the English text, so the same format call works for
     * either language. Each overload passes its arguments straight to formatImpl.
     */
    public static String format(int index, Object params[])
    {
        return resources.formatImpl(index, params);
    }

    public static String format(int index, Object param1)
    {
        return resources.formatImpl(index, param1);
    }

    public static String format(int index, Object param1, Object param2)
    {
        return resources.formatImpl(index, param1, param2);
    }

    public static String format(int index, Object param1, Object param2, Object param3)
    {
        return resources.formatImpl(index, param1, param2, param3);
    }

    /**
     * Index 2 keeps the same image path as the base array, so icon lookups do not change between
     * languages.
     */
    public static Icon getIcon(int key)
    {
        return resources.getIconImpl(key);
    }

    public static Image getImage(int key)
    {
        return resources.getImageImpl(key);
    }

    /**
     * Looks up the class named StrutsArb, caches it in this class's own strutsArbClass field, and
     * passes its name and class loader to BundleLoader.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle)BundleLoader.getBundle((StrutsArb_ja.strutsArbClass == null ? (strutsArbClass = classForName("oracle.adfdt.controller.struts.StrutsArb")) : StrutsArb_ja.strutsArbClass).getName(), (StrutsArb_ja.strutsArbClass == null ? (strutsArbClass = classForName("oracle.adfdt.controller.struts.StrutsArb")) : StrutsArb_ja.strutsArbClass).getClassLoader());
    private static final Object contents[] = {
    "Strutsのデプロイ", 
    "Strutsフレームワーク・コンポーネントをWebアプリケーション・プロジェクトに追加します。Strutsは、Webアプリケーション・プロジェクトでModel-View-Controller(モデル2)設計例を使用する、Javaサーブレット、JavaServer Pages(JSP)およびJSPカスタム・タグ・ライブラリに依存するApache Software Foundationのオープン・ソース・フレームワークです。", 
    "images/webdiagram.png", 
    "Strutsコントローラ・ページ・フロー(struts-config.xml)", 
    "新規のStrutsページ・フローを作成し、プロジェクトにStrutsサポートを追加します。追加されるファイルは、ApplicationResources.properties、struts-config.xmlおよびweb.xmlなどです。\n\nこのオプションを有効にするには、アプリケーション・ナビゲータでプロジェクト、またはプロジェクト内のファイルを選択する必要があります。", 
    "ページ・パスの設定", 
    "リンクを作成する前にソース・ページをクリックしてください。\nリンクを作成する前に、ページを作成する必要があります。", 
    "ページを削除できません", 
    "このページはhtmlルート・ディレクトリにないため、\nこのダイアグラムでは削除できません\n\n", 
    "{0}は別のモジュールにあるため、このダイアグラムでは削除できません\n\n", 
    "ページ・フォワード・アクションが{0}と同じ基準名で存在します\n\n", 
    "現在のプロジェクトは、Strutsを実行するようには構成されていません。プロジェクトにStrutsを追加しますか。", 
    "Strutsが見つかりません", 
    "開始", 
    "このStrutsアプリケーションの開始点を指定します", 
    "ページ・フロー", 
    "Strutsアクション", 
    "フォワード", 
    "ページ・リンク", 
    "ページ・フォワード", 
    "データ・アクション", 
    "データ・ページ", 
    "スイッチ・アクション"
    };
    /**
     * Filled by the resources initializer above. It has no initializer of its own, so the value
     * written there is not cleared afterwards.
     */
    static Class strutsArbClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, since the lookup runs
     * inside a static field initializer.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
