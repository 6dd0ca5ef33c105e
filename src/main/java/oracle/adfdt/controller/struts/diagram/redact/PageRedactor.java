package oracle.adfdt.controller.struts.diagram.redact;

import java.awt.Component;
import java.awt.event.ActionListener;

import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;

/**
 * Provides a <code>BaseRedactor</code> implementation that supports the PageNode
 * shape.
 */

public class PageRedactor extends StrutsActionRedactor
{

  /**
   * Creates a new instance of <code>PageRedactor</code>.
   * 
   * @param ac The application context for the Diagrammer.
   * @param diagramView The current view of the diagram.
   */
  public PageRedactor(AppContext ac, DiagramView diagramView) 
  {
    super(ac, diagramView);
  }

  /**
   * Create the <code>java.awt.Component</code>.  This is added by the calling
   * <code>DiagramView</code>, and displayed in an overlaid panel.
   *
   * @param al This is the listener the marks the Redactor inactive by setting
   *           its owner.
   */
  public Component createComponent( ActionListener al ) throws Exception 
  {
    // allow parents to setup the component
    super.createComponent( al );

    // The owner is cast to PageNode, so this redactor must only be attached to PageNode shapes.
    String pagePath = ((PageNode)getOwner()).getPagePath();

    getTextComponent().setText( pagePath );
    // The selection skips a leading slash, so for "/edit.jsp" characters 1 to 9 are selected and
    // typing replaces "edit.jsp" but keeps the "/".
    getTextComponent().setCaretPosition( ( pagePath.startsWith( "/" ) ) ? 1 : 0 );
    getTextComponent().moveCaretPosition( getTextComponent().getText().length() );
    getTextComponent().setEnabled( true );
    getTextComponent().setVisible( true );
    return getTextComponent();

  }
  
  /**
   * Get the shape handled by this redactor.
   * @return The shape handled by this redactor.
   */
  protected Class getNodeClass() 
  {
    // Looks up the PageNode class once and caches it in pageNodeClass.
    return (pageNodeClass == null) ? (pageNodeClass = classForName("oracle.adfdt.controller.struts.diagram.shape.PageNode")) : pageNodeClass;
  }
  
  /**
   * A <code>PageRedactor</code> doesn't prefix anything.
   */
  protected String handleAutoPrefix(String displayProperty) 
  {
    // Returns the text unchanged, so page names never get a "/" even when the diagram's action
    // auto-prefix setting is on.
    return displayProperty;
  }

  /**
   * @see PageRedactor#classForName(java.lang.String)
   */
  static Class pageNodeClass;
  
  static Class classForName(String class_name) 
  {
    try {
      // The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError,
      // keeping only its message.
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  

}
