package oracle.adfdt.controller;

/**
 * Constants shared by the page flow modelers. Images given by absolute path are resolved as
 * resources through this interface's class.
 */
public interface PageFlowConstants {
}
