/*
 * ActionListener that passes each ActionEvent unchanged to jMenuItem1_actionPerformed on the
 * FramePrincipal given at construction, keeping no other state.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FramePrincipal_jMenuItem1_actionAdapter implements ActionListener {
  FramePrincipal adaptee;

  FramePrincipal_jMenuItem1_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
