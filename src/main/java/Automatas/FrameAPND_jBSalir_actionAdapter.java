/*
 * Routes every action event to jBSalir_actionPerformed of the FrameAPND stored by the constructor,
 * passing it unchanged.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jBSalir_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jBSalir_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBSalir_actionPerformed(e);
  }
}
