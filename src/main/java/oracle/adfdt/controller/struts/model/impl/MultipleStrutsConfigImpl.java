/*
 * Merges a project's Struts configuration files into one StrutsConfig view. The constructor builds
 * one StrutsConfigImpl per config node, and the first of them gives this object its element and
 * XML model. Each find method gathers the matching section from every config and wraps the results
 * in the matching Multiple*Impl aggregate, or returns null when no config has that section. Each
 * get method falls back to the first config's own section when find returns null. Removal methods
 * forward to the configs in order.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.DataSources;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.GlobalExceptions;
import oracle.adfdt.controller.struts.model.GlobalForwards;
import oracle.adfdt.controller.struts.model.MessageResources;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.PlugIn;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;

import org.w3c.dom.Element;

public class MultipleStrutsConfigImpl extends StrutsConfigImpl
{
  /**
   * Holds at least one entry once the constructor returns, which getFirstStrutsConfig and every
   * get method fallback rely on.
   */
  private ArrayList /* of type StrutsConfig */ _strutsConfigs;

  public MultipleStrutsConfigImpl(Project project, 
                                  StrutsConfigNode configNode,
                                  List configs)
  {
    if (project == null)
      throw new IllegalArgumentException("null Project");

    // This model is used only when configs is null or holds at most one node. In that case configNode
    // decides the file, and any listed node is not read.
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(configNode,
                                                             project);
    XmlModel model = xmlContext.getModel();

    // In this branch the config is added even when no root element is found, unlike the multi-file
    // branch, which skips such files.
    if ((configs == null) || (configs.size() <= 1))
    {
      _strutsConfigs = new ArrayList(1);
      _strutsConfigs.add(new StrutsConfigImpl(model, 
                                              ModelUtils.findStrutsConfigElement(model)));
    }
    else if (configs.size() > 1)
    {
      // With three nodes where only the second has a root element, this list ends up with that one
      // config, while firstNode still records the first node.
      _strutsConfigs = new ArrayList(configs.size());
      Iterator iter = configs.iterator();
      StrutsConfigNode node;
      StrutsConfigNode firstNode = null;

      while (iter.hasNext())
      {
        node = (StrutsConfigNode)iter.next();

        // Records the first listed node whether or not it has a root, for the fallback below.
        if (firstNode == null)
          firstNode = node;

        model = JDevXmlContext.getXmlContext(node, project).getModel();
        
        Element root = ModelUtils.findStrutsConfigElement(model);

        // Files without a root element are skipped, so each config added here has an element.
        if (root != null)
        {
          model = JDevXmlContext.getXmlContext(node, project).getModel();
          _strutsConfigs.add(new StrutsConfigImpl(model, root));
        }
      }

      // make sure _strutsConfigs holds at least one element
      if (_strutsConfigs.size() == 0)
      {
        // Reached only when no listed file had a root. firstNode is set because the loop ran at
        // least twice. Adding a config with a null element keeps the list non-empty.
        model = JDevXmlContext.getXmlContext(firstNode, project).getModel();
        _strutsConfigs.add(new StrutsConfigImpl(model, null));
      }
    }

    // Must run after the list is filled, since it reads its first entry.
    setElement(getFirstStrutsConfig().getElement());
    setXmlModel(getFirstStrutsConfig().getXmlModel());
  }  

  public DataSources getDataSources()
  {
    // Tries the merged sections from all configs first. Only when none exists does it wrap the
    // first config's getDataSources result in a one-entry aggregate, so the caller always gets the
    // aggregate type.
    DataSources ds = findDataSources();

    if (ds != null)
      return ds;

    ArrayList dsl = new ArrayList(1);
    dsl.add(getFirstStrutsConfig().getDataSources());
    return new MultipleDataSourcesImpl(dsl);    
  }

  public DataSources findDataSources()
  {
    ArrayList dsl = new ArrayList();
    Iterator iter = _strutsConfigs.iterator();
    DataSources ds;
    
    while (iter.hasNext())
    {
      ds = ((StrutsConfig)iter.next()).findDataSources();

      if (ds != null)
        dsl.add(ds);
    }    

    // Null when no config returned a data-sources section. getDataSources tests for exactly this.
    if (dsl.size() > 0)
      return new MultipleDataSourcesImpl(dsl);

    return null;    
  }  

  public boolean removeDataSources()
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;

    // This loop does not stop at the first success. Every config's removeDataSources is called,
    // and the result is true if any of them succeeded.
    while (iter.hasNext())
    {
      if (((StrutsConfig)iter.next()).removeDataSources())
        success = true;
    }    

    return success;
  }  

  public FormBeans getFormBeans()
  {
    // Same pattern as getDataSources: merged form beans when present, otherwise the first config's
    // section wrapped alone.
    FormBeans fb = findFormBeans();

    if (fb != null)
      return fb;      

    ArrayList fbl = new ArrayList(1);
    fbl.add(getFirstStrutsConfig().getFormBeans());
    return new MultipleFormBeansImpl(fbl);
  }

  public FormBeans findFormBeans()
  {
    ArrayList fbl = new ArrayList();
    Iterator iter = _strutsConfigs.iterator();
    FormBeans fb;
    
    while (iter.hasNext())
    {
      fb = ((StrutsConfig)iter.next()).findFormBeans();

      if (fb != null)
        fbl.add(fb);
    }    

    // Each non-null per-file section becomes one member of the aggregate, in config order, so
    // later files win in name lookups.
    if (fbl.size() > 0)
      return new MultipleFormBeansImpl(fbl);

    return null;
  }

  public boolean removeFormBeans()
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;

    // Ends at the first config that reports a removal, leaving later configs' form-bean sections
    // in place.
    while (iter.hasNext())
    {
      if (((StrutsConfig)iter.next()).removeFormBeans())
      {
        success = true;
        break;
      }
    }    

    return success;
  }

  public GlobalExceptions getGlobalExceptions()
  {
    // Falls back to the first config's global-exceptions section, wrapped, when no config has one.
    GlobalExceptions ge = findGlobalExceptions();

    if (ge != null)
      return ge;

    ArrayList gel = new ArrayList(1);
    gel.add(getFirstStrutsConfig().getGlobalExceptions());
    return new MultipleGlobalExceptionsImpl(gel);
  }

  public GlobalExceptions findGlobalExceptions()
  {
    ArrayList gel = new ArrayList();
    Iterator iter = _strutsConfigs.iterator();
    GlobalExceptions ge;
    
    while (iter.hasNext())
    {
      ge = ((StrutsConfig)iter.next()).findGlobalExceptions();

      if (ge != null)
        gel.add(ge);
    }    

    // Null when no config supplied a global-exceptions section.
    if (gel.size() > 0)
      return new MultipleGlobalExceptionsImpl(gel);

    return null;
  }

  public boolean removeGlobalExceptions()
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;

    // Only the first config that succeeds loses its section; the loop breaks there.
    while (iter.hasNext())
    {
      if (((StrutsConfig)iter.next()).removeGlobalExceptions())
      {
        success = true;
        break;
      }
    }    

    return success;
  }

  public GlobalForwards getGlobalForwards()
  {
    // Merged forwards when any config has them, otherwise the first config's section in a
    // one-entry aggregate.
    GlobalForwards gf = findGlobalForwards();

    if (gf != null)
      return gf;

    ArrayList gfl = new ArrayList(1);
    gfl.add(getFirstStrutsConfig().getGlobalForwards());
    return new MultipleGlobalForwardsImpl(gfl);
  }  

  public GlobalForwards findGlobalForwards()
  {
    ArrayList gfl = new ArrayList();
    Iterator iter = _strutsConfigs.iterator();
    GlobalForwards gf;
    
    while (iter.hasNext())
    {
      gf = ((StrutsConfig)iter.next()).findGlobalForwards();

      if (gf != null)
        gfl.add(gf);
    }    

    // Null when no config supplied a global-forwards section.
    if (gfl.size() > 0)
      return new MultipleGlobalForwardsImpl(gfl);

    return null;    
  }

  public boolean removeGlobalForwards()
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;

    // Stops after the first successful removal.
    while (iter.hasNext())
    {
      if (((StrutsConfig)iter.next()).removeGlobalForwards())
      {
        success = true;
        break;
      }
    }    

    return success;
  }

  public ActionMappings getActionMappings()
  {
    // Merged action mappings when present, otherwise the first config's section wrapped alone.
    ActionMappings am = findActionMappings();

    if (am != null)
      return am;

    ArrayList aml = new ArrayList(1);
    aml.add(getFirstStrutsConfig().getActionMappings());
    return new MultipleActionMappingsImpl(aml);
  }
  
  public ActionMappings findActionMappings()
  {
    ArrayList aml = new ArrayList();
    Iterator iter = _strutsConfigs.iterator();
    ActionMappings am;
    
    while (iter.hasNext())
    {
      am = ((StrutsConfig)iter.next()).findActionMappings();

      if (am != null)
        aml.add(am);
    }    

    // The aggregate's path lookup favours the config that appears later in the list.
    if (aml.size() > 0)
      return new MultipleActionMappingsImpl(aml);

    return null;
  }

  public boolean removeActionMappings()
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;

    // Breaks at the first config that reports removal.
    while (iter.hasNext())
    {
      if (((StrutsConfig)iter.next()).removeActionMappings())
      {
        success = true;
        break;
      }
    }    

    return success;
  }

  public MessageResources findMessageResources(String parameter)
  {
    Iterator iter = _strutsConfigs.iterator();
    MessageResources found = null;
    MessageResources current = null;
        
    // Checks every config; the last one holding the parameter supplies the result.
    while (iter.hasNext())
    {
      current = ((StrutsConfig)iter.next()).findMessageResources(parameter);
      
      if (current != null)
        found = current;
    }

    return found;    
  }

  public List findMessageResources()
  {
    Iterator iter = _strutsConfigs.iterator();
    ArrayList all = new ArrayList();

    // Concatenates each config's message resources in config order, skipping configs that return
    // null.
    while (iter.hasNext())
    {
      List mrl = ((StrutsConfig)iter.next()).findMessageResources();

      if (mrl != null)
        all.addAll(mrl);
    }    

    if (all.size() > 0)
      return Collections.unmodifiableList(all);

    return null;    
  }

  public boolean removeMessageResources(String parameter)
  {    
    // Finds the resources first; if no config holds the parameter, null is passed on to the object
    // overload.
    return removeMessageResources(findMessageResources(parameter));
  }

  public boolean removeMessageResources(MessageResources messageResources)
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;
        
    while (iter.hasNext())
    {
      // Removal ends at the first config that reports success.
      if (((StrutsConfig)iter.next()).removeMessageResources(messageResources))
      {
        success = true;
        break;
      }
    }

    return success;    
  }

  public boolean removePlugIn(PlugIn plugIn)
  {
    Iterator iter = _strutsConfigs.iterator();
    boolean success = false;
        
    while (iter.hasNext())
    {
      // Stops after the first config that reports it removed the plug-in.
      if (((StrutsConfig)iter.next()).removePlugIn(plugIn))
      {
        success = true;
        break;
      }
    }

    return success;    
  }

  public List findPlugIns()
  {
    Iterator iter = _strutsConfigs.iterator();
    ArrayList all = new ArrayList();

    // Flattens every config's plug-in list in config order and returns null when the combined list
    // is empty.
    while (iter.hasNext())
    {
      List pl = ((StrutsConfig)iter.next()).findPlugIns();

      if (pl != null)
        all.addAll(pl);
    }

    if (all.size() > 0)
      return Collections.unmodifiableList(all);

    return null;    
  }

  private StrutsConfigImpl getFirstStrutsConfig()
  {
    // The cast holds because the constructor adds only StrutsConfigImpl instances.
    return (StrutsConfigImpl)_strutsConfigs.get(0);
  }
}
