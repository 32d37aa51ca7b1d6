/*
 * Drives each editor window of FramePrincipal as a user would: text fields are filled through
 * Prueba.enSwing, buttons are clicked, and dialogs are answered in advance by queueing files or
 * "SI"/"NO" strings in Prueba.respuestas. A rejected input shows up as a RuntimeException from the
 * click plus a new entry in Prueba.mensajes, which error reads. Saved files go to the per-test
 * TemporaryFolder and are loaded back into the main window with cargar, so each test covers the
 * round trip from editor to file to algorithm input.
 */
package Automatas;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Los editores (menús Generar y Modificar) y los ficheros de la ventana principal. */
public class EditoresTest {
  /**
   * A fresh, empty folder for each test, so counting its entries with list().length shows exactly
   * which files a test wrote.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Set by abrir before every test and used by all helpers that load or click.
   */
  FramePrincipal f;

  @Before
  public void abrir() {
    f = Prueba.abrir();
  }

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  /** Pulsa el botón como el usuario, contestando los diálogos con respuestas. */
  static void pulsar(AbstractButton b, Object... respuestas) {
    // Answers are queued before the click so they are already waiting when dialogs open during
    // doClick, in the order those dialogs ask.
    for (Object r : respuestas) Prueba.respuestas.add(r);
    // doClick runs the button's listeners before returning, so when pulsar returns the action and
    // its file writes have finished.
    Prueba.enSwing(b::doClick);
  }

  /** Pulsa el botón, cuya comprobación ha de fallar, y devuelve el mensaje de error que muestra. */
  static String error(AbstractButton b) {
    // n is the index the new message will take: with two messages already recorded, a failing
    // click returns mensajes.get(2). This relies on messages only being appended.
    int n = Prueba.mensajes.size();
    try {
      pulsar(b);
    } catch (RuntimeException e) {
      return Prueba.mensajes.get(n);
    }
    // Reaching this line means the click raised nothing, so the check the caller expected to fail
    // passed.
    throw new AssertionError("sin error");
  }

  /** Guarda con el botón en nombre (relativo a la carpeta temporal) y devuelve nombre + sufijo. */
  File guardar(AbstractButton b, String nombre, String sufijo) {
    // The name is resolved inside the temporary folder: "g" becomes <tmp>/g.
    File fi = new File(tmp.getRoot(), nombre);
    pulsar(b, fi);
    // The editor appends its own suffix to the chosen path, e.g. "g" with "_grdr.grm" gives
    // <tmp>/g_grdr.grm; the assertion message prints the recorded messages to explain a missing
    // file.
    File res = new File(fi.getPath() + sufijo);
    assertTrue(Prueba.mensajes.toString(), res.isFile());
    return res;
  }

  /** Exportar y Cancelar no escribe nada, tampoco ".html" en la carpeta de trabajo. */
  static void exportarYCancelar(AbstractButton exportar) {
    // No answer is queued, so the save dialog gets none, which the class comment describes as
    // cancelling.
    pulsar(exportar);
    // delete() returns false when the file does not exist, so this asserts that no ".html" was
    // created in the working folder.
    assertFalse(new File(".html").delete());
  }

  /** Carga el fichero en la ventana principal para el algoritmo y devuelve los datos de entrada. */
  String cargar(String numero, File fichero) {
    // Selects algorithm numero in the main window before loading, so mostrar is called for that
    // algorithm.
    Prueba.elegir(f, numero);
    Prueba.enSwing(() -> {
      // Sets the path directly as if the file had been chosen, bypassing the open dialog, then
      // shows it for the selected algorithm.
      f.nombre = fichero.getAbsolutePath();
      f.mostrar(f.algoritmo_seleccionado());
    });
    // An enabled ejecutar button means the file was accepted; the message names the file and the
    // recorded messages for diagnosis.
    assertTrue(fichero + " " + Prueba.mensajes, f.ejecutar.isEnabled());
    return f.entrada.getText();
  }

  @Test
  public void gramaticaRegularDerecha() {
    pulsar(f.jMenuGRD);
    FrameGRD e = f.fgrd;
    Prueba.enSwing(() -> {
      e.jTnoterm.setText("S,A");
      e.jTterm.setText("a,b");
      e.jTreglas.setText("S->Aa\nA->b");
      e.jTaxioma.setText("B");
    });
    // Axiom B is not among the non-terminals S and A.
    assertEquals("El Axioma debe ser un No Terminal: B", error(e.jGenerar));
    Prueba.enSwing(() -> e.jTaxioma.setText("S"));
    Prueba.enSwing(() -> e.jTreglas.setText("S->Aa\nA->"));
    // A rule with an empty right side ("A->") is rejected as a format error.
    assertEquals("Error de formato, Regla: A->", error(e.jGenerar));
    Prueba.enSwing(() -> e.jTreglas.setText("S->Aa\nA->b"));
    File g = guardar(e.jGenerar, "g", "_grdr.grm");
    exportarYCancelar(e.jExportar);
    // NO a sobreescribir y Cancelar después no escribe nada.
    pulsar(e.jGenerar, new File(tmp.getRoot(), "g"), "NO");
    pulsar(e.jExportar, g, "NO");
    // The temporary folder still holds only g_grdr.grm: neither the refused save nor the refused
    // export wrote anything.
    assertEquals(1, tmp.getRoot().list().length);
    // Algorithm 4.1 accepts the saved grammar and its input lists the first rule as "S-> Aa".
    assertTrue(cargar("4.1", g).contains("P = {S-> Aa,"));
  }

  @Test
  public void gramaticaRegularIzquierda() {
    pulsar(f.jMenuGRI);
    FrameGRI e = f.fgri;
    Prueba.enSwing(() -> {
      e.jTnoterm.setText("S,A");
      e.jTreglas.setText("S->aA\nA->b");
      e.jTaxioma.setText("S");
    });
    // jTterm was never filled, so generation stops at the empty terminal field.
    assertEquals("El campo de Terminales esta vacio", error(e.jBgenerar));
    Prueba.enSwing(() -> e.jTterm.setText("a,b"));
    Prueba.enSwing(() -> e.jTreglas.setText("S->aA\nA->"));
    // An empty right side is rejected here too, once the terminals are filled.
    assertEquals("Error de formato, Regla: A->", error(e.jBgenerar));
    Prueba.enSwing(() -> e.jTreglas.setText("S->aA\nA->b"));
    File g = guardar(e.jBgenerar, "g", "_gri.grm");
    exportarYCancelar(e.jExportar);
    assertTrue(cargar("7.19", g).contains("P = {S-> aA,"));
  }

  @Test
  public void gramaticaLinealIzquierda() {
    pulsar(f.jMenuGLI);
    FrameGLI e = f.fgli;
    Prueba.enSwing(() -> {
      e.jTnoterm.setText("S,A");
      e.jTterm.setText("a,b");
      e.jTreglas.setText("S->abA\nx->a");
      e.jTaxioma.setText("S");
    });
    // x appears on the left of a rule but is not in the non-terminal list "S,A".
    assertEquals("El termino x no es un No Terminal", error(e.jBgenerar));
    Prueba.enSwing(() -> e.jTreglas.setText("S->abA\nA->a"));
    File g = guardar(e.jBgenerar, "g", "_gli.grm");
    exportarYCancelar(e.jExportar);
    assertTrue(cargar("4.7", g).contains("P = {S-> abA,"));
  }

  @Test
  public void gramaticaContextoLibre() {
    pulsar(f.jMenuGCL);
    FrameGCL e = f.fgcl;
    Prueba.enSwing(() -> {
      e.jTnoterm.setText("S");
      e.jTterm.setText("a,bc");
      e.jTreglas.setText("S->aSd\nS->ab");
      e.jTaxioma.setText("S");
    });
    // Terminals are single characters, so "bc" is rejected.
    assertEquals("Terminal no valido: bc", error(e.jBgenerar));
    Prueba.enSwing(() -> e.jTterm.setText("a,b"));
    // d is not a declared terminal, so the rule S->aSd fails the format check.
    assertEquals("Error de formato, Regla: S->aSd", error(e.jBgenerar));
    Prueba.enSwing(() -> e.jTreglas.setText("S->aSb\nS->ab"));
    File g = guardar(e.jBgenerar, "g", "_gcl.grm");
    exportarYCancelar(e.jExportar);
    // Both S rules appear merged in the input as "aSb|ab".
    assertTrue(cargar("9.29", g).contains("P = {S-> aSb|ab}"));
    // A1 se lee entero aunque A también sea un No Terminal.
    Prueba.enSwing(() -> {
      e.jTnoterm.setText("S,A,A1");
      e.jTreglas.setText("S->aA1\nA1->b\nA->a");
    });
    guardar(e.jBgenerar, "a1", "_gcl.grm");
  }

  @Test
  public void automataFinitoDeterminista() {
    pulsar(f.jMenuAFD);
    FrameAFD e = f.fafd;
    Prueba.enSwing(() -> {
      // States 0 and 1 are added, then alphabet a; the two combo-box rules become (0,a,1) and
      // (1,a,1), as the check at the end shows.
      e.jTestados.setText("0,1");
      e.jAEstados.doClick();
      e.jTalfabeto.setText("a");
      e.jAAlfabeto.doClick();
      e.jAInicial.doClick();
      e.jCBEst2.setSelectedItem("1");
      e.jARegla.doClick();
      e.jCBEst1.setSelectedItem("1");
      e.jARegla.doClick();
      // 2 is not one of the declared states.
      e.jTfinales.setText("2");
    });
    assertEquals("Estado final no Valido: 2", error(e.jBgenerar));
    Prueba.enSwing(() -> {
      // The text field is cleared and state 1 is made final through its combo box instead.
      e.jTfinales.setText("");
      e.jCBEst4.setSelectedItem("1");
      e.jAFinal.doClick();
    });
    // Con Σ = {a,b}, dos transiciones de 0 con a y ninguna con b no son un AFD.
    String t = e.jTreglas.getText();
    Prueba.enSwing(() -> {
      e.jTalfabeto.setText("a,b");
      e.jTreglas.setText("(0,a,1)\n(0,a,0)\n(1,a,1)\n(1,b,1)\n");
    });
    // Only the start is compared because the message continues after this text.
    assertTrue(error(e.jBgenerar).startsWith("Automata imposible de generar"));
    Prueba.enSwing(() -> {
      e.jTalfabeto.setText("a");
      e.jTreglas.setText(t);
    });
    // Restores alphabet a and the saved rules, then saves as a_afd.atm.
    File a = guardar(e.jBgenerar, "a", "_afd.atm");
    exportarYCancelar(e.jExportar);
    // Algorithm 6.57 shows the transition (0,a,1) renamed as (q₀,a,q₁).
    assertTrue(cargar("6.57", a).contains("δ = {(q₀,a,q₁),"));
  }

  @Test
  public void automataFinitoNoDeterminista() {
    pulsar(f.jMenuAFND);
    FrameAFND e = f.fafnd;
    Prueba.enSwing(() -> {
      e.jTestados.setText("0,1");
      e.jAEstados.doClick();
      e.jTalfabeto.setText("a,b");
      e.jAInicial.doClick();
      e.jCBEst4.setSelectedItem("1");
      e.jAFinal.doClick();
      e.jCBEst2.setSelectedItem("1");
      // c is not in Σ = {a,b}, so the generated transition (0,c,1) is rejected.
      e.jTConsume.setText("c");
      e.jARegla.doClick();
    });
    assertEquals("Error de formato, Transicion: (0,c,1)", error(e.jBgenerar));
    Prueba.enSwing(() -> {
      // The rules field is cleared before adding the valid transitions (0,a,1) and (1,€,0).
      e.jTreglas.setText("");
      e.jTConsume.setText("a");
      e.jARegla.doClick();
      e.jCBEst1.setSelectedItem("1");
      e.jCBEst2.setSelectedItem("0");
      e.jTConsume.setText("€");
      e.jARegla.doClick();
    });
    File a = guardar(e.jBgenerar, "a", "_afnd.atm");
    exportarYCancelar(e.jExportar);
    // A rule typed with "€" appears as ε in the loaded input: (q₁,ε,q₀).
    assertTrue(cargar("6.46", a).contains("(q₁,ε,q₀)}"));
  }

  @Test
  public void automataDePila() {
    pulsar(f.jMenuAPND);
    FrameAPND e = f.fapnd;
    Prueba.enSwing(() -> {
      e.jTestados.setText("0,1");
      e.jAEstados.doClick();
      e.jTalfabeto.setText("a");
      e.jAAlfabeto.doClick();
      e.jTpila.setText("Z");
      e.jAInicial.doClick();
      e.jCBEst4.setSelectedItem("1");
      e.jAFinal.doClick();
      e.jCBEst2.setSelectedItem("1");
      e.jTFPila.setText("Z");
      e.jTFCima.setText("Z");
      e.jARegla.doClick();
      // 7 is not one of the declared states, so the error names it.
      e.jTfinales.setText("1,7");
    });
    assertEquals("Estado final no Valido: 7", error(e.jBGenerar));
    Prueba.enSwing(() -> e.jTfinales.setText("1"));
    // Keeps the valid transition text to restore after the four invalid cases.
    String t = e.jTtrans.getText();
    // Cada símbolo que sacar o meter ha de estar en Γ, también el último.
    for (String r : new String[] {"((0,a,ZX),(1,Z))", "((0,a,Z),(1,XZ))", "((0,a,ZZX),(1,Z))", "((0,a,Z),(1,ZZX))"}) {
      Prueba.enSwing(() -> e.jTtrans.setText(r));
      assertEquals("Error de formato, Transición: " + r, error(e.jBGenerar));
    }
    Prueba.enSwing(() -> e.jTtrans.setText(t));
    File a = guardar(e.jBGenerar, "a", "_apnd.atm");
    exportarYCancelar(e.jExportar);
    // Algorithm 10.25 shows the single transition with states renamed q₀ and q₁.
    assertTrue(cargar("10.25", a).contains("Δ = {((q₀,a,Z),(q₁,Z))}"));
  }

  @Test
  public void expresionRegular() {
    pulsar(f.jMenuER);
    FrameER e = f.fer;
    Prueba.enSwing(() -> e.jTexp.setText("(aB)(b)"));
    // "(aB)(b)" is rejected as an invalid regular expression.
    assertEquals("Expresión Regular incorrecta", error(e.jBgenerar));
    Prueba.enSwing(() -> e.jTexp.setText("(a+b)*a"));
    File er = guardar(e.jBgenerar, "e", ".er");
    exportarYCancelar(e.jExportar);
    // The loaded input ends with the saved expression text itself.
    assertTrue(cargar("7.13", er).endsWith("(a+b)*a"));
  }

  /** Modificar abre un fichero en su editor; uno de una regla o transición también. */
  @Test
  public void modificar() throws Exception {
    File res = new File(Prueba.RECURSOS, "editores");
    // Una GRD de una regla, en una carpeta con "_": se cambia y se sobreescribe (SI).
    File g = new File(tmp.newFolder("sub_dir"), "g_grdr.grm");
    Files.copy(new File(res, "grd1_grdr.grm").toPath(), g.toPath());
    pulsar(f.jMnModRD, g);
    // Appends S->Sa to the single rule loaded from grd1_grdr.grm.
    Prueba.enSwing(() -> f.fgrd.jTreglas.append("S->Sa\n"));
    // Saving to the same file prompts to overwrite, answered "SI".
    pulsar(f.fgrd.jGenerar, g, "SI");
    // Only sub_dir is in the root: the save did not create a second file next to it.
    assertEquals(1, tmp.getRoot().list().length);
    // The appended rule and the loaded one appear merged as "Sa|a".
    assertTrue(cargar("4.1", g).contains("P = {S-> Sa|a}"));
    // Los autómatas de una transición se abren en su editor.
    pulsar(f.jMnModAFD, new File(res, "afd1_afd.atm"));
    assertEquals("(0,a,0)", f.fafd.jTreglas.getText().trim());
    pulsar(f.jMnModAFND, new File(res, "afnd1_afnd.atm"));
    assertEquals("(0,a,1)", f.fafnd.jTreglas.getText().trim());
    Prueba.enSwing(() -> f.fafnd.jTreglas.append("(1,a,0)\n"));
    // The edited AFND is saved as n_afnd.atm and accepted by 6.46 with the new transition
    // (q₁,a,q₀).
    assertTrue(cargar("6.46", guardar(f.fafnd.jBgenerar, "n", "_afnd.atm")).contains("(q₁,a,q₀)"));
    pulsar(f.jMnModAPND, new File(res, "apnd1_apnd.atm"));
    assertEquals("((0,a,Z),(1,Z))", f.fapnd.jTtrans.getText().trim());
    // Una transición añadida tras cargar se guarda.
    Prueba.enSwing(() -> PilaTest.regla(f.fapnd, "1", "a", "Z", "1", "Z"));
    File p = guardar(f.fapnd.jBGenerar, "p", "_apnd.atm");
    assertTrue(cargar("10.25", p).contains("((q₁,a,Z),(q₁,Z))"));
    // Guardada sin cambios, la expresión sigue siendo la misma.
    File er = new File(res, "vacia.er");
    pulsar(f.jMnModER, er);
    assertEquals("a*+ε", f.fer.jTexp.getText());
    File copia = guardar(f.fer.jBgenerar, "vacia", ".er");
    // Compared line by line: saving unchanged keeps the file's lines identical.
    assertEquals(Files.readAllLines(er.toPath()), Files.readAllLines(copia.toPath()));
    // Un fichero vacío no contiene una GRI.
    Prueba.respuestas.add(tmp.newFile("v.grm"));
    assertEquals("El fichero elegido no contiene una GRI\nElija un fichero con una GRI", error(f.jMnModRI));
  }

  /** Guardar Salida escribe un fichero que se carga de nuevo; sobreescribirlo no corta la ruta. */
  @Test
  public void guardarSalida() throws Exception {
    // Runs 6.46 on afnd1_afnd.atm so there is output to save and export.
    Prueba.ejecutar(f, "6.46", "editores/afnd1_afnd.atm");
    // A folder name containing "." checks that the added suffixes do not cut the path at that dot.
    File r = new File(tmp.newFolder("sub_dir.d"), "r");
    pulsar(f.salvar, r);
    // Second save to the same name is confirmed with "SI".
    pulsar(f.salvar, r, "SI");
    pulsar(f.exportar, r);
    pulsar(f.exportar, r, "SI");
    // Choosing a name already ending in ".html" and refusing to overwrite must not produce
    // "r.html.html".
    pulsar(f.exportar, new File(r.getPath() + ".html"), "NO");
    assertFalse(new File(r.getPath() + ".html.html").exists());
    pulsar(f.exportar, new File(r.getPath() + "n.html"));
    assertTrue(new File(r.getPath() + "n.html").isFile());
    // Everything was written inside sub_dir.d, so the root holds that folder only.
    assertEquals(1, tmp.getRoot().list().length);
    assertTrue(new File(r.getPath() + ".html").isFile());
    // The saved output got the suffix "_afd.atm" and loads back into 6.57 as an AFD.
    assertTrue(cargar("6.57", new File(r.getPath() + "_afd.atm")).contains("un AFD"));
  }

  @Test
  public void ayuda() throws Exception {
    Prueba.enSwing(f.jMenuItem1::doClick);
    // Polls up to 50 times at 100 ms, about 5 s, until the help page is set on jep.
    for (int i = 0; i < 50 && f.jep.getPage() == null; i++) Thread.sleep(100);
    assertTrue(String.valueOf(f.jep.getPage()).endsWith("Automatas/Manual.htm"));
    Prueba.enSwing(f.jMenuHelpAbout::doClick);
    // The About message is the first one recorded in this test.
    assertTrue(Prueba.mensajes.get(0).startsWith("Proyecto Fin De Carrera"));
  }
}
