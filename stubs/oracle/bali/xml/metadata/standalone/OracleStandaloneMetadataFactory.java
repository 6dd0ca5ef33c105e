// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata.standalone;

public class OracleStandaloneMetadataFactory
{
}
