/*
 * Forwards each ActionEvent from FrameER's Salir button unchanged to
 * FrameER.jBsalir_actionPerformed, holding only that frame.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameER_jBsalir_actionAdapter implements ActionListener {
  FrameER adaptee;

  FrameER_jBsalir_actionAdapter(FrameER adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBsalir_actionPerformed(e);
  }
}
