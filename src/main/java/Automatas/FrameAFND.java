/*
 * A Swing window for entering a nondeterministic finite automaton, checking it, saving it to a
 * one-line URL-encoded file, exporting it as HTML and loading a saved file back into the fields.
 * jbInit places the widgets and registers one adapter class per button, and each adapter forwards
 * to one handler here. The user fields hold bare state numbers, while every set, file and AFND
 * call uses the same numbers with a "q" in front; transformar and recupera convert between the two
 * forms. A failed check shows a dialog through error and then throws AutomataException, so nothing
 * after it runs. One file chooser and one filter are shared by saving and exporting, and each of
 * those handlers reconfigures them.
 */
package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Font;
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
import java.util.SortedSet;
import java.util.StringTokenizer;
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
 * <p>Ésta clase define la pantalla de AFND y todo su tratamiento.</p>
 *
 */

public class FrameAFND extends JFrame {
  /**
   * Parent window. It supplies comprueba, sobreescribe and toHTML, is passed to AFND, and is shown
   * again on exit. It is assigned only after jbInit returns.
   */
  FramePrincipal f;
  XYLayout xYLayout1 = new XYLayout();
  String nombre;
  /**
   * Suffix used by the overwrite check and name completion: "_afnd.atm" when saving and ".html"
   * when exporting.
   */
  String extension;
  /**
   * Single chooser reused by the save and export dialogs, so its filter, title and directory are
   * set again before each use.
   */
  JFileChooser almacenar;
  /**
   * Absolute path that the save handler finally writes to.
   */
  String fsalida;
  /**
   * Shared filter; each handler calls reset before adding its own extension so the two extensions
   * don't pile up.
   */
  MyFileFilter filter;
  /**
   * Last result of f.comprueba for the chosen path; true keeps the overwrite loop running.
   */
  boolean overwrite;
  /**
   * fich is the start directory for saving, f1 an empty-named file that leaves the name box blank,
   * and fex the start directory for exporting.
   */
  File fich;
  File f1;
  /**
   * Automaton built from the fields on export or from a file on load, used to check the data and
   * to produce the exported text.
   */
  AFND aut;
  File fex;
  String fexportar;
  JButton jAEstados;
  JTextField jTalfabeto;
  JLabel jLfinales;
  JLabel jLtran1;
  JButton jAInicial;
  JButton jBsalir;
  JTextField jTinicial;
  JTextField jTestados;
  JScrollPane jScrollPane1;
  JTextField jTfinales;
  JTextArea jTreglas;
  JLabel jLestados;
  XYLayout xYLayout2;
  JButton jBgenerar;
  JLabel jLinicial;
  JLabel jLalfabeto;
  JButton jExportar;
  JButton jARegla;
  JComboBox jCBEst1;
  JComboBox jCBEst2;
  JTextField jTConsume;
  JComboBox jCBEst3;
  JButton jAFinal;
  JComboBox jCBEst4;


  public FrameAFND(FramePrincipal frame) {
    jLfinales = new JLabel();
    jLalfabeto = new JLabel();
    jScrollPane1 = new JScrollPane();
    jTestados = new JTextField();
    jLinicial = new JLabel();
    jTfinales = new JTextField();
    jTreglas = new JTextArea();
    jBgenerar = new JButton();
    jTalfabeto = new JTextField();
    jLtran1 = new JLabel();
    jTinicial = new JTextField();
    jLestados = new JLabel();
    xYLayout2 = new XYLayout();
    jBsalir = new JButton();
    almacenar = new JFileChooser();
    fsalida = "";
    nombre = "";
    // The filter must exist before jbInit runs, because jbInit installs it in the chooser.
    filter = new MyFileFilter("atm", "Archivo con Automata");
    extension = "";
    overwrite = false;
    jExportar = new JButton();
    fexportar = "";
    jCBEst4 = new JComboBox();
    jAFinal = new JButton();
    jCBEst3 = new JComboBox();
    jAInicial = new JButton();
    jAEstados = new JButton();
    jTConsume = new JTextField();
    jCBEst1 = new JComboBox();
    jCBEst2 = new JComboBox();
    jARegla = new JButton();
    try {
      jbInit();
      // Because this comes after jbInit, a failure in jbInit leaves f null, and the stack trace is
      // printed instead of propagating.
      f=frame;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }


  }

//Método para Error
  void error(String msg) {
    // The icon is loaded as a class resource that sits next to this class on the classpath.
    ImageIcon  buttonIcon = new ImageIcon(this.getClass().getResource("error.png"));
    JOptionPane.showMessageDialog(this,msg,"ERROR",JOptionPane.ERROR_MESSAGE,buttonIcon);
  }


//GENERACIÓN DEL FICHERO (HTML)-----------------------------------------------

  public void exportAFND(PrintWriter pw, String texto) {
    // Writes the text followed by the platform line separator.
    pw.println(texto);
  }

//Método que genera el contenido del fichero del AFND
  public String ficheroAFND(SortedSet estados, SortedSet alfabeto, SortedSet transiciones, String inicial, SortedSet finales){
    String sIni = ""; //(estado inicial)
    //Estados
    String estadosTxt = "K={";
    // Sets are TreeSets of strings, so the order is lexicographic. For example q10 comes before
    // q2.
    Iterator it = estados.iterator();
    while(it.hasNext()) {
      estadosTxt += (String)it.next();
      if(it.hasNext())
        estadosTxt += ",";
    }
    estadosTxt += "}";
    //Alfabeto
    String sigma = "\u03a3={";
    Iterator ait = alfabeto.iterator();
    while(ait.hasNext()) {
      sigma += (String)ait.next();
      if(ait.hasNext())
        sigma += ",";
    }
    sigma += "}";
    //Estado Inicial
    sIni += "s="+inicial;
    //Estados Finales
    String finalesTxt = "F={";
    Iterator fit = finales.iterator();
    while(fit.hasNext()) {
      finalesTxt += (String)fit.next();
      if(fit.hasNext())
        finalesTxt += ",";
    }
    finalesTxt += "}";
    //Transiciones
    String deltaTxt = "\u0394={";
    Iterator ite = transiciones.iterator();
    while(ite.hasNext()) {
      Transiciones t = (Transiciones)ite.next();
      // A rule consuming € is written with ε through maxind1, which leaves ε alone. Other rules
      // pass through maxind, which would turn any ε back into €.
      if(t.consume().equals("\u20ac")){
        Transiciones t1 = new Transiciones( t.inicio, t.fin , "\u03b5");
        deltaTxt += "\t"+ maxind1(t1.toString()) +"\n";
      }
      else{
        deltaTxt += "\t"+ maxind(t.toString()) +"\n";
      }
    }

    deltaTxt += "}";
    String sol = estadosTxt + "\n" + sigma + "\n" + sIni + "\n" +
                 finalesTxt  + "\n" + deltaTxt;

    //Codifica los datos en formato URL (UTF-8)
    String res = "";
    try {
      // UTF-8 keeps Σ, Δ and ε intact through the encoding, and spaces become "+". Every Java
      // platform supports UTF-8, so the catch is not expected to run.
      res = URLEncoder.encode(sol,"UTF-8");
    }
    catch (java.io.UnsupportedEncodingException ex) {
      error("Error al codificar los datos");
      throw new AutomataException("Error al codificar los datos");
    }

    return res;
  }

//METODOS DE EDICION DEL AFND-------------------------------------------------

//Método que añade el conjunto de Estados
void jAEstados_actionPerformed(ActionEvent evento) {
  jCBEst1.removeAllItems();
  jCBEst2.removeAllItems();
  jCBEst3.removeAllItems();
  jCBEst4.removeAllItems();
  jTConsume.setText("");
  String est = "";
    est=jTestados.getText();
    if(est.equals("")){
      error("El campo de Estados esta vacio");
      throw new AutomataException("El campo de Estados esta vacio");
    }
    StringTokenizer st = new StringTokenizer(est, ",");
    while (st.hasMoreTokens()){
      String aux = st.nextToken();
      try{
        Integer.parseInt(aux);
      }
      catch(Exception exc){
        error("Estado "+"no valido: "+aux);
        throw new AutomataException("Error en el formato del Estado "+aux);
      }
      jCBEst1.addItem(aux);
      jCBEst2.addItem(aux);
      jCBEst3.addItem(aux);
      jCBEst4.addItem(aux);
    }
    // These buttons start disabled in jbInit, so this handler must run before an initial state,
    // final state or rule can be picked.
    jAInicial.setEnabled(true);
    jAFinal.setEnabled(true);
    jARegla.setEnabled(true);
}


  void jAFinal_actionPerformed(ActionEvent evento) {

    // The button is enabled only after states were added, so a selection normally exists.
    String fi = (String)jCBEst4.getSelectedItem();
    String fin = jTfinales.getText();

    // An empty field takes the selection directly. Otherwise the selection is appended after a
    // comma unless it is already one of the states in the field.
    if(fin.equals("")) fin = fi;
    else if(("," + fin + ",").indexOf("," + fi + ",") == -1)  fin += "," + fi;
    // With "1,2" in the field, picking 2 leaves it unchanged because ",1,2," contains ",2,", while
    // picking 12 gives "1,2,12"; the added commas stop 2 from matching inside 12.
    jTfinales.setText(fin);

  }


  void jAInicial_actionPerformed(ActionEvent evento) {

    String in = "";
    in = (String)jCBEst3.getSelectedItem();
    // Replaces the field, because there is one initial state.
    jTinicial.setText(in);

  }

//Método que añade una regla a mano
   void jARegla_actionPerformed(ActionEvent evento) {
    String reg = "";
    String in="";
    String fi="";


    // This guard covers an empty combo, when no states were added yet.
    if(jCBEst1.getSelectedItem()!=null) {
    in = (String)jCBEst1.getSelectedItem();
    String alf = jTConsume.getText();
    fi = (String)jCBEst2.getSelectedItem();

    reg = "(" + in + "," + alf + "," + fi + ")";

    jTreglas.append(reg + "\n");
    }

    // The symbol box is cleared even when no rule was appended.
    jTConsume.setText("");
  }

//Método que lee los datos y genera el fichero AFND
  void jBgenerar_actionPerformed(ActionEvent evento) {

    SortedSet estados = new TreeSet();
    SortedSet alfabeto = new TreeSet();
    SortedSet transiciones = new TreeSet();
    SortedSet finales = new TreeSet();
    String inicial = "";
    boolean correcta1 = false;
    boolean correcta2 = false;


    //COMPRUEBA LOS ESTADOS
    String est = "";
    est=jTestados.getText();
    if(est.equals("")){
      error("El campo de Estados esta vacio");
      throw new AutomataException("El campo de Estados esta vacio");
    }
    StringTokenizer st = new StringTokenizer(est, ",");
    while (st.hasMoreTokens()){
      String aux = st.nextToken();
      try{
        Integer.parseInt(aux);
      }
      catch(Exception exc){
        error("Estado "+"no valido: "+aux);
        throw new AutomataException("Error en el formato del Estado "+aux);
      }
      // States are stored with a "q" prefix, so "0,1" gives {"q0","q1"}, and the later lookups
      // also add "q" to the bare numbers.
      estados.add("q"+aux);
    }

    //COMPRUEBA EL ALFABETO
    String alf = "";
    // maxind turns subscript digits into plain digits and ε into €, but it leaves the first
    // character as it is.
    alf=maxind(jTalfabeto.getText());
    if(alf.equals("")){
      error("El campo del Alfabeto esta vacio");
      throw new AutomataException("El campo del Alfabeto esta vacio");
    }
    StringTokenizer stt = new StringTokenizer(alf,  ",");
    while (stt.hasMoreTokens()){
      String auxt = stt.nextToken();
      // Each symbol must be one character from a–z or 0–9. "a,b,1" passes, while "ab", "A" and "€"
      // are rejected.
      if(auxt.length()>1){
        error("Alfabeto no valido: "+auxt);
        throw new AutomataException("Error en el formato del Alfabeto "+auxt);
      }
      char c = auxt.charAt(0);
      if( (c<'a' || c>'z') && (c<'0' || c>'9' )){
        error("Alfabeto no valido: "+auxt);
        throw new AutomataException("Error en el formato del Alfabeto "+auxt);
      }
      alfabeto.add(auxt);
    }


    //COMPRUEBA EL ESTADO INICIAL
    String inica = jTinicial.getText();
    // The prefix is added before the empty check, so an empty field is caught by that check rather
    // than by the membership test.
    inicial = "q"+inica;
    if (inica.equals("")) {
      error("El campo del Estado Inicial esta vacio");
      throw new AutomataException("El campo del Estado Inicial esta vacio");
    }
    if (!estados.contains(inicial)) {
      error("Error en el formato del Estado Inicial: "+inicial);
      throw new AutomataException("Error en el formato del Estado Inicial "+inicial);
    }

    //COMPRUEBA LOS ESTADOS FINALES
    String fin = "";
    fin = jTfinales.getText();
    if (fin.equals("")) {
      error("El campo de Estados Finales esta vacio");
      throw new AutomataException("El campo de Estados Finales esta vacio");
    }
    StringTokenizer stf = new StringTokenizer(fin, ",");
    while (stf.hasMoreTokens()){
      String auxf = stf.nextToken();
      // Every final state must be declared. The TreeSet merges duplicates such as "1,1".
      if (!estados.contains("q"+auxf)){
        error("Estado final no Valido: "+auxf);
        throw new AutomataException("Estado final no Valido : "+ auxf);
      }
      finales.add("q"+auxf);
    }

    //COMPRUEBA LAS REGLAS
    String trans = "";
    // The rules text gets the same mapping, so an ε typed in a rule becomes € before the checks.
    trans=maxind(jTreglas.getText());

    if(trans.equals("")) {
      error("El campo de Transiciones esta Vacio");
      throw new AutomataException("El campo de Transiciones esta Vacio");
    }

    // Each line is split on "(", "," and ")". For example "(0,ab,1)" gives "0", "ab" and "1", and
    // any tokens after the third are ignored.
    StringTokenizer str = new StringTokenizer(trans, "\n");
    while (str.hasMoreTokens()){
      String auxr = str.nextToken();
      StringTokenizer strr = new StringTokenizer(auxr,"(,)");
      String ein = strr.nextToken();
      if (!estados.contains("q"+ein)){
        error( "Error de formato, Transicion: " + auxr);
        throw new AutomataException("Error de formato, Transicion: " +auxr);
      }
      // correcta1 records that at least one rule leaves the initial state.
      if (inicial.equals("q"+ein))
        correcta1 = true;
      String talf = strr.nextToken();

      // A one-character label may be an alphabet symbol or the empty-string mark (€ or ε).
      if (talf.length()==1){
        if (!alfabeto.contains(talf)&&!talf.equals("\u20ac")&&!talf.equals("\u03b5")) {
          error("Error de formato, Transicion: " +auxr);
          throw new AutomataException("Error de formato, Transicion: " + auxr);
        }
        String efin = strr.nextToken();
        if(! estados.contains("q"+efin)){
          error("Error de formato, Transicion: " +auxr);
          throw new AutomataException("Error de formato, Transcion: " + auxr);
        }
        // correcta2 records that at least one rule enters a final state.
        if (finales.contains("q"+efin))
          correcta2 = true;
        // Ordering and duplicate handling in this set come from Transiciones' own comparison.
        transiciones.add(new Transiciones("q"+ein,"q"+efin, talf));
      }
      else{
        // A longer label is a word: each character must be in the alphabet. With {a,b}, "ab" is
        // kept as a single rule labelled "ab", while "a€" is rejected.
        for(int i=0;i<talf.length();i++){
          String salf=talf.substring(i,i+1);
          if (!alfabeto.contains(salf)) {
            error("Error de formato, Transicion: " +auxr);
            throw new AutomataException("Error de formato, Transicion: " + auxr);
          }
        }
        String efin = strr.nextToken();
        if(! estados.contains("q"+efin)){
          error("Error de formato, Transicion: " +auxr);
          throw new AutomataException("Error de formato, Transcion: " + auxr);
        }
        if (finales.contains("q"+efin))
          correcta2 = true;

        Transiciones nuevat = new Transiciones("q"+ein,"q"+efin, talf);
        transiciones.add(nuevat);
      }
    }

    //COMPRUEBA LUEGO SI SE PUEDE GENERAR UN AUTOMATA
    if (!(correcta1 && correcta2)) {
      error("Automata imposible de generar con este conjunto de Transiciones\n"+trans);
      throw new AutomataException("Error Automata imposible de generar con ese conjunto de Transiciones");
    }

    //ABRE EL COMPROBADOR DE FICHERO
    int rval=0;
    // After the previous check this condition always holds here.
    if (correcta1 && correcta2 ) {

    filter.reset();
    filter.addExtension("atm");
    filter.setDescription("Archivo con Autómata");
    almacenar.setDialogTitle("Almacenar");
    // The dialog opens with a blank name in the "Nuevos Ejemplos" directory set up by jbInit.
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
    rval = almacenar.showSaveDialog(this);
    // Cancelling the first dialog ends the handler without writing and without a message.
    if(rval== almacenar.APPROVE_OPTION){

      try{
        fsalida = almacenar.getSelectedFile().getAbsolutePath();
        extension = "_afnd.atm";
        File ff = new File(fsalida);
        // A true result from f.comprueba makes the loop ask f.sobreescribe whether to keep the
        // name or choose again.
        overwrite = f.comprueba(ff,fsalida,extension);
        while (overwrite) {
          int sb  = f.sobreescribe();
          if(sb==0) {
            // When the user keeps the name (sb==0), the suffix is added only if missing. For example,
            // "C:\dir\auto" becomes "C:\dir\auto_afnd.atm".
            fsalida = fsalida.endsWith(extension) ? fsalida : fsalida + extension;
            break;}

          int returnval = almacenar.showSaveDialog(this);
          if(returnval!= almacenar.APPROVE_OPTION){
            // Cancelling the second dialog writes nothing, as cancelling the first does.
            return;
          }
          else {
            try{
              fsalida = almacenar.getSelectedFile().getAbsolutePath();
              ff = new File(fsalida);
              overwrite = f.comprueba(ff,fsalida,extension);
            }
            catch (Exception ex1) {break;}
          }
        }
        // Appends the suffix only when it is missing. For example "C:\dir\x.atm" becomes
        // "C:\dir\x.atm_afnd.atm", while "C:\dir\x_afnd.atm" stays as it is.
        if (!overwrite)
          fsalida = fsalida.endsWith(extension) ? fsalida : fsalida + extension;
      }
      catch (Exception ex) {

      }


    //Almacena los datos finales en el fichero
    String res = "";
      res =  ficheroAFND(estados, alfabeto, transiciones, inicial, finales);

      // salvarAFND turns a write failure into AutomataException, so the success dialog below is
      // then skipped.
      salvarAFND(fsalida,res);

    // Mostrar el mensaje OK
    if (correcta1 && correcta2 ) {
      ImageIcon  buttonIcon = new ImageIcon(this.getClass().getResource("ok.png"));
     JOptionPane.showMessageDialog(this, "Automata generado con exito", "Automata Generado",
                                      JOptionPane.INFORMATION_MESSAGE, buttonIcon);

    }

    }
    }
  }

  /**
   * Shows the parent again before this window releases its resources.
   */
  void jBsalir_actionPerformed(ActionEvent evento) {
    f.setVisible(true);
    dispose();
  }

  /**
   * Unlike jBgenerar, this handler does not check the fields itself. It adds the "q" prefixes and
   * relies on AFND.Generar, and it builds the automaton before asking for a file, so bad data is
   * reported before any dialog. It then resolves the ".html" name and writes aut.mostrarAFND's
   * text, converted by f.toHTML and wrapped in body, pre and p tags.
   */
  void jExportar_actionPerformed(ActionEvent evento) {
    int rval = JFileChooser.CANCEL_OPTION;

    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fex);

    //Filtro para HTML
    filter.reset();
    filter.addExtension("html");
    filter.setDescription("Documento HTML");
    almacenar.addChoosableFileFilter(filter);
    almacenar.setDialogTitle("Exportar");
    almacenar.setFileFilter(filter);

    aut = new AFND(f);
    String estados = transformar(jTestados.getText());
    String alfabeto = jTalfabeto.getText();
    String inicial = "q"+jTinicial.getText();
    String finales = transformar(jTfinales.getText());
    // Rules become q-prefixed, so "(0,a,1)" becomes "(q0,a,q1)".
    String transiciones = transformar_reglas(jTreglas.getText());

//Se genera el AFND

    try{
        aut.Generar(estados,alfabeto,inicial,finales,transiciones);
    }
    catch (Exception ex1) {
          error("Compruebe los datos, AFND mal formado");
          throw new AutomataException("Fichero incorrecto");
    }

    rval = almacenar.showSaveDialog(this);
    // Cancelling ends here, so the following test is always true.
    if (rval != JFileChooser.APPROVE_OPTION) return;
    if(rval== almacenar.APPROVE_OPTION){

      try{
      fexportar = almacenar.getSelectedFile().getAbsolutePath();
      extension = ".html";
      File ff = new File(fexportar);
      overwrite = f.comprueba(ff,fexportar,extension);
      while (overwrite) {
      int sb  = f.sobreescribe();
        if(sb==0) {
          // When the name is kept, only its ".html" is dropped, and ".html" is appended below.
          // "C:\exp\a.html" becomes "C:\exp\a" and then "C:\exp\a.html".
          fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
          break;}

        rval = almacenar.showSaveDialog(this);
        if(rval== almacenar.APPROVE_OPTION){
          try{
            fexportar = almacenar.getSelectedFile().getAbsolutePath();
            ff = new File(fexportar);
            overwrite = f.comprueba(ff,fexportar,extension);
          }
          catch (Exception ex) {}
        }
        else return;
      }
      // The ".html" is stripped so that the single append below produces one suffix. "C:\exp\b"
      // and "C:\exp\b.html" both end as "C:\exp\b.html".
      if (!overwrite) fexportar = fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
      }
      catch (Exception ex1) {}
    }
    fexportar = fexportar + ".html";


    //Texto del AFND para mostrar
    String salida = aut.mostrarAFND();

    //Se guarda en un HTML (f)
    salida = f.toHTML(salida);
    // The pre tag keeps the line breaks and tab indentation of mostrarAFND's text in the browser.
    salida = "<body><pre><p>" + salida + "</p></pre></body>";

    try{
      // FileWriter(String) writes with the platform default charset and replaces any existing
      // content.
      PrintWriter pw = new PrintWriter(new FileWriter(fexportar));
      exportAFND(pw,salida);
      pw.close();
    }
    catch (IOException eio) {throw new AutomataException("Error al Guardar los datos");}
  }


  /**
   * Sets labels, borders and fonts, registers the adapters, and places every component at fixed
   * coordinates in a 411×555 XYLayout on a window that cannot be resized. The three Añadir buttons
   * for initial state, final state and rule start disabled until jAEstados_actionPerformed enables
   * them.
   */
  void jbInit() throws Exception {
    jLalfabeto.setText("Alfabeto (a,b,c,...)");
    jLfinales.setText("Estados Finales (0,1,...)");
    xYLayout1.setWidth(411);
    xYLayout1.setHeight(555);
    this.getContentPane().setLayout(xYLayout1);
    jTestados.setText("");
    jTestados.setBorder(BorderFactory.createLineBorder(Color.black));
    jTestados.setBackground(Color.white);
    jLinicial.setText("Estado Inicial");
    jTfinales.setBackground(Color.white);
    jTfinales.setBorder(BorderFactory.createLineBorder(Color.black));
    jTfinales.setText("");
    jTreglas.setText("");
    jTreglas.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
    jTreglas.setBorder(BorderFactory.createLineBorder(Color.black));
    jBgenerar.setText("Generar");
    jBgenerar.addActionListener(new FrameAFND_jBgenerar_actionAdapter(this));
    jBgenerar.setHorizontalTextPosition(SwingConstants.CENTER);
    jTalfabeto.setText("");
    jTalfabeto.setBorder(BorderFactory.createLineBorder(Color.black));
    jTalfabeto.setBackground(Color.white);
    jTalfabeto.setFont(new java.awt.Font("MS Sans Serif", 0, 11));
    jLtran1.setText("Transiciones: (Una por línea) (Cadena Vacia = \u20ac)");
    jTinicial.setText("");
    jTinicial.setBorder(BorderFactory.createLineBorder(Color.black));
    jTinicial.setBackground(Color.white);
    jLestados.setText("Estados (0,1,2,...)");
    xYLayout2.setWidth(300);
    xYLayout2.setHeight(400);
    jBsalir.setText("Salir");
    jBsalir.addActionListener(new FrameAFND_jBsalir_actionAdapter(this));
    this.setResizable(false);
    jExportar.setText("Exportar");
    jExportar.addActionListener(new FrameAFND_jExportar_actionAdapter(this));
    jAFinal.setEnabled(false);
    jAFinal.setText("Añadir");
    jAFinal.addActionListener(new FrameAFND_jAFinal_actionAdapter(this));
    jAInicial.setText("Añadir");
    jAInicial.addActionListener(new FrameAFND_jAInicial_actionAdapter(this));
    jAInicial.setEnabled(false);
    jAEstados.setText("Añadir Estados");
    jAEstados.addActionListener(new FrameAFND_jAEstados_actionAdapter(this));
    jTConsume.setText("");
    jARegla.setEnabled(false);
    jARegla.setText("Añadir");
    jARegla.addActionListener(new FrameAFND_jARegla_actionAdapter(this));
    this.getContentPane().add(jLfinales, new XYConstraints(30, 436, -1, -1));
    this.getContentPane().add(jLalfabeto, new XYConstraints(30, 81, -1, -1));
    this.getContentPane().add(jScrollPane1,  new XYConstraints(30, 190, 240, 166));
      // The icon is read from a file path relative to the working directory, not from the
      // classpath like error.png.
      this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
    jScrollPane1.getViewport().add(jTreglas, null);
    this.getContentPane().add(jTestados,  new XYConstraints(30, 43, 240, 24));
    this.getContentPane().add(jTfinales, new XYConstraints(30, 460, 240, 24));
    this.getContentPane().add(jBgenerar, new XYConstraints(30, 510, 80, 22));
    this.getContentPane().add(jTalfabeto, new XYConstraints(30, 104, 240, 24));
    this.getContentPane().add(jLtran1, new XYConstraints(30, 138, -1, -1));
    this.getContentPane().add(jLestados, new XYConstraints(30, 21, -1, -1));
    this.getContentPane().add(jBsalir, new XYConstraints(232, 510, 80, 22));
    this.getContentPane().add(jExportar, new XYConstraints(130, 510, 80, 22));
    this.getContentPane().add(jAInicial, new XYConstraints(156, 391, -1, -1));
    this.getContentPane().add(jAEstados, new XYConstraints(283, 43, -1, -1));
    this.getContentPane().add(jCBEst1, new XYConstraints(30, 158, 39, 23));
    this.getContentPane().add(jTConsume, new XYConstraints(77, 158, 141, 23));
    this.getContentPane().add(jARegla, new XYConstraints(284, 158, -1, -1));
    this.getContentPane().add(jCBEst2, new XYConstraints(227, 158, 39, 23));
    this.getContentPane().add(jCBEst4, new XYConstraints(278, 460, 39, 23));
    this.getContentPane().add(jAFinal, new XYConstraints(326, 460, -1, -1));
    this.getContentPane().add(jTinicial, new XYConstraints(30, 391, 63, 24));
    this.getContentPane().add(jCBEst3, new XYConstraints(105, 391, 39, 23));
    this.getContentPane().add(jLinicial, new XYConstraints(30, 371, -1, -1));

    // These relative directories resolve against the working directory. The empty-named f1 is what
    // leaves the chooser's name box blank.
    fich = new File("Nuevos Ejemplos");
    f1 = new File( "" );
    fex = new File( "Exportar" );
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);

  }

  //Pasa los subindices a digitos normales
  public String maxind(String cadena){
     String res = "";
     if (cadena.length() == 0) return res;
     res += cadena.substring(0,1);
     for(int i=1;i<cadena.length();i++){
       String aux = cadena.substring(i,i+1);
       if(aux.equals("\u2080")) res += "0";
       else if(aux.equals("\u2081")) res += "1";
       else if(aux.equals("\u2082")) res += "2";
       else if(aux.equals("\u2083")) res += "3";
       else if(aux.equals("\u2084")) res += "4";
       else if(aux.equals("\u2085")) res += "5";
       else if(aux.equals("\u2086")) res += "6";
       else if(aux.equals("\u2087")) res += "7";
       else if(aux.equals("\u2088")) res += "8";
       else if(aux.equals("\u2089")) res += "9";
       else if(aux.equals("\u03b5")) res += "\u20ac";
       else res += aux;
     }

    return res;
  }


   //Pasa los subindices a digitos normales (sin cambiar la cadena vacia)
  public String maxind1(String cadena){
     String res = "";
     res += cadena.substring(0,1);
     for(int i=1;i<cadena.length();i++){
       String aux = cadena.substring(i,i+1);
       if(aux.equals("\u2080")) res += "0";
       else if(aux.equals("\u2081")) res += "1";
       else if(aux.equals("\u2082")) res += "2";
       else if(aux.equals("\u2083")) res += "3";
       else if(aux.equals("\u2084")) res += "4";
       else if(aux.equals("\u2085")) res += "5";
       else if(aux.equals("\u2086")) res += "6";
       else if(aux.equals("\u2087")) res += "7";
       else if(aux.equals("\u2088")) res += "8";
       else if(aux.equals("\u2089")) res += "9";
       else res += aux;
     }
    return res;
  }

  /**
   * Rellena los campos del AFND con los datos extraidos del AFND elegido
   */
  public void muestraAFND(BufferedReader br) throws IOException {
    String linea = br.readLine();
    if (linea == null) throw new IOException("Fichero vacio");

    String s = "";
    try {
      s = URLDecoder.decode(linea,"UTF-8");
    }
      catch (java.io.UnsupportedEncodingException ex) {
      error("Error al decodificar los datos");
      throw new AutomataException("Error al decodificar los datos");}


    TreeSet aux = new TreeSet();
    StringTokenizer lineas = new StringTokenizer(s, "\n");
    //Informacion sobre los estados, Esto en el formato de un AFN

    String lineaEstados = lineas.nextToken();
    StringTokenizer stkEstados = new StringTokenizer(lineaEstados, " \t,={}[] ");
    stkEstados.nextToken();
    String lEt = "";
    while (stkEstados.hasMoreTokens()) {
      String et = stkEstados.nextToken();
      et=maxind(et);
      lEt += et;
      if (stkEstados.hasMoreTokens())
        lEt += ",";
    }

    String lineaAlfabeto = lineas.nextToken();
    StringTokenizer stkAlfabeto = new StringTokenizer(lineaAlfabeto, " \t,={}[] ");
    stkAlfabeto.nextToken();
    String lAl = "";
    while (stkAlfabeto.hasMoreTokens()) {
      String al = stkAlfabeto.nextToken();
      al=maxind(al);
      lAl += al;
      if(stkAlfabeto.hasMoreTokens())
        lAl += ",";
    }
    //Informacion sobre el estado inicial
    String lineaInicial = lineas.nextToken();
    StringTokenizer stkInicial = new StringTokenizer(lineaInicial, " \t,={}[] ");
    stkInicial.nextToken();

    // The token after "s" is the initial state, still q-prefixed, for example "q0".
    String auxi = maxind(stkInicial.nextToken());

    //Informacion sobre los estados finales
    String lineaFinales = lineas.nextToken();
    StringTokenizer stkFinales = new StringTokenizer(lineaFinales, " \t,={}[] ");
    stkFinales.nextToken();
    String lFn ="";
    while (stkFinales.hasMoreTokens()) {
      String auxf = stkFinales.nextToken();
      auxf=maxind(auxf);
      lFn += auxf;
      if(stkFinales.hasMoreTokens())
        lFn += ",";
    }

    //reglas
    String lineaDelta = lineas.nextToken();
    // The comma is not a delimiter here, so with "Δ={\t(q0,a,q1)" the token after Δ is the whole
    // first rule.
    StringTokenizer stkDelta = new StringTokenizer(lineaDelta, " \t={}[] ");
    stkDelta.nextToken();

    String aux5 = stkDelta.nextToken();
    String lTr = maxind(aux5)+"\n";

    lineaDelta = lineas.nextToken();

    if(!(lineaDelta ==null)){
      // The remaining lines are single rules until the closing "}". The first tab- or
      // space-separated token of each line is kept, one per line in lTr.
      while(lineaDelta!=null && ! lineaDelta.equals("}")) {
        StringTokenizer stkaux1 = new StringTokenizer(lineaDelta, "\t ");
        String in1 = stkaux1.nextToken();
        in1=maxind(in1);

        lTr +=  in1 + "\n";

        lineaDelta = lineas.nextToken();
      }
    }

    //PINTA EL AFND EN LA PANTALLA
    aut = new AFND(f);

    try{
        aut.Generar(lEt,lAl,auxi,lFn,lTr);
    }
    catch (Exception ex1) {
      error("El fichero elegido no contiene un AFND\nElija un fichero con un AFND");
      throw new AutomataException("Fichero incorrecto" + ex1.getMessage());
    }


    // Fields hold bare numbers, so recupera strips the prefixes. For example "q0,q1" becomes
    // "0,1".
    jTestados.setText(recupera(lEt));
    jTestados.setEditable(true);

    jTalfabeto.setText(lAl);
    jTalfabeto.setEditable(true);

    jTreglas.setText(recupera_reglas(lTr));
    jTreglas.setEditable(true);

    // substring(1) drops the "q" of the initial state.
    jTinicial.setText(auxi.substring(1));
    jTinicial.setEnabled(true);

    jTfinales.setText(recupera(lFn));
    jTfinales.setEnabled(true);

    // Adds the states to the combos without clearing them first.
    ponEstados(recupera(lEt));

  }

//Lee el fichero y lanza los datos al metodo que los muestra
  public void muestraAFND(String fichero){
    // A read error is reported and leaves the fields as they were. An AutomataException from the
    // parsing still propagates.
    BufferedReader br = null;
    try{
      br = new BufferedReader(new FileReader(fichero));
      muestraAFND(br);
    }
    catch(IOException e){error("Error al leer el fichero con el Automata");}
    finally {
      if (br != null) try { br.close(); } catch (IOException e2) {}
    }
  }

//Muestra los estados en las listas de la pantalla
  void ponEstados(String s) {
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()){
      String ns = st.nextToken();
      jCBEst1.addItem(ns);
      jCBEst2.addItem(ns);
      jCBEst3.addItem(ns);
      jCBEst4.addItem(ns);
    }
  }

//Sirve para recuperar el valor sin la q delante
  String recupera(String s) {
    String res = "";
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()){
      String ns = st.nextToken().substring(1);
      res += ns;
      if (st.hasMoreTokens())
        res += ",";
    }
    return res;
  }

//Sirve para recuperar el valor sin la q delante (en las reglas)
  String recupera_reglas(String s) {
    String res = "";
    StringTokenizer st = new StringTokenizer(s, "\n");
    while (st.hasMoreTokens()){
      String ns = st.nextToken();
      StringTokenizer st2 = new StringTokenizer(ns,"(,)");
      String in = st2.nextToken().substring(1);
      String co = st2.nextToken();
      String fi = st2.nextToken().substring(1);
      String rg = "(" + in + "," + co + "," + fi + ")";
      res += rg;
      res += "\n";
    }
    return res;
  }

//METODOS DE SALVAR EL INFORME------------------------------------------------

  public void salvarAFND(PrintWriter pw, String texto) {
    pw.println(texto);
  }

  /**
   * Opens the file for writing and replaces its content. An IOException becomes AutomataException,
   * and no dialog is shown.
   */
  public void salvarAFND(String fichero, String a) {
    try{
      PrintWriter pw = new PrintWriter(new FileWriter(fichero));
      salvarAFND(pw,a);
      pw.close();
    }
    catch (IOException e) { throw new AutomataException("Error al Guardar los datos");}
  }

//Añade la q delante de cada estado
String transformar(String s) {
String res = "";
StringTokenizer st = new StringTokenizer(s, ",");
while (st.hasMoreTokens()){
  String ns = "q"+st.nextToken();
  res += ns;
  if (st.hasMoreTokens())
    res += ",";
}
return res;
}

//Añade la q delante de los estados de cada regla
String transformar_reglas(String s) {
  String res = "";
  StringTokenizer st = new StringTokenizer(s, "\n");
  while (st.hasMoreTokens()){
    String ns = st.nextToken();
    StringTokenizer st2 = new StringTokenizer(ns,"(,)");
    String in = st2.nextToken();
    String co = st2.nextToken();
    String fi = st2.nextToken();
    String rg = "(q" + in + "," + co + ",q" + fi + ")";
    res += rg + "\n";
  }
  return res;
}

}

/**
 * Each adapter holds the window and forwards the button's event to one handler. jbInit registers
 * one adapter on each button, and an AutomataException from a handler propagates out of
 * actionPerformed.
 */
class FrameAFND_jBgenerar_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jBgenerar_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBgenerar_actionPerformed(e);
  }
}

/**
 * Registered on Salir, which returns to the parent window.
 */
class FrameAFND_jBsalir_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jBsalir_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBsalir_actionPerformed(e);
  }
}


/**
 * Registered on "Añadir Estados", the handler that enables the other Añadir buttons.
 */
class FrameAFND_jAEstados_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jAEstados_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jAEstados_actionPerformed(e);
  }
}

class FrameAFND_jAInicial_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jAInicial_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jAInicial_actionPerformed(e);
  }
}

class FrameAFND_jAFinal_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jAFinal_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jAFinal_actionPerformed(e);
  }
}

/**
 * Registered on Exportar, which writes the HTML file.
 */
class FrameAFND_jExportar_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jExportar_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jExportar_actionPerformed(e);
  }
}

/**
 * Registered on the rule Añadir button, which appends an unchecked rule line.
 */
class FrameAFND_jARegla_actionAdapter implements java.awt.event.ActionListener {
  FrameAFND adaptee;

  FrameAFND_jARegla_actionAdapter(FrameAFND adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jARegla_actionPerformed(e);
  }
}
