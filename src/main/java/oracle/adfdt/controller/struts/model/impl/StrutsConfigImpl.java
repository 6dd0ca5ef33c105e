package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.Controller;
import oracle.adfdt.controller.struts.model.DataSources;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.GlobalExceptions;
import oracle.adfdt.controller.struts.model.GlobalForwards;
import oracle.adfdt.controller.struts.model.MessageResources;
import oracle.adfdt.controller.struts.model.PlugIn;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * Struts config model object.  Represents the root &lt;struts-config&gt; element
 * in the struts config file.
 */
public class StrutsConfigImpl extends BaseElement
    implements StrutsConfig
{
    /**
     * This constructor assigns neither model nor element; a subclass using it must set both before
     * any accessor is called.
     */
    protected StrutsConfigImpl()
    {
    }

    /**
     * Constructs a StrutsConfigImpl.
     *
     * @param xmlmodel the XmlModel that owns this element
     * @param element the root &lt;struts-config&gt; element object, or
     *                null if a new &lt;struts-config&gt; element should
     *                be added to the config file DOM.
     */
    public StrutsConfigImpl(XmlModel xmlmodel, Element element)
    {
        // The model has to be set by super before addStrutsConfig runs, because that method opens
        // its transaction through getXmlModel(). A null element means a new root is built, and
        // setElement then receives whatever addStrutsConfig returns, null included.
        super(xmlmodel, element);

        // if we were not passed an element, then this means
        // we're starting a new struts config file.
        if(element == null)
            setElement(addStrutsConfig(xmlmodel));
    }

    // -- message-resources subelements ------------------------------------

    /**
     * Adds a &lt;message-resources&gt; element to the struts-config DOM
     * and returns the corresponding MessageResources model object.
     *
     * @param parameter the value of the "parameter" attribute used to
     *                  represent and get the Application resources bundle.
     * @return MessageResources if the element was added successfully,
     *         or null if it could not be added.
     */
    public MessageResources addMessageResources(String parameter)
    {
        // addChild attaches the new element under this root. A null result means nothing was
        // added, and no wrapper is built.
        Element element = addChild("message-resources", "parameter", parameter);
        return( (element != null) ?
            new MessageResourcesImpl(getXmlModel(), element) :
            null);
    }

    /**
     * Creates and returns an unattached &lt;message-resources&gt; element.
     *
     * @param parameter the value of the "parameter" attribute used to
     *                  represent and get the Application resources bundle.
     * @return MessageResources if the element was created successfully,
     *         or null if it could not be created.
     */
    public MessageResources createMessageResources(String parameter)
    {
        // Unlike addMessageResources, this element is created but not attached. The caller must
        // insert it before it appears in the file.
        Element element = createChild("message-resources", "parameter", parameter);
        return( (element != null) ?
            new MessageResourcesImpl(getXmlModel(), element) :
            null);
    }

    /**
     * Locates and returns an existing &lt;message-resources&gt; element
     * with the specified "parameter" attribute value.
     *
     * @param parameter the value of the "parameter" attribute used to
     *                  represent and get the Application resources bundle.
     * @return MessageResources if the element was found, or null otherwise.
     */
    public MessageResources findMessageResources(String parameter)
    {
        // Each successful lookup builds a new wrapper, so two finds of the same element give
        // distinct objects. Compare them by getElement(), not by identity.
        Element element = findElement("message-resources", "parameter", parameter);
        return( (element != null) ?
            new MessageResourcesImpl(getXmlModel(), element) :
            null);
    }

    /**
     * Returns a List of all &lt;message-resources&gt; model objects.
     *
     * @return List of MessageResources objects, or empty list if there
     *         are no &lt;message-resources&gt; elements.
     */
    public List findMessageResources()
    {
        // The Class argument is the model type for the list entries. It is resolved by name on
        // first use and then kept in a static field.
        return new ListOfNodes(getXmlModel(), getElement(), "message-resources",
            (messageResourcesImplClass==null) ?
                (messageResourcesImplClass = classForName("oracle.adfdt.controller.struts.model.impl.MessageResourcesImpl")) :
                messageResourcesImplClass);
    }

    /**
     * Removes the specified &lt;message-resources&gt; element with the
     * specified "parameter" attribute value.
     *
     * @param parameter the value of the "parameter" attribute used to
     *                  represent and get the Application resources bundle.
     *
     * @return true if the element was found and removed, false otherwise.
     */
    public boolean removeMessageResources(String parameter)
    {
        // A parameter with no match yields null here, which the overload below turns into false.
        return(removeMessageResources(findMessageResources(parameter)));
    }

    /**
     * Removes the specified &lt;message-resources&gt; element from the
     * struts config file.
     *
     * @param messageResources the MessageResources object to be removed
     *
     * @return true if the element was removed successfully, false otherwise.
     */
    public boolean removeMessageResources(MessageResources messageResources)
    {
        // A null argument returns false without touching the DOM.
        if(messageResources != null)
            return removeChild(messageResources.getElement());

        return false;
    }

    // -- data-sources subelements -----------------------------------------

    /**
     * Returns the &lt;data-sources&gt; subelement for this struts config file,
     * adding it if it doesn't exist yet.
     *
     * @return DataSources, or null if it could not be added.
     */
    public DataSources getDataSources()
    {
        // Find before add, so an existing data-sources element is reused and a second one is never
        // added by this method.
        DataSources dataSources = findDataSources();
        if(dataSources != null) return dataSources;

        Element ele= addChild("data-sources");
        return( (ele != null) ?
            new DataSourcesImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Attempts to locate the &lt;data-sources&gt; subelement.
     *
     * @return DataSources if it exists, or null if it doesn't exist
     */
    public DataSources findDataSources()
    {
        Element ele= findElement("data-sources");
        return( (ele != null) ?
            new DataSourcesImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Removes the &lt;data-sources&gt; subelement from this struts config file.
     *
     * @return true if the dataSources element was removed, false if it couldn't
     *         be removed (or if it never existed).
     */
    public boolean removeDataSources()
    {
        // An absent element gives false and leaves the DOM unchanged.
        DataSources dataSources = findDataSources();
        if(dataSources != null) 
            return removeChild(dataSources.getElement());

        return false;
    }

    // -- form-beans subelements -------------------------------------------

    /**
     * Returns the &lt;form-beans&gt; subelement for this struts config file,
     * adding it if it doesn't exist yet.
     *
     * @return FormBeans, or null if it could not be added.
     */
    public FormBeans getFormBeans()
    {
        // Same find-then-add order as getDataSources, so an existing form-beans element is reused.
        FormBeans formBeans = findFormBeans();
        if(formBeans != null) return formBeans;

        Element ele= addChild("form-beans");
        return( (ele != null) ?
            new FormBeansImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Attempts to locate the &lt;form-beans&gt; subelement.
     *
     * @return FormBeans if it exists, or null if it doesn't exist
     */
    public FormBeans findFormBeans()
    {
        Element ele= findElement("form-beans");
        return( (ele != null) ?
            new FormBeansImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Removes the &lt;form-beans&gt; subelement from this struts config file.
     *
     * @return true if the formBeans element was removed, false if it couldn't
     *         be removed (or if it never existed).
     */
    public boolean removeFormBeans()
    {
        FormBeans formBeans = findFormBeans();
        if(formBeans != null)
            return removeChild(formBeans.getElement());

        return false;
    }

    // -- global-exceptions subelements ------------------------------------

    /**
     * Returns the &lt;global-exceptions&gt; subelement for this struts
     * config file, adding it if it doesn't exist yet.
     *
     * @return GlobalExceptions, or null if it could not be added.
     */
    public GlobalExceptions getGlobalExceptions()
    {
        // Same find-then-add order as getDataSources, so an existing global-exceptions element is
        // reused.
        GlobalExceptions globalExcep = findGlobalExceptions();
        if(globalExcep != null) return globalExcep;

        Element ele= addChild("global-exceptions");
        return( (ele != null) ?
            new GlobalExceptionsImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Attempts to locate the &lt;global-exceptions&gt; subelement.
     *
     * @return GlobalExceptions if it exists, or null if it
     * hasn't been added yet.
     */
    public GlobalExceptions findGlobalExceptions()
    {
        Element ele= findElement("global-exceptions");
        return( (ele != null) ?
            new GlobalExceptionsImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Removes the &lt;global-exceptions&gt; subelement from this struts
     * config file.
     *
     * @return true if the globalExceptions element was removed, false if
     *         it couldn't be removed (or if it never existed).
     */
    public boolean removeGlobalExceptions()
    {
        GlobalExceptions globalExceptions = findGlobalExceptions();
        if(globalExceptions != null)
            return removeChild(globalExceptions.getElement());

        return false;
    }

    // -- global-forwards subelements --------------------------------------

    public GlobalForwards getGlobalForwards()
    {
        // Same find-then-add order as getDataSources, so an existing global-forwards element is
        // reused.
        GlobalForwards globalFwds = findGlobalForwards();
        if(globalFwds != null) return globalFwds;

        Element ele= addChild("global-forwards");
        return( (ele != null) ?
            new GlobalForwardsImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Returns null when the element is absent. Unlike getGlobalForwards it never adds one.
     */
    public GlobalForwards findGlobalForwards()
    {
        Element ele= findElement("global-forwards");
        return( (ele != null) ?
            new GlobalForwardsImpl(getXmlModel(), ele) :
            null);
    }


    /**
     * An absent global-forwards element gives false and leaves the DOM unchanged.
     */
    public boolean removeGlobalForwards()
    {
        GlobalForwards globalFwds = findGlobalForwards();
        if(globalFwds != null)
            return removeChild(globalFwds.getElement());

        return false;
    }

    // -- action-mappings subelements --------------------------------------

    /**
     * Returns the &lt;action-mappings&gt; subelement for this struts config file,
     * adding it if it doesn't exist yet.
     *
     * @return ActionMappings, or null if it could not be added.
     */

    public ActionMappings getActionMappings()
    {
        // Same find-then-add order as getDataSources, so an existing action-mappings element is
        // reused.
        ActionMappings actionMappings = findActionMappings();
        if(actionMappings != null) return actionMappings;

        Element ele= addChild("action-mappings");
        return( (ele != null) ?
            new ActionMappingsImpl(getXmlModel(), ele) :
            null);
    }

   /**
    * Attempts to locate the &lt;action-mappings&gt; subelement.
    *
    * @return ActionMappings if it exists, or null if it
    *         hasn't been added yet.
    */
    public ActionMappings findActionMappings()
    {
       Element ele= findElement("action-mappings");
       return( (ele != null) ?
           new ActionMappingsImpl(getXmlModel(), ele) :
           null);
    }

    /**
     * Removes the &lt;action-mappings&gt; subelement from this struts
     * config file.
     *
     * @return true if the actionMappings element was removed, false if
     *         it couldn't be removed (or if it never existed).
     */
    public boolean removeActionMappings()
    {
        ActionMappings actionMappings = findActionMappings();
        if(actionMappings != null)
           return removeChild(actionMappings.getElement());

        return false;
    }

    // -- controller subelements -------------------------------------------

    /**
     * Returns the &lt;controller&gt; subelement for this struts config file,
     * adding it if it doesn't exist yet.
     *
     * @return Controller, or null if it could not be added
     */
    public Controller getController()
    {
        // Same find-then-add order as getDataSources, so an existing controller element is reused.
        Controller controller = findController();
        if(controller != null) return controller;

        Element ele= addChild("controller");
        return( (ele != null) ?
            new ControllerImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Attempts to locate the &lt;controller&gt; subelement.
     *
     * @return Controller if it exists, or null if it doesn't exist.
     */
    public Controller findController()
    {
        Element ele= findElement("controller");
        return( (ele != null) ?
            new ControllerImpl(getXmlModel(), ele) :
            null); 
    }

    /**
     * Removes the &lt;controller&gt; subelement from this struts config file.
     *
     * @return true if the controller element was removed, false if it couldn't
     *         be removed (or if it never existed).
     */
    public boolean removeController()
    {
        Controller controller = findController();
        if(controller != null)
            return removeChild(controller.getElement());

        return false;
    }

    // -- plug-in subelements ----------------------------------------------

    /**
     * Creates and returns an unattached &lt;plug-in&gt; subelement.
     *
     * @param classname the value of the "className" attribute 
     * @return PlugIn if it could be created, or null if it could not be created.
     */
    public PlugIn createPlugIn(String classname)
    {
        // The element is created unattached, like createMessageResources. addPlugIn is the variant
        // that attaches it.
        Element ele = createChild("plug-in", "className", classname);
        return( (ele != null) ?
            new PlugInImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Adds a &lt;plug-in&gt; subelement to this struts config file.
     *
     * @param classname the value of the "className" attribute
     * @return PlugIn if it was added, or null if it could not be added.
     */

    public PlugIn addPlugIn(String classname)
    {
        Element ele = addChild("plug-in", "className", classname);
        return( (ele != null) ?
            new PlugInImpl(getXmlModel(), ele) :
            null);
    }

    /**
     * Removes the &lt;plug-in&gt; subelement from this struts config file.
     *
     * @return true if the plug-in element was removed, false if it could not
     *         be removed (or if it never existed).
     */
    public boolean removePlugIn(PlugIn plugIn)
    {
        // A null plug-in returns false without touching the DOM.
        if(plugIn != null)
            return removeChild(plugIn.getElement());
            
        return false;
    }

    /**
     * Returns a List of all &lt;plug-in&gt; elements as PlugIn model
     * objects.
     *
     * @return List of PlugIn objects
     */
    public List findPlugIns()
    {
        // Same cached-class pattern as findMessageResources, with PlugInImpl as the entry type.
        return new ListOfNodes(getXmlModel(), getElement(), "plug-in",
            (plugInImplClass == null) ?
                (plugInImplClass = classForName("oracle.adfdt.controller.struts.model.impl.PlugInImpl")) :
                plugInImplClass);
    }

    // -- protected methods and members ------------------------------------

    protected Element addStrutsConfig(XmlModel model)
    {
        // Stays null when createChild yields nothing. In that case no commit is made and null is
        // returned to the constructor.
        Element element = null;

        // add the root element within its own transaction
        getXmlModel().startTransaction(ModelArb.format(0, "struts-config"));
        try
        {
            element = createChild("struts-config");
            if(element != null)
            {
                // append the new <struts-config> element to the document.
                model.getDocument().appendChild(element);
                // The commit comes only after the element is appended to the document, so the new
                // root is part of this transaction.
                getXmlModel().commitTransaction();
            }
        }
        catch(XmlCommitException e)
        {
            // Rolls back the failed root addition and reports it through showError instead of
            // throwing to the caller.
            getXmlModel().rollbackTransaction();
            showError(e);
        }

        return element;
    }

    /**
     * Class caches for the ListOfNodes calls. They are null until the first list is requested.
     */
    static Class messageResourcesImplClass;
    static Class plugInImplClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, keeping its message,
     * so callers need no throws clause.
     */
    static Class classForName(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
