/*
 * Bridges Swing action events to the frame: each actionPerformed call is passed unchanged to
 * adaptee.jMnModRI_actionPerformed.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FramePrincipal_jMnModRI_actionAdapter implements ActionListener {
  FramePrincipal adaptee;

  FramePrincipal_jMnModRI_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMnModRI_actionPerformed(e);
  }
}
