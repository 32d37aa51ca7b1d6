/*
 * Forwards every action event it receives to jMenuAFD_actionPerformed on the FramePrincipal passed
 * to its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuAFD_actionAdapter implements ActionListener {
  FramePrincipal adaptee;

  Frame1_jMenuAFD_actionAdapter(FramePrincipal adaptee) 
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jMenuAFD_actionPerformed(e);
  }
}
