// Stand-in for the IDE host API, not the real class.
package oracle.ide.layout;

/** Sets up the layout an editor prefers: once when the layout is made, and each time it is used. */
public interface PreferredLayoutListener
{
  void onInitializeLayout(PreferredLayoutEvent event);

  void onPreferredLayoutActivate(PreferredLayoutEvent event);
}
