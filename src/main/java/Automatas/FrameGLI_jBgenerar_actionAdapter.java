/*
 * ActionListener that passes each ActionEvent unchanged to jBgenerar_actionPerformed on the
 * FrameGLI given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGLI_jBgenerar_actionAdapter implements ActionListener {
  FrameGLI adaptee;

  FrameGLI_jBgenerar_actionAdapter(FrameGLI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBgenerar_actionPerformed(e);
  }
}
