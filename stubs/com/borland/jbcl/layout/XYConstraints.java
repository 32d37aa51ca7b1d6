// Stand-in for JBuilder's XYConstraints (not served by any registry): the place and size of one
// component in an XYLayout. A width or height of -1 or 0 takes the component's preferred size.
package com.borland.jbcl.layout;

public class XYConstraints {
  int x, y, width, height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
