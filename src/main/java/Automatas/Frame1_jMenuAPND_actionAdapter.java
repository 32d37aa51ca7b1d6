/*
 * Forwards every action event it receives to jMenuAPND_actionPerformed on the FramePrincipal
 * passed to its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuAPND_actionAdapter implements ActionListener {
  FramePrincipal adaptee;

  Frame1_jMenuAPND_actionAdapter(FramePrincipal adaptee) 
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jMenuAPND_actionPerformed(e);
  }
}
