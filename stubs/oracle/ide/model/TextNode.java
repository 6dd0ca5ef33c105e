// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;

/** A node whose content is text: read from its file on first use, written back by save(). */
public class TextNode extends Node
{
  private TextBuffer _buffer;
  private final ChangeListener _dirtier = new ChangeListener()
  {
    public void stateChanged(ChangeEvent e)
    {
      markDirty(true);
    }
  };

  public TextNode() {}

  public TextNode(java.net.URL url)
  {
    super(url);
  }

  public synchronized TextBuffer getTextBuffer()
  {
    if (_buffer == null)
    {
      _buffer = new TextBuffer(readText());
      _buffer.addChangeListener(_dirtier);
    }
    return _buffer;
  }

  public TextBuffer acquireTextBuffer()
  {
    return getTextBuffer();
  }

  /**
   * Does nothing in this stub, so a buffer once read stays in memory. In the IDE, each
   * acquireTextBuffer call is matched by one releaseTextBuffer call, and this matching is what
   * lets the node free the buffer when no caller holds it.
   */
  public void releaseTextBuffer()
  {
  }

  public String getText()
  {
    return getTextBuffer().getText();
  }

  public void setText(String text)
  {
    getTextBuffer().setText(text);
  }

  private String readText()
  {
    if (getURL() == null || !URLFileSystem.exists(getURL()))
      return "";
    try (InputStream in = URLFileSystem.openInputStream(getURL()))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      oracle.ide.util.Assert.printStackTrace(e);
      return "";
    }
  }

  protected void saveImpl() throws IOException
  {
    if (getURL() == null)
      throw new IOException("Node has no URL");
    byte[] bytes = getText().getBytes(StandardCharsets.UTF_8);
    try (OutputStream out = URLFileSystem.openOutputStream(getURL()))
    {
      out.write(bytes);
    }
  }
}
