// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.file;

import oracle.ide.Context;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.wizard.common.BaliWizard;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/** A gallery wizard that makes one file through its builder model. */
public abstract class FileBuilder extends BaliWizard
{
  protected FileBuilder()
  {
  }

  protected abstract AbstractBuilderModel _buildModel(Context context);

  protected String _getTitleString()
  {
    return wizName;
  }

  protected String getDialogTitle()
  {
    return _getTitleString();
  }

  protected BaliWizardState buildState(Context context)
  {
    return _buildModel(context);
  }
}
