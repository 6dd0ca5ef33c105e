// Stand-in for the IDE host API, not the real class.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Parses a document (namespace aware, not validating, external DTDs not fetched). */
public class DOMParser
{
  private boolean _showWarnings;
  private XMLDocument _document;

  public void showWarnings(boolean show)
  {
    _showWarnings = show;
  }

  public void parse(URL url) throws IOException, SAXException
  {
    try (InputStream in = url.openStream())
    {
      InputSource src = new InputSource(in);
      src.setSystemId(url.toExternalForm());
      parse(src);
    }
  }

  public void parse(InputSource src) throws IOException, SAXException
  {
    DocumentBuilder b;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setValidating(false);
      b = f.newDocumentBuilder();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    b.setErrorHandler(new ErrorHandler()
    {
      public void warning(SAXParseException e)
      {
        if (_showWarnings)
          System.err.println("warning: " + e.getMessage());
      }

      public void error(SAXParseException e) throws SAXException
      {
        throw e;
      }

      public void fatalError(SAXParseException e) throws SAXException
      {
        throw e;
      }
    });
    _document = XMLDocument.of(b.parse(src));
  }

  public XMLDocument getDocument()
  {
    return _document;
  }
}
