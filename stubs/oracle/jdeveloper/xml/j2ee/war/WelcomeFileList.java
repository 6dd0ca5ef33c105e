// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;

public class WelcomeFileList
{
  private final ElementList _files = new ElementList();

  public WelcomeFileList()
  {
  }

  /** The welcome files (Strings), live: a change shows in web.xml at the next commit. */
  public ElementList getWelcomeFiles()
  {
    return _files;
  }
}
