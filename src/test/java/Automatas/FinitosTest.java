/*
 * Checks the finite-automaton and regular-expression algorithms by language, not by text: each
 * result is compared with an expected regular expression on every word up to a length over Σ, and
 * its drawn graph with its own states and transitions. acepta simulates an AFD or AFND by a
 * depth-first search over (position, state) pairs, following ε edges and multi-character labels,
 * while a String is turned into a Java regex. resultado ties these together after Prueba.ejecutar
 * runs the algorithm on files under finitos/, reading the result from f.graf2.
 */
package Automatas;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.imageio.ImageIO;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.EllipseCell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FinitosTest {
  /**
   * Opened by abrir before each test and closed by cerrar after it.
   */
  FramePrincipal f;
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void abrir() {
    f = Prueba.abrir();
  }

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  /** Palabras sobre sigma de longitud <= n que acepta r: un AFD, un AFND o una ER (String). */
  static Set<String> palabras(Object r, String sigma, int n) {
    // A TreeSet keeps the words sorted, so failing comparisons list them in order.
    Set<String> res = new TreeSet<String>();
    List<String> todas = new ArrayList<String>();
    todas.add("");
    // todas grows while being read, giving a breadth-first walk in length order: for sigma "ab"
    // and n 2 it visits "", a, b, aa, ab, ba, bb, seven words. Only words shorter than n are
    // extended, so the loop ends.
    for (int i = 0; i < todas.size(); i++) {
      String w = todas.get(i);
      if (acepta(r, w)) res.add(w);
      if (w.length() < n) for (char c : sigma.toCharArray()) todas.add(w + c);
    }
    return res;
  }

  static boolean acepta(Object r, String w) {
    // Rewrites the notation into a Java regex: spaces removed, + to |, ε to the empty group, Ø to
    // a class that matches no character; "(a+ε)b*" becomes "(a|())b*", and matches requires the
    // whole word.
    if (r instanceof String)
      return w.matches(((String) r).replace(" ", "").replace("+", "|").replace("ε", "()").replace("Ø", "[^\\s\\S]"));
    boolean afd = r instanceof AFD;
    // Raw collections because the AFD and AFND fields differ; each element is cast to Transiciones
    // below.
    Collection<?> d = afd ? ((AFD) r).f_transicion : ((AFND) r).computos;
    Set<?> fin = afd ? ((AFD) r).finales : ((AFND) r).finales;
    Deque<String> pila = new ArrayDeque<String>();
    Set<String> vistos = new HashSet<String>();
    // Each entry is "p q": p characters consumed so far and current state q, starting at 0 and the
    // initial state.
    pila.push("0 " + (afd ? ((AFD) r).inicial : ((AFND) r).inicio));
    while (!pila.isEmpty()) {
      String e = pila.pop();
      // vistos keeps each pair from being explored twice, which ends the search on ε cycles.
      if (!vistos.add(e)) continue;
      // Splitting on the space assumes state names contain none.
      int p = Integer.parseInt(e.split(" ")[0]);
      String q = e.split(" ")[1];
      // Accepts only when the whole word is consumed in a final state.
      if (p == w.length() && fin.contains(q)) return true;
      for (Object o : d) {
        Transiciones t = (Transiciones) o;
        if (!t.inicio.equals(q)) continue;
        // ε consumes nothing; a longer label must match at p, e.g. w "abb", p 0, label "ab" pushes
        // "2" with the target state.
        if (t.consume.equals("ε")) pila.push(p + " " + t.fin);
        else if (w.startsWith(t.consume, p)) pila.push((p + t.consume.length()) + " " + t.fin);
      }
    }
    // No reachable pair consumed the whole word in a final state.
    return false;
  }

  /** Estados y transiciones "(q,a,p)" dibujados en g; un bucle pasa por una celda auxiliar sin nombre. */
  static Set<String> dibujo(Grafo g) {
    Set<String> res = new TreeSet<String>();
    GraphModel m = g.graph.getModel();
    // Model roots hold both state cells and edges, checked by type below.
    for (int i = 0; i < m.getRootCount(); i++) {
      Object c = m.getRootAt(i);
      // Only named cells are states; the auxiliary loop cell has an empty user object and is
      // skipped.
      if (c instanceof EllipseCell && ((EllipseCell) c).getUserObject() != null
          && !"".equals(((EllipseCell) c).getUserObject()))
        res.add(((EllipseCell) c).getUserObject().toString());
      // Edges without a user object are not recorded.
      if (c instanceof DefaultEdge && ((DefaultEdge) c).getUserObject() != null) {
        String o = nombre(m, m.getSource(c)), p = nombre(m, m.getTarget(c));
        // An edge leaving the unnamed auxiliary cell is recorded as a loop on its target: aux to
        // q1 labelled a gives "(q1,a,q1)".
        res.add("(" + ("".equals(o) ? p : o) + "," + ((DefaultEdge) c).getUserObject() + "," + p + ")");
      }
    }
    return res;
  }

  static String nombre(GraphModel m, Object puerto) {
    // The port's parent is cast to EllipseCell; String.valueOf turns a null name into "null".
    return String.valueOf(((EllipseCell) m.getParent(puerto)).getUserObject());
  }

  /** Puntos oscuros que pinta el renderer de la celda del estado e sobre un cuadro blanco de 40x40. */
  static int tinta(Grafo g, String e) {
    BufferedImage im = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    Graphics gr = im.getGraphics();
    gr.setColor(Color.WHITE);
    gr.fillRect(0, 0, 40, 40);
    GraphModel m = g.graph.getModel();
    for (int i = 0; i < m.getRootCount(); i++)
      if (m.getRootAt(i) instanceof EllipseCell && e.equals(((EllipseCell) m.getRootAt(i)).getUserObject())) {
        Component c = g.graph.getGraphLayoutCache().getMapping(m.getRootAt(i), false)
            .getRendererComponent(g.graph, false, false, false);
        c.setSize(40, 40);
        c.paint(gr);
      }
    int n = 0;
    // Counts pixels whose blue component is below 128; the white background has 255 and is never
    // counted.
    for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) if ((im.getRGB(x, y) & 0xff) < 128) n++;
    return n;
  }

  /** Lo que debe dibujar el grafo de un AFD o AFND. */
  static Set<String> modelo(Object r) {
    boolean afd = r instanceof AFD;
    // States and transitions in the same "(q,a,p)" format as dibujo, so the two sets compare
    // directly.
    Set<String> res = new TreeSet<String>(afd ? ((AFD) r).conjuntoEstados() : ((AFND) r).conjuntoEstados());
    for (Object o : afd ? ((AFD) r).f_transicion : ((AFND) r).computos) {
      Transiciones t = (Transiciones) o;
      res.add("(" + t.inicio + "," + t.consume + "," + t.fin + ")");
    }
    return res;
  }

  /** Ejecuta el algoritmo y comprueba el texto, las palabras de longitud <= 5 y el grafo del resultado. */
  void resultado(String alg, String texto, Object esperado, String sigma, String... ficheros) {
    // Prefixes the caller's array in place with "finitos/".
    for (int i = 0; i < ficheros.length; i++) ficheros[i] = "finitos/" + ficheros[i];
    String s = Prueba.ejecutar(f, alg, ficheros);
    assertTrue(s, s.startsWith(texto));
    // Takes the AFD when one was drawn, otherwise the AFND.
    Object r = f.graf2.afd != null ? f.graf2.afd : f.graf2.afnd;
    // The drawn object must be the same instance the frame keeps as its result.
    assertSame(r, f.graf2.afd != null ? f.naut : f.nm);
    // The AFND's own text must appear in the output.
    if (r instanceof AFND) assertTrue(s.contains(((AFND) r).mostrarAFND()));
    // Same accepted words up to length 5 as the expected expression.
    assertEquals(palabras(esperado, sigma, 5), palabras(r, sigma, 5));
    // The drawing must show exactly the result's states and transitions.
    assertEquals(modelo(r), dibujo(f.graf2));
  }

  @Test(timeout = 60000)
  public void afndAAfdConCadenasEpsilonYEtiquetasLargas() {
    // (ab+bb)(ba(ab+bb))* is the expected language of afnd.atm after conversion.
    resultado("6.46", "Obtenemos M\u2082 = (K',\u03A3',\u03B4,s',F') AFD", "(ab+bb)(ba(ab+bb))*", "ab", "afnd.atm");
    // K={q0,q1,q3}: el estado nuevo de (q0,ab,q1) no puede llamarse q3.
    resultado("6.46", "Obtenemos M\u2082 = (K',\u03A3',\u03B4,s',F') AFD", "ab", "ab", "hueco.atm");
    // Una etiqueta larga con un carácter fuera de Σ, en la primera transición o en otra.
    for (String a : new String[] {"ajeno.atm", "ajeno2.atm"}) {
      // A label with a character outside Σ makes the run throw and records the message checked
      // next.
      assertThrows(RuntimeException.class, () -> Prueba.ejecutar(f, "6.46", "finitos/" + a));
      assertTrue(Prueba.mensajes.contains("Error el caracter c no pertenece al alfabeto"));
    }
  }

  @Test
  public void inaccesiblesYFicheroDeOtroTipo() {
    // par.atm reduces to two states, q₀ and q₁.
    resultado("6.51", "Obtenemos M\u2082 = (K',\u03A3,\u03B4',s,F') AFD\nK' = {q\u2080,q\u2081}", "(aa)*", "a", "par.atm");
    try {
      // An AFND file is refused by 6.51 with a message pointing to 6.46, and ejecutar ends
      // disabled.
      Prueba.ejecutar(f, "6.51", "finitos/afnd.atm");
      fail();
    } catch (RuntimeException e) {
      assertTrue(Prueba.mensajes.contains("El fichero escogido contiene un AFND\nUtilize el algoritmo 6.46 para convertirlo en AFD"));
      assertFalse(f.ejecutar.isEnabled());
    }
  }

  @Test
  public void minimizarConYSinFIgualAK() {
    resultado("6.57", "Obtenemos M\u2082 = (K',\u03A3',\u03B4',s',F') AFD\nK' = {q\u2080,q\u2081}", "a(aa)*", "a", "impar.atm");
    // The renderer paints state q1 with over 100 more dark pixels than q0.
    assertTrue(tinta(f.graf, "q1") > tinta(f.graf, "q0") + 100);
    resultado("6.57", "Obtenemos M\u2082 = (K',\u03A3',\u03B4',s',F') AFD\nK' = {q\u2080}", "a*", "a", "todos.atm");
    // {q0,q2} va con a a {q1} y a {q3}: dos particiones que no son la suya.
    resultado("6.57", "Obtenemos M\u2082 = (K',\u03A3',\u03B4',s',F') AFD\nK' = {q\u2080,q\u2081,q\u2082,q\u2083}", "ε+aa", "a", "ceroydos.atm");
    // {q0,q3} no se divide ni con a ni con b; {q1,q2} sí, con a.
    resultado("6.57", "Obtenemos M\u2082 = (K',\u03A3',\u03B4',s',F') AFD\nK' = {q\u2080,q\u2081,q\u2082}", "(a(a+b))*(a+b(a+b)*)", "ab", "sumidero.atm");
    String s = f.salida.getText();
    // Step-by-step mode over sumidero.atm must give more than 10 checked rows and leave salida as
    // the full run wrote it.
    assertTrue(PasoTest.comprobarFilas(f, PasoTest.pasoAPaso(f, "6.57", "finitos/sumidero.atm", 0)) > 10);
    assertEquals(s, f.salida.getText());
    // ciclo.atm is refused with a message pointing to 6.51.
    Prueba.ejecutar(f, "6.57", "finitos/ciclo.atm");
    assertTrue(Prueba.mensajes.contains("El fichero elegido contiene un AFD con estados inaccesibles\nUtilize el algoritmo 6.51 para eliminar los estados inaccesibles"));
    assertFalse(f.ejecutar.isEnabled());
  }

  @Test
  public void unionConcatenacionEstrellaEInterseccionDeAfnd() {
    resultado("7.2", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) U L(M\u2082)", "ab*+(a+b)b", "ab", "m1.atm", "m2.atm");
    resultado("7.4", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) \u00B7 L(M\u2082)", "ab*(a+b)b", "ab", "m1.atm", "m2.atm");
    resultado("7.6", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081)*", "(ab*)*", "ab", "m1.atm");
    resultado("7.10", "Obtenemos M = (K,\u03A3,\u03B4,s,F) AFND L(M) = L(M\u2081) \u2229 L(M\u2082)", "ab", "ab", "m1.atm", "m2.atm");
    // Estados q10, q11...: 11 estados en a10.atm; 12 en el AFD de la unión dentro de 7.10 (nº de a = 0 mód 3 y nº de b = 0 mód 4)
    resultado("7.2", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) U L(M\u2082)", "aaaaaaaaaa+ab*", "ab", "a10.atm", "m1.atm");
    // The union's alphabet is just a, taken from both inputs.
    assertEquals("[a]", f.m.alfabeto().toString());
    // The lookahead requires the a-count to be a multiple of 3 while the main pattern requires the
    // b-count to be a multiple of 4: their intersection.
    resultado("7.10", "Obtenemos M = (K,\u03A3,\u03B4,s,F) AFND L(M) = L(M\u2081) \u2229 L(M\u2082)", "(?=b*(ab*ab*ab*)*$)a*(ba*ba*ba*ba*)*", "ab", "mod3.atm", "mod4.atm");
  }

  @Test
  public void unionConcatenacionEstrellaYComplementoDeAfd() {
    resultado("7.2d", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) U L(M\u2082)", "(aa)*+ab", "ab", "par.atm", "ab.atm");
    assertEquals("[a]", f.aut.alfabeto().toString());
    resultado("7.4d", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) \u00B7 L(M\u2082)", "ab(aa)*", "ab", "ab.atm", "par.atm");
    resultado("7.6d", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081)*", "(ab)*", "ab", "ab.atm");
    // The complement of ab.atm over Σ = {a,b}.
    resultado("7.8", "Obtenemos M = (K,\u03A3,\u03B4,s,F) AFD L(M) = \u03A3* - L(M\u2081)", "ε+a+b+(aa+b(a+b)+ab(a+b))(a+b)*", "ab", "ab.atm");
  }

  @Test
  public void erAAfnd() {
    // er1.er to er7.er hold these expressions in order, matched by index i + 1.
    String[] er = {"(a+b)*ab", "(a+b)c", "a*b", "ab*", "a(b+c)*", "\u00D8", "(a+ε)b*"};
    for (int i = 0; i < er.length; i++) {
      resultado("7.13", "Obtenemos M = (K,\u03A3,\u0394,s,F) AFND", er[i], "abc", "er" + (i + 1) + ".er");
      assertEquals(er[i], f.er.expresion);
      // ε must not become a symbol of the resulting alphabet.
      assertFalse(f.nm.alfabeto().contains("ε"));
    }
    // An unclosed parenthesis makes the run throw and records the message checked next.
    assertThrows(RuntimeException.class, () -> Prueba.ejecutar(f, "7.13", "finitos/abierto.er"));
    assertTrue(Prueba.mensajes.contains("Falta un paréntesis de cierre"));
  }

  @Test
  public void afdAEr() {
    // Each case pairs a file with the text expected between the heading and the expression.
    String[][] casos = {{"impar.atm", "R(0,1,3) = "}, {"par.atm", "R(0,0,3) = "}, {"ab.atm", "R(0,2,4) = "},
        {"dos.atm", "R(0,1,3) U R(0,2,3) \nResultado = "}, {"dosu.atm", "R(0,1,3) U R(0,2,3) \nResultado = "},
        {"finb.atm", "R(0,1,2) = "},
        {"ciclo10.atm", "R(0,9,10) = "}, {"vacio.atm", "\nResultado = "}};
    for (String[] c : casos) {
      String s = Prueba.ejecutar(f, "7.15", "finitos/" + c[0]);
      assertEquals("Obtenemos la Expresi\u00F3n Regular\n" + c[1] + f.ner.expresion, s);
      // Palabras hasta dos vueltas a K: a⁹(a¹⁰)* necesita a¹⁹.
      String sigma = String.join("", f.aut.alfabeto);
      // For ciclo10.atm, 10 states give n = 21, enough for a¹⁹, the second word of a⁹(a¹⁰)*.
      int n = 2 * f.aut.estados.size() + 1;
      assertEquals(c[0], palabras(f.aut, sigma, n), palabras(f.ner.expresion, sigma, n));
      // Step-by-step mode must leave the same output as the full run.
      PasoTest.pasoAPaso(f, "7.15", "finitos/" + c[0], 0);
      assertEquals(c[0], s, f.salida.getText());
    }
  }

  @Test
  public void exportarHtmlTrasEjecutar() throws Exception {
    String s = Prueba.ejecutar(f, "7.10", "finitos/m1.atm", "finitos/m2.atm");
    File res = new File(tmp.getRoot(), "res");
    // Queued as the answer to the export dialog; the handler is called directly with a null event.
    Prueba.respuestas.add(res);
    Prueba.enSwing(() -> f.exportar_actionPerformed(null));
    String html = new String(Files.readAllBytes(new File(tmp.getRoot(), "res.html").toPath()));
    // The written HTML must contain the output converted by toHTML.
    assertTrue(html, html.contains(f.toHTML(s)));
    // Three images are written next to the HTML, and ImageIO must be able to read each one.
    for (String g : new String[] {"res", "res1", "res2"})
      assertNotNull(g, ImageIO.read(new File(tmp.getRoot(), g + ".jpeg")));
  }
}
