// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.webapp.utils;

public class WebDocumentUtil
{
}
