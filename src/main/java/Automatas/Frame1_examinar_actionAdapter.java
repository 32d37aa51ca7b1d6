/*
 * Forwards every action event it receives to examinar_actionPerformed on the FramePrincipal passed
 * to its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_examinar_actionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_examinar_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.examinar_actionPerformed(e);
  }
}
