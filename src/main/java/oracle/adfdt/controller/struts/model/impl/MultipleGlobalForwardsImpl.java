/*
 * Merges several global-forward sections so forwards can be looked up by name, listed or removed
 * as if they came from one section. The first entry of the list given at construction supplies the
 * element and XML model used by inherited base-class code, so null or empty lists are refused.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.GlobalForwards;

public class MultipleGlobalForwardsImpl extends GlobalForwardsImpl
{
  private List /* of type GlobalForwards */ _forwards;
  
  public MultipleGlobalForwardsImpl(List forwards)
  {
    if ((forwards == null) || (forwards.isEmpty()))
      throw new IllegalArgumentException("null forwards");
    
    // Shares the caller's list rather than copying it.
    _forwards = forwards;
    setElement(getFirstGlobalForwards().getElement());
    setXmlModel(getFirstGlobalForwards().getXmlModel());
  }

  public Forward findForward(String name)
  {
    Iterator iter = _forwards.iterator();
    Forward found = null;
    Forward current = null;
    
    // A name present in several members resolves to the one found last in list order.
    while (iter.hasNext())
    {
      current = ((GlobalForwards)iter.next()).findForward(name);
      
      if (current != null)
        found = current;
    }
        
    return found;
  }

  public List findForwards()
  {
    Iterator iter = _forwards.iterator();
    ArrayList all = new ArrayList();

    while (iter.hasNext())
    {
      List fl = ((GlobalForwards)iter.next()).findForwards();

      if (fl != null)
        all.addAll(fl);
    }

    // Gives null when no forwards were gathered from any member.
    if (all.size() > 0)
      return Collections.unmodifiableList(all);
    
    return null;
  }

  public boolean removeForward(Forward forward)
  {
    Iterator iter = _forwards.iterator();
    boolean success = false;
        
    while (iter.hasNext())
    {
      if (((GlobalForwards)iter.next()).removeForward(forward))
      {
        success = true;
        break;
      }
    }

    return success;  
  }

  public boolean removeForward(String name)
  {
    // Resolves the name first; when nothing matches, null is passed to the removal overload.
    return removeForward(findForward(name));
  }

  private GlobalForwardsImpl getFirstGlobalForwards()
  {
    return (GlobalForwardsImpl)_forwards.get(0);
  }  
}
