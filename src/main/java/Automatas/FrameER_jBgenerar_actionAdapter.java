/*
 * Forwards each ActionEvent from FrameER's Generar button unchanged to
 * FrameER.jBgenerar_actionPerformed, holding only that frame.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameER_jBgenerar_actionAdapter implements ActionListener {
  FrameER adaptee;

  FrameER_jBgenerar_actionAdapter(FrameER adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBgenerar_actionPerformed(e);
  }
}
