// Stand-in for the IDE host API, not the real class.
package oracle.javatools.xml.bind;

import java.util.ArrayList;
import java.util.Collection;

/** The list of child objects bound to the elements of one kind under a parent element. */
public class ElementList<E> extends ArrayList<E>
{
  public ElementList() {}

  public ElementList(Collection<? extends E> items)
  {
    super(items);
  }
}
