package oracle.adfdt.controller.struts.model;

/**
 * This interface defines methods for performing transactions on struts-config
 * object models.
 *
 */
public interface TransactionSupport
{
  /**
   * The name labels the transaction begun by this call.
   */
  void startTransaction(final String name);

  void commitTransaction();

  void rollbackTransaction();
}
