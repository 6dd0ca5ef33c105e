// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model.metadata;

public interface ContextualPropertyEditor
{
}
