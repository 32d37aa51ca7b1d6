package Automatas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Base de las pruebas: abre la ventana principal como lo hace main, carga ficheros por mostrar,
 * ejecuta y contesta los diálogos modales como lo haría el usuario.
 */
class Prueba {
  /** Mensajes de los JOptionPane que se han contestado, en orden. */
  static final List<String> mensajes = new CopyOnWriteArrayList<String>();
  /**
   * Respuestas a los diálogos, en orden: un String es el botón que se pulsa en un JOptionPane (sin
   * ninguno se pulsa el primero); un File es el fichero que se elige en un JFileChooser (sin
   * ninguno se cancela).
   */
  static final Queue<Object> respuestas = new ConcurrentLinkedQueue<Object>();
  static final File RECURSOS = new File("src/test/resources");

  static {
    Timer t = new Timer(100, e -> contestar());
    t.start();
  }

  static void contestar() {
    for (Window w : Window.getWindows()) {
      if (!(w instanceof JDialog) || !w.isShowing()) continue;
      JOptionPane op = buscar(w, JOptionPane.class);
      JFileChooser fc = buscar(w, JFileChooser.class);
      if (op != null) {
        mensajes.add(String.valueOf(op.getMessage()));
        Object r = respuestas.peek() instanceof String ? respuestas.poll() : null;
        AbstractButton b = boton(op, (String) r);
        if (b != null) b.doClick(); else w.dispose();
      } else if (fc != null) {
        Object r = respuestas.peek() instanceof File ? respuestas.poll() : null;
        if (r == null) fc.cancelSelection();
        else {
          fc.setSelectedFile((File) r);
          fc.approveSelection();
        }
      }
    }
  }

  static <T> T buscar(Component c, Class<T> tipo) {
    if (tipo.isInstance(c)) return tipo.cast(c);
    if (c instanceof Container)
      for (Component h : ((Container) c).getComponents()) {
        T r = buscar(h, tipo);
        if (r != null) return r;
      }
    return null;
  }

  /** El botón con ese texto, o el primero si texto es null. */
  static AbstractButton boton(Component c, String texto) {
    if (c instanceof AbstractButton && (texto == null || texto.equals(((AbstractButton) c).getText())))
      return (AbstractButton) c;
    if (c instanceof Container)
      for (Component h : ((Container) c).getComponents()) {
        AbstractButton r = boton(h, texto);
        if (r != null) return r;
      }
    return null;
  }

  /** Ejecuta en el hilo de Swing y espera a que termine. */
  static void enSwing(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
    }
  }

  /** La ventana principal, creada y mostrada por Aplicacion como en main. */
  static FramePrincipal abrir() {
    mensajes.clear();
    respuestas.clear();
    enSwing(() -> new Aplicacion());
    FramePrincipal f = null;
    for (Frame fr : Frame.getFrames())
      if (fr instanceof FramePrincipal && fr.isDisplayable()) f = (FramePrincipal) fr;
    return f;
  }

  /** Cierra todas las ventanas que queden abiertas. */
  static void cerrar() {
    enSwing(() -> {
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  /** Elige en la combo el algoritmo cuyo texto empieza por numero + " - ". */
  static void elegir(FramePrincipal f, String numero) {
    enSwing(() -> {
      for (int i = 0; i < f.algoritmos.getItemCount(); i++)
        if (f.algoritmos.getItemAt(i).toString().startsWith(numero + " - ")) {
          f.algoritmos.setSelectedIndex(i);
          return;
        }
      throw new IllegalArgumentException(numero);
    });
  }

  /**
   * Elige el algoritmo, carga los ficheros de src/test/resources por mostrar y, si mostrar deja
   * Ejecutar activo, lo pulsa. Devuelve el texto de Datos de Salida.
   */
  static String ejecutar(FramePrincipal f, String numero, String... ficheros) {
    elegir(f, numero);
    enSwing(() -> {
      f.nombre = new File(RECURSOS, ficheros[0]).getAbsolutePath();
      if (ficheros.length > 1) f.nombre2 = new File(RECURSOS, ficheros[1]).getAbsolutePath();
      f.mostrar(f.algoritmo_seleccionado());
      if (f.ejecutar.isEnabled()) f.ejecutar_actionPerformed(null);
    });
    return f.salida.getText();
  }

  /**
   * Pulsa el botón con ese texto en la ventana visible de esa clase (por ejemplo un diálogo
   * modal propio del programa). Llamar en el hilo de Swing. Devuelve false si no hay ninguna.
   */
  static boolean pulsar(Class<? extends Window> clase, String texto) {
    for (Window w : Window.getWindows())
      if (clase.isInstance(w) && w.isShowing()) {
        AbstractButton b = boton(w, texto);
        if (b != null) {
          b.doClick();
          return true;
        }
      }
    return false;
  }
}
