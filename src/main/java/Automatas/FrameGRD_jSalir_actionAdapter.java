/*
 * ActionListener that passes each ActionEvent unchanged to jSalir_actionPerformed on the FrameGRD
 * given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGRD_jSalir_actionAdapter implements ActionListener {
  FrameGRD adaptee;

  FrameGRD_jSalir_actionAdapter(FrameGRD adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jSalir_actionPerformed(e);
  }
}
