/*
 * ActionListener that passes each ActionEvent unchanged to jBsalir_actionPerformed on the FrameGRI
 * given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGRI_jBsalir_actionAdapter implements ActionListener {
  FrameGRI adaptee;

  FrameGRI_jBsalir_actionAdapter(FrameGRI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBsalir_actionPerformed(e);
  }
}
