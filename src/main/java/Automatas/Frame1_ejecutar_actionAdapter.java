/*
 * Passes each action event straight to ejecutar_actionPerformed on the FramePrincipal given when
 * it was built.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_ejecutar_actionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_ejecutar_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ejecutar_actionPerformed(e);
  }
}
