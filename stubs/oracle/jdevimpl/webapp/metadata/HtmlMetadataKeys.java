// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.metadata;

public interface HtmlMetadataKeys
{
  String A_EL_NAME = "a";
  String BODY_EL_NAME = "body";
}
