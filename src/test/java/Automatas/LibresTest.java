/*
 * Checks the context-free grammar algorithms by the language of the grammar they leave in f.ng,
 * enumerating words by leftmost derivation up to a length, and by structure: no left recursion,
 * Greibach form, and the grammar's own verifica checks. simbolos splits a right side into symbols,
 * palabras searches derivations breadth-first within bounds that keep the search finite, and
 * recursivaIzquierda follows leading non-terminals. Each test opens its own window and cerrar
 * closes it; grammars written during a test go to the temporary folder and are reached through a
 * path relative to Prueba.RECURSOS.
 */
package Automatas;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Algoritmos de gramáticas libres de contexto 9.15–9.54, cargados por mostrar y ejecutados. */
public class LibresTest {
  /**
   * Receives grammars saved during a test, reached through rel.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  /** Símbolos de un consecuente: el no terminal más largo (A10 antes que A1) antes que un carácter; sin ε. */
  static List<String> simbolos(String c, Set<?> nt) {
    List<String> l = new ArrayList<>();
    for (int i = 0; i < c.length(); i++) {
      // k starts at the end and shrinks until the substring is a non-terminal or a single
      // character: for "aA10b" with A1 and A10, at i = 1 it stops at "A10".
      int k = c.length();
      while (k > i + 1 && !nt.contains(c.substring(i, k))) k--;
      String s = c.substring(i, k);
      // Jumps i to the symbol's last character; the loop's i++ then moves past it.
      i = k - 1;
      // ε and € are dropped, so a right side of just ε yields an empty list.
      if (!s.equals("ε") && !s.equals("€")) l.add(s);
    }
    return l;
  }

  /** Palabras de longitud hasta n que deriva g (derivaciones por la izquierda). */
  static Set<String> palabras(Gramatica g, int n) {
    Set<?> nt = g.noTerminales();
    Set<String> res = new TreeSet<>();
    Set<List<String>> vistas = new HashSet<>();
    // Queue of sentential forms as symbol lists, starting with the axiom alone.
    Deque<List<String>> pend = new ArrayDeque<>(List.of(List.of(g.Axioma)));
    while (!pend.isEmpty()) {
      List<String> f = pend.poll();
      int i = 0;
      while (i < f.size() && !nt.contains(f.get(i))) i++;
      if (i == f.size()) res.add(String.join("", f));
      else
        for (Object o : g.Reglas) {
          if (!((Reglas) o).antecedente().equals(f.get(i))) continue;
          List<String> h = new ArrayList<>(f.subList(0, i));
          h.addAll(simbolos(((Reglas) o).consecuente(), nt));
          h.addAll(f.subList(i + 1, f.size()));
          // Keeps forms with at most n terminals and 2n + 2 symbols, 10 for n = 4; vistas stops
          // repeated forms, so only finitely many forms are queued and the loop ends.
          if (h.stream().filter(s -> !nt.contains(s)).count() <= n && h.size() <= 2 * n + 2 && vistas.add(h))
            pend.add(h);
        }
    }
    return res;
  }

  /** Si algún no terminal deriva, por la izquierda, una forma que empieza por él mismo. */
  static boolean recursivaIzquierda(Gramatica g) {
    Set<?> nt = g.noTerminales();
    for (Object x : nt) {
      Set<String> alcanzados = new HashSet<>();
      // Breadth-first over the non-terminals that can lead a form derived from x.
      Deque<Object> pend = new ArrayDeque<>(List.of(x));
      while (!pend.isEmpty()) {
        Object y = pend.poll();
        for (Object o : g.Reglas) {
          List<String> s = simbolos(((Reglas) o).consecuente(), nt);
          // Follows a rule of y whose first symbol is a non-terminal; empty right sides give an
          // empty list and are skipped.
          if (((Reglas) o).antecedente().equals(y) && !s.isEmpty() && nt.contains(s.get(0)) && alcanzados.add(s.get(0)))
            pend.add(s.get(0));
        }
      }
      // x reaches itself, as E does with E->EaT.
      if (alcanzados.contains(x)) return true;
    }
    return false;
  }

  static Set<String> conjunto(String... s) {
    // Sorted, so failure messages list both sets in the same order.
    return new TreeSet<>(Arrays.asList(s));
  }

  /** Ruta de un fichero temporal relativa a los recursos, para Prueba.ejecutar. */
  String rel(String nombre) {
    // Made absolute first so it can be relativized against the temporary file, as ejecutar takes
    // resource-relative names like "libres/u1.grm".
    return Prueba.RECURSOS.getAbsoluteFile().toPath().relativize(new File(tmp.getRoot(), nombre).toPath()).toString();
  }

  /** Cada regla empieza por un terminal (FNG). */
  static boolean fng(Gramatica g) {
    // Checks the first character of each right side; an empty right side would make substring
    // throw.
    for (Object o : g.Reglas)
      if (!g.Terminales.contains(((Reglas) o).consecuente().substring(0, 1))) return false;
    return true;
  }

  @Test
  public void sinRecursividadDirecta915() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.15", "libres/rdi.grm"); // E->EaT|T, T->Tb|cd
    // The recursion is removed but the words up to length 5 stay the same.
    assertEquals(conjunto("cd", "cdb", "cdbb", "cdbbb", "cdacd"), palabras(f.ng, 5));
    assertFalse(recursivaIzquierda(f.ng));
    // No message was shown for a grammar needing only direct recursion removal.
    assertTrue(Prueba.mensajes.isEmpty());
    String s = Prueba.ejecutar(f, "9.15", "libres/aa.grm"); // E->Ex|Ey|F|E, F->Fz|z
    assertEquals(conjunto("z", "zx", "zy", "zz", "zxx", "zxy", "zyx", "zyy", "zzx", "zzy", "zzz"), palabras(f.ng, 3));
    assertFalse(recursivaIzquierda(f.ng));
    // Step-by-step mode must leave the same output as the full run.
    PasoTest.pasoAPaso(f, "9.15", "libres/aa.grm", 0);
    assertEquals(s, f.salida.getText());
    Prueba.ejecutar(f, "9.15", "libres/diez1.grm"); // S->Sa|Ab, A->B|c, B->C, ..., H->I, I->Id|e
    assertEquals(conjunto("cb", "cba", "cbaa", "eb", "eba", "ebaa", "edb", "edba", "eddb"), palabras(f.ng, 4));
    assertFalse(recursivaIzquierda(f.ng));
  }

  @Test
  public void sinRecursividad918() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.18", "libres/ri1.grm"); // S->Sa|b|Ad, A->Sc|d
    assertEquals(conjunto("b", "ba", "baa", "baaa", "bacd", "bcd", "bcda", "dd", "dda", "ddaa", "ddcd"), palabras(f.ng, 4));
    assertFalse(recursivaIzquierda(f.ng));
    Prueba.ejecutar(f, "9.18", "libres/ri2.grm"); // S->Aa|b, A->S|c
    assertEquals(conjunto("b", "ba", "baa", "baaa", "ca", "caa", "caaa"), palabras(f.ng, 4));
    assertFalse(recursivaIzquierda(f.ng));
    String s = Prueba.ejecutar(f, "9.18", "libres/aa.grm"); // E->Ex|Ey|F|E, F->Fz|z
    // The same 11 words that 9.15 gives for this grammar.
    assertEquals(11, palabras(f.ng, 3).size());
    PasoTest.pasoAPaso(f, "9.18", "libres/aa.grm", 0);
    assertEquals(s, f.salida.getText());
    s = Prueba.ejecutar(f, "9.18", "libres/diez2.grm"); // S->Aa|b, A->B|c, B->C, ..., H->I, I->Sd|e
    assertEquals(conjunto("b", "bda", "ca", "cada", "ea", "eada"), palabras(f.ng, 4));
    assertFalse(recursivaIzquierda(f.ng));
    PasoTest.pasoAPaso(f, "9.18", "libres/diez2.grm", 0);
    assertEquals(s, f.salida.getText());
  }

  @Test
  public void sinReglasEpsilon921() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.21", "libres/eps.grm"); // S->aSb|Ac, A->aA|€: S no es anulable
    assertEquals(conjunto("c", "ac", "acb", "aac", "aacb", "aaac"), palabras(f.ng, 4));
    // After removal no ε rule remains.
    assertFalse(f.ng.verificaepsilonGCL());
    Prueba.ejecutar(f, "9.21", "libres/eps2.grm"); // S->A1aB, A1->b, B->b|ε: la a tras A1 se queda
    assertEquals(conjunto("ba", "bab"), palabras(f.ng, 4));
    // S->aSbS|ε escrita en el editor de GCL
    Prueba.enSwing(() -> f.jMenuGCL_actionPerformed(null));
    Prueba.respuestas.add(new File(tmp.getRoot(), "g"));
    Prueba.enSwing(() -> {
      f.fgcl.jTnoterm.setText("S");
      f.fgcl.jTterm.setText("a,b");
      f.fgcl.jTaxioma.setText("S");
      f.fgcl.jTreglas.setText("S->aSbS\nS->ε");
      f.fgcl.jBgenerar_actionPerformed(null);
    });
    Prueba.ejecutar(f, "9.21", rel("g_gcl.grm"));
    // The loaded grammar f.g keeps its ε rule; only the result f.ng drops it.
    assertTrue(f.g.Reglas.stream().anyMatch(r -> ((Reglas) r).consecuente().equals("ε")));
    // The result no longer derives the empty word.
    assertEquals(conjunto("ab", "aabb", "abab"), palabras(f.ng, 4));
    assertFalse(f.ng.verificaepsilonGCL());
  }

  @Test
  public void conEpsilon924() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.24", "libres/u1.grm"); // S->aSb|ab
    // 9.24 adds the empty word to the language of u1.grm.
    assertEquals(conjunto("", "ab", "aabb"), palabras(f.ng, 4));
  }

  @Test
  public void terminables929() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.29", "libres/term.grm"); // S->aSb|ab|aB, B->bB, C->c
    // Terminables include the terminals plus C and S; B is absent because B->bB never ends.
    assertEquals(conjunto("a", "b", "c", "C", "S"), f.st);
  }

  @Test
  public void sinNoTerminables930() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.30", "libres/term.grm");
    // B, which cannot end, is removed; C stays.
    assertEquals(conjunto("C", "S"), f.ng.noTerminales());
    assertEquals(conjunto("ab", "aabb"), palabras(f.ng, 4));
    Prueba.ejecutar(f, "9.30", "libres/vacia.grm"); // S->aS, B->b
    // The only message recorded; the grammar generates no word.
    assertEquals(List.of("La GCL no cumple L(G) \u2260 \u00D8"), Prueba.mensajes);
    assertFalse(f.ejecutar.isEnabled());
  }

  @Test
  public void sinInaccesibles931() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.31", "libres/inac.grm"); // S->aA, A->b, B->c
    // B is unreachable from S and removed.
    assertEquals(conjunto("A", "S"), f.ng.noTerminales());
    assertEquals(conjunto("ab"), palabras(f.ng, 4));
    Prueba.ejecutar(f, "9.31", "libres/nopropia.grm"); // S->aA|b, A->a|ε
    assertEquals(conjunto("a", "aa", "b"), palabras(f.ng, 4));
  }

  @Test
  public void sinInutiles932() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.32", "libres/term.grm");
    // 9.32 removes both B (not terminable) and C (unreachable).
    assertEquals(conjunto("S"), f.ng.noTerminales());
    assertEquals(conjunto("ab", "aabb"), palabras(f.ng, 4));
  }

  @Test
  public void propia936() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.36", "libres/propia.grm"); // S->Sa|b|aB, B->bB
    // Only two non-terminals remain after making the grammar proper.
    assertEquals(2, f.ng.noTerminales().size());
    assertEquals(conjunto("b", "ba", "baa", "baaa"), palabras(f.ng, 4));
    assertFalse(recursivaIzquierda(f.ng));
    String s = Prueba.ejecutar(f, "9.36", "libres/diez2.grm"); // S->Aa|b, A->B|c, B->C, ..., H->I, I->Sd|e
    assertEquals(conjunto("b", "bda", "ca", "cada", "ea", "eada"), palabras(f.ng, 4));
    assertFalse(recursivaIzquierda(f.ng));
    PasoTest.pasoAPaso(f, "9.36", "libres/diez2.grm", 0);
    assertEquals(s, f.salida.getText());
  }

  @Test
  public void sinUnitarias939() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.39", "libres/unit.grm"); // S->B|a, B->C|b, C->S|c
    assertTrue(f.ng.verificaSinUnitarias());
    assertEquals(conjunto("a", "b", "c"), palabras(f.ng, 4));
  }

  @Test
  public void fnc943() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.43", "libres/fnc.grm"); // S->aSb|ab
    assertTrue(f.ng.verificaFNC());
    // n = 6 is needed to reach aaabbb.
    assertEquals(conjunto("ab", "aabb", "aaabbb"), palabras(f.ng, 6));
    Prueba.ejecutar(f, "9.43", "libres/fnc2.grm"); // S->aSb|Cb, C->aD1|a, D1->a: C y S de un carácter junto a D1
    assertTrue(f.ng.verificaFNC());
    assertEquals(conjunto("ab", "aab", "aabb", "aaabb"), palabras(f.ng, 5));
    Prueba.ejecutar(f, "9.43", "libres/nopropia.grm"); // S->aA|b, A->a|ε
    // The only message; a grammar with an ε rule is refused.
    assertEquals(List.of("El fichero elegido contiene una GCL que no es propia\nUtiliza el algoritmo 9.36 para obtener una GCL propia"), Prueba.mensajes);
    assertFalse(f.ejecutar.isEnabled());
  }

  @Test
  public void fng947() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.47", "libres/fng.grm"); // S->SA|b, A->a
    assertTrue(fng(f.ng));
    assertEquals(conjunto("b", "ba", "baa", "baaa"), palabras(f.ng, 4));
    // la salida de 9.43, guardada, con nombres A1, B1...
    Prueba.ejecutar(f, "9.43", "libres/fnc.grm");
    // Saves the 9.43 output, which gets the suffix "_gcl.grm", then runs 9.47 on it.
    Prueba.respuestas.add(new File(tmp.getRoot(), "fnc"));
    Prueba.enSwing(() -> f.salvar_actionPerformed(null));
    Prueba.ejecutar(f, "9.47", rel("fnc_gcl.grm"));
    assertTrue(fng(f.ng));
    assertEquals(conjunto("ab", "aabb", "aaabbb"), palabras(f.ng, 6));
    Prueba.ejecutar(f, "9.47", "libres/u1.grm");
    // The only message so far; u1.grm is not in FNC.
    assertEquals(List.of("El fichero elegido contiene una GCL que no esta en FNC\nUtiliza el algoritmo 9.43 para obtener una GCL en FNC"), Prueba.mensajes);
    Prueba.ejecutar(f, "9.47", "libres/ri1.grm"); // S->Sa|b|Ad, A->Sc|d: no terminal y terminal no es FNC
    // Messages accumulate within a test: the refusal of ri1.grm is the second.
    assertEquals(2, Prueba.mensajes.size());
  }

  @Test
  public void union950() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.50", "libres/u1.grm", "libres/u2.grm"); // S->aSb|ab y R->cd
    assertEquals(conjunto("ab", "aabb", "cd"), palabras(f.ng, 4));
    // The new axiom is S2 because S and S1 are already taken.
    Prueba.ejecutar(f, "9.50", "libres/u4.grm", "libres/u2.grm"); // A->aS|bS1, S->b, S1->a: axioma nuevo S2
    assertEquals(conjunto("ab", "ba", "cd"), palabras(f.ng, 4));
    try { // R->cS, S->c comparte S con la primera
      Prueba.ejecutar(f, "9.50", "libres/u1.grm", "libres/u3.grm");
      fail();
    } catch (RuntimeException e) {
      // Sharing axiom S is refused with this single message and ejecutar ends disabled.
      assertEquals(List.of("Las dos Gramáticas tiene el mismo Axioma, modifique una de ellas."), Prueba.mensajes);
      assertFalse(f.ejecutar.isEnabled());
    }
  }

  @Test
  public void concatenacion952() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.52", "libres/u1.grm", "libres/u2.grm");
    // n = 6 is needed to reach aabbcd.
    assertEquals(conjunto("abcd", "aabbcd"), palabras(f.ng, 6));
    Prueba.ejecutar(f, "9.52", "libres/u4.grm", "libres/u2.grm");
    assertEquals(conjunto("abcd", "bacd"), palabras(f.ng, 6));
  }

  @Test
  public void estrella954() {
    FramePrincipal f = Prueba.abrir();
    Prueba.ejecutar(f, "9.54", "libres/u1.grm");
    Set<String> p = palabras(f.ng, 4);
    // The star includes the empty word, removed before comparing.
    p.remove("");
    assertEquals(conjunto("ab", "aabb", "abab"), p);
    Prueba.ejecutar(f, "9.54", "libres/u4.grm");
    p = palabras(f.ng, 4);
    p.remove("");
    assertEquals(conjunto("ab", "ba", "abab", "abba", "baab", "baba"), p);
  }
}
