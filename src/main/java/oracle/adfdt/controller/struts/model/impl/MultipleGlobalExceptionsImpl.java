/*
 * Joins several global-exception sections so that exceptions can be found by key, listed or
 * removed across all of them. Each call walks the members of the list given at construction. The
 * first member's element and XML model are adopted for the inherited base-class behaviour, so the
 * list cannot be null or empty.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.GlobalExceptions;
import oracle.adfdt.controller.struts.model.StrutsException;

public class MultipleGlobalExceptionsImpl extends GlobalExceptionsImpl
{
  private List /* of type GlobalExceptions */ _exceptions;
  
  public MultipleGlobalExceptionsImpl(List exceptions)
  {
    if ((exceptions == null) || (exceptions.isEmpty()))
      throw new IllegalArgumentException("null exceptions");
    
    // The list is kept by reference, so entries the caller adds later are searched too.
    _exceptions = exceptions;
    setElement(getFirstGlobalExceptions().getElement());
    setXmlModel(getFirstGlobalExceptions().getXmlModel());
  }

  public StrutsException findException(String key)
  {
    Iterator iter = _exceptions.iterator();
    StrutsException found = null;
    StrutsException current = null;
    
    // Keeps searching after a hit; the last member holding the key decides the result.
    while (iter.hasNext())
    {
      current = ((GlobalExceptions)iter.next()).findException(key);

      if (current != null)
        found = current;
    }
        
    return found;
  }

  public List findExceptions()
  {
    Iterator iter = _exceptions.iterator();
    ArrayList all = new ArrayList();

    while (iter.hasNext())
    {
      List exl = ((GlobalExceptions)iter.next()).findExceptions();

      if (exl != null)
        all.addAll(exl);
    }

    // Null, not an empty list, when none of the members lists an exception.
    if (all.size() > 0)
      return Collections.unmodifiableList(all);
    
    return null;
  }

  public boolean removeException(StrutsException exception)
  {
    Iterator iter = _exceptions.iterator();
    boolean success = false;
        
    while (iter.hasNext())
    {
      // Only the first member that reports success has the exception removed from it; iteration
      // ends there.
      if (((GlobalExceptions)iter.next()).removeException(exception))
      {
        success = true;
        break;
        }
    }

    return success;
  }

  public boolean removeException(String key)
  {
    return removeException(findException(key));
  }

  private GlobalExceptionsImpl getFirstGlobalExceptions()
  {
    return (GlobalExceptionsImpl)_exceptions.get(0);
  }  
}
