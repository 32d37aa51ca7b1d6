/*
 * ActionListener that passes each ActionEvent unchanged to jBgenerar_actionPerformed on the
 * FrameGRI given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGRI_jBgenerar_actionAdapter implements ActionListener {
  FrameGRI adaptee;

  FrameGRI_jBgenerar_actionAdapter(FrameGRI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBgenerar_actionPerformed(e);
  }
}
