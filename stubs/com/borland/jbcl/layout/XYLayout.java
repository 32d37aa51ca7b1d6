// Stand-in for JBuilder's XYLayout (not served by any registry): an absolute layout that puts each
// component where its XYConstraints say. setWidth/setHeight give the container's preferred size.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays out each component by its stored constraints, offset by the insets, with the preferred size
 * for any width or height that is not positive; the preferred container size uses
 * setWidth/setHeight, or the furthest component edge when not positive.
 */
public class XYLayout implements LayoutManager2 {
  private final Map<Component, XYConstraints> sitios = new HashMap<Component, XYConstraints>();
  private int width, height;

  public XYLayout() {
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void addLayoutComponent(Component comp, Object constraints) {
    sitios.put(comp, (XYConstraints) constraints);
  }

  public void addLayoutComponent(String name, Component comp) {
    sitios.put(comp, new XYConstraints(0, 0, -1, -1));
  }

  public void removeLayoutComponent(Component comp) {
    sitios.remove(comp);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (Component c : parent.getComponents()) {
      XYConstraints xy = sitios.get(c);
      if (xy == null) continue;
      Dimension p = c.getPreferredSize();
      c.setBounds(in.left + xy.x, in.top + xy.y, xy.width > 0 ? xy.width : p.width, xy.height > 0 ? xy.height : p.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = width, h = height;
    if (w <= 0 || h <= 0) {
      for (Component c : parent.getComponents()) {
        XYConstraints xy = sitios.get(c);
        if (xy == null) continue;
        Dimension p = c.getPreferredSize();
        if (width <= 0) w = Math.max(w, xy.x + (xy.width > 0 ? xy.width : p.width));
        if (height <= 0) h = Math.max(h, xy.y + (xy.height > 0 ? xy.height : p.height));
      }
    }
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
