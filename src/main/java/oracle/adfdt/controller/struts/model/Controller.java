package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * Controller element for the Struts-Config model.
 */
public interface Controller extends 
  DOMElementHolder, 
  IdAttribute, 
  ClassNameAttribute,
  PropertyHolder
{

  /**
   *  Gets buffer-size
   *
   * @return bufferSize
   */
  public String getBufferSize();

  /**
   *  Sets buffer-size
   *
   * @param bufferSize 
   */
  public void setBufferSize(String bufferSize);

  /**
   *  Gets content-type
   *
   * @return contentType
   */
  public String getContentType();

  /**
   *  Sets content-type
   *
   * @param contentType 
   */
  public void setContentType(String contentType);

  /**
   *  Gets debug
   *
   * @return debug
   */
  public String getDebug();

  /**
   *  Sets debug
   *
   * @param debug 
   */
  public void setDebug(String debug);

  /**
   *  Gets forwardPattern
   *
   * @return forwardPattern
   */
  public String getForwardPattern();

  /**
   *  Sets forwardPattern
   *
   * @param forwardPattern 
   */
  public void setForwardPattern(String forwardPattern);

  /**
   *  Gets input-forward
   *
   * @return inputForward
   */
  public boolean isInputForward();

  /**
   *  Sets input-forward
   *
   * @param inputForward
   */
  public void setInputForward( Boolean inputForward);

  /**
   *  Gets locale
   *
   * @return locale
   */
  public boolean isLocale();

  /**
   *  Sets locale
   *
   * @param locale
   */
  public void setLocale( Boolean locale );

  /**
   *  Gets maxFileSize
   *
   * @return maxFileSize
   */
  public String getMaxFileSize();

  /**
   *  Sets maxFileSize
   *
   * @param maxFileSize 
   */
  public void setMaxFileSize(String maxFileSize);

  /**
   *  Gets  memFileSize
   *
   * @return memFileSize
   */
  public String getMemFileSize();

  /**
   *  Sets  memFileSize
   *
   * @param  memFileSize 
   */
  public void setMemFileSize(String memFileSize);
  
  /**
   *  Gets multipartClass
   *
   * @return multipartClass
   */
  public String getMultipartClass();

  /**
   *  Sets multipartClass
   *
   * @param multipartClass 
   */
  public void setMultipartClass(String multipartClass);
  
  /**
   *  Gets nocache
   *
   * @return nocache
   */
  public boolean isNocache();

  /**
   *  Sets nocache
   *
   * @param nocache
   */
  public void setNocache( Boolean nocache );

  /**
   *  Gets pagePattern
   *
   * @return pagePattern
   */
  public String getPagePattern();

  /**
   *  Sets pagePattern
   *
   * @param pagePattern 
   */
  public void setPagePattern(String pagePattern);

  /**
   *  Gets processorClass
   *
   * @return processorClass
   */
  public String getProcessorClass();

  /**
   *  Sets processorClass
   *
   * @param processorClass 
   */
  public void setProcessorClass(String processorClass);
  
  /**
   *  Gets tempDir
   *
   * @return tempDir
   */
  public String getTempDir();

  /**
   *  Sets tempDir
   *
   * @param tempDir 
   */
  public void setTempDir(String tempDir);
}
