// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.grammar;

public interface GrammarProvider
{
  /** The grammar for the namespace; null or "" is the no-namespace (DTD) grammar. */
  Grammar getGrammarForNamespace(String namespace);
}
