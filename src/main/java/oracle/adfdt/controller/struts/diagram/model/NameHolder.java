package oracle.adfdt.controller.struts.diagram.model;

/**
 * Something which exposes a name property.
 */
public interface NameHolder
{
    public String getName();
    /**
     * Paired with getName so the name can be read and replaced.
     */
    public void setName(String name);
}
