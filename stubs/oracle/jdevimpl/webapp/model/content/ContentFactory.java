// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.content;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.jdevimpl.webapp.model.content.dom.GenericNode;

/** Makes the content node for a page tag; null when it has none of its own. */
public interface ContentFactory
{
  GenericNode create(String name, String uri, GrammarProvider grammarProvider);
}
