// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.XmlGui;

/** Everything that goes with one XML document being edited: its model, grammars, view and GUIs. */
public abstract class XmlContext
{
  public abstract XmlModel getModel();

  public abstract GrammarProvider getGrammarProvider();

  public abstract XmlView getView();

  /** The GUI of this context for a usage, made once by the context's GUI factory. */
  public abstract XmlGui getGui(XmlUsage usage);

  /** The document's current text, which the model parses. */
  protected abstract String readDocumentText();

  /** Replaces the document's text with what the model wrote. */
  protected abstract void writeDocumentText(String text);

  protected boolean isDocumentReadOnly()
  {
    return false;
  }
}
