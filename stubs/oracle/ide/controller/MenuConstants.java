// Stand-in for the IDE host API, not the real class.
package oracle.ide.controller;

/** Section weights of context menus; items are ordered by section. */
public interface MenuConstants
{
  float SECTION_NAVIGATE_CTXT_MENU = 1.0f;
  float SECTION_EDIT_CTXT_MENU = 2.0f;
  float SECTION_RUN_CTXT_MENU = 3.0f;
}
