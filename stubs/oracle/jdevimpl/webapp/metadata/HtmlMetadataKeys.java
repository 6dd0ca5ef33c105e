// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.metadata;

public class HtmlMetadataKeys
{
}
