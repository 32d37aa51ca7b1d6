/*
 * Forwards each action event from the Finalizar button to the dialog's fin_actionPerformed, which
 * hides it.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogoPaso_fin_actionAdapter implements ActionListener {
  DialogoPaso adaptee;

  DialogoPaso_fin_actionAdapter(DialogoPaso adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.fin_actionPerformed(e);
  }
}
