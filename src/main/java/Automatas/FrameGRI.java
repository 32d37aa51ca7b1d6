/*
 * A form for entering a grammar's non-terminals, terminals, axiom and rules, which can save it to
 * a ".grm" file, export it as HTML, or load it back from a file. Saving runs
 * jBgenerar_actionPerformed, which checks the fields into sorted sets. aFichero then turns those
 * sets into N=, T=, S= and P= text and URL-encodes it, and GramaticaaFichero writes the result.
 * Exporting and loading pass the field texts to a Gramatica object and accept them only if
 * verificaGRI or verificaepsilonGRI is true. The save and export paths share one file chooser, one
 * filter, the overwrite flag and the extension field, and each path resets them before use.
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

/**
 * Frame that owns the four input fields and three buttons; each button listener calls one of the
 * *_actionPerformed methods below.
 */
public class FrameGRI extends JFrame {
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
  XYLayout xYLayout1 = new XYLayout();
  XYLayout xYLayout2 = new XYLayout();
  /**
   * Parent frame, stored after jbInit runs. It provides comprueba, sobreescribe, toHTML and the
   * Gramatica constructor argument, and Salir makes it visible again.
   */
  FramePrincipal f;
  JButton jBsalir = new JButton();
  /**
   * Single save dialog used by both saving and exporting, so each path sets its own title,
   * directory, selected file and filter before showing it.
   */
  JFileChooser almacenar = new JFileChooser();
  String fsalida = "";
  String nombre = "";
  /**
   * Shared filter: saving and exporting each reset it and refill it with "grm" or "html".
   */
  MyFileFilter filter = new MyFileFilter("grm","Archivo con Gramatica");
  String extension = "";
  /**
   * Result of f.comprueba for the name just chosen; the save and export loops repeat while it is
   * true.
   */
  boolean overwrite = false;
  Gramatica g;
  JButton jExportar = new JButton();
  String fexportar = "";  
  /**
   * Set in jbInit: fich is the start directory for saving, fex is the start directory for
   * exporting, and f1 is an empty selected file that clears the name field of the dialog.
   */
  File fich, f1, fex;
  
  
/**
 * jbInit runs before f is assigned and inside the same try, so an exception from jbInit is only
 * printed and leaves f null.
 */
public FrameGRI(FramePrincipal frame) {
	try {
  jbInit();
  f = frame;
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	}
}

//genera el fichero de la Gramatica mediante un PrintWriter
public void GramaticaaFichero(PrintWriter pw,String g){  
 pw.println(g);
}

//escribe la Gramatica en el fichero indicado por su ruta
public void GramaticaaFichero(String fichero, String g){
  PrintWriter pw;
  try{
    // FileWriter truncates an existing file. If opening fails, the error dialog is shown first and
    // then an AutomataException is thrown, so the caller's success message is never reached.
    pw= new PrintWriter(new FileWriter(fichero));      
    GramaticaaFichero(pw,g);
    pw.close();
    }
   catch(IOException e){
     error("No se creo el archivo con la Gramatica");
     throw new AutomataException ("Error al crear el fichero "+fichero); 
     }
}//GramaticaaFichero

public String aFichero(SortedSet sn, SortedSet st,
                            SortedSet sr, String s){ 
 
  // Joins each set into a "{a,b}" list; TreeSet iteration is sorted, so with sn {S,A} the first
  // line is "N={A,S}".
  Reglas r, r1; //cada regla para posibles epsilon
  String noterm = new String ("N={");
  Iterator it =sn.iterator();
  while (it.hasNext()){
    noterm+=(String)it.next();  
    if (it.hasNext()) noterm+=",";
  }
  noterm+="}";
  
  String term = new String ("T={");
  Iterator iter=st.iterator();
  while (iter.hasNext()){
    term+=(String)iter.next();
    if (iter.hasNext()) term+=",";
    }
  term+="}";
  
  String reg= new String("P={");
  Iterator ite = sr.iterator(); 
  while (ite.hasNext()){
    r=(Reglas)ite.next();
    // A rule whose consequent is "€" is rebuilt with "ε" and passed through maxind1, which keeps
    // the ε. Every other rule goes through maxind, which turns digit subscripts into digits and ε
    // into €.
    if(r.consecuente().equals("€")){
 		 r1 = new Reglas(r.antecedente(),"ε");
     // Each rule is written on its own line with a leading tab, and the closing brace goes on the
     // line after the last rule.
     reg+="\t"+maxind1(r1.toString())+"\n";
     }
    else reg+="\t"+maxind(r.toString())+"\n";
  }    
  reg +="}";  
  String axi = new String ("S="+s);
  //sol es la gramatica
  String sol = noterm+"\n"+term+"\n"+axi+"\n"+reg+"\n";
  //res se devuelve codificado
  String res="";
  try {
    // URLEncoder turns the newlines and tabs into %0A and %09 and spaces into +, so the whole
    // grammar becomes a single line. That is why muestraGramatica reads only the first line of a
    // file.
    res = URLEncoder.encode(sol, "UTF-8");
  } catch (UnsupportedEncodingException ex) {
    error("Error al codificar los datos");
    throw new AutomataException ("Error al codificar los datos");
  }
  
  return res;
}

void error(String msg) {
        // Modal: it blocks until dismissed. Every caller in this class throws an AutomataException
        // right after it, so the message is seen before the action aborts.
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
       JOptionPane.showMessageDialog(this, msg, "ERROR", JOptionPane.ERROR_MESSAGE,buttonIcon);
}


public void exportGRI(PrintWriter pw, String sal){
  pw.println(sal);
}


void inicializaCampos() {
  jTnoterm.setText("");
  jTterm.setText("");
  jTreglas.setText("");
  jTaxioma.setText("");
}

/**
 * Checks the fields in a fixed order: non-terminals, terminals, axiom, rules. The first bad field
 * shows a dialog and throws, so nothing is written. The sets filled here are reused by aFichero
 * once a file name is chosen.
 */
void jBgenerar_actionPerformed(ActionEvent e) {
  SortedSet noter = new TreeSet();
  SortedSet sterm = new TreeSet();
  SortedSet sreg= new TreeSet();        
  int returnval;
  String auxt,aux, ax, ant, con, term, reg, auxr, noterm, res;
  boolean correcta = false; //true si alguna regla parte del axioma
  StringTokenizer st,stt,str,str1;
  char c;
  Reglas rexc;     

  //No Terminales
  char p; //primer caracter
  noterm = "";
  noterm = jTnoterm.getText();
  if (noterm.equals("")){
    error("El campo de No Terminales esta vacio");
    throw new AutomataException("El campo de No Terminales esta vacio");
  }
  // StringTokenizer skips empty tokens, so "A,,B" yields A and B. Spaces are not delimiters, so
  // "A, B" yields " B", which fails the checks below.
  st = new StringTokenizer(noterm, ",");
  while (st.hasMoreTokens()){
    aux=st.nextToken();
    // A non-terminal is one uppercase letter (65–90), or an uppercase letter followed by one digit
    // (48–57). For example, "A1" and "S" pass, while "a1", "AB" and "A12" are rejected.
    if (aux.length() >2){
       error("No Terminal no valido: "+aux);
       throw new AutomataException ("Error en el formato del No Terminal "+aux);
    }
    else if (aux.length() == 2){           
      c = aux.charAt(1); //segundo caracter
      if (c>= 48 && c <=57){
        p= aux.charAt(0);
        if (p>=65 && p<=90) { noter.add(aux); }
        else {
                error("No Terminal no valido: "+aux);
                throw new AutomataException ("Error en el formato del No Terminal "+aux);  }
      } else {
            error("No Terminal no valido: "+aux);
            throw new AutomataException ("Error en el formato del No Terminal "+aux);
      }
    }else{ //solo un caracter, la letra
        p= aux.charAt(0);
        if (p>=65 && p<=90){ noter.add(aux);}
        else{
              error("No Terminal no valido: "+aux);
              throw new AutomataException ("Error en el formato del No Terminal "+aux);
        }
    }//else long 1
  } //while

  //Terminales conj T
  term = "";
  term = jTterm.getText();
  if (term.equals("")) {
    error("El campo de Terminales esta vacio");
    throw new AutomataException ("El campo de Terminales esta vacio");
  }
  // A terminal is one character, either a lowercase letter (97–122) or a digit. So "a" and "7"
  // pass while "ab" and "A" fail, and a repeated terminal collapses to one entry in the TreeSet.
  stt = new StringTokenizer (term,",");  
  while (stt.hasMoreTokens()){
    auxt=stt.nextToken();
    if (auxt.length()>1) {
      error("Terminal no valido: "+auxt);
      throw new AutomataException("Error en el formato del Terminal "+auxt);
    }
    else{
      c=auxt.charAt(0);
      if ((c>=97 && c<=122) || (c>=48 && c<=57)){         
        sterm.add(auxt);
      } else {
            error("Terminal no valido: "+auxt);
            throw new AutomataException("Error en el formato del Terminal "+auxt);
      }
    } //else long 1
  } //while


  ax="";
  ax = jTaxioma.getText(); 
  if (ax.equals("")){
    error("El campo del Axioma esta vacio");
    throw new AutomataException("El campo del Axioma esta vacio");
  }
  // The axiom must equal one of the accepted non-terminal tokens exactly, so it can be checked
  // only after that set is complete.
  if (!(noter.contains(ax))) {
     error("El Axioma debe ser un No Terminal: "+ax);
     throw new AutomataException("Error en el formato del Axioma "+ax);
  }

  //Reglas Conj P
  reg="";
  reg = jTreglas.getText();
  if (reg.equals("")) {
    error("El campo de Reglas esta vacio");
    throw new AutomataException ("El campo de Reglas esta vacio"); 
  }
  // Each line of the rules area is one rule, and blank lines produce no token, so they are
  // skipped.
  str = new StringTokenizer(reg,"\n");
     //REGLAS
    while (str.hasMoreTokens()){
        auxr = str.nextToken(); //una regla
        // The delimiter string is a set of characters, '(', '-', '>' and ')', not the arrow as a
        // unit. So "A->aB" gives "A" and "aB", "A->a-b" gives consequent "a" with "b" ignored, and
        // "A ->aB" gives antecedent "A ", which is rejected.
        str1 = new StringTokenizer(auxr,"(->)");
        ant= str1.nextToken(); //antecedente
        if (!(noter.contains(ant))){
          error("Error de formato, Regla: "+auxr);
          throw new AutomataException("Error: El termino "+ant+" no es un No Terminal valido");
        }else{
          // Records whether any rule starts from the axiom; the check happens only after all rules
          // have passed.
          if (ant.equals(ax)) correcta= true;//si es ax se puede generar (S->xx)
          con = str1.hasMoreTokens() ? str1.nextToken() : ""; //consecuente
          // The consequent's length picks its shape: 0 or more than 3 is rejected, 2 is a terminal
          // plus a non-terminal ("aA"), 3 is a terminal plus an indexed non-terminal ("aA1" splits
          // into "a" and "A1"), and 1 is a single terminal or an empty word.
          if (con.length()==0) {
              error("Error de formato, Regla: "+auxr);
              throw new AutomataException("Error de formato");
          } else if (con.length() > 3) {
                 error("Error de formato, Regla: "+auxr);
                 throw new AutomataException("Error de formato, no es una GRI");}
            else if (con.length() == 2){ //aA
                   String c1,c2;
                   c1= con.substring(0,1);
                   c2= con.substring(1);
                   if (!(sterm.contains(c1))) {
                      // The rejected rule is built only so its text can go into the exception
                      // message.
                      rexc= new Reglas (ant,c1,c2);
                      error("Error de formato, Regla: "+auxr);
                      throw new AutomataException("Error: "+rexc.toString()+" No es una GRI");}
                   else if (!(noter.contains(c2))){
                          rexc= new Reglas (ant,c1,c2);
                          error("Error de formato, Regla: "+auxr);
                          throw new AutomataException("Error: "+rexc.toString()+" No es una GRI");}
                        else{
                          Reglas rn= new Reglas (ant,c1,c2);
                          sreg.add(rn);
                        }//else
                 } //if
                 else if (con.length() == 3){
                       String c1,c2; //aA1
                       c1= con.substring(0,1);
                       c2= con.substring(1);
                       if (!(sterm.contains(c1))) {
                          rexc= new Reglas (ant,c1,c2);
                          error("Error de formato, Regla: "+auxr);
                          throw new AutomataException("Error: "+rexc.toString()+" No es una GRI");}
                       else if (!(noter.contains(c2))){
                              rexc= new Reglas (ant,c1,c2);
                              error("Error de formato, Regla: "+auxr);
                              throw new AutomataException("Error: "+rexc.toString()+" No es una GRI");}
                            else{
                              Reglas rn= new Reglas (ant,c1,c2);
                              sreg.add(rn);
                            }//else
                     } 
                    else if (!(sterm.contains(con)) && !con.equals("€") && !con.equals("ε")){
                            rexc= new Reglas (ant,con);
                            error("Error de formato, Regla: "+auxr);
                            throw new AutomataException("Error: "+rexc.toString()+" No es una GRI");}
                        else{
                           Reglas rn = new Reglas(ant,con);
                           sreg.add(rn);
                        }//else long 1
         } //else no terminal correcto
     } //while regla
     
     // Even if every rule is well formed, a rule set that never starts from the axiom is refused
     // before any file dialog opens.
     if (!correcta) {
       error("Gramatica imposible de generar con este conjunto de Reglas\n"+reg);
       throw new AutomataException("Error Gramatica imposible de generar con ese conjunto de Reglas");
     }
    // The filter is reset and set back to "grm" because exporting switches it to "html". The
    // dialog opens in "Nuevos Ejemplos" with an empty file name.
    filter.reset();
    filter.addExtension("grm"); 
    filter.setDescription("Archivo con Gramática");
    almacenar.setDialogTitle("Almacenar");
    almacenar.setSelectedFile(f1);
    almacenar.setCurrentDirectory(fich); 
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
    // Cancelling this first dialog skips the whole block below, so nothing is written.
    returnval = almacenar.showSaveDialog(this);
     if (returnval == JFileChooser.APPROVE_OPTION){
       try{
        fsalida = almacenar.getSelectedFile().getAbsolutePath();
        // Suffix that every saved grammar file name ends with.
        extension = "_gri.grm";         
           //Ruta Destino
        File ff= new File(fsalida);
           //comprueba si ya existe un fichero con ese nombre          
         overwrite= f.comprueba(ff,fsalida,extension);
         // While comprueba reports a clash, sobreescribe is asked. A result of 0 keeps the name
         // and leaves the loop with overwrite still true; any other result reopens the dialog and
         // checks the new name. An exception while rechecking leaves the loop with the last
         // values.
         while (overwrite) {
           int sb = f.sobreescribe();
           if (sb == 0){
                   // Only a missing suffix is added, so "dir/g" and "dir/g_gri.grm" both give "dir/g_gri.grm".
                   fsalida = fsalida.endsWith(extension) ? fsalida : fsalida + extension;
                   break;
            }
           returnval = almacenar.showSaveDialog(this);
           if (returnval == JFileChooser.APPROVE_OPTION){                           
                   try{
                    fsalida = almacenar.getSelectedFile().getAbsolutePath();
                    ff = new File(fsalida);
                    overwrite = f.comprueba(ff, fsalida, extension);
                   }catch(Exception ex1){
                    break;
                  }//catch
           }//if retryval          
           else{
             // Cancelling the repeated dialog writes nothing, as cancelling the first does.
             return;
           }
        }//while
         // Applies only when no clash is left; a name that already ends with "_gri.grm" is kept as
         // it is.
         if (!overwrite && !fsalida.endsWith(extension)) fsalida += extension;
       }catch(Exception ex){
          // The catch also covers exceptions from f.comprueba and f.sobreescribe, turning them
          // into the same dialog and exception.
          error("No se creo el archivo con la Gramatica");
          throw new AutomataException("Error con el archivo de salida "+fsalida);
       }
      //guarda en el fichero la gramatica correspondiente
      res=aFichero(noter,sterm,sreg,ax);
      GramaticaaFichero(fsalida,res); 
      // correcta is true here, because a false value threw before the dialog.
      if (correcta){
		
		ImageIcon buttonIcon = new ImageIcon(getClass().getResource("ok.png"));
      JOptionPane.showMessageDialog(this, "Gramática generada con exito", "Gramatica Generada", JOptionPane.INFORMATION_MESSAGE,buttonIcon); 
           }//if correcta      
     }//if resultado
} //generar



/**
 * Leaves without saving: the parent frame is shown again and this frame's resources are released.
 */
void jBsalir_actionPerformed(ActionEvent e) {
  f.setVisible(true);
  this.dispose();
}

  /**
   * Prepares the chooser for HTML in the "Exportar" directory. It then rebuilds a Gramatica from
   * the raw field texts before any dialog, so a grammar that fails both checks aborts the export
   * before a file is chosen.
   */
  void jExportar_actionPerformed(ActionEvent e) {
     String salida;
     //cargamos el filtro con las extensiones de salida
       almacenar.setSelectedFile(f1);
       almacenar.setCurrentDirectory(fex);    
       filter.reset();
       filter.addExtension("html");       
       filter.setDescription("Documento HTML");
       almacenar.addChoosableFileFilter(filter);
       almacenar.setDialogTitle("Exportar");
       almacenar.setFileFilter(filter); 
       g = new Gramatica (f);
        //comprobamos la entrada y captamos el fichero
        String noterminales = jTnoterm.getText();
        String terminales = jTterm.getText();
        String axioma = jTaxioma.getText();
        String reglas = jTreglas.getText();
         //Construye un objeto Gramatica con estos datos
         try{
           g.Generar(noterminales, terminales, axioma, reglas);
           // The grammar is accepted if either check passes; failing both, or any exception from
           // Generar, is reported as a badly formed grammar.
           if (!g.verificaGRI() && !g.verificaepsilonGRI()) throw new AutomataException("FALLO");
         }catch(Exception ex1) {           
           error("Compruebe los datos, GRI mal formada");
           throw new AutomataException ("Fichero incorrecto");}
      //dialogo
      int rval = almacenar.showSaveDialog(this);
      // Cancelling writes nothing.
      if (rval != JFileChooser.APPROVE_OPTION) return;
      if (rval == JFileChooser.APPROVE_OPTION) {
         try{
           fexportar = almacenar.getSelectedFile().getAbsolutePath();  
            extension =".html";
           //comprueba ruta fichero y no exista
           File ff= new File(fexportar);
           //comprueba si ya existe un fichero con ese nombre          
           overwrite= f.comprueba(ff,fexportar,extension);
           // Same clash loop as saving, except that a confirmed name loses its ".html" instead of
           // gaining a suffix. Exceptions while rechecking are ignored, and cancelling the
           // repeated dialog returns without writing.
           while (overwrite) {
                 int sb = f.sobreescribe();
                 if (sb == 0){
                   // Keeps the chosen name without its ".html"; ".html" is added once below.
                   fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;
                   break;
                 }
                 rval = almacenar.showSaveDialog(this);
                 if (rval == JFileChooser.APPROVE_OPTION){
                 
                 try{
                    fexportar = almacenar.getSelectedFile().getAbsolutePath();
                    ff = new File(fexportar);
                    overwrite = f.comprueba(ff, fexportar, extension);
                 }catch(Exception ex){}
                 }
                 else return;
               }
             // Strips ".html" so the append below adds it exactly once: "dir/g.html" becomes
             // "dir/g" and is then written as "dir/g.html".
             if (!overwrite) fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;
         }catch(Exception ex){}
      }
      // The extension is appended to every chosen name, so a chosen "dir/g" is written
      // as "dir/g.html".
      fexportar+=".html";
      // The text of the grammar goes through the parent's toHTML and is wrapped in pre, so its
      // line breaks survive in the page.
      salida = g.porPantalla();
      salida = f.toHTML(salida);
      salida = "<body><pre><p>" + salida + "</p></pre></body>";
      try{         
          // A write failure throws an AutomataException without showing a dialog, unlike the save
          // path.
          PrintWriter pw = new PrintWriter (new FileWriter (fexportar));
          exportGRI(pw,salida);
          pw.close();
      }
      catch(IOException eio){
         throw new AutomataException("Error al Guardar los datos");
      }
       
  }

/**
 * Builds a fixed-size, non-resizable form whose components are placed at fixed coordinates. It
 * also sets the chooser's initial directory and filter and the three File fields used by later
 * dialogs. The icon path is resolved against the working directory.
 */
void jbInit() throws Exception {
  jLreg1.setText("Reglas: (Una por línea)");
  jLnoterm.setText("No Terminales (A,B,S,A1,...)");
  jTnoterm.setBackground(Color.white);
  jTnoterm.setBorder(BorderFactory.createLineBorder(Color.black));
  jTnoterm.setText("");
  this.getContentPane().setLayout(xYLayout1);  
  // Toolkit.getImage with a string treats it as a file name, not a classpath resource.
  this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
  jLterm.setText("Terminales (a,b,c,...)");
  jTreglas.setBorder(BorderFactory.createLineBorder(Color.black));
  jTreglas.setText("");
  jBgenerar.setHorizontalTextPosition(SwingConstants.CENTER);
  jBgenerar.setText("Guardar");
  jBgenerar.addActionListener(new FrameGRI_jBgenerar_actionAdapter(this));
  jLreg2.setText("A->a, A->aA , A->€, ...");
  jTaxioma.setBackground(Color.white);
  jTaxioma.setBorder(BorderFactory.createLineBorder(Color.black));
  jTaxioma.setText("");
  jTterm.setBackground(Color.white);
  jTterm.setBorder(BorderFactory.createLineBorder(Color.black));
  jTterm.setText("");
  jLaxioma.setText("Axioma (S)");
  xYLayout2.setWidth(300);
  xYLayout2.setHeight(300);
  jBsalir.setText("Salir");
  jBsalir.addActionListener(new FrameGRI_jBsalir_actionAdapter(this));
  xYLayout1.setWidth(411);
  xYLayout1.setHeight(514);
  setResizable(false);
  jExportar.setText("Exportar");
  jExportar.addActionListener(new FrameGRI_jExportar_actionAdapter(this));
  this.getContentPane().add(jScrollPane1,  new XYConstraints(30, 175, 240, 180));
  jScrollPane1.getViewport().add(jTreglas, null);
  this.getContentPane().add(jBgenerar, new XYConstraints(30, 454, 80, 22));
  this.getContentPane().add(jBsalir, new XYConstraints(232, 454, 80, 22));
  this.getContentPane().add(jTaxioma, new XYConstraints(30, 398, 240, 24));
  this.getContentPane().add(jLaxioma, new XYConstraints(30, 376, -1, -1));
  this.getContentPane().add(jTterm, new XYConstraints(30, 104, 240, 24));
  this.getContentPane().add(jLterm, new XYConstraints(30, 81, -1, -1));
  this.getContentPane().add(jLreg1, new XYConstraints(30, 138, -1, -1));
  this.getContentPane().add(jLreg2, new XYConstraints(30, 153, -1, -1));
  this.getContentPane().add(jTnoterm, new XYConstraints(30, 43, 240, 24));
  this.getContentPane().add(jLnoterm, new XYConstraints(30, 21, -1, -1));
  this.getContentPane().add(jExportar,  new XYConstraints(130, 454, 80, 22));
  fich = new File("Nuevos Ejemplos");
  almacenar.setCurrentDirectory(fich);
  almacenar.addChoosableFileFilter(filter);
  almacenar.setFileFilter(filter);
  fex = new File("Exportar");
  f1 = new File("");   
}

/**
 * Copies the first character unchanged, then maps each subscript digit ₀–₉ to its ASCII digit and
 * ε to €, keeping all other characters. For example, "A₁->aB₂" becomes "A1->aB2". An empty string
 * makes substring(0,1) throw StringIndexOutOfBoundsException.
 */
public String maxind(String s){
    String res="";
    String aux;
    res += s.substring(0,1);
    for(int i=1; i<s.length(); i++){
      aux = s.substring(i, i+1);
      if(aux.equals("₀"))res+="0";
      else if(aux.equals("₁"))res+="1";
      else if(aux.equals("₂"))res+="2";
      else if(aux.equals("₃"))res+="3";
      else if(aux.equals("₄"))res+="4";
      else if(aux.equals("₅"))res+="5";
      else if(aux.equals("₆"))res+="6";
      else if(aux.equals("₇"))res+="7";
      else if(aux.equals("₈"))res+="8";
      else if(aux.equals("₉"))res+="9";
      else if(aux.equals("ε"))res+="€";
      else res+=aux;
    }
    return res;
}

/**
 * Same mapping as maxind except that ε is kept, so "A->ε" stays "A->ε"; aFichero uses it only for
 * rules whose consequent is "€".
 */
public String maxind1(String s){
    String res="";
    String aux;
    res += s.substring(0,1);
    for(int i=1; i<s.length(); i++){
      aux = s.substring(i, i+1);
      if(aux.equals("₀"))res+="0";
      else if(aux.equals("₁"))res+="1";
      else if(aux.equals("₂"))res+="2";
      else if(aux.equals("₃"))res+="3";
      else if(aux.equals("₄"))res+="4";
      else if(aux.equals("₅"))res+="5";
      else if(aux.equals("₆"))res+="6";
      else if(aux.equals("₇"))res+="7";
      else if(aux.equals("₈"))res+="8";
      else if(aux.equals("₉"))res+="9";
      else res+=aux;
    }
    return res;
}

//muestra en pantalla la Gramatica que se encuentra en un BufferedReader
public void muestraGramatica(BufferedReader br) throws IOException{
  // Only the first line of the reader is used; it holds the whole grammar URL-encoded, which is
  // then split into lines.
  String ss="";
  try {
    String linea = br.readLine();
    // An empty file gives a null line and is reported as not holding a grammar.
    if (linea == null) {
      error("El fichero elegido no contiene una GRI\nElija un fichero con una GRI");
      throw new AutomataException("Fichero incorrecto");
    }
    ss = URLDecoder.decode(linea, "UTF-8");
  }
  catch (UnsupportedEncodingException ex) {
    error("Error al decodificar los datos");
    throw new AutomataException("Error al decodificar los datos");
  }
  //conjunto de no terminales
  StringTokenizer lineas = new StringTokenizer(ss,"\n");
  String linean =lineas.nextToken();
  // Spaces, tabs, commas, '=' and braces are all delimiters, so "N={A,S}" gives "N", "A" and "S".
  // The leading name token is skipped, and the rest is rejoined with commas through maxind.
  StringTokenizer stn = new StringTokenizer(linean," \t,={}");
  stn.nextToken(); //N=
  String lNt ="";
  String nt;
  while (stn.hasMoreTokens()){
    nt=stn.nextToken();
     lNt+=maxind(nt);
     if (stn.hasMoreTokens()) lNt+=",";
  }
   //conjunto de terminales
   String lineat = lineas.nextToken();
   StringTokenizer stt = new StringTokenizer(lineat," \t,={}");
   stt.nextToken(); //T=
   String tm, lT="";
   while (stt.hasMoreTokens()){
    tm = stt.nextToken();
    lT+= maxind(tm);
    if (stt.hasMoreTokens()) lT+=",";
   }
   //Axioma
   String lineax = lineas.nextToken();
   StringTokenizer stx = new StringTokenizer(lineax," \t,={}");
   stx.nextToken(); //S=
   // The axiom is the token after "S" on the third line, normalised with maxind when the field is
   // filled.
   String lX = stx.nextToken();
   //conjunto de reglas
   String linear = lineas.nextToken();
   StringTokenizer str = new StringTokenizer(linear," \t,={}");
   str.nextToken(); //P=
   String lR= maxind(str.nextToken())+"\n"; //primera regla
   linear = lineas.nextToken();
   String reg;
   if (linear!=null){
   // Later rule lines are read until a line equal to "}", with the tab separator removed and each
   // rule normalised by maxind.
   while (linear!=null && !linear.equals("}")){
    StringTokenizer strg1= new StringTokenizer(linear,"\t");
    reg = strg1.nextToken();    
    lR+=maxind(reg)+"\n";
    linear = lineas.nextToken();
  }//while
  }//if
  // The parsed texts are checked with the same test as exporting before any field is touched, so a
  // rejected file leaves the form unchanged.
  g = new Gramatica(f);
   try{
      g.Generar(lNt, lT, lX, lR);
      if (!g.verificaGRI() && !g.verificaepsilonGRI()) throw new AutomataException("FALLO");
    }catch(Exception ex1) {               
               error("El fichero elegido no contiene una GRI\nElija un fichero con una GRI");
               throw new AutomataException("Fichero incorrecto"+ex1.getMessage());
    }
   // The fields are filled only after validation passes, and each is made editable or enabled
   // again.
   jTnoterm.setText(lNt); 
   jTnoterm.setEditable(true);
   jTterm.setText(lT);
   jTterm.setEditable(true);
   jTreglas.setText(lR);
   jTreglas.setEditable(true);
   jTaxioma.setText(maxind(lX));
   jTaxioma.setEnabled(true);
}
//muestra en pantalla la GRI que se encuentra en un fichero
public void muestraGramatica(String fichero){
   // The reader is closed in finally even when parsing throws. Only IOException becomes a dialog
   // here, so AutomataException from parsing reaches the caller.
   try{
        BufferedReader br = new BufferedReader(new FileReader(fichero));
        try {
          muestraGramatica(br);
        } finally {
          br.close();
        }
      }
      catch (IOException e){
        error("Error al leer el fichero con la Gramatica");
      }
}

}
