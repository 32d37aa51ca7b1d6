// Stand-in for JGraph's example view JGraphRoundRectView (not in the served jar): draws the vertex
// as a rounded rectangle with its label.
package org.jgraph.cellview;

import java.awt.Graphics;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphRoundRectView extends VertexView {
  static final VertexRenderer renderer = new VertexRenderer() {
    public void paint(Graphics g) {
      int w = getWidth() - 1, h = getHeight() - 1;
      if (isOpaque()) {
        g.setColor(getBackground());
        g.fillRoundRect(0, 0, w, h, 20, 20);
      }
      g.setColor(bordercolor != null ? bordercolor : getForeground());
      g.drawRoundRect(0, 0, w, h, 20, 20);
      setOpaque(false);
      setBorder(null);
      super.paint(g);
    }
  };

  public JGraphRoundRectView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
