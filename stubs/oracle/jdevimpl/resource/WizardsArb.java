// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.resource;

public class WizardsArb
{
}
