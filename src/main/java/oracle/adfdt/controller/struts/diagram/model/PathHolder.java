/*
 * Something which exposes a path property with a getter and setter.
 */
package oracle.adfdt.controller.struts.diagram.model;

public interface PathHolder
{
    public String getPath();

    public void setPath (String path);
}
