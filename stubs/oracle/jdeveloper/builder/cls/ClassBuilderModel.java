// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.cls;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * The state of the new-class builder: package, class name and superclass. Committing writes the
 * class, as generate() fills the source model, to a .java file under the first source path entry.
 */
public abstract class ClassBuilderModel extends AbstractBuilderModel
{
  private String _package;
  private String _className;
  private String _superclass;
  private boolean _clearExistingFiles = true;

  protected ClassBuilderModel(Context context)
  {
    super(context);
    initializeFromContext(context);
    _package = getProject() != null ? JavaProject.getInstance(getProject()).getDefaultPackage() : "";
    _superclass = getDefaultBaseClass();
    SourceModel sm = getSourceModel();
    sm.setDirectory(packageDirectory());
    sm.generateDefaultFileName(getBaseName());
    _className = stripExtension(sm.getFileName());
  }

  protected SourceModel createSourceModel()
  {
    return new ClassSourceModel();
  }

  private static String stripExtension(String name)
  {
    if (name == null)
      return null;
    return name.endsWith(".java") ? name.substring(0, name.length() - 5) : name;
  }

  public String getPackage()
  {
    return _package;
  }

  public void setPackage(String pkg)
  {
    _package = pkg != null ? pkg.trim() : "";
    getSourceModel().setDirectory(packageDirectory());
  }

  public String getClassName()
  {
    return _className;
  }

  public void setClassName(String name)
  {
    _className = name != null ? name.trim() : null;
    getSourceModel().setFileName(_className != null ? _className + ".java" : null);
  }

  public String getQualifiedClassName()
  {
    return _package != null && _package.length() > 0 ? _package + "." + _className : _className;
  }

  public String getSuperclass()
  {
    return _superclass;
  }

  public void setSuperclass(String superclass)
  {
    _superclass = superclass != null && superclass.trim().length() > 0 ? superclass.trim() : null;
  }

  /** false: a class file that already exists is kept as it is. */
  public void setClearExistingFiles(boolean clear)
  {
    _clearExistingFiles = clear;
  }

  protected boolean isSuperclassEditable()
  {
    return true;
  }

  protected String getDefaultBaseClass()
  {
    return "java.lang.Object";
  }

  protected String[] getDefaultBaseClasses()
  {
    return new String[] { getDefaultBaseClass() };
  }

  /** The superclasses offered to the user. */
  public String[] getBaseClassChoices()
  {
    return getDefaultBaseClasses();
  }

  public boolean isSuperclassChoiceEditable()
  {
    return isSuperclassEditable();
  }

  protected String getBaseName()
  {
    return "Class";
  }

  /** The source folder the class goes under: the first entry of the project's source path. */
  public URL getSourceRoot()
  {
    if (getProject() == null)
      return null;
    URLPath path = PathsConfiguration.getInstance(getProject()).getSourcePath();
    return path != null ? path.getFirstEntry() : null;
  }

  private URL packageDirectory()
  {
    URL root = getSourceRoot();
    if (root == null)
      return null;
    if (_package == null || _package.length() == 0)
      return URLFactory.newDirURL(root);
    return URLFactory.newDirURL(root, _package.replace('.', '/'));
  }

  public URL getURL()
  {
    URL dir = packageDirectory();
    return dir != null && _className != null ? URLFactory.newURL(dir, _className + ".java") : null;
  }

  /** Fills the new class: its superclass (imported when needed). Subclasses add to it. */
  protected void generate(SourceFile sourceFile, SourceClass sourceClass)
  {
    String sup = _superclass;
    if (sup == null || sup.equals("java.lang.Object"))
      return;
    sourceClass.setSuperclassName(sup);
    int dot = sup.lastIndexOf('.');
    if (dot > 0 && !sup.substring(0, dot).equals("java.lang") && !sup.substring(0, dot).equals(sourceFile.getPackageName()))
      sourceFile.addImport(sup);
  }

  /** The source of the class as generate() fills it. */
  public String generateSource()
  {
    SourceFile file = new SourceFile(_package);
    SourceClass cls = file.addClass(_className, Modifier.PUBLIC);
    generate(file, cls);
    return file.getText();
  }

  protected Node createNode() throws Exception
  {
    URL url = getURL();
    if (url == null)
      throw new IllegalStateException("no source path or class name");
    File file;
    try
    {
      file = new File(url.toURI());
    }
    catch (Exception e)
    {
      file = new File(url.getPath());
    }
    String source = generateSource();
    if (!file.exists() || _clearExistingFiles)
    {
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
      NodeFactory.uncache(url);
    }
    if (getProject() != null && _package != null && _package.length() > 0)
      JavaProject.getInstance(getProject()).addRecentPackage(_package);
    return findOrCreateNode(null, url);
  }
}
