/*
 * Relays each received action event to salvar_actionPerformed of the FramePrincipal captured by
 * the constructor, without changing it.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_salvar_actionAdapter implements ActionListener {
  FramePrincipal adaptee;
  Frame1_salvar_actionAdapter(FramePrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.salvar_actionPerformed(e);
  }
}
