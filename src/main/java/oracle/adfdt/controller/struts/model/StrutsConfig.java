package oracle.adfdt.controller.struts.model;

import java.util.List;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * StrutsConfig wraps the configuration file for a single Application Module.
 * In other words, it represents the state of a 'struts-config' config element.
 *
 */
public interface StrutsConfig
  extends DOMElementHolder,
          IdAttribute
{

  // ------------------------------------------------------------------------
  //                > > > >   data-sources CONSTRUCTS   < < < <
  // ------------------------------------------------------------------------

  //- getDataSources
  //- findDataSources
  //- removeDataSources
  //+ Strongly Held Aggregations
  /**
   * Obtain an association of 'data-sources' elements.
   *
   * TODO: Possibly change from singular to plural!
   */
  DataSources getDataSources();

  /**
   * Find the specified 'data-sources' Element if an association exists.
   *
   * @return the specified 'data-sources' Element if it exists, or <code>null</code>.
   */
  DataSources findDataSources();

  /**
   * Removes the 'data-sources' Element association, if it exists.
   */
  boolean removeDataSources();

  // ------------------------------------------------------------------------
  //                    > > > >   FORM BEANS CONSTRUCTS   < < < <
  // ------------------------------------------------------------------------

  //- getFormBeans
  //- findFormBeans
  //- removeFormBeans
  //+ Strongly Held Aggregations
  /**
   * Obtain an association of 'form-beans' elements.
   *
   * TODO: Possibly change from singular to plural!
   */
  FormBeans getFormBeans();

  /**
   * Find the specified 'form-beans' Element if an association exists.
   *
   * @return the specified 'form-beans' Element if it exists, or <code>null</code>.
   */
  FormBeans findFormBeans();

  /**
   * Removes the 'form-beans' Element association, if it exists.
   */
  boolean removeFormBeans();

  // ------------------------------------------------------------------------
  //                    > > > >   GLOBAL EXCEPTIONS   < < < <
  // ------------------------------------------------------------------------

  //- getGlobalExceptions
  //- findGlobalExceptions
  //- removeGlobalExceptions
  //+ Strongly Held Aggregations
  /**
   * Obtain an association of 'global-exceptions' elements.
   *
   * TODO: Possibly change from singular to plural!
   */
  GlobalExceptions getGlobalExceptions();

  /**
   * Find the specified 'global-exceptions' Element if an association exists.
   *
   * @return the specified 'global-exceptions' Element if it exists, or <code>null</code>.
   */
  GlobalExceptions findGlobalExceptions();

  /**
   * Removes the 'global-exceptions' Element association, if it exists.
   */
  boolean removeGlobalExceptions();

  // ------------------------------------------------------------------------
  //                    > > > >   GLOBAL FORWARDS CONSTRUCTS   < < < <
  // ------------------------------------------------------------------------

  //- getGlobalForwards
  //- findGlobalForwards
  //- removeGlobalForwards
  //+ Strongly Held Aggregations
  /**
   * Obtain an association of 'global-forwards' elements.
   *
   * TODO: Possibly change from singular to plural!
   */
  GlobalForwards getGlobalForwards();

  /**
   * Find the specified 'global-forwards' Element if an association exists.
   *
   * @return the specified 'global-forwards' Element if it exists, or <code>null</code>.
   */
  GlobalForwards findGlobalForwards();

  /**
   * Removed the 'global-forwards' Element association, if it exists, from the
   * associated Element.
   */
  boolean removeGlobalForwards();

  // ------------------------------------------------------------------------
  //                    > > > >   ACTION MAPPINGS CONSTRUCTS   < < < <
  // ------------------------------------------------------------------------

  //- getActionMappings
  //- findActionMappings
  //- removeActionMappings
  //+ Strongly Held Aggregations
  /**
   * Obtain an association of 'action-mappings' elements.
   *
   * TODO: Possibly change from singular to plural!
   */
  ActionMappings getActionMappings();

  /**
   * Find the specified 'action-mappings' Element if an association exists.
   *
   * @return the specified 'action-mappings' Element if it exists, or <code>null</code>.
   */
  ActionMappings findActionMappings();

  /**
   * Removes the 'action-mappings' Element association, if it exists.
   */
  boolean removeActionMappings();

  // ------------------------------------------------------------------------
  //                    > > > >   CONTROLLER CONFIG   < < < <
  // ------------------------------------------------------------------------

  //- getController
  //- findController
  //- removeController
  //+ Strongly Held Aggregations
  /**
   * Obtain an association of 'controller' elements.  This is a singular element.
   */
  Controller getController();

  /**
   * Find the specified 'controller' Element if an association exists.
   *
   * @return the specified 'controller' Element if it exists, or <code>null</code>.
   */
  Controller findController();

  /**
   * Removes the 'controller' Element association, if it exists.
   */
  boolean removeController();

  // ------------------------------------------------------------------------
  //                    > > > >   MessageResources CONSTRUCTS   < < < <
  // ------------------------------------------------------------------------

  //- createMessageResources
  //- addMessageResources
  //- findMessageResources
  //- findMessageResources
  //- removeMessageResources
  //- removeMessageResources
  //+
  /**
   * Add a 'message-resources' child to the associated struts-config Element.
   *
   * @param parameter the parameter value for the 'message-resources' Element.
   * @return the newly added 'message-resources' child Element.
   */
  MessageResources addMessageResources(final String parameter);

  /**
   * Create a 'message-resources' child in the associated struts-config Element.
   *
   * @param parameter the parameter value for the 'message-resources' Element.
   * @return the newly-created 'message-resources' child Element.
   */
   MessageResources createMessageResources(final String parameter);

   /**
    * Find the specified 'message-resources' child Element identified by the given
    * parameter value.
    *
    * @param parameter defines the target 'message-resources' element.
    * @return the  specified 'message-resources' child Element identified by the given
    *         parameter value.
    */
    MessageResources findMessageResources(final String parameter);

    /**
     * Find all 'message-resources' element children.
     *
     * @return all 'message-resources' element children wrapped in
     * 'MessageResources' objects.
     */
    List findMessageResources();

    /**
     * Remove the 'message-resources' child Element identified by the given
     * parameter value.
     *
     * @param parameter defines the target 'message-resources' Element that must
     *                  be removed from the StrutsConfig element tree.
     */
    boolean removeMessageResources(final String parameter);

    /**
     * Remove the specified 'message-resources' child Element.
     *
     * @param mesEl defines the MessageResources object to be removed.
     */
    boolean removeMessageResources(final MessageResources mesEl);

    // ------------------------------------------------------------------------
    //                    > > > >   PlugIn CONSTRUCTS   < < < <
    // ------------------------------------------------------------------------

    //- createPlugin
    //- addPlugin
    //- findPlugins
    //- removePlugIn
    /**
     * Create a 'plugin' child in the associated struts-config Element.
     *
     * @param className the class name for the 'plugin' Element.
     * @return the newly-created 'PlugIn' child Element.
     */
    PlugIn createPlugIn(final String className);

    /**
     * Add a 'plugin' child to the associated struts-config Element.
     *
     * @param className the class name for the 'plugin' Element.
     * @return the newly added 'PlugIn' child Element.
     */
    PlugIn addPlugIn(final String className);

    /**
     * Remove the specified 'plug-in' child Element.
     *
     * @param plugEl defines the PlugIn object to be removed.
     */
    boolean removePlugIn(final PlugIn plugEl);

    /**
     * Find all 'plugin' element children.
     *
     * @return all 'plugin' element children wrapped in 'PlugIn' objects.
     */
    List findPlugIns();

}
