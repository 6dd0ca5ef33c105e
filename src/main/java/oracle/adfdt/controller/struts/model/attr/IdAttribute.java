/*
 * Declares reading and writing of an id string property.
 */
package oracle.adfdt.controller.struts.model.attr;

public interface IdAttribute {
   public String getId();
   public void setId(String id);
}
