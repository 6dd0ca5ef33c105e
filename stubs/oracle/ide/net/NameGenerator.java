// Stand-in for the IDE host API, not the real class.
package oracle.ide.net;

/** Gives candidate names one after another, e.g. untitled1.jsp, untitled2.jsp, ... */
public interface NameGenerator
{
  String nextName();
}
