package oracle.adfdt.controller.struts.diagram.redact;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;

/**
 * <code>StrutsForwardRedactor</code> provides a <code>BaseRedactor</code>
 * implementation that handles the Forward shape.  It overrides the
 * super class implementation of "createComponent".
 */
public class StrutsForwardRedactor extends StrutsActionRedactor
{

  /**
   * The <code>DiagramView</code> that this edit text is used for.
   */
  protected DiagramView mView = null;
  
  /**
   * Creates a new StrutsForwardRedactor.
   *
   * @param ac The application context for the Diagrammer.
   * @param diagramView The current view of the diagram.
   */
  public StrutsForwardRedactor( AppContext ac, DiagramView diagramView ) 
  {
    super( ac, diagramView );
    // A copy of the view reference is kept here for this class and its subclasses.
    mView = diagramView;
  }
   
  protected Class getNodeClass() 
  {
    // Looks up the StrutsForward class once and caches it.
    return (strutsForwardClass == null) ? (strutsForwardClass = classForName("oracle.adfdt.controller.struts.diagram.shape.StrutsForward")) : strutsForwardClass;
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

    // Set now, with no caret placement. The superclass has already queued its own update, with the
    // same name and a selection after any leading slash, which runs after this.
    String value = getOwner().getName();

    JTextComponent comp = getTextComponent();
    comp.setText( value );
    comp.getCaret().setSelectionVisible( true );
    comp.setOpaque( true );
    comp.setEnabled( true );
    comp.setVisible( true );
    return getTextComponent();

  }
  
  /**
   * The text goes straight into the forward's name, with no auto-prefix and no comparison with the
   * current name. The owner must be a StrutsForward.
   */
  protected void setDisplayProperty(String displayProperty) 
  {
    ((StrutsForward)getOwner()).setName( displayProperty );
  }
  
  protected String handleAutoPrefix(String displayProperty) 
  {
    // Forward names are never prefixed.
    return displayProperty;
  }
  
  
  /**
   * @see StrutsForwardRedactor#classForName(java.lang.String)
   */
  static Class strutsForwardClass;

  static Class classForName(String class_name) 
  {
    try {
      // A class that cannot be loaded becomes a NoClassDefFoundError.
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
