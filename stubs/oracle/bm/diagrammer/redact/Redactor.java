// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.redact;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.alert.CWException;

/**
 * In-place editor of a shape's label: a text field over the view. Enter runs
 * {@link #performProcess()} through {@link #process()}; Escape cancels.
 */
public abstract class Redactor
{
  private final AppContext mAppContext;
  private final DiagramView mView;
  private DiagramShape mOwner;
  private JTextField mText;
  private ActionListener mDoneListener;

  protected Redactor(AppContext ac, DiagramView view)
  {
    mAppContext = ac;
    mView = view;
  }

  public AppContext getAppContext()
  {
    return mAppContext;
  }

  public DiagramShape getOwner()
  {
    return mOwner;
  }

  public void setOwner(DiagramShape owner)
  {
    mOwner = owner;
  }

  /** Makes the shape of the current diagram standing for the element the owner. */
  public void setObject(ElementReference parentElement, ElementReference element) throws CWException
  {
    setOwner(null);
    Diagram d = mAppContext == null ? null : mAppContext.getCurrentDiagram();
    if (d == null && mView != null)
      d = mView.getDoc();
    if (d == null || element == null)
      return;
    for (Iterator it = d.getContents().shapes(); it.hasNext(); )
    {
      DiagramShape s = (DiagramShape)it.next();
      if (element.equals(s.getPrimaryElement()))
      {
        setOwner(s);
        return;
      }
    }
  }

  public JTextComponent getTextComponent()
  {
    if (mText == null)
    {
      mText = new JTextField(20);
      mText.addActionListener(e -> {
        try
        {
          process();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      });
      mText.addKeyListener(new java.awt.event.KeyAdapter()
      {
        public void keyPressed(java.awt.event.KeyEvent e)
        {
          if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
            cancel();
        }
      });
    }
    return mText;
  }

  /** The editing component; the listener hears when editing ends. */
  public Component createComponent(ActionListener al) throws Exception
  {
    mDoneListener = al;
    JTextComponent t = getTextComponent();
    if (mOwner != null && mOwner.getName() != null)
      t.setText(mOwner.getName());
    return t;
  }

  /** Applies the edited text; false when it was refused. */
  protected boolean performProcess() throws Exception
  {
    return true;
  }

  /** Enter: apply, then end the editing when it was accepted. */
  public boolean process() throws Exception
  {
    boolean ok = performProcess();
    if (ok)
      done("process");
    return ok;
  }

  public void cancel()
  {
    done("cancel");
  }

  private void done(String command)
  {
    ActionListener l = mDoneListener;
    mDoneListener = null;
    if (l != null)
      l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
  }
}
