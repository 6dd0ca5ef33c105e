// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.dtd;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Grammar;

/** Local copies of DTDs by system id, and public ids mapped to system ids. */
public class DtdRegistry
{
  private static final Map<String, URL> SYSTEM_IDS = new HashMap<>();
  private static final Map<String, String> PUBLIC_IDS = new HashMap<>();

  public static class DuplicateSystemIdException extends Exception
  {
    public DuplicateSystemIdException(String systemId)
    {
      super("system id already registered: " + systemId);
    }
  }

  /** Registers the local DTD of a system id; the same id with another DTD is refused. */
  public static synchronized void registerSystemId(String systemId, URL dtd, boolean validate, boolean cache)
    throws DuplicateSystemIdException
  {
    URL old = SYSTEM_IDS.get(systemId);
    if (old != null && !old.toString().equals(String.valueOf(dtd)))
      throw new DuplicateSystemIdException(systemId);
    SYSTEM_IDS.put(systemId, dtd);
  }

  public static synchronized void registerPublicId(String publicId, String systemId)
  {
    PUBLIC_IDS.put(publicId, systemId);
  }

  /** The local DTD for the system id, or for the public id's system id; null when unknown. */
  public static synchronized URL findDtd(String publicId, String systemId)
  {
    URL url = systemId != null ? SYSTEM_IDS.get(systemId) : null;
    if (url == null && publicId != null && PUBLIC_IDS.get(publicId) != null)
      url = SYSTEM_IDS.get(PUBLIC_IDS.get(publicId));
    return url;
  }

  /** The grammar of documents with this root and DTD; null when the DTD is not registered. */
  public static Grammar getGrammarDefinition(String publicId, String rootElement, String systemId)
    throws IOException
  {
    URL url = findDtd(publicId, systemId);
    if (url == null)
      return null;
    try (java.io.InputStream in = url.openStream())
    {
      // the DTD must be readable
    }
    return new Grammar(rootElement, url);
  }
}
