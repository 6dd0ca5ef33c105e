/*
 * Adapts a Struts forward to a diagram transition. Path and name are read from and written to its
 * model component, which must implement PathHolder and NameHolder, and each change fires a
 * property change. The tooltip lists the forward name, the destination's path and, when it
 * differs, the forward's own path, as HTML.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;

import oracle.adfdt.controller.diagram.model.TransitionAdapter;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.struts.diagram.shape.Res;

public class StrutsForwardTransition
  extends TransitionAdapter
  implements StrutsConfigElement, PathHolder, NameHolder
{
  public String getShortLabel()
  {
    return "StrutsForward";
  }

  public String getPath()
  {
    return ((PathHolder)getModelComponentImpl()).getPath();
  }

  /**
   * Updates and notifies only when both the new and old values are non-null and differ, so a null
   * path is never stored. Unlike setName, it fires no event when the value is unchanged.
   */
  public void setPath(String path)
  {
    String originalValue = getPath();

    // update model component
    if (path != null && originalValue != null && !path.equals(originalValue))
    {
      ((PathHolder)getModelComponentImpl()).setPath(path);
      notifyPropertyChange("path", path, originalValue);
    }
  }

  public String getName()
  {
    return ((NameHolder)getModelComponentImpl()).getName();
  }

  public void setName(String name)
  {
    String originalValue = getName();

    // update model component
    ((NameHolder)getModelComponentImpl()).setName(name);

    // notify listeners by firing of property change
    notifyPropertyChange("name", name, originalValue);
  }

  static Class strutsForwardTransitionImplClass;

  protected Class getImplClass()
  {
    return (strutsForwardTransitionImplClass == null ?
            strutsForwardTransitionImplClass =
            classForName("oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransitionImpl") : strutsForwardTransitionImplClass);
  }

  public boolean isReady()
  {
    return getModelComponentImpl().isReady();
  }

  /**
   * The lines share one table cell separated by <br>. An empty line list yields an empty string
   * rather than empty HTML.
   */
  public String getToolTip ()
  {
    ArrayList strings = getToolTipLines ();
    StringBuffer buf  = new StringBuffer ();
    if (strings != null && strings.size() > 0)
    {
      buf.append ("<html>");
      buf.append ("<body>");

      buf.append ("<table>");    // main table

        buf.append ("<tr>");

          buf.append ("<td>");

          int length = strings.size();
          for (int i=0; i < length; i ++)
          {
            buf.append (strings.get(i));
            if (i < (length - 1))
              buf.append ("<br>");
          }

          buf.append ("</td>");

        buf.append ("</tr>");

      buf.append ("</table>");

      buf.append ("</body>");
      buf.append ("</html>");
    }
    return buf.toString();
  }                   

  protected ArrayList getToolTipLines()
  {
    ArrayList strings = new ArrayList();

    strings.add(Res.getString(22) + " " +
                this.getName());
    Vertex dst = getDestNode();
    String target = null;
    // Any destination that is not a StrutsPage is assumed to be a StrutsAction.
    if (dst instanceof StrutsPage)
      target = ((StrutsPage)dst).getPath();
    else
      target = ((StrutsAction)dst).getPath();

    strings.add(Res.getString(23) + " " + target);

    String path = null;

    // Failures here, such as a null path, are swallowed, so the tooltip simply omits the path
    // line. A path equal to the target, ignoring case, is also omitted.
    try
    {
      path = getPath();
      if (!path.equalsIgnoreCase(target))
      {
        strings.add(Res.getString(24) + " " + path);
      }
    }
    catch (Exception e)
    {
    }

    return strings;
  }


  /**
   * Same conversion as in StrutsActionImpl: a missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
