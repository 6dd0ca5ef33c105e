package oracle.adfdt.controller.struts.legacyModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
import oracle.javatools.util.Copyable;
import oracle.jdeveloper.deploy.DefaultLinkedDirtyable;

/**
 * Implementation of the Struts-Config model.
 */
public final class StrutsConfigModel extends DefaultLinkedDirtyable implements Copyable, StrutsConstants 
{
  /**
   * Zero-arg constructor that creates an object with default values.
   */
  public StrutsConfigModel() { markDirty(true);}

  /**
   * Used to clone this object.
   * @param strutsConfig the object to clone from.
   */
  public StrutsConfigModel(StrutsConfigModel strutsConfig) {
    // A null source leaves every field null. Unlike the no-arg constructor, this path never calls
    // markDirty itself.
    if (strutsConfig != null) {
      strutsConfig.copyToImpl(this);
    }
  }

  /**
   * Return a copy of <code>this</code> object.
   * @param target an object in which to place the copy;
   *    if null, a new instance of StrutsConfigModel is created.
   * @return The copy.
   * @see #copyToImpl(StrutsConfigModel)
   */
  public Object copyTo(Object target) {
    // A non-null target must be a StrutsConfigModel, or the cast throws ClassCastException. A
    // fresh target comes from the no-arg constructor, which marks itself dirty.
    StrutsConfigModel copy = target == null ? new StrutsConfigModel() : (StrutsConfigModel)target;
    copyToImpl(copy);
    return copy;
  }

  /**
   * Returns whether the supplied Object is equal to this object.
   * @return True if the supplied Object is equal to this object.
   * @see #equalsImpl(StrutsConfigModel)
   */
  public boolean equals(Object o) {
    // The class is final, so this check only accepts another StrutsConfigModel and rules out null
    // before the cast.
    if (o == null || o.getClass() != this.getClass()) {
      return false;
    }
    return equalsImpl((StrutsConfigModel)o);
  }

  /**
   * Return the DataSources.
   * @return The DataSources.
   */
  public DataSources getDataSources() { return _datasources;
  }

  public String getId() {
    return _id;
  }

  public void setId(String id) {
    // ModelUtil.areDifferent guards the change, so setting an equal id leaves the dirty flag
    // untouched.
    if (ModelUtil.areDifferent(_id, id)) {
      _id = id;
      markDirty(true);
    }
  }

  /**
   * Sets the DataSources.
   * @param datasources The new DataSources; defaults to null
   */
  public void setDataSources(DataSources datasources) {
    if (ModelUtil.areDifferent(_datasources, datasources)) {
      _datasources = datasources;
      markDirty(true);
    }
  }

  /**
   * Gets the FormBeans.
   * @return FormBeans.
   */
  public FormBeans getFormBeans() { return _formBeans; }

  /**
   * Sets FormBeans.
   * @param formBeans FormBeans.
   */
  public void setFormBeans(FormBeans formBeans){
    if (ModelUtil.areDifferent(_formBeans, formBeans)) {
      _formBeans = formBeans;
      markDirty(true);
    }
  }
  
  
  /**
   * Gets the Global-Forwards.
   * @return Global-Forwards.
   */
  public GlobalForwards getGlobalForwards() { return _globalForwards; }

  /**
   * Sets Global-Forwards.
   * @param globalForwards Global-Forwards.
   */
  public void setGlobalForwards(GlobalForwards globalForwards){
    if (ModelUtil.areDifferent(_globalForwards, globalForwards)) {
      _globalForwards = globalForwards;
      markDirty(true);
    }
  }
  
  /**
   * Gets the ActionMappings.
   * @return ActionMappings.
   */
  public ActionMappings getActionMappings() { return _actionMappings; }

  /**
   * Sets ActionMappings.
   * @param actionMappings ActionMappings.
   */
  public void setActionMappings(ActionMappings actionMappings){
    if (ModelUtil.areDifferent(_actionMappings, actionMappings)) {
      _actionMappings = actionMappings;
      markDirty(true);
    }
  }

  /**
   * Gets the Global-Exceptions.
   * @return Global-Exceptions.
   */
  public GlobalExceptions getGlobalExceptions() { return _globalExceptions; }

  /**
   * Sets the Global-Exceptions.
   * @param globalExceptions Global-Exceptions.
   */
  public void setGlobalExceptions(GlobalExceptions globalExceptions) { 
    if (ModelUtil.areDifferent(_globalExceptions, globalExceptions)) {
      _globalExceptions = globalExceptions;
      markDirty(true);
    }
  }
  
  
  /**
   * Gets the Controller.
   * @return Controller.
   */
  public Controller getController() { return _controller; }

  /**
   * Sets the Controller.
   * @param controller Controller
   */
  public void setController(Controller controller){
    if (ModelUtil.areDifferent(_controller, controller)) {
      _controller = controller;
      markDirty(true);
    }
  }
  
  /**
   * Gets the MessageResources.
   * @return MessageResources
   */
  public MessageResource[] getMessageResources() { return _messageResources; }

  /**
   * Sets the MessageResources.
   * @param messageResources MessageResources
   * @see #setMessageResourcesImpl(MessageResource[])
   */
  public void setMessageResources(MessageResource[] messageResources){
    // Arrays.equals compares element by element and treats two null arrays as equal. Assigning an
    // equal array therefore changes neither the linkage nor the dirty state.
    if (!Arrays.equals(_messageResources, messageResources)) {
      setMessageResourcesImpl(messageResources);
      markDirty(true);
    }
  }
  
  /**
   * Allows dynamic adding of DataSource to the DataSources content model of struts config object.
   * @param newDataSource  with its type , key and classname values.
   */
  public void addDataSource  (DataSource newDataSource) {
    DataSource [] curDataSources = null;
    if ( _datasources == null ) {
      _datasources = new DataSources ();
    }
    //get if there were any datasource elements existing in the datasources content model.  Store them in a list.
    List list = null;
    // The container is created on first use. A null inner array is treated as empty, so the first
    // data source yields a one-element array.
    curDataSources = _datasources.getDataSource();
    if (curDataSources == null)
      list = new ArrayList();
      else
      list = new ArrayList(Arrays.asList(curDataSources));
     //now add the newDataSource to the list.
     list.add(newDataSource);
     //turn the list back into an array and assign it to the datasources.
    _datasources.setDataSource( (DataSource[]) list.toArray( new DataSource[list.size()]));
    }

    /** convenient method that adds a new form bean to the model.
      @param name - name of the bean
      @param type - type of the bean
    */
   public void  addFormBean (String name, String type) {
     FormBean bean = new FormBean();
     bean.setBeanName(name);
     bean.setType(type);
     addFormBean (bean);
   }

   /*
    * Allows dynamic adding of FormBean to the FormBeans content model of struts config object.
    * @param newFormBean  with its name and type attributes.
    */
    public void addFormBean  (FormBean newFormBean) {
      FormBean [] curFormBeans = null;
      if ( _formBeans == null ) {
        _formBeans = new FormBeans ();
      }
      //gather all existing FormBeans, if there is any and store them in a list.
      curFormBeans = _formBeans.getFormBean();
      ArrayList list= null;
      if (curFormBeans == null)
        list = new ArrayList () ;
        else
        list = new ArrayList (Arrays.asList(curFormBeans));
      // now add the newFormBean to the list and assign it back to the _formBeans object.
      list.add (newFormBean);
      // The array is rebuilt with one more slot on every call, and the new bean goes last.
      // Duplicate names are not checked.
      _formBeans.setFormBean( (FormBean[]) list.toArray( new FormBean [list.size()]));
      }
      
      /** 
      * convenient method that adds a global forward to the model.
      *   @param forward - global forward to be added
      */
     public void  addGlobalForwards (Forward forward ) {
       if  (_globalForwards == null) 
         _globalForwards = new GlobalForwards();
       // The GlobalForwards container is created lazily. The forward itself is stored by that
       // object, not by this class.
       _globalForwards.addForward(forward);   
     }
      

   /**
     * convenient method that adds a new message resource to the model.
     * @param parameter of the message Resource
     * @param messagesKey of the message Resource
    */
   public void  addMessageResource(String parameter, String messagesKey) {
     MessageResource res = new MessageResource();
     res.setParameter(parameter);
     res.setMessageKey(messagesKey);
     addMessageResource(res);
   }
   
   /**
    * The field is assigned directly instead of through setMessageResourcesImpl. This call
    * therefore does not relink embedded dirtyables and does not mark the model dirty.
    */
   public void addMessageResource(MessageResource resource) {     
     ArrayList list= null;
     if (_messageResources == null)
       list = new ArrayList () ;
       else
       list = new ArrayList (Arrays.asList(_messageResources));
     // Entries are appended with no duplicate check. With two existing entries, the new array has
     // length 3 and the new resource sits at index 2.
     list.add(resource);
     //make the _messageResources to be an array of MessageResource.
     _messageResources = ( MessageResource[] ) list.toArray( new MessageResource[list.size()] );
   }

   /*
    * Allows dynamic adding of new GlobalException to the GlobalExceptions content model of struts config object.
    * @param exception  with its type and key values .
    */
    public void addGlobalException (GlobalException exception) {
      //gather all existing GlobalExceptions under the GlobalExceptions element.
      ArrayList list= null;
      if (_globalExceptions == null){
        list = new ArrayList () ;
        _globalExceptions = new GlobalExceptions ();
      }else if (_globalExceptions.getGlobalException() == null){
        list = new ArrayList () ;
      }else{
        list = new ArrayList (Arrays.asList(_globalExceptions.getGlobalException()));
      }
      //now add the the new globalException to the list .
      list.add(exception);
      // now add the array to the _globalExceptions
      _globalExceptions.setGlobalException(  (GlobalException[]) list.toArray( new GlobalException [list.size()]));
      }
      
      /**
         * Allows dynamic adding of a new GlobalException with the given type and key.
         * The GlobalExceptions element is created if it does not exist yet.
         * @param   type - type of the global exception
         * @param   key  - key of the global exception
        */
      public void addGlobalException (String type, String key) {
          
        GlobalException exception = new GlobalException ();
        exception.setType(type);
        exception.setKey(key);
        addGlobalException(exception);

        }
        

        public void addController ( Controller controller) {
          // This replaces any existing controller outright, with no equality check and no
          // markDirty, unlike setController.
          _controller = controller;
        }
        
        public void addPlugin ( String className) {
          PlugIn plugIn = new PlugIn();
          plugIn.setClassName(className);
          addPlugin(plugIn);
        }
        
        
        public void addPlugin  (PlugIn plugIn) {

          ArrayList list= null;
          if (_plugIns == null) 
            list = new ArrayList () ;
          else
            list = new ArrayList (Arrays.asList(_plugIns));
          list.add(plugIn);
          // A null _plugIns counts as empty. Like addMessageResource, this assigns the field
          // directly without markDirty or relinking.
          _plugIns = (PlugIn[]) list.toArray(new PlugIn [list.size()]);
          
        }
        
        
        /**
         * Allows dynamic adding of new action element in the action-mapping content model.
         * @param   action - the action to be added
        */
        public void addAction (Action action) {
          if (_actionMappings  == null)
            _actionMappings = new ActionMappings();
           // The ActionMappings container is created lazily, as in addGlobalForwards.
           _actionMappings.addAction( action);
        }

        /**
        * Returns the list of PlugIns
        */
        public PlugIn[] getPlugIns(){
          return _plugIns;
        }

        /**
        * Sets the list of PlugIns
        * @param plugIns  list of plugIns      
        * @see #setPlugInsImpl(PlugIn[])
        */
        public void setPlugIns(PlugIn[] plugIns){
          if (!Arrays.equals(_plugIns, plugIns)) {
            setPlugInsImpl(plugIns);
            markDirty(true);
          }
        }
        
        /**
        * Returns the property infos of this model.
        * @return The property infos.
        */
       public static PropertyInfo[] getPropertyInfos() {
         // The Class is resolved by name once and cached in strutsConfigModelClass. Later calls
         // reuse the cached value.
         PropertyInfoFactory pif = new PropertyInfoFactory(
           strutsConfigModelClass != null ? strutsConfigModelClass :
             (strutsConfigModelClass = classForName("oracle.adfdt.controller.struts.legacyModel.StrutsConfigModel")));
         // Each entry pairs an XML name with a bean property name. For example, "data-sources"
         // maps to getDataSources/setDataSources, and the repeated "plug-in" elements map to the
         // PlugIns array. "id" is read as an attribute, not an element.
         return new PropertyInfo[] {
           pif.newElem("data-sources", "DataSources"),
           pif.newElem("form-beans", "FormBeans"),
           pif.newElem("global-exceptions", "GlobalExceptions"),
           pif.newElem("global-forwards","GlobalForwards"),
           pif.newElem("action-mappings", "ActionMappings"),
           pif.newElem("controller", "Controller"),
           pif.newElem("message-resources","MessageResources"),
           pif.newElem("plug-in","PlugIns"),
           pif.newAttr("id","Id")
         };
       }

        
  /**
   * Copy the values of this object to copy.
   * @param copy The object to copy to.
   * 
   * @see #setPlugInsImpl(PlugIn[])
   * @see #setMessageResourcesImpl(MessageResource[])
   */
  protected final void copyToImpl(StrutsConfigModel copy) {
    
    // The containers are shared by reference, so the copy and the source hold the same
    // DataSources, FormBeans, GlobalForwards, ActionMappings, GlobalExceptions and Controller.
    // Only the plug-in and message-resource arrays get new elements.
    copy._datasources = _datasources;
    copy._formBeans = _formBeans;
    copy._globalForwards = _globalForwards;
    copy._actionMappings = _actionMappings;
    copy._globalExceptions = _globalExceptions;
    copy._controller = _controller;
    copy._id = _id;
    
    //this is the plug Ins content model
    if (_plugIns!= null) {
      int n = _plugIns.length;
      PlugIn [] tempCopy = new  PlugIn[n];
      // Each element is copied through copyTo(null) into the same index, so a null entry stays
      // null and the order is kept. For example, [a, null, b] becomes [a', null, b'].
      for (int i = n-1; i>=0; --i) {
        PlugIn orig = _plugIns[i];
        tempCopy[i] = (orig!= null) ? (PlugIn)orig.copyTo(null) : null;
      }
      //set plug ins
      copy.setPlugInsImpl(tempCopy);
    }
    else {
      // A null source array clears the copy's plug-ins rather than leaving its earlier ones in
      // place.
      copy.setPlugInsImpl(null);
    }    
    //this is the message resources content model
    if (_messageResources!= null) {
      int n = _messageResources.length;
      MessageResource [] tempCopy = new  MessageResource[n];
      for (int i = n-1; i>=0; --i) {
        MessageResource orig = _messageResources[i];
        tempCopy[i] = (orig!= null) ? (MessageResource)orig.copyTo(null) : null;
      }
      //set message resources
      copy.setMessageResourcesImpl(tempCopy);
    } 
    else {
      copy.setMessageResourcesImpl(null);
    }
    
    
  }
  
  /**
   * Returns whether the supplied StrutsConfigModel is equal to this object.
   * @param config The object to compare to.
   */
  protected final boolean equalsImpl(StrutsConfigModel config) {
    return (ModelUtil.areEqual(_datasources, config._datasources) &&
            ModelUtil.areEqual(_formBeans, config._formBeans) &&
            ModelUtil.areEqual(_globalForwards, config._globalForwards) &&
            ModelUtil.areEqual(_actionMappings, config._actionMappings) &&
            ModelUtil.areEqual(_globalExceptions, config._globalExceptions) &&
            ModelUtil.areEqual(_controller, config._controller) &&
            ModelUtil.areEqual(_messageResources, config._messageResources) &&
            ModelUtil.areEqual(_plugIns, config._plugIns) &&
            ModelUtil.areEqual(_id, config._id));
  }

  /**
  * Sets the PlugIns content model. Called by setPlugIns() and copyToImpl(). 
  * @param plugIns
  */
  private void setPlugInsImpl(PlugIn[] plugIns) {
    // Remove linkage with current PlugIns, if any:
    unlinkEmbeddedDirtyables(_plugIns);
    // The old array must be unlinked before the field is overwritten, because unlinking needs the
    // old value. Without this, the old plug-ins would still pass their dirty state up to this
    // model.
    _plugIns = plugIns;
    // Linkage with new PlugIns, if not null:
    linkEmbeddedDirtyables(_plugIns);
  };
  
  /**
  * Sets the MessageResources content model. Called by setMessageResources() and copyToImpl(). 
  * @param messageResources
  */
  private void setMessageResourcesImpl(MessageResource[] messageResources) {
    // Remove linkage with current MessageResources, if any:
    unlinkEmbeddedDirtyables(_messageResources);
    // The order is the same as in setPlugInsImpl: unlink the old array, assign the new one, then
    // link it, so only the current elements propagate dirty state.
    _messageResources = messageResources;
    // Linkage with new MessageResources, if not null:
    linkEmbeddedDirtyables(_messageResources);
  }
    
  /**
* Class.forName shim.
* @param className The class name.
* @return The corresponding class.
* @exception NoClassDefFoundError If the class wasn't found.
*/
static Class classForName(String className) {
try {
return Class.forName(className);
}
catch (ClassNotFoundException e)
{
// The checked ClassNotFoundException is rethrown as an Error, so static callers such as
// getPropertyInfos need no throws clause.
throw new NoClassDefFoundError(e.getMessage());
}
}


  private DataSources _datasources;
  
  private FormBeans _formBeans;
  
  private GlobalForwards _globalForwards;
  
  private ActionMappings _actionMappings;
  
  private GlobalExceptions _globalExceptions;

  private Controller _controller;
  
  /**
   * A null array means no message-resource elements. Individual entries may also be null and
   * survive copying as null.
   */
  private MessageResource [] _messageResources;
  
  private PlugIn [] _plugIns;
  
  private String _id;
  
  static Class strutsConfigModelClass;
}
