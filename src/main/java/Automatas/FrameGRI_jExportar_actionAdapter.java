/*
 * ActionListener that passes each ActionEvent unchanged to jExportar_actionPerformed on the
 * FrameGRI given at construction, keeping no other state.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameGRI_jExportar_actionAdapter implements ActionListener {
    FrameGRI adaptee;

    FrameGRI_jExportar_actionAdapter(FrameGRI adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jExportar_actionPerformed(e);
    }
}
