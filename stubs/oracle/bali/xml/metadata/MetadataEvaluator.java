// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata;

import java.util.Collection;

/** Answers metadata questions for one document, from a provider and the document's grammars. */
public interface MetadataEvaluator
{
  String getMetadata(XmlKey key, String name);

  Collection getAttributeKeys(XmlKey elementKey);
}
