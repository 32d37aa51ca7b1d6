/*
 * Provides a Swing window for entering a deterministic finite automaton by hand, checking it, and
 * saving it as a .atm file or exporting it as HTML. The user types numeric states and
 * single-character symbols. The Añadir buttons copy them into combo boxes, and from those the rule
 * lines "(0,a,1)" and the initial and final fields are filled. jBgenerar_actionPerformed re-reads
 * every text field, prefixes states with "q" and checks all rules and the
 * one-rule-per-state-and-symbol condition before writing. ficheroAFD URL-encodes the K/Σ/s/F/δ
 * text into one line, which muestraAFD later reads, decodes, checks through an AFD and splits back
 * into the same fields.
 */
package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * All input widgets live in this one window, and save and export read the text fields at click
 * time, so the combo boxes only help fill the fields and are never read when saving.
 */
public class FrameAFD extends JFrame {
  /**
   * States are typed as comma-separated integers without the q prefix; the q is added only when
   * saving, exporting or checking.
   */
  JTextField jTestados = new JTextField();
  JLabel jLestados = new JLabel();
  JLabel jLtran1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLalfabeto = new JLabel();
  JButton jBgenerar = new JButton();
  JTextField jTinicial = new JTextField();
  /**
   * Symbols are comma-separated, each a single lowercase letter or digit.
   */
  JTextField jTalfabeto = new JTextField();
  JLabel jLinicial = new JLabel();
  XYLayout xYLayout2 = new XYLayout();
  JButton jBsalir = new JButton();
  /**
   * Assigned from the constructor argument, after jbInit has run.
   */
  FramePrincipal f;
  JLabel jLfinales = new JLabel();
  JTextField jTfinales = new JTextField();
  /**
   * Rebuilt on every export and every load from a file; it holds the automaton last built from the
   * fields or from a file.
   */
  AFD aut;

  /**
   * One chooser serves both Guardar and Exportar, so its directory, selected file and filter are
   * set again before each dialog.
   */
  JFileChooser almacenar = new JFileChooser();
  /**
   * Absolute path of the .atm file being saved; after the dialog handling it ends in "_afd.atm".
   */
  String fsalida = "";
  String nombre = "";
  /**
   * Absolute path of the HTML export; the ".html" is stripped during the dialog handling and
   * appended once before writing.
   */
  String fexportar = "";
  /**
   * Shared by both dialogs; each action resets it and adds either "atm" or "html" before showing
   * the chooser.
   */
  MyFileFilter filter = new MyFileFilter("atm", "Archivo con Automata");
  JButton jExportar = new JButton();
  /**
   * Suffix passed to f.comprueba and used for path fix-ups: "_afd.atm" when saving, ".html" when
   * exporting.
   */
  String extension = "";
  /**
   * Result of the last f.comprueba call; while true, the overwrite loop keeps asking.
   */
  boolean overwrite = false;
  /**
   * One rule per line in the form "(state,symbol,state)", states without the q prefix.
   */
  JTextArea jTreglas = new JTextArea();
  /**
   * jCBEst1, jCBAlf1 and jCBEst2 give origin, symbol and target for a new rule; jCBEst3 feeds the
   * initial state and jCBEst4 the final states.
   */
  JComboBox<String> jCBEst1 = new JComboBox<>();
  JComboBox<String> jCBAlf1 = new JComboBox<>();
  JComboBox<String> jCBEst2 = new JComboBox<>();
  JButton jARegla = new JButton();
  JButton jAEstados = new JButton();
  JButton jAAlfabeto = new JButton();
  JComboBox<String> jCBEst3 = new JComboBox<>();
  JButton jAInicial = new JButton();
  JComboBox<String> jCBEst4 = new JComboBox<>();
  JButton jAFinal = new JButton();

  /**
   * fich and fex are the default save and export directories, set in jbInit.
   */
  File fich;
  File f1;
  File fex;

  /**
   * jbInit runs first; if it throws, the stack trace is printed and f is left unassigned.
   */
  public FrameAFD(FramePrincipal fr) {
    try {
      jbInit();
      f = fr;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Imprime un mensaje en un cuadro de diálogo de Error
  void error(String mens) {
    // The icon is loaded as a resource next to this class, so error.png must sit in the same
    // package.
    ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
    JOptionPane.showMessageDialog(this, mens, "ERROR", JOptionPane.ERROR_MESSAGE, buttonIcon);
  }

  /**
   * Writes the text plus a line separator; the caller opens and closes the writer.
   */
  public void exportAFD(PrintWriter pw, String texto) { // Exporta el AFD en html
    pw.println(texto);
  }

  // Iguala los datos a un fichero .atm
  public String ficheroAFD(SortedSet estados, SortedSet alfabeto, SortedSet transiciones, String inicial,
      SortedSet finales) {

    // Builds five lines (K, Σ, s, F, δ) and URL-encodes them. Example: states {q0,q1}, alphabet
    // {a}, initial q0, finals {q1} give "K={q0,q1}", "Σ={a}", "s=q0", "F={q1}", then "δ={"
    // followed by one tab-indented rule per line and a closing "}". The sets are TreeSets, so
    // members appear in string order, e.g. q10 before q2.
    String s = "";

    String e = "K={";
    Iterator it = estados.iterator();

    while (it.hasNext()) {
      e += (String) it.next();
      if (it.hasNext()) {
        e += ",";
      }
    }
    e += "}";

    String a = "Σ={";
    Iterator ait = alfabeto.iterator();

    while (ait.hasNext()) {
      a += (String) ait.next();
      if (ait.hasNext()) {
        a += ",";
      }
    }
    a += "}";

    s += "s=" + inicial;

    String f = "F={";
    Iterator fit = finales.iterator();

    while (fit.hasNext()) {
      f += (String) fit.next();
      if (fit.hasNext()) {
        f += ",";
      }
    }
    f += "}";

    String d = "δ={";

    Iterator ite = transiciones.iterator();

    while (ite.hasNext()) {
      Transiciones t = (Transiciones) ite.next();

      // Each rule gets its own tab-prefixed line ending in a newline, the layout muestraAFD
      // expects; maxind turns any subscript digits in the rule text into plain digits.
      d += "\t" + maxind(t.toString()) + "\n";
    }

    d += "}";

    // The line order must stay K, Σ, s, F, δ because muestraAFD reads the lines positionally.
    String sol = e + "\n" + a + "\n" + s + "\n" + f + "\n" + d;

    String res = "";

    try {
      // URL-encoding turns the newlines and tabs into %0A and %09 and the Greek letters into
      // percent-escaped UTF-8, so the whole automaton becomes a single line; muestraAFD reads only
      // the first line of the file.
      res = URLEncoder.encode(sol, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      error("Error al codificar los datos");
      // AutomataException is thrown from methods without a throws clause, so it is unchecked and
      // leaves the action handler that triggered it.
      throw new AutomataException("Error al codificar los datos");
    }

    return res;
  }

  // Inicializamos los campos
  void inicializaCampos() {
    // Clears the text fields and the four state combos; the symbol combo and the enabled state of
    // the buttons are left as they are.
    jTestados.setText("");
    jTalfabeto.setText("");
    jTreglas.setText("");
    jTinicial.setText("");
    jTfinales.setText("");

    jCBEst1.removeAllItems();
    jCBEst2.removeAllItems();
    jCBEst3.removeAllItems();
    jCBEst4.removeAllItems();
  }

  // Añadimos el alfabeto en los comboBox del ComboBox
  void jAAlfabeto_actionPerformed(ActionEvent e) {
    // Cleared first so that clicking again replaces the symbols instead of duplicating them.
    jCBAlf1.removeAllItems();

    String alf = "";
    alf = jTalfabeto.getText();
    if (alf.equals("")) {
      error("El campo del Alfabeto esta vacio");
      throw new AutomataException("El campo del Alfabeto esta vacio");
    }

    // StringTokenizer skips empty tokens, so "a,,b" yields just a and b.
    StringTokenizer stt = new StringTokenizer(alf, ",");

    while (stt.hasMoreTokens()) {
      String auxt = stt.nextToken();
      // "ab" is rejected for length, and "A" is rejected by the range check below, which accepts
      // only a–z and 0–9.
      if (auxt.length() > 1) {
        error("Alfabeto no valido: " + auxt);
        throw new AutomataException("Error en el formato del Alfabeto " + auxt);
      } else {
        char c = auxt.charAt(0);

        if ((c < 'a' || c > 'z') && (c < '0' || c > '9')) {
          error("Alfabeto no valido: " + auxt);
          throw new AutomataException("Error en el formato del Alfabeto " + auxt);
        }

        jCBAlf1.addItem(auxt);
      }
    }

    // Rules can be added only once a valid alphabet is in the combo.
    jARegla.setEnabled(true);
  }

  // Añadimos los Estados en los ComboBox
  void jAEstados_actionPerformed(ActionEvent e) {
    // All four state combos are cleared so that repeated clicks replace the list.
    jCBEst1.removeAllItems();
    jCBEst2.removeAllItems();
    jCBEst3.removeAllItems();
    jCBEst4.removeAllItems();

    String est = "";
    est = jTestados.getText();
    if (est.equals("")) {
      error("El campo de Estados esta vacio");
      throw new AutomataException("El campo de Estados esta vacio");
    }

    StringTokenizer st = new StringTokenizer(est, ",");

    while (st.hasMoreTokens()) {
      String aux = st.nextToken();
      try {
        // The parsed value serves only as a check; the token is stored as typed, so "07" stays
        // "07" and is a different state from "7", and a signed value such as "-1" passes.
        int i = Integer.parseInt(aux);
      } catch (Exception exc) {
        error("Estado no valido: " + aux);
        throw new AutomataException("Error en el formato del Estado " + aux);
      }

      jCBEst1.addItem(aux);
      jCBEst2.addItem(aux);
      jCBEst3.addItem(aux);
      jCBEst4.addItem(aux);
    }

    // The initial and final buttons stay disabled until states exist to pick from.
    jAInicial.setEnabled(true);
    jAFinal.setEnabled(true);
  }

  // Añadimos el Estado Final e imprimimoro en el Campo Correspondiente
  void jAFinal_actionPerformed(ActionEvent e) {

    String fi = (String) jCBEst4.getSelectedItem();

    String fin = jTfinales.getText();

    if (fin.equals(""))
      fin = fi;
    else {
      // Se compara el estado completo, no una subcadena de otro estado
      if (("," + fin + ",").indexOf("," + fi + ",") == -1) {
        // Example: with fin "1,12" and fi "2", ",1,12," does not contain ",2,", so the field
        // becomes "1,12,2"; picking "1" again leaves it unchanged.
        fin = fin + "," + fi;
      }
    }

    jTfinales.setText(fin);
  }

  // Añadimos el inicial e imprimimoro en el Campo Correspondiente
  void jAInicial_actionPerformed(ActionEvent e) {

    String in = (String) jCBEst3.getSelectedItem();

    // Replaces the field, so only one initial state is ever held.
    jTinicial.setText(in);

  }

  // Añadimos la Regla en el formato (i,consume,f) y las imprimimoro tmb en el
  // jTextArea
  void jARegla_actionPerformed(ActionEvent e) {

    // The selection is null while no states have been added, and then no rule is written.
    if (jCBEst1.getSelectedItem() != null) {
      String in = (String) jCBEst1.getSelectedItem();
      String alf = (String) jCBAlf1.getSelectedItem();

      String fi = (String) jCBEst2.getSelectedItem();

      // This is the format that jBgenerar_actionPerformed and transformar_reglas split on "(,)".
      String reg = "(" + in + "," + alf + "," + fi + ")";

      // The trailing newline keeps each rule on its own line, which the parsers split on.
      jTreglas.append(reg + "\n");
    }
  }

  /**
   * Checks the fields in order: states, alphabet, initial, finals, rules, then determinism. The
   * first failure shows a dialog and throws, so nothing is saved; only a fully valid automaton
   * reaches the save dialog.
   */
  void jBgenerar_actionPerformed(ActionEvent e) {
    // States and finals are stored with the q prefix, so "0,1" becomes {q0,q1}; the comparisons
    // below all use the prefixed form.
    SortedSet estados = new TreeSet();
    SortedSet alfabeto = new TreeSet();
    SortedSet transiciones = new TreeSet();
    SortedSet finales = new TreeSet();

    // booleanos q nos confirmaran q el automata generado es correcto
    String inicial = "";
    boolean correcta1 = false;// si has encontrado transicion con estado inicial
    boolean correcta2 = false;// si has encontrado transicion con estado final

    // Extraemos todos los estados del campo estados
    String est = "";
    est = jTestados.getText();
    if (est.equals("")) {
      error("El campo de Estados esta vacio");
      throw new AutomataException("El campo de Estados esta vacio");
    }

    StringTokenizer st = new StringTokenizer(est, ",");

    while (st.hasMoreTokens()) {
      String aux = st.nextToken();
      try {
        int i = Integer.parseInt(aux);
      } catch (Exception exc) {
        error("Estado no valido: " + aux);
        throw new AutomataException("Error en el formato del Estado " + aux);
      }

      // Duplicates collapse in the set, so "0,0,1" gives {q0,q1}.
      estados.add("q" + aux);
    }

    // Extraemos todos los componentes del alfabeto
    String alf = "";
    alf = jTalfabeto.getText();
    if (alf.equals("")) {
      error("El campo del Alfabeto esta vacio");
      throw new AutomataException("El campo del Alfabeto esta vacio");
    }

    StringTokenizer stt = new StringTokenizer(alf, ",");

    while (stt.hasMoreTokens()) {
      String auxt = stt.nextToken();
      if (auxt.length() > 1) {
        error("Alfabeto no valido: " + auxt);
        throw new AutomataException("Error en el formato del Alfabeto " + auxt);
      } else {
        char c = auxt.charAt(0);

        if ((c < 'a' || c > 'z') && (c < '0' || c > '9')) {
          error("Alfabeto no valido: " + auxt);
          throw new AutomataException("Error en el formato del Alfabeto " + auxt);
        } else {
          alfabeto.add(auxt);
        }
      }
    }

    // Extraemos el estado Inicial
    String inica = jTinicial.getText();
    // The prefix is added before the empty check, so an empty field is caught by the check below
    // rather than by contains.
    inicial = "q" + inica;

    if (inica.equals("")) {
      error("El campo del Estado Inicial esta vacio");
      throw new AutomataException("El campo del Estado Inicial esta vacio");
    }

    // Example: with states 0,1, an initial "5" becomes q5, which is not in the set, so an error is
    // raised.
    if (!estados.contains(inicial)) {
      error("Error en el estado inicial: " + inicial);
      throw new AutomataException("Error en el formato del Estado Inicial " + inicial);
    }

    // Extraemos los estados finales
    String fin = "";
    fin = jTfinales.getText();

    if (fin.equals("")) {
      error("El campo de Estados Finales esta vacio");
      throw new AutomataException("El campo de Estados Finales esta vacio");
    }

    StringTokenizer stf = new StringTokenizer(fin, ",");

    while (stf.hasMoreTokens()) {
      String auxf = stf.nextToken();
      // Every final must be a declared state; "3" with states 0,1 fails.
      if (!estados.contains("q" + auxf)) {
        error("Estado final no Valido: " + auxf);
        throw new AutomataException("Estado final no Valido : " + auxf);
      }

      finales.add("q" + auxf);
    }

    // Extraemos las transiciones
    String trans = "";
    trans = jTreglas.getText();
    if (trans.equals("")) {
      error("El campo de Transiciones esta Vacio");
      throw new AutomataException("El campo de Transiciones esta Vacio");
    }

    // Rules are split on newlines; blank lines are skipped by the tokenizer.
    StringTokenizer str = new StringTokenizer(trans, "\n");

    while (str.hasMoreTokens()) {
      String auxr = str.nextToken();
      // With "(,)" as delimiters, "(0,a,1)" yields 0, a and 1; tokens after the third are ignored,
      // and a line with fewer than three tokens throws from nextToken.
      StringTokenizer strr = new StringTokenizer(auxr, "(,)");

      String ein = strr.nextToken(); // Estado Incio Transicion
      if (!estados.contains("q" + ein)) {
        error("Error de formato, Transicion: " + auxr);
        throw new AutomataException("Error de formato, Transicion: " + auxr);
      }

      // At least one rule must leave the initial state, and at least one must reach a final state,
      // or the automaton is refused below.
      if (inicial.equals("q" + ein)) {
        correcta1 = true;
      }

      String talf = strr.nextToken(); // Elemento del Alfabeto que consume

      if (!alfabeto.contains(talf)) {
        error("Error de formato, Transicion: " + auxr);
        throw new AutomataException("Error de formato, Transicion: " + auxr);
      }

      String efin = strr.nextToken(); // Estado Fin de la Transicion
      if (!estados.contains("q" + efin)) {
        error("Error de formato, Transicion: " + auxr);
        throw new AutomataException("Error de formato, Transcion: " + auxr);
      }

      if (finales.contains("q" + efin)) {
        correcta2 = true;
      }

      // Built from the q-prefixed states and the raw symbol, matching the names used in estados
      // and finales.
      transiciones.add(new Transiciones("q" + ein, "q" + efin, talf));
    }

    // Si no hay transicion desde el estado inicial o hacia un estado final
    if (!correcta1 || !correcta2) {
      error("Automata imposible de generar con este conjunto de Transiciones\n" + trans);
      throw new AutomataException("Error Automata imposible de generar con ese conjunto de Transiciones");
    }

    // Requires exactly one rule per state and symbol; see verificaAFD.
    if (!verificaAFD(estados, alfabeto, transiciones)) {
      error(
          "Automata imposible de generar con este conjunto de Transiciones\nCompruebe el número de Transiciones por estado\n"
              + trans);
      throw new AutomataException("Error Automata imposible de generar con ese conjunto de Transiciones");
    }

    // Al finalizar guardamos el automata
    filter.reset();
    filter.addExtension("atm");
    filter.setDescription("Archivo con Autómata");
    almacenar.setDialogTitle("Almacenar");
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);

    // Cancelling this first dialog skips both writing and the success message.
    int rval = almacenar.showSaveDialog(this);
    if (rval == JFileChooser.APPROVE_OPTION) {
      try {
        fsalida = almacenar.getSelectedFile().getAbsolutePath();

        extension = "_afd.atm";

        File ff = new File(fsalida);
        // The boolean from f.comprueba decides whether the overwrite loop runs.
        overwrite = f.comprueba(ff, fsalida, extension);

        while (overwrite) {
          // When f.sobreescribe returns 0 the current path is kept; any other value shows the
          // chooser again.
          int sb = f.sobreescribe();
          if (sb == 0) {
            // On overwrite only a missing suffix is added. Example: /ej/prueba becomes
            // /ej/prueba_afd.atm, and /ej/prueba_afd.atm stays as it is.
            fsalida = fsalida.endsWith(extension) ? fsalida : fsalida + extension;

            break;
          } else {
            int returnval = almacenar.showSaveDialog(this);
            if (returnval != JFileChooser.APPROVE_OPTION) {
              // Cancelling the second dialog writes nothing, as cancelling the first does.
              return;
            }

            try {
              fsalida = almacenar.getSelectedFile().getAbsolutePath();
              ff = new File(fsalida);
              overwrite = f.comprueba(ff, fsalida, extension);
            } catch (Exception ex) {
              // If reading the new choice fails, the loop ends with the path chosen last.
              break;
            }
          }
        }

        if (!overwrite) {
          // A new name gets the suffix appended if missing: /ej/prueba becomes /ej/prueba_afd.atm.
          fsalida = fsalida.endsWith(extension) ? fsalida : fsalida + extension;
        }
      } catch (Exception any) {
      }

      // Encoding happens only after the path is settled, using the sets validated above.
      String res = ficheroAFD(estados, alfabeto, transiciones, inicial, finales);

      // FileWriter truncates an existing file; an IOException is turned into an AutomataException.
      salvarAFD(fsalida, res);

      if (correcta1 && correcta2) {
        // The confirmation is shown only after the file has been written.
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("ok.png"));
        JOptionPane.showMessageDialog(this, "Automata generado con exito", "Automata Generado",
            JOptionPane.INFORMATION_MESSAGE, buttonIcon);
      }
    }
  }

  void jBsalir_actionPerformed(ActionEvent e) {
    // Makes f visible and disposes this window, so unsaved field contents are lost.
    f.setVisible(true);
    dispose();
  }

  // Genera el AFD en HTML
  void jExportar_actionPerformed(ActionEvent e) {
    // Points the shared chooser at the export directory and switches the filter to html before
    // showing it.
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fex);
    filter.reset();
    filter.addExtension("html");
    filter.setDescription("Documento HTML");
    almacenar.addChoosableFileFilter(filter);
    almacenar.setDialogTitle("Exportar");
    almacenar.setFileFilter(filter);

    // The AFD is built from the fields with q prefixes added, while the alphabet is passed as
    // typed; any exception from Generar or a failed verificaAFD becomes one error dialog, so a
    // malformed automaton never reaches the file dialog.
    aut = new AFD(f);
    String estados = transformar(jTestados.getText());
    String alfabeto = jTalfabeto.getText();
    String inicial = "q" + jTinicial.getText();
    String finales = transformar(jTfinales.getText());
    // Example: "(0,a,1)" becomes "(q0,a,q1)".
    String transiciones = transformar_reglas(jTreglas.getText());

    try {
      aut.Generar(estados, alfabeto, inicial, finales, transiciones);
      if (!aut.verificaAFD())
        throw new AutomataException("FALLO");
    } catch (Exception ex1) {
      error("Compruebe los datos, AFD mal formado");
      throw new AutomataException("Fichero incorrecto");
    }

    int rval = almacenar.showSaveDialog(this);
    // Cancelling writes nothing.
    if (rval != JFileChooser.APPROVE_OPTION) return;
    if (rval == JFileChooser.APPROVE_OPTION) {
      try {
        fexportar = almacenar.getSelectedFile().getAbsolutePath();
        extension = ".html";
        File ff = new File(fexportar);
        // The same overwrite loop as for saving, using ".html" as the suffix.
        overwrite = f.comprueba(ff, fexportar, extension);

        while (overwrite) {
          int sb = f.sobreescribe();
          if (sb == 0) {
            // On overwrite only the ".html" is dropped; it is appended again further down.
            fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;

            break;
          } else {
            int rval2 = almacenar.showSaveDialog(this);
            if (rval2 != JFileChooser.APPROVE_OPTION)
              return;

            try {
              fexportar = almacenar.getSelectedFile().getAbsolutePath();
              ff = new File(fexportar);
              overwrite = f.comprueba(ff, fexportar, extension);
            } catch (Exception ex) {
            }
          }
        }

        if (!overwrite) {
          // On a new name the ".html" is stripped as well, so both branches end without it.
          // Example: "/x/a.html" and "/x/a" both become "/x/a", and both end as "/x/a.html" below.
          fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;
        }
      } catch (Exception any) {
      }
    }

    // The extension is added to every chosen name, whose own ".html" was dropped above.
    fexportar += ".html";

    // The text from mostrarAFD goes through f.toHTML and is then wrapped in body, pre and p tags.
    String salida = aut.mostrarAFD();

    salida = f.toHTML(salida);

    salida = "<body><pre><p>" + salida + "</p></pre></body>";

    try {
      // FileWriter truncates an existing file at the chosen path.
      PrintWriter pw = new PrintWriter(new FileWriter(fexportar));

      exportAFD(pw, salida);

      pw.close();
    } catch (IOException eio) {
      throw new AutomataException("Error al Guardar los datos");
    }
  }

  // Metodo para inicilaizar todos los componentes
  void jbInit() throws Exception {

    // Sets up labels, field borders and button listeners, and places every widget at a fixed
    // position.
    jLtran1.setText("Transiciones: (Una por línea)");
    jLestados.setText("Estados (0,1,2,...)");
    jTestados.setText("");
    jTestados.setBorder(BorderFactory.createLineBorder(Color.black));
    jTestados.setBackground(Color.white);
    xYLayout1.setWidth(411);
    xYLayout1.setHeight(555);
    getContentPane().setLayout(xYLayout1);
    // The icon path is relative to the working directory, not loaded as a class resource.
    setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
    jLalfabeto.setText("Alfabeto (a,b,c,...)");
    jBgenerar.setText("Guardar");
    jBgenerar.addActionListener(new FrameAFD_jBgenerar_actionAdapter(this));
    jBgenerar.setHorizontalTextPosition(SwingConstants.CENTER);

    jTinicial.setText("");
    jTinicial.setBorder(BorderFactory.createLineBorder(Color.black));
    jTinicial.setBackground(Color.white);
    jTalfabeto.setText("");
    jTalfabeto.setBorder(BorderFactory.createLineBorder(Color.black));
    jTalfabeto.setBackground(Color.white);
    jLinicial.setText("Estado Inicial");
    xYLayout2.setWidth(300);
    xYLayout2.setHeight(300);
    jBsalir.setText("Salir");
    jBsalir.addActionListener(new FrameAFD_jBsalir_actionAdapter(this));
    jLfinales.setText("Estados Finales (0,1,...)");
    jTfinales.setBackground(Color.white);
    jTfinales.setBorder(BorderFactory.createLineBorder(Color.black));
    jTfinales.setText("");
    setResizable(false);
    jExportar.setText("Exportar");
    jExportar.addActionListener(new FrameAFD_jExportar_actionAdapter(this));

    jTreglas.setText("");

    // The rule, initial and final buttons start disabled until states and an alphabet have been
    // added.
    jARegla.setEnabled(false);
    jARegla.setText("Añadir");
    jARegla.addActionListener(new FrameAFD_jARegla_actionAdapter(this));

    jAEstados.setText("Añadir Estados");
    jAEstados.addActionListener(new FrameAFD_jAEstados_actionAdapter(this));

    jAAlfabeto.setText("Añadir Alfabeto");
    jAAlfabeto.addActionListener(new FrameAFD_jAAlfabeto_actionAdapter(this));

    jAInicial.addActionListener(new FrameAFD_jAInicial_actionAdapter(this));
    jAInicial.setEnabled(false);
    jAInicial.setText("Añadir");

    jAFinal.setEnabled(false);
    jAFinal.setText("Añadir");
    jAFinal.addActionListener(new FrameAFD_jAFinal_actionAdapter(this));

    // Each XYConstraints gives x, y, width and height for the fixed layout, in pixels.
    getContentPane().add(jTestados, new XYConstraints(30, 43, 240, 24));
    getContentPane().add(jLestados, new XYConstraints(30, 21, -1, -1));
    getContentPane().add(jLtran1, new XYConstraints(30, 138, -1, -1));
    getContentPane().add(jScrollPane1, new XYConstraints(30, 190, 240, 166));
    // The rules text area is shown through the scroll pane's viewport.
    jScrollPane1.getViewport().add(jTreglas, null);

    getContentPane().add(jLalfabeto, new XYConstraints(30, 81, -1, -1));
    getContentPane().add(jTalfabeto, new XYConstraints(30, 104, 240, 24));
    getContentPane().add(jBsalir, new XYConstraints(232, 510, 80, 22));
    getContentPane().add(jExportar, new XYConstraints(130, 510, 80, 22));
    getContentPane().add(jCBEst1, new XYConstraints(32, 162, 39, 23));
    getContentPane().add(jCBAlf1, new XYConstraints(84, 162, 39, 23));
    getContentPane().add(jCBEst2, new XYConstraints(142, 162, 39, 23));
    getContentPane().add(jARegla, new XYConstraints(198, 162, -1, -1));
    getContentPane().add(jAEstados, new XYConstraints(283, 43, -1, -1));
    getContentPane().add(jAAlfabeto, new XYConstraints(284, 105, -1, -1));
    getContentPane().add(jCBEst3, new XYConstraints(105, 391, 39, 23));
    getContentPane().add(jAInicial, new XYConstraints(156, 391, -1, -1));
    getContentPane().add(jBgenerar, new XYConstraints(30, 510, 80, 22));

    getContentPane().add(jLfinales, new XYConstraints(30, 436, -1, -1));
    getContentPane().add(jLinicial, new XYConstraints(30, 370, -1, -1));
    getContentPane().add(jCBEst4, new XYConstraints(282, 460, 39, 23));
    getContentPane().add(jTfinales, new XYConstraints(30, 460, 240, 24));
    getContentPane().add(jAFinal, new XYConstraints(333, 460, -1, -1));
    getContentPane().add(jTinicial, new XYConstraints(30, 391, 63, 24));

    // Both default directories are relative to the working directory.
    fich = new File("Nuevos Ejemplos");
    f1 = new File("");
    fex = new File("Exportar");

    // The chooser starts in the save directory with the atm filter selected.
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
  }

  // Transforma los subindices a valores representativos
  public String maxind(String s) {
    // Copies the first character unchanged and maps each later subscript digit to a plain digit,
    // and ε to €. Example: "q₁₂" becomes "q12". An empty input makes substring(0, 1) throw.
    String res = "";
    res += s.substring(0, 1);
    for (int i = 1; i < s.length(); i++) {
      String aux = s.substring(i, i + 1);

      if (aux.equals("₀"))
        res += "0";
      else if (aux.equals("₁"))
        res += "1";
      else if (aux.equals("₂"))
        res += "2";
      else if (aux.equals("₃"))
        res += "3";
      else if (aux.equals("₄"))
        res += "4";
      else if (aux.equals("₅"))
        res += "5";
      else if (aux.equals("₆"))
        res += "6";
      else if (aux.equals("₇"))
        res += "7";
      else if (aux.equals("₈"))
        res += "8";
      else if (aux.equals("₉"))
        res += "9";
      else if (aux.equals("ε"))
        res += "€";
      else
        res += aux;
    }

    return res;
  }

  // Lee el automata codificado y lo muestra en los campos
  public void muestraAFD(BufferedReader br) throws IOException {
    // Only the first line is read, because ficheroAFD writes the whole encoded automaton as one
    // line.
    String linea = br.readLine();
    if (linea == null) throw new IOException("Fichero vacio");

    String s = "";
    try {
      s = URLDecoder.decode(linea, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      error("Error al decodificar los datos");
      throw new AutomataException("Error al decodificar los datos");
    }

    SortedSet estados = new TreeSet();
    // After decoding, the lines come in the order K, Σ, s, F, δ, and each is read positionally.
    StringTokenizer lineas = new StringTokenizer(s, "\n");

    // Estados
    String lineaEstados = lineas.nextToken();
    // Braces, equals signs, commas and spaces are delimiters, so "K={q0,q1}" yields K, q0 and q1;
    // the first token, the label, is skipped.
    StringTokenizer stkEstados = new StringTokenizer(lineaEstados, " \t,={}[] ");
    String aux0 = stkEstados.nextToken();
    String lEt = "";

    while (stkEstados.hasMoreTokens()) {
      String et = stkEstados.nextToken();
      lEt += maxind(et);
      if (stkEstados.hasMoreTokens())
        lEt += ",";
    }

    // Alfabeto
    String lineaAlfabeto = lineas.nextToken();
    StringTokenizer stkAlfabeto = new StringTokenizer(lineaAlfabeto, " \t,={}[] ");
    String aux1 = stkAlfabeto.nextToken();
    String lAl = "";

    while (stkAlfabeto.hasMoreTokens()) {
      String al = stkAlfabeto.nextToken();
      lAl += maxind(al);
      if (stkAlfabeto.hasMoreTokens())
        lAl += ",";
    }

    // Estado Inicial
    String lineaInicial = lineas.nextToken();
    // "s=q0" yields s and q0; only the second token is kept.
    StringTokenizer stkInicial = new StringTokenizer(lineaInicial, " \t,={}[] ");
    String aux = stkInicial.nextToken();
    String auxi = maxind(stkInicial.nextToken());

    // Estado Final
    String lineaFinales = lineas.nextToken();
    StringTokenizer stkFinales = new StringTokenizer(lineaFinales, " \t,={}[] ");
    String aux2 = stkFinales.nextToken();
    String lFn = "";
    while (stkFinales.hasMoreTokens()) {
      String auxf = stkFinales.nextToken();
      lFn += maxind(auxf);
      if (stkFinales.hasMoreTokens())
        lFn += ",";
    }

    // Transiciones
    String lineaDelta = lineas.nextToken();
    // The comma is not a delimiter here, so a rule stays whole: "δ={" followed by a tab and
    // "(q0,a,q1)" yields δ and "(q0,a,q1)". The first rule shares its line with "δ={".
    StringTokenizer stkDelta = new StringTokenizer(lineaDelta, " \t={}[] ");

    String aux4 = stkDelta.nextToken();
    String aux5 = stkDelta.nextToken();

    String lTr = maxind(aux5) + "\n";

    // Each later line holds one tab-indented rule; the loop stops at the line that is just "}".
    lineaDelta = lineas.nextToken();

    if (lineaDelta != null) {
      while (lineaDelta != null) {
        if (lineaDelta.equals("}"))
          break;

        StringTokenizer stkaux1 = new StringTokenizer(lineaDelta, "\t ");
        String in1 = stkaux1.nextToken();
        lTr += maxind(in1) + "\n";

        lineaDelta = lineas.nextToken();
      }
    }

    // The q-prefixed strings go straight to Generar; a failure in Generar or verificaAFD shows a
    // dialog and throws before any field is changed.
    aut = new AFD(f);

    try {
      aut.Generar(lEt, lAl, auxi, lFn, lTr);
      if (!aut.verificaAFD())
        throw new AutomataException("FALLO");
    } catch (Exception ex1) {
      error("El fichero elegido no contiene un AFD\n" + "Elija un fichero con un AFD");
      throw new AutomataException("Fichero incorrecto");
    }

    // recupera strips the q so that the fields hold plain numbers, in the form the save path
    // expects.
    jTestados.setText(recupera(lEt));
    jTestados.setEditable(true);
    jTalfabeto.setText(lAl);
    jTalfabeto.setEditable(true);
    // Drops the leading q: "q0" gives "0".
    jTinicial.setText(auxi.substring(1));
    jTinicial.setEnabled(true);
    jTfinales.setText(recupera(lFn));
    jTfinales.setEnabled(true);
    jTreglas.setText(recupera_reglas(lTr));
    jTreglas.setEditable(true);

    // The combos are not cleared here, so loading into a window that already has items appends to
    // them.
    ponEstados(recupera(lEt));
    ponAlfabeto(lAl);
  }

  // Muestra autoamta por Archivo
  public void muestraAFD(String fichero) {
    try {
      // The reader is closed in the finally block whether or not parsing succeeds.
      BufferedReader br = new BufferedReader(new FileReader(fichero));

      try {
        muestraAFD(br);
      } finally {
        // An IOException is reported here, but the AutomataException thrown by the reader overload
        // propagates to the caller.
        br.close();
      }
    } catch (IOException e) {
      // Only an IOException is reported here; an AutomataException from the parsing propagates
      // out.
      error("Error al leer el fichero con el Automata");
    }
  }

  // Mete el alfabeto en las listas
  void ponAlfabeto(String s) {
    // Appends each comma-separated token to the symbol combo without clearing it first.
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()) {
      String ns = st.nextToken();
      jCBAlf1.addItem(ns);
    }
  }

  // Mete los estados en las listas
  void ponEstados(String s) {
    // Appends each state to all four state combos without clearing them first.
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()) {
      String ns = st.nextToken();
      jCBEst1.addItem(ns);
      jCBEst2.addItem(ns);
      jCBEst3.addItem(ns);
      jCBEst4.addItem(ns);
    }
  }

  // Quita la q de los estados para que sean numeros que se puedan concatenar o
  // añadir
  String recupera(String s) {
    // Drops the first character of each token: "q0,q12" gives "0,12". An empty token cannot occur
    // because StringTokenizer skips empty tokens.
    String res = "";
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()) {
      String ns = st.nextToken().substring(1);
      res += ns;
      if (st.hasMoreTokens())
        res += ",";
    }
    return res;
  }

  // Recupera las transiciones en el formato que debamos de añadir a la lista
  String recupera_reglas(String s) {
    String res = "";
    StringTokenizer st = new StringTokenizer(s, "\n");
    while (st.hasMoreTokens()) {
      String ns = st.nextToken();
      StringTokenizer st2 = new StringTokenizer(ns, "(,)");
      // Removes the "q" from both states: "(q0,a,q1)" gives "(0,a,1)". Each line ends in "\n",
      // so Añadir starts a new line.
      String in = st2.nextToken().substring(1);
      // The symbol is kept as it is; only the two states lose their first character.
      String co = st2.nextToken();
      String fi = st2.nextToken().substring(1);

      String rg = "(" + in + "," + co + "," + fi + ")";
      res += rg;

      res += "\n";
    }
    return res;
  }

  public void salvarAFD(PrintWriter pw, String texto) {
    // Writes the text plus a line separator; closing the writer is left to the caller.
    pw.println(texto);
  }

  public void salvarAFD(String fichero, String texto) {
    try {
      // The writer is closed only on success; an IOException becomes an AutomataException.
      PrintWriter pw = new PrintWriter(new FileWriter(fichero));

      salvarAFD(pw, texto);

      pw.close();
    } catch (IOException e) {
      throw new AutomataException("Error al Guardar los datos");
    }
  }

  /**
   * Reverse of maxind for digits: keeps the first character and turns later digits into
   * subscripts, so "q12" becomes "q₁₂". Unlike maxind it has no ε mapping.
   */
  public String subind(String s) {
    String res = "";
    res += s.substring(0, 1);
    for (int i = 1; i < s.length(); i++) {
      String aux = s.substring(i, i + 1);

      if (aux.equals("0"))
        res += "₀";
      else if (aux.equals("1"))
        res += "₁";
      else if (aux.equals("2"))
        res += "₂";
      else if (aux.equals("3"))
        res += "₃";
      else if (aux.equals("4"))
        res += "₄";
      else if (aux.equals("5"))
        res += "₅";
      else if (aux.equals("6"))
        res += "₆";
      else if (aux.equals("7"))
        res += "₇";
      else if (aux.equals("8"))
        res += "₈";
      else if (aux.equals("9"))
        res += "₉";
      else
        res += aux;
    }

    return res;
  }

  // Anade la letra q a los estados
  String transformar(String s) {
    // Prefixes each comma-separated token with q: "0,1" gives "q0,q1", and empty input gives "".
    String res = "";
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()) {
      String ns = "q" + st.nextToken();
      res += ns;
      if (st.hasMoreTokens())
        res += ",";
    }
    return res;
  }

  // Anade la letra q a los estados de las transiciones y lo pone en un formato
  // que se debe añadir al automata
  String transformar_reglas(String s) {
    // Prefixes both states of each rule with q and ends every rule with a newline: "(0,a,1)" gives
    // "(q0,a,q1)\n".
    String res = "";
    StringTokenizer st = new StringTokenizer(s, "\n");
    while (st.hasMoreTokens()) {
      String ns = st.nextToken();
      StringTokenizer st2 = new StringTokenizer(ns, "(,)");
      String in = st2.nextToken();
      String co = st2.nextToken();
      String fi = st2.nextToken();

      String rg = "(q" + in + "," + co + "," + "q" + fi + ")";
      res += rg + "\n";
    }
    return res;
  }

  // Indica si el automata es realizable
  public boolean verificaAFD(SortedSet estados, SortedSet alfabeto, SortedSet transiciones) {
    // Counts the rules leaving each state and rejects an unknown symbol, a repeated state/symbol
    // pair, or any state whose count differs from the alphabet size.
    boolean res = true;

    // Maps each state to its rule count, stored as a decimal string and reparsed on each update.
    Map m = new TreeMap();

    // Ponemos el num de transiciones de cada estado al principio a 0
    Iterator eit = estados.iterator();

    while (eit.hasNext()) {
      String nom = (String) eit.next();
      int n = 0;
      String num = Integer.toString(n);

      // Every state starts at "0", so a state with no rules still fails the size check below.
      m.put(nom, num);
    }

    SortedSet pares = new TreeSet();
    Iterator it = transiciones.iterator();

    while (it.hasNext()) {
      Transiciones t = (Transiciones) it.next();
      String s = t.inicio;
      String s1 = t.consume;

      // A symbol outside the alphabet fails at once.
      if (!alfabeto.contains(s1))
        return false;

      // Two rules from one state on the same symbol make the automaton nondeterministic.
      if (!pares.add(s + "," + s1))
        return false;

      // The start state must be a key in m; jBgenerar_actionPerformed has already checked that
      // every start state is declared.
      String veces = (String) m.get(s);
      veces = Integer.toString(Integer.parseInt(veces) + 1);
      m.put(s, veces);
    }

    // Ahora comprobamos que to dos los estados tengan como ctas transiciones como
    // el tamanio del alfabeto
    Iterator it2 = estados.iterator();

    while (it2.hasNext()) {
      // Example: states q0,q1 with alphabet {a,b} and rules only (q0,a,q1),(q0,b,q0),(q1,a,q0)
      // give counts 2 and 1, so q1 fails.
      String ne1 = (String) it2.next();
      String ve1 = (String) m.get(ne1);

      int vce1 = Integer.parseInt(ve1);

      // Every state needs exactly as many outgoing rules as there are symbols. Example: states
      // q0,q1 and alphabet {a,b} need two rules from each state. Since no state repeats a symbol,
      // the count means every symbol is used.
      if (vce1 != alfabeto.size())
        return false;
    }

    return res;
  }

}

// Llamamos al metodo que genere el AFD
class FrameAFD_jBgenerar_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the Guardar click; an AutomataException from the handler leaves actionPerformed.
   */
  FrameAFD adaptee;

  FrameAFD_jBgenerar_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Runs the full validation and save on the event thread.
    adaptee.jBgenerar_actionPerformed(e);
  }
}

// Llamamos al metodo que salga de esta parte y vuelva atras
class FrameAFD_jBsalir_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the Salir click.
   */
  FrameAFD adaptee;

  FrameAFD_jBsalir_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Returns to f and disposes this window.
    adaptee.jBsalir_actionPerformed(e);
  }
}

// Llamamos al metodo que Exportaa
class FrameAFD_jExportar_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the Exportar click.
   */
  FrameAFD adaptee;

  FrameAFD_jExportar_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Builds the AFD, checks it and writes the HTML file.
    adaptee.jExportar_actionPerformed(e);
  }
}

// Llamamos al metodo que Añade al Area de Transiciones la Regla Introducida
class FrameAFD_jARegla_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the rule Añadir click.
   */
  FrameAFD adaptee;

  FrameAFD_jARegla_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Appends one rule line built from the three rule combos.
    adaptee.jARegla_actionPerformed(e);
  }
}

// Llamamos al metodo que Añade los Estados a los ComboBox
class FrameAFD_jAEstados_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the Añadir Estados click.
   */
  FrameAFD adaptee;

  FrameAFD_jAEstados_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Refills all four state combos from the states field.
    adaptee.jAEstados_actionPerformed(e);
  }
}

// Llamamos al metodo que Añado el alfabeto a los ComboBox
class FrameAFD_jAAlfabeto_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the Añadir Alfabeto click.
   */
  FrameAFD adaptee;

  FrameAFD_jAAlfabeto_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Refills the symbol combo and enables the rule button.
    adaptee.jAAlfabeto_actionPerformed(e);
  }
}

// Llamamos al metodo q Añade el estado Inicial
class FrameAFD_jAInicial_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the initial-state Añadir click.
   */
  FrameAFD adaptee;

  FrameAFD_jAInicial_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Copies the chosen state into the initial field.
    adaptee.jAInicial_actionPerformed(e);
  }
}

// Llamamos al metodo que Añade a la hoja el Estado Final
class FrameAFD_jAFinal_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Forwards the final-state Añadir click.
   */
  FrameAFD adaptee;

  FrameAFD_jAFinal_actionAdapter(FrameAFD adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Appends the chosen state to the finals field if it is not listed yet.
    adaptee.jAFinal_actionPerformed(e);
  }
}
