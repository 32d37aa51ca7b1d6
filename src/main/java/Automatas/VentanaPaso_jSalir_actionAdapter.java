package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to VentanaPaso.jSalir_actionPerformed on the window given.
 */
class VentanaPaso_jSalir_actionAdapter implements ActionListener {
  VentanaPaso adaptee;

  VentanaPaso_jSalir_actionAdapter(VentanaPaso adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jSalir_actionPerformed(e);
  }
}
