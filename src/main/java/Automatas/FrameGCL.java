/*
 * A Swing window where the user types nonterminals, terminals, an axiom and one rule per line,
 * then saves or exports that grammar, or loads a saved one back into the fields. Guardar checks
 * each field by hand, gathers symbols and rules into sorted sets, asks for a path through the
 * shared chooser and writes aFichero's URL-encoded text as a single line. muestraGramatica reads
 * that line back, decodes it, rebuilds the field texts with maxind and has Gramatica check them
 * before filling the fields. Exportar lets Gramatica check the raw field text instead and writes
 * its porPantalla output as HTML. Both save paths share the chooser, filter, extension and
 * overwrite fields, so each sets them before use; most failures show a dialog through error and
 * then throw AutomataException.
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FrameGCL extends JFrame {
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLnoterm = new JLabel();
  JTextField jTnoterm = new JTextField();
  JLabel jLreg1 = new JLabel();
  JButton jBgenerar;
  /**
   * Parent window: Salir shows it again, and the save and export paths call its comprueba,
   * sobreescribe and toHTML helpers.
   */
  FramePrincipal f;
  JTextArea jTreglas = new JTextArea();
  JTextField jTterm = new JTextField();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLterm = new JLabel();
  XYLayout xYLayout2 = new XYLayout();
  JButton jBsalir;
  /**
   * Replaced on each export or load, so it holds the grammar from the last check.
   */
  Gramatica g;
  JLabel jLreg2;
  JTextField jTaxioma = new JTextField();
  JLabel jLaxioma = new JLabel();
  /**
   * One chooser serves both Guardar and Exportar, so its title, directory, selection and filter
   * are set again before every dialog.
   */
  JFileChooser almacenar = new JFileChooser();
  /**
   * Path of the last .grm save, after the suffix rules below are applied.
   */
  String fsalida="";
  String nombre="";
  MyFileFilter filter = new MyFileFilter("grm","Archivo con Gramatica");
  /**
   * Start directories for saving (fich) and exporting (fex); f1 is an empty File passed to
   * setSelectedFile so that each dialog opens with a blank name.
   */
  File fich;
  File fex;
  File f1;
  /**
   * Shared by both save paths and set just before each use: "_gcl.grm" for Guardar, ".html" for
   * Exportar.
   */
  String extension="";
  boolean overwrite = false;
  JButton jExportar;
  String fexportar="";


  /**Create. */
  public FrameGCL(FramePrincipal frame) {
    try {
      // The widgets are built before the parent is stored, so f is set only if jbInit throws
      // nothing.
      jbInit();
      f = frame;
    }
    catch(Exception ex) {
      ex.printStackTrace();
      }
    }

  /**Grabar a Fichero la gramatica actual */
   public void GramaticaaFichero(PrintWriter pw, String g)
   {
      // println adds a line separator, so a saved grammar is one encoded line followed by a line
      // break.
      pw.println(g);
   }

   /** Grabar en un Fichero (por su nombre) la Gramatica dada en Gramatica
    *@param fichero Nombre del fichero a grabar
    */
  public void GramaticaaFichero(String fichero, String g)
  {
    try {

	     // FileWriter replaces any existing content of the file.
	     PrintWriter pw=new PrintWriter(  new FileWriter(fichero));
	     GramaticaaFichero(pw,g);
	     pw.close();
	  }
	catch (IOException e) {
        // The dialog appears first, then the exception stops the calling save.
        error("No se creo el archivo con la Gramatica"+fichero);
        throw new AutomataException("Error al crear el fichero "+fichero);
	}

  }

 /**
  * Builds "N={..}\nT={..}\nS=axiom\nP={\t<rule>\n...}\n", with N and T joined by commas in set
  * order (a TreeSet {S,A} gives "N={A,S}"), then URL-encodes it so the newlines become %0A and the
  * whole grammar is one line, which muestraGramatica reads with a single readLine.
  */
 public String aFichero(SortedSet sn, SortedSet st, SortedSet sr, String s)
 {
   //N
   String noterm= new String("N={");
   // The sets must hold Strings; the casts below fail on anything else.
   Iterator it= sn.iterator();
   while (it.hasNext())
   {
     noterm +=(String)it.next();
     if (it.hasNext())
       noterm+=",";
   }
   noterm+="}";
   //T
   String term= new String("T={");
   Iterator iter= st.iterator();
   while (iter.hasNext())
   {
     term +=(String)iter.next();
     if (iter.hasNext())
       term+=",";
   }
   term+="}";
   //P
   String reg= new String("P={");
   Iterator ite= sr.iterator();
   while (ite.hasNext())
   {
     Reglas r=(Reglas)ite.next();
     // Empty-string rules, typed € or ε, are written with ε through maxind1, because maxind
     // would turn ε into €.
     if (r.consecuente().equals("€") || r.consecuente().equals("\u03B5")){
       Reglas r1=new Reglas(r.antecedente(), "\u03B5");
       reg+="\t"+maxind1(r1.toString())+"\n";
     }
     else
       reg+="\t"+maxind(r.toString())+"\n";
   }
   reg+="}";
   //S
   String axi= new String("S="+s);
   //Gramatica
   String sol= noterm+"\n"+term+"\n"+axi+"\n"+reg+"\n";
   String res="";
   try{
    // UTF-8 is a charset every JVM must support, so this catch is not expected to run.
    res= URLEncoder.encode(sol, "UTF-8");
    }
   catch (UnsupportedEncodingException ex) {
         error("Error al codificar los datos");
         throw new AutomataException("Error al codificar los datos");
   }
   return res;
 }


  //Muestra error si GCL incorrecta
  void error(String msg){
    // The icon is looked up as a resource next to this class, in package Automatas.
    ImageIcon buttonIcon = new ImageIcon(this.getClass().getResource("error.png"));
    JOptionPane.showMessageDialog(this, msg, "ERROR", JOptionPane.ERROR_MESSAGE, buttonIcon);

  }

/** EXPORTAR GCL */
 public void exportGCL(PrintWriter pw, String s){
   // Writes the text plus a line separator; the caller owns and closes the writer.
   pw.println(s);
   }



  //Inicializa los campos a vacios
  void inicializaCampos(){
	jTnoterm.setText("");
	jTterm.setText("");
  jTreglas.setText("");
  jTaxioma.setText("");
	}

  void jBgenerar_actionPerformed(ActionEvent e) {
      // TreeSets keep symbols and rules sorted and store a repeated entry once, so "A,A" gives one
      // nonterminal.
      SortedSet noter= new TreeSet();
	  SortedSet sterm= new TreeSet();
	  SortedSet sreg= new TreeSet();
	  boolean correcta=false;
	  //GENERAR "TODOS"
	  //NO TERMINALES
	  String noterm="";
	  noterm= jTnoterm.getText();
	  if (noterm.equals("")){
	    error("El campo de No Terminales esta vacio");
        throw new AutomataException("El campo de No Terminales esta vacio");
	  }
	  // Accepted tokens are one uppercase letter, or one uppercase letter and one digit: "S,A1,B"
	  // passes, while "AB", "a", "A10" and " B" (space counts as a character) fail; ",," yields no
	  // empty token.
	  StringTokenizer st= new StringTokenizer(noterm,",");
	  while (st.hasMoreTokens()){
        String aux=st.nextToken();
        //debe ser como maximo de un tamano de 2 (dos)
        if (aux.length()>2){
	      error("No Terminal no valido: "+aux);
          throw new AutomataException("Error en el formato del No Terminal "+aux);
	    }
	    //si tiene dos el segundo debe ser un digito
        if (aux.length()==2){
          char c= aux.charAt(1);
          if (c>='0' && c<='9') {
          //controlar que el primero es una letra mayuscula
          char p= aux.charAt(0);
          if (p>='A' && p<='Z'){ noter.add(aux);}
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
      //si tiene uno no deberia ser un digito y sin embargo si una mayuscula
      else{
        char p= aux.charAt(0);
        if (p >='A' && p<='Z'){ noter.add(aux);}
        else{
	     error("No Terminal no valido: "+aux);
         throw new AutomataException("Error en el formato del No Terminal "+aux);
        }

      }
	}
	//TERMINALES
	    String term="";
	    term=jTterm.getText();
	    if (term.equals("")){
	      error("El campo de Terminales esta vacio");
         throw new AutomataException("El campo de Terminales esta vacio");
        }
	    // Each terminal must be exactly one lowercase letter a to z: "a,b" passes, "ab" or "A"
	    // fails.
	    StringTokenizer stt= new StringTokenizer(term,",");
	    while (stt.hasMoreTokens()){
	      String auxt=stt.nextToken();
	      //debe ser de un tamano 1
	      if (auxt.length()>1){
		    error("Terminal no valido: "+auxt);
            throw new AutomataException("Error en el formato del Terminal "+ auxt);
	      }
	      //debe ser una minuscula
	      char c= auxt.charAt(0);
	      if (c>='a' && c<='z'){
	        sterm.add(auxt);
          }
	      else{
		error("Terminal no valido: "+auxt);
          throw new AutomataException("Error en el formato del Terminal "+ auxt);
        }
      }

       //AXIOMA
       String ax="";
       ax= jTaxioma.getText();
       if (ax.equals("")){
         error("El campo del Axioma esta vacio");
         throw new AutomataException("El campo del Axioma esta vacio");
       }
       // The axiom must match one nonterminal token exactly, so "S " with a trailing space fails;
       // a field of only commas leaves noter empty and ends here.
       if (!noter.contains(ax)){
         error("El Axioma debe ser un No Terminal: "+ax);
         throw new AutomataException("Error en el formato del Axioma "+ ax);
       }

       //REGLAS
       String reg="";
       reg= jTreglas.getText();
       if (reg.equals("")){
         error("El campo de Reglas esta vacio");
         throw new AutomataException("El campo de Reglas esta vacio");
       }
	   // Each line is one rule; blank lines yield no token and are skipped.
	   StringTokenizer str= new StringTokenizer(reg,"\n");

	   while (str.hasMoreTokens()){
	     String auxr=str.nextToken();
	     // Each of '(', '-', '>' and ')' is a separate delimiter, so "A->aB" gives "A" then "aB".
	     // A line with no right-hand side gives an empty consecuente.
	     StringTokenizer str1= new StringTokenizer(auxr,"(->)");

	     //antecedente unicamente un No terminal que esta incluido en el conjunto de No Terminales
	     String ant= str1.nextToken();
	     if (noter.contains(ant)==false){
	    	error("El termino "+ ant +" no es un No Terminal");
	        throw new AutomataException("Error: El termino "+ ant +" no es un No Terminal valido");
	     }
	     //existe una regla con antecedente el Axioma?
	     if (ant.equals(ax)){
 	      // Records that the axiom has at least one rule; this is checked only after every line
 	      // passes.
 	      correcta=true;
	     }

	     //consecuente: donde van a estar todos los posibles consecuentes
	     String con= str1.hasMoreTokens() ? str1.nextToken() : "";
	     if (con.length()==0){
	        error("Error de formato, Regla: "+auxr);
            throw new AutomataException("Error de formato");
	     }
	     if (con.length()==1){// pj: con=a o con=\u20ac
	       //debe contener alguna letra o el vacio
	       if ((noter.contains(con)==false) && (sterm.contains(con)==false) && (!con.equals("€"))&& (!con.equals("\u03B5"))){
	         error("El termino "+ con +" no pertenece ni a los No Terminales, ni a los Terminales, ni es la cadena vacia");
             throw new AutomataException("Error: El termino "+ con +" no pertenece ni a los No Terminales ni a los Terminales");
	       }
	       sreg.add(new Reglas(ant,con));
	     }
	     else
	       //conjunto de terminales y no terminales pj: con=aB
	       if (con.length()>1){
		     int i=0;
		     // At each position a one-letter terminal is tried first, then two characters as a
		     // nonterminal, then a one-letter nonterminal. Example with N={A,A1}, T={a}:
		     // "aA1" takes 'a' (i=1), then "A1" (i=3), so "A1" wins over "A".
		     while (i<con.length()){
		       //terminal (una letra):
		       String aux=con.substring(i,i+1);
		       if (sterm.contains(aux)==true){
			 i++;
			 }
			 else
			 //Comprobar no terminal formado por 1 caracter:
			 if (noter.contains(aux) && (i+2>con.length() || !noter.contains(con.substring(i,i+2)))){i++;}
			 else{
			   //no terminal formado por 2 caracteres: debe estar dentro del conjunto de No terminales
			   String aux1= con.substring(i,Math.min(i+2,con.length()));
			   // This branch also handles a lone unknown character: in "aX" with X unknown,
			   // Math.min clips the substring to "X", which is not a nonterminal, so the rule
			   // fails instead of reading past the end.
			   if (noter.contains(aux1)==false){
				error("Error de formato, Regla: "+auxr);
	             throw new AutomataException("Error de formato GCL: "+auxr);
			   }
			   i+=2;
			   }
		       //parar
		       if (i>=con.length()){
			 // The scan only ends here if every symbol was recognised, because each failure
			 // throws; the whole right side is then stored unsplit.
			 sreg.add(new Reglas(ant,con));
			 }
		     }
	     }
	   }
	   //fin del bucle
    if (correcta==false){
      // No typed rule has the axiom on its left side.
      error("Gramática imposible de generar con este conjunto de Reglas\n"+reg);
      throw new AutomataException("Error Gramatica imposible de generar con ese conjunto de Reglas");
    }
    else{
      //GUARDAR
      filter.reset();
	    filter.addExtension("grm");
	    filter.setDescription("Archivo con Gramática");
	    almacenar.setDialogTitle("Almacenar");
	    almacenar.setSelectedFile(f1);
	    almacenar.setCurrentDirectory(fich);
	    almacenar.addChoosableFileFilter(filter);
	    almacenar.setFileFilter(filter);

	    // Cancelling here writes nothing.
	    int rval = almacenar.showSaveDialog(this);
	      if(rval == JFileChooser.APPROVE_OPTION) {
	      try{
	             fsalida=almacenar.getSelectedFile().getAbsolutePath();
	        		 extension="_gcl.grm";
	        		 File ff=new File(fsalida);
	        		 // While comprueba reports true for the chosen path, sobreescribe asks the
	        		 // user; 0 keeps the path, and any other answer reopens the chooser.
	        		 overwrite=f.comprueba(ff,fsalida,extension);
	        		 while (overwrite){
				int sb= f.sobreescribe();
		       		if (sb==0){
	        			   // Accepting the overwrite adds the suffix only if missing, e.g. "/x/g" becomes
	        			   // "/x/g" + "_gcl.grm" and "/x/g_gcl.grm" stays.
	        			   fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	        			   break;
	        		         }
	        		else{
	        			int returnval = almacenar.showSaveDialog(this);
				  if (returnval==JFileChooser.APPROVE_OPTION){
				    try{
				  	  fsalida=almacenar.getSelectedFile().getAbsolutePath();
				   	  ff=new File(fsalida);
				      overwrite=f.comprueba(ff,fsalida,extension);
					}catch (Exception ex) {break;}
				    }
				    else {
					  // Cancelling the second dialog writes nothing, as cancelling the first does.
					  return;
					  }
				}
			}
			// With no clash the suffix is added if missing, e.g. "/x/g" becomes "/x/g_gcl.grm".
			if (overwrite==false){
				fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
		}
	      }
	      catch (Exception ex) {
		}

		// The validated sets and axiom are encoded and written to the chosen path.
		String res=aFichero(noter,sterm,sreg,ax);
		GramaticaaFichero(fsalida,res);

   		//Salida
    	  if (correcta==true){
    		   ImageIcon buttonIcon = new ImageIcon(this.getClass().getResource("ok.png"));
			   JOptionPane.showMessageDialog(this, "Gramática generada con exito", "Gramatica Generada", JOptionPane.INFORMATION_MESSAGE, buttonIcon);
    	  }
		}
    }
  }

  /**
   * Shows the parent again and disposes this window, which drops the typed text.
   */
  void jBsalir_actionPerformed(ActionEvent e) {
    f.setVisible(true);
    dispose();
  }

  /**
   * Validation runs before the dialog, so a malformed grammar never opens the chooser.
   */
  void jExportar_actionPerformed(ActionEvent e) {
  		almacenar.setSelectedFile(f1);
  		almacenar.setCurrentDirectory(fex);
  		//dar el formato de exportación
  		filter.reset();
  		filter.addExtension("html");
  		filter.setDescription("Documento HTML");
  		almacenar.addChoosableFileFilter(filter);
  		almacenar.setDialogTitle("Exportar");
  		almacenar.setFileFilter(filter);
  		g = new Gramatica(f);
  		String noterminales= jTnoterm.getText();
  		String terminales=jTterm.getText();
  		String axioma=jTaxioma.getText();
  		String reglas= jTreglas.getText();

  		try{
            g.Generar(noterminales,terminales,axioma,reglas);
            // The grammar is accepted when either check passes and rejected only when both fail.
            if ((!g.verificaGCL()) && (!g.verificaepsilonGCL() )){
		        throw new AutomataException("FALLO");
            }
      }
      catch(Exception ex1){
	        error("Compruebe los datos, GCL mal formada");
                throw new AutomataException("Fichero incorrecto");
      }

  		int rval = almacenar.showSaveDialog(this);
  		// Cancelling the first dialog writes nothing.
  		if (rval != JFileChooser.APPROVE_OPTION) return;
        if(rval == JFileChooser.APPROVE_OPTION) {
	        try{
	        		fexportar=almacenar.getSelectedFile().getAbsolutePath();
	        		extension=".html";
	        		File ff=new File(fexportar);
	        		// Same clash loop as Guardar, with ".html" as the suffix to check.
	        		overwrite=f.comprueba(ff,fexportar,extension);
	        		while (overwrite){
	        		int sb=f.sobreescribe();
	        			if (sb==0){
	        			  // Accepting the overwrite drops only the ".html", e.g. "/a/g.html" becomes "/a/g".
	        			  // ".html" is added back below.
	        			  fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
	        			  break;
	        			}
	        		else{
	        			int rval2 = almacenar.showSaveDialog(this);
	   				if (rval2==JFileChooser.APPROVE_OPTION){
	   				   try{
	   				    	fexportar=almacenar.getSelectedFile().getAbsolutePath();
	        					ff=new File(fexportar);
	        					overwrite=f.comprueba(ff,fexportar,extension);
	   				}catch (Exception ex) {}
	   				}
	   				else return;
	        		}
	        	}
	        	// With no clash the suffix is removed so that it can be added once below:
	        	// "/a/g.html" becomes "/a/g", and "/a/g" stays.
	        	if (overwrite==false){
	        	 fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
	        	}
	   	} catch (Exception ex) {}
      }
	  // Adds ".html" back, so the path ends in exactly one ".html".
	  fexportar=fexportar+".html";
 	  String salida =g.porPantalla();
 	  // The porPantalla text goes through the parent's toHTML, then is wrapped in body, pre and p
 	  // tags.
 	  salida=f.toHTML(salida);
	  salida="<body><pre><p>"+salida+"</p></pre></body>";
	  try{
        // FileWriter replaces any existing file at the export path.
        PrintWriter pw=new PrintWriter(  new FileWriter(fexportar));
        exportGCL(pw,salida);
        pw.close();
        }
      catch (IOException eio) {
         throw new AutomataException("Error al Guardar los datos");
      }
  }



  /**
   * Places every widget at fixed XYLayout coordinates in a 411 by 514 window that cannot be
   * resized.
   */
  void jbInit() throws Exception {
    jLreg1.setFont(new java.awt.Font("MS Sans Serif", 0, 11));
    // A plain file name for Toolkit.getImage, resolved against the working directory rather than
    // the classpath.
    this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
    jLreg1.setText("Reglas: (Una por línea)");
    jLnoterm.setText("No Terminales (A,B,S,A1,...)");
    jTnoterm.setBackground(Color.white);
    jTnoterm.setBorder(BorderFactory.createLineBorder(Color.black));
    jTnoterm.setText("");
    xYLayout1.setWidth(411);
    xYLayout1.setHeight(514);
    this.getContentPane().setLayout(xYLayout1);
    jLterm.setText("Terminales (a,b,c,...)");
    jTreglas.setText("");
    jTreglas.setBorder(BorderFactory.createLineBorder(Color.black));
    jBgenerar = new JButton();
    jBgenerar.setText("Guardar");
    // Each button gets its own adapter built with this frame.
    jBgenerar.addActionListener(new FrameGCL_jBgenerar_actionAdapter(this));
    jBgenerar.setHorizontalTextPosition(SwingConstants.CENTER);
    jLreg2 = new JLabel();
    jLreg2.setFont(new java.awt.Font("MS Sans Serif", 0, 11));
    jLreg2.setText("A->a, A->aA, A->A, A->AaBc, A->\u20ac, ...");
    jTaxioma.setText("");
    jTaxioma.setBorder(BorderFactory.createLineBorder(Color.black));
    jTaxioma.setBackground(Color.white);
    jLaxioma.setText("Axioma (S)");
    jTterm.setText("");
    jTterm.setBorder(BorderFactory.createLineBorder(Color.black));
    jTterm.setBackground(Color.white);
    xYLayout2.setWidth(300);
    xYLayout2.setHeight(300);
    jBsalir = new JButton();
    jBsalir.setText("Salir");
    jBsalir.addActionListener(new FrameGCL_jBsalir_actionAdapter(this));
    this.setResizable(false);
    jExportar = new JButton();
    jExportar.setText("Exportar");
    jExportar.addActionListener(new FrameGCL_jExportar_actionAdapter(this));
    this.getContentPane().add(jTnoterm, new XYConstraints(30, 43, 240, 24));
    this.getContentPane().add(jLnoterm, new XYConstraints(30, 21, -1, -1));
    this.getContentPane().add(jLreg1, new XYConstraints(30, 138, -1, -1));
    this.getContentPane().add(jScrollPane1, new XYConstraints(30, 175, 240, 180));
    jScrollPane1.getViewport().add(jTreglas, null);
    this.getContentPane().add(jLterm, new XYConstraints(30, 81, -1, -1));
    this.getContentPane().add(jLreg2, new XYConstraints(30, 153, 240, -1));
    this.getContentPane().add(jTaxioma, new XYConstraints(30, 398, 240, 24));
    this.getContentPane().add(jLaxioma, new XYConstraints(30, 376, -1, -1));
    this.getContentPane().add(jTterm, new XYConstraints(30, 104, 240, 24));
    this.getContentPane().add(jBgenerar, new XYConstraints(30, 454, 80, 22));
    this.getContentPane().add(jBsalir, new XYConstraints(232, 454, 80, 22));
    this.getContentPane().add(jExportar, new XYConstraints(130, 454, 80, 22));
    // Relative directories, resolved against the working directory when a dialog opens.
    fich=new File("Nuevos Ejemplos");
    f1=new File("");
    fex=new File("Exportar");
    almacenar.setCurrentDirectory(fich);
    almacenar.addChoosableFileFilter(filter);
    almacenar.setFileFilter(filter);
  }

   /** Imprimir cada caracter bien, con el indice */
  public String maxind(String s){
	String res="";
	res=res+s.substring(0,1);
	for (int i=1; i<s.length();i++){
	  String aux= s.substring(i,i+1);
	  if (aux.equals("\u2080")){
	    res+="0";
		}
	  else if (aux.equals("\u2081")){ res+= "1";}
	  else if (aux.equals("\u2082")){ res+="2";}
	  else if (aux.equals("\u2083")) {res+="3";}
	  else if (aux.equals("\u2084")) {res+="4";}
	  else if (aux.equals("\u2085")){ res+="5";}
	  else if (aux.equals("\u2086")) {res+="6";}
	  else if (aux.equals("\u2087")) {res+="7";}
	  else if (aux.equals("\u2088")) {res+="8";}
	  else if (aux.equals("\u2089")) {res+="9";}
	  else if (aux.equals("\u03B5")) {res+="€";}
	  else{res+=aux;}
      }
	  return res;
      }

 /**
  * Same mapping as maxind without the ε case, so ε stays as it is; aFichero uses it for empty
  * rules.
  */
 public String maxind1(String s){
	String res="";
	res=res+s.substring(0,1);
	for (int i=1; i<s.length();i++){
	  String aux= s.substring(i,i+1);
	  if (aux.equals("\u2080")){
	    res+="0";
		}
	  else if (aux.equals("\u2081")){ res+= "1";}
	  else if (aux.equals("\u2082")){ res+="2";}
	  else if (aux.equals("\u2083")) {res+="3";}
	  else if (aux.equals("\u2084")) {res+="4";}
	  else if (aux.equals("\u2085")){ res+="5";}
	  else if (aux.equals("\u2086")) {res+="6";}
	  else if (aux.equals("\u2087")) {res+="7";}
	  else if (aux.equals("\u2088")) {res+="8";}
	  else if (aux.equals("\u2089")) {res+="9";}
	  else{res+=aux;}
      }
	  return res;
      }

//mostrar Gramatica de un fichero dentro de los campos
  public void muestraGramatica(BufferedReader br) throws IOException {
   String ss="";
   String linea=br.readLine();
   if (linea==null) throw new IOException("Fichero vacio");
   try{
    ss=URLDecoder.decode(linea, "UTF-8");
    }
   catch (UnsupportedEncodingException ex) {
         error("Error al decodificar los datos");
         throw new AutomataException("Error al decodificar los datos");
   }
   StringTokenizer lineas= new StringTokenizer(ss,"\n");
   String linean=lineas.nextToken(); //N={1, 2, 3, S}
   // Space, tab, comma, '=' and braces are delimiters, so "N={A,S}" gives "N", "A", "S" and lNt
   // becomes "A,S".
   StringTokenizer stn= new StringTokenizer(linean,(" \t,={}"));
   stn.nextToken(); // N
   String lNt="";
   while (stn.hasMoreTokens()){
     String nt= stn.nextToken();
	 lNt=lNt+maxind(nt);
     if (stn.hasMoreTokens()){
       lNt=lNt+",";
	   }
     }
     String lineat=lineas.nextToken(); //T
     StringTokenizer stt=new StringTokenizer(lineat,(" \t,={}"));
     stt.nextToken(); // T
     String lT="";
     while (stt.hasMoreTokens()){
         String tm=stt.nextToken();
         lT=lT+maxind(tm);
       if (stt.hasMoreTokens()){
         lT=lT+",";
	   }
     }
     String lineax=lineas.nextToken(); //S
     StringTokenizer stx= new StringTokenizer(lineax,(" \t,={}"));
     stx.nextToken(); //S
     String lX=stx.nextToken();
     String linear=lineas.nextToken(); //P
     StringTokenizer str=new StringTokenizer(linear,(" \t,={}"));
     str.nextToken(); // P
     // The first rule shares the "P={" line after its tab; each later rule sits on its own tab-led
     // line, and the closing "}" line ends the loop.
     String lR=maxind(str.nextToken())+"\n";
     linear=lineas.nextToken();
     if (linear != null){
        while (linear != null && !linear.equals("}")){
           // Splits on tab only, so the rule text keeps its arrows and symbols.
           StringTokenizer strg1= new StringTokenizer(linear,("\t"));
           String reg=strg1.nextToken();
           lR=lR+maxind(reg)+"\n";
           linear=lineas.nextToken();
        }
     }
     // The rebuilt text is checked by Gramatica first, so the fields change only when the file
     // holds a grammar that passes.
     g = new Gramatica(f);
     try{
          g.Generar(lNt,lT,lX,lR);
          if ((!g.verificaGCL()) && (!g.verificaepsilonGCL() )){
     	     throw new AutomataException("FALLO");
          }
     }
     catch(Exception ex1){
    	error("El fichero elegido no contiene una GCL\nElija un fichero con una GCL");
        throw new AutomataException("Fichero incorrecto");
     }
     jTnoterm.setText(lNt);
     jTnoterm.setEditable(true);
     jTterm.setText(lT);
     jTterm.setEditable(true);
     jTreglas.setText(lR);
     jTreglas.setEditable(true);
     // Only the displayed axiom goes through maxind; Generar above got lX as read.
     jTaxioma.setText(maxind(lX));
     jTaxioma.setEnabled(true);
  }

    /**
     * Delegates to the reader version and closes the reader in finally; an IOException, including
     * "Fichero vacio", is shown in a dialog and not rethrown, while AutomataException passes
     * through.
     */
    public void muestraGramatica(String fichero) {
  	   try {
		    BufferedReader br=new BufferedReader(new FileReader(fichero));
             try {
               muestraGramatica(br);
             } finally {
               br.close();
             }
        }
       catch (IOException e) {
         error("Error al leer el fichero con la Gramatica");
	}
    }

}
