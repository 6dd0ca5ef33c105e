// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.webapp.struts;

public interface StrutsConfigUtils
{
}
