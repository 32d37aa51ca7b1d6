// Stand-in for JGraph's example view JGraphEllipseView (not in the served jar): draws the vertex as
// an ellipse with its label, its line as wide as the cell's GraphConstants.getLineWidth.
package org.jgraph.cellview;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphEllipseView extends VertexView {
  static final VertexRenderer renderer = new VertexRenderer() {
    public void paint(Graphics g) {
      int b = borderWidth / 2, w = getWidth() - 1 - 2 * b, h = getHeight() - 1 - 2 * b;
      if (isOpaque()) {
        g.setColor(getBackground());
        g.fillOval(b, b, w, h);
      }
      g.setColor(bordercolor != null ? bordercolor : getForeground());
      ((Graphics2D) g).setStroke(new BasicStroke(borderWidth));
      g.drawOval(b, b, w, h);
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
