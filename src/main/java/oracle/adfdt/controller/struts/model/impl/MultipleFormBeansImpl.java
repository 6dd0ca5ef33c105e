/*
 * Treats several form-bean sections as one by asking each member of the list given at construction
 * in turn. The first member provides the element and XML model used by inherited base-class
 * methods, which is why the list must hold at least one FormBeansImpl.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;

public class MultipleFormBeansImpl extends FormBeansImpl
{
  private List /* of type FormBeans */ _formBeans;
  
  public MultipleFormBeansImpl(List formBeans)
  {
    if ((formBeans == null) || (formBeans.isEmpty()))
      throw new IllegalArgumentException("null form beans");
    
    _formBeans = formBeans;
    setElement(getFirstFormBeans().getElement());
    setXmlModel(getFirstFormBeans().getXmlModel());
  }

  public FormBean findFormBean(String name)
  {
    Iterator iter = _formBeans.iterator();
    FormBean found = null;
    FormBean current = null;
        
    // All members are searched and the last match in list order is kept. With two sections both
    // defining "loginForm", the second section's bean is returned.
    while (iter.hasNext())
    {
      current = ((FormBeans)iter.next()).findFormBean(name);
      
      if (current != null)
        found = current;
    }

    return found;
  }

  public List findFormBeans()
  {
    Iterator iter = _formBeans.iterator();
    ArrayList all = new ArrayList();

    while (iter.hasNext())
    {
      List fbl = ((FormBeans)iter.next()).findFormBeans();

      if (fbl != null)
        all.addAll(fbl);
    }

    // Null signals that no member had any form bean.
    if (all.size() > 0)
      return Collections.unmodifiableList(all);

    return null;
  }

  public boolean removeFormBean(FormBean formBean)
  {
    Iterator iter = _formBeans.iterator();
    boolean success = false;
        
    while (iter.hasNext())
    {
      if (((FormBeans)iter.next()).removeFormBean(formBean))
      {
        success = true;
        break;
      }
    }

    return success;  
  }

  public boolean removeFormBean(String name)
  {
    // Looks the bean up first; when no member has the name, the null result is handed on to the
    // object overload.
    return removeFormBean(findFormBean(name));
  }

  private FormBeansImpl getFirstFormBeans()
  {
    return (FormBeansImpl)_formBeans.get(0);
  }  
}
