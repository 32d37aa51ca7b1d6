/*
 * Relays each action event unchanged to jAInicial_actionPerformed on the FrameAPND window that its
 * constructor stored.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jAInicial_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jAInicial_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jAInicial_actionPerformed(e);
  }
}
