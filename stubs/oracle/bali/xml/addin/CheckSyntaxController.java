// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.addin;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.log.LogManager;
import oracle.ide.model.Node;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Checks XML nodes: well-formedness, validity against the DTD registered for the node's class,
 * then the custom plugins registered for it. Messages go to a CheckSyntaxLog.
 */
public class CheckSyntaxController
{
  private static final Map<Class, URL> sDtds = new LinkedHashMap<>();
  private static final Map<Class, List<CheckSyntaxPlugin>> sPlugins = new LinkedHashMap<>();

  public static synchronized void registerForDTDValidation(Class nodeClass, URL dtd)
  {
    sDtds.put(nodeClass, dtd);
  }

  public static synchronized void registerForCustomValidation(Class nodeClass, CheckSyntaxPlugin plugin)
  {
    sPlugins.computeIfAbsent(nodeClass, k -> new ArrayList<>()).add(plugin);
  }

  private static synchronized URL _dtdFor(Class c)
  {
    for (; c != null; c = c.getSuperclass())
      if (sDtds.containsKey(c))
        return sDtds.get(c);
    return null;
  }

  private static synchronized List<CheckSyntaxPlugin> _pluginsFor(Class c)
  {
    List<CheckSyntaxPlugin> result = new ArrayList<>();
    for (Map.Entry<Class, List<CheckSyntaxPlugin>> e : sPlugins.entrySet())
      if (e.getKey().isAssignableFrom(c))
        result.addAll(e.getValue());
    return result;
  }

  /** Checks the context's node; with showLog the messages also go to the IDE's message log. */
  public CheckSyntaxLog checkXmlSyntax(Context context, boolean showLog)
  {
    CheckSyntaxLog log = new CheckSyntaxLog();
    Node n = context == null ? null : context.getNode();
    if (!(n instanceof XMLSourceNode))
      return log;
    XMLSourceNode node = (XMLSourceNode) n;
    XmlModel model = JDevXmlContext.getXmlContext(context).getModel();
    model.acquireReadLock();
    try
    {
      if (!node.isMarkupLenient())
        _parse(model.getDomModel().getText(), _dtdFor(node.getClass()), node.getURL(), log);
      Document doc = model.getDocument();
      for (CheckSyntaxPlugin plugin : _pluginsFor(node.getClass()))
        plugin.performCustomValidation(context, node, doc, log);
    }
    finally
    {
      model.releaseReadLock();
    }
    if (showLog)
    {
      String where = node.getURL() == null ? "" : node.getURL().toString();
      for (Object m : log.getMessages())
        LogManager.getLogManager().getMsgPage().log(where + " " + m);
    }
    return log;
  }

  private static void _parse(String text, final URL dtd, URL systemId, final CheckSyntaxLog log)
  {
    if (text == null || text.trim().length() == 0)
      return;
    try
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(true);
      f.setValidating(dtd != null && text.contains("<!DOCTYPE"));
      XMLReader reader = f.newSAXParser().getXMLReader();
      reader.setEntityResolver((publicId, sys) ->
        {
          if (dtd != null && sys != null && sys.endsWith(".dtd"))
          {
            InputStream in = dtd.openStream();
            InputSource src = new InputSource(in);
            src.setSystemId(dtd.toString());
            return src;
          }
          return new InputSource(new StringReader(""));
        });
      reader.setErrorHandler(new ErrorHandler()
      {
        public void warning(SAXParseException e)
        {
          log.warning(e);
        }

        public void error(SAXParseException e)
        {
          log.error(e);
        }

        public void fatalError(SAXParseException e) throws SAXException
        {
          log.error(e);
          throw e;
        }
      });
      InputSource in = new InputSource(new StringReader(text));
      if (systemId != null)
        in.setSystemId(systemId.toString());
      reader.parse(in);
    }
    catch (SAXParseException e)
    {
      // already logged
    }
    catch (Exception e)
    {
      log.error(e.toString(), 0, 0);
    }
  }
}
