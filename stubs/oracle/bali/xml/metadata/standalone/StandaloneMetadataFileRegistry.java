// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata.standalone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The metadata files a standalone provider reads, first added first asked. */
public class StandaloneMetadataFileRegistry
{
  private final List<StandaloneMetadataFile> _files = new ArrayList<>();

  public void addStandaloneMetadataFile(StandaloneMetadataFile file)
  {
    if (file != null)
      _files.add(file);
  }

  public List getStandaloneMetadataFiles()
  {
    return Collections.unmodifiableList(_files);
  }
}
