// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

import java.util.Arrays;

public final class ModelUtil
{
  private ModelUtil() {}

  public static boolean areEqual(Object a, Object b)
  {
    if (a == b)
      return true;
    if (a == null || b == null)
      return false;
    if (a instanceof Object[] && b instanceof Object[])
      return Arrays.deepEquals((Object[]) a, (Object[]) b);
    return a.equals(b);
  }

  public static boolean areDifferent(Object a, Object b)
  {
    return !areEqual(a, b);
  }

  public static boolean hasLength(String s)
  {
    return s != null && s.length() > 0;
  }

  public static String nullifyIfEmpty(String s)
  {
    return hasLength(s) ? s : null;
  }
}
