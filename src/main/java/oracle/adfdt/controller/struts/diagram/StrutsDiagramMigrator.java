package oracle.adfdt.controller.struts.diagram;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.XMLUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is a helper class for diagram migration.
 */
public class StrutsDiagramMigrator {

    /**
     *  Construct the migrator for the supplied document 
     *  @param project Current project
     *  @param diagramFile URL of the Struts Diagram file
     *  @param version version of diagram file.
     */
    public StrutsDiagramMigrator(Project project, URL diagramFile, int version) {
        // Nothing is read here. The file is parsed only when a migration method runs.
        super();
        mProject = project;
        mURL = diagramFile;
        mVersion = version;
    }


    /**
     * Perform a given migration.
     * @return false on error
     */ 
    public boolean migrateDiagramFile() {
        // Diagrams at version 10130 or later need no migration and count as success without being
        // read.
        if ( mVersion >= 10130)
            return true;
            
        if (!initializeDiagramMigrator())
            return false;

        // mRoot must be set before the collect and fix methods run, since all of them read it.
        mRoot = (XMLElement) mDoc.getDocumentElement();
        
        //remove the artifact element
        org.w3c.dom.NodeList artifactList = mRoot.getChildrenByTagName("artifact");
        // Only the first artifact child of the root is removed.
        if ( artifactList.getLength() > 0 && (XMLElement)artifactList.item(0) != null) {
            XMLElement artifact = (XMLElement)artifactList.item(0);
            try {
                mRoot.removeChild(artifact);
            }
            
            catch(Exception e) {
                Utils.showException(e);
            }
        }

        NodeList elementRefs = mRoot.getElementsByTagName("elemRef");
        
        // This must run before the forward and page link fixes, which compare elemRef values to
        // one another and so need them already stripped. The setters only change attributes, so
        // the live list keeps its length while it is iterated.
        for (int i = 0; i < elementRefs.getLength(); i++) {
            processElemRef( (XMLElement) elementRefs.item(i) );
        }

        fixAndMigrateForwards();
        fixAndMigratePageLinks();
        
        URL newURL = mURL;

        // older diagrams are written to a new file under the base diagram path
        if (mVersion < 10131) {
            // Versions 10130 and above returned early, so this branch always runs at this point.
            // When a config node is found, the diagram moves to a name derived from the config
            // file's path relative to the HTML root.
            URL diagramDirURL = StrutsDiagramUtils.getBaseDiagramPath(mProject);
            
            StrutsConfigNode sNode = StrutsDiagramUtils.getStrutsConfigNodeOld(mProject, mURL);
            
            if (sNode != null) {
                //need to get the relative uri portion of the URL passed in.
                String relativePath = Utils.extractRelativeUri(J2eeSettings.getInstance(mProject).getHtmlRootDirectory(),
                                                      sNode.getURL());
                String strutsConfigName = StrutsDiagramUtils.deriveDiagramUri(relativePath);
                String directory = diagramDirURL.getFile().trim();
                newURL = URLFactory.newFileURL(directory + strutsConfigName.trim());
            }
        }
                
        try {
            // The diagram is written before the old file is deleted. A failed write returns false
            // here and leaves the original in place.
            XMLUtil.writeXML(mDoc, newURL);
        }
        
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        // the old diagram file has been written under its new name, so remove it (unless the
        // name is the same, as for the default config file)
        if (mVersion < 10131 && !newURL.equals(mURL)) {
            URLFileSystem.delete(mURL);
        }
                
        return true;
    }
    
    /**
     * Process, or fix, an element reference: strips the value down to the part
     * between the first and the last "::" (or after a single "::") and replaces the "o:b:CID" class
     * with "j:l:String".
     * 
     * @param elemRef
     */
    private void processElemRef(XMLElement elemRef) {
        String value = elemRef.getAttribute("value");
        int firstDoubleColon = value.indexOf("::");

        if (firstDoubleColon != -1) {
            // For example, "x::Login::y" becomes "Login" and "x::Login" becomes "Login". A value
            // with no "::" is left unchanged.
            int lastDoubleColon = value.lastIndexOf("::");
            String newValue = value.substring(firstDoubleColon + 2,
                                              lastDoubleColon >= firstDoubleColon + 2 ? lastDoubleColon : value.length());
            elemRef.setAttribute("value", newValue);
        }
        //replace the 'o:b:CID' class name with 'j:l:String' so that it'll load
        //correctly.
        String className = elemRef.getAttribute("class");

        if (className != null && className.equals("o:b:CID")) {
            elemRef.setAttribute("class", "j:l:String");
        }

    }


    /**
     * Helper method to collect the forwards of the structure
     */
    private void collectForwards() {
        collectStructureChildrenByType(mForwardsList, "StrutsForward");
    }

    /**
     * Helper method to collect the page links of the structure
     */
    private void collectPageLinks() {
        collectStructureChildrenByType(mPageLinksList, "StrutsPageLink");
    }

    /**
     *  Method to check out elements of given type from the
     *  structure collection.
     *  @param outList an outlist to match specified tag
     *  @param type the type of element to filter
     *
     */
    private void collectStructureChildrenByType(List outList, String type) {
        // This expects at least one structure element and uses only the first one. Matches are
        // appended without clearing the list, so each instance supports a single migration run.
        NodeList children = mRoot.getElementsByTagName("structure");
        XMLElement structure =(XMLElement) children.item(0);
        NodeList elementRefs = structure.getElementsByTagName("elemRef");
    
        for (int i = 0; i < elementRefs.getLength(); i++) {
            XMLElement elemRef = (XMLElement) elementRefs.item(i);
            String typeAttr = elemRef.getAttribute("type");
    
            if ( typeAttr != null && typeAttr.equals(type) ) {
                outList.add(elemRef);
            }
    
        }
    }

    private boolean fixAndMigrateForwards() {
        collectForwards();
        
        // nothing needs to be done if no forwards are found
        if (mForwardsList.size() == 0) { 
            return true;
        }
        
        // A diagram with forwards but no layer counts as a failure. The layer is expected to hold
        // an infoList.
        NodeList children = mRoot.getChildrenByTagName("layer");

        XMLElement layerElement = (XMLElement) children.item(0);
        
        if (layerElement == null) {
            return false;
        }

        children = layerElement.getChildrenByTagName("infoList");
        XMLElement infoListElement = (XMLElement) children.item(0);

        // iterate over ShapeMap elements
        NodeList infoMaps = infoListElement.getChildrenByTagName("shapeMap");
        
        for (int i = 0; i < mForwardsList.size(); i++) {
            XMLElement forwardElement = (XMLElement)mForwardsList.get(i);
        
            // get infoMap that contains a forward with same value
            XMLElement infoMap = getMatchingInfoMap(infoMaps, forwardElement);
            
            if (infoMap != null) {
                updateForwardName(infoMap, forwardElement);                    
            }
        }   
        
        return true;    
    }


    /**
     * updates the elemRef with value same as the forward's value and also the 
     * value of the forward element, so they match
     * @param infoMap
     * @param forward
     */
    private void updateForwardName(XMLElement infoMap, XMLElement forward) {
        if ((infoMap == null) || (forward == null)) { return; }
    
        // The old value is read before it is overwritten, because the target elemRef below is
        // still found by this old name. getMatchingInfoMap already found such an elemRef in this
        // infoMap, so target is not null.
        String forwardName = forward.getAttribute("value");
        
        XMLElement source = searchElementWithTypeAndAttribute(infoMap, "elemRef", "name","sourceShapeRef");
        String sourceName = source.getAttribute("value");
        XMLElement forwardValue = searchElementWithTypeAndAttribute(infoMap, "infoMap", "name", "displayData");
        String forwardNameValue = forwardValue.getText().trim();
        // For example, source "Login" and display text "success" give "Login_success".
        String newForwardName = new StringBuffer().append(sourceName).append("_").append(forwardNameValue).toString();
        
        forward.setAttribute("value", newForwardName);

        XMLElement target = searchElementWithTypeAndAttribute(infoMap, "elemRef", "value",forwardName);
        target.setAttribute("value", newForwardName);
    }
        
    /**
     * Iterates over the infoMaps and returns the first infoMap that contains an
     * elemRef with the same value as the forward's value.
     * @param infoMaps
     * @param forward
     * @return the matching infoMap, or null if none matches
     */
    private XMLElement getMatchingInfoMap(NodeList infoMaps, XMLElement forward) {
        if ((infoMaps == null) || (forward == null)) { return null; }

        int numInfoMaps = infoMaps.getLength();
        String forwardName = forward.getAttribute("value");
        
        // Only the first infoMap holding a matching elemRef is returned, so a forward or link is
        // renamed in one infoMap at most.
        for (int i = 0; i < numInfoMaps; i++) {
            XMLElement infomap = (XMLElement)infoMaps.item(i);
            XMLElement elemRef = searchElementWithTypeAndAttribute(infomap, "elemRef", "value", forwardName);

            if (elemRef != null) {
                return infomap;
            }
        }
                
        return null;
    }   

    
    /**
     * Searches the direct children of infoMap for a XMLElement of the given type with the 
     * given name/value pair
     * @param infoMap - the parent whose children are searched
     * @param type - the type of the XMLElement being searched for
     * @param attr - the name of the XMLElement attribute for which the search is based on
     * @param value - the value of the attribute for which the search is based on; null matches any value
     * @return XMLElement if found, null if no child of the given type with the given value 
     *          is found.
     */
    private XMLElement searchElementWithTypeAndAttribute(XMLElement infoMap, String type, String attr, String value) {
        // Only direct children are searched. With a null value, the first child carrying the
        // attribute is returned.
        if (infoMap == null) { return null; }
        
        NodeList children = infoMap.getChildrenByTagName(type);
        int numChildren = 0;
        
        if ((children == null) || (numChildren = children.getLength()) == 0) {
            return null;
        }

        for (int i = 0; i < numChildren; i++) {
            XMLElement child = (XMLElement)children.item(i);
            String childAttr = child.getAttribute(attr);
            
            if (childAttr == null) { continue; }
            if (value == null) { return child; }
            if (value.equals(childAttr)) { return child; }
        }
        
        return null;
    }

    /**
     * Opens and parses mURL into mDoc.
     * 
     * 
     * @return true if mURL was parsed into mDoc, else false
     */
    private boolean initializeDiagramMigrator() {
        // Parsing happens on each call, so any earlier mDoc is replaced. Parse errors are reported
        // to the user and yield false.
        DOMParser parser = new DOMParser();
        parser.showWarnings(true);

        try {
            parser.parse(mURL);
            mDoc = parser.getDocument();
        }

        catch (Exception e) {
            Utils.showException(e);
            return false;
        }

        // mIsValid becomes true only after a successful parse.
        mIsValid = true;
        return mIsValid;
    }

    private boolean fixAndMigratePageLinks() {
        collectPageLinks();
        
        // nothing needs to be done if no page links are found
        if (mPageLinksList.size() == 0) { 
            return true;
        }
        
        NodeList children = mRoot.getChildrenByTagName("layer");

        XMLElement layerElement = (XMLElement) children.item(0);
        
        if (layerElement == null) {
            return false;
        }

        children = layerElement.getChildrenByTagName("infoList");
        XMLElement infoListElement = (XMLElement) children.item(0);

        // iterate over ShapeMap elements
        NodeList infoMaps = infoListElement.getChildrenByTagName("shapeMap");
        
        for (int i = 0; i < mPageLinksList.size(); i++) {
            XMLElement pageLinkElement = (XMLElement)mPageLinksList.get(i);
        
            // get infoMap that contains a page link with same value
            XMLElement infoMap = getMatchingInfoMap(infoMaps, pageLinkElement);
            
            if (infoMap != null) {
                updatePageLinkName(infoMap, pageLinkElement);                    
            }
        }   
        
        return true;    
    }


    /**
     * Rebuilds the page link name from its "||"-separated parts, stores it on
     * the page link, its parent and the infoMap's "elementReference" elemRef,
     * and adds the surrogate original source and destination references to the infoMap.
     */
    private void updatePageLinkName(XMLElement infoMap, XMLElement pageLink) {
        if ((infoMap == null) || (pageLink == null)) { return; }

        //get existing name
        String linkName = pageLink.getAttribute("value");

        // The "||" is escaped because split takes a regex. For example, "dst||src||path||true"
        // gives the name "src_LINKSEP_007_LINKSEP_path_LINKSEP_true_LINKSEP_FUTUREUSE". split
        // drops trailing empty strings, so "a||b||c||" yields three tokens and the link is left
        // untouched.
        String tokens[] = linkName.split("\\|\\|");
        
        if (tokens.length < 4) { return; }

        String newName = new StringBuffer().append(tokens[1])
                                            .append("_LINKSEP_")
                                            .append("007")
                                            .append("_LINKSEP_")
                                            .append(tokens[2])
                                            .append("_LINKSEP_")
                                            .append(tokens[3] == null ? "false" : tokens[3]) //append resultmapping
                                            .append("_LINKSEP_")
                                            .append("FUTUREUSE")
                                            .toString();
    

        ((XMLElement) pageLink.getParentNode()).setAttribute("name", newName);
        pageLink.setAttribute("value", newName);

        // Set "value" of the elemRef named "elementReference" to the new pagelink name
        NodeList elemRefs = infoMap.getChildrenByTagName("elemRef");
        Node currElemRef = null;
        Node currNameAttribute = null;

        int elemRefsLen = elemRefs.getLength();
        
        // Only the first elemRef named "elementReference" that has a value attribute is updated.
        for (int i=0; i<elemRefsLen; i++) {
            currElemRef = elemRefs.item(i);
            currNameAttribute = currElemRef.getAttributes().getNamedItem("name");
            
            if ("elementReference".equals(currNameAttribute.getNodeValue())) {
                Node valueAttr = currElemRef.getAttributes().getNamedItem("value");

                if (valueAttr != null) {
                    valueAttr.setNodeValue(newName);
                    break;
                }
            }
        }

        // add two elemRefs to the infoMap containing
        // surrogateOriginalDstRef and surrogateOriginalSrcRef information
        XMLElement surrogateOriginalDstRef = (XMLElement) mDoc.createElement("elemRef");
        XMLElement surrogateOriginalSrcRef = (XMLElement) mDoc.createElement("elemRef");

        surrogateOriginalDstRef.setAttribute("name", "surrogateOriginalDstRef");
        // tokens[0] is kept as the original destination and tokens[1] as the original source, so
        // the parts dropped from or reordered in the new name stay recoverable.
        surrogateOriginalDstRef.setAttribute("value", tokens[0]);
        surrogateOriginalDstRef.setAttribute("type", "");
        surrogateOriginalDstRef.setAttribute("class", "j:l:String");

        surrogateOriginalSrcRef.setAttribute("name", "surrogateOriginalSrcRef");
        surrogateOriginalSrcRef.setAttribute("value", tokens[1]);
        surrogateOriginalSrcRef.setAttribute("type", "");
        surrogateOriginalSrcRef.setAttribute("class", "j:l:String");

        // With a null reference node, insertBefore appends. The destination ref therefore ends up
        // before the source ref at the end of the infoMap.
        infoMap.insertBefore(surrogateOriginalDstRef, null);
        infoMap.insertBefore(surrogateOriginalSrcRef, null);
    }

    /**
     * This reparses the file itself and applies no version check. The result is written back to
     * the same URL, and a write failure is only printed.
     */
    private void fixV1StrutsDataActions() {
        
        if (!initializeDiagramMigrator())
            return;

        mRoot = (XMLElement) mDoc.getDocumentElement();
        
        NodeList elementRefs = mRoot.getElementsByTagName("elemRef");
        
        for (int i = 0; i < elementRefs.getLength(); i++) {
            XMLElement elemRef = (XMLElement) elementRefs.item(i);
            
            String value = elemRef.getAttribute("type");
            
            // The two data action types are both renamed to StrutsAction, and every other type is
            // left alone.
            if (value.equals("StrutsDataAction") || 
                value.equals("StrutsDataForwardAction")) {
                elemRef.setAttribute("type", "StrutsAction");
            }
        }
            
        try {
           XMLUtil.writeXML(mDoc, mURL);
        }
           catch (Exception e) {
               e.printStackTrace();
           }
    }


    /**
     *  Fix data action references in version 1.0 diagrams by turning data
     *  action types into "StrutsAction".
     */
     public static void fixv1DataActionReference( Project project, 
                                                  URL    diagramfile, 
                                                  int    version ) 
     {
        // A fresh instance is used so its parse and lists are independent of any other migration.
        StrutsDiagramMigrator diagramMigrator = new StrutsDiagramMigrator(project, diagramfile, version);
        diagramMigrator.fixV1StrutsDataActions();
     }

     private boolean mIsValid = false;

    private Project     mProject;
    private URL         mURL;
    private int         mVersion;
    private XMLDocument mDoc;
    private XMLElement  mRoot;

    private List mPageLinksList = new ArrayList();
    private List mForwardsList = new ArrayList();
}
