// Stand-in for the IDE host API, not the real class.
package oracle.bm.data;

/** A value tied to the element it belongs to. */
public class InfoTuple
{
  private final ElementReference mElement;
  private final Object mValue;

  public InfoTuple(ElementReference element, Object value)
  {
    mElement = element;
    mValue = value;
  }

  public ElementReference getElementReference()
  {
    return mElement;
  }

  public Object getValue()
  {
    return mValue;
  }

  public String toString()
  {
    return mValue == null ? "" : mValue.toString();
  }
}
