// Stand-in for the IDE host API, not the real class.
package oracle.javatools.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Loads bundle classes for the default locale: name_lang_COUNTRY, name_lang, then name.
 * A bundle's static initialiser may call back in while its class is being loaded; the call
 * then makes its own instance (the cache is filled without holding a computation open).
 */
public final class BundleLoader
{
  private static final Map<String, ResourceBundle> sCache = new HashMap<String, ResourceBundle>();

  private BundleLoader() {}

  public static ResourceBundle getBundle(String baseName, ClassLoader loader)
  {
    return getBundle(baseName, Locale.getDefault(), loader);
  }

  public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader)
  {
    String key = baseName + "|" + locale;
    synchronized (sCache)
    {
      ResourceBundle cached = sCache.get(key);
      if (cached != null)
        return cached;
    }
    ResourceBundle bundle = null;
    for (String name : candidates(baseName, locale))
    {
      bundle = instantiate(name, loader);
      if (bundle != null)
        break;
    }
    if (bundle == null)
      bundle = ResourceBundle.getBundle(baseName, locale, loader);
    synchronized (sCache)
    {
      ResourceBundle cached = sCache.get(key);
      if (cached != null)
        return cached;
      sCache.put(key, bundle);
    }
    return bundle;
  }

  private static String[] candidates(String baseName, Locale locale)
  {
    String lang = locale.getLanguage();
    String country = locale.getCountry();
    if (lang.length() == 0)
      return new String[] { baseName };
    if (country.length() == 0)
      return new String[] { baseName + "_" + lang, baseName };
    return new String[] { baseName + "_" + lang + "_" + country, baseName + "_" + lang, baseName };
  }

  private static ResourceBundle instantiate(String className, ClassLoader loader)
  {
    try
    {
      Class<?> c = Class.forName(className, true, loader != null ? loader : BundleLoader.class.getClassLoader());
      if (!ResourceBundle.class.isAssignableFrom(c))
        return null;
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      return (ResourceBundle) ctor.newInstance();
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot create bundle " + className, e);
    }
  }
}
