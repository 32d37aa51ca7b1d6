/*
 * ActionListener that passes each ActionEvent unchanged to jMenuGenerar_actionPerformed on the
 * FramePrincipal given at construction, keeping no other state.
 */
package Automatas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FramePrincipal_jMenuGenerar_actionAdapter implements ActionListener {
    FramePrincipal adaptee;

    FramePrincipal_jMenuGenerar_actionAdapter(FramePrincipal adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jMenuGenerar_actionPerformed(e);
    }
}
