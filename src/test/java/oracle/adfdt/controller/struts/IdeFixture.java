/*
 * Base class for the IDE tests. Each test starts the IDE on the event thread, builds a project
 * folder inside the JUnit temporary folder, opens it, and then reads and writes its files as
 * UTF-8. Every IDE call goes through onEdt, which runs it synchronously on the Swing event thread
 * and rethrows its failure in the test's own thread.
 */
package oracle.adfdt.controller.struts;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.model.Project;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in IDE as the example does (manifest read, addins initialized) and makes a
 * web project in a temporary folder: src/, public_html/ and, on request, public_html/WEB-INF/web.xml.
 */
public abstract class IdeFixture
{
  /**
   * JUnit makes a fresh folder for each test and deletes it afterwards, so each test's project
   * starts empty.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  protected static final String WEB_XML =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" " +
    "\"http://java.sun.com/dtd/web-app_2_3.dtd\">\n<web-app>\n</web-app>\n";

  protected static void startIde()
  {
    onEdt(Ide::startup);
  }

  /** A project folder holding the given files (path relative to the folder, text). */
  protected Project newProject(String... pathsAndTexts) throws IOException
  {
    startIde();
    // newFolder fails when "proj" already exists, so newProject can be called only once per test.
    File folder = tmp.newFolder("proj");
    new File(folder, "src").mkdirs();
    new File(folder, "public_html").mkdirs();
    // Arguments go in pairs of path and text; with an odd count, reading the missing text throws
    // ArrayIndexOutOfBoundsException. For example, ("a.txt", "x", "b/c.txt", "y") writes two files
    // and creates folder b.
    for (int i = 0; i < pathsAndTexts.length; i += 2)
      write(new File(folder, pathsAndTexts[i]), pathsAndTexts[i + 1]);
    // A one-element array carries the result out of the lambda, because a lambda cannot assign a
    // local variable.
    Project[] p = new Project[1];
    onEdt(() -> p[0] = Ide.openProject(folder));
    return p[0];
  }

  protected static File file(Project project, String path)
  {
    return new File(project.getBaseDirectory(), path);
  }

  protected static String read(Project project, String path) throws IOException
  {
    return new String(Files.readAllBytes(file(project, path).toPath()), StandardCharsets.UTF_8);
  }

  protected static void write(File f, String text) throws IOException
  {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** Runs on the event thread, as the host runs its actions; failures are rethrown here. */
  protected static void onEdt(Runnable r)
  {
    try
    {
      if (SwingUtilities.isEventDispatchThread())
        r.run();
      else
        SwingUtilities.invokeAndWait(r);
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      // invokeAndWait wraps the task's failure. Unwrapping it lets a failed assertion, which is an
      // Error, reach JUnit as itself.
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      if (t instanceof Error) throw (Error) t;
      throw new RuntimeException(t);
    }
    catch (InterruptedException e)
    {
      throw new RuntimeException(e);
    }
  }
}
