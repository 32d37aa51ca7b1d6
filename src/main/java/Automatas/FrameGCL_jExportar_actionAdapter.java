/*
 * ActionListener that passes each ActionEvent unchanged to jExportar_actionPerformed on the
 * FrameGCL given at construction, keeping no other state.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGCL_jExportar_actionAdapter implements ActionListener{
    FrameGCL adaptee;

    FrameGCL_jExportar_actionAdapter(FrameGCL adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jExportar_actionPerformed(e);
    }
}
