/*
 * Builds, checks, saves, loads and exports a pushdown automaton's definition through a Swing form:
 * states, input alphabet, stack alphabet, rules of the form
 * ((origin,symbol,top),(destination,replacement)), the initial state and the final states. The
 * Añadir buttons fill combo boxes so states and rules can be picked instead of typed; Añadir
 * Estados enables initial and final entry, and Añadir Alfabeto enables rule entry. Generar
 * validates every field, stores numeric state names with a q prefix, writes the sets as labelled
 * text lines and saves them URL-encoded as one line in a file the user picks. muestraAPND reads
 * such a file back into the form, and Exportar builds an APND from the form and writes its text as
 * HTML. The chooser, its filter and the extension and overwrite fields are shared by the save and
 * export flows.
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
import java.util.Locale;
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

 public class FrameAPND extends JFrame {
  FramePrincipal f;
  /**
   * Set anew by each export and each load, and Generar is called on it before its text is read.
   */
  APND aut;
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLestados = new JLabel();
  JTextField jTestados = new JTextField();
  JLabel jLalfabeto = new JLabel();
  JTextField jTalfabeto = new JTextField();
  JLabel jLalfpila = new JLabel();
  JTextField jTpila = new JTextField();
  JLabel jLTran1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTtrans = new JTextArea();
  JLabel jLinicial = new JLabel();
  JTextField jTinicial = new JTextField();
  JLabel jLfinales = new JLabel();
  JTextField jTfinales = new JTextField();
  JButton jBGenerar = new JButton();
  JButton jBSalir = new JButton();
  /**
   * One chooser is reused by saving and exporting, so each flow sets its filter, title and start
   * directory again before showing it.
   */
  JFileChooser almacenar = new JFileChooser();
  /**
   * Path picked for saving; it gets the _apnd.atm suffix only after the overwrite loop in
   * jBGenerar_actionPerformed.
   */
  String fsalida = "";
  String nombre = "";
  /**
   * Reconfigured with reset, addExtension and setDescription before each dialog: atm in
   * jBGenerar_actionPerformed, html in jExportar_actionPerformed.
   */
  MyFileFilter filter = new MyFileFilter("atm", "Archivo con Automata");
  /**
   * Suffix passed to f.comprueba and appended to the picked name: _apnd.atm when saving, .html
   * when exporting; each flow sets it before use.
   */
  String extension = "";
  /**
   * Result of f.comprueba for the current name; while it is true the overwrite loop keeps asking.
   */
  boolean overwrite = false;
  /**
   * Start directories for saving (fich) and exporting (fex), relative to the working directory;
   * f1, a file with an empty name, is set as the selected file before each dialog.
   */
  File fich;
  File f1;
  JButton jExportar = new JButton();
  File fex;
  String fexportar = "";
  /**
   * Source for Añadir of final states, as jCBEst3 is for the initial state; all four state combos
   * receive the same items from jAEstados_actionPerformed or ponEstados.
   */
  JComboBox jCBEst4 = new JComboBox();
  JButton jAFinal = new JButton();
  JComboBox jCBEst3 = new JComboBox();
  JButton jAInicial = new JButton();
  JButton jAEstados = new JButton();
  JButton jAAlfabeto = new JButton();
  /**
   * Rule row: origin (jCBEst1), input symbol (jCBAlf1), stack top text (jTFPila), destination
   * (jCBEst2) and replacement text (jTFCima), read in that order by jARegla_actionPerformed.
   */
  JComboBox jCBEst1 = new JComboBox();
  JComboBox jCBAlf1 = new JComboBox();
  JTextField jTFPila = new JTextField();
  JComboBox jCBEst2 = new JComboBox();
  JTextField jTFCima = new JTextField();
  JButton jARegla = new JButton();

    /**
     * jbInit builds the form before the frame argument is stored in f; an exception from it is
     * only printed.
     */
    public FrameAPND(FramePrincipal frame) {
        try {
            jbInit();
            f=frame;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
  
    }

  /**
   * Shows msg in a modal dialog; callers throw AutomataException right after it returns, so the
   * user sees the message before the handler stops.
   */
  void error(String msg) {
            // The icon is loaded from error.png, which sits beside this class.
            ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
  JOptionPane.showMessageDialog(this, msg,"ERROR", JOptionPane.ERROR_MESSAGE,buttonIcon) ;
  }
  
  /**
   * Writes the text plus a line separator; the caller opens and closes pw.
   */
  public void exportAPND(PrintWriter pw,String texto)
  {
    pw.println(texto);
  }
    
  /**
   * Serialises the validated sets into lines headed K=, Σ=, Γ=, s=, F= and Δ=, each set written as
   * a brace list in the set's order. TreeSet of strings orders by string comparison, so q10 comes
   * before q2. The whole text is URL-encoded in UTF-8, which turns the line breaks into %0A and
   * leaves a single line for muestraAPND to read with one readLine.
   */
  public String ficheroAPND(SortedSet estados,SortedSet alfabeto,SortedSet alfpila,SortedSet transiciones,String inicial,SortedSet finales)
   {
      String res="";
        String e="K={";
        Iterator it=estados.iterator();
        while (it.hasNext()) {
            e+=(String)it.next();
            if (it.hasNext()) e+=",";
        }
        e+="}";
        String a="\u03a3={";
        Iterator ita=alfabeto.iterator();
        while (ita.hasNext()) {
            a+=(String)ita.next();
            if (ita.hasNext()) a+=",";
        }
        a+="}";
        String p="\u0393={";
        Iterator itp=alfpila.iterator();
        while (itp.hasNext()) {
            p+=(String)itp.next();
            if (itp.hasNext()) p+=",";
        }
        p+="}";
        String i="";
        
        i="s="+inicial;
        // This local f is a String and hides the field f inside this method.
        String f="F={";
        Iterator itf=finales.iterator();
        while (itf.hasNext()) {
            f+=(String)itf.next();
            if (itf.hasNext()) f+=",";
        }
        f+="}";
        // No line break follows Δ={, so the first rule shares that line after a tab and each later
        // rule gets its own tab-indented line, ending with a line holding only the closing brace;
        // muestraAPND relies on this layout.
        String t="\u0394={";
        Iterator itd=transiciones.iterator();
        while (itd.hasNext()) {
            TransicionAPND tr=(TransicionAPND)itd.next();
            String cad=tr.cadena();
            String cim=tr.cima();
            String cam=tr.cambio();
            // € is the form's mark for the empty string and is written to the file as ε; a new
            // rule is built so the one in the set keeps €.
            if (cad.equals("\u20ac")) cad="\u03b5";
            if (cim.equals("\u20ac")) cim="\u03b5";
            if (cam.equals("\u20ac")) cam="\u03b5";
            TransicionAPND tr1=new TransicionAPND(tr.inicial,cad,cim,tr.fin,cam);
            t+="\t"+maxind1(tr1.toString())+"\n";
        }
        t+="}";
        res+=e+"\n"+a+"\n"+p+"\n"+i+"\n"+f+"\n"+t;
        String sol="";
        try {
            // On failure the dialog is shown and AutomataException ends the save before any file
            // is written.
            sol=URLEncoder.encode(res, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            error("Error al codificar los datos");
            throw new AutomataException("Error al codificar los datos");  
        } 
        return sol;
   }

  /**
   * Loads the typed alphabet into the rule row's symbol combo. Tokens are split on commas and
   * empty ones are skipped; each must be one lowercase letter or digit, so a,,b gives a and b
   * while ab or a token with a leading space is refused. The first bad token shows a dialog and
   * throws, leaving the earlier tokens in the combo.
   */
  void jAAlfabeto_actionPerformed(ActionEvent e) {
        jCBAlf1.removeAllItems();
         String alf="";
         alf=jTalfabeto.getText();
         if (alf.equals("")) {
             error("El campo del Alfabeto esta vacio");
             throw new AutomataException("El campo del Alfabeto esta vacio");
         }
         StringTokenizer stt=new StringTokenizer(alf,",");
         while (stt.hasMoreTokens()) {
             String auxt=stt.nextToken();
             if (auxt.length()>1) {
              error("Alfabeto no valido: "+auxt);
              throw new AutomataException("Error en el formato del Alfabeto "+auxt);
             }
             char c=auxt.charAt(0);
             if ((c>='a' && c<='z')|| (c>='0' && c<='9')) {
             jCBAlf1.addItem(auxt);
             continue;
             }
             error("Alfabeto no valido: "+auxt);
             throw new AutomataException("Error en el formato del Alfabeto "+auxt);
         }
         // € goes last as the empty-string choice, and only after this can rules be added.
         jCBAlf1.addItem("\u20ac");
         jARegla.setEnabled(true);
  }

  /**
   * Refills the four state combos from the typed list and clears the rule row's two stack fields.
   * A token passes if it is s, f or parses as an int, so 0, 12 and -1 pass while q1 does not.
   * Items keep typed order and duplicates stay. A bad token stops the handler with the combos
   * holding only the tokens before it.
   */
  void jAEstados_actionPerformed(ActionEvent e) {
        jCBEst1.removeAllItems();
        jCBEst2.removeAllItems();
        jCBEst3.removeAllItems();
        jCBEst4.removeAllItems();
        jTFPila.setText("");
        jTFCima.setText("");
         String est="";
         est=jTestados.getText();
         if (est.equals("")) {
             error("El campo de Estados esta vacio");
             throw new AutomataException("El campo de Estados esta vacio");
         }
         StringTokenizer st=new StringTokenizer(est,",");
         while (st.hasMoreTokens()) {
             String aux=st.nextToken();
             if  (aux.equals("s")) {
             jCBEst1.addItem(aux);
             jCBEst2.addItem(aux);
             jCBEst3.addItem(aux);
             jCBEst4.addItem(aux);
             continue;
             }
             if  (aux.equals("f")) {
             jCBEst1.addItem(aux);
             jCBEst2.addItem(aux);
             jCBEst3.addItem(aux);
             jCBEst4.addItem(aux);
             continue;
             }
             try {
                Integer.parseInt(aux);
             }
             catch (Exception exc) {
             error("Estado no valido: "+aux);
             throw new AutomataException("Error en el formato del Estado "+aux);
             }
             jCBEst1.addItem(aux);
             jCBEst2.addItem(aux);
             jCBEst3.addItem(aux);
             jCBEst4.addItem(aux);
         }
         // Initial and final states can be picked only after a full, valid list of states.
         jAInicial.setEnabled(true);
         jAFinal.setEnabled(true);
  }

  /**
   * Adds the state picked in jCBEst4 to the comma list of finals unless it is already there. Both
   * sides are wrapped in commas so only whole items match: with 1,12 in the field and 2 picked,
   * ",1,12," does not contain ",2,", so the field becomes 1,12,2.
   */
  void jAFinal_actionPerformed(ActionEvent e) {
        String fi=(String)jCBEst4.getSelectedItem();
        String fin=jTfinales.getText();
        if (fin.equals("")) fin=fi;
        else
        if ((","+fin+",").indexOf(","+fi+",")==-1) fin+=","+fi;
      jTfinales.setText(fin);
  }

  /**
   * Replaces the initial state field rather than appending to it.
   */
  void jAInicial_actionPerformed(ActionEvent e) {
        String in=(String)jCBEst3.getSelectedItem();
      jTinicial.setText(in);
  }

  /**
   * Appends one rule line from the rule row. The jTFPila text fills the slot
   * jBGenerar_actionPerformed reads as the stack top and the jTFCima text the slot it reads as the
   * replacement; 1, a, Z, 2 and AZ give ((1,a,Z),(2,AZ)). Nothing is appended when no origin is
   * selected, but both text fields are cleared either way.
   */
  void jARegla_actionPerformed(ActionEvent e) {
        if(jCBEst1.getSelectedItem()!=null) {
            String in=(String)jCBEst1.getSelectedItem();
            String alf=(String)jCBAlf1.getSelectedItem();
            String pil=jTFPila.getText();
            String fi=(String)jCBEst2.getSelectedItem();
            String cim=jTFCima.getText();
            String reg="(("+in+","+alf+","+pil+"),("+fi+","+cim+"))";
            jTtrans.append(reg+"\n");
        }
        jTFPila.setText("");
        jTFCima.setText("");
  }

  /**
   * Validates every field into sorted sets, then asks for a file and saves. Each check shows a
   * dialog and throws AutomataException, so nothing is saved once one fails. Numeric state names
   * are stored with a q prefix (2 becomes q2) while s and f stay as typed; the initial state,
   * finals and rule states are matched with or without that prefix.
   */
  void jBGenerar_actionPerformed(ActionEvent e) {
      SortedSet estados=new TreeSet();
      SortedSet alfabeto=new TreeSet();
      SortedSet alfpila=new TreeSet();
      SortedSet transiciones=new TreeSet();
      String inicial="";
      SortedSet finales=new TreeSet();
//Leo Estados
      boolean correcta=false;
      // correcta records a rule leaving the initial state and correcta1 a rule entering a final
      // state; both must be true after the rule loop.
      boolean correcta1=false;
      String est="";
         // maxind turns subscript digits after the first character into plain digits, so a typed
         // 1₀ reads as 10.
         est=maxind(jTestados.getText());
         if (est.equals("")) {
            error("El campo de estados esta vacio");
            throw new AutomataException("Error: El campo de estados esta vacio");
        }
        StringTokenizer stk=new StringTokenizer(est,",");
          while (stk.hasMoreTokens()) {
              String aux=stk.nextToken();
              if  (aux.equals("s")) {
                estados.add(aux);
                continue;
              }
              if  (aux.equals("f")) {
                estados.add(aux);
                continue;
              }
              try {
                 Integer.parseInt(aux);
              }
              catch (Exception exc) {
                error("Estado no valido: "+aux);
                throw new AutomataException("Error en el formato del Estado "+aux);
              }
             // The token's own text follows the q, so 3 is stored as q3.
             estados.add("q"+aux);
          }
  //Leo Alfabeto
                 String alf="";
          alf=maxind(jTalfabeto.getText());
          if (alf.equals("")) {
              error("El campo del Alfabeto esta vacio");
              throw new AutomataException("El campo del Alfabeto esta vacio");
          }
          StringTokenizer stt=new StringTokenizer(alf,",");
          while (stt.hasMoreTokens()) {
              String auxt=stt.nextToken();
              if (auxt.length()>1) {
               error("Alfabeto no valido: "+auxt);
               throw new AutomataException("Error en el formato del Alfabeto "+auxt);
              }
              char c=auxt.charAt(0);
              // Unlike jAAlfabeto_actionPerformed, a digit is refused here: each token must be one
              // lowercase letter.
              if (c<'a' || c>'z') {
               error("Alfabeto no valido: "+auxt);
               throw new AutomataException("Error en el formato del Alfabeto "+auxt);
              }
              alfabeto.add(auxt);
          }

   //Leo Contenido de la Pila  
          String ap=maxind(jTpila.getText());
          // A stack symbol is either one letter of either case, such as Z or a, or an uppercase
          // letter followed by a digit from 1 to 9, such as A1; A0, 1 and AB are refused.
          if (ap.equals("")) {
              error("El campo de elementos de la pila esta vacio");
              throw new AutomataException("El campo de elementos de la pila esta vacio");
          }
          String auxp="";
          StringTokenizer stp=new StringTokenizer(ap,",");
          while (stp.hasMoreTokens()) {
              auxp=stp.nextToken();
              
              if (auxp.length()==2) {
                 char c=auxp.charAt(1);
                if (c<'1' || c>'9') {
                   error("Elemento de la pila no valido: "+auxp);
                   throw new AutomataException("Elemento de la pila no valido: "+auxp);
                                  }
                 char cc=auxp.charAt(0);
                if (cc<'A' || cc>'Z') {
                   error("Elemento de la pila no valido: "+auxp);
                   throw new AutomataException("Elemento de la pila no valido: "+auxp);
                }
                  alfpila.add(auxp);
                  continue;
              }
              if (auxp.length()!=1) {
                   error("Elemento de la pila no valido: "+auxp);
                   throw new AutomataException("Elemento de la pila no valido: "+auxp);
              
              }
         char c=auxp.charAt(0);
              if (c>='a' && c<='z') {
                  alfpila.add(auxp);
                  continue;
              }
              if (c>='A' && c<='Z') {
                  alfpila.add(auxp);
                  continue;
              }
              error("Elemento de la pila no valido: "+auxp);
              throw new AutomataException("Elemento de la pila no valido: "+auxp);
          }

  //Leo inicial
          inicial=jTinicial.getText();
          // The initial state skips maxind. It is looked up as typed, then with q in front, and
          // keeps the form that matched: s stays s, 2 becomes q2, and 7 fails when q7 was not
          // declared.
          if (inicial.equals("")) {
              error("El campo del Estado Inicial esta vacio");
              throw new AutomataException("El campo del Estado Inicial esta vacio");
          }
          if (!estados.contains(inicial)) {
            inicial="q"+inicial;
            if (!estados.contains(inicial)) {
           error("Error en el formato del Estado Inicial: "+inicial);
           throw new AutomataException("Error en el formato del Estado Inicial "+inicial);
            }

          }
  //Leo Finales
          String fin="";
          fin=jTfinales.getText();
          if (fin.equals("")) {
              error("El campo de Estados Finales esta vacio");
              throw new AutomataException("El campo de Estados Finales esta vacio");
          }
          // Each final is stored in its declared form, so 1 is kept as q1 and f as f; one unknown
          // name stops the save.
          StringTokenizer stf=new StringTokenizer(fin,",");
          while (stf.hasMoreTokens()) {
              String auxf=stf.nextToken();
              if (estados.contains(auxf)) {
                  finales.add(auxf);
                  continue;
              }
              else if (estados.contains("q"+auxf)) {
                  finales.add("q"+auxf);
                  continue;
              }
              else {
                 error("Estado final no Valido: "+auxf);
                 throw new AutomataException("Estado final no Valido : "+auxf);
              }
          }
  //Leo Transiciones  
          String trans=maxind(jTtrans.getText());
          // maxind ran on the whole text, so ε and subscript digits in the rules are already € and
          // plain digits, apart from the very first character.
          if (trans.equals("")) {
              error("El campo de Transiciones esta vacio");
              throw new AutomataException("Error: El campo de Transiciones esta vacio");
          }
           StringTokenizer stt1=new StringTokenizer(trans,"\n");
          while (stt1.hasMoreTokens()) {
              String linea=stt1.nextToken();
              // Brackets, parentheses and commas all delimit and empty tokens are dropped, so
              // ((1,a,Z),(2,AZ)) yields 1, a, Z, 2, AZ in that order; every slot needs text, with
              // € for the empty string.
              StringTokenizer stt11=new StringTokenizer(linea,"[(,)]");
              String estin=stt11.nextToken();
              if (!estados.contains(estin) && !estados.contains("q"+estin)) {
                error("Error de formato, Transición: "+linea);
                throw new AutomataException("Error de formato, Transición: "+linea);
              }
              // inicial already holds the prefixed form, so both the bare and the prefixed origin
              // are compared with it.
              if (estin.equals(inicial) || inicial.equals("q"+estin)) correcta=true;
              String alfa=stt11.nextToken();
              // The input symbol must be declared or be the empty-string mark, € or ε.
              if (!alfabeto.contains(alfa) && !alfa.equals("\u20ac") && !alfa.equals("\u03b5")) {
                error("Error de formato, Transición: "+linea);
                throw new AutomataException("Error de formato, Transición: "+linea);
              }
              // The stack top may be one symbol or a run of symbols; runs of two and more are
              // checked below.
              String cima=stt11.nextToken();
              if (cima.length()==1) {
                if (!alfpila.contains(cima) && !cima.equals("\u20ac") && !cima.equals("\u03b5")){
                   error("Error de formato, Transición: "+linea);
                   throw new AutomataException("Error de formato, Transición: "+linea);
                }
              }
              else
                if (cima.length()==2) {
                    // A two-character field passes if both characters alone, or the pair, are
                    // declared stack symbols.
                    String s1=cima.substring(0,1);
                    String s2=cima.substring(1);
                    if ((alfpila.contains(s1) && alfpila.contains(s2)) || alfpila.contains(cima)) ;
                    else {
                        error("Error de formato, Transición: "+linea);
                        throw new AutomataException("Error de formato, Transición: "+linea);

                    }
                }
                else if (cima.length()>2) {
                    // Longer tops are scanned left to right, trying one character first and then a
                    // two-character symbol. With Γ={A1,Z}, A1Z passes: A is not declared, A1 is,
                    // so the scan moves on to Z.
                    for (int i=0;i<=cima.length()-1;i++) {
                        String s=cima.substring(i, i+1);
                        if (alfpila.contains(s)) continue;
                        else {
                            String s1=cima.substring(i, Math.min(i+2,cima.length()));
                            if (alfpila.contains(s1)) {
                                // el incremento del for completa el salto de dos caracteres
                                i=i+1;
                                continue;
                            }
                            else {
                                error("Error de formato, Transición: "+linea);
                                throw new AutomataException("Error de formato, Transición: "+linea);
                            }
                        }
                    }
                }
                
              // The destination is checked like the origin.
              String est2=stt11.nextToken();
              if (!estados.contains(est2) && !estados.contains("q"+est2)) {
                error("Error de formato, Transición: "+linea);
                throw new AutomataException("Error de formato, Transición: "+linea);
              }
              // finales holds prefixed names, so both forms are compared.
              if (finales.contains(est2) || finales.contains("q"+est2)) correcta1=true;
              // Each end keeps its own name: s and f as typed, a number with the q prefix.
              if (!estados.contains(estin)) estin="q"+estin;
              if (!estados.contains(est2)) est2="q"+est2;
              // The replacement follows the same symbol rules as the stack top; each accepted case
              // builds the rule with maxind on every part and adds it to the sorted set.
              String cambio=stt11.nextToken();
              if (cambio.length()==1) {
                if (!alfpila.contains(cambio) && !cambio.equals("\u20ac") && !cambio.equals("\u03b5")) {
                   error("Error de formato, Transición: "+linea);
                   throw new AutomataException("Error de formato, Transición: ");
                }
                // maxind keeps the first character, so one-character parts pass through unchanged.
                TransicionAPND t=new TransicionAPND(maxind(estin),maxind(alfa),maxind(cima),maxind(est2),maxind(cambio));
                transiciones.add(t);
                continue;
              }
              else
                 if (cambio.length()==2) {
                   // A two-character field is first tried as one symbol such as A1. Otherwise it
                   // passes if both of its characters are declared symbols.
                   if (alfpila.contains(cambio)) {
                        TransicionAPND t=new TransicionAPND(maxind(estin),maxind(alfa),maxind(cima),maxind(est2),maxind(cambio));
                        transiciones.add(t);
                        continue;
                   }
                    String c1=cambio.substring(0,1);
                    String c2=cambio.substring(1);
                    if (alfpila.contains(c1) && alfpila.contains(c2)) {
                         TransicionAPND t=new TransicionAPND(maxind(estin),maxind(alfa),maxind(cima),maxind(est2),maxind(cambio));
                         transiciones.add(t);
                         continue;
                    }
                    else {
                       error("Error de formato, Transición: "+linea);
                       throw new AutomataException("Error de formato, Transición: "+linea);
                    }
              }
              else
              {  int i=0;
                    // Same scan as for the stack top; a character that starts no declared one- or
                    // two-character symbol stops the save.
                    for (i=0;i<cambio.length();i++){
                        String s=cambio.substring(i,i+1);
                        if (alfpila.contains(s)) continue;
                        s=cambio.substring(i,Math.min(i+2,cambio.length()));
                        if (alfpila.contains(s)) {
                            // el incremento del for completa el salto de dos caracteres
                            i=i+1;
                        } else {
                            error("Error de formato, Transición: "+linea);
                            throw new AutomataException("Error de formato, Transición: "+linea);
                        }
                    }
                    // A completed scan leaves i at cambio.length() or beyond, so this test passes
                    // whenever the loop ends without throwing.
                    if (i>=(cambio.length()-1)) {
                         TransicionAPND t=new TransicionAPND(maxind(estin),maxind(alfa),maxind(cima),maxind(est2),maxind(cambio));
                         transiciones.add(t);
                         continue;
                  }
               }
          }
          // Reached only after every line passed; without both a rule from the initial state and
          // one into a final state the save is refused and the whole rule text is quoted.
          if (correcta && correcta1) ;
          else {
              error("El APND no es valido para ese conjunto de Transiciones: "+trans);
              throw new AutomataException("El APND no es valido para ese conjunto de Transiciones: "+trans);

          }
          
     //Almaceno Automata
          filter.reset();
          // Exporting leaves an html filter and the Exportar directory on the shared chooser, so
          // both are set back before this dialog.
          filter.addExtension("atm");
          filter.setDescription("Archivo con Autómata");
          almacenar.setDialogTitle("Almacenar");
          almacenar.setSelectedFile(f1);
          almacenar.setCurrentDirectory(fich);
          almacenar.addChoosableFileFilter(filter);
          almacenar.setFileFilter(filter);

          // Cancelling this first dialog ends the handler with nothing written.
          int rval = almacenar.showSaveDialog(this);
          if (rval == JFileChooser.APPROVE_OPTION) {
              try {
              fsalida=almacenar.getSelectedFile().getAbsolutePath();
              extension="_apnd.atm";
              File ff=new File(fsalida);
              // f.comprueba gets the file, its path and the suffix, and its result decides whether
              // the overwrite question is asked.
              overwrite=f.comprueba(ff, fsalida, extension);
              // When f.sobreescribe returns 0 the current name is kept; otherwise the dialog opens
              // again and the new name is checked, and cancelling it returns without saving. If
              // comprueba throws, the loop ends with overwrite still true and the suffix is not
              // added.
              while (overwrite) { 
                  int sb=f.sobreescribe();
                  if (sb==0) {
                      // "_apnd.atm" is added only if missing, so "C:\ej\m" and "C:\ej\m_apnd.atm" both
                      // give "C:\ej\m_apnd.atm".
                      fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
                      break;
                  }
                  int returnval=almacenar.showSaveDialog(this);
                  if (returnval == JFileChooser.APPROVE_OPTION) {
                  try {
                   fsalida=almacenar.getSelectedFile().getAbsolutePath();
                   ff=new File(fsalida);
                   overwrite=f.comprueba(ff, fsalida, extension);
                  }
                  catch(Exception ex1){
                   break;
                  }
                  }
                  else return;
            }  
            // A name that needed no confirmation gets the suffix here.
            if (!overwrite) fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension; 
              }
              catch(Exception ex){}
              // Reached even when the naming steps above threw, with fsalida as it then stood.
              String res=ficheroAPND(estados,alfabeto,alfpila,transiciones,inicial,finales);
              salvarAPND(fsalida,res);
              if (correcta && correcta1) {
                ImageIcon buttonIcon = new ImageIcon(getClass().getResource("ok.png"));
                JOptionPane.showMessageDialog(this, "Automata generado con exito","Automata Generado", JOptionPane.INFORMATION_MESSAGE, buttonIcon);
              }
          }
  }

  /**
   * Shows f again and disposes this window without saving.
   */
  void jBSalir_actionPerformed(ActionEvent e) {
        f.setVisible(true);
      dispose();
  }

  /**
   * Exports the form's automaton as HTML. The chooser gets the html filter and the Exportar
   * directory first. If Generar throws on the form's data, a dialog is shown and the export stops
   * before any file is picked.
   */
  void jExportar_actionPerformed(ActionEvent e) {
          almacenar.setSelectedFile(f1);
          almacenar.setCurrentDirectory(fex);
          filter.reset();
          filter.addExtension("html");
          filter.setDescription("Documento HTML");
          almacenar.addChoosableFileFilter(filter);
          almacenar.setDialogTitle("Exportar");
          almacenar.setFileFilter(filter);

		  aut=new APND(f);
		  // States, the initial state, finals and rule ends get the q prefix through the
		  // transformar helpers; alphabet and stack text are passed unchanged.
		  String estados=transformar(jTestados.getText());
		  String alfabeto=jTalfabeto.getText();
		  String pila=jTpila.getText();
		  String inicial=transformar_inicial(jTinicial.getText());
		  String finales=transformar(jTfinales.getText());
		  String transiciones=transformar_reglas(jTtrans.getText());
		  try {
		  		aut.Generar(estados,alfabeto,pila,inicial,finales,transiciones);
		  }
		  catch (Exception ex1) {
		  		error("Compruebe los datos, APND mal formado");
				throw new AutomataException("Fichero incorrecto");
		  }
          // Cancelling returns before any file is written.
          int rval = almacenar.showSaveDialog(this);
          if (rval != JFileChooser.APPROVE_OPTION) return;
          if (rval == JFileChooser.APPROVE_OPTION) {
              try {
                  fexportar = almacenar.getSelectedFile().getAbsolutePath();
                  extension = ".html";
                  File ff = new File(fexportar);
                  overwrite = f.comprueba(ff, fexportar, extension);
                  // Same confirmation loop as when saving, but fexportar holds names without .html
                  // so the suffix is added once afterwards; an exception from comprueba here is
                  // ignored and the question is asked again.
                  while (overwrite) {
                      int sb = f.sobreescribe();
                      if (sb == 0) {
                          // Keeping an existing file drops its ".html". ".html" is added back after the
                          // dialog, so "C:\ex\m.html" ends up as "C:\ex\m.html".
                          fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;
                          break;
                      }
                      int rval2 = almacenar.showSaveDialog(this);
                      if (rval2 == JFileChooser.APPROVE_OPTION) {
                          try {
                              fexportar = almacenar.getSelectedFile().getAbsolutePath();
                              ff = new File(fexportar);
                              overwrite = f.comprueba(ff, fexportar, extension);
                          }
                          catch (Exception ex) {
                          }
                      }
                      else {
                          return;
                      }
                  }
                  if (!overwrite) {
                      fexportar = fexportar.endsWith(extension) ? fexportar.substring(0, fexportar.length() - extension.length()) : fexportar;
                  }
              }
              catch (Exception ex) {
              }
          }
          // The suffix is appended to every chosen name, so fexportar holds names without it until this
          // point.
          fexportar = fexportar+".html";
              // mostrarAPND gives the automaton's text, which passes through f.toHTML; pre keeps
              // its line breaks in the page.
              String salida = aut.mostrarAPND();
              salida = f.toHTML(salida);
              salida = "<body><pre><p>" + salida + "</p></pre></body>";
              try {
                  // FileWriter replaces any file at that path; an IOException is rethrown as
                  // AutomataException.
                  PrintWriter pw = new PrintWriter(new FileWriter(fexportar));
                  exportAPND(pw,salida);
                  pw.close();
              }
              catch (IOException eio) {
                  throw new AutomataException("Error al Guardar los datos");
              }
      
  }

  /**
   * Builds a fixed-size 473 by 555 window with absolute XYLayout positions. The rule row sits at y
   * 206 with origin, symbol, stack top, destination and replacement from left to right, above the
   * rules area. The Añadir buttons for initial, finals and rules start disabled until Añadir
   * Estados or Añadir Alfabeto enables them.
   */
  void jbInit() throws Exception {
    jLestados.setText("Estados (0,1,...,s,f)");
    xYLayout1.setWidth(473);
    xYLayout1.setHeight(555);
    setLocale(Locale.getDefault());
    this.setResizable(false);
    // A relative path, so the icon is looked up from the working directory, unlike error.png and
    // ok.png, which are loaded as class resources.
    setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
    getContentPane().setLayout(xYLayout1);
    jTestados.setBorder(BorderFactory.createLineBorder(Color.black));
    jTestados.setSelectionStart(11);
    jTestados.setText("");
    jLalfabeto.setText("Alfabeto (a,b,c,...)");
    jTalfabeto.setBorder(BorderFactory.createLineBorder(Color.black));
    jTalfabeto.setText("");
    jLalfpila.setText("Pila (0,1,a,b,c,A1,A2,...)");
    jTpila.setBorder(BorderFactory.createLineBorder(Color.black));
    jTpila.setText("");
    jLTran1.setText("Transiciones (Una por línea) (Cadena vacía = \u20ac)");
    jTtrans.setBorder(BorderFactory.createLineBorder(Color.black));
    jTtrans.setText("");
    jLinicial.setText("Estado Inicial (0,s)");
    jTinicial.setBorder(BorderFactory.createLineBorder(Color.black));
    jTinicial.setText("");
    jLfinales.setText("Estados Finales (0,1,...,f)");
    jTfinales.setBorder(BorderFactory.createLineBorder(Color.black));
    jTfinales.setText("");
    jBGenerar.setText("Generar");
    jBGenerar.addActionListener(new FrameAPND_jBGenerar_actionAdapter(this));
    jBSalir.setText("Salir");
    jBSalir.addActionListener(new FrameAPND_jBSalir_actionAdapter(this));
    // With the accept-all filter off, only the filter each flow sets is offered.
    almacenar.setAcceptAllFileFilterUsed(false);
    jExportar.setSelectedIcon(null);
    jExportar.setText("Exportar");
    jExportar.addActionListener(new FrameAPND_jExportar_actionAdapter(this));
    jAFinal.setEnabled(false);
    jAFinal.setText("Añadir");
    jAFinal.addActionListener(new FrameAPND_jAFinal_actionAdapter(this));
    jAInicial.addActionListener(new FrameAPND_jAInicial_actionAdapter(this));
    jAInicial.setText("Añadir");
    jAInicial.setEnabled(false);
    jAEstados.setText("Añadir Estados");
    jAEstados.addActionListener(new FrameAPND_jAEstados_actionAdapter(this));
    jAAlfabeto.setText("Añadir Alfabeto");
    jAAlfabeto.addActionListener(new FrameAPND_jAAlfabeto_actionAdapter(this));
    jARegla.setEnabled(false);
    jARegla.setText("Añadir");
    jARegla.addActionListener(new FrameAPND_jARegla_actionAdapter(this));
    jTFCima.setText("");
    jTFPila.setText("");
    getContentPane().add(jLestados, new XYConstraints(30, 15, -1, -1));
    getContentPane().add(jTestados, new XYConstraints(30, 37, 292, 24));
    getContentPane().add(jLalfabeto, new XYConstraints(30, 75, -1, -1));
    getContentPane().add(jLalfpila, new XYConstraints(30, 132, -1, -1));
    getContentPane().add(jTpila, new XYConstraints(30, 156, 292, 24));
    getContentPane().add(jScrollPane1, new XYConstraints(30, 233, 290, 150));
    getContentPane().add(jLinicial, new XYConstraints(30, 389, -1, -1));
    jScrollPane1.getViewport().add(jTtrans, null);
    getContentPane().add(jTinicial, new XYConstraints(30, 411, 63, 24));
    getContentPane().add(jLfinales, new XYConstraints(30, 445, -1, -1));
    getContentPane().add(jTfinales, new XYConstraints(30, 467, 292, 24));
    getContentPane().add(jBSalir, new XYConstraints(232, 517, 80, 22));
    getContentPane().add(jExportar, new XYConstraints(130, 517, 80, 22));
    getContentPane().add(jBGenerar, new XYConstraints(30, 517, 80, 22));
    getContentPane().add(jCBEst3, new XYConstraints(104, 411, 39, 23));
    getContentPane().add(jAInicial, new XYConstraints(152, 411, -1, -1));
    getContentPane().add(jAAlfabeto, new XYConstraints(338, 98, -1, -1));
    getContentPane().add(jCBEst1, new XYConstraints(30, 206, 39, 23));
    getContentPane().add(jCBAlf1, new XYConstraints(78, 206, 39, 23));
    getContentPane().add(jTFPila, new XYConstraints(125, 206, 59, 23));
    getContentPane().add(jCBEst2, new XYConstraints(193, 206, 39, 23));
    getContentPane().add(jTFCima, new XYConstraints(240, 206, 79, 23));
    getContentPane().add(jARegla, new XYConstraints(338, 206, -1, -1));
    getContentPane().add(jAEstados, new XYConstraints(338, 37, -1, -1));
    getContentPane().add(jTalfabeto, new XYConstraints(30, 98, 292, 24));
    getContentPane().add(jCBEst4, new XYConstraints(330, 467, 39, 23));
    getContentPane().add(jAFinal, new XYConstraints(378, 467, -1, -1));
    getContentPane().add(jLTran1, new XYConstraints(30, 187, -1, -1));
   // Relative directories, resolved against the working directory when the chooser opens.
   fich=new File("Nuevos Ejemplos");
   f1=new File("");
   fex=new File("Exportar");
   almacenar.setCurrentDirectory(fich);
   almacenar.addChoosableFileFilter(filter);
   almacenar.setFileFilter(filter);

  }

 // Convierte los subíndices en dígitos y ε en €, salvo el primer carácter
 public String maxind(String s) {
     String res="";
     // Empty input returns at once; otherwise the first character is copied unchanged, so a lone ε
     // stays ε.
     if (s.length()==0) return res;
     res+=s.substring(0,1);
     for (int i=1;i<s.length();i++) {
       String aux=s.substring(i,i+1);
       // Example: ((q₁,ε,Z),(q₂,AZ)) becomes ((q1,€,Z),(q2,AZ)); any other character is copied.
       if (aux.equals("\u2080")) res=res+"0";
       else if (aux.equals("\u2081")) res=res+"1";
       else if (aux.equals("\u2082")) res=res+"2";
       else if (aux.equals("\u2083")) res=res+"3";
       else if (aux.equals("\u2084")) res=res+"4";
       else if (aux.equals("\u2085")) res=res+"5";
       else if (aux.equals("\u2086")) res=res+"6";
       else if (aux.equals("\u2087")) res=res+"7";
       else if (aux.equals("\u2088")) res=res+"8";
       else if (aux.equals("\u2089")) res=res+"9";
        else if (aux.equals("\u03b5")) res=res+"\u20ac";
        else res=res+aux;
     }
     return res;
 }

  // Convierte los subíndices en dígitos, salvo el primer carácter
  public String maxind1(String s) {
     // Needs at least one character: substring(0,1) on an empty string throws
     // StringIndexOutOfBoundsException.
     String res="";
     // Unlike maxind, ε is kept, so the ε that ficheroAPND writes for € stays in the file.
     res+=s.substring(0,1);
     for (int i=1;i<s.length();i++) {
       String aux=s.substring(i,i+1);
       if (aux.equals("\u2080")) res=res+"0";
       else if (aux.equals("\u2081")) res=res+"1";
       else if (aux.equals("\u2082")) res=res+"2";
       else if (aux.equals("\u2083")) res=res+"3";
       else if (aux.equals("\u2084")) res=res+"4";
       else if (aux.equals("\u2085")) res=res+"5";
       else if (aux.equals("\u2086")) res=res+"6";
       else if (aux.equals("\u2087")) res=res+"7";
       else if (aux.equals("\u2088")) res=res+"8";
       else if (aux.equals("\u2089")) res=res+"9";
       else res=res+aux;
     }
     return res;
 }

  /**
   * Reads the one-line file written by Generar: decodes it, splits it into lines and takes the K,
   * Σ, Γ, s, F and Δ lines in that fixed order. Labels are dropped and values are joined with
   * commas after maxind; Generar on a new APND checks them before the form is filled. A null first
   * line throws IOException, and a missing line makes StringTokenizer throw
   * NoSuchElementException.
   */
  public void muestraAPND(BufferedReader br) throws IOException {
   String s="";
   String linea=br.readLine();
   if (linea==null) throw new IOException("Fichero vacio");
   try {
     s=URLDecoder.decode(linea, "UTF-8");
   } catch (UnsupportedEncodingException ex) {
    error("Error al decodificar los datos");
    throw new AutomataException("Error al decodificar los datos");
   } 
   

   SortedSet lEstados=new TreeSet();
   StringTokenizer lineas=new StringTokenizer(s,"\n");

   String lineaEstados=lineas.nextToken();
   // Spaces, tabs, commas, =, braces and brackets delimit, so K={q0,q1,f} yields K, q0, q1, f, and
   // the first token, the label, is skipped.
   StringTokenizer stkEstados=new StringTokenizer(lineaEstados," \t,={}[] ");
   String aux1=stkEstados.nextToken();
   String lEs="";
   while (stkEstados.hasMoreTokens()) {
       String es=stkEstados.nextToken();
       lEs+=maxind(es);
       if (stkEstados.hasMoreTokens()) lEs+=",";
   }
   String lineaAlfabeto=lineas.nextToken();
   StringTokenizer stkAlfabeto=new StringTokenizer(lineaAlfabeto," \t,={}[] ");
   String aux2=stkAlfabeto.nextToken();
   String lAl="";
   while (stkAlfabeto.hasMoreTokens()) {
       String al=stkAlfabeto.nextToken();
       lAl+=maxind(al);
       if (stkAlfabeto.hasMoreTokens())  lAl+=",";
    }
   String lineaAlfPila=lineas.nextToken();
   StringTokenizer stkAlfPila=new StringTokenizer(lineaAlfPila," \t,={}[] ");
   String aux3=stkAlfPila.nextToken();
   String lPi="";
   while (stkAlfPila.hasMoreTokens()) {
       String pi=stkAlfPila.nextToken();
       lPi+=maxind(pi);
       if (stkAlfPila.hasMoreTokens()) lPi+=",";
   }
   String lineaInicial=lineas.nextToken();
   StringTokenizer stkInicial=new StringTokenizer(lineaInicial," \t,={}[] ");
   String aux4=stkInicial.nextToken();
   // The line s=q0 yields s and q0; only the second token is kept.
   String auxi=maxind(stkInicial.nextToken());

   String lineaFinales=lineas.nextToken();
   StringTokenizer stkFinales=new StringTokenizer(lineaFinales," \t,={}[] ");
   String aux5=stkFinales.nextToken();
   String lFn="";
    while (stkFinales.hasMoreTokens()) {
       String auxf=stkFinales.nextToken();
       lFn+=maxind(auxf);
       if (stkFinales.hasMoreTokens()) lFn+=",";
    }
   String lineaDelta=lineas.nextToken();
   // Commas do not delimit here, so a rule stays one token; ficheroAPND puts the first rule on the
   // Δ={ line after a tab, so the second token is that rule.
   StringTokenizer stkDelta=new StringTokenizer(lineaDelta," \t={}[] ");
   String aux=stkDelta.nextToken();
   String aux6=stkDelta.nextToken();
   String lTr=maxind(aux6)+"\n";
   lineaDelta=lineas.nextToken();
   if (lineaDelta!=null) {
       // Each further line holds one tab-indented rule until the closing brace line; the rules are
       // joined with newlines.
       while (lineaDelta!=null && !lineaDelta.equals("}")) {
        StringTokenizer stkaux1=new StringTokenizer(lineaDelta,"\t ");
        String in1=stkaux1.nextToken();
        lTr+=maxind(in1)+"\n";
        lineaDelta=lineas.nextToken();
       }
   }
   aut=new APND(f);
   try {
   // Checks the decoded definition before any field changes; on failure the form keeps its earlier
   // content.
   aut.Generar(lEs,lAl,lPi,auxi,lFn,lTr);
   }
   catch (Exception ex1) {
    error("El fichero elegido no contiene un APND\nElija un fichero con un APND");
    throw new AutomataException("Fichero incorrecto"+ex1.getMessage());
   }
   // recupera strips the q prefix so the fields show names as the user types them; alphabet and
   // stack go back unchanged.
   jTestados.setText(recupera(lEs));
   jTestados.setEditable(true);

   jTalfabeto.setText(lAl);
   jTalfabeto.setEditable(true);

   jTpila.setText(lPi);
   jTpila.setEditable(true);

   jTtrans.setText(recupera_reglas(lTr));
   jTtrans.setEditable(true);
      
   jTinicial.setText(recupera_inicial(auxi));
   jTinicial.setEditable(true);

   jTfinales.setText(recupera(lFn));
   jTfinales.setEditable(true);

   // Items are added to whatever the combos already hold, and € is not added to the symbol combo
   // here.
   ponEstados(recupera(lEs));
   ponAlfabeto(lAl);
  }

  /**
   * An IOException, such as a missing file, is reported and leaves the form unchanged.
   */
  public void muestraAPND(String fichero) {
      	// Only IOException is caught here; other exceptions from muestraAPND(br) reach the caller
      	// after finally has closed the reader.
      	try {
   		BufferedReader br=new BufferedReader(new FileReader(fichero));
		try {
		muestraAPND(br);
		} finally {
		br.close();
		}
  	} catch(IOException e) {error("Error al leer el fichero con el Automata");}

  }

  /**
   * Adds each comma-separated symbol to the symbol combo without clearing it.
   */
  void ponAlfabeto(String s) {
      StringTokenizer st=new StringTokenizer(s,",");
      while (st.hasMoreTokens()) {
          String ns=st.nextToken();
          jCBAlf1.addItem(ns);
      }
  }

  /**
   * Adds each state, in the given order, to all four state combos without clearing them.
   */
  void ponEstados(String s) {
      StringTokenizer st=new StringTokenizer(s,",");
      while (st.hasMoreTokens()) {
          String ns=st.nextToken();
          jCBEst1.addItem(ns);
          jCBEst2.addItem(ns);
          jCBEst3.addItem(ns);
          jCBEst4.addItem(ns);
      }
  }

  /**
   * Drops the first character of every name longer than one character, so q0,q12,f becomes 0,12,f;
   * one-character names such as s and f stay.
   */
  String recupera(String s) {
      String res="";
      StringTokenizer st=new StringTokenizer(s,",");
      while (st.hasMoreTokens()) {
          String ns=st.nextToken();
          if (ns.length()>1) ns=ns.substring(1);
          res+=ns;
          if (st.hasMoreTokens()) res+=",";
      }
      return res;
  }

  /**
   * Same rule for one name: q3 gives 3, s stays s.
   */
  String recupera_inicial(String s) {
      String res="";
      if (s.length()==1) res=s;
      else
      res=s.substring(1);
      return res;
  }

  /**
   * Removes the prefix from the origin and destination of each rule. So "((q1,a,Z),(q2,AZ))"
   * becomes "((1,a,Z),(2,AZ))". Each rule ends in a newline, so Añadir starts a new line.
   */
  String recupera_reglas(String s) {
      String res="";
      StringTokenizer st=new StringTokenizer(s,"\n");
      while (st.hasMoreTokens()) {
          String ns=st.nextToken();
          // Only parentheses and commas delimit, so each rule must have all five fields.
          StringTokenizer st2=new StringTokenizer(ns,"(,)");
          String in=st2.nextToken();
          String alf=st2.nextToken();
          String pil=st2.nextToken();
          String fi=st2.nextToken();
          String cim=st2.nextToken();

          if (in.length()>1) in=in.substring(1);
          if (fi.length()>1) fi=fi.substring(1);


          String rg="(("+in+","+alf+","+pil+"),("+fi+","+cim+"))";
          res+=rg;
          res+="\n";
      }
      return res;
  }

  /**
   * Writes the text plus a line separator; the caller closes pw.
   */
  public void salvarAPND(PrintWriter pw,String texto)
  {
    pw.println(texto);
  }

  /**
   * Creates or truncates the file; on IOException shows a dialog and throws AutomataException.
   */
  public void salvarAPND(String fichero,String texto)
  {
    try
    {
      PrintWriter pw=new PrintWriter(new FileWriter(fichero));
      salvarAPND(pw,texto);
      pw.close();
    }
    catch(IOException e)
    {
        error("Error al Guardar los datos");
      throw new AutomataException("Error al Guardar los datos");
    }
  }

  /**
   * Reverses recupera for form text: s and f are kept and any other name gets q, so 0,s,f becomes
   * q0,s,f.
   */
  String transformar(String s) {
      String res="";
      StringTokenizer st=new StringTokenizer(s,",");
      while (st.hasMoreTokens()) {
          String ns=st.nextToken();
          if (ns.equals("s")) res+=ns;
          else
          if (ns.equals("f")) res+=ns;
          else res+="q"+ns;
          if (st.hasMoreTokens()) res+=",";
      }
      return res;
  }

  /**
   * Only s is kept; any other value, f included, gets the q prefix, so 2 becomes q2 and an empty
   * field gives q.
   */
  String transformar_inicial(String s) {
      String res="";
      if (s.equals("s")) res=s;
      else
       res="q"+s;
      return res;
  }

  /**
   * Adds q to the origin and destination of each line unless it is s or f, so ((1,a,Z),(f,€))
   * becomes ((q1,a,Z),(f,€)); symbol, top and replacement are copied.
   */
  String transformar_reglas(String s) {
      String res="";
      StringTokenizer st=new StringTokenizer(s,"\n");
      while (st.hasMoreTokens()) {
          String ns=st.nextToken();
          StringTokenizer st2=new StringTokenizer(ns,"(,)");
          String in=st2.nextToken();
          String alf=st2.nextToken();
          String pil=st2.nextToken();
          String fi=st2.nextToken();
          String cim=st2.nextToken();

          if (! (in.equals("s") || in.equals("f") )) in="q"+in;
          if (fi.equals("f") || fi.equals("s")) ;
          else fi="q"+fi;
          String rg="(("+in+","+alf+","+pil+"),("+fi+","+cim+"))";
          res+=rg+"\n";
      }
      return res;
  }

}
