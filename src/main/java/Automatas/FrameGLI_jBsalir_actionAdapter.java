/*
 * ActionListener that passes each ActionEvent unchanged to jBsalir_actionPerformed on the FrameGLI
 * given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGLI_jBsalir_actionAdapter implements ActionListener {
  FrameGLI adaptee;

  FrameGLI_jBsalir_actionAdapter(FrameGLI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBsalir_actionPerformed(e);
  }
}
