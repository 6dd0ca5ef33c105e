// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.dom.position.DomPosition;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * The DOM of one document and its text. XML is parsed namespace-aware with JAXP; JSP and HTML
 * (lenient mode) with a forgiving tag scanner that keeps tag names as written. Every element
 * remembers where it stands in the text; writing keeps the source of unchanged elements, the XML
 * declaration and the DOCTYPE.
 */
public class DomModel
{
  public static final String JSP_NAMESPACE = "http://java.sun.com/JSP/Page";
  private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
  private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
  private static final String SRC = "bali.src";
  private static final String RAW = "bali.raw";
  private static final String SYNTHETIC = "bali.synthetic";
  private static final List<String> VOID = Arrays.asList("area", "base", "br", "col", "embed", "hr", "img",
      "input", "link", "meta", "param", "source", "track", "wbr", "basefont", "frame", "isindex");
  private static final List<String> RAW_TEXT = Arrays.asList("script", "style");
  private static final Pattern TAGLIB = Pattern.compile("<%@\\s*taglib\\s+(.*?)%>", Pattern.DOTALL);
  private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
  private static final Pattern DECL = Pattern.compile("^\\s*<\\?xml\\s+(.*?)\\?>", Pattern.DOTALL);
  private static final Pattern STRUTS_TAGS = Pattern.compile(".*/struts/tags-([\\w-]+)");

  /** Where an element stands in the text and how its start tag was written. */
  private static final class SrcInfo
  {
    String startTag;
    String endTag;
    Map<String, String> attrs;
    int start;
    int startTagEnd;
  }

  private Document _doc;
  private String _text = "";
  private int[] _lineStarts;
  private boolean _lenient;
  private XmlDeclarationInfo _decl;
  private String _docTypeName, _publicId, _systemId, _internalSubset;
  private String _prolog, _epilog, _prologSignature;
  private final Map<String, String> _taglibs = new LinkedHashMap<>();
  private final StringBuilder _newDirectives = new StringBuilder();
  private Runnable _changeHook;

  public DomModel()
  {
    _doc = newDocument();
  }

  // ----------------------------------------------------------------- public API

  public Document getDocument()
  {
    return _doc;
  }

  public String getText()
  {
    return _text;
  }

  /** Called after a change made here (declaration, DOCTYPE) that the owner should write out. */
  public void setChangeHook(Runnable hook)
  {
    _changeHook = hook;
  }

  public void setXmlDeclarationInfo(XmlDeclarationInfo info)
  {
    _decl = info;
    _changed();
  }

  public void setDocType(String rootName, String publicId, String systemId)
  {
    _docTypeName = rootName;
    _publicId = publicId;
    _systemId = systemId;
    _changed();
  }

  /** True when writing would change the prolog (declaration, DOCTYPE, top-level nodes). */
  public boolean isPrologChanged()
  {
    return !_lenient && !_prologSignature().equals(_prologSignature);
  }

  /**
   * Offset in the text of a position: before a node is where the node starts (an attribute: its
   * name inside the start tag), inside an element is just after its start tag. -1 when unknown.
   */
  public int getTextOffset(DomPosition position)
  {
    if (position == null || position.getTargetNode() == null)
      return -1;
    Node n = position.getTargetNode();
    if (n.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      Attr a = (Attr) n;
      SrcInfo si = _src(a.getOwnerElement());
      if (si == null)
        return -1;
      Matcher m = Pattern.compile("\\s" + Pattern.quote(a.getName()) + "\\s*=").matcher(si.startTag);
      return m.find() ? si.start + m.start() + 1 : si.start;
    }
    if (n.getNodeType() == Node.DOCUMENT_NODE)
      return position.isInside() ? 0 : -1;
    Element e = _nearestElement(n);
    SrcInfo si = _src(e);
    if (si == null)
      return -1;
    if (position.isInside() || e != n)
      return si.startTagEnd;
    return si.start;
  }

  /** 1-based line of a node in the text, 0 when unknown. */
  public int getLineNumber(Node node)
  {
    int off = _offsetOf(node);
    return off < 0 ? 0 : _lineOf(off) + 1;
  }

  /** 1-based column of a node in the text, 0 when unknown. */
  public int getColumnNumber(Node node)
  {
    int off = _offsetOf(node);
    return off < 0 ? 0 : off - _lineStarts()[_lineOf(off)] + 1;
  }

  private int _offsetOf(Node node)
  {
    if (node == null || node.getNodeType() == Node.DOCUMENT_NODE)
      return -1;
    return getTextOffset(oracle.bali.xml.dom.position.DomPositionFactory.before(node));
  }

  /**
   * Parses the text into a new Document. XML that is not well formed, and lenient (JSP, HTML)
   * text, go through the forgiving scanner, so the text always round-trips.
   */
  public Document load(String text, boolean lenient)
  {
    if (text == null)
      text = "";
    _text = text;
    _lineStarts = null;
    _taglibs.clear();
    _newDirectives.setLength(0);
    _decl = null;
    _docTypeName = _publicId = _systemId = _internalSubset = null;
    _prolog = _epilog = null;
    _lenient = lenient;
    Document doc = null;
    if (!lenient && text.trim().length() > 0)
    {
      try
      {
        doc = _parseXml(text);
        _mapPositions(doc, text);
      }
      catch (Exception e)
      {
        doc = null;
        _lenient = true;
      }
    }
    if (doc == null)
      doc = (text.trim().length() == 0) ? newDocument() : _parseLenient(text);
    _doc = doc;
    _prologSignature = _prologSignature();
    return doc;
  }

  /** Writes the Document back to text, keeping the source of unchanged parts. */
  public String write()
  {
    StringBuilder out = new StringBuilder();
    if (_lenient)
    {
      _fixPrefixes(_doc);
      if (_newDirectives.length() > 0)
      {
        out.append(_newDirectives);
        _newDirectives.setLength(0);
      }
      for (Node n = _doc.getFirstChild(); n != null; n = n.getNextSibling())
        _write(n, out, null);
    }
    else
    {
      Element root = _doc.getDocumentElement();
      boolean keepProlog = _prolog != null && _prologSignature().equals(_prologSignature);
      if (keepProlog)
        out.append(_prolog);
      else
      {
        if (_decl != null)
          out.append(_decl).append('\n');
        for (Node n = _doc.getFirstChild(); n != null && n != root; n = n.getNextSibling())
        {
          if (n.getNodeType() == Node.DOCUMENT_TYPE_NODE)
            continue;
          _write(n, out, new NsScope(null));
          out.append('\n');
        }
        String name = _docTypeName != null ? _docTypeName : (root != null ? root.getNodeName() : null);
        if (_docTypeName != null || _internalSubset != null)
        {
          out.append("<!DOCTYPE ").append(name);
          if (_publicId != null)
            out.append(" PUBLIC \"").append(_publicId).append("\" \"").append(_systemId == null ? "" : _systemId).append('"');
          else if (_systemId != null)
            out.append(" SYSTEM \"").append(_systemId).append('"');
          if (_internalSubset != null && _internalSubset.length() > 0)
            out.append(" [").append(_internalSubset).append(']');
          out.append(">\n");
        }
      }
      if (root != null)
      {
        _write(root, out, new NsScope(null));
        if (keepProlog && _epilog != null)
          out.append(_epilog);
        else
        {
          for (Node n = root.getNextSibling(); n != null; n = n.getNextSibling())
          {
            out.append('\n');
            _write(n, out, new NsScope(null));
          }
          out.append('\n');
        }
      }
      _prolog = root == null ? null : out.substring(0, _src(root).start);
      _epilog = root == null ? null : out.substring(_endOf(root, out));
      _prologSignature = _prologSignature();
    }
    _text = out.toString();
    _lineStarts = null;
    return _text;
  }

  /**
   * Puts a node at a position and returns it (imported first when it belongs to another
   * document). An element gets the indentation of its new siblings.
   */
  public Node insertNode(Node node, DomPosition position)
  {
    Document doc = _doc;
    if (node.getOwnerDocument() != doc)
      node = doc.importNode(node, true);
    Node parent = position.getContainerNode();
    Node before = position.isInside() ? null : position.getTargetNode();
    if (parent == null)
      throw new IllegalArgumentException("position has no container: " + position);
    if (node.getNodeType() != Node.ELEMENT_NODE || parent.getNodeType() != Node.ELEMENT_NODE)
    {
      parent.insertBefore(node, before);
      return node;
    }
    String indent = _childIndent((Element) parent);
    if (!_lenient)
      _pretty((Element) node, indent);
    if (before == null)
    {
      Node last = parent.getLastChild();
      if (last == null && _lenient)
        parent.appendChild(node);
      else if (last == null)
      {
        parent.appendChild(doc.createTextNode("\n" + indent));
        parent.appendChild(node);
        parent.appendChild(doc.createTextNode("\n" + _indentOf(parent)));
      }
      else if (_isNewlineSpace(last))
      {
        parent.insertBefore(doc.createTextNode("\n" + indent), last);
        parent.insertBefore(node, last);
      }
      else
        parent.appendChild(node);
    }
    else
    {
      Node prev = before.getPreviousSibling();
      parent.insertBefore(node, before);
      if (prev != null && _isNewlineSpace(prev))
        parent.insertBefore(doc.createTextNode("\n" + indent), before);
    }
    return node;
  }

  /** Drops whitespace left behind by removed elements: of two whitespace texts in a row, the first. */
  public void tidyWhitespace(Node parent)
  {
    Node n = parent.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (next != null && _isSpace(n) && _isSpace(next))
        parent.removeChild(n);
      n = next;
    }
  }

  /** The element a lenient page is wrapped in when it has no single root; it is never written. */
  public static boolean isSynthetic(Node node)
  {
    return node != null && Boolean.TRUE.equals(node.getUserData(SYNTHETIC));
  }

  public static Document newDocument()
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().newDocument();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  // ----------------------------------------------------------------- parsing

  private Document _parseXml(String text) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setValidating(false);
    f.setExpandEntityReferences(true);
    try
    {
      f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }
    catch (Exception e)
    {
      // not supported by this parser: the entity resolver below answers instead
    }
    DocumentBuilder b = f.newDocumentBuilder();
    b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    b.setErrorHandler(new ErrorHandler()
    {
      public void warning(SAXParseException e) {}

      public void error(SAXParseException e) {}

      public void fatalError(SAXParseException e) throws SAXParseException
      {
        throw e;
      }
    });
    Document doc = b.parse(new InputSource(new StringReader(text)));
    DocumentType dt = doc.getDoctype();
    if (dt != null)
    {
      _docTypeName = dt.getName();
      _publicId = dt.getPublicId();
      _systemId = dt.getSystemId();
      _internalSubset = dt.getInternalSubset();
    }
    Matcher m = DECL.matcher(text);
    if (m.find())
    {
      String body = m.group(1);
      _decl = new XmlDeclarationInfo(_pseudoAttr(body, "version"), _pseudoAttr(body, "encoding"),
                                     _pseudoAttr(body, "standalone"));
    }
    return doc;
  }

  private static String _pseudoAttr(String body, String name)
  {
    Matcher m = ATTR.matcher(body);
    while (m.find())
      if (m.group(1).equals(name))
        return m.group(3) != null ? m.group(3) : m.group(4);
    return null;
  }

  /** Gives each element of a parsed XML document its place in the text. */
  private void _mapPositions(Document doc, String text)
  {
    final List<int[]> starts = new ArrayList<>();
    _scan(text, false, new Sink()
    {
      public void text(int s, int e, boolean markup) {}

      public void startTag(int s, int e, String name, List<String[]> attrs, boolean empty)
      {
        starts.add(new int[] { s, e });
      }

      public void endTag(int s, int e, String name) {}
    });
    List<Element> elements = new ArrayList<>();
    _collectElements(doc.getDocumentElement(), elements);
    for (int i = 0; i < elements.size() && i < starts.size(); i++)
    {
      Element el = elements.get(i);
      int[] se = starts.get(i);
      _setSrc(el, text.substring(se[0], se[1]), null, se[0], se[1]);
    }
    Element root = doc.getDocumentElement();
    if (root != null && _src(root) != null)
    {
      _prolog = text.substring(0, _src(root).start);
      int end = _findEnd(text, root);
      _epilog = end >= 0 ? text.substring(end) : null;
    }
  }

  private int _findEnd(String text, Element root)
  {
    SrcInfo si = _src(root);
    if (si.startTag.endsWith("/>"))
      return si.startTagEnd;
    int i = text.lastIndexOf("</" + root.getNodeName());
    if (i < 0)
      return -1;
    int j = text.indexOf('>', i);
    return j < 0 ? -1 : j + 1;
  }

  private static void _collectElements(Node n, List<Element> out)
  {
    if (n == null)
      return;
    if (n.getNodeType() == Node.ELEMENT_NODE)
      out.add((Element) n);
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      _collectElements(c, out);
  }

  private Document _parseLenient(final String text)
  {
    final Document doc = newDocument();
    final DocumentFragment top = doc.createDocumentFragment();
    final List<Node> stack = new ArrayList<>();
    stack.add(top);
    _scan(text, true, new Sink()
    {
      public void text(int s, int e, boolean markup)
      {
        String chunk = text.substring(s, e);
        if (markup && chunk.startsWith("<%@"))
        {
          Matcher m = TAGLIB.matcher(chunk);
          if (m.find())
          {
            String uri = _pseudoAttr(m.group(1), "uri");
            if (uri == null)
              uri = _pseudoAttr(m.group(1), "tagdir");
            String prefix = _pseudoAttr(m.group(1), "prefix");
            if (uri != null && prefix != null)
              _taglibs.put(prefix, uri);
          }
        }
        Text t = doc.createTextNode(chunk);
        t.setUserData(RAW, Boolean.TRUE, null);
        stack.get(stack.size() - 1).appendChild(t);
      }

      public void startTag(int s, int e, String name, List<String[]> attrs, boolean empty)
      {
        Element el;
        try
        {
          int colon = name.indexOf(':');
          String ns = colon > 0 ? _namespaceForPrefix(name.substring(0, colon)) : null;
          el = doc.createElementNS(ns, name);
        }
        catch (DOMException ex)
        {
          text(s, e, true);
          return;
        }
        for (String[] a : attrs)
        {
          try
          {
            String an = a[0];
            int colon = an.indexOf(':');
            if (colon < 0)
              el.setAttributeNS(null, an, a[1]);
            else
            {
              String p = an.substring(0, colon);
              String ns = "xmlns".equals(p) ? XMLNS_NS : "xml".equals(p) ? XML_NS : "urn:prefix:" + p;
              el.setAttributeNS(ns, an, a[1]);
            }
          }
          catch (DOMException ex)
          {
            // a name the DOM cannot hold: the source text of the tag still keeps it
          }
        }
        _setSrc(el, text.substring(s, e), null, s, e);
        stack.get(stack.size() - 1).appendChild(el);
        if (!empty && !VOID.contains(name.toLowerCase()))
          stack.add(el);
      }

      public void endTag(int s, int e, String name)
      {
        for (int i = stack.size() - 1; i > 0; i--)
        {
          Node n = stack.get(i);
          if (n.getNodeName().equalsIgnoreCase(name))
          {
            _src((Element) n).endTag = text.substring(s, e);
            while (stack.size() > i)
              stack.remove(stack.size() - 1);
            return;
          }
        }
        text(s, e, true);
      }
    });
    int elements = 0;
    boolean textAtTop = false;
    for (Node n = top.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE)
        elements++;
      else if (n.getNodeValue().trim().length() > 0 && !n.getNodeValue().trim().startsWith("<"))
        textAtTop = true;
    }
    if (elements == 1 && !textAtTop)
    {
      while (top.getFirstChild() != null)
      {
        Node n = top.getFirstChild();
        top.removeChild(n);
        if (n.getNodeType() == Node.TEXT_NODE)
        {
          Node c = doc.createComment(n.getNodeValue());
          c.setUserData(RAW, Boolean.TRUE, null);
          n = c;
        }
        doc.appendChild(n);
      }
    }
    else
    {
      Element root = doc.createElementNS(null, "jsp-page");
      root.setUserData(SYNTHETIC, Boolean.TRUE, null);
      root.appendChild(top);
      doc.appendChild(root);
    }
    return doc;
  }

  private String _namespaceForPrefix(String prefix)
  {
    if ("jsp".equals(prefix))
      return JSP_NAMESPACE;
    String uri = _taglibs.get(prefix);
    return uri != null ? uri : "urn:prefix:" + prefix;
  }

  // ----------------------------------------------------------------- the tag scanner

  private interface Sink
  {
    void text(int s, int e, boolean markup);

    void startTag(int s, int e, String name, List<String[]> attrs, boolean empty);

    void endTag(int s, int e, String name);
  }

  private static boolean _nameStart(char c)
  {
    return Character.isLetter(c) || c == '_' || c == ':';
  }

  private static boolean _nameChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.';
  }

  private static int _after(String t, String end, int from)
  {
    int i = t.indexOf(end, from);
    return i < 0 ? t.length() : i + end.length();
  }

  private static void _scan(String t, boolean html, Sink sink)
  {
    int n = t.length(), i = 0, textStart = 0;
    while (i < n)
    {
      if (t.charAt(i) != '<')
      {
        i++;
        continue;
      }
      int end = -1;
      if (t.startsWith("<%--", i))
        end = _after(t, "--%>", i + 4);
      else if (t.startsWith("<%", i))
        end = _after(t, "%>", i + 2);
      else if (t.startsWith("<!--", i))
        end = _after(t, "-->", i + 4);
      else if (t.startsWith("<![CDATA[", i))
        end = _after(t, "]]>", i + 9);
      else if (t.startsWith("<?", i))
        end = _after(t, html ? ">" : "?>", i + 2);
      else if (t.startsWith("<!", i))
      {
        int j = i + 2;
        while (j < n && t.charAt(j) != '>' && t.charAt(j) != '[')
          j++;
        if (j < n && t.charAt(j) == '[')
          j = _after(t, "]", j);
        end = _after(t, ">", j);
      }
      if (end >= 0)
      {
        if (i > textStart)
          sink.text(textStart, i, false);
        sink.text(i, end, true);
        i = textStart = end;
        continue;
      }
      if (t.startsWith("</", i) && i + 2 < n && _nameStart(t.charAt(i + 2)))
      {
        int j = i + 2;
        while (j < n && _nameChar(t.charAt(j)))
          j++;
        int k = t.indexOf('>', j);
        if (k < 0)
        {
          i++;
          continue;
        }
        if (i > textStart)
          sink.text(textStart, i, false);
        sink.endTag(i, k + 1, t.substring(i + 2, j));
        i = textStart = k + 1;
        continue;
      }
      if (i + 1 < n && _nameStart(t.charAt(i + 1)))
      {
        List<String[]> attrs = new ArrayList<>();
        int[] endAndEmpty = _startTag(t, i, attrs);
        if (endAndEmpty == null)
        {
          i++;
          continue;
        }
        int j = i + 1;
        while (j < n && _nameChar(t.charAt(j)))
          j++;
        String name = t.substring(i + 1, j);
        if (i > textStart)
          sink.text(textStart, i, false);
        boolean empty = endAndEmpty[1] == 1;
        sink.startTag(i, endAndEmpty[0], name, attrs, empty);
        i = textStart = endAndEmpty[0];
        if (html && !empty && RAW_TEXT.contains(name.toLowerCase()))
        {
          int close = t.toLowerCase().indexOf("</" + name.toLowerCase(), i);
          if (close < 0)
            close = n;
          if (close > i)
            sink.text(i, close, false);
          i = textStart = close;
        }
        continue;
      }
      i++;
    }
    if (n > textStart)
      sink.text(textStart, n, false);
  }

  private static int _skipJsp(String t, int k)
  {
    int m = t.indexOf("%>", k + 2);
    return m < 0 ? -1 : m + 2;
  }

  /** Reads a start tag at i: {end offset, 1 if it ends with "/>"}, or null when it is not one. */
  private static int[] _startTag(String t, int i, List<String[]> attrs)
  {
    int n = t.length();
    int j = i + 1;
    while (j < n && _nameChar(t.charAt(j)))
      j++;
    while (true)
    {
      while (j < n && Character.isWhitespace(t.charAt(j)))
        j++;
      if (j >= n)
        return null;
      char c = t.charAt(j);
      if (c == '>')
        return new int[] { j + 1, 0 };
      if (c == '/' && j + 1 < n && t.charAt(j + 1) == '>')
        return new int[] { j + 2, 1 };
      if (t.startsWith("<%", j))
      {
        j = _skipJsp(t, j);
        if (j < 0)
          return null;
        continue;
      }
      if (c == '<')
        return null;
      int ns = j;
      while (j < n && !Character.isWhitespace(t.charAt(j)) && "=>/\"'<".indexOf(t.charAt(j)) < 0)
        j++;
      if (j == ns)
      {
        j++;
        continue;
      }
      String name = t.substring(ns, j);
      while (j < n && Character.isWhitespace(t.charAt(j)))
        j++;
      String value = "";
      if (j < n && t.charAt(j) == '=')
      {
        j++;
        while (j < n && Character.isWhitespace(t.charAt(j)))
          j++;
        if (j >= n)
          return null;
        char q = t.charAt(j);
        if (q == '"' || q == '\'')
        {
          int k = j + 1;
          while (k < n && t.charAt(k) != q)
          {
            if (t.startsWith("<%", k))
            {
              k = _skipJsp(t, k);
              if (k < 0)
                return null;
            }
            else
              k++;
          }
          if (k >= n)
            return null;
          value = t.substring(j + 1, k);
          j = k + 1;
        }
        else
        {
          int k = j;
          while (k < n && !Character.isWhitespace(t.charAt(k)) && t.charAt(k) != '>' &&
                 !(t.charAt(k) == '/' && k + 1 < n && t.charAt(k + 1) == '>'))
          {
            if (t.startsWith("<%", k))
            {
              k = _skipJsp(t, k);
              if (k < 0)
                return null;
            }
            else
              k++;
          }
          value = t.substring(j, k);
          j = k;
        }
      }
      attrs.add(new String[] { name, _decode(value) });
    }
  }

  private static final Pattern ENTITY = Pattern.compile("&(amp|lt|gt|quot|apos|#\\d+|#x[0-9a-fA-F]+);");

  private static String _decode(String v)
  {
    if (v.indexOf('&') < 0)
      return v;
    Matcher m = ENTITY.matcher(v);
    StringBuffer sb = new StringBuffer();
    while (m.find())
    {
      String g = m.group(1);
      String r;
      switch (g)
      {
        case "amp": r = "&"; break;
        case "lt": r = "<"; break;
        case "gt": r = ">"; break;
        case "quot": r = "\""; break;
        case "apos": r = "'"; break;
        default:
          int cp = g.startsWith("#x") ? Integer.parseInt(g.substring(2), 16) : Integer.parseInt(g.substring(1));
          r = new String(Character.toChars(cp));
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(r));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // ----------------------------------------------------------------- writing

  private static final class NsScope
  {
    final NsScope parent;
    final Map<String, String> decls = new TreeMap<>();

    NsScope(NsScope parent)
    {
      this.parent = parent;
    }

    String lookup(String prefix)
    {
      for (NsScope s = this; s != null; s = s.parent)
        if (s.decls.containsKey(prefix))
          return s.decls.get(prefix);
      return "xml".equals(prefix) ? XML_NS : null;
    }
  }

  private void _write(Node n, StringBuilder out, NsScope scope)
  {
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE:
        _writeElement((Element) n, out, scope);
        break;
      case Node.TEXT_NODE:
        if (Boolean.TRUE.equals(n.getUserData(RAW)))
          out.append(n.getNodeValue());
        else
          out.append(_escape(n.getNodeValue(), false));
        break;
      case Node.CDATA_SECTION_NODE:
        out.append("<![CDATA[").append(n.getNodeValue()).append("]]>");
        break;
      case Node.COMMENT_NODE:
        if (Boolean.TRUE.equals(n.getUserData(RAW)))
          out.append(n.getNodeValue());
        else
          out.append("<!--").append(n.getNodeValue()).append("-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.append("<?").append(n.getNodeName());
        if (n.getNodeValue() != null && n.getNodeValue().length() > 0)
          out.append(' ').append(n.getNodeValue());
        out.append("?>");
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.append('&').append(n.getNodeName()).append(';');
        break;
      case Node.DOCUMENT_FRAGMENT_NODE:
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
          _write(c, out, scope);
        break;
      default:
        break;
    }
  }

  private void _writeElement(Element el, StringBuilder out, NsScope parentScope)
  {
    if (Boolean.TRUE.equals(el.getUserData(SYNTHETIC)))
    {
      for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
        _write(c, out, parentScope);
      return;
    }
    NsScope scope = _lenient ? null : new NsScope(parentScope);
    Map<String, String> attrs = _attrMap(el);
    if (scope != null)
    {
      NamedNodeMap nm = el.getAttributes();
      for (int i = 0; i < nm.getLength(); i++)
      {
        Attr a = (Attr) nm.item(i);
        if (XMLNS_NS.equals(a.getNamespaceURI()))
          scope.decls.put("xmlns".equals(a.getName()) ? "" : a.getLocalName(), a.getValue());
      }
    }
    SrcInfo si = _src(el);
    String qname = el.getNodeName();
    boolean hasKids = el.hasChildNodes();
    int start = out.length();
    boolean empty;
    if (si != null && si.attrs.equals(attrs) && _tagName(si.startTag).equals(qname))
    {
      String tag = si.startTag;
      empty = tag.endsWith("/>");
      if (empty && hasKids)
      {
        tag = tag.substring(0, tag.length() - 2) + ">";
        empty = false;
      }
      out.append(tag);
    }
    else
    {
      out.append('<').append(qname);
      NamedNodeMap nm = el.getAttributes();
      List<Attr> ordered = new ArrayList<>();
      if (si != null)
        for (String name : si.attrs.keySet())
          if (el.getAttributeNode(name) != null)
            ordered.add(el.getAttributeNode(name));
      for (int i = 0; i < nm.getLength(); i++)
        if (!ordered.contains(nm.item(i)))
          ordered.add((Attr) nm.item(i));
      if (scope != null)
        _declareNamespaces(el, ordered, scope, out);
      for (Attr a : ordered)
        out.append(' ').append(a.getName()).append("=\"").append(_escape(a.getValue(), true)).append('"');
      if (!hasKids && (!_lenient || qname.indexOf(':') > 0))
      {
        out.append("/>");
        empty = true;
      }
      else
      {
        out.append('>');
        empty = false;
      }
    }
    int startTagEnd = out.length();
    for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
      _write(c, out, scope);
    String endTag = null;
    if (!empty)
    {
      if (!_lenient)
        endTag = "</" + qname + ">";
      else if (si != null && si.endTag != null && _tagName(si.endTag.substring(1)).equalsIgnoreCase(qname))
        endTag = si.endTag;
      else if (si != null && si.endTag == null && !si.startTag.endsWith("/>"))
        endTag = null;
      else if (VOID.contains(qname.toLowerCase()) && !hasKids)
        endTag = null;
      else
        endTag = "</" + qname + ">";
      if (endTag != null)
        out.append(endTag);
    }
    _setSrc(el, out.substring(start, startTagEnd), endTag, start, startTagEnd);
  }

  private static String _tagName(String tag)
  {
    int j = 1;
    while (j < tag.length() && _nameChar(tag.charAt(j)))
      j++;
    return tag.substring(1, j);
  }

  private void _declareNamespaces(Element el, List<Attr> attrs, NsScope scope, StringBuilder out)
  {
    String ns = el.getNamespaceURI();
    String prefix = el.getPrefix() == null ? "" : el.getPrefix();
    String bound = scope.lookup(prefix);
    if (ns != null && !ns.equals(bound))
    {
      out.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix).append("=\"").append(_escape(ns, true)).append('"');
      scope.decls.put(prefix, ns);
    }
    else if (ns == null && prefix.length() == 0 && bound != null && bound.length() > 0)
    {
      out.append(" xmlns=\"\"");
      scope.decls.put("", "");
    }
    for (Attr a : attrs)
    {
      String ans = a.getNamespaceURI();
      String ap = a.getPrefix();
      if (ans == null || XMLNS_NS.equals(ans) || XML_NS.equals(ans) || ap == null)
        continue;
      if (!ans.equals(scope.lookup(ap)))
      {
        out.append(" xmlns:").append(ap).append("=\"").append(_escape(ans, true)).append('"');
        scope.decls.put(ap, ans);
      }
    }
  }

  private static String _escape(String s, boolean attr)
  {
    if (s == null)
      return "";
    StringBuilder sb = null;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      String r = null;
      if (c == '&')
        r = "&amp;";
      else if (c == '<')
        r = "&lt;";
      else if (c == '>' && !attr)
        r = "&gt;";
      else if (c == '"' && attr)
        r = "&quot;";
      if (r != null && sb == null)
        sb = new StringBuilder(s.substring(0, i));
      if (sb != null)
      {
        if (r != null)
          sb.append(r);
        else
          sb.append(c);
      }
    }
    return sb == null ? s : sb.toString();
  }

  /** Lenient pages: elements made with a tag library namespace and no prefix get the page's prefix. */
  private void _fixPrefixes(Node n)
  {
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element el = (Element) n;
      String ns = el.getNamespaceURI();
      if (ns != null && el.getPrefix() == null && !ns.startsWith("http://www.w3.org/"))
      {
        try
        {
          el.setPrefix(_prefixFor(ns));
        }
        catch (DOMException e)
        {
          // keep it unprefixed
        }
      }
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      _fixPrefixes(c);
  }

  private String _prefixFor(String ns)
  {
    if (JSP_NAMESPACE.equals(ns))
      return "jsp";
    for (Map.Entry<String, String> e : _taglibs.entrySet())
      if (e.getValue().equals(ns))
        return e.getKey();
    Matcher m = STRUTS_TAGS.matcher(ns);
    String key = null;
    if (m.matches())
    {
      key = m.group(1);
      for (Map.Entry<String, String> e : _taglibs.entrySet())
        if (e.getValue().contains("struts-" + key) || e.getValue().contains("tags-" + key))
          return e.getKey();
    }
    if (key == null)
    {
      String s = ns.replaceAll("[/.]+$", "");
      key = s.substring(s.lastIndexOf('/') + 1).replaceAll("\\.tld$", "").replaceAll("[^A-Za-z0-9]", "");
      if (key.length() == 0 || !Character.isLetter(key.charAt(0)))
        key = "t" + key;
    }
    String prefix = key;
    for (int i = 2; _taglibs.containsKey(prefix); i++)
      prefix = key + i;
    _taglibs.put(prefix, ns);
    _newDirectives.append("<%@ taglib uri=\"").append(ns).append("\" prefix=\"").append(prefix).append("\"%>\n");
    return prefix;
  }

  // ----------------------------------------------------------------- helpers

  private void _changed()
  {
    if (_changeHook != null)
      _changeHook.run();
  }

  private String _prologSignature()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(_decl).append('|').append(_docTypeName).append('|').append(_publicId).append('|').append(_systemId);
    Element root = _doc == null ? null : _doc.getDocumentElement();
    if (_doc != null)
      for (Node n = _doc.getFirstChild(); n != null; n = n.getNextSibling())
        if (n != root && n.getNodeType() != Node.DOCUMENT_TYPE_NODE)
          sb.append('|').append(n.getNodeType()).append(n.getNodeValue()).append(n == root ? "" : "@" + System.identityHashCode(n));
    sb.append("|root@").append(System.identityHashCode(root));
    return sb.toString();
  }

  private int _endOf(Element root, StringBuilder out)
  {
    SrcInfo si = _src(root);
    if (si.startTag.endsWith("/>") && !root.hasChildNodes())
      return si.startTagEnd;
    int i = out.lastIndexOf("</" + root.getNodeName());
    int j = i < 0 ? -1 : out.indexOf(">", i);
    return j < 0 ? out.length() : j + 1;
  }

  private static Map<String, String> _attrMap(Element el)
  {
    Map<String, String> m = new LinkedHashMap<>();
    NamedNodeMap nm = el.getAttributes();
    for (int i = 0; i < nm.getLength(); i++)
      m.put(nm.item(i).getNodeName(), nm.item(i).getNodeValue());
    return m;
  }

  private void _setSrc(Element el, String startTag, String endTag, int start, int startTagEnd)
  {
    SrcInfo si = new SrcInfo();
    si.startTag = startTag;
    si.endTag = endTag;
    si.start = start;
    si.startTagEnd = startTagEnd;
    Map<String, String> attrs = _attrMap(el);
    // keep the written order of attributes for later rewrites of this tag
    List<String[]> order = new ArrayList<>();
    _startTag(startTag + (startTag.endsWith(">") ? "" : ">"), 0, order);
    Map<String, String> ordered = new LinkedHashMap<>();
    for (String[] a : order)
      if (attrs.containsKey(a[0]))
        ordered.put(a[0], attrs.get(a[0]));
    ordered.putAll(attrs);
    si.attrs = ordered;
    el.setUserData(SRC, si, null);
  }

  private static SrcInfo _src(Element el)
  {
    return el == null ? null : (SrcInfo) el.getUserData(SRC);
  }

  private static Element _nearestElement(Node n)
  {
    while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
      n = n.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) n).getOwnerElement() : n.getParentNode();
    return (Element) n;
  }

  private int[] _lineStarts()
  {
    if (_lineStarts == null)
    {
      List<Integer> starts = new ArrayList<>();
      starts.add(0);
      String t = _text;
      for (int i = 0; i < t.length(); i++)
      {
        char c = t.charAt(i);
        if (c == '\n' || (c == '\r' && (i + 1 >= t.length() || t.charAt(i + 1) != '\n')))
          starts.add(i + 1);
      }
      _lineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
    }
    return _lineStarts;
  }

  private int _lineOf(int offset)
  {
    int[] ls = _lineStarts();
    int i = Arrays.binarySearch(ls, offset);
    return i >= 0 ? i : -i - 2;
  }

  private static boolean _isSpace(Node n)
  {
    return n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0;
  }

  private static boolean _isNewlineSpace(Node n)
  {
    return _isSpace(n) && n.getNodeValue().indexOf('\n') >= 0;
  }

  private static String _indentOf(Node n)
  {
    Node prev = n.getPreviousSibling();
    if (prev != null && _isNewlineSpace(prev))
    {
      String v = prev.getNodeValue();
      return v.substring(v.lastIndexOf('\n') + 1);
    }
    return "";
  }

  private static String _childIndent(Element parent)
  {
    for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE && c.getPreviousSibling() != null && _isNewlineSpace(c.getPreviousSibling()))
        return _indentOf(c);
    return _indentOf(parent) + "  ";
  }

  /** Indents a new element's element-only content (a detached subtree, so no events). */
  private void _pretty(Element el, String indent)
  {
    if (el.getParentNode() == null)
      _prettyChild(el, indent);
  }

  private void _prettyChild(Element el, String indent)
  {
    boolean elementsOnly = el.getFirstChild() != null;
    for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() != Node.ELEMENT_NODE)
        elementsOnly = false;
    if (!elementsOnly)
      return;
    String inner = indent + "  ";
    Document doc = el.getOwnerDocument();
    List<Node> kids = new ArrayList<>();
    for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
      kids.add(c);
    for (Node c : kids)
    {
      el.insertBefore(doc.createTextNode("\n" + inner), c);
      _prettyChild((Element) c, inner);
    }
    el.appendChild(doc.createTextNode("\n" + indent));
  }
}
