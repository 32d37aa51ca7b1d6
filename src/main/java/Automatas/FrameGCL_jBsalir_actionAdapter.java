/*
 * ActionListener that passes each ActionEvent unchanged to jBsalir_actionPerformed on the FrameGCL
 * given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGCL_jBsalir_actionAdapter implements ActionListener {
  FrameGCL adaptee;

  FrameGCL_jBsalir_actionAdapter(FrameGCL adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBsalir_actionPerformed(e);
  }
}
