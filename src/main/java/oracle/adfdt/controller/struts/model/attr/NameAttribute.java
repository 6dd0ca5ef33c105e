/*
 * Declares reading and writing of a name string property.
 */
package oracle.adfdt.controller.struts.model.attr;

public interface NameAttribute {
   public String getName();
   public void setName(String name);
}
