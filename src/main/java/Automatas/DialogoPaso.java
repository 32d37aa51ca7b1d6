/*
 * Step dialog with two buttons, placed at the bottom centre of the screen. Siguiente only hides
 * it, which, when modal, lets the code that showed it continue; Finalizar hides it and then calls
 * FramePrincipal.fin. The close box does nothing, so these buttons are the only way out.
 */
package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class DialogoPaso extends JDialog{
  JButton fin;
  JButton siguiente = new JButton();
  XYLayout xYLayout2 = new XYLayout();

  public DialogoPaso(){
    this(null,"",true);
  }

  public DialogoPaso(Frame frame, String title, boolean modal){
    super(frame, title, modal);
    // fin must exist before jbInit, which sets it up and places it; siguiente is already built by
    // its field initializer.
    fin=new JButton();
    try{
      jbInit();
      pack();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  void fin_actionPerformed(ActionEvent e) {
    hide();
    FramePrincipal.fin();
  }

  private void jbInit() throws Exception{
    siguiente.setText("Siguiente");
    siguiente.addActionListener(new DialogoPaso_siguiente_actionAdapter(this));
    getContentPane().setLayout(xYLayout2);
    xYLayout2.setWidth(206);
    xYLayout2.setHeight(33);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.setEnabled(true);
    this.setResizable(false);
    this.setTitle("Paso a Paso");
    fin.setMaximumSize(new Dimension(77, 23));
    fin.setMinimumSize(new Dimension(77, 23));
    fin.setPreferredSize(new Dimension(77, 23));
    fin.setText("Finalizar");
    fin.addActionListener(new DialogoPaso_fin_actionAdapter(this));
    getContentPane().add(fin, new XYConstraints(118, 4, -1, -1));
    localiza();
  }

  // Coloca el dialogo centrado en la parte inferior de la pantalla.
  void localiza(){
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice gd = env.getDefaultScreenDevice();
    DisplayMode dm = gd.getDisplayMode();
    // E.g. a 1920 by 1080 display gives x 825 and y 930, putting the dialog's left edge 135 pixels
    // left of the screen centre.
    int x=dm.getWidth()/2 - 135;
    int y=dm.getHeight() - 150;
    this.setLocation(x,y);
    // Adding a component that is already in this container moves it, so fin ends at the last
    // position given, 118,4; a width and height of -1 mean preferred size.
    getContentPane().add(fin, new XYConstraints(121, 11, -1, -1));
    getContentPane().add(fin, new XYConstraints(118, 11, -1, -1));
    getContentPane().add(siguiente, new XYConstraints(8, 4, -1, -1));
    getContentPane().add(fin, new XYConstraints(118, 4, -1, -1));
  }

  void siguiente_actionPerformed(ActionEvent e) {
    hide();
  }

}
