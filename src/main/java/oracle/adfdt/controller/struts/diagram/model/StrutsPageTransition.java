/*
 * Diagram-side page link whose included flag lives in StrutsPageTransitionImpl and is reached
 * through getModelComponentImpl; getToolTip formats the lines built by getToolTipLines into a
 * one-cell HTML table naming the destination page or action path.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;

import oracle.adfdt.controller.diagram.model.TransitionAdapter;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.struts.diagram.shape.Res;

/**
 * Diagram component for a page link; its state is held by StrutsPageTransitionImpl.
 */
public class StrutsPageTransition extends TransitionAdapter implements IPageLink
{
  public String getShortLabel()
  {
    return "StrutsPageLink";
  }

  /**
   * Resolves the impl class by name on the first call and caches it in the static field; if the
   * class is missing, classForName throws NoClassDefFoundError.
   */
  protected Class getImplClass()
  {
    return strutsPageTransitionImplClass ==
      null ? ( strutsPageTransitionImplClass =
               classForName(
                 "oracle.adfdt.controller.struts.diagram.model.StrutsPageTransitionImpl" ) ) :
      strutsPageTransitionImplClass;
  }

  /**
   * Both accessors cast the paired impl to IPageLink, so the included flag is stored only in the
   * impl.
   */
  public boolean isIncluded()
  {
    // defer over to the Impl class
    IPageLink impl =( IPageLink ) getModelComponentImpl();
    return impl.isIncluded();
  }

  public void setIncluded( boolean included )
  {
    // defer over to the Impl class
    IPageLink impl =( IPageLink ) getModelComponentImpl();
    impl.setIncluded( included );
  }
  
  public String getToolTip()
  {
    ArrayList strings = getToolTipLines();
    StringBuffer buf = new StringBuffer();
    // A null or empty line list yields an empty string rather than an empty table.
    if ( strings != null && strings.size() > 0 )
    {
      buf.append( "<html>" );
      buf.append( "<body>" );
      buf.append( "<table>" );

      // we have at least one item
      buf.append( "<tr>" );
      buf.append( "<td>" );
      int length = strings.size();
      // Lines are joined with <br> except after the last, so two lines A and B give
      // <td>A<br>B</td>.
      for ( int i = 0; i < length; i++ )
      {
        buf.append( strings.get( i ) );
        if ( i < length - 1 )
        {
          // end of line
          buf.append( "<br>" );
        }
      }
      buf.append( "</td>" );
      buf.append( "</tr>" );

      buf.append( "</table>" );
      buf.append( "</body>" );
      buf.append( "</html>" );
    }

    return buf.toString();
  }
  
  protected ArrayList getToolTipLines()
  {
    // return the lines that will be formatted into a tabular output
    ArrayList strings = new ArrayList();
    strings.add( Res.getString( 25 ) );
    Vertex dst = getDestNode();
    String target = null;
    // Any destination that is not a StrutsPage is cast to StrutsAction to read its path.
    if ( dst instanceof StrutsPage )
    {
      target = (( StrutsPage ) dst ).getPath();
    }
    else
    {
      // otherwise the destination is an action
      target = (( StrutsAction ) dst ).getPath();
    }
    // The second line is resource string 23, a space, then the target path.
    strings.add( 
      new StringBuffer().
        append( Res.getString( 23 ) ).
          append( " " ).
          append( target ).toString() );
          
    return strings;
  }
    

  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  static Class strutsPageTransitionImplClass;

}
