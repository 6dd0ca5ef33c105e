/*
 * Declares reading and writing of a class-name string property.
 */
package oracle.adfdt.controller.struts.model.attr;

public interface ClassNameAttribute {
   public String getClassName();
   public void setClassName(String className);
}
