/*
 * Passes each action event straight to jMenuGLI_actionPerformed on the FramePrincipal given when
 * it was built.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuGLI_actionAdapter implements ActionListener {
  FramePrincipal adaptee;

  Frame1_jMenuGLI_actionAdapter(FramePrincipal adaptee) 
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jMenuGLI_actionPerformed(e);
  }
}
