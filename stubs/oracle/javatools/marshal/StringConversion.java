// Stand-in for the IDE host API, not the real class.
package oracle.javatools.marshal;

public interface StringConversion
{
}
