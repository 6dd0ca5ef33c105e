// Stand-in for the IDE host API, not the real class.
package oracle.javatools.columnlayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Lays components out in rows and columns of a GridBagLayout. */
public class LayoutBuilder
{
  private final Container _container;
  private int _anchor = GridBagConstraints.WEST;
  private int _row;
  private int _column;

  public LayoutBuilder(Container container)
  {
    _container = container;
    container.setLayout(new GridBagLayout());
  }

  public void setDefaultAnchor(int anchor)
  {
    _anchor = anchor;
  }

  public void add(Component c, Insets insets, int columnSpan, boolean fillHorizontal, boolean fillVertical)
  {
    int fill = fillHorizontal ? (fillVertical ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
                              : (fillVertical ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
    _container.add(c, new GridBagConstraints(_column, _row, columnSpan, 1, fillHorizontal ? 1.0 : 0.0,
                                             fillVertical ? 1.0 : 0.0, _anchor, fill, insets, 0, 0));
    _column += columnSpan;
  }

  /** Starts a new row. */
  public void nl()
  {
    _row++;
    _column = 0;
  }
}
