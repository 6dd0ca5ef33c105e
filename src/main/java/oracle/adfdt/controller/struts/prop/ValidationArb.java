package oracle.adfdt.controller.struts.prop;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * resource bundle for struts error messages
 * <p>
 */
public final class ValidationArb
  extends ArrayResourceBundle
{

  // Bundle instance
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)
    BundleLoader.getBundle(ValidationArb.class.getName(),
                           ValidationArb.class.getClassLoader());
  /**
   * Each constant is an index into contents, so the entry order below must match. ValidationArb_ja
   * uses the same indices.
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
   * Entries are positional: inserting or removing one shifts every later key and makes callers
   * show the wrong message. Some entries contain "\n" to split the message over two lines.
   */
  private static final Object[] contents =
  {

    /* 0 */
    "Exactly one of forward, include, or type attributes must be specified."
    /* 1 */
    , "Another message-resources element with this key already exists."

    /* 2 */
    , "Another message-resources element with null key already exists."

    /* 3 */
    , "Path is a required attribute of an action\n and cannot be empty."


    /* 4 */
    , "Another action element with this path already exists."

    /* 5 */
    , "Path attribute cannot contain '//'."

    /* 6 */
    , "Path attribute cannot be a single '/'."

    /* 7 */
    , "Name is a required attribute of a form-bean\n and cannot be empty."

    /* 8 */
    , "Another form-bean element with this name already exists."

    /* 9 */
    , "Name is a required attribute of a forward\n and cannot be empty."

    /* 10 */
    , "Another forward element with this name already exists."

    /* 11 */
    , "Property is a required attribute of a set-property\n and cannot be empty."

    /* 12 */
    , "Another set-property element for this property already exists."

    /* 13 */
    ,
    "The maximum file size should be a number, or a number followed by a K, M, or G,\n which are interpreted to mean kilobytes, megabytes, or gigabytes, respectively."

  };

  /**
   * get an instance of the resource bundle
   */
  public static final ArrayResourceBundle getInstance()
  {
    // The bundle is loaded once, when the class initializes, and shared by all callers.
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
    // The key must be one of the constants above. What happens with an index outside 0 to 13 is
    // decided by ArrayResourceBundle.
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
      // This returns the shared array itself, not a copy.
      return contents;
  }
}
