/*
 * Diagram vertex for a page that is not an action mapping, created by StrutsModelImpl.createPage.
 * Its path and tiles state are read from and written to its implementation object. It builds an
 * HTML tooltip and a context menu that depend on whether the page is ready.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.diagram.model.VertexAdapter;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.controller.IdeAction;

public class StrutsPage extends VertexAdapter implements PathHolder, IStrutsPage {
    static Class strutsPageImplClass = null;

    public StrutsPage() {
    }

    public String getShortLabel() {
        return "Page";
    }

    /**
     * The class is loaded by name on first use and cached in the static field.
     */
    protected Class getImplClass() {
        return strutsPageImplClass ==
               null ? (strutsPageImplClass =
                       classForName("oracle.adfdt.controller.struts.diagram.model.StrutsPageImpl")) :
               strutsPageImplClass;
    }

    public String getPath() {
        return ((PathHolder)getModelComponentImpl()).getPath();
    }

    public void setPath(String path) {
        // The old value is read before the change, so the property-change event carries both the
        // new and the old path.
        String originalValue = getPath();
        ((PathHolder)getModelComponentImpl()).setPath(path);
        notifyPropertyChange("path", path, originalValue);
    }

    public boolean isTilesDefinition() {
        return ((IStrutsPage)getModelComponentImpl()).isTilesDefinition();
    }

    /**
     * Joins the tooltip lines with <br> inside a single table cell, and returns an empty string
     * when there are no lines.
     */
    public String getToolTip() {
        super.getToolTip();
        ArrayList strings =  getToolTipLines();
        StringBuffer buf = new StringBuffer();
        if( strings != null && strings.size() > 0 ) {
            buf.append( "<html>" );
            buf.append( "<body>" ); 
            buf.append( "<table>" ); 
            buf.append( "<tr>" ); 
            buf.append( "<td>" );
            int length = strings.size();
            for ( int i=0; i < length; i++ ) {
                buf.append(  strings.get( i ));
                if ( i < length-1) {
                    buf.append("<br>");
                }     
            }
            buf.append( "</td>" ); 
            buf.append( "</tr>" );
            buf.append( "</table>" );
            buf.append( "</body>" );
            buf.append( "</html>" );
        }
        return buf.toString();
    }

    /**
     * A line reporting the page as not ready comes first when needed. The path line always
     * follows, with a placeholder string when the path is undefined.
     */
    protected ArrayList getToolTipLines() {
        ArrayList strings = new ArrayList();

        if( !isReady()) {
            strings.add( Res.format(26, Res.getString(28)) );
        }
    
        String pagePath = getPath();  
        strings.add( Res.getString(16) + " " +  
                     (!Utils.isDefined(pagePath) ?
                      Res.getString(18) : pagePath )); 
       return strings;
    }


    /**
     * Returns the context menu actions available for this page.
     */
    public IdeAction[] getAllowedActions( boolean hasView ) {
        // The first entry is go-to-page when the page is ready and create-page otherwise. The sync
        // action is offered only when hasView is true.
        MenuActions m = StrutsModelAddin.getMenuActions();
        return hasView ?
               new IdeAction[] { isReady() ? m.ACT_GOTO_PAGE : m.ACT_CREATE_PAGE, 
                                 m.ACT_SET_AS_DEFAULT,
                                 m.ACT_SYNCH_PAGE } : 
               new IdeAction[] { isReady() ? m.ACT_GOTO_PAGE : m.ACT_CREATE_PAGE, 
                                 m.ACT_SET_AS_DEFAULT };
    }


     static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
