/*
 * Contract for supplying form bean and action mapping iterators and a property map.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.util.Iterator;
import java.util.Map;

public interface StrutsListener 
{
	Iterator getFormBeanList();
	Iterator getActionMappingList();
	Map getProperties();
}
