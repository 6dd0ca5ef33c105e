// Stand-in for the IDE host API, not the real class.
package oracle.javatools.util;

public class BundleLoader
{
}
