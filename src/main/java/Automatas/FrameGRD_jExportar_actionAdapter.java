/*
 * ActionListener that passes each ActionEvent unchanged to jExportar_actionPerformed on the
 * FrameGRD given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGRD_jExportar_actionAdapter implements ActionListener {
  FrameGRD adaptee;

  FrameGRD_jExportar_actionAdapter(FrameGRD adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jExportar_actionPerformed(e);
  }
}
