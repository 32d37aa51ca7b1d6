// Stand-in for JGraph's example class EllipseCell (not in the served jar): a vertex drawn as an ellipse.
package org.jgraph.pad;

import org.jgraph.graph.DefaultGraphCell;

public class EllipseCell extends DefaultGraphCell {
  public EllipseCell() {
  }

  public EllipseCell(Object userObject) {
    super(userObject);
  }
}
