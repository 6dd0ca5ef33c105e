// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.grammar;

import java.net.URL;

/** A document grammar: the DTD (or schema) file that describes documents with a given root. */
public class Grammar
{
  private final String _rootElement;
  private final URL _url;

  public Grammar(String rootElement, URL url)
  {
    _rootElement = rootElement;
    _url = url;
  }

  public String toString()
  {
    return "Grammar[" + _rootElement + ", " + _url + "]";
  }
}
