// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.grammar.instance;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;

/** Grammars of one document instance: its DTD and any grammars by namespace. */
public class XmlInstanceGrammarProvider implements GrammarProvider
{
  private Grammar _dtd;
  private final Map<String, Grammar> _byNamespace = new HashMap<>();

  public void setDTD(Grammar grammar)
  {
    _dtd = grammar;
  }

  public Grammar getGrammarForNamespace(String namespace)
  {
    if (namespace == null || namespace.length() == 0)
      return _dtd;
    return _byNamespace.get(namespace);
  }
}
