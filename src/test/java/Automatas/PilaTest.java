/*
 * Tests the pushdown algorithms 10.21, 10.25 and 10.28 and the APND editor end to end through
 * Prueba. Results are checked by language rather than by text: acepta lists the words an automaton
 * accepts by a breadth-first search over configurations, and genera lists the words a grammar
 * generates by fixed-point iteration. Most tests chain algorithms: guardar saves one result to the
 * temporary folder, and rel turns that path into one relative to the test resources, where
 * Prueba.ejecutar resolves file names, so the next algorithm can load it. The same word set must
 * come out at each stage.
 */
package Automatas;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Autómatas con pila: 10.21, 10.25, 10.28 y el editor de APND. */
public class PilaTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  static Set<String> palabras(String... w) {
    return new TreeSet<String>(Arrays.asList(w));
  }

  /** Palabras de longitud hasta n que acepta el APND por estado final y pila vacía. */
  static Set<String> acepta(APND a, int n) {
    // A configuration is {state, word read, stack}, with the stack top at index 0; vistos stores
    // the joined configuration so none is expanded twice.
    Set<String> res = new TreeSet<String>(), vistos = new HashSet<String>();
    Deque<String[]> cola = new ArrayDeque<String[]>();
    cola.add(new String[] {a.inicial, "", ""});
    while (!cola.isEmpty()) {
      String[] c = cola.poll();
      // The stack-length cap of 2n+4 bounds the search when moves push symbols without reading
      // input.
      if (c[2].length() > 2 * n + 4 || !vistos.add(String.join("|", c))) continue;
      // A word counts only when the stack is empty and the state is final at the same time.
      if (c[2].isEmpty() && a.finales.contains(c[0])) res.add(c[1]);
      for (Object o : a.transiciones) {
        TransicionAPND t = (TransicionAPND) o;
        // Removing ε means an ε move reads nothing, pops nothing or pushes nothing. Example: (1,
        // a, ε → A) on {1, "a", "AZ"} gives {1, "aa", "AAZ"}.
        String w = c[1] + t.cadena.replace("ε", ""), cima = t.cima.replace("ε", "");
        // The popped string must sit at the top of the stack, and it is replaced by cambio; words
        // longer than n are not followed.
        if (t.inicial.equals(c[0]) && c[2].startsWith(cima) && w.length() <= n)
          cola.add(new String[] {t.fin, w, t.cambio.replace("ε", "") + c[2].substring(cima.length())});
      }
    }
    return res;
  }

  /** Palabras de longitud hasta n que genera la gramática (no terminales: mayúscula y dígitos). */
  static Set<String> genera(Gramatica g, int n) {
    Map<String, Set<String>> l = new HashMap<String, Set<String>>();
    // Repeats passes over the rules until one adds no word; l maps each non-terminal to the words
    // of length at most n derived from it so far.
    for (boolean cambia = true; cambia; ) {
      cambia = false;
      for (Object o : g.Reglas) {
        Reglas r = (Reglas) o;
        Set<String> ws = Collections.singleton("");
        // Splits the right side into non-terminals (an uppercase letter plus digits, such as A12)
        // and single other characters, skipping ε, so an ε-rule yields {""}.
        Matcher m = Pattern.compile("[A-Z][0-9]*|[^ε]").matcher(r.consecuente());
        while (m.find()) {
          Set<String> sig = new HashSet<String>();
          String s = m.group();
          // A non-terminal with no words yet contributes the empty set, which empties ws for this
          // rule in this pass.
          Set<String> vs = Character.isUpperCase(s.charAt(0))
              ? l.getOrDefault(s, Collections.<String>emptySet()) : Collections.singleton(s);
          for (String w : ws)
            for (String v : vs) if (w.length() + v.length() <= n) sig.add(w + v);
          ws = sig;
        }
        // addAll reports whether anything new was added, which is what keeps the loop going.
        cambia |= l.computeIfAbsent(r.antecedente, k -> new HashSet<String>()).addAll(ws);
      }
    }
    return new TreeSet<String>(l.getOrDefault(g.Axioma, Collections.<String>emptySet()));
  }

  /** Ruta, relativa a los recursos, del fichero base + sufijo de la carpeta temporal. */
  String rel(String base, String sufijo) {
    File fb = new File(tmp.getRoot(), base + sufijo);
    // RECURSOS is relative, so it is made absolute before relativize can relate it to the
    // temporary file.
    return Prueba.RECURSOS.getAbsoluteFile().toPath().relativize(fb.toPath()).toString();
  }

  /** Guardar Salida eligiendo el fichero base en la carpeta temporal; devuelve la ruta guardada. */
  String guardar(FramePrincipal f, String base, String sufijo) {
    // The queued File answers the save chooser; the returned path expects the saved file at base
    // plus sufijo.
    Prueba.respuestas.add(new File(tmp.getRoot(), base));
    Prueba.enSwing(() -> f.salvar_actionPerformed(null));
    return rel(base, sufijo);
  }

  @Test
  public void gclAApndSeGuardaYSeCargaConTodosSusEstados() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "10.21", "pila/gcl.grm");
    Set<String> w = palabras("ab", "aabb", "aaabbb");
    // The GCL yields aⁿbⁿ; with length at most 6 the automaton accepts these three words.
    assertEquals(w, acepta(f.nap, 6));
    String m = f.nap.mostrarAPND();
    Prueba.ejecutar(f, "10.25", guardar(f, "m", "_apnd.atm"));
    // Reloading the saved automaton with 10.25 must print it exactly as before.
    assertEquals(m, f.ap.mostrarAPND());
    Prueba.ejecutar(f, "10.28", guardar(f, "n", "_apnd.atm"));
    assertEquals(w, genera(f.ng, 6));
  }

  @Test
  public void apndAApndsConEstadosNuevosDistintosSeGuardaYSeCargaComoSimple() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "10.25", "pila/apnd.atm");
    Set<String> w = palabras("", "ab", "aabb");
    assertEquals(w, acepta(f.nap, 4));
    assertEquals(4, f.nap.conjuntoEstados().size());
    String m = f.nap.mostrarAPND();
    Prueba.ejecutar(f, "10.28", guardar(f, "m", "_apnd.atm"));
    assertEquals(m, f.ap.mostrarAPND());
    // Loading the saved automaton into 10.28 must show no dialog.
    assertTrue(Prueba.mensajes.isEmpty());
    assertEquals(w, genera(f.ng, 4));
    Prueba.ejecutar(f, "10.25", "pila/apnd_eps.atm");
    assertEquals(w, acepta(f.nap, 4));
  }

  @Test
  public void apndsAGramaticaSeGuardaYSeCarga() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "10.28", "pila/apnds.atm");
    Set<String> w = palabras("", "ab", "aabb", "abab");
    assertEquals(w, genera(f.ng, 4));
    Prueba.ejecutar(f, "10.21", guardar(f, "g", "_gcl.grm"));
    assertEquals(w, genera(f.g, 4));
  }

  @Test
  public void entradaDeOtraClaseSeRechaza() {
    FramePrincipal f = Prueba.abrir();
    // An AFND given to 10.25 makes the run throw. A non-simple APND given to 10.28 is refused
    // without a run, and both messages are recorded in order.
    assertThrows(RuntimeException.class, () -> Prueba.ejecutar(f, "10.25", "pila/afnd.atm"));
    Prueba.ejecutar(f, "10.28", "pila/apnd.atm");
    assertEquals(Arrays.asList("El fichero escogido contiene un AFND", "El fichero elegido contiene un "
        + "APND que no es simple\nUtiliza el algoritmo 10.25 para obtener un APNDS"), Prueba.mensajes);
    assertFalse(f.ejecutar.isEnabled());
  }

  /**
   * Fills one transition: the symbol to pop goes in jTFPila and the pushed string in jTFCima, and
   * then the rule is added.
   */
  static void regla(FrameAPND e, String in, String a, String cima, String fin, String pila) {
    e.jCBEst1.setSelectedItem(in);
    e.jCBAlf1.setSelectedItem(a);
    e.jTFPila.setText(cima);
    e.jCBEst2.setSelectedItem(fin);
    e.jTFCima.setText(pila);
    e.jARegla_actionPerformed(null);
  }

  @Test
  public void editorDePilaConEstadosSYFGeneraUnApndQueSeCargaYSeModifica() {
    FramePrincipal f = Prueba.abrir();
    Prueba.enSwing(() -> {
      f.jMenuAPND_actionPerformed(null);
      FrameAPND e = f.fapnd;
      e.jTestados.setText("s,1,f");
      e.jAEstados_actionPerformed(null);
      e.jTalfabeto.setText("a,b");
      e.jAAlfabeto_actionPerformed(null);
      e.jTpila.setText("Z,A");
      regla(e, "s", "€", "€", "1", "Z");
      regla(e, "1", "a", "€", "1", "A");
      regla(e, "1", "b", "A", "1", "€");
      regla(e, "1", "€", "Z", "f", "€");
      e.jCBEst3.setSelectedItem("s");
      e.jAInicial_actionPerformed(null);
      e.jCBEst4.setSelectedItem("f");
      e.jAFinal_actionPerformed(null);
    });
    Prueba.respuestas.add(new File(tmp.getRoot(), "e"));
    Prueba.enSwing(() -> f.fapnd.jBGenerar_actionPerformed(null));
    assertEquals(Arrays.asList("Automata generado con exito"), Prueba.mensajes);
    Prueba.enSwing(() -> f.fapnd.jBSalir_actionPerformed(null));
    Prueba.ejecutar(f, "10.25", rel("e", "_apnd.atm"));
    // After the round trip, state 1 is printed as q₁ among the sorted states.
    assertTrue(f.ap.mostrarAPND().startsWith("K = {f,q₁,s}\n"));
    // The accepted set, which includes the empty word, shows that the € entries act as empty
    // moves.
    assertEquals(palabras("", "ab", "aabb", "abab"), acepta(f.ap, 4));
    Prueba.respuestas.add(new File(tmp.getRoot(), "e_apnd.atm"));
    Prueba.enSwing(() -> f.jMnModAPND_actionPerformed(null));
    // Reopening the saved file in the editor lists its three states and two alphabet symbols.
    assertEquals(3, f.fapnd.jCBEst1.getItemCount());
    assertEquals(2, f.fapnd.jCBAlf1.getItemCount());
  }

  @Test
  public void añadirFinalNoConfundeUnEstadoConParteDeOtro() {
    FramePrincipal f = Prueba.abrir();
    Prueba.enSwing(() -> {
      f.jMenuAPND_actionPerformed(null);
      f.fapnd.jTestados.setText("1,12");
      f.fapnd.jAEstados_actionPerformed(null);
      f.jMenuAFND_actionPerformed(null);
      f.fafnd.jTestados.setText("1,12");
      f.fafnd.jAEstados_actionPerformed(null);
      for (String s : new String[] {"12", "1"}) {
        f.fapnd.jCBEst4.setSelectedItem(s);
        f.fapnd.jAFinal_actionPerformed(null);
        f.fafnd.jCBEst4.setSelectedItem(s);
        f.fafnd.jAFinal_actionPerformed(null);
      }
    });
    // Adding final state 1 after 12 must append it, not treat it as already present inside "12".
    assertEquals("12,1", f.fapnd.jTfinales.getText());
    assertEquals("12,1", f.fafnd.jTfinales.getText());
  }
}
