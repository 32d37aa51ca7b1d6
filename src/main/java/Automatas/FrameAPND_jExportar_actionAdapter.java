/*
 * Passes each action event it gets straight through to jExportar_actionPerformed on the FrameAPND
 * supplied to its constructor.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jExportar_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jExportar_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jExportar_actionPerformed(e);
  }
}
