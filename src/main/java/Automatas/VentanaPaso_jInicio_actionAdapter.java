package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to VentanaPaso.jInicio_actionPerformed on the window given.
 */
class VentanaPaso_jInicio_actionAdapter implements ActionListener {
  VentanaPaso adaptee;

  VentanaPaso_jInicio_actionAdapter(VentanaPaso adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jInicio_actionPerformed(e);
  }
}
