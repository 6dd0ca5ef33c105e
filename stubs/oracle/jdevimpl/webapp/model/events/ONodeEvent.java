// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.events;

public class ONodeEvent
{
}
