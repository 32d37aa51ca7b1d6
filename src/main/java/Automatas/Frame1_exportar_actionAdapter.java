/*
 * Passes each action event straight to exportar_actionPerformed on the FramePrincipal given when
 * it was built.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_exportar_actionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_exportar_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.exportar_actionPerformed(e);
  }
}
