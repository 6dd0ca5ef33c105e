// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The metadata providers known to the IDE, by id, and the base provider (which knows nothing). */
public final class MetadataRegistry
{
  private static final MetadataRegistry sInstance = new MetadataRegistry();

  private final Map<String, MetadataProvider> _providers = new ConcurrentHashMap<>();
  private final MetadataProvider _base = new MetadataProvider()
  {
    public String getMetadata(XmlKey key, String name)
    {
      return null;
    }

    public Collection getAttributeKeys(XmlKey elementKey)
    {
      return Collections.emptyList();
    }
  };

  private MetadataRegistry()
  {
  }

  public static MetadataRegistry getInstance()
  {
    return sInstance;
  }

  public MetadataProvider getBaseMetadataProvider()
  {
    return _base;
  }

  public void registerMetadataProvider(String id, MetadataProvider provider)
  {
    _providers.put(id, provider);
  }

  public MetadataProvider getMetadataProvider(String id)
  {
    return id == null ? null : _providers.get(id);
  }
}
