// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.file;

public class FileBuilder
{
}
