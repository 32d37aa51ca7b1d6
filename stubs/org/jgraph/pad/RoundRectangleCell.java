// Stand-in for JGraph's example class RoundRectangleCell (not in the served jar): a vertex drawn as a rounded rectangle.
package org.jgraph.pad;

import org.jgraph.graph.DefaultGraphCell;

public class RoundRectangleCell extends DefaultGraphCell {
  public RoundRectangleCell(Object userObject) {
    super(userObject);
  }
}
