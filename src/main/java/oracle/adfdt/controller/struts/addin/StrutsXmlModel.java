/*
 * Makes Struts XML models use StrutsMetadataResolver, built over an evaluator that combines the
 * add-in's metadata provider with this model's grammar provider.
 */
package oracle.adfdt.controller.struts.addin;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlMetadataEvaluator;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;

public class StrutsXmlModel extends XmlModel
{
  @Override
  protected XmlMetadataResolver createMetadataResolver(MetadataProvider provider)
  {
    MetadataEvaluator evaluator = new XmlMetadataEvaluator(StrutsAddin.getMetadataProvider(),
                                                           getContext().getGrammarProvider(),
                                                           this);
    StrutsMetadataResolver resolver = new StrutsMetadataResolver( evaluator, this );

    return resolver;
  }
}
