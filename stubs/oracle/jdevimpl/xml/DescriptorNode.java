// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.xml;

public class DescriptorNode
{
}
