package oracle.adfdt.controller.struts.view.jsp;

import java.util.HashMap;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.jdevimpl.webapp.model.content.ContentFactory;
import oracle.jdevimpl.webapp.model.content.dom.GenericContentFactory;
import oracle.jdevimpl.webapp.model.content.dom.GenericNode;

/**
 * Content factory mapping Struts message tags to leaf elements.
 */
public class StrutsContentFactory implements ContentFactory
{
  /**
   * Maps exact tag names, bare or with the bean prefix, to the class to create. Lookup is
   * case-sensitive.
   */
  private static final HashMap _mTagToClass = new HashMap();
  
  static {
    initInternal();
  }
  
  private static void initInternal() 
  {
    // The class is loaded once and cached. If it is missing, NoClassDefFoundError is thrown while
    // this class initializes. leafElementClass has no initializer, so the cached value survives
    // although it is declared after this block.
    _mTagToClass.put("message", leafElementClass != null ? leafElementClass : (leafElementClass = loadClass("oracle.jdevimpl.webapp.model.content.dom.LeafElement")) );
    _mTagToClass.put("bean:message", leafElementClass != null ? leafElementClass : (leafElementClass = loadClass("oracle.jdevimpl.webapp.model.content.dom.LeafElement")) );
  }
  
  public StrutsContentFactory()
  {
    super();
  }
  
  /**
   * Tags not in the map, and classes that cannot be instantiated, fall back to the generic
   * factory.
   */
  public GenericNode create(String name, String uri, GrammarProvider grammarProvider) 
  {
    GenericNode content = createImpl(name);
    if (content == null) 
      content = GenericContentFactory.getInstance().create(name, uri, grammarProvider);
    
    return content;
  }
  
  private static GenericNode createImpl(String tagName) 
  {
    Class clazz = (Class)_mTagToClass.get(tagName);
    return instantiate(clazz);
  }
  
  private static GenericNode instantiate(Class clazz) 
  {
    if (clazz == null)
    {
      return null;
    }
    // Classes that cannot be instantiated yield null.
    try 
    {
      // The mapped class needs an accessible no-argument constructor, or null is returned.
      return (GenericNode)clazz.newInstance();
    } 
    catch (Exception e) 
    {
      return null;
    }
  }
  
  /**
   * Loads the class <code>className</code> and returns it.
   * @param className A fully qualified class name
   * @return The class that was loaded
   * @throws NoClassDefFoundError If the class cannot be found
   */
  static Class loadClass (String className) 
  {
    try 
    {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) 
    {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
  
  static Class leafElementClass;
}
