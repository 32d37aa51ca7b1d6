package Automatas;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Arranque del programa: crea la ventana principal, la centra y la muestra.
 */
public class Aplicacion {

  public Aplicacion() {
    FramePrincipal frame = new FramePrincipal();
    frame.validate();
    // Centra la ventana en la pantalla
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
    new Aplicacion();
  }
}
