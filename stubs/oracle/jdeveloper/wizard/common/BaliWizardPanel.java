// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.wizard.common;

/** The page of a wizard (a Swing component): filled from the state, and written back on OK. */
public interface BaliWizardPanel
{
  void initializeFromState(BaliWizardState state);

  /** False keeps the dialog open (the panel has told the user why). */
  boolean validateAndWriteToState(BaliWizardState state);
}
