/*
 * Drives the step-by-step window through Prueba and checks what it shows. pasoAPaso loads a
 * resource file, opens the step window and clicks its start button, while a 20 ms Swing timer
 * answers every pause of the modal DialogoPaso and records the highlighted row together with the
 * text added since the previous pause. comprobarFilas then matches each recorded row against that
 * text. The tests compare a full step-by-step run with a plain run of the same algorithm, stop a
 * run early, close the step window by pressing Ejecutar and then export, and check that every
 * algorithm index has a step list and a help page.
 */
package Automatas;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PasoTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  /** Nombre de cada .ftau/.htm y filas mínimas de su .ftau, por índice del algoritmo. */
  static final String[] NOMBRES = {"4_1", "4_7", "6_46", "6_51", "6_57", "7_13", "7_15", "7_18",
      "7_19", "9_15", "9_18", "9_21", "9_24", "9_30", "9_31", "9_32", "9_36", "9_39", "9_43", "9_47",
      "10_21", "10_25", "10_28", "4_5", "4_10", "4_13", "9_50", "9_52", "9_54", "9_29", "4_10d",
      "4_13d", "7_2", "7_4", "7_6", "7_8", "7_10", "7_2d", "7_4d", "7_6d"};
  /**
   * Parallel to NOMBRES: entry i is the minimum row count that muestra(i) must load, and both
   * arrays hold 40 entries.
   */
  static final int[] MINIMO = {17, 31, 32, 15, 27, 16, 13, 17, 18, 22, 18, 16, 9, 10, 15, 6, 6, 15,
      39, 20, 15, 27, 23, 14, 9, 9, 13, 13, 13, 11, 9, 9, 14, 15, 14, 7, 9, 14, 15, 14};

  /**
   * Carga el fichero, pulsa Paso y Comenzar, y en cada pausa anota {fila resaltada (-1 si
   * ninguna), texto escrito desde la pausa anterior}; pulsa Finalizar en la pausa numero fin
   * (contando desde 1) y Siguiente en las demás.
   */
  static List<Object[]> pasoAPaso(FramePrincipal f, String numero, String fichero, int fin) {
    Prueba.elegir(f, numero);
    List<Object[]> pausas = new ArrayList<Object[]>();
    // A one-element array, so the timer lambda can update it; it holds the length of step text
    // already recorded, so the substring keeps only the text written since the last pause.
    int[] leido = {0};
    // The timer runs on the Swing thread during the nested event loop of the modal pause dialog;
    // ticks before the step window or its dialog is showing are skipped.
    Timer t = new Timer(20, e -> {
      if (f.fpaso == null || !f.fpaso.d.isShowing()) return;
      String texto = f.fpaso.jTpasos.getText();
      pausas.add(new Object[] {f.fpaso.lista.getSelectedIndex(), texto.substring(leido[0])});
      leido[0] = texto.length();
      // Clearing the selection makes the next pause record -1 unless the algorithm highlights a
      // row again.
      f.fpaso.lista.clearSelection();
      // With fin 0 the size, which is at least 1 after the add, never matches, so every pause is
      // answered with Siguiente and the run completes.
      Prueba.pulsar(DialogoPaso.class, pausas.size() == fin ? "Finalizar" : "Siguiente");
    });
    Prueba.enSwing(() -> {
      f.nombre = new File(Prueba.RECURSOS, fichero).getAbsolutePath();
      f.mostrar(f.algoritmo_seleccionado());
      f.paso_actionPerformed(null);
      // The timer must start before doClick, because doClick only returns once the whole stepped
      // run is over; the finally stops it even if the run throws.
      t.start();
      try {
        f.fpaso.jInicio.doClick();
      } finally {
        t.stop();
      }
    });
    return pausas;
  }

  /** Cada fila resaltada es el paso que se acaba de escribir: su número, o la salida. */
  static int comprobarFilas(FramePrincipal f, List<Object[]> pausas) {
    int resaltadas = 0;
    for (Object[] p : pausas) {
      int fila = (Integer) p[0];
      if (fila < 0) continue;
      resaltadas++;
      String texto = f.fpaso.model.get(fila).toString();
      String escrito = (String) p[1];
      // A row holding "N:" must match a step "N:" in the written text; the lookbehind keeps row
      // "3:" from matching "13:". A row without a number must be the Salida row, and the text must
      // contain Obtenemos.
      Matcher m = Pattern.compile("(\\d+):").matcher(texto);
      if (m.find())
        assertTrue("fila " + fila + " '" + texto + "' para: " + escrito,
            Pattern.compile("(?<!\\d)" + m.group(1) + ":").matcher(escrito).find());
      else
        assertTrue("fila " + fila + " '" + texto + "' para: " + escrito,
            texto.startsWith("Salida") && escrito.contains("Obtenemos"));
    }
    // Counts only the pauses that had a highlighted row.
    return resaltadas;
  }

  @Test
  public void pasoAPasoResaltaCadaPasoEscritoYDaElResultadoDeEjecutar() {
    FramePrincipal f = Prueba.abrir();
    // 6.46 con una transición de |u| = 4: el bucle k del paso 12 da dos veces el paso 13.
    String esperado = Prueba.ejecutar(f, "6.46", "paso/afnd_abab.atm");
    // fin 0 answers every pause with Siguiente, so the final output must equal the plain run's
    // output.
    List<Object[]> pausas = pasoAPaso(f, "6.46", "paso/afnd_abab.atm", 0);
    assertTrue(comprobarFilas(f, pausas) > 20);
    assertEquals(esperado, f.salida.getText());
    assertTrue(esperado, esperado.startsWith("Obtenemos M₂ = (K',Σ',δ,s',F') AFD\nK' = {q₀,q₁,q₂,q₃,q₄,q₅}"));
    // 6.51 sin estados nuevos tras el paso 3: el bucle del paso 4 no se ejecuta.
    esperado = Prueba.ejecutar(f, "6.51", "paso/afd_bucle.atm");
    pausas = pasoAPaso(f, "6.51", "paso/afd_bucle.atm", 0);
    assertEquals(7, comprobarFilas(f, pausas));
    assertEquals(esperado, f.salida.getText());
    assertTrue(esperado.contains("K' = {q₀}"));
  }

  @Test
  public void finalizarEnUnaPausaTerminaConSuMensajeYElResultado() {
    FramePrincipal f = Prueba.abrir();
    String esperado = Prueba.ejecutar(f, "6.51", "paso/afd.atm");
    // Finalizar at the second pause leaves exactly two recorded pauses, and the output still
    // equals the plain run's output.
    List<Object[]> pausas = pasoAPaso(f, "6.51", "paso/afd.atm", 2);
    assertEquals(2, pausas.size());
    assertTrue(f.fpaso.jTpasos.getText().endsWith("ALGORITMO FINALIZADO POR EL USUARIO\n"));
    assertFalse(FramePrincipal.fin);
    assertEquals(esperado, f.salida.getText());
  }

  @Test
  public void ejecutarTrasPasoCierraLaVentanaDePasosYExportaSuResultado() throws Exception {
    FramePrincipal f = Prueba.abrir();
    pasoAPaso(f, "6.51", "paso/afd.atm", 0);
    // Keeps the step window so the test can check that running Ejecutar disposes it.
    VentanaPaso vieja = f.fpaso;
    Prueba.enSwing(() -> f.ejecutar_actionPerformed(null));
    assertFalse(vieja.isDisplayable());
    File html = new File(tmp.getRoot(), "res");
    // The queued File answers the export chooser; the test then reads that path with ".html"
    // added.
    Prueba.respuestas.add(html);
    Prueba.enSwing(() -> f.exportar_actionPerformed(null));
    String texto = new String(Files.readAllBytes(new File(html.getPath() + ".html").toPath()), "UTF-8");
    assertTrue(texto, texto.contains("Obtenemos M"));
    assertFalse(texto, texto.contains("VIEJO"));
  }

  @Test
  public void cadaAlgoritmoTieneSuListaDePasosYSuPagina() {
    FramePrincipal f = Prueba.abrir();
    List<String> fallos = new ArrayList<String>();
    for (int i = 0; i < NOMBRES.length; i++) {
      // Copies i into an effectively final variable for the lambda.
      int n = i;
      Prueba.enSwing(() -> {
        VentanaPaso v = new VentanaPaso(f);
        // A RuntimeException from muestra is recorded instead of ending the test, so one run
        // reports every missing list or page together in the final assertion.
        try {
          v.muestra(n);
          if (v.model.size() < MINIMO[n])
            fallos.add(NOMBRES[n] + ".ftau: " + v.model.size() + " filas < " + MINIMO[n]);
        } catch (RuntimeException e) {
          fallos.add(NOMBRES[n] + ".ftau: " + e);
        }
        v.dispose();
      });
      // Page names are "Algoritmo " + name + ".htm", resolved against the package of Algoritmo.
      if (Algoritmo.class.getResource("Algoritmo " + NOMBRES[i] + ".htm") == null)
        fallos.add(NOMBRES[i] + ".htm");
    }
    if (FramePrincipal.class.getResource("Manual.htm") == null) fallos.add("Manual.htm");
    assertEquals(new ArrayList<String>(), fallos);
  }
}
