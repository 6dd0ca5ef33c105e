package oracle.adfdt.controller.struts.model;

import java.util.List;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * DataSources element for the Struts-Config model.
 */
public interface DataSources extends DOMElementHolder, IdAttribute
{
  /**
   * Method addDataSource
   *
   * @return DataSource
   */
  public DataSource addDataSource();
  /**
   * Method createDataSource
   *
   * @return DataSource
   */
  public DataSource createDataSource();
  /**
   * Method findDataSources
   *
   * @return List of DataSource
   */
  public List findDataSources();
  /**
   * Method removeDataSource
   *
   * @param dataSource 
   * @return boolean
   */
  public boolean removeDataSource( DataSource dataSource );
}
