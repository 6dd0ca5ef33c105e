// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.content.dom;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.jdevimpl.webapp.model.content.ContentFactory;

public class GenericContentFactory implements ContentFactory
{
  private static final GenericContentFactory INSTANCE = new GenericContentFactory();

  public static GenericContentFactory getInstance()
  {
    return INSTANCE;
  }

  public GenericNode create(String name, String uri, GrammarProvider grammarProvider)
  {
    return new GenericNode(name, uri);
  }
}
