/*
 * ActionListener that passes each ActionEvent unchanged to jGenerar_actionPerformed on the
 * FrameGRD given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGRD_jGenerar_actionAdapter implements ActionListener {
  FrameGRD adaptee;

  FrameGRD_jGenerar_actionAdapter(FrameGRD adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jGenerar_actionPerformed(e);
  }
}
