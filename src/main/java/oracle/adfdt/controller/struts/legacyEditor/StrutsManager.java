/*
 * One eagerly created, shared registry of StrutsListener objects; getListeners iterates the live
 * list, so don't add or remove during that iteration.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.util.ArrayList;
import java.util.Iterator;

public class StrutsManager 
{
	public static StrutsManager getInstance()
	{
		return sInstance;
	}
	
	public void addStrutsListener(StrutsListener l)
	{
		mList.add(l);
	}

	public void removeStrutsListener(StrutsListener l)
	{
		mList.remove(l);
	}

	public Iterator getListeners()
	{
		return mList.iterator();
	}
	
	
	private StrutsManager()
	{
	}
	
	private static StrutsManager sInstance = new StrutsManager();
	
    private final ArrayList mList = new ArrayList();
}
