// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata.standalone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;

/** Metadata read from standalone metadata files, over a base provider that answers the rest. */
public class StandaloneMetadataProvider implements MetadataProvider
{
  private final MetadataProvider _base;
  private final StandaloneMetadataFileRegistry _registry;

  public StandaloneMetadataProvider(MetadataProvider base, StandaloneMetadataFileRegistry registry)
  {
    _base = base;
    _registry = registry;
  }

  public String getMetadata(XmlKey key, String name)
  {
    for (Object f : _registry.getStandaloneMetadataFiles())
    {
      String v = ((StandaloneMetadataFile) f).getMetadata(key, name);
      if (v != null)
        return v;
    }
    return _base == null ? null : _base.getMetadata(key, name);
  }

  public Collection getAttributeKeys(XmlKey elementKey)
  {
    LinkedHashSet keys = new LinkedHashSet();
    for (Object f : _registry.getStandaloneMetadataFiles())
      keys.addAll(((StandaloneMetadataFile) f).getAttributeKeys(elementKey));
    if (_base != null)
      keys.addAll(_base.getAttributeKeys(elementKey));
    return new ArrayList(keys);
  }
}
