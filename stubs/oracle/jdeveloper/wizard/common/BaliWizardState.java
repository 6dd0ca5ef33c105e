// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.wizard.common;

/** What a wizard collects; committed once the user presses OK. */
public interface BaliWizardState
{
  void commitWizardState();
}
