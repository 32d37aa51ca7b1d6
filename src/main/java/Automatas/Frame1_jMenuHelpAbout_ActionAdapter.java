/*
 * Hands each action event unchanged to jMenuHelpAbout_actionPerformed of the FramePrincipal stored
 * when the adapter is constructed.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuHelpAbout_ActionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_jMenuHelpAbout_ActionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}
