/*
 * ActionListener that passes each ActionEvent unchanged to jBgenerar_actionPerformed on the
 * FrameGCL given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGCL_jBgenerar_actionAdapter implements ActionListener {
  FrameGCL adaptee;

  FrameGCL_jBgenerar_actionAdapter(FrameGCL adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBgenerar_actionPerformed(e);
  }
}
