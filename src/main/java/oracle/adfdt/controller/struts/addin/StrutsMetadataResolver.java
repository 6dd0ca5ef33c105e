/*
 * Decides how Struts config elements look and behave in the XML editor. It picks palette icons for
 * action elements by classifying each action, and hands out one lazily built EL databinding
 * handler. It labels message-resources elements with their key and hides the forward child from
 * the creatable children of page-forward actions. Each override handles only its Struts case and
 * otherwise falls back to the inherited resolver. Icons are cached by full resource path in a map
 * shared by all instances. The display-name and child-key methods read the DOM under the model's
 * read lock, which is released in finally.
 */
package oracle.adfdt.controller.struts.addin;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.share.collection.OptimisticHashMap;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.base.binding.ELDatabindingHandler;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.ide.model.Project;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Override of XmlMetadataResolver specific for struts navigation editors.
 */
public class StrutsMetadataResolver extends XmlMetadataResolver 
{
  /**
   * Per-resolver handler, built on the first databinding request and then returned for every node
   * and key.
   */
  private ELDatabindingHandler _elHandler;
  
  // ============= Static Variables ================
  private static final String _sIconLocation = "/oracle/adfdt/controller/struts/addin/images/";
  private static final String _sDataAction = "data-action.png";
  private static final String _sPageForward = "page-forward.png";
  private static final String _sDataForwardAction = "data-page.png";  
  private static final String _sIncludeAction = "include-action.gif";  
  private static final String _sSwitchAction = "switch-action.png";  
  
  /**
   * Maps a full resource path to its ImageIcon, or to _NO_ICON when no image was produced for it;
   * the map is static, so all resolvers share it.
   */
  private static final OptimisticHashMap _sActionIconMap = new OptimisticHashMap(5);
  /**
   * Marker value stored for paths that gave no image; the lookup treats it like a miss, so loading
   * is tried again on the next call.
   */
  private static final Object _NO_ICON = new Object();
  

  public StrutsMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    super(evaluator, model);
  }
 
  @Override
  protected XmlMetadataResolver createResolver( MetadataEvaluator evaluator, AbstractModel model ) 
  {
    // Returning this subclass keeps resolvers built from this one applying the Struts icon, label
    // and child rules.
    return new StrutsMetadataResolver( evaluator, model );
  }
 
  /**
   * Overriding the default icon for the action tag in the palette. 
   */
  @Override
  public Icon getSmallIcon( Node node ) 
  {
    XmlModel m = (XmlModel) getModel();
    // Null here, meaning the node is not an element, leaves the icon to the inherited resolver.
    Element e = ModelUtils.asElement(m, node);

    if (e == null)
    {
      return super.getSmallIcon(node);
    }
    
    String tag = ModelUtils.getNodeName(m, e);
    if (!tag.equals("action"))
    {
      return super.getSmallIcon(node);
    }
    
    XmlKey nodeKey = getNodeXmlKey(e);
    String imageLocation = null;
    
    JDevXmlContext xmlContext = (JDevXmlContext) m.getContext();
    Project project = xmlContext.getProject();

    Action action = new ActionImpl(m, e);
    
    // Clearing at the end depends on this result, so the class cache is cleared only when this
    // call reported that it needs clearing.
    boolean needToClear = ModelUtils.createJavaClassCache(project);

    // The checks run in a fixed order and the first match wins. For example, an action that is
    // both a data action and a data-forward action gets data-page.png, and one that is a data
    // action but not a data-forward action gets data-action.png.
    if (ModelUtils.isDataAction(project, action))
    {
      if ( ModelUtils.isDataForwardAction( project, action ) ) 
      {
        imageLocation = _sDataForwardAction;
      }
      else
      {
        imageLocation = _sDataAction; 
      }
    }
    else if (ModelUtils.isPageForward(action))
    {
      imageLocation = _sPageForward;
    }
    else if (ModelUtils.isIncludeAction(action))
    {
      imageLocation = _sIncludeAction;
    }
    else if (ModelUtils.isSwitchAction(project, action))
    {
      imageLocation = _sSwitchAction;
    }
    if (needToClear)
    {
      ModelUtils.clearJavaClassCache();
    }
    
    // Actions matching none of the five kinds use the inherited icon and are not cached here.
    if (imageLocation == null)
    {
      return super.getSmallIcon(node);
    }
    else
    {
      // For example, a page forward resolves to
      // "/oracle/adfdt/controller/struts/addin/images/page-forward.png", which is also the cache
      // key.
      imageLocation = _sIconLocation + imageLocation;
    }
    
    Image image = null;  
    Object icon = _sActionIconMap.get(imageLocation);
    // A real cached icon is returned at once; a miss or the _NO_ICON marker falls through to
    // loading.
    if (icon != null && icon != _NO_ICON)
    {
      return (Icon) icon;
    }
    
    // The image stays null only when the resource URL is not found, which is the only case that
    // reaches the fallback below.
    URL url = StrutsMetadataResolver.class.getResource(imageLocation);
    if (url != null)
      image = Toolkit.getDefaultToolkit().getImage(url);
 
    // See if user wants to override the icon for the target namespace.
    if ( image == null ) 
    {
      String namespace = nodeKey.getTargetNamespace();
      GrammarProvider provider = xmlContext.getGrammarProvider();
      Grammar grammar = provider.getGrammarForNamespace(namespace);
      // The fallback looks the same path up relative to the grammar class for the element's target
      // namespace, or this class when there is no grammar.
      Class resourceClass = grammar != null ? grammar.getClass() : getClass();
      image = ImageUtils.getImageResource(resourceClass, imageLocation); 
      // The not-loaded image is compared by identity; after it, the generic node.gif is tried, and
      // if that fails too, the result is null.
      if (image == ImageUtils.getNotLoadedImage())
      {
        image = null;
        imageLocation = "/oracle/bali/xml/addin/icons/node.gif";
        image = ImageUtils.getImageResource(resourceClass, imageLocation); 
        if (image == ImageUtils.getNotLoadedImage())
        {
          image = null;
        }
      }
    }
    
    ImageIcon outIcon;
    Object iconToCache;
    if ( image != null ) 
    {
      outIcon = new ImageIcon( image );
      iconToCache = outIcon;
    }
    else 
    {
      outIcon = null;
      iconToCache = _NO_ICON;
    }

    // The entry is stored under the path last tried, which is the node.gif path when that fallback
    // ran.
    _sActionIconMap.put(imageLocation, iconToCache);
    
    return outIcon;
  }

  @Override
  protected boolean getSupportsDatabindingImpl( Node node, XmlKey name ) 
  {
    return super.getSupportsDatabindingImpl( node, name );
  }

  /**
   * Supplies a lazily created EL databinding handler for all nodes.
   */
  @Override
  protected DatabindingHandler getDatabindingHandlerImpl(Node node, XmlKey name) 
  {
    if (_elHandler == null) 
    {
      _elHandler = new ELDatabindingHandler();
    }
    
    return _elHandler;
  }
    
  /**
   * This returns a more specialized display name for message-resources.
   */
  @Override
  protected String getMediumDisplayNameImpl( Node node, XmlKey xmlKey ) 
  {
    XmlModel m = (XmlModel) getModel();
    try 
    {
      // The read lock guards the DOM reads below; the finally block releases it on every return.
      m.acquireReadLock();
      
      Element e = DomUtils.asElement( node );
      if (e == null)
      {
        return super.getMediumDisplayNameImpl(node, xmlKey);
      }
      
      String tagName = e.getNodeName();
      
      // Check for Struts sub-element.
      if (!tagName.equals("message-resources"))
      {
        return super.getMediumDisplayNameImpl(e, xmlKey);
      }

      // A key of "errors" gives "message-resources - errors"; an undefined key is replaced by the
      // localized text 22.
      String key = e.getAttributeNS(null, "key");
      if (!Utils.isDefined(key))
      {
        key = AddinArb.getString(22);
      }
      
      return new StringBuffer("message-resources - ").append(key).toString();
    }
    finally 
    {
      m.releaseReadLock();
    }
  }
    
  /**
   * Disables forward sub-element for actions that are page forwards to prevent confusion.
   */
  @Override
  protected Collection getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey) 
  {
    // A null position or parent key skips all filtering.
    if (position == null || parentKey == null)
    {
      return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
    }

    Node node = position.getTargetNode();

    XmlModel m = (XmlModel) getModel();
    try 
    {
      m.acquireReadLock();
      
      Element e = DomUtils.asElement(node);
      if (e == null || !"action".equals(e.getNodeName()))
      {
        return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
      }
      
      Action action = new ActionImpl(m, e);
      if (!ModelUtils.isPageForward(action))
      {
        return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
      }
      
      Collection kids = super.getCreateableChildrenXmlKeysImpl(position, parentKey);
      // Editing a copy leaves the inherited collection untouched.
      ArrayList newKids = new ArrayList(kids);
      for (Iterator allowed = newKids.iterator(); allowed.hasNext();)
      {
        XmlKey allowedKey = (XmlKey) allowed.next();
        if ("forward".equals(allowedKey.getLocalName()))
        {
          // Returning right after the remove means the iterator is never advanced past a
          // structural change; only the first "forward" key is dropped.
          newKids.remove(allowedKey);
          
          return newKids;
        }
      }
      
      // When no forward key is offered, the inherited list is fetched again and returned
      // unchanged.
      return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
    }
    finally 
    {
      m.releaseReadLock();
    }
  }  
}
