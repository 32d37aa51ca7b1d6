/*
 * Lets a user type a grammar (non-terminals, terminals, axiom and one rule per line), check it,
 * save it, load it back or export it as HTML. The Guardar handler checks each field in turn and
 * stops at the first bad one with an error dialog and an AutomataException. After that, aFichero
 * turns the sorted sets into a four-part text that is URL-encoded onto a single line, and
 * GramaticaaFichero writes it. muestraGramatica reverses this: it decodes a file's first line and
 * rebuilds the field texts, and it fills the fields only after a Gramatica built from them passes
 * verificaGLI. The save, export and load handlers share one file chooser, its filter and the
 * extension and overwrite fields, and each handler reconfigures them before use.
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
import javax.swing.SwingConstants;

public class FrameGLI extends JFrame {
  /**
   * Parent frame; it supplies the overwrite check, the overwrite prompt and the HTML conversion,
   * and it is shown again when this window closes.
   */
  FramePrincipal f;
  /**
   * Starting points for the chooser, set in jbInit relative to the working directory: fich for
   * saving, fex for exporting, and f1 an empty path used as the preselected file.
   */
  File fich,f1,fex;
  Gramatica g;
  XYLayout xYLayout1 = new XYLayout();
  JTextField jTnoterm = new JTextField();
  JLabel jLnoterm = new JLabel();
  JLabel jLreg1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLterm = new JLabel();
  JTextArea jTreglas = new JTextArea();
  JButton jBgenerar = new JButton();
  JLabel jLreg2 = new JLabel();
  JTextField jTaxioma = new JTextField();
  JTextField jTterm = new JTextField();
  JLabel jLaxioma = new JLabel();
  XYLayout xYLayout2 = new XYLayout();
  JButton jBsalir = new JButton();
  /**
   * A single chooser serves every dialog, so each handler sets its own title, folder and filter
   * before showing it.
   */
  JFileChooser almacenar= new JFileChooser();
  String fsalida="",nombre="";
  /**
   * Shared filter that each handler resets and refills with its own extension and description
   * before opening the chooser.
   */
  MyFileFilter filter=new MyFileFilter("grm", "Archivo con Gramatica");
  /**
   * Set by the save and export handlers to the suffix they enforce, with overwrite holding what
   * comprueba reported for the chosen path.
   */
  String extension="";
  boolean overwrite=false;
  JButton jExportar = new JButton();
  String fexportar="";

  /**
   * The parent is stored only after jbInit returns; the listeners wired there use f only when
   * their buttons are pressed.
   */
  public FrameGLI(FramePrincipal frame) {
    try {
      jbInit();
      f=frame;
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Writes the encoded grammar as one line; the caller owns and closes the writer.
   */
  public void GramaticaaFichero (PrintWriter pw,String g) {
    pw.println(g);
  }
  
  /**
   * FileWriter replaces any existing content; an IOException shows a dialog and then throws
   * AutomataException, so the caller never reaches its success message.
   */
  public void GramaticaaFichero (String fichero,String g) {
    try {
      PrintWriter pw = new PrintWriter(new FileWriter(fichero));
      GramaticaaFichero(pw,g);
      pw.close();
    } catch (IOException e) {
      error("No se creo el archivo con la Gramatica");
      throw new AutomataException ("Error al crear el fichero "+fichero);
    }
  }
  
  /**
   * Builds "N={...}", "T={...}", "S=axiom" and "P={" followed by one tab-indented rule per line
   * and a closing "}", then URL-encodes the whole text so its newlines and tabs become escapes and
   * it fits on one line. Sorted sets iterate in ascending order, so non-terminals {B,A} with
   * terminal {a} give "N={A,B}" and "T={a}".
   */
  public String aFichero(SortedSet sn,SortedSet st,SortedSet sr,String s){
    String noterm = new String("N={");
    String sol="";
    for(Iterator it=sn.iterator(); it.hasNext(); ){
      noterm=noterm+( (String) it.next());
      if(it.hasNext()){noterm=noterm+ ",";}
    }
    noterm=noterm+"}";
    String term = new String("T={");
    for(Iterator iter=st.iterator(); iter.hasNext(); ){
      term=term+((String)iter.next());
      if(iter.hasNext()){term= term+",";}
    }
    term=term+"}";
    String reg = new String("P={");
    for(Iterator ite=sr.iterator(); ite.hasNext(); ){
      Reglas r = (Reglas) ite.next();
      if(r.consecuente().equals("\u20ac")){
        Reglas r1 = new Reglas(r.antecedente(), "\u03b5");
        reg=reg+"\t"+maxind1(r1.toString())+"\n";
      } else{
        reg=reg+"\t"+maxind(r.toString())+"\n";
      }
    }
    reg = reg+"}";
    String axi=new String("S="+s);
    sol=noterm+"\n"+term+"\n"+axi+"\n"+reg+"\n";
    String res="";
    try {
      // UTF-8 is a charset every JVM must support, so the catch only satisfies the checked
      // exception.
      res=URLEncoder.encode(sol,"UTF-8");
      return res;
    } catch (UnsupportedEncodingException ex) {
      error("Error al codificar los datos");
      throw new AutomataException("Error al codificar los datos");
    }
  }
  
  /**
   * Shows a modal dialog with the error.png resource found beside this class; callers throw right
   * after it, which stops the current handler.
   */
  void error(String msg){
    ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
    JOptionPane.showMessageDialog(this,msg,"ERROR",JOptionPane.ERROR_MESSAGE, buttonIcon);
  }
  
  public void exportGLI(PrintWriter pw,String s){
    pw.println(s);
  }

  /**
   * Clears all four fields so that values from a previous grammar cannot mix with the one being
   * loaded.
   */
  void inicializaCampos() {
    jTnoterm.setText("");
    jTterm.setText("");
    jTreglas.setText("");
    jTaxioma.setText("");
  }

  /**
   * Validates non-terminals, terminals, axiom and rules in that order before asking for a path.
   * Any failure shows a dialog and throws AutomataException, so nothing is written unless every
   * check passes.
   */
  void jBgenerar_actionPerformed(ActionEvent e) {
    SortedSet noter= new TreeSet();
    SortedSet sterm = new TreeSet();
    SortedSet sreg = new TreeSet();
    boolean correcta=false;
    
    String noterm="";
    noterm=jTnoterm.getText();
    if (noterm.equals("")){
      error("El campo de No Terminales esta vacio");
      throw new AutomataException ("El campo de No Terminales esta vacio");
    }
    // Each comma-separated non-terminal must be one capital letter, or one capital letter followed
    // by one digit: "A" and "A1" pass, while "a", "AB" and "A12" fail. Spaces are kept, so "A, B"
    // fails on " B".
    StringTokenizer st= new StringTokenizer(noterm,",");
    while (st.hasMoreTokens()){
      String aux=st.nextToken();
      if(aux.length()>2){
        error("No Terminal no valido: "+aux);
        throw new AutomataException ("Error en el formato del No Terminal "+aux);
      } else if (aux.length()==2){
        char c= aux.charAt(1);
        if ((c>='0') && (c<='9')){
          char p = aux.charAt(0);
          if ((p>='A') && (p<='Z')){
            noter.add(aux);
          }else{
            error("No Terminal no valido: "+aux);
            throw new AutomataException ("Error en el formato del No Terminal "+aux);
          }
        }else{
          error("No Terminal no valido: "+aux);
          throw new AutomataException ("Error en el formato del No Terminal "+aux);
        }
      }else{
        char p = aux.charAt(0);
        if ((p>='A') && (p<='Z')){
          noter.add(aux);
        }
        else{
          error("No Terminal no valido: "+aux);
          throw new AutomataException ("Error en el formato del No Terminal "+aux);
        }
      }
    }
    
    String term="";
    term=jTterm.getText();
    
    if (term.equals("")){
      error("El campo de Terminales esta vacio");
      throw new AutomataException ("El campo de Terminales esta vacio");
    }
    // Each terminal must be exactly one lowercase letter from a to z, so "ab" and "A" are refused.
    StringTokenizer stt= new StringTokenizer(term,",");
    while (stt.hasMoreTokens()){
      String auxt=stt.nextToken();
      if (auxt.length()>1){
        error("Terminal no valido: "+auxt);
        throw new AutomataException ("Error en el formato del Terminal "+auxt);
      }else{
        char c= auxt.charAt(0);
        if ((c>='a') && (c<='z')){
          sterm.add(auxt);
        }
        else{
          error("Terminal no valido: "+auxt);
          throw new AutomataException ("Error en el formato del Terminal "+auxt);
        }
      }
    }
    
    String ax="";
    ax=jTaxioma.getText();
    
    if (ax.equals("")){
      error("El campo del Axioma esta vacio");
      throw new AutomataException ("El campo del Axioma esta vacio");
    }
    
    // The axiom must match a listed non-terminal exactly; for example "S" is accepted only if S
    // appears in the non-terminal field.
    if(!noter.contains(ax)){
      error("El Axioma debe ser un No Terminal: "+ax);
      throw new AutomataException ("Error en el formato del Axioma "+ax);
    }
    
    String reg="";
    reg=jTreglas.getText();
    
    if (reg.equals("")){
      error("El campo de Reglas esta vacio");
      throw new AutomataException ("El campo de Reglas esta vacio");
    }
    // Rules are split on newlines, and empty lines are skipped. Each rule is then split on the
    // characters (, -, > and ), so "A->aB" yields antecedent "A" and consequent "aB".
    StringTokenizer str= new StringTokenizer(reg,"\n");
    while (str.hasMoreTokens()){
      String auxr=str.nextToken();
      StringTokenizer str1= new StringTokenizer(auxr,"(->)");
      String ant=str1.nextToken();
      if (!noter.contains(ant)){
        error("El termino "+ant+" no es un No Terminal");
        throw new AutomataException ("Error: El termino "+ant+" no es un No Terminal valido");
      }
      // correcta records that at least one rule starts from the axiom; if no rule does, the
      // grammar is refused after the loop.
      if(ant.equals(ax)){
        correcta=true;
      }
      String con=str1.hasMoreTokens() ? str1.nextToken() : "";
      if (con.length()==0) {
        error("Error de formato, Regla: "+auxr);
        throw new AutomataException ("Error de formato, GLI"+auxr);
      }
      else if (con.length()==1){
        if ((!sterm.contains(con))&&(!noter.contains(con))){
          error("Error de formato, Regla: "+auxr);
          throw new AutomataException ("Error de formato, GLI"+auxr);
        }
        else{sreg.add(new Reglas(ant,con));}
      }
      else if (con.length()>1){
        int i=0;
        while (i<con.length()-1){
          String strx=con.substring(i,i+1);
          if (sterm.contains(strx)){
          i++;
          }
          else{
            String nstr=con.substring(i);
            if (!noter.contains(nstr)){
              error("Error de formato, Regla: "+auxr);
              throw new AutomataException ("Error de formato, GLI"+auxr);
            }
            else{sreg.add(new Reglas(ant,con));break;}
          }
        }
        // Reached when every character before the last is a terminal; the last one may be a
        // terminal or a one-letter non-terminal, so "ab" and "aB" both pass. A break in the loop
        // leaves i below this value, so this check does not run again after it.
        if (i==con.length()-1){
          String st1=con.substring(i);
          if ((!sterm.contains(st1))&&(!noter.contains(st1))){
            error("Error de formato, Regla: "+auxr);
            throw new AutomataException ("Error de formato, GLI"+auxr);
          }
          else{sreg.add(new Reglas(ant,con));}
        }
      }
    }
    if(!correcta){
      error("Gramatica imposible de generar con este conjunto de Reglas\n"+reg);
      throw new AutomataException ("Error Gramatica imposible de generar con ese conjunto de Reglas");
    }
    
    // Prepares the chooser for .grm files in the default save folder.
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gram\u00e1tica");
    almacenar.setDialogTitle("Almacenar");
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
    int rval = almacenar.showSaveDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
        fsalida=almacenar.getSelectedFile().getAbsolutePath();
        // Sets "_gli.grm" as the suffix for the saved name; comprueba decides whether the chosen
        // path needs an overwrite confirmation.
        extension="_gli.grm";
        File ff= new File(fsalida);
        overwrite=f.comprueba(ff, fsalida, extension);
        // Repeats until the user confirms overwriting or picks a path that needs no confirmation;
        // answering anything but yes reopens the save dialog.
        while(overwrite){
          int choice=f.sobreescribe();
          if(choice==JOptionPane.YES_OPTION){
            // Only a missing suffix is added, e.g. "/home/ej" becomes "/home/ej" + "_gli.grm".
            fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            break;
          }else{
            int returnval=almacenar.showSaveDialog(this);
            if(returnval==JFileChooser.APPROVE_OPTION){
              try{
                fsalida=almacenar.getSelectedFile().getAbsolutePath();
                ff= new File(fsalida);
                overwrite=f.comprueba(ff, fsalida, extension);
              }catch (Exception ex){
                // If reading the new choice throws, the loop ends and keeps the last path and
                // overwrite flag.
                break;
              }
            }else{
              // Cancelling the second dialog writes nothing, as cancelling the first does.
              return;
            }
          }
        }
        // When no confirmation was needed, only a missing suffix is added; for example "g1"
        // becomes "g1_gli.grm".
        if(!overwrite){ fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension; }
      }catch (Exception ex){}
      String res=aFichero(noter,sterm,sreg,ax);
      GramaticaaFichero(fsalida, res);
      // correcta is true here because a false value threw above, so the success dialog follows
      // each write that completes.
      if(correcta){
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("ok.png"));
        JOptionPane.showMessageDialog(this,"Gram\u00e1tica generada con exito","Gramatica Generada" ,JOptionPane.INFORMATION_MESSAGE, buttonIcon);
      }
    }
  }

  /**
   * Shows the parent frame again and releases this window.
   */
  void jBsalir_actionPerformed(ActionEvent e) {
    f.setVisible(true);
    this.dispose();
  }
  
  /**
   * Exports the grammar currently typed in the fields, not a saved file, as an HTML page.
   */
  void jExportar_actionPerformed(ActionEvent e){
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fex);
    filter.reset();
    filter.addExtension("html");
    filter.setDescription("Documento HTML");
    almacenar.addChoosableFileFilter(filter);
    almacenar.setDialogTitle("Exportar");
    almacenar.setFileFilter(filter);
    g= new Gramatica(f);
    String noterminales=jTnoterm.getText();
    String terminales=jTterm.getText();
    String axioma=jTaxioma.getText();
    String reglas=jTreglas.getText();
    // Gramatica parses the fields before any dialog opens, so a malformed grammar is reported
    // without asking for a path.
    try{
      g.Generar(noterminales,terminales,axioma,reglas);
    }catch (Exception failure){
      error("Compruebe los datos, GLI mal formada");
      throw new AutomataException("Fichero incorrecto");
    }
    int rval = almacenar.showSaveDialog(this);
    // Cancelling the dialog ends the export without writing anything.
    if (rval != JFileChooser.APPROVE_OPTION) return;
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
        fexportar=almacenar.getSelectedFile().getAbsolutePath();
        extension=".html";
        File ff= new File(fexportar);
        overwrite=f.comprueba(ff, fexportar, extension);
        // Same confirmation loop as in the save handler, but here the ".html" suffix is stripped
        // rather than added.
        while(overwrite){
          int choice=f.sobreescribe();
          if(choice==JOptionPane.YES_OPTION){
            // Keeps the chosen name without its ".html"; ".html" is appended after the dialog.
            fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
            break;
          }else{
            int retval=almacenar.showSaveDialog(this);
            if(retval==JFileChooser.APPROVE_OPTION){
              try{
                fexportar=almacenar.getSelectedFile().getAbsolutePath();
                ff= new File(fexportar);
                overwrite=f.comprueba(ff, fexportar, extension);
              }catch (Exception ex){}
            }else{
              return;
            }
          }
        }
        // Without a confirmation, a trailing ".html" is also stripped so that the append below
        // yields a single suffix: "out.html" and "out" both end as "out.html".
        if(!overwrite){fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;}
      }catch (Exception ex){}
    }
    fexportar=fexportar+".html";
    // The display text from Gramatica goes through toHTML and is wrapped in pre, so its line
    // breaks and indentation survive in the page.
    String salida=g.porPantalla();
    salida=f.toHTML(salida);
    salida="<body><pre><p>"+salida+"</p></pre></body>";
    try {
      PrintWriter pw = new PrintWriter(new FileWriter(fexportar));
      exportGLI(pw,salida);
      pw.close();
    } catch (IOException eio) {
      // A write failure here throws AutomataException without showing an error dialog.
      throw new AutomataException("Error al Guardar los datos");
    }
  }

  /**
   * Loads a saved grammar into the fields for editing; the chooser always opens in the "Nuevos
   * Ejemplos" folder.
   */
  void jModificar_actionPerformed(ActionEvent e) {
    File fm= new File("Nuevos Ejemplos");
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gram\u00e1tica");
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fm);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
    almacenar.setDialogTitle("Modificar");
    int rval = almacenar.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      inicializaCampos();
      try{
        // If reading the selection throws, nombre keeps the path from the previous load.
        nombre=almacenar.getSelectedFile().getAbsolutePath();
      }catch(Exception ex){
      }
      muestraGramatica(nombre);
    }
  }

  /**
   * Places every component at fixed coordinates with XYLayout on a non-resizable window and wires
   * the three buttons to their adapters. It also sets the chooser's starting folder and the .grm
   * filter. The window icon is read from a path relative to the working directory.
   */
  void jbInit() throws Exception {
    jBsalir.setText("Salir");
    jBsalir.addActionListener(new FrameGLI_jBsalir_actionAdapter(this));
    xYLayout2.setWidth(300);
    xYLayout2.setHeight(300);
    jLaxioma.setText("Axioma (S)");
    jTterm.setBackground(Color.white);
    jTterm.setBorder(BorderFactory.createLineBorder(Color.black));
    jTterm.setText("");
    jTaxioma.setBackground(Color.white);
    jTaxioma.setBorder(BorderFactory.createLineBorder(Color.black));
    jTaxioma.setText("");
    jLreg2.setText("A->a ,  A->aA, A->aaA, ...");
    jBgenerar.setHorizontalTextPosition(SwingConstants.CENTER);
    jBgenerar.setText("Guardar");
    jBgenerar.addActionListener(new FrameGLI_jBgenerar_actionAdapter(this));
    jTreglas.setBorder(BorderFactory.createLineBorder(Color.black));
    jTreglas.setText("");
    jLterm.setText("Terminales (a,b,c,...)");
    jLreg1.setText("Reglas: (Una por l\u00ednea)");
    jLnoterm.setText("No Terminales (A,B,S,A1,...)");
    jTnoterm.setText("");
    jTnoterm.setBorder(BorderFactory.createLineBorder(Color.black));
    jTnoterm.setBackground(Color.white);
    getContentPane().setLayout(xYLayout1);
    xYLayout1.setWidth(411);
    xYLayout1.setHeight(514);
    setResizable(false);
    jExportar.setText("Exportar");
    jExportar.addActionListener(new FrameGLI_jExportar_actionAdapter(this));
    getContentPane().add(jTnoterm, new XYConstraints(30, 43, 240,24));
    getContentPane().add(jLnoterm, new XYConstraints(30, 21, -1, -1));
    getContentPane().add(jLreg1, new XYConstraints(30, 138, -1, -1));
    getContentPane().add(jScrollPane1,  new XYConstraints(30, 175, 240, 180));
    jScrollPane1.getViewport().add(jTreglas, null);
    getContentPane().add(jLterm,  new XYConstraints(30, 81, -1, -1));
    getContentPane().add(jBgenerar,  new XYConstraints(30, 454, 80, 22));
    getContentPane().add(jLreg2,  new XYConstraints(30, 153, -1, -1));
    getContentPane().add(jTaxioma,  new XYConstraints(30, 398, 240, 24));
    getContentPane().add(jTterm,  new XYConstraints(30, 104, 240, 24));
    getContentPane().add(jLaxioma,  new XYConstraints(30, 376, -1, -1));
    getContentPane().add(jBsalir,  new XYConstraints(232, 454, 80, 22));
    getContentPane().add(jExportar,  new XYConstraints(130, 454, 80, 22));
    this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
    fich= new File("Nuevos Ejemplos");
    f1= new File("");
    fex= new File("Exportar");
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
  }
  
  // Replaces subscript digits with plain digits
  public String maxind (String s) {
    String aux="";
    String res="";
    res=res+s.substring(0,1);
    for(int i=1;i<s.length();i++){
      aux=s.substring(i,i+1);
      if(aux.equals("\u2080")){res=res+"0";}
      else if(aux.equals("\u2081")){res=res+"1";}
      else if(aux.equals("\u2082")){res=res+"2";}
      else if(aux.equals("\u2083")){res=res+"3";}
      else if(aux.equals("\u2084")){res=res+"4";}
      else if(aux.equals("\u2085")){res=res+"5";}
      else if(aux.equals("\u2086")){res=res+"6";}
      else if(aux.equals("\u2087")){res=res+"7";}
      else if(aux.equals("\u2088")){res=res+"8";}
      else if(aux.equals("\u2089")){res=res+"9";}
      else{res=res+aux;}
    }
    return res;
  }
  
  // Replaces subscript digits with plain digits
  public String maxind1 (String s) {
    String aux="";
    String res="";
    res=res+s.substring(0,1);
    for(int i=1;i<s.length();i++){
      aux=s.substring(i,i+1);
      if(aux.equals("\u2080")){res=res+"0";}
      else if(aux.equals("\u2081")){res=res+"1";}
      else if(aux.equals("\u2082")){res=res+"2";}
      else if(aux.equals("\u2083")){res=res+"3";}
      else if(aux.equals("\u2084")){res=res+"4";}
      else if(aux.equals("\u2085")){res=res+"5";}
      else if(aux.equals("\u2086")){res=res+"6";}
      else if(aux.equals("\u2087")){res=res+"7";}
      else if(aux.equals("\u2088")){res=res+"8";}
      else if(aux.equals("\u2089")){res=res+"9";}
      else{res=res+aux;}
    }
    return res;
  }
  
  /**
   * Reverses aFichero: only the file's first line is read and URL-decoded, and its decoded lines
   * must come in the order N, T, S, P. A file with no first line fails with an IOException.
   */
  public void muestraGramatica(BufferedReader br)throws IOException{
    String ss="";
    String linea=br.readLine();
    if(linea==null) throw new IOException("Fichero vacio");
    try{
      ss=URLDecoder.decode(linea,"UTF-8");
    }catch(UnsupportedEncodingException ex){
      error("Error al decodificar los datos");
      throw new AutomataException("Error al decodificar los datos");
    }
    StringTokenizer lineas= new StringTokenizer(ss,"\n");
    String linean = lineas.nextToken();
    // Splitting on space, tab, comma, "=", "{" and "}" leaves the label "N" as the first token,
    // which is skipped; the names are then rejoined with commas, so "N={A,B}" gives "A,B".
    StringTokenizer stn= new StringTokenizer(linean," \t"+",={}");
    stn.nextToken();
    String lNt="";
    while(stn.hasMoreTokens()){
      String nt=stn.nextToken();
      lNt=lNt+maxind(nt);
      if(stn.hasMoreTokens()){lNt=lNt+",";}
    }
    String lineat = lineas.nextToken();
    StringTokenizer stt= new StringTokenizer(lineat," \t"+",={}");
    stt.nextToken();
    String lT="";
    while(stt.hasMoreTokens()){
      String tm=stt.nextToken();
      lT=lT+maxind(tm);
      if(stt.hasMoreTokens()){lT=lT+",";}
    }
    String lineax = lineas.nextToken();
    StringTokenizer stx = new StringTokenizer(lineax," \t"+",={}");
    stx.nextToken();
    // The axiom is the single token after the "S" label.
    String lX=stx.nextToken();
    String linear = lineas.nextToken();
    StringTokenizer str= new StringTokenizer(linear," \t"+",={}");
    str.nextToken();
    // The first rule shares its line with "P={" after a tab; each following line holds one
    // tab-indented rule, up to the closing "}".
    String lR=maxind(str.nextToken())+"\n";
    linear = lineas.nextToken();
    while(linear!=null && !linear.equals("}")){
      // Splitting on tab drops the leading tab and keeps the rule text.
      StringTokenizer strg1= new StringTokenizer(linear,"\t");
      String reg=strg1.nextToken();
      lR=lR+maxind(reg)+"\n";
      linear = lineas.nextToken();
    }
    // The rebuilt texts must pass Gramatica and verificaGLI before any field is set, so a rejected
    // file fills none of them.
    g= new Gramatica(f);
    try{
      g.Generar(lNt,lT,lX,lR);
      if(!g.verificaGLI()){
        throw new AutomataException("FALLO");
      }
    }catch (Exception failure){
      error("El fichero elegido no contiene una GLI\nElija un fichero con una GLI");
      throw new AutomataException("Fichero incorrecto");
    }
    jTnoterm.setText(lNt);
    jTnoterm.setEditable(true);
    jTterm.setText(lT);
    jTterm.setEditable(true);
    jTreglas.setText(lR);
    jTreglas.setEditable(true);
    // The axiom is passed through maxind here, while the other three texts were already mapped as
    // they were rebuilt.
    jTaxioma.setText(maxind(lX));
    jTaxioma.setEnabled(true);
  }
  
  /**
   * Opens the file, hands it to the reader version and closes it in finally even when parsing
   * throws. Read errors become a dialog, while the AutomataException from a rejected grammar
   * passes on to the caller.
   */
  public void muestraGramatica(String fichero){
    try{
      BufferedReader br = new BufferedReader( new FileReader(fichero));
      try{
        muestraGramatica(br);
      }finally{
        br.close();
      }
    }catch (IOException e){
      error("Error al leer el fichero con la Gramatica");
    }
  }

}
