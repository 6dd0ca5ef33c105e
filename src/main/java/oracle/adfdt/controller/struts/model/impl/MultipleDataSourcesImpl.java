/*
 * Combines several data-source sections into one, gathering and removing entries across every
 * member of the list given at construction. The first member lends its element and XML model to
 * the inherited base-class code, so an empty or null list is rejected.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.DataSource;
import oracle.adfdt.controller.struts.model.DataSources;

public class MultipleDataSourcesImpl extends DataSourcesImpl
{
  private List /* of type DataSources */ _dataSources;
  
  public MultipleDataSourcesImpl(List dataSources)
  {
    if ((dataSources == null) || (dataSources.isEmpty()))
      throw new IllegalArgumentException("null data sources");
    
    // Stores the caller's list reference, not a copy.
    _dataSources = dataSources;
    setElement(getFirstDataSources().getElement());
    setXmlModel(getFirstDataSources().getXmlModel());
  }

  public List findDataSources()
  {
    Iterator iter = _dataSources.iterator();
    ArrayList all = new ArrayList();

    while (iter.hasNext())
    {
      List dsl = ((DataSources)iter.next()).findDataSources();

      if (dsl != null)
        all.addAll(dsl);
    }

    // Callers get null, not an empty list, when no member has any data source.
    if (all.size() > 0)
      return Collections.unmodifiableList(all);
    
    return null;
  }

  public boolean removeDataSource(DataSource dataSource)
  {
    Iterator iter = _dataSources.iterator();
    boolean success = false;
        
    while (iter.hasNext())
    {
      // Returns true at the first member that reports a removal; the remaining members are
      // skipped.
      if (((DataSources)iter.next()).removeDataSource(dataSource))
      {
        success = true;
        break;
      }
    }

    return success;
  }

  private DataSourcesImpl getFirstDataSources()
  {
    return (DataSourcesImpl)_dataSources.get(0);
  }
}
