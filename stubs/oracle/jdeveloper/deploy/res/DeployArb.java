// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy.res;

public class DeployArb
{
}
