/*
 * Forwards every received action event to jARegla_actionPerformed of the FrameAPND captured by the
 * constructor, unchanged.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameAPND_jARegla_actionAdapter implements ActionListener {
  FrameAPND adaptee;
  FrameAPND_jARegla_actionAdapter(FrameAPND adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jARegla_actionPerformed(e);
  }
}
