// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata;

import java.util.Collection;

/** Metadata about the elements and attributes of a kind of document. */
public interface MetadataProvider
{
  /**
   * A value given to an element or attribute (for example "validator", "vetoer", "editor",
   * "wizard", "icon", "description"), or to the whole document when the key is null; null if none.
   */
  String getMetadata(XmlKey key, String name);

  /** The attribute keys the metadata names for an element key (may be empty). */
  Collection getAttributeKeys(XmlKey elementKey);
}
