package oracle.adfdt.controller.struts.model;

import java.util.List;

/**
 * Holder of Struts exceptions, used for local and global exceptions.
 */
public interface ExceptionHolder {
  /**
   * Creates a local or global exception by the given type and key.
   */
  public StrutsException createException( String type, String key );

  /**
   * Creates a local or global exception by the given type and key.
   * Adds to object model immediately
   */
  public StrutsException addException( String type, String key );

  /**
   * Finds a local or global exception by the given type.
   */
  public StrutsException findException( String type );

  /**
   * Finds all local or global exceptions.
   */
  public List findExceptions();

  /**
   * Removes exception by the given type
   * @return true if exception was found and successfully removed
   */
  public boolean removeException( String type );

  /**
   * Removes the instance exception object
   * @return true if exception was found and successfully removed
   */
  public boolean removeException( StrutsException exception );

}
