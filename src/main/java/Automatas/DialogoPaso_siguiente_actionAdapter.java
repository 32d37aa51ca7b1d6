/*
 * Relays action events from the Siguiente button to the dialog's siguiente_actionPerformed, which
 * only hides the dialog.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogoPaso_siguiente_actionAdapter implements ActionListener {
  DialogoPaso adaptee;

  DialogoPaso_siguiente_actionAdapter(DialogoPaso adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.siguiente_actionPerformed(e);
  }
}
