package oracle.adfdt.controller.struts.diagram.redact;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.adfdt.controller.diagram.redact.BaseRedactor;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

/**
 * <code>StrutsActionRedactor</code> provides a <code>BaseRedactor</code>
 * implementation that handles the ActionNode shape.
 */

public class StrutsActionRedactor extends BaseRedactor 
{

  /**
   * Creates a new <code>StrutsActionRedactor</code>.
   *
   * @param ac The application context for the Diagrammer.
   * @param diagramView The current view of the diagram.
   */
  public StrutsActionRedactor( AppContext ac, DiagramView diagramView ) 
  {
    super( ac, diagramView );
  }

  /**
   * Performs the code to set the new name to the shape when the user hits a 
   * valid Enter.
   *
   * @return true if the process was successful, otherwise false.
   */
  protected boolean performProcess() throws Exception 
  {

    String name = getTextComponent().getText();
    boolean isOk = false;

    try {

      // With no diagram the new name is not applied, but the edit still counts as a success.
      Diagram d = getOwner().getDiagram();
      if ( d != null ) {
        setDisplayProperty( name );
      }
      // treat this as ok, because null diagram is ok
      else {
        isOk = true;

      }

      // Reached only when setDisplayProperty did not throw.
      isOk = true;

    } catch ( Exception dve ) {
      // there was an error message, explicitly return false
      Assert.printStackTrace( dve );
      // Any failure is logged and reported as false instead of being propagated.
      isOk = false;
    }

    // Runs on both success and failure, so the shape is always told to refresh.
    getOwner().notifyChange();   
    return isOk;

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

    super.createComponent( al );

    // Runs on the event thread after this method returns, so it replaces any text a subclass sets
    // on the component right after calling super.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() 
      {
        String value = getOwner().getName();

        JTextComponent comp = getTextComponent();
        comp.setText( value );
        comp.getCaret().setSelectionVisible( true );
        comp.setOpaque( true );
        // The selection skips a leading slash: with "/login", only "login" is selected.
        comp.setCaretPosition( ( value.startsWith( "/" ) ) ? 1 : 0 );
        comp.moveCaretPosition( comp.getText().length() );
        comp.setEnabled( true );
        comp.setVisible( true );
      }
    });
    return getTextComponent();

  }
  
  /**
   * Sets the owner of this redactor to the shape of the current diagram whose
   * primary element matches the given element.
   */
  public void setObject( ElementReference parentElement, ElementReference element ) throws CWException 
  {
    // Cleared first, so the owner stays null when no shape matches; the first match wins.
    setOwner( null );
    Diagram d = getAppContext().getCurrentDiagram();    
    // Only shapes of getNodeClass() are searched, so each subclass matches only its own shape
    // type.
    Iterator it = d.getContentMap().shapes( getNodeClass() );
    while (it.hasNext()) {
      DiagramShape shape = (DiagramShape)it.next();
      if (shape.getPrimaryElement().getReferenceID().equals( element.getReferenceID() )) {
        setOwner(shape);
        break;
      }
    }
  }

  /**
   * Get the shape handled by this redactor.
   * @return The shape handled by this redactor.
   */
  protected Class getNodeClass() 
  {
    // Looks up the StrutsActionNode class once and caches it.
    return (strutsActionNodeClass == null) ? (strutsActionNodeClass = classForName("oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode")) : strutsActionNodeClass;
  }
  
  protected void setDisplayProperty(String displayProperty) 
  {
    String name = ((BaseStrutsNode)getOwner()).getName();
    // The auto-prefix applies only when the text changed, so pressing Enter on an unchanged name
    // keeps it as it is.
    if ( ! displayProperty.equals( name ) ) {
      displayProperty = handleAutoPrefix( displayProperty );
    }
    ((BaseStrutsNode)getOwner()).setName( displayProperty );
  }
  
  protected String handleAutoPrefix(String displayProperty) 
  {
    StrutsDiagram sd = (StrutsDiagram)((BaseStrutsNode)getOwner()).getDiagram();
    // The owner's diagram must be a StrutsDiagram. Empty text is left empty, and nothing is added
    // unless the diagram's auto-prefix setting is on.
    if ( sd.getActionAutoPrefix() && displayProperty.length() > 0 ) {
      // check for '/' prefix
      char[] chars = displayProperty.toCharArray() ;
      // "login" becomes "/login"; "/login" is left as it is.
      if (chars[0] != '/') {
        displayProperty = new StringBuffer().append( "/" ).append( displayProperty).toString();
      }
    }
    return displayProperty;
  }

  /**
   * @see StrutsActionRedactor#classForName(java.lang.String)
   */
  static Class strutsActionNodeClass;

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
