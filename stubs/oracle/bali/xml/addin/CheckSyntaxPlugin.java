// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.addin;

import oracle.ide.Context;

import org.w3c.dom.Document;

/** A check run on XML nodes of a registered class after the DTD check. */
public interface CheckSyntaxPlugin
{
  void performCustomValidation(Context context, XMLSourceNode node, Document document, CheckSyntaxLog log);
}
