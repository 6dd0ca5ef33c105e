// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

/** A model of an XML document: the base model itself, or a view over it. */
public abstract class AbstractModel
{
  public abstract XmlModel getBaseModel();

  public abstract XmlContext getContext();
}
