/*
 * Routes every action event it gets to paso_actionPerformed on the FramePrincipal given at
 * construction, passing the event through.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_paso_actionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_paso_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.paso_actionPerformed(e);
  }
}
