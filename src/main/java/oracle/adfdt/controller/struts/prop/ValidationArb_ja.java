package oracle.adfdt.controller.struts.prop;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * resource bundle for struts error messages
 * <p>
 */
public final class ValidationArb_ja 
  extends ArrayResourceBundle
{

  // Bundle instance
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)
    BundleLoader.getBundle(ValidationArb.class.getName(), 
                           ValidationArb.class.getClassLoader());
  /**
   * These constants duplicate ValidationArb's indices. They must stay identical so that each key
   * finds its translated entry.
   */
  public static final int EXCLUSIVE_FORWARD_INCLUDE_TYPE = 0;
  public static final int UNIQUE_KEY = 1;
  public static final int NULL_KEY = 2;
  public static final int EMPTY_PATH = 3;
  public static final int UNIQUE_PATH = 4;
  public static final int DOUBLE_SLASH = 5;
  public static final int SINGLE_SLASH = 6;
  public static final int EMPTY_FORM_BEAN_NAME = 7;
  public static final int UNIQUE_FORM_BEAN_NAME = 8;
  public static final int EMPTY_FORWARD_NAME = 9;
  public static final int UNIQUE_FORWARD_NAME = 10;
  public static final int EMPTY_PROPERTY = 11;
  public static final int UNIQUE_PROPERTY = 12;
  public static final int WRONG_FILE_SIZE_FORMAT = 13;
  /**
   * These are the Japanese messages in the same order as ValidationArb.contents. A missing or
   * moved entry here misaligns every later key.
   */
  private static final Object[] contents =
  {

    /* 0 */
    "フォワード、インクルード、タイプのうち1つの属性のみを指定する必要があります。"

    /* 1 */
    , "このキーを持つ別のmessage-resources要素はすでに存在します。"

    /* 2 */
    , "キーがNULLの別のmessage-resources要素がすでに存在します。"

    /* 3 */
    , "パスはアクションの必須属性であり\n 空にできません。"


    /* 4 */
    , "このパスを持つ別のアクション要素がすでに存在します。"

    /* 5 */
    ,
    "パス属性に'//'を使用できません。"

    /* 6 */
    ,
    "パス属性を単一の'/'にはできません。"

    /* 7 */
    , "名前はform-beanの必須属性であり\n 空にできません。"

    /* 8 */
    , "この名前を持つ別のform-bean要素がすでに存在します。"

    /* 9 */
    , "名前はフォワードの必須属性であり\n 空にできません。"

    /* 10 */
    , "この名前を持つ別のforward要素がすでに存在します。"

    /* 11 */
    , "プロパティはset-propertyの必須属性であり\n 空にできません。"


    /* 12 */
    , "このプロパティに対する別のset-property要素がすでに存在します。"

    /* 13 */
    ,
    "最大ファイル・サイズは数値、またはK、M、あるいはG\n (それぞれキロバイト、メガバイト、ギガバイトを意味する)を後ろに付けた数値にする必要があります。"

  };

  /**
   * get an instance of the resource bundle
   */
  public static final ArrayResourceBundle getInstance()
  {
    // The bundle is loaded under ValidationArb's name and class loader. As a result, getInstance
    // and the static getters here return the same bundle ValidationArb uses, not an instance of
    // this class.
    return resources;
  }

  /**
   * convenient method to get String data from the bundle
   *
   * @param key property string
   *
   * @return the property string
   */
  public static String getString(int key)
  {
    return resources.getStringImpl(key);
  }

  /**
   * convenient method to get char data from the bundle
   *
   * @param key property char
   *
   * @return the property char
   */
  public static char getChar(int key)
  {
    return resources.getCharImpl(key);
  }

  /**
   * convenient method to get Integer data from the bundle
   *
   * @param key Integer property
   *
   * @return the integer property
   */
  public static Integer getInteger(int key)
  {
    return resources.getIntegerImpl(key);
  }

  protected Object[] getContents()
  {
    // The Japanese table is exposed only through this override, not through the static getters.
    return contents;
  }
}
