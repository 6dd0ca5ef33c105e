// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.deploy.j2ee.dd;

public class MasterPanel
{
}
