/*
 * Runs custom validation over a Struts configuration document during the IDE's syntax check and
 * reports each problem to the check-syntax log with a source position. performCustomValidation
 * gets the default validator callback from the XML model of the IDE context. It walks the document
 * depth-first through validateElement and passes every problem to ValidationExceptionAdapter. The
 * adapter turns the invalid DOM node of each ValidationException into a 1-based line and column,
 * using the DOM model's text offsets and the source buffer's line map. The text buffer is acquired
 * before the walk and released afterwards, so the adapter may use it only during that walk.
 */
package oracle.adfdt.controller.struts.addin;

import oracle.bali.xml.addin.CheckSyntaxLog;
import oracle.bali.xml.addin.CheckSyntaxPlugin;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.validator.ValidationException;
import oracle.bali.xml.validator.ValidatorCallback;
import oracle.ide.Context;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class StrutsCheckSyntaxPlugin implements CheckSyntaxPlugin
{
  private Class _nodeClass;
  
  public StrutsCheckSyntaxPlugin(Class nodeClass)
  {
    // Accepts XMLSourceNode itself or any subclass; the Class object is looked up once and cached
    // in the static field. A null nodeClass makes isAssignableFrom throw NullPointerException
    // instead of the IllegalArgumentException.
    if (!(xmlSourceNodeClass != null ? xmlSourceNodeClass : (xmlSourceNodeClass = classForName("oracle.bali.xml.addin.XMLSourceNode"))).isAssignableFrom(nodeClass))
      throw new IllegalArgumentException("nodeClass must be an instance of XMLSourceNode");
    _nodeClass = nodeClass;
  }
  
  public void performCustomValidation(Context ideContext, XMLSourceNode xmlSourceNode, Document doc, CheckSyntaxLog checkSyntaxLog)
  {
    // With no source node, or with no document further down, nothing is validated and nothing is
    // logged.
    if (xmlSourceNode == null)
      return;
    
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(ideContext);
    XmlModel xmlModel = xmlContext.getModel();
    XmlMetadataResolver metadataResolver = xmlModel.getXmlMetadataResolver();    
    ValidatorCallback validator = metadataResolver.getDefaultValidatorCallback();
    
    if (doc == null)
      return;
    Element element = doc.getDocumentElement();
    // This buffer backs the adapter's offset range check and line map; releasing it in finally
    // pairs every acquire with a release even when a validator throws.
    TextBuffer textBuffer = xmlSourceNode.acquireTextBuffer();
    try
    {
      ErrorHandler handler = new ValidationExceptionAdapter(checkSyntaxLog,
                                                            xmlModel.getDomModel(),
                                                            textBuffer);
      validateElement(validator, element, handler);
    }
    finally
    {
      xmlSourceNode.releaseTextBuffer();
    }
  }

  /**
   * Visits the element itself, then each of its attributes, then recurses into child elements
   * only, so text, comments and processing instructions never reach the validator; recursion depth
   * follows element nesting.
   */
  private void validateElement(ValidatorCallback validator, Element element, ErrorHandler error)
  {
    validator.validateElement(element, error);
    NamedNodeMap attrMap = element.getAttributes();
    if (attrMap != null)
    { 
      int length = attrMap.getLength();
      for (int i = 0; i < length; i++)
      {
        Attr attr = (Attr) attrMap.item(i);
        if (attr != null)
        {
          validator.validateAttribute(attr, error);
        }
      }
    }
    
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
    {
      short type = child.getNodeType();
      if (type == Node.ELEMENT_NODE)
        validateElement(validator, (Element) child, error);
    }
  }

  static Class xmlSourceNodeClass;
  /**
   * Resolves a class by name for the cached static field; a missing class becomes
   * NoClassDefFoundError, so callers need not handle a checked exception.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Adapts SAX error callbacks to CheckSyntaxLog, adding a position when the exception is a
   * ValidationException that names an invalid node.
   */
  private class ValidationExceptionAdapter
    implements ErrorHandler
  {
    private final CheckSyntaxLog _log;
    private final DomModel _domModel;
    private final TextBuffer _textBuffer;
    private final LineMap _lineMap;

    public ValidationExceptionAdapter(CheckSyntaxLog log, 
                                      DomModel domModel,
                                      TextBuffer textBuffer)
    {
      _log = log;
      _domModel = domModel;
      _textBuffer = textBuffer;
      _lineMap = textBuffer.getLineMap();
    }

    // Fatal errors are reported like ordinary errors.
    public void fatalError(SAXParseException exception)
    {
      error(exception);
    }

    public void error(SAXParseException exception)
    {
      if(exception instanceof ValidationException)
      {
        ValidationException validException = (ValidationException)exception;

        // The position stays 0,0 when there is no node or its offset falls outside the buffer, for
        // example an offset of -1.
        int line = 0,column = 0;

        Node node = validException.getInvalidNode();
        if(node != null)
        {
          int offset = _domModel.getTextOffset(DomPositionFactory.before(node));
          // ensure offset is within this text buffer
          if(offset >= 0 && offset < _textBuffer.getLength())
          {
            line = _lineMap.getLineFromOffset(offset);
            column = offset - _lineMap.getLineStartOffset(line);
            // CheckSyntaxLog is 1-based.
            line++;
            column++;
          }
        }

        _log.error(validException.getLocalizedMessage(), line, column);
      }
      else
      {
        // Other SAX exceptions go to the log unchanged, carrying whatever position they already
        // hold.
        _log.error(exception);
      }
    }

    public void warning(SAXParseException exception)
    {
      if(exception instanceof ValidationException)
      {
        ValidationException validException = (ValidationException)exception;

        // Same position lookup as in error, but the result is logged as a warning.
        int line = 0,column = 0;

        Node node = validException.getInvalidNode();
        if(node != null)
        {
          int offset = _domModel.getTextOffset(DomPositionFactory.before(node));
          // ensure offset is within this text buffer
          if(offset >= 0 && offset < _textBuffer.getLength())
          {
            line = _lineMap.getLineFromOffset(offset);
            column = offset - _lineMap.getLineStartOffset(line);
            // CheckSyntaxLog is 1-based.
            line++;
            column++;
          }
        }
        
        _log.warning(validException.getLocalizedMessage(), line, column);
      }
      else
      {
        _log.warning(exception);
      }
    }
  } // end class ValidationExceptionAdapter
}
