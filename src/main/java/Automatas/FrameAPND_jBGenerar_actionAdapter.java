/*
 * Hands each action event it receives, as is, to jBGenerar_actionPerformed on the FrameAPND given
 * at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jBGenerar_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jBGenerar_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBGenerar_actionPerformed(e);
  }
}
