/*
 * Shows one of a fixed set of HTML pages, packaged beside this class, read-only in a scrolling
 * window. The constructor builds an empty frame once. Each call to muestra picks a page by index,
 * loads it into a new editor pane, puts that pane in place of the frame's content, sizes the frame
 * and shows it behind other windows. getVentana exposes that same frame to callers.
 */
package Automatas;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

// Ventana que mustra la pagina HTML con un algoritmo.
public class Algoritmo {
  /**
   * The one window that every call shares; muestra replaces its content each time instead of
   * opening a new frame, so only the last chosen page is visible.
   */
  JFrame falgt;
  JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * The name becomes the window title; the frame starts empty and is not shown until muestra runs.
   */
  public Algoritmo(String nombre) {
    // Crea el objeto con la ventana princial vacia.
    falgt=new JFrame(nombre);
    // Closing the window disposes it instead of ending the program; a later muestra call on the
    // same object makes it visible again, since a disposed frame can be shown anew.
    falgt.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // The icon path is a file path resolved against the working directory, not a classpath
    // resource, so it only finds the image when the program runs from a folder that holds
    // classes/Automatas; Toolkit loads the image lazily, so a missing file raises no error here.
    falgt.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
  }

 
  /**
   * Returns the shared frame itself, the same object whether or not muestra has run yet.
   */
  public Frame getVentana(){ 
    return falgt;
  }

  /**
   * alg selects the page: each value from 0 to 39 maps to one file, and the mapping follows this
   * switch rather than any order of the file names, e.g. muestra(23) loads Algoritmo 4_5.htm while
   * muestra(1) loads Algoritmo 4_7.htm. Any other value matches no case, so the window opens with
   * an empty pane.
   */
  public void muestra(int alg){
    // Muestra la pagina HTML correspondiente.
    JEditorPane jep = new JEditorPane();
    // Read-only, so the page can be scrolled and read but its text cannot be changed in the
    // window.
    jep.setEditable(false);
    // Each case sets the HTML content type and then loads its file with setPage; getResource
    // resolves the name relative to the Automatas package, so the files must sit next to this
    // class on the classpath, with names matching exactly, spaces included.
    switch(alg){
      case 0:
        try { 
          jep.setContentType("text/html");
          // If loading throws IOException, the empty catch below lets muestra carry on, and the
          // window opens with an empty pane.
          jep.setPage(getClass().getResource("Algoritmo 4_1.htm"));
        } catch (IOException ex) {
        }
        break;
      case 1:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 4_7.htm"));
        } catch (IOException ex) {
        }
        break;
      case 2:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 6_46.htm"));
        } catch (IOException ex) {
        }
        break;
      case 3:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 6_51.htm"));
        } catch (IOException ex) {
        }
        break;
      case 4:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 6_57.htm"));
        } catch (IOException ex) {
        }
        break;
      case 5:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_13.htm"));
        } catch (IOException ex) {
        }
        break;
      case 6:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_15.htm"));
        } catch (IOException ex) {
        }
        break;
      case 7:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_18.htm"));
        } catch (IOException ex) {
        }
        break;
      case 8:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_19.htm"));
        } catch (IOException ex) {
        }
        break; 
      case 9:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_15.htm"));
        } catch (IOException ex) {
        }
        break;
      case 10:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_18.htm"));
        } catch (IOException ex) {
        }
        break;
      case 11:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_21.htm"));
        } catch (IOException ex) {
        }
        break;
      case 12:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_24.htm"));
        } catch (IOException ex) {
        }
        break;
      case 13:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_30.htm"));
        } catch (IOException ex) {
        }
        break;
      case 14:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_31.htm"));
        } catch (IOException ex) {
        }
        break;
      case 15:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_32.htm"));
        } catch (IOException ex) {
        }
        break;
      case 16:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_36.htm"));
        } catch (IOException ex) {
        }
        break;
      case 17:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_39.htm"));
        } catch (IOException ex) {
        }
        break;
      case 18:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_43.htm"));
        } catch (IOException ex) {
        }
        break;
      case 19:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_47.htm"));
        } catch (IOException ex) {
        }
        break;
      case 20:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 10_21.htm"));
        } catch (IOException ex) {
        }
        break;
      case 21:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 10_25.htm"));
        } catch (IOException ex) {
        }
        break;
      case 22:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 10_28.htm"));
        } catch (IOException ex) {
        }
        break;
      // Indices 23 to 39 reach names that fall between or beside those of earlier cases, with
      // d-suffixed names at 30, 31 and 37 to 39, so an index cannot be worked out from a file
      // name.
      case 23:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 4_5.htm"));
        } catch (IOException ex) {
        }
        break;
      case 24:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 4_10.htm"));
        } catch (IOException ex) {
        }
        break;
      case 25:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 4_13.htm"));
        } catch (IOException ex) {
        }
        break;
      case 26:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_50.htm"));
        } catch (IOException ex) {
        }
        break;
      case 27:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_52.htm"));
        } catch (IOException ex) {
        }
        break;
      case 28:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_54.htm"));
        } catch (IOException ex) {
        }
        break;
      case 29:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 9_29.htm"));
        } catch (IOException ex) {
        }
        break;
      case 30:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 4_10d.htm"));
        } catch (IOException ex) {
        }
        break;
      case 31:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 4_13d.htm"));
        } catch (IOException ex) {
        }
        break;
      case 32:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_2.htm"));
        } catch (IOException ex) {
        }
        break;
      case 33:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_4.htm"));
        } catch (IOException ex) {
        }
        break;
      case 34:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_6.htm"));
        } catch (IOException ex) {
        }
        break;
      case 35:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_8.htm"));
        } catch (IOException ex) {
        }
        break;
      case 36:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_10.htm"));
        } catch (IOException ex) {
        }
        break;
      case 37:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_2d.htm"));
        } catch (IOException ex) {
        }
        break;
      case 38:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_4d.htm"));
        } catch (IOException ex) {
        }
        break;
      case 39:
        try { 
          jep.setContentType("text/html");
          jep.setPage(getClass().getResource("Algoritmo 7_6d.htm"));
        } catch (IOException ex) {
        }
        break;
    }
    // The scroll pane wraps the editor so that long or wide pages get scroll bars only when they
    // exceed the window size set below.
    JScrollPane scrollPane = new JScrollPane(jep);
    scrollPane.setHorizontalScrollBarPolicy(
    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(
    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    // Replacing the content pane drops the previous call's scroll pane and editor, so repeated
    // calls do not stack pages.
    falgt.setContentPane(scrollPane);   
    // The size is fixed at 600 by 580 after the content is set; there is no pack, so the page
    // never decides the window size.
    falgt.setSize(new Dimension(600,580));
    // show makes the frame visible, and toBack then places it behind other windows, so it opens
    // without covering the window that asked for it.
    falgt.show();
    falgt.toBack();
  }
}
