/*
 * Forwards every action event it receives to jMenuGRD_actionPerformed on the FramePrincipal passed
 * to its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuGRD_actionAdapter implements ActionListener {
  FramePrincipal adaptee;

  Frame1_jMenuGRD_actionAdapter(FramePrincipal adaptee) 
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jMenuGRD_actionPerformed(e);
  }
}
