// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Project;

/** A project's web settings (kept by the project): the HTML root and the web context root. */
public class J2eeSettings
{
  /** Key of the content set holding the web files (under the HTML root). */
  public static final String WEB_CONTENT_SET_KEY = "oracle.jdeveloper.model.J2eeSettings.webContentSet";

  private final Project _project;

  private J2eeSettings(Project project)
  {
    _project = project;
  }

  public static J2eeSettings getInstance(Project project)
  {
    return new J2eeSettings(project);
  }

  /** The HTML root folder URL, ending in '/'. */
  public URL getHtmlRootDirectory()
  {
    return _project.getHtmlRootDirectory();
  }

  public String getJ2eeWebContextRoot()
  {
    return _project.getWebContextRoot();
  }
}
