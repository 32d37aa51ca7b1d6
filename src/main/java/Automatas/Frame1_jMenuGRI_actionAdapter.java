/*
 * Forwards every action event it receives, unchanged, to jMenuGRI_actionPerformed on the
 * FramePrincipal passed to its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuGRI_actionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_jMenuGRI_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuGRI_actionPerformed(e);
  }
}
