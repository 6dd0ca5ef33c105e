// Stand-in for the IDE host API, not the real class.
package oracle.ide;

/** An extension's entry point: made by the host from the manifest, then initialized. */
public interface Addin
{
  void initialize();
}
