package oracle.adfdt.controller.struts.diagram.redact;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;

/**
 * Provides a <code>BaseRedactor</code> implementation that supports the SwitchActionNode
 * shape.
 */

public class SwitchActionRedactor extends StrutsActionRedactor
{

  /**
   * Creates a new instance of <code>SwitchActionRedactor</code>.
   * 
   * @param ac The application context for the Diagrammer.
   * @param diagramView The current view of the diagram.
   */
  public SwitchActionRedactor(AppContext ac, DiagramView diagramView) 
  {
    super(ac, diagramView);
  }
  
  /**
   * Get the shape handled by this redactor.
   * @return The shape handled by this redactor.
   */
  protected Class getNodeClass() 
  {
    // Makes setObject match only SwitchActionNode shapes. All other editing behaviour, including
    // the "/" auto-prefix, comes from StrutsActionRedactor. The class is cached after the first
    // lookup.
    return (switchActionNodeClass == null) ? (switchActionNodeClass = classForName("oracle.adfdt.controller.struts.diagram.shape.SwitchActionNode")) : switchActionNodeClass;
  }
  
  /**
   * @see SwitchActionRedactor#classForName(java.lang.String)
   */  
  static Class switchActionNodeClass;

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
