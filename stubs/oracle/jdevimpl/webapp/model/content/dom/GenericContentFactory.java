// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.content.dom;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.ide.AddinManager;
import oracle.jdevimpl.webapp.model.content.ContentFactory;

import org.w3c.dom.Element;

public class GenericContentFactory implements ContentFactory
{
  private static final GenericContentFactory INSTANCE = new GenericContentFactory();

  public static GenericContentFactory getInstance()
  {
    return INSTANCE;
  }

  /**
   * The content node of a page tag: from the content factory an extension manifest registers for
   * the tag's namespace (content-factory hooks), else a generic node.
   */
  public static GenericNode createNode(String name, String uri, GrammarProvider grammarProvider)
  {
    AddinManager am = AddinManager.getAddinManager();
    for (Element hook : am.getHooks("content-factory"))
    {
      if (uri == null || !uri.equals(hook.getAttribute("uri")))
        continue;
      Object f = am.newHookInstance(hook, "class");
      if (f instanceof ContentFactory)
      {
        GenericNode n = ((ContentFactory) f).create(name, uri, grammarProvider);
        if (n != null)
          return n;
      }
    }
    return INSTANCE.create(name, uri, grammarProvider);
  }

  public GenericNode create(String name, String uri, GrammarProvider grammarProvider)
  {
    return new GenericNode(name, uri);
  }
}
