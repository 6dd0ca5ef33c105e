// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception
{
}
