/*
 * Tests the regular-grammar algorithms. palabras reads the grammar printed in Datos de Salida back
 * in and lists the words of bounded length it derives, and the tests compare those sets. They also
 * check axiom naming, rejection messages and the graph drawn by 7.19. @Before gives each test a
 * fresh main window, and @After disposes every window.
 */
package Automatas;

import static org.junit.Assert.*;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Algoritmos de gramáticas regulares: 4.1, 4.5, 4.7, 4.10, 4.10d, 4.13, 4.13d, 7.18 y 7.19. */
public class RegularesTest {
  FramePrincipal f;

  @Before
  public void abrir() {
    f = Prueba.abrir();
  }

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  String ejecutar(String numero, String fichero) {
    return Prueba.ejecutar(f, numero, "regulares/" + fichero);
  }

  /** Las palabras de longitud <= n que deriva la gramática escrita en Datos de Salida. */
  static Set<String> palabras(String salida, int n) {
    // Maps subscript digits ₀ to ₉ to ASCII, so "A₁" becomes A1 and matches [A-Z]\d*.
    for (char d = '0'; d <= '9'; d++) salida = salida.replace((char) ('\u2080' + d - '0'), d);
    Map<String, List<String>> reglas = new HashMap<String, List<String>>();
    // Each "X-> …" clause adds its alternatives; ε is removed and the -1 split keeps empty
    // alternatives, so "a|ε" gives "a" and "".
    Matcher m = Pattern.compile("([A-Z]\\d*)-> ([^,}\n]*)").matcher(salida);
    while (m.find())
      reglas.computeIfAbsent(m.group(1), k -> new ArrayList<String>())
          .addAll(Arrays.asList(m.group(2).replace("\u03b5", "").split("\\|", -1)));
    List<String> nt = new ArrayList<String>(reglas.keySet());
    // Sorting longest first makes X1 win over X when a right side such as "aX1" is split into [a,
    // X1].
    nt.sort((a, b) -> b.length() - a.length());
    // Takes the axiom from the line "S… = name"; for example, "S₁ = A₁" starts the search at A1.
    m = Pattern.compile("(?m)^S\\S* = (\\S+)$").matcher(salida);
    assertTrue(salida, m.find());
    Set<String> res = new TreeSet<String>();
    Set<List<String>> vistas = new HashSet<List<String>>();
    Deque<List<String>> cola = new ArrayDeque<List<String>>();
    cola.add(Arrays.asList(m.group(1)));
    while (!cola.isEmpty()) {
      List<String> w = cola.poll();
      int k = 0;
      while (k < w.size() && !nt.contains(w.get(k))) k++;
      if (k == w.size()) res.add(String.join("", w));
      else
        for (String c : reglas.get(w.get(k))) {
          List<String> v = new ArrayList<String>(w.subList(0, k));
          while (!c.isEmpty()) {
            String p = c.substring(0, 1);
            for (String s : nt) if (c.startsWith(s)) { p = s; break; }
            v.add(p);
            c = c.substring(p.length());
          }
          v.addAll(w.subList(k + 1, w.size()));
          // Prunes forms with more than n terminals or more than n+2 symbols; vistas keeps each
          // form from being queued twice.
          if (v.stream().filter(s -> !nt.contains(s)).count() <= n && v.size() <= n + 2 && vistas.add(v))
            cola.add(v);
        }
    }
    return res;
  }

  static Set<String> conj(String... s) {
    return new TreeSet<String>(Arrays.asList(s));
  }

  @Test
  public void grdAGriConAxiomaAYNoTerminalDeDosCaracteres() {
    String s = ejecutar("4.1", "grd_axioma_A.grm");
    assertEquals(conj("a", "aab", "aabab"), palabras(s, 5));
    // The conversion must name the new axiom A₁, and the result must pass verificaGRI.
    assertTrue(s.endsWith("S\u2081 = A\u2081\n") && f.ng.verificaGRI());
    // X->X1a|b, X1->Xb|a: X1 es no terminal de dos caracteres; el axioma nuevo es X2
    s = ejecutar("4.1", "grd_x1.grm");
    assertEquals(conj("b", "aa", "bba", "aaba", "bbaba"), palabras(s, 5));
    assertTrue(s, s.endsWith("S\u2081 = X\u2082\n"));
    // Una GLI con regla unitaria a un no terminal de una letra se nombra GLI, no GCL
    ejecutar("4.1", "gli_unitaria.grm");
    assertEquals(Arrays.asList("El fichero elegido contiene una GLI\nElija un fichero con una GRD"), Prueba.mensajes);
  }

  @Test
  public void sinAxiomaALaDerecha() {
    String s = ejecutar("4.5", "gri.grm");
    assertEquals(conj("b", "ab", "aab"), palabras(s, 3));
    // No rule may have the new axiom S₁ on its right side.
    assertFalse(s, s.matches("(?s).*->[^\\n]*S\u2081.*")); // el axioma nuevo no sale a la derecha
    // Z->aZ1|b, Z1->bZ|a: Z1 ya es no terminal, el axioma nuevo es Z2
    assertEquals(conj("b", "aa", "abb", "abaa", "ababb"), palabras(ejecutar("4.5", "gri_z1.grm"), 5));
  }

  @Test
  public void gliAGriConReglaDeDosTerminalesYGclRechazada() {
    String s = ejecutar("4.7", "gli.grm");
    assertEquals(conj("c", "abab", "abbab"), palabras(s, 5));
    assertTrue(f.ng.verificaGRI());
    // S->abA3|b, A3->baS|a: los nombres nuevos no repiten A3
    assertEquals(conj("b", "aba", "abbab"), palabras(ejecutar("4.7", "gli_a3.grm"), 5));
    // S->abA|ab|ba|aa, A->b: tres reglas S->w con |w| = 2 no dejan el algoritmo en un bucle
    assertEquals(conj("aa", "ab", "ba", "abb"), palabras(ejecutar("4.7", "gli_tres.grm"), 4));
    ejecutar("4.7", "gcl.grm");
    // A GCL is refused with a message and leaves Ejecutar disabled.
    assertFalse(f.ejecutar.isEnabled());
    assertEquals(Arrays.asList("El fichero elegido contiene una GCL\nElija un fichero con una GLI"), Prueba.mensajes);
  }

  @Test
  public void gepsriAGri() {
    assertEquals(conj("a", "ab", "abb"), palabras(ejecutar("4.10", "gepsri.grm"), 3));
  }

  @Test
  public void gepsrdAGrd() {
    assertEquals(conj("b", "ab", "aab"), palabras(ejecutar("4.10d", "gepsrd.grm"), 3));
  }

  @Test
  public void griAGepsri() {
    assertEquals(conj("", "b", "ab", "aab"), palabras(ejecutar("4.13", "gri.grm"), 3));
  }

  @Test
  public void grdAGepsrd() {
    assertEquals(conj("", "a", "aab", "aabab"), palabras(ejecutar("4.13d", "grd_axioma_A.grm"), 5));
  }

  @Test
  public void afdAGriConEstadoInicialQ1() {
    assertEquals(conj("a", "aba", "ababa"), palabras(ejecutar("7.18", "afd_q1.atm"), 5));
    // K={q0,q2}: los No Terminales de P son los de N (N₀ y N₁)
    assertEquals(conj("b", "ab", "bb"), palabras(Prueba.ejecutar(f, "7.18", "finitos/finb.atm"), 2));
    assertTrue(f.ng.verificaGRI());
  }

  @Test
  public void griAAfndYSuGrafo() {
    String s = ejecutar("7.19", "gri.grm");
    assertTrue(s, s.contains("\u0394 = {(q\u2080,a,q\u2080),(q\u2080,b,q\u2081)}\ns = q\u2080\nF = {q\u2081}"));
    GraphModel m = f.graf2.graph.getModel();
    Set<String> estados = new TreeSet<String>(), aristas = new TreeSet<String>();
    for (int i = 0; i < m.getRootCount(); i++) {
      Object c = m.getRootAt(i), n = ((DefaultGraphCell) c).getUserObject();
      // Vertices are the non-edge roots with a non-empty name; edges are written as "source symbol
      // target".
      if (!(c instanceof DefaultEdge)) {
        if (n != null && !n.equals("")) estados.add((String) n);
      } else if (n != null) // un bucle llega desde una celda auxiliar sin nombre
        aristas.add(nombre(m, m.getSource(c), m.getTarget(c)) + " " + n + " " + nombre(m, m.getTarget(c), null));
    }
    assertEquals(conj("q0", "q1"), estados);
    assertEquals(conj("q0 a q0", "q0 b q1"), aristas);
  }

  /**
   * Returns the name of the vertex that owns the port. If that name is empty, the vertex is the
   * unnamed cell a loop starts from, and siVacio supplies the other end instead, so a loop on q0
   * reads "q0 a q0".
   */
  static String nombre(GraphModel m, Object puerto, Object siVacio) {
    Object n = ((DefaultGraphCell) m.getParent(puerto)).getUserObject();
    return "".equals(n) ? nombre(m, siVacio, null) : (String) n;
  }
}
