/*
 * Passes each action event straight to jMenuFileExit_actionPerformed on the FramePrincipal given
 * when it was built.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuFileExit_ActionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_jMenuFileExit_ActionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
