// Stand-in for JGraph's example view JGraphEllipseView (not in the served jar): draws the vertex as
// an ellipse with its label.
package org.jgraph.cellview;

import java.awt.Graphics;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphEllipseView extends VertexView {
  static final VertexRenderer renderer = new VertexRenderer() {
    public void paint(Graphics g) {
      int w = getWidth() - 1, h = getHeight() - 1;
      if (isOpaque()) {
        g.setColor(getBackground());
        g.fillOval(0, 0, w, h);
      }
      g.setColor(bordercolor != null ? bordercolor : getForeground());
      g.drawOval(0, 0, w, h);
      setOpaque(false);
      setBorder(null);
      super.paint(g);
    }
  };

  public JGraphEllipseView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
