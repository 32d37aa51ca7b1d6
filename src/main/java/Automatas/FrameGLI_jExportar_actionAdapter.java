/*
 * ActionListener that passes each ActionEvent unchanged to jExportar_actionPerformed on the
 * FrameGLI given at construction.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGLI_jExportar_actionAdapter implements ActionListener {
  FrameGLI adaptee;

  FrameGLI_jExportar_actionAdapter(FrameGLI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jExportar_actionPerformed(e);
  }
}
