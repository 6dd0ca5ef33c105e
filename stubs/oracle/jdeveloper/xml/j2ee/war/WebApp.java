// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee.war;

public class WebApp
{
}
