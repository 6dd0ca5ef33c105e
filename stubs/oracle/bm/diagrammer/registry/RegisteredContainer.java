// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

/** A registration that may take dropped elements. */
public interface RegisteredContainer
{
}
