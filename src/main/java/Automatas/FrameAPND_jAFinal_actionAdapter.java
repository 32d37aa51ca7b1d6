/*
 * Sends every action event, as received, to jAFinal_actionPerformed of the FrameAPND given at
 * construction time.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jAFinal_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jAFinal_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jAFinal_actionPerformed(e);
  }
}
