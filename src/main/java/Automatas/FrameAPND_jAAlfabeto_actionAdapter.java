/*
 * Forwards every action event unchanged to jAAlfabeto_actionPerformed on the FrameAPND window that
 * was given to the constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jAAlfabeto_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jAAlfabeto_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jAAlfabeto_actionPerformed(e);
  }
}
