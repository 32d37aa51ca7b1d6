/*
 * Forwards each ActionEvent from FrameER's Exportar button unchanged to
 * FrameER.jExportar_actionPerformed, the HTML export handler.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameER_jExportar_actionAdapter implements ActionListener{
    FrameER adaptee;

    FrameER_jExportar_actionAdapter(FrameER adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jExportar_actionPerformed(e);
    }
}
