// Stand-in for the IDE host API, not the real class.
package oracle.ide.composite;

/** Says which files make up one element of a class (e.g. a config file and its diagram). */
public interface CompositeFileElementProxy
{
}
