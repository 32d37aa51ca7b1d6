package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>Título: Mapa.java</p>
 *
 * <p>Descripción: Clase Mapa</p>
 *
 */

public class Mapa extends JFrame {

  // Panel donde se dibuja el mapa
  JPanel jPanel1 = new JPanel();

  // Se definen las dos imágenes que tiene el mapa
  ImageIcon mapa1, mapa2;

  // Si cambia el valor se cambia la imagen
  PictureChoice pictureChoice = PictureChoice.MAPA1;

  // Para realizar el posicionamiento
  XYLayout xYLayout1 = new XYLayout();
  XYLayout xYLayout2 = new XYLayout();

  /**
  The constructor.
  */

  public Mapa() {
    // A failure here is only printed, so the frame may still open with no images loaded.
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  // Inicialización del mapa
  void jbInit() throws Exception {
    JPanel pane = (JPanel)this.getContentPane();
    pane.setLayout(xYLayout1);
    pane.setPreferredSize(new Dimension(500,500));
    jPanel1.setLayout(xYLayout2);
    jPanel1.setPreferredSize(new Dimension(500,500));
    this.setLocale(Locale.getDefault());
    this.setResizable(false);
    this.setState(Frame.NORMAL);
    // This path is resolved against the working directory, not the classpath.
    this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));

    // Pone el panel en el mapa
    pane.add(jPanel1,new XYConstraints(0,0,500,500));

    // Carga los mapas con la imagen deseada
    mapa1 = new ImageIcon(this.getClass().getResource("mapa1.jpg"));
    mapa2 = new ImageIcon(this.getClass().getResource("mapa2.jpg"));
 }

  public void paint(Graphics g) {

    // The base paint runs first so the map image is drawn over the panel, not under it.
    super.paint(g);  // Llama al método paint de la clase base
    // Falls back to mapa1 if pictureChoice matches neither constant.
    ImageIcon picture = mapa1;
    // Debe el mapa 1
    if (pictureChoice == PictureChoice.MAPA1)
      picture = mapa1;
    // Debe el mapa 2
    else if (pictureChoice == PictureChoice.MAPA2)
    picture = mapa2;

    Graphics panelGraphics = jPanel1.getGraphics();

    // Pinta la imagen
    panelGraphics.drawImage(picture.getImage(), 0, 0, this);
    panelGraphics.dispose();
  }

  // Función para cambiar las imagenes
  public void pinta(int opcion) {
    // Options 1 to 8 show mapa1 and options 9 to 22 show mapa2. Any other value keeps the current
    // image and does not repaint.
    switch(opcion) {
      case 1 :
      case 2 :
      case 3 :
      case 4 :
      case 5 :
      case 6 :
      case 7 :
      case 8 : {
        pictureChoice = PictureChoice.MAPA1;
        repaint();
        break;
      }
      case 9 :
      case 10 :
      case 11 :
      case 12 :
      case 13 :
      case 14 :
      case 15 :
      case 16 :
      case 17 :
      case 18 :
      case 19 :
      case 20 :
      case 21 :
      case 22 : {
        pictureChoice = PictureChoice.MAPA2;
        repaint();
        break;
      }
    }
  }

   /**
    * A fixed set of instances, compared by identity (==), so no other instances can be made.
    */
   private static final class PictureChoice {
    private PictureChoice(String name) {
      this.name = name;
    }

    public String toString() {
      return(name);
    }

    final static PictureChoice MAPA1 = new PictureChoice("MAPA1");
    final static PictureChoice MAPA2 = new PictureChoice("MAPA2");

    private final String name;
  }


}
