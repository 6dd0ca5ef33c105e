/*
 * Presents several action-mapping sections as one, fanning each lookup, listing and removal out to
 * the members of the list given at construction. The first member supplies the XML model and
 * element that the inherited base-class behaviour works on, so the list must be non-empty and its
 * first entry an ActionMappingsImpl.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;

public class MultipleActionMappingsImpl extends ActionMappingsImpl
{
  /**
   * Holds the caller's list itself rather than a copy, so later changes to that list change what
   * this object searches.
   */
  private List /* of type ActionMappings */ _actionMappings;

  public MultipleActionMappingsImpl(List actionMappings)
  {
    if ((actionMappings == null) || (actionMappings.isEmpty()))
      throw new IllegalArgumentException("null action mappings");
    
    _actionMappings = actionMappings;
    setXmlModel(getFirstActionMappings().getXmlModel());
    setElement(getFirstActionMappings().getElement());
  }

  public Action findAction(String path)
  {
    Iterator iter = _actionMappings.iterator();
    Action found = null;
    Action current = null;

    // Every member is asked, and a later hit overwrites an earlier one. If two members both map
    // "/login", the one later in the list is returned.
    while (iter.hasNext())
    {
      current = ((ActionMappings)iter.next()).findAction(path);      

      if (current != null)
        found = current;
    }

    return found;
  }

  public List findActions()
  {
    Iterator iter = _actionMappings.iterator();
    ArrayList all = new ArrayList();

    while (iter.hasNext())
    {
      List aml = ((ActionMappings)iter.next()).findActions();

      if (aml != null)
        all.addAll(aml);          
    }

    // Returns null rather than an empty list when no member yields any action.
    if (all.size() > 0)
      return Collections.unmodifiableList(all);

    return null;
  }

  public boolean removeAction(Action action)
  {
    Iterator iter = _actionMappings.iterator();
    boolean success = false;

    // Stops at the first member that reports a removal, so later members are not asked.
    while (iter.hasNext())
    {
      if (((ActionMappings)iter.next()).removeAction(action))
      {
        success = true;
        break;
      }
    }    

    return success;
  }

  public boolean removeAction(String path)
  {
    return removeAction(findAction(path));
  }

  private ActionMappingsImpl getFirstActionMappings()
  {
    return (ActionMappingsImpl)_actionMappings.get(0);
  }
}
