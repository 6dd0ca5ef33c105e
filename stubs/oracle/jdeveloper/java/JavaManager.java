// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.java;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Class look-up for a project: its source files first, then its libraries' jars and folders, then
 * the platform classes of the JVM. Source files are read for their declaration and methods; class
 * files for their names, supertypes and methods.
 */
public class JavaManager
{
  private static final String KEY = JavaManager.class.getName();

  private final Project _project;
  private final Map<String, JavaClass> _cache = new HashMap<>();

  private JavaManager(Project project)
  {
    _project = project;
  }

  /** The project's manager (kept by the project); null for no project. */
  public static synchronized JavaManager getJavaManager(Project project)
  {
    if (project == null)
      return null;
    Object jm = project.getProperty(KEY);
    if (!(jm instanceof JavaManager))
    {
      jm = new JavaManager(project);
      project.setProperty(KEY, jm);
    }
    return (JavaManager) jm;
  }

  /** The class of that fully qualified name, or null when the project cannot see it. */
  public synchronized JavaClass getClass(String name)
  {
    if (name == null || name.length() == 0)
      return null;
    name = name.trim();
    JavaClass cached = _cache.get(name);
    if (cached != null && (!(cached instanceof SourceBacked) || ((SourceBacked) cached).isCurrent()))
      return cached;
    JavaClass c = findInSources(name);
    if (c == null)
      c = findInClassPath(name);
    if (c == null)
      c = findInPlatform(name);
    if (c != null)
      _cache.put(name, c);
    return c;
  }

  private List<URL> sourceRoots()
  {
    List<URL> roots = new ArrayList<>();
    URLPath path = PathsConfiguration.getInstance(_project).getSourcePath();
    if (path != null)
      roots.addAll(path.asList());
    return roots;
  }

  private List<URL> classPath()
  {
    return JProjectLibraries.getInstance(_project).getClassPath();
  }

  private static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (Exception e)
    {
      return new File(url.getPath());
    }
  }

  /** Names of every class the project's sources and libraries hold, sorted. */
  public synchronized List<String> getAllClassNames()
  {
    TreeSet<String> names = new TreeSet<>();
    for (URL root : sourceRoots())
      collect(toFile(root), "", ".java", names);
    for (URL entry : classPath())
    {
      File f = toFile(entry);
      if (f.isDirectory())
        collect(f, "", ".class", names);
      else if (f.isFile())
      {
        try (ZipFile zip = new ZipFile(f))
        {
          zip.stream().forEach(e -> {
            String n = e.getName();
            if (n.endsWith(".class") && !n.contains("$") && !n.startsWith("META-INF"))
              names.add(n.substring(0, n.length() - 6).replace('/', '.'));
          });
        }
        catch (IOException e)
        {
          // unreadable jar: nothing from it
        }
      }
    }
    return new ArrayList<>(names);
  }

  private static void collect(File dir, String pkg, String ext, TreeSet<String> names)
  {
    File[] files = dir.listFiles();
    if (files == null)
      return;
    for (File f : files)
    {
      if (f.isDirectory())
        collect(f, pkg + f.getName() + ".", ext, names);
      else if (f.getName().endsWith(ext) && !f.getName().contains("$"))
        names.add(pkg + f.getName().substring(0, f.getName().length() - ext.length()));
    }
  }

  // ---- source files

  private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s+([\\w.]+)\\s*;");
  private static final Pattern IMPORT = Pattern.compile("\\bimport\\s+(static\\s+)?([\\w.]+(\\.\\*)?)\\s*;");
  private static final Pattern DECL = Pattern.compile(
    "\\b(class|interface|enum)\\s+(\\w+)\\s*(<[^{]*?>)?\\s*(extends\\s+([^{]+?))?\\s*(implements\\s+([^{]+?))?\\s*\\{");
  private static final Pattern METHOD = Pattern.compile("(\\w+)\\s*\\([^()]*\\)\\s*(throws\\s+[\\w.,\\s]+)?$");

  private interface SourceBacked
  {
    boolean isCurrent();
  }

  private class SourceFileClass extends JavaClass implements SourceBacked
  {
    private final File _file;
    private final long _stamp;

    SourceFileClass(String name, String superName, List<String> interfaces, boolean isInterface, File file)
    {
      super(name, superName, interfaces, isInterface, JavaManager.this::getClass);
      _file = file;
      _stamp = file.lastModified();
    }

    public boolean isCurrent()
    {
      return _file.exists() && _file.lastModified() == _stamp;
    }
  }

  private JavaClass findInSources(String name)
  {
    String outer = name;
    String rel = outer.replace('.', '/') + ".java";
    for (URL root : sourceRoots())
    {
      File f = new File(toFile(root), rel);
      if (f.isFile())
      {
        try
        {
          return readSource(name, f);
        }
        catch (IOException e)
        {
          return null;
        }
      }
    }
    return null;
  }

  private JavaClass readSource(String name, File f) throws IOException
  {
    String text = stripComments(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    String simple = name.substring(name.lastIndexOf('.') + 1);
    Matcher pm = PACKAGE.matcher(text);
    String pkg = pm.find() ? pm.group(1) : "";
    List<String> imports = new ArrayList<>();
    Matcher im = IMPORT.matcher(text);
    while (im.find())
      if (im.group(1) == null)
        imports.add(im.group(2));
    Matcher dm = DECL.matcher(text);
    while (dm.find())
    {
      if (!dm.group(2).equals(simple))
        continue;
      boolean isInterface = dm.group(1).equals("interface");
      List<String> ext = splitTypes(dm.group(5));
      List<String> impl = splitTypes(dm.group(7));
      String superName = null;
      List<String> interfaces = new ArrayList<>();
      if (isInterface)
        for (String t : ext)
          interfaces.add(resolve(t, pkg, imports));
      else
      {
        superName = ext.isEmpty() ? "java.lang.Object" : resolve(ext.get(0), pkg, imports);
        for (String t : impl)
          interfaces.add(resolve(t, pkg, imports));
      }
      SourceFileClass c = new SourceFileClass(name, superName, interfaces, isInterface, f);
      for (String m : methodNames(text, dm.end()))
        c.addMethod(new JavaMethod(m, null, 0));
      return c;
    }
    return null;
  }

  private static String stripComments(String s)
  {
    StringBuilder b = new StringBuilder(s.length());
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '/')
      {
        while (i < s.length() && s.charAt(i) != '\n')
          i++;
      }
      else if (c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '*')
      {
        int end = s.indexOf("*/", i + 2);
        i = end < 0 ? s.length() : end + 2;
        b.append(' ');
      }
      else if (c == '"' || c == '\'')
      {
        char q = c;
        b.append(q);
        i++;
        while (i < s.length() && s.charAt(i) != q)
        {
          if (s.charAt(i) == '\\')
            i++;
          i++;
        }
        b.append(q);
        i++;
      }
      else
      {
        b.append(c);
        i++;
      }
    }
    return b.toString();
  }

  private static List<String> splitTypes(String s)
  {
    List<String> result = new ArrayList<>();
    if (s == null)
      return result;
    int depth = 0;
    StringBuilder cur = new StringBuilder();
    for (char c : s.toCharArray())
    {
      if (c == '<')
        depth++;
      else if (c == '>')
        depth--;
      else if (depth == 0 && c == ',')
      {
        result.add(cur.toString().trim());
        cur.setLength(0);
      }
      else if (depth == 0)
        cur.append(c);
    }
    if (cur.toString().trim().length() > 0)
      result.add(cur.toString().trim());
    return result;
  }

  private String resolve(String type, String pkg, List<String> imports)
  {
    type = type.trim();
    for (String i : imports)
      if (!i.endsWith(".*") && (i.endsWith("." + type) || i.equals(type)))
        return i;
    if (type.contains("."))
      return type;
    String samePkg = pkg.length() > 0 ? pkg + "." + type : type;
    if (findInSources(samePkg) != null || findInClassPath(samePkg) != null)
      return samePkg;
    for (String i : imports)
    {
      if (i.endsWith(".*"))
      {
        String cand = i.substring(0, i.length() - 1) + type;
        if (findInSources(cand) != null || findInClassPath(cand) != null || findInPlatform(cand) != null)
          return cand;
      }
    }
    if (findInPlatform("java.lang." + type) != null)
      return "java.lang." + type;
    return samePkg;
  }

  /** Names of the methods declared at the top level of the class body starting at start. */
  private static List<String> methodNames(String text, int start)
  {
    List<String> names = new ArrayList<>();
    int depth = 1;
    StringBuilder seg = new StringBuilder();
    for (int i = start; i < text.length() && depth > 0; i++)
    {
      char c = text.charAt(i);
      if (c == '{')
      {
        if (depth == 1)
        {
          Matcher m = METHOD.matcher(seg.toString().trim());
          if (m.find())
          {
            String n = m.group(1);
            if (!n.equals("if") && !n.equals("for") && !n.equals("while") && !n.equals("switch") &&
                !n.equals("catch") && !n.equals("synchronized"))
              names.add(n);
          }
        }
        depth++;
        seg.setLength(0);
      }
      else if (c == '}')
      {
        depth--;
        seg.setLength(0);
      }
      else if (c == ';' && depth == 1)
        seg.setLength(0);
      else if (depth == 1)
        seg.append(c);
    }
    return names;
  }

  // ---- class files

  private JavaClass findInClassPath(String name)
  {
    String entry = name.replace('.', '/') + ".class";
    for (URL u : classPath())
    {
      File f = toFile(u);
      try
      {
        if (f.isDirectory())
        {
          File cf = new File(f, entry);
          if (cf.isFile())
            return readClass(Files.readAllBytes(cf.toPath()));
        }
        else if (f.isFile())
        {
          try (ZipFile zip = new ZipFile(f))
          {
            ZipEntry ze = zip.getEntry(entry);
            if (ze != null)
              try (InputStream in = zip.getInputStream(ze))
              {
                return readClass(in.readAllBytes());
              }
          }
        }
      }
      catch (IOException e)
      {
        // try the next entry
      }
    }
    return null;
  }

  private JavaClass findInPlatform(String name)
  {
    int dot = name.lastIndexOf('.');
    if (dot < 0)
      return null;
    String pkg = name.substring(0, dot);
    for (Module m : ModuleLayer.boot().modules())
    {
      if (!m.getPackages().contains(pkg))
        continue;
      try (InputStream in = m.getResourceAsStream(name.replace('.', '/') + ".class"))
      {
        if (in != null)
          return readClass(in.readAllBytes());
      }
      catch (IOException e)
      {
        return null;
      }
    }
    return null;
  }

  private JavaClass readClass(byte[] bytes) throws IOException
  {
    DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
    if (in.readInt() != 0xCAFEBABE)
      throw new IOException("not a class file");
    in.readUnsignedShort();
    in.readUnsignedShort();
    int count = in.readUnsignedShort();
    Object[] pool = new Object[count];
    for (int i = 1; i < count; i++)
    {
      int tag = in.readUnsignedByte();
      switch (tag)
      {
        case 1: pool[i] = in.readUTF(); break;
        case 3: case 4: in.readInt(); break;
        case 5: case 6: in.readLong(); i++; break;
        case 7: case 8: case 16: case 19: case 20: pool[i] = Integer.valueOf(in.readUnsignedShort()); break;
        case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
        case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
        default: throw new IOException("bad constant pool tag " + tag);
      }
    }
    int access = in.readUnsignedShort();
    String self = className(pool, in.readUnsignedShort());
    int superIndex = in.readUnsignedShort();
    String superName = superIndex != 0 ? className(pool, superIndex) : null;
    List<String> interfaces = new ArrayList<>();
    int n = in.readUnsignedShort();
    for (int i = 0; i < n; i++)
      interfaces.add(className(pool, in.readUnsignedShort()));
    n = in.readUnsignedShort();
    for (int i = 0; i < n; i++)
    {
      in.readUnsignedShort();
      in.readUnsignedShort();
      in.readUnsignedShort();
      skipAttributes(in);
    }
    JavaClass c = new JavaClass(self, superName, interfaces, (access & 0x0200) != 0, this::getClass);
    n = in.readUnsignedShort();
    for (int i = 0; i < n; i++)
    {
      int macc = in.readUnsignedShort();
      String mname = (String) pool[in.readUnsignedShort()];
      in.readUnsignedShort();
      skipAttributes(in);
      if (!mname.startsWith("<") && (macc & 0x1000) == 0)
        c.addMethod(new JavaMethod(mname, null, macc));
    }
    return c;
  }

  private static String className(Object[] pool, int index)
  {
    return ((String) pool[(Integer) pool[index]]).replace('/', '.');
  }

  private static void skipAttributes(DataInputStream in) throws IOException
  {
    int n = in.readUnsignedShort();
    for (int i = 0; i < n; i++)
    {
      in.readUnsignedShort();
      int len = in.readInt();
      in.skipBytes(len);
    }
  }
}
