/*
 * Declares reading and writing of a type string property.
 */
package oracle.adfdt.controller.struts.model.attr;

public interface TypeAttribute {
   public String getType();
   public void setType(String type);
}
