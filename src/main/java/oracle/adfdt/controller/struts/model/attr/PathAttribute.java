/*
 * Declares reading and writing of a path string property.
 */
package oracle.adfdt.controller.struts.model.attr;

public interface PathAttribute {
   public String getPath();
   public void setPath(String path);
}
