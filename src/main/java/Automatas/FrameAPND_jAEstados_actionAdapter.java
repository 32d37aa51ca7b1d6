/*
 * Passes each action event it receives straight to jAEstados_actionPerformed on the FrameAPND
 * stored by its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jAEstados_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jAEstados_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jAEstados_actionPerformed(e);
  }
}
