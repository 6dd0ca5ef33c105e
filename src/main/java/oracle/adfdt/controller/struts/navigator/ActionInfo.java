package oracle.adfdt.controller.struts.navigator;

import javax.swing.Icon;

import oracle.adfdt.controller.struts.model.Action;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Displayable;

/**
 * Representation of Struts Action information shown in the nodes of the
 * Structure view.
 */
public class ActionInfo implements Displayable
{

    /**
     * The path must be non-empty, since charAt(0) is read before any check. For example, "/login"
     * with extension ".do" gives "login.do", and "/login.do" also gives "login.do".
     */
    public ActionInfo(XmlModel model, Action action, String extension)
    {
        String path = action.getPath();
        setShortLabel(path);
        
        if(path.charAt(0) == '/')
            _runnablePath = path.substring(1);
        else
            _runnablePath = path;
            
        // endsWith is case-sensitive, so a path ending in ".DO" still gets ".do" appended.
        if(!_runnablePath.endsWith(extension))
        {
            _runnablePath = _runnablePath + extension;
        }
        
        XmlMetadataResolver resolver = model.getXmlMetadataResolver();
        try 
        {
            // The icon lookup reads the action's element, so it runs under the model's read lock.
            // The finally releases the lock even if the lookup throws.
            model.acquireReadLock();
            this._icon = resolver.getSmallIcon(action.getElement());
        }
        finally
        {
            model.releaseReadLock();
        }
    }

    public String getShortLabel()
    {
        return _label;
    }
    
    protected void setShortLabel(String value)
    {
        _label = value;
    }

    public String getLongLabel()
    {
        return getShortLabel();    
    }
    
    public Icon getIcon()
    {
        return _icon;
    }

    public String getToolTipText()
    {
        return getLongLabel();
    }

    /**
     * Return a string representation of the ActionInfo node
     */
    public String toString()
    {
        return getShortLabel();
    }

    /**
     * Return the runnable path of this Action, without a leading slash
     * and ending with the given extension.
     */
    public String getRunnablePath()
    {
        return _runnablePath;
    }

    private String _label = "undefined";
    private String _runnablePath = "";
    private Icon _icon;
}
