// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy.common;

public class DescriptorIO
{
}
