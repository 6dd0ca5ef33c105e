// Stand-in for the IDE host API, not the real class.
package oracle.javatools.marshal;

/**
 * Marks a bean that is also its element's text: it has a String constructor taking the text,
 * and toString() gives the text back.
 */
public interface StringConversion
{
}
