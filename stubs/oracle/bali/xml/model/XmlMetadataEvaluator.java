// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;

/** Metadata of one model's document, from a provider and the document's grammars. */
public class XmlMetadataEvaluator implements MetadataEvaluator
{
  private final MetadataProvider _provider;

  public XmlMetadataEvaluator(MetadataProvider provider, GrammarProvider grammars, XmlModel model)
  {
    _provider = provider;
  }

  public String getMetadata(XmlKey key, String name)
  {
    return _provider == null ? null : _provider.getMetadata(key, name);
  }

  public Collection getAttributeKeys(XmlKey elementKey)
  {
    return _provider == null ? Collections.emptyList() : _provider.getAttributeKeys(elementKey);
  }
}
