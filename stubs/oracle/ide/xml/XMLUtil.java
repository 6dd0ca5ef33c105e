// Stand-in for the IDE host API, not the real class.
package oracle.ide.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.net.URLFileSystem;

public final class XMLUtil
{
  private XMLUtil() {}

  /** Writes the document to the URL as indented UTF-8 XML. */
  public static void writeXML(org.w3c.dom.Document doc, URL url) throws IOException
  {
    try (OutputStream out = URLFileSystem.openOutputStream(url))
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      if (doc.getDoctype() != null)
      {
        if (doc.getDoctype().getPublicId() != null)
          t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doc.getDoctype().getPublicId());
        if (doc.getDoctype().getSystemId() != null)
          t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doc.getDoctype().getSystemId());
      }
      t.transform(new DOMSource(doc), new StreamResult(out));
    }
    catch (javax.xml.transform.TransformerException e)
    {
      throw new IOException(e);
    }
  }
}
