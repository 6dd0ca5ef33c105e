// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.wizard.common;

public interface BaliWizardState
{
}
