/*
 * Lets the user type a right regular grammar (non-terminals, terminals, one rule per line, axiom),
 * then save it, export it as HTML or load it back from a file. The save handler checks each field
 * by character ranges and collects the values into sorted sets. aFichero turns those sets into
 * URL-encoded N/T/S/P text, which GramaticaaFichero writes as one line and muestraGramatica later
 * decodes and parses back into the fields. Export and load build a Gramatica and accept it when
 * either verificaGRD or verificaepsilonGRD holds. Both write actions share one file chooser and
 * one filter, reconfigured on each call, and ask the owning FramePrincipal through comprueba and
 * sobreescribe before overwriting.
 */
package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Frame;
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
import java.util.Locale;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 *         Ventana para definir, guardar y exportar
 *         una Gramatica Regular Derecha
 */


public class FrameGRD
    extends JFrame {

  File f2;
  /**
   * Start directory for saving grammar files, set in jbInit to the relative folder "Nuevos
   * Ejemplos".
   */
  File fich;
  /**
   * Start directory for HTML export, set in jbInit to the relative folder "Exportar".
   */
  File fex;
  /**
   * One filter object shared by the save and export dialogs; each handler resets it and sets its
   * own extension and description before showing the chooser.
   */
  MyFileFilter filter;
  /**
   * Owning main window; it answers the overwrite checks, converts export text to HTML and is shown
   * again when this window closes.
   */
  FramePrincipal f;
  /**
   * Grammar built from the fields by export or from a file by muestraGramatica, used for the
   * right-regular checks.
   */
  Gramatica g;
  String fsalida;
  /**
   * Path chosen in the export dialog; ".html" is appended to it before writing.
   */
  String fexportar;
  String nombre;
  /**
   * Suffix passed to comprueba and added to the chosen path: ".html" for export, "_grdr.grm" for
   * saving.
   */
  String extension;
  /**
   * Result of the last comprueba call; true means the chosen file is in use, and the user is asked
   * whether to overwrite it.
   */
  boolean overwrite;
  /**
   * Save dialog shared by both write actions; its title, directory and filter are set again before
   * each use.
   */
  JFileChooser almacenar;

  JLabel jLnoterm;
  JTextField jTnoterm;
  JLabel jLterm;
  JTextField jTterm;
  JLabel jLreg1;
  JLabel jLreg2;
  JScrollPane jScrollPane1;
  JTextArea jTreglas;
  JLabel jLaxioma;
  JTextField jTaxioma;
  JButton jGenerar;
  JButton jSalir;
  JButton jExportar;

  /**
   * Absolute-position layout; jbInit places each component at fixed pixel coordinates in a 411 by
   * 514 area.
   */
  XYLayout xYLayout1 = new XYLayout();

  public FrameGRD(FramePrincipal frame) {
    jLnoterm = new JLabel();
    jTnoterm = new JTextField();
    jLterm = new JLabel();
    jTterm = new JTextField();
    jLreg1 = new JLabel();
    jLreg2 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jTreglas = new JTextArea();
    jLaxioma = new JLabel();
    jTaxioma = new JTextField();
    almacenar = new JFileChooser();
    fsalida = "";
    jGenerar = new JButton();
    jSalir = new JButton();
    filter = new MyFileFilter("grm", "Archivo con Gramatica");
    nombre = "";
    extension = "";
    overwrite = false;
    jExportar = new JButton();
    fexportar = "";

    try {
      jbInit();
      // f is assigned only after jbInit returns normally; the button handlers call methods on it.
      f = frame;
    }catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //Escribir la Gramatica Regular Derecha en fichero

  public void GramaticaaFichero(PrintWriter pw , String g) {

    // The text from aFichero is URL-encoded, so it holds no line breaks and the file gets a single
    // line, which is all muestraGramatica reads.
    pw.println(g);

  }

  /**
   * FileWriter creates or truncates the file. On an IOException the user sees a dialog and the
   * unchecked AutomataException is thrown to the caller.
   */
  public void GramaticaaFichero(String fichero , String g) {
    try {
      PrintWriter pw = new PrintWriter(new FileWriter(fichero));
      GramaticaaFichero(pw, g);
      pw.close();
    }
    catch (IOException e) {
      error("No se creo el archivo con la Gramatica");
      throw new AutomataException("Error al crear el fichero "+fichero);
    }
  }


  //Funcion que genera en un String la gramatica para escribir en fichero
  public String aFichero(SortedSet sn,SortedSet st,SortedSet sr,String s){
    // Builds four lines in the order N, T, S, P, for example "N={A,B}", "T={a,b}", "S=A" and "P={"
    // with one tab-indented rule per line, then a closing "}". The first rule shares the "P={"
    // line. The sets iterate in sorted order, so the output does not depend on the order of input.
    String noterm=new String("N={");
    Iterator it=sn.iterator();
    while(it.hasNext()){
      noterm += (String)it.next() ;
      if(it.hasNext()){
        noterm +=",";
      }
    }
    noterm +="}";

    String term= new String("T={");
    Iterator iter=st.iterator();
    while(iter.hasNext()){
      term += (String)iter.next() ;
      if(iter.hasNext()){
        term +=",";
      }
    }
    term +="}";
    String reg= new String("P={");
    Iterator ite=sr.iterator();
    while(ite.hasNext()){
      Reglas r = (Reglas)ite.next();
      //Las reglas epsilon se escriben con el simbolo epsilon
      if(r.consecuente().equals("\u20ac")){
       Reglas r1 = new Reglas(r.antecedente(),"\u03b5");
       reg += "\t"+maxind1(r1.toString())+"\n";
      }//end de if
      else{
       reg += "\t"+maxind(r.toString())+"\n";
      }
    }//end de while
    reg +="}";
    String axi= new String("S="+s);
    String sol=noterm+"\n"+term+"\n"+axi+"\n"+reg+"\n";
    String res="";
    try{
      // Encoding turns line breaks into %0A and spaces into +, which gives one line. UTF-8 is
      // supported on every Java platform, so the catch is not expected to run.
      res=URLEncoder.encode(sol,"UTF-8");
    }
    catch(UnsupportedEncodingException ex){
      error("Error al codificar los datos");
      throw new AutomataException("Error al codificar los datos");
    }
    return res;
  }


  //ventana de error
  void error(String msg) {
    // The icon is loaded from error.png beside this class on the classpath.
    ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
    JOptionPane.showMessageDialog(this, msg, "ERROR", JOptionPane.ERROR_MESSAGE, buttonIcon);
  }


  public void exportGRD(PrintWriter pw, String s) {
    pw.println(s);
  }

  //Inicializacion de campos
  void inicializaCampos() {
    jTnoterm.setText("");
    jTterm.setText("");
    jTreglas.setText("");
    jTaxioma.setText("");
  }

  //Exportar a fichero
  void jExportar_actionPerformed(ActionEvent e) {
    // Points the shared chooser at the Exportar folder and turns the shared filter into an HTML
    // filter; the save handler switches both back on its next call.
    almacenar.setSelectedFile(f2);
    almacenar.setCurrentDirectory(fex);
    filter.reset();
    filter.addExtension("html");
    filter.setDescription("Documento HTML");
    almacenar.addChoosableFileFilter(filter);
    almacenar.setDialogTitle("Exportar");
    almacenar.setFileFilter(filter);

    // The grammar is built from the raw field text; the format checks of the save handler are not
    // applied here.
    g = new Gramatica(f);
    String noterminales,terminales,axioma,reglas;
    noterminales = jTnoterm.getText();
    terminales = jTterm.getText();
    axioma = jTaxioma.getText();
    reglas = jTreglas.getText();

    try {
      // Any exception from Generar, or both checks failing, becomes a dialog plus
      // AutomataException, so the file dialog never opens for a rejected grammar.
      g.Generar(noterminales,terminales,axioma,reglas);
      if(!g.verificaGRD() && !g.verificaepsilonGRD())
        throw new AutomataException("FALLO");
    }catch(Exception ex1) {
      error("Compruebe los datos, GRD mal formada");
      throw new AutomataException("Fichero incorrecto" );
    }

    // Cancelling here returns before anything is written.
    int rval = almacenar.showSaveDialog(this);
    if (rval != JFileChooser.APPROVE_OPTION) {
      return;
    }
    if (rval == JFileChooser.APPROVE_OPTION) {
      try {

        fexportar = almacenar.getSelectedFile().getAbsolutePath();
        extension = ".html";
        // comprueba gets the path and the ".html" suffix; a true result starts the loop below,
        // which repeats until the user overwrites, picks a free name or cancels.
        File ff = new File(fexportar);
        //Hacemos llamada a la funcion comprueba
        overwrite = f.comprueba(ff, fexportar, extension);
        //El archivo esta usado por lo cual volveremos a seleccionarlo
        while(overwrite) {
          int sb = f.sobreescribe();
          //Boton de no sobreescribir cancelar
          if(sb == 0) {
            // Keeps the chosen name without its ".html", which is always appended further down.
            fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;
            break;
          }
          // Any answer other than 0 reopens the dialog. Cancelling it ends the export with nothing
          // written, and an exception while rechecking is ignored, so the loop asks again.
          int rval2 =  almacenar.showSaveDialog(this);
          if(rval2 != JFileChooser.APPROVE_OPTION) {
            return;
          }
          try {
            fexportar = almacenar.getSelectedFile().getAbsolutePath();
            ff = new File(fexportar);
            overwrite = f.comprueba(ff,fexportar,extension);
          }
          catch(Exception ex) {
          }
        }
        // A free name also loses any ".html" suffix, so both exits of the loop reach the append
        // below with a bare name.
        if(!overwrite)
          fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
      }
      catch(Exception ex) {}
    }



    // Example: a chosen "notas.html" or "notas" both end up as "notas.html".
    fexportar=fexportar+".html";

    // porPantalla gives the grammar as display text and f.toHTML converts it; the pre block keeps
    // its line breaks when a browser shows it.
    String salida = g.porPantalla();

    salida = f.toHTML(salida);

    salida = "<body><pre><p>"+salida+"</p></pre></body>";
    try {
      // A write failure throws AutomataException without the error dialog that the save path
      // shows.
      PrintWriter pw = new PrintWriter(new FileWriter(fexportar));
      exportGRD(pw, salida);
      pw.close();
    }
    catch(IOException eio) {
      throw new AutomataException("Error al Guardar los datos");
    }
  }

  //Generar
  void jGenerar_actionPerformed(ActionEvent e) {
    // Sorted sets drop duplicates, so "A,A" yields one non-terminal. The rule set needs Reglas
    // instances that can be compared with each other, as TreeSet requires.
    SortedSet noter=new TreeSet();
    SortedSet sterm=new TreeSet();
    SortedSet sreg =new TreeSet();
    // Set once some rule has the axiom as its antecedent; without such a rule the grammar is
    // rejected before saving.
    boolean correcta;

    //Para el campo de No Terminales
    String noterm="";
    noterm=jTnoterm.getText();


    correcta=false;

    if(noterm.equals("")){
      error("El campo de No Terminales esta vacio");
      throw new AutomataException("El campo de No Terminales esta vacio");
    }

    // Tokens are split on commas only: empty tokens are skipped and spaces are kept, so " B" fails
    // the format checks. A field holding only commas yields no non-terminals and is then rejected
    // by the axiom check.
    StringTokenizer st=new StringTokenizer(noterm,",");
    while(st.hasMoreTokens()){
      String aux=st.nextToken();
      // Accepted forms are one uppercase letter A-Z (codes 65-90), or such a letter followed by
      // one digit 0-9 (codes 48-57). For example, A and A1 pass, while AB, a and A12 are rejected.
      if(aux.length()>2){
        error("No Terminal no valido: "+aux);
        throw new AutomataException("Error en el formato del No Terminal "+aux);
      }

      else{
        if(aux.length()==2){
          char c=aux.charAt(1);
          if(c>=48 && c<=57){
            char p=aux.charAt(0);
            if(p>=65 && p<=90){
              noter.add(aux);
            }
            else{
              error("No Terminal no valido: "+aux);
              throw new AutomataException("Error en el formato del No Terminal "+aux);
            }

          }
          else{
            error("No Terminal no valido: "+aux);
            throw new AutomataException("Error en el formato del No Terminal "+aux);
          }

        }
        else{
          char p=aux.charAt(0);
          if(p>=65 && p<=90){
            noter.add(aux);
          }
          else{
            error("No Terminal no valido: "+aux);
            throw new AutomataException("Error en el formato del No Terminal "+aux);
          }
        }
      }
    }

    //Para el campo de Terminales
    String term="";
    term=jTterm.getText();
    if(term.equals("")){
      error("El campo de Terminales esta vacio");
      throw new AutomataException("El campo de Terminales esta vacio");
    }
    StringTokenizer stt=new StringTokenizer(term,",");
    while(stt.hasMoreTokens()){
      String auxt=stt.nextToken();
      // A terminal is a single lowercase letter a-z (codes 97-122) or a single digit. For example,
      // b and 7 pass, while B and ab fail.
      if(auxt.length()>1){
        error("Terminal no valido: "+auxt);
        throw new AutomataException("Error en el formato del Terminal "+auxt);
      }
      else{
        char c=auxt.charAt(0);
        if((c>=97 && c<=122) || (c>=48 && c<=57)){
          sterm.add(auxt);
        }
        else{
          error("Terminal no valido: "+auxt);
          throw new AutomataException("Error en el formato del Terminal "+auxt);
        }
      }

    }

    //Para el Axioma
    String ax="";
    ax=jTaxioma.getText();
    if(ax.equals("")){
      error("El campo del Axioma esta vacio");
      throw new AutomataException("El campo del Axioma esta vacio");
    }
    // The axiom must match a declared non-terminal exactly; for example, S passes only if S was
    // listed.
    if(!noter.contains(ax)){
      error("El Axioma debe ser un No Terminal: "+ax);
      throw new AutomataException("Error en el formato del Axioma "+ax);
    }

    //Para las Reglas
    String reg="";
    reg=jTreglas.getText();
    if(reg.equals("")){
      error("El campo de Reglas esta vacio");
      throw new AutomataException("El campo de Reglas esta vacio");
    }

    // Rules are split on line breaks; blank lines yield no token and are skipped.
    StringTokenizer str=new StringTokenizer(reg,"\n");
    while(str.hasMoreTokens()){
      String auxr=str.nextToken();

      // The delimiters are the characters (, -, > and ), not the string "->", so "A->Ba" yields A
      // and Ba, and any tokens after the second are ignored. A line made only of these characters
      // has no token, and nextToken throws NoSuchElementException.
      StringTokenizer str1=new StringTokenizer(auxr,"(->)");
      String ant=str1.nextToken();
      if(!noter.contains(ant)){
        error("Error de formato, Regla: "+auxr);
        throw new AutomataException("Error: El termino "+ant+" no es un No Terminal valido");
      }
      if(ant.equals(ax)){
        correcta=true;
      }
      // A line without a second token, such as "A", gets an empty consequent and is rejected.
      String con=str1.hasMoreTokens() ? str1.nextToken() : "";
      if(con.length()==0){
        error("Error de formato, Regla: "+auxr);
        throw new AutomataException("Error de formato");
      }
      // Consequent length picks the rule shape. Length 1 is a terminal or an empty symbol, length
      // 2 is a non-terminal then a terminal, and length 3 is a two-character non-terminal then a
      // terminal.
      if(con.length()>3){
        error("Error de formato, Regla: "+auxr);
        throw new AutomataException("Error: No es una GRD");
      }
      // For example, "Ba" with B and a declared gives Reglas(A,B,a), while "aB" fails because "a"
      // is not a non-terminal.
      if(con.length()==2){
        String c1=con.substring(0,1);
        String c2=con.substring(1);

        if(!noter.contains(c1)){
          Reglas rexc= new Reglas(ant,c1,c2);
          error("Error de formato, Regla: "+auxr);
          throw new AutomataException("Error: "+rexc.toString()+" No es una GRD");
        }
        if(!sterm.contains(c2)){
          Reglas rexc= new Reglas(ant,c1,c2);
          error("Error de formato, Regla: "+auxr);
          throw new AutomataException("Error: "+rexc.toString()+" No es una GRD");
        }
        sreg.add(new Reglas(ant,c1,c2));
      }
      else{
        // For example, "B1a" splits into the non-terminal B1 and the terminal a.
        if(con.length()==3){
        String c1=con.substring(0,2);
        String c2=con.substring(2);

        if(!noter.contains(c1)){
          Reglas rexc= new Reglas(ant,c1,c2);
          error("Error de formato, Regla: "+auxr);
          throw new AutomataException("Error: "+rexc.toString()+" No es una GRD");
        }
        if(!sterm.contains(c2)){
          Reglas rexc= new Reglas(ant,c1,c2);
          error("Error de formato, Regla: "+auxr);
          throw new AutomataException("Error: "+rexc.toString()+" No es una GRD");
        }
        sreg.add(new Reglas(ant,c1,c2));
        }
        else{
          // A single character must be a declared terminal or one of the empty symbols € or ε,
          // stored as typed. A lone one-letter non-terminal such as "B" is rejected here.
          if(sterm.contains(con) || con.equals("\u20ac") ||con.equals("\u03b5")){
            sreg.add(new Reglas(ant,con));
          }
          else{
            Reglas rexc= new Reglas(ant,con);
            error("Error de formato, Regla: "+auxr);
            throw new AutomataException("Error: "+rexc.toString()+" No es una GRD");
          }
        }
      }
    }

    if(!correcta){
      error("Gramatica imposible de generar con este conjunto de Reglas\n"+reg);
      throw new AutomataException("Error Gramatica imposible de generar con ese conjunto de Reglas");
    }


    // Only a fully validated grammar gets this far. The shared chooser and filter are switched
    // back to grammar files in the Nuevos Ejemplos folder, undoing any export setup.
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gram\u00e1tica");
    almacenar.setDialogTitle("Almacenar");
    almacenar.setSelectedFile(f2);
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);

    // Cancelling the first dialog writes nothing and shows no message.
    int rval = almacenar.showSaveDialog(this);
    if (rval == JFileChooser.APPROVE_OPTION) {
      try {
        fsalida = almacenar.getSelectedFile().getAbsolutePath();
        extension = "_grdr.grm";
        File ff = new File(fsalida);
        // comprueba receives the "_grdr.grm" suffix; true means the chosen file is in use, and the
        // user is asked to overwrite it or choose again.
        overwrite = f.comprueba(ff,fsalida,extension);

        while(overwrite) {

          int sb = f.sobreescribe();
          //Boton de no sobreescribir cancelar
          if(sb == 0) {
            // The user chose to overwrite. Only a missing suffix is added, so "g" and "g_grdr.grm"
            // both become "g_grdr.grm". overwrite stays true, so the extension is not appended a
            // second time below.
            fsalida = fsalida.endsWith(extension) ? fsalida : fsalida + extension;

            break;
          }
          int returnval =  almacenar.showSaveDialog(this);
          if(returnval != JFileChooser.APPROVE_OPTION) {
            // Cancelling the second dialog writes nothing, as cancelling the first does.
            return;
          }
          try {
            fsalida = almacenar.getSelectedFile().getAbsolutePath();
            ff = new File(fsalida);
            overwrite = f.comprueba(ff,fsalida,extension);
          }
          catch(Exception ex) {
            break;
          }
        }

        if(!overwrite){
          // Adds the suffix only when it is missing: "g" becomes "g_grdr.grm", "g_grdr.grm" stays
          // as it is, and "g.grm" becomes "g.grm_grdr.grm".
          fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
        }
      }
      catch(Exception ex) {}

      // A write failure in GramaticaaFichero throws AutomataException, so the success message
      // appears only after a completed write.
      String res=aFichero(noter,sterm,sreg,ax);
   	  GramaticaaFichero(fsalida,res);

      if (correcta){
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("ok.png"));
        JOptionPane.showMessageDialog(this, "Gram\u00e1tica generada con exito", "Gramatica Generada", JOptionPane.INFORMATION_MESSAGE, buttonIcon);
      }
    }


  }

  //Boton salir
  void jSalir_actionPerformed(ActionEvent e) {
    // Shows the main window again before this one is disposed.
    f.setVisible(true);
    dispose();
  }

  //Componentes ventana
  void jbInit() throws Exception {
    // The Guardar button runs jGenerar_actionPerformed through its adapter; the Exportar and Salir
    // buttons are wired the same way.
    jLnoterm.setText("No Terminales (A,B,S,A1,...)");
    getContentPane().setLayout(xYLayout1);
    jTnoterm.setBackground(Color.white);
    jTnoterm.setBorder(BorderFactory.createLineBorder(Color.black));
    jTnoterm.setText("");
    jLterm.setText("Terminales (a,b,c,...)");
    jTterm.setBackground(Color.white);
    jTterm.setBorder(BorderFactory.createLineBorder(Color.black));
    jTterm.setText("");
    jLreg1.setText("Reglas: (Una por l\u00ednea)");
    jLreg2.setText("A->a, A->Aa, A->\u20ac, ...");
    jLaxioma.setText("Axioma (S)");
    jTaxioma.setBackground(Color.white);
    jTaxioma.setBorder(BorderFactory.createLineBorder(Color.black));
    jTaxioma.setText("");
    jTreglas.setBorder(BorderFactory.createLineBorder(Color.black));
    jTreglas.setText("");
    this.setLocale(Locale.getDefault());
    this.setResizable(false);
    this.setState(Frame.NORMAL);
    xYLayout1.setWidth(411);
    xYLayout1.setHeight(514);
    jGenerar.setActionCommand("Generar");
    jGenerar.setText("Guardar");
    jGenerar.addActionListener(new FrameGRD_jGenerar_actionAdapter(this));
    jSalir.setText("Salir");
    jSalir.addActionListener(new FrameGRD_jSalir_actionAdapter(this));
    jExportar.setText("Exportar");
    jExportar.addActionListener(new FrameGRD_jExportar_actionAdapter(this));
    this.getContentPane().add(jLnoterm, new XYConstraints(30, 21, -1, -1));
    this.getContentPane().add(jTnoterm, new XYConstraints(30, 43, 240, 24));
    this.getContentPane().add(jLterm, new XYConstraints(30, 81, -1, -1));
    this.getContentPane().add(jTterm, new XYConstraints(30, 104, 240, 24));
    this.getContentPane().add(jLreg1, new XYConstraints(30, 138, -1, -1));
    this.getContentPane().add(jLreg2, new XYConstraints(30, 153, -1, -1));
    this.getContentPane().add(jScrollPane1,  new XYConstraints(30, 175, 240, 180));
    this.getContentPane().add(jLaxioma, new XYConstraints(30, 376, -1, -1));
    jScrollPane1.getViewport().add(jTreglas, null);
    this.getContentPane().add(jTaxioma, new XYConstraints(30, 398, 240, 24));
    this.getContentPane().add(jGenerar, new XYConstraints(30, 454, 80, 22));
    this.getContentPane().add(jExportar, new XYConstraints(130, 454, 80, 22));
    this.getContentPane().add(jSalir, new XYConstraints(232, 454, 80, 22));
    // The icon path is resolved against the working directory, as are the two folders set below.
    this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));

    fich = new File("Nuevos Ejemplos");

    f2 = new File("");
    fex = new File("Exportar");
    almacenar.setSelectedFile(f2);
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);

  }


  //Traducciones de subindices a digitos
  public String maxind(String s){
    // Copies the first character unchanged, then maps each later subscript digit ₀-₉ to its ASCII
    // digit and ε to €; for example, "A₁->aB₂" becomes "A1->aB2". s needs at least one character,
    // or substring(0,1) throws.
    String res="";
    res +=s.substring(0,1);
    for(int i=1;i<s.length();i++){
      String aux=s.substring(i,i+1);
      if(aux.equals("\u2080")){
        res +="0";
      }
      else{
        if(aux.equals("\u2081")){
          res +="1";
        }
        else{
          if(aux.equals("\u2082")){
            res +="2";
          }
          else{
            if(aux.equals("\u2083")){
              res +="3";
            }
            else{
              if(aux.equals("\u2084")){
                res +="4";
              }
              else{
                if(aux.equals("\u2085")){
                  res +="5";
                }
                else{
                  if(aux.equals("\u2086")){
                    res +="6";
                  }
                  else{
                    if(aux.equals("\u2087")){
                      res +="7";
                    }
                    else{
                      if(aux.equals("\u2088")){
                       res +="8";
                      }
                      else{
                        if(aux.equals("\u2089")){
                          res +="9";
                        }
                        else{
                          if(aux.equals("\u03b5")){
                            res +="\u20ac";
                          }
                          else{
                            res +=aux;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return res;
  }

  public String maxind1(String s){
    // Uses the same digit mapping as maxind but leaves ε as it is; aFichero uses it for €-rules so
    // that they are written with ε.
    String res="";
    res +=s.substring(0,1);
    for(int i=1;i<s.length();i++){
      String aux=s.substring(i,i+1);
      if(aux.equals("\u2080")){
        res +="0";
      }
      else{
        if(aux.equals("\u2081")){
          res +="1";
        }
        else{
          if(aux.equals("\u2082")){
            res +="2";
          }
          else{
            if(aux.equals("\u2083")){
              res +="3";
            }
            else{
              if(aux.equals("\u2084")){
                res +="4";
              }
              else{
                if(aux.equals("\u2085")){
                  res +="5";
                }
                else{
                  if(aux.equals("\u2086")){
                    res +="6";
                  }
                  else{
                    if(aux.equals("\u2087")){
                      res +="7";
                    }
                    else{
                      if(aux.equals("\u2088")){
                       res +="8";
                      }
                      else{
                        if(aux.equals("\u2089")){
                          res +="9";
                        }
                        else{
                          res +=aux;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return res;
  }





//Cargar y mostrar una Gramatica leida de fichero

  public void muestraGramatica(BufferedReader br) throws IOException{
  // Reads only the first line, which holds the whole URL-encoded grammar written by
  // GramaticaaFichero; decoding restores the line breaks. The lines must come in the order N, T,
  // S, P that aFichero produces.
  String ss="";
  String linea=br.readLine();
  if(linea==null) throw new IOException("Fichero vacio");
  try{
    ss=URLDecoder.decode(linea,"UTF-8");
  }
  catch(UnsupportedEncodingException ex){
    error("Error al decodificar los datos");
    throw new AutomataException("Error al decodificar los datos");
  }
  StringTokenizer lineas=new StringTokenizer(ss,"\n");
  String linean=lineas.nextToken();
  // Splitting on space, tab, comma, =, { and } leaves the label N as the first token, which is
  // skipped; for example, "N={A,B1}" becomes "A,B1".
  StringTokenizer stn=new StringTokenizer(linean," \t,={}");
  stn.nextToken();
  String lNt="";
  while(stn.hasMoreTokens()) {
    String nt=stn.nextToken();
    lNt += maxind(nt);
    if(stn.hasMoreTokens()) {
      lNt +=",";
    }
  }

  // The terminal line is read the same way, so "T={a,b}" becomes "a,b".
  String lineat=lineas.nextToken();
  StringTokenizer stt=new StringTokenizer(lineat," \t,={}");
  stt.nextToken();
  String lT="";
  while(stt.hasMoreTokens()) {
    String tm=stt.nextToken();
    lT += maxind(tm);
    if(stt.hasMoreTokens()) {
      lT +=",";
    }
  }

  String lineax=lineas.nextToken();
  StringTokenizer stx=new StringTokenizer(lineax," \t,={}");
  stx.nextToken();
  // From "S=A" the second token, A, is the axiom.
  String lX=stx.nextToken();

  String linear=lineas.nextToken();
  StringTokenizer str=new StringTokenizer(linear," \t,={}");
  str.nextToken();
  // The first rule sits on the "P={" line, so it is the second token there; a P line with no rule
  // has no such token, and nextToken throws.
  String lR=maxind(str.nextToken())+"\n";

  linear=lineas.nextToken();
      
  if(linear!=null){
    // The loop ends at the line holding only "}", which aFichero writes last; lineas.nextToken
    // throws rather than returning null if the lines run out first.
    while(linear!=null && !linear.equals("}")) {

      StringTokenizer strg1=new StringTokenizer(linear,"\t");
      String reg=strg1.nextToken();
      // The tab splitter drops the indentation, and maxind turns ε back into €, the form the rule
      // field accepts.
      lR +=maxind(reg)+"\n";

      linear=lineas.nextToken();
    }
  }

  // The parsed text is checked as a Gramatica before any field changes, so a rejected file leaves
  // the fields as they were. The AutomataException passes through the String overload, which
  // catches only IOException.
  g = new Gramatica(f);
  try {
    g.Generar(lNt,lT,lX,lR);
    if(!g.verificaGRD() && !g.verificaepsilonGRD())
      throw new AutomataException("FALLO");
  }catch(Exception ex1) {
    error("El fichero elegido no contiene una GRD\nElija un fichero con una GRD");
    throw new AutomataException("Fichero incorrecto"+ex1.getMessage());
  }

  jTnoterm.setText(lNt);
  jTnoterm.setEditable(true);
  jTterm.setText(lT);
  jTterm.setEditable(true);
  jTreglas.setText(lR);
  jTreglas.setEditable(true);
  // The axiom field shows the axiom after maxind, with any subscript digits mapped to plain
  // digits.
  jTaxioma.setText(maxind(lX));
  jTaxioma.setEnabled(true);


  }


  /**
   * An IOException while opening or reading the file is reported to the user. The fields keep their
   * previous contents.
   */
  public void muestraGramatica(String fichero){
    try {
      // The reader is closed in the finally block, whatever muestraGramatica(br) throws.
      BufferedReader br=new BufferedReader(new FileReader(fichero));
      try {
        muestraGramatica(br);
      } finally {
        br.close();
      }
    }
    catch(IOException e){
      error("Error al leer el fichero con la Gramatica");
    }
  }
}
