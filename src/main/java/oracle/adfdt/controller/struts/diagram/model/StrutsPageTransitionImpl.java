/*
 * Holds the included flag for a page link and derives the link's id from its endpoints instead of
 * storing one. The component class StrutsPageTransition is looked up by name on first use and
 * cached in a static field.
 */
package oracle.adfdt.controller.struts.diagram.model;

import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.TransitionImplAdapter;

/**
 * This class provides the Impl class for a StrutsPageTransition.
 */
public class StrutsPageTransitionImpl extends TransitionImplAdapter implements IPageLink
{
  protected Class getComponentClass()
  {
    return strutsPageTransitionClass == null ?
      ( strutsPageTransitionClass =
        classForName( "oracle.adfdt.controller.struts.diagram.model.StrutsPageTransition" ) ) :
        strutsPageTransitionClass;
  }

  public String getImageLocation()
  {
    return null;
  }

  public String getToolTip()
  {
    return "";
  }

  public String getId()
  {
    // The id is rebuilt on every call, so it changes whenever an endpoint id or the included flag
    // changes.
    return bakeId();
  }
  /**
   * Both endpoints must be non-null ModelComponents; for example, source /a, hash code 42,
   * destination /b and not included give /a_LINKSEP_42_LINKSEP_/b_LINKSEP_false_LINKSEP_RESERVED.
   */
  public String bakeId()
  {
    // id built from the source id, this link's hash code, the destination id
    // and the included flag
    return new StringBuffer().
      append( (( ModelComponent ) getSourceNode() ).getId() ).
        append( "_LINKSEP_" ).
          append( this.hashCode() ).
          append( "_LINKSEP_" ).
          append( (( ModelComponent ) getDestNode() ).getId() ).
          append( "_LINKSEP_" ).
          append( isIncluded() ).
          append( "_LINKSEP_" ).
          append( "RESERVED" ).
          toString();
  }

  /**
   * Ids always come from bakeId, so a supplied id is ignored.
   */
  public void setId( String id )
  {
    // noop
  }

  public String getLabel()
  {
    return "";
  }

  public void setLabel( String label )
  {
    // noop
  }

  public boolean isIncluded()
  {
    return mIncluded;
  }

  public void setIncluded( boolean included )
  {
    mIncluded = included;
  }

  // data fields
  private boolean mIncluded = false;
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
  static Class strutsPageTransitionClass;
}
