/*
 * Main Swing window of a tool that runs numbered conversions and closure operations on grammars,
 * finite automata, pushdown automata and regular expressions, one chosen at a time from a combo
 * box. Choosing an entry stores its label in alg, and algoritmo_seleccionado turns that label into
 * an integer index that every later handler switches on. Examinar then asks for one or two files,
 * and mostrar parses them into the input fields (g, gaux, aut, aut1, m, m1, ap, er), checks the
 * input kind and enables Ejecutar and Paso. Ejecutar calls the conversion, keeps its result in ng,
 * naut, nm, nap or ner, prints it in salida and enables Guardar and Exportar, which write that
 * result to disk. The booleans ventanagrafo, ventanagrafo1, ventanagrafo2, ventanapaso, ventanalg,
 * ventanamapa and ventanamens record which helper windows are open, so each handler disposes only
 * windows that exist before it opens new ones.
 */
package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 *
 * Frame principal
 *
 */

public class FramePrincipal extends JFrame implements HyperlinkListener {


  /**
   *Menu Bar donde estan los menus desplegables
   */
  JMenuBar jMenuBar1 = new JMenuBar();

  /**
   * Menu Generar en el que se encuentran los menus desplegables :
   * Generar Grámatica y Generar Autómata
   */
  JMenu jMenuGenerar = new JMenu();

  /**
   * Menu utilizado en el apartado 'Generar' para identicar '
   * Generar Grámatica' del menu desplegable.
   */

  JMenu jMenu1;

  /**
   * Menu utilizado en el apartado 'Generar' para identicar '
   * Generar Autómata' del menu desplegable .
   */
  JMenu jMenu2;

  /**
   * Menú Generar Expresion Regular
   */
  JMenuItem jMenuER;

  /**
   * Menú Salir
   */
  JMenuItem jMenuFileExit;

  /**
   * Posibles selecciones para el menu desplegable
   * Generar Gramatica
   *
   */
  JMenuItem jMenuGRD, jMenuGRI, jMenuGLI, jMenuGCL;

  /**
   * Posibles selecciones para el menu desplegable
   * Generar Autómata
   */
  JMenuItem jMenuAFD, jMenuAFND, jMenuAPND;

  /**
   * Menu utilizado para identificar 'Menu Modificar'
   *
   */
  JMenu jMenuModificar;

  /**
   * Menú  desplegable  para Modificar una Gramatica
   */
  JMenu jMenu4;

  /**
   * Menú  desplegable  para Modificar un Autómata
   */

  JMenu jMenu5;

  /**
   * Menu de Ayuda
   */
  JMenu jMenuHelp;

  /**
   * Menú Modificar Expresión Regular
   */
  JMenuItem jMnModER;

  /**
   * Menú 'Modificar Grámatica' Regular Izquierda
   */
  JMenuItem jMnModRI;

  /**
   * Menú 'Modificar Grámatica' Regular Derecha
   */
  JMenuItem jMnModRD;

  /**
   * Menú 'Modificar Grámatica' Lineal Izquierda
   */
  JMenuItem jMnModLI;

  /**
   * Menú 'Modificar Grámatica' Contexto Libre
   */
  JMenuItem jMnModCL;

  /**
   * Menú 'Modificar Autómata' Finitos Deterministas
   */
  JMenuItem jMnModAFD;

  /**
   * Menú 'Modificar Autómata' Finitos No Deterministas
   */

  JMenuItem jMnModAFND;

  /**
   * Menú 'Modificar Autómata' Autómatas con Pila No Deterministas
   */
  JMenuItem jMnModAPND;

  /**
   * Menú Acerca de
   */
  JMenuItem jMenuHelpAbout;

  /**
   * Layout
   */
  XYLayout xYLayout1;

  /**
   * Scroll donde se introducen los datos
   */

  JScrollPane jScrollPane1;

  /**
   * Caja de texto donde se visualizan el contenido del fichero elegido
   */
  JTextArea entrada;

  /**
   * Encabezamiento 'Fichero'
   */
  JLabel jLabel1;

  /**
   * Caja de texto donde se escribe el nombre del fichero
   */
  JTextField archivoEntrada;

  /**
   *  Segunda (si la hay) caja de texto donde se escribe el nombre del fichero
   */
  JTextField archivoEntrada2;

  /**
   * Botón Examinar para cargar un fichero
   */
  JButton examinar;

  /**
   * Ventana consecuencia de pulsar sobre el boton Examinar
   */
  JFileChooser abrir;

  /**
   * Caja de texto donde se visualizan los datos generados por algoritmo
   */
  JTextArea salida;

  /**
   * ScrollPane que contiene a salida
   */

  JScrollPane jScrollPane2;

  /**
   * Botón Ejecutar
   */
  JButton ejecutar;

  /**
   * Botón Paso
   */
  JButton paso;

  /**
   * Nombre (path absoluto) del fichero a cargar
   */
  String nombre="";

  /**
   * Nombre (path absoluto) del fichero a modificar
   */
  String nombre1="";

  /**
   * Nombre (path absoluto) del segundo fichero a cargar
   */
  String nombre2="";

  /**
   * Algoritmo seleccionado en la Combo
   */
  String alg="";

  /**
   * Nombre (path absoluto) del fichero a guardar
   */
  String fsalida="";

  /**
   * Nombre (path absoluto) del fichero a exportar
   */
  String fexportar="";

  /**
   * Combo con los algoritmos a elegir
   */
  JComboBox algoritmos=new JComboBox();

  /**
   * Encabezamiento 'Algoritmos'
   */
  JLabel jLabel2;

  /**
   * Ventana para guardar el algoritmo que se quiere salvar
   */
  JFileChooser guardar;

  /**
   * Boton salvar la salida
   */
  JButton salvar;

  /**
   * Objeto filter
   */
  MyFileFilter filter;

  /**
   * Directorio Ejemplos Libros
   */
  File f;

  /**
   * Directorio de trabajo
   */
  File f1;

  /**
   * Directorio de exportación
   */
  File fex;

  /**
   * Directorio de salvado de nuevos ejemplos
   */
  File fs;

  /**
   * AFD de entrada
   */
  AFD aut;

  /**
   * Segundo AFD de entrada
   */
  AFD aut1;

  /*
     AFND de entrada
   */
  AFND m;

  /*
    Segundo AFND de entrada
   */
  AFND m1;

  /*
     APND de entrada
   */
  APND  ap;

  /**
   * APND resultado
   */
  APND nap;

  /**
   * AFD resultado
   */
  AFD naut;

  /**
   * AFND resultado
   */
  AFND nm;

  /**
   * Expresión Regular de entrada
   */
  ER er;

  /**
   * Expresión Regular resultado
   */
  ER ner;

  /**
   * Gramática de entrada
   */
  Gramatica g;

  /**
   * Segunda Gramática de entrada
   */
  Gramatica gaux;

  /**
   * Gramática resultado
   */
  Gramatica ng;

  /**
   * Dialogo para mostar los debugs
   */
  DialogoPaso d;

  /**
   * Flag para las actualizaciones a traves de hilos
   */
  static boolean fin;

  /**
   * Objeto algoritmo
   */
  Algoritmo falg;

  /**
   * Objeto Mapa
   */
  Mapa fmapa;

  /**
   * Grafo AFD 1
   */
  Grafo graf;

  /**
   * Grafo AFD 2
   */
  Grafo graf1;

  /**
   * Grafo resultado
   */
  Grafo graf2;

  /**
   * Ventana Paso a Paso
   */
  VentanaPaso fpaso;

  /**
   * Conjuntos
   */
  Set st;

  /**
   * Ventana Algortimo
   */
  boolean ventanalg;

  /**
   * Ventana Mapa
   */
  boolean ventanamapa;

  /**
   * Ventana Paso a Paso
   */
  boolean ventanapaso;

  /**
   * Ventana Grafo del AFD
   */
  boolean ventanagrafo;

  /**
   * Ventana Grafo del AFD 1
   */
  boolean ventanagrafo1;

  /**
   * Ventana Grafo del AFD 2
   */
  boolean ventanagrafo2;

  /**
   * Flag de paso en el sig. algoritmo.
   */
  boolean sigue;

  /**
   * Ventana para los mensajes
   */
  VentanaMsg vmsg;

  /**
   * Mensaje con mensajes a mostrar
   */
  String mensajitos;

  /**
   * Cadena de perdida de Reglas
   */
  String mensaje;

  /**
   * Ventana de alerta de ficheros ya existentes
   */
  boolean overwrite;

  /**
   * Flag ventana de mensajes
   */
  boolean ventanamens;

  /**
   * Flag algortimo paso a paso
   */
  boolean pasopulsado;

  /**
   * Content pane cast to JPanel in jbInit and given xYLayout1, so every component added to it sits
   * at the fixed pixel coordinates of its XYConstraints instead of being laid out by size.
   */
  JPanel contentPane;
  JButton exportar;
  /**
   * Suffix enforced by the current save or export. salvar_actionPerformed sets it per result type
   * and exportar_actionPerformed sets ".html". comprueba receives it so that a name counts as
   * taken whether or not the user typed the suffix.
   */
  String extension;
  /**
   * Six-pixel empty border built in jbInit and applied to the Examinar button as padding.
   */
  Border border1;
  /**
   * Editor pane of the help window. It is a field because hyperlinkUpdate loads each clicked link
   * into this same pane, so the help window navigates in place.
   */
  JEditorPane jep;
  /**
   * Label "Fichero2" shown beside archivoEntrada2, the field used only by algorithms that take two
   * input files.
   */
  JLabel jLaux;
  JLabel jLEntrada;
  JLabel jLSalida;
  /**
   * "Manual de Ayuda" entry of the Ayuda menu, wired in jbInit to jMenuItem1_actionPerformed,
   * which opens the HTML manual.
   */
  JMenuItem jMenuItem1;

  /**
   * Editor windows opened from the Generar and Modificar menus. Each menu handler calls limpiar,
   * replaces the matching field with a new frame and, for Modificar, loads the chosen file into it
   * before showing it.
   */
  FrameAFD fafd;
  FrameAFND fafnd;
  FrameAPND fapnd;
  FrameER fer;
  FrameGCL fgcl;
  FrameGLI fgli;
  FrameGRD fgrd;
  FrameGRI fgri;

  /**
   * Constructor de la ventana principal
   */
  public FramePrincipal() {
    // Every component is created before jbInit runs, because jbInit only configures and places
    // these objects and would fail on any field still null.
    jMenuFileExit=new JMenuItem();
    jMenuHelp=new JMenu();
    jMenuHelpAbout=new JMenuItem();
    xYLayout1=new XYLayout();
    jScrollPane1=new JScrollPane();
    entrada=new JTextArea();
    jLabel1=new JLabel();
    archivoEntrada=new JTextField();
    examinar=new JButton();
    abrir=new JFileChooser();
    salida=new JTextArea();
    jScrollPane2=new JScrollPane();
    ejecutar=new JButton();
    paso=new JButton();
    jLabel2=new JLabel();
    guardar=new JFileChooser();
    salvar=new JButton();
    jMenu1=new JMenu();
    jMenu2=new JMenu();
    jMenuGRD=new JMenuItem();
    jMenuGRI=new JMenuItem();
    jMenuGLI=new JMenuItem();
    jMenuGCL=new JMenuItem();
    jMenuAFD=new JMenuItem();
    jMenuAFND=new JMenuItem();
    jMenuAPND=new JMenuItem();
    jMenuER=new JMenuItem();
    filter=new MyFileFilter();
    jLaux=new JLabel();
    archivoEntrada2=new JTextField();
    jMenuItem1=new JMenuItem();
    exportar=new JButton();
    extension="";
    mensaje="";
    mensajitos="";
    jLEntrada=new JLabel();
    jLSalida=new JLabel();
    jMenuModificar=new JMenu();
    jMnModER=new JMenuItem();
    jMenu4=new JMenu();
    jMnModRD=new JMenuItem();
    jMnModRI=new JMenuItem();
    jMnModLI=new JMenuItem();
    jMnModCL=new JMenuItem();
    jMenu5=new JMenu();
    jMnModAFD=new JMenuItem();
    jMnModAFND=new JMenuItem();
    jMnModAPND=new JMenuItem();
    // Turns on window events for this frame so that processWindowEvent receives WINDOW_CLOSING and
    // can end the program.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // An exception while building the interface is only printed. The constructor still returns, so
    // the window can appear with part of its components missing.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Determina el algoritmo seleccionado de la combo
   */
  int algoritmo_seleccionado(){
    int indice=-1;
    if(alg.equals("4.1 - Conversi\u00F3n de GRD en GRI equivalente"))indice=0;
    else if(alg.equals("4.7 - Conversi\u00F3n de GLI sin reglas unitarias en GRI equivalente"))indice=1;
    else if(alg.equals("6.46 - Conversi\u00F3n de AFND en AFD equivalente"))indice=2;
    else if(alg.equals("6.51 - Eliminaci\u00F3n de estados inaccesibles en un AFD"))indice=3;
    else if(alg.equals("6.57 - Minimizaci\u00F3n de AFD"))indice=4;
    else if(alg.equals("7.13 - Conversi\u00F3n de ER en AFND"))indice=5;
    else if(alg.equals("7.15 - Conversi\u00F3n de AFD en ER"))indice=6;
    else if(alg.equals("7.18 - Conversi\u00F3n de AFD en GRI"))indice=7;
    else if(alg.equals("7.19 - Conversi\u00F3n de GRI en AFND"))indice=8;
    else if(alg.equals("9.15 - Conversi\u00F3n de GCL en GCL no recursiva directa por la izquierda"))indice=9;
    else if(alg.equals("9.18 - Conversi\u00F3n de GCL en GCL no recursiva por la izquierda"))indice=10;
    else if(alg.equals("9.21 - Conversi\u00F3n de G\u03B5CL en GCL"))indice=11;
    else if(alg.equals("9.24 - Conversi\u00F3n de GCL en G\u03B5CL"))indice=12;
    else if(alg.equals("9.30 - Conversi\u00F3n de GCL en GCL sin simbolos no terminables"))indice=13;
    else if(alg.equals("9.31 - Conversi\u00F3n de GCL en GCL sin simbolos inaccesibles"))indice=14;
    else if(alg.equals("9.32 - Conversi\u00F3n de GCL en GCL sin simbolos inutiles"))indice=15;
    else if(alg.equals("9.36 - Conversi\u00F3n de GCL en GCL propia"))indice=16;
    else if(alg.equals("9.39 - Conversi\u00F3n de GCL en GCL sin reglas unitarias"))indice=17;
    else if(alg.equals("9.43 - Conversi\u00F3n de GCL propia y sin reglas unitarias a FNC"))indice=18;
    else if(alg.equals("9.47 - Conversi\u00F3n de GCL en FNC en GCL en FNG"))indice=19;
    else if(alg.equals("10.21 - Conversi\u00F3n de GCL en APND"))indice=20;
    else if(alg.equals("10.25 - Conversi\u00F3n de APND en APNDS"))indice=21;
    else if(alg.equals("10.28 - Conversi\u00F3n de APNDS en G\u03B5CL"))indice=22;
    else if(alg.equals("4.5 - Eliminaci\u00F3n de Axioma a la derecha de una Gram\u00E1tica"))indice=23;
    else if(alg.equals("4.10 - Conversi\u00F3n de G\u03B5RI en GRI"))indice=24;
    else if(alg.equals("4.13 - Conversi\u00F3n de GRI en G\u03B5RI"))indice=25;
    else if(alg.equals("9.50 - Cierre de dos GCL para la operacion union"))indice=26;
    else if(alg.equals("9.52 - Cierre de dos GCL para la operacion concatenacion"))indice=27;
    else if(alg.equals("9.54 - Cierre de una GCL para la operacion estrella de Kleene"))indice=28;
    else if(alg.equals("9.29 - Obtenci\u00F3n del conjunto de s\u00EDmbolos terminables de una GCL"))indice=29;
    else if(alg.equals("4.10d - Conversi\u00F3n de G\u03B5RD en GRD"))indice=30;
    else if(alg.equals("4.13d - Conversi\u00F3n de GRD en G\u03B5RD"))indice=31;
    else if(alg.equals("7.2 - Uni\u00F3n de dos AFND"))indice=32;
    else if(alg.equals("7.4 - Concatenaci\u00F3n de dos AFND"))indice=33;
    else if(alg.equals("7.6 - Cierre de un AFND"))indice=34;
    else if(alg.equals("7.8 - Complemento de un AFD"))indice=35;
    else if(alg.equals("7.10 - Intersecci\u00F3n de dos AFND"))indice=36;
    else if(alg.equals("7.2d - Uni\u00F3n de dos AFD"))indice=37;
    else if(alg.equals("7.4d - Concatenaci\u00F3n de dos AFD"))indice=38;
    else if(alg.equals("7.6d - Cierre de un AFD"))indice=39;
    // The index also drives which description Algoritmo.muestra shows, which map Mapa.pinta draws
    // and what VentanaPaso shows, so the same number must mean the same algorithm everywhere.
    return indice;
  }

  /**
   * Accion al seleccionar un algoritmo de
   * la Combo algoritmos
   */

  void algoritmos_actionPerformed(ActionEvent e) {
    // JComboBox fires this listener on user choice and also when the selection is changed in code,
    // as limpiar does with setSelectedIndex(0). The placeholder therefore takes the same clearing
    // path.
    alg=(String)algoritmos.getSelectedItem();


    // Any new selection wipes both text areas and disables every action button. A result or input
    // left over from the previous algorithm can then never be run, saved or exported under the new
    // one.
    archivoEntrada.setText("");
    entrada.setText("");
    salida.setText("");
    ejecutar.setEnabled(false);
    paso.setEnabled(false);
    guardar.setEnabled(false);
    exportar.setEnabled(false);
    salvar.setEnabled(false);
    // The second file field goes back to its hint text and is disabled. examinar_actionPerformed
    // enables it again only for the two-input algorithms.
    archivoEntrada2.setText("Sólo para los algortimos 7.2,7.2d,7.4,7.4d,7.10,9.50 y 9.52");
    archivoEntrada2.setEnabled(false);

    // For the placeholder entry only the clearing above happens, and Examinar keeps whatever state
    // it had.
    if(!alg.equals("Seleccione un algoritmo de la lista")){
      examinar.setEnabled(true);

      int indice=algoritmo_seleccionado();

      // Closes each helper window left from the previous algorithm. Every dispose is guarded by
      // its flag, so none runs on a graph, step window or message window that was never created.
      if (ventanagrafo)
        graf.frame.dispose();
      if (ventanagrafo1)
        graf1.frame.dispose();
      if (ventanagrafo2)
        graf2.frame.dispose();
      if (ventanapaso)
        fpaso.dispose();
      if (ventanalg)
        falg.getVentana().dispose();
      if (ventanamapa)
        fmapa.dispose();
      if(ventanamens)
        vmsg.dispose();

      // ventanalg and ventanamapa are not cleared here because the lines below reopen the
      // description window and, for low indices, the map, setting those flags again.
      ventanamens=false;
      ventanagrafo=false;
      ventanagrafo1=false;
      ventanagrafo2=false;
      ventanapaso=false;

      // A description window is opened for every real selection, which is why ventanalg is set
      // unconditionally right after.
      falg=new Algoritmo(alg);
      falg.muestra(indice);
      ventanalg=true;

      // Only indices 0 to 22 get a map window. For example "7.2 - Unión de dos AFND" gives 32 and
      // opens no map, and neither do 4.5 (23) or 9.50 (26).
      if(indice<23){
        fmapa=new Mapa();

        fmapa.setTitle("Mapa de Represantaciones del Algoritmo");
        fmapa.setSize(new Dimension(250, 250));
        fmapa.pack();
        fmapa.setVisible(true);
        // toBack after setVisible keeps the newly shown map behind the main frame, so the combo
        // and buttons stay on top.
        fmapa.toBack();

        fmapa.pinta(indice);
        ventanamapa=true;
      }

      // Indices 30, 31, 37, 38 and 39 are the variants derived from another listed algorithm. For
      // just these five, version shows an information dialog naming the algorithm they are based
      // on.
      switch(indice){
      case 37: {
        String s="El algoritmo seleccionado no está en el libro,\nconsiste en una versión para AFD del algoritmo\n7.2 - Unión de dos AFND.";
        version(s);
        break;
      }
      case 38:{
        String s="El algoritmo seleccionado no está en el libro,\nconsiste en una versión para AFD del algoritmo\n7.4 - Concatenación de dos AFND.";
        version(s);
        break;
      }
      case 39:{
         String s="El algoritmo seleccionado no está en el libro,\nconsiste en una versión para AFD del algoritmo\n7.6 - Cierre de un AFND.";
         version(s);
         break;
      }
      case 31: {
        String s="El algoritmo seleccionado no está en el libro,\nconsiste en una versión para GRD del algoritmo\n4.13 - Conversión de una GRI en G\u03B5RI.";
        version(s);
        break;
      }
      case 30: {
        String s="El algoritmo seleccionado no está en el libro,\nconsiste en una versión para G\u03B5RD del algoritmo\n4.10 - Conversión de una G\u03B5RI en GRI.";
        version(s);
        break;
      }
      }
    }
  }

  /**
   * Translates a one-character string. Subscript digits become plain digits, and ∈, ≠, ∉ and ≥
   * become words or ASCII operators with a trailing space. Any other string comes back unchanged.
   * normalizar applies it to each character of a text.
   */
  String buscartxt(String c){
    String r="";
    if(c.equals(new Character('\u2080').toString()))r="0";
    else if(c.equals(new Character('\u2081').toString()))r="1";
    else if(c.equals(new Character('\u2082').toString()))r="2";
    else if(c.equals(new Character('\u2083').toString()))r="3";
    else if(c.equals(new Character('\u2084').toString()))r="4";
    else if(c.equals(new Character('\u2085').toString()))r="5";
    else if(c.equals(new Character('\u2086').toString()))r="6";
    else if(c.equals(new Character('\u2087').toString()))r="7";
    else if(c.equals(new Character('\u2088').toString()))r="8";
    else if(c.equals(new Character('\u2089').toString()))r="9";
    else if(c.equals(new Character('\u2208').toString()))r="pertenece a ";
    else if(c.equals(new Character('\u2260').toString()))r="<> ";
    else if(c.equals(new Character('\u2209').toString()))r="no pertenece a ";
    else if(c.equals(new Character('\u2265').toString()))r=">= ";
    else r=c;
    return r;
  }

  /**
   * Verifica si un fichero existe, con o sin
   * la extensión indicada
   */
  public boolean comprueba(File f,String nombre,String ext){
    // True when f exists as given or when nombre with ext appended exists. With "/n/ej" and
    // "_gri.grm" it is true if either "/n/ej" or "/n/ej_gri.grm" is on disk. The parameters f and
    // nombre hide the fields of the same name, so the reassignment of nombre stays local.
    // File.exists is also true for a directory.
    boolean res=false;
    if(f.exists())res=true;
    else{
      nombre=nombre+ext;
      File f1=new File(nombre);
      if(f1.exists())res=true;
      else res=false;
    }
    return res;
  }

  /**
   * Crea el grafo del AFD pasado
   * como parametro
   */
   public void dibujar(AFD aut){
     // Puts a new graph of aut in graf, the slot for the first input. It does not set
     // ventanagrafo, so a caller that needs the window closed later must set that flag itself.
     graf=new Grafo(this,aut);
   }

   /**
    * Same as dibujar, but fills graf1, the slot for the second input graph, tracked by
    * ventanagrafo1.
    */
   public void dibujar2(AFD aut){
     graf1=new Grafo(this,aut);
   }

   /**
   * Crea el grafo del AFND pasado
   * como parametro
   */
   public void dibujarND(AFND aut){
     // AFND counterpart of dibujar, filling graf.
     graf=new Grafo(this,aut);
   }

   /**
    * AFND counterpart of dibujar2, filling graf1.
    */
   public void dibujarND2(AFND aut){
     graf1=new Grafo(this,aut);
   }

  /**
   * Accion al ejecutar un algoritmo
   */
  void ejecutar_actionPerformed(ActionEvent e) {
    // Runs the algorithm on the inputs mostrar loaded. Ejecutar is enabled only after mostrar
    // accepted them, so each case can assume its input field (g, gaux, aut, aut1, m, m1, ap or er)
    // is filled. The index is recomputed from alg rather than stored.
    mensajitos="";

    int indice=algoritmo_seleccionado();

    salida.setText("");

    // Closes the result graph, step window and message window of an earlier run. The input graphs
    // in graf and graf1 stay open, because they still show the current inputs.
    if (ventanagrafo2)
      graf2.frame.dispose();
    if (ventanapaso)
      fpaso.dispose();
    if (ventanamens)
      vmsg.dispose();

    ventanamens=false;
    ventanagrafo2=false;
    ventanapaso=false;
    // Clearing pasopulsado makes a later export write the two text areas again instead of the step
    // window text.
    pasopulsado=false;

    switch (indice) {
    // Each grammar case prints a header naming the result as a tuple, then the non-terminals,
    // terminals, rules and axiom of ng. It enables Guardar and Exportar because ng now holds a
    // result to write.
    case 24: {
      ng=new Gramatica(this);
      ng=g.noepsilonGRI(0,0);
      //Resultado:
        salida.setText("Obtenemos G = (N,T,P\',S) GRI\n");
	salida.append("N = "+ng.formato_conjunto(ng.noTerminales())+"\n");
        salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
       	salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
	salida.append("S = "+ng.subind(ng.Axioma)+"\n");
      	salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 25: {
      ng=new Gramatica(this);
      ng=g.epsilonGRI(0,0);
      //Resultado:
      salida.setText("Obtenemos G\' = (N\u2081,T\u2081,P\',S\u2081) G\u03B5RI\n");
      salida.append("N\u2081 = "+ng.formato_conjunto(ng.noTerminales())+"\n");
      salida.append("T\u2081 = "+ng.formato_conjunto(ng.terminales())+"\n");
      salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
      salida.append("S\u2081 = "+ng.subind(ng.Axioma)+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 23: {
      ng=new Gramatica(this);
      ng=g.sinAxioma(0,0);
      //Resultado:
       salida.setText("Obtenemos G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081)\n");
       salida.append("N\u2081 = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T\u2081 = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\u2081 = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S\u2081 = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
       break;
    }
    case 0:{
      ng=new Gramatica(this);
      ng=g.pasaraGRI(0,0);
      //Resultado:
      salida.setText("Obtenemos G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081)\n");
      salida.append("N\u2081 = "+ng.formato_conjunto(ng.noTerminales())+"\n");
      salida.append("T\u2081 = "+ng.formato_conjunto(ng.terminales())+"\n");
      salida.append("P\u2081 = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
      salida.append("S\u2081 = "+ng.subind(ng.Axioma)+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // The right-linear result is printed through maxind, and its axiom without subind, unlike the
    // left-linear cases above.
    case 30: {
      ng=new Gramatica(this);
      ng=g.noepsilonGRD(0,0);
      //Resultado:
      salida.setText("Obtenemos G = (N,T,P\',S) GRD\n");
      salida.append("N = "+ng.maxind(ng.formato_conjunto(ng.noTerminales()))+"\n");
      salida.append("T = "+ng.maxind(ng.formato_conjunto(ng.terminales()))+"\n");
      salida.append("P\' = "+ng.maxind(ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3))+"\n");
      salida.append("S = "+ng.Axioma+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // This case prints rules with formato_conjunto_regla2, which also receives the terminal set
    // ng.Terminales.
    case 31: {
      ng=new Gramatica(this);
      ng=g.epsilonGRD(0,0);
      //Resultado:
        salida.setText("Obtenemos G\' = (N\u2081,T\u2081,P\',S\u2081) G\u03B5RD\n");
	salida.append("N\u2081 = "+ng.formato_conjunto(ng.noTerminales())+"\n");
	salida.append("T\u2081 = "+ng.formato_conjunto(ng.terminales())+"\n");
	salida.append("P' = "+ng.formato_conjunto_regla2(ng.Reglas,ng.Axioma,ng.noTerminales(),ng.Terminales,3)+"\n");
	salida.append("S\u2081 = "+ng.subind(ng.Axioma)+"\n");
	salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }

    // porPantalla gives the whole grammar in one string, so no separate component lines are built.
    case 1: {
      ng=new Gramatica(this);
      ng=g.glitogri(0,0);
      //Resultado:
         salida.setText("Obtenemos G = (N,T,P,S) GRI\n");
         salida.append(ng.porPantalla()+"\n");
         salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // The result AFD is both printed and drawn. situarFrame moves its graph window relative to the
    // input graph so the two do not overlap.
    case 2: {
      naut=new AFD(this);
      naut=m.pasarAFD(0,0);
      //Resultado:
      salida.setText("Obtenemos M\u2082 = (K\',\u03A3\',\u03B4,s\',F\') AFD\n");
      salida.append("K\' = "+naut.formato_conjunto(naut.conjuntoEstados())+"\n");
      salida.append("\u03A3\' = "+naut.formato_conjunto(naut.alfabeto())+"\n");
      salida.append("\u03B4 = "+naut.formato_conjunto_computos(naut.f_transicion(),naut.conjuntoEstados(),naut.inicial,0)+"\n");
      salida.append("s\' = "+naut.inicial()+"\n");
      salida.append("F\' = "+naut.formato_conjunto(naut.finales())+"\n");
      //Dibujamos el Grafo
      graf2=new Grafo(this,naut);
      situarFrame(graf2.frame);
      ventanagrafo2=true;
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 3: {
      naut=new AFD(this);
      naut=aut.eliminarInaccesible(0,0);
      //Resultado:
      salida.setText("Obtenemos M\u2082 = (K\',\u03A3,\u03B4\',s,F\') AFD\n");
      salida.append("K\' = "+naut.formato_conjunto(naut.conjuntoEstados())+"\n");
      salida.append("\u03A3 = "+naut.formato_conjunto(naut.alfabeto())+"\n");
      salida.append("\u03B4\' = "+naut.formato_conjunto_computos(naut.f_transicion,naut.conjuntoEstados(),naut.inicial,3)+"\n");
      salida.append("s = "+naut.inicial+"\n");
      salida.append("F\' = "+naut.formato_conjunto(naut.finales())+"\n");
      //Dibujamos el Grafo
      graf2=new Grafo(this,naut);
      situarFrame(graf2.frame);
      ventanagrafo2=true;
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // After minimization the message window opens with the current mensaje text, which algorithms
    // set through ponerMensaje.
    case 4: {
      naut=new AFD(this);
      naut=aut.minimizar(0,0);
      //Resultado:
      salida.setText("Obtenemos M\u2082 = (K\',\u03A3\',\u03B4\',s\',F\') AFD\n");
      salida.append("K\' = "+naut.formato_conjunto(naut.conjuntoEstados())+"\n");
      salida.append("\u03A3\' = "+naut.formato_conjunto(naut.alfabeto())+"\n");
      salida.append("\u03B4\' = "+naut.formato_conjunto_computos(naut.f_transicion,naut.conjuntoEstados(),naut.inicial,3)+"\n");
      salida.append("s\' = "+naut.inicial+"\n");
      salida.append("F\' = "+naut.formato_conjunto(naut.finales())+"\n");
      //Dibujamos el Grafo
      graf2=new Grafo(this,naut);
      situarFrame(graf2.frame);
      ventanagrafo2=true;
      salvar.setEnabled(true);exportar.setEnabled(true);
      muestraMsg();
      break;
    }
    case 5: {
      nm=new AFND(this);
      nm=er.toAFND(0,0);
      //Resultado:
      salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND\n");
      salida.append(nm.mostrarAFND()+"\n");
      //Dibujamos el Grafo
      graf2=new Grafo(this,nm);
      situarFrame(graf2.frame);
      ventanagrafo2=true;
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 6: {
      ner=new ER(this);
      ner=aut.pasarER(0,0);
      //Resultado:
      salida.setText("Obtenemos la Expresión Regular\n");
      // With exactly one final state the answer is a single R(i,j,n); otherwise it is a union of
      // one R per final state. States are numbered by their position in K, and n is the number of
      // states. For example, K {"q1","q2","q3"}, start "q1" and finals {"q2","q3"} print
      // "R(0,1,3) U R(0,2,3) ". No final states leaves an empty union before "Resultado = ".
      if(aut.finales.size()!=1){
	String frase="";
        Iterator it=aut.finales.iterator();
        while(it.hasNext()){
          String s=(String)it.next();
	  frase=frase+ "R(" + aut.posicion(aut.inicial) + "," + aut.posicion(s) + "," + aut.estados.size() + ") ";
	  if(it.hasNext()) frase=frase+ "U ";
        }
        salida.append(frase+"\n");
	salida.append("Resultado = ");
      }
      else{
	String fi=(String)aut.finales.first();
	salida.append("R(" + aut.posicion(aut.inicial) + "," + aut.posicion(fi) + "," + aut.estados.size() + ") = ");
	}
      // The expression text of ner follows the R term or terms printed above.
      salida.append(ner.expresion.toString());
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 7: {
      ng=new Gramatica(this);
      ng=aut.afdtogri(0,0);
      //Resultado:
      salida.setText("Obtenemos G = (N,T,P,S) GRI\n");
      salida.append(ng.porPantalla()+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 8: {
      nm=new AFND(this);
      nm=g.gritoafnd(0,0);
      //Resultado:
      salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND\n");
      salida.append(nm.mostrarAFND()+"\n");
      //Dibujamos el Grafo
      graf2=new Grafo(this,nm);
      situarFrame(graf2.frame);
      ventanagrafo2=true;
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // Cases 9, 10 and 16 open the message window unconditionally, showing whatever mensaje holds
    // at that moment.
    case 9: {
      ng=new Gramatica(this);
      ng=g.noRDI(0,0);
      //Resultado:
      salida.setText("Obtenemos G\' = (N\',T,P\',S) GCL\n");
        salida.append("N\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
        salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
	salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
	salida.append("S = "+ng.subind(ng.Axioma)+"\n");
	salvar.setEnabled(true);exportar.setEnabled(true);
        muestraMsg();
      break;
    }
    case 10: {
      ng=new Gramatica(this);
      ng=g.noRI(0,0);
      //Resultado:
      salida.setText("Obtenemos G\' = (N\',T,P\'\',S) GCL\n");
	salida.append("N\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
        salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
	salida.append("P\'\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),6)+"\n");
	salida.append("S = "+ng.subind(ng.Axioma)+"\n");
	salvar.setEnabled(true);exportar.setEnabled(true);
        muestraMsg();
      break;
    }

    case 11: {
      ng=new Gramatica(this);
      ng=g.noepsilonGCL(0,0);
      //Resultado:
       salida.setText("Obtenemos G\' = (N,T,P\',S) GCL\n");
       salida.append("N = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 12: {
      ng=new Gramatica(this);
      ng=g.epsilonGCL(0,0);
      //Resultado:
       salida.setText("Obtenemos G\' = (N\u2081,T\u2081,P\',S\u2081) G\u03B5CL\n");
       salida.append("N\u2081 = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T\u2081 = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S\u2081 = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 13: {
      ng=new Gramatica(this);
      ng=g.eliminar_noterminables(0,0);
       //Resultado:
       salida.setText("Obtenemos G\' = (N\',T,P\',S) GCL\n");
       salida.append("N\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 14: {
      ng=new Gramatica(this);
      ng=g.eliminar_inaccesibles(0,0);
       //Resultado:
       salida.setText("Obtenemos G\' = (N\',T\',P\',S) GCL\n");
       salida.append("N\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T\' = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 15: {
      ng=new Gramatica(this);
      ng=g.eliminar_inutiles(0,0);
       //Resultado:
       salida.setText("Obtenemos G\'\' = (N\'\',T\'\',P\'\',S\'\') GCL\n");
       salida.append("N\'\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T\'\' = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\'\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),6)+"\n");
       salida.append("S\'\' = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }

    case 16: {
      ng=new Gramatica(this);
      ng=g.propia(0,0);
       //Resultado:
       salida.setText("Obtenemos G\'\' = (N\'\',T\'\',P\'\',S\'\') GCL\n");
       salida.append("N\'\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T\'\' = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\'\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),6)+"\n");
       salida.append("S\'\' = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
       muestraMsg();
      break;
    }
    case 17: {
      ng=new Gramatica(this);
      ng=g.eliminar_unitarias(0,0);
       //Resultado:
       salida.setText("Obtenemos G\' = (N,T,P',S) GCL\n");
       salida.append("N = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }

    // Here the message window opens only when mensaje is not empty. In this class mensaje starts
    // empty and is replaced only through ponerMensaje.
    case 18: {
      ng=new Gramatica(this);
      ng=g.pasaraFNC(0,0);
       //Resultado:
       salida.setText("Obtenemos G\' = (N\',T,P\',S) GCL\n");
       salida.append("N\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),3)+"\n");
       salida.append("S = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
       if(!mensaje.equals("")) muestraMsg();
      break;
    }
    case 19: {
      ng=new Gramatica(this);
      ng=g.pasaraFNG(0,0);
       //Resultado:
       salida.setText("Obtenemos G\' = (N\',T,P\'\'\',S) GCL\n");
       salida.append("N\' = "+ng.formato_conjunto(ng.noTerminales())+"\n");
       salida.append("T = "+ng.formato_conjunto(ng.terminales())+"\n");
       salida.append("P\'\'\' = "+ng.formato_conjunto_regla(ng.Reglas,ng.Axioma,ng.noTerminales(),1)+"\n");
       salida.append("S = "+ng.subind(ng.Axioma)+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // The pushdown automaton result is printed but not drawn, so no graph window opens and
    // ventanagrafo2 stays false.
    case 20: {
       nap=new APND(this);
       nap=g.pasaraAPND(0,0);
       //Resultado:
       salida.setText("Obtenemos M = (K,\u03A3,\u0393,\u0394,s,F) APND\n");
       salida.append(nap.mostrarAPND()+"\n");
       salvar.setEnabled(true);exportar.setEnabled(true);
      break;
       }
    case 21: {
        nap=new APND(this);
        nap=ap.pasaraSimple(0,0);
        //Resultado:
        salida.setText("Obtenemos M = (K\',\u03A3,\u0393,\u0394\',s,F) APNDS\n");
        salida.append("K\' = "+nap.formato_conjunto(nap.conjuntoEstados())+"\n");
        salida.append("\u03A3 = "+nap.formato_conjunto(nap.alfabeto)+"\n");
        salida.append("\u0393 = "+nap.formato_conjunto(nap.alfpila)+"\n");
        salida.append("\u0394\' = "+nap.formato_conjunto_transiciones(nap.transiciones,nap.conjuntoEstados(),nap.inicial,3)+"\n");
        salida.append("s = "+nap.subind(nap.inicial)+"\n");
        salida.append("F = "+nap.formato_conjunto(nap.finales)+"\n");
        salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    case 22: {
      ng=new Gramatica(this);
      ng=ap.pasaraGCL(0,0);
        //Resultado:
        salida.setText("Obtenemos G = (N,T,P,S) GCL\n");
        salida.append(ng.porPantalla()+"\n");
        salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }
    // The union receives both grammars. mostrar has already refused pairs that share an axiom or
    // any non-terminal.
    case 26: {
      ng=new Gramatica(this);
      ng=g.cierreUnion(0,g,gaux,0);
      salida.setText("Obtenemos G = (N,T,P,S) G = G\u2081 U G\u2082\n");
      //Resultado:
      salida.append(ng.porPantalla()+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }

    case 27: {
      ng=new Gramatica(this);
      ng=g.cierreConcat(0,g,gaux,0);
      salida.setText("Obtenemos G = (N,T,P,S) G = G\u2081 \u00B7 G\u2082\n");
      //Resultado:
      salida.append(ng.porPantalla()+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }

    case 28: {
      ng=new Gramatica(this);
      ng=g.cierreEstrella(0,0);
      salida.setText("Obtenemos G = (N,T,P,S) G = G\u2081*\n");
      //Resultado:
      salida.append(ng.porPantalla()+"\n");
      salvar.setEnabled(true);exportar.setEnabled(true);
      break;
    }

    // The result here is a set of symbols, not a grammar. Only Exportar is enabled, and
    // salvar_actionPerformed has no case for this index.
    case 29: {
    	st = new TreeSet();
    	salida.setText("Sea G = (N,T,P,S)\n");
    	salida.append(g.porPantalla());
    	salida.append("\n");
    	st=g.terminables(0,0);

    	salida.append("Obtenemos el conjunto de símbolos terminables de G\n");
        salida.append("TERMINABLES = "+formato_conjunto(st)+"\n");
      	exportar.setEnabled(true);
      break;
    }
    // m and m1 are the two AFND that mostrar read from nombre and nombre2.
    case 32:{
    	nm=new AFND(this);
    	nm=m.cierreUnion(0,m1,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) U L(M\u2082)\n");
      	salida.append(nm.mostrarAFND()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,nm);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
	muestraMsg();
      	break;
    }
    case 33:{
    	nm=new AFND(this);
    	nm=m.cierreConcat(0,m1,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) \u00B7 L(M\u2082)\n");
      	salida.append(nm.mostrarAFND()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,nm);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
     	muestraMsg();
      	break;
    }

    case 34:{
    	nm=new AFND(this);
    	nm=m.cierreEstrella(0,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081)*\n");
      	salida.append(nm.mostrarAFND()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,nm);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
     	muestraMsg();
      	break;
    }

    // The complement works on the single AFD in aut and returns an AFD, which is printed with
    // mostrarAFD and drawn.
    case 35:{
    	naut=new AFD(this);
    	naut=aut.cierreComplemento(0,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u03B4,s,F) AFD L(M) = \u03A3* - L(M\u2081)\n");
      	salida.append(naut.mostrarAFD()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,naut);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
      	break;
    }

    // The intersection of two AFND returns an AFD in naut. salvar_actionPerformed therefore saves
    // index 36 with the "_afd.atm" suffix.
    case 36:{
    	naut=new AFD(this);
    	naut=m.cierreInterseccion(0,m1,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u03B4,s,F) AFND L(M) = L(M\u2081) \u2229 L(M\u2082)\n");
      	salida.append(naut.mostrarAFD()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,naut);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
      	break;
    }
    // Indices 37 to 39 take AFD inputs but produce an AFND in nm, so their results are saved with
    // the "_afnd.atm" suffix.
    case 37:{
    	nm=new AFND(this);
    	nm=aut.cierreUnion(0,aut1,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) U L(M\u2082)\n");
      	salida.append(nm.mostrarAFND()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,nm);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
	muestraMsg();
      	break;
    }
    case 38:{
    	nm=new AFND(this);
    	nm=aut.cierreConcatenacion(0,aut1,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081) \u00B7 L(M\u2082)\n");
      	salida.append(nm.mostrarAFND()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,nm);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
     	muestraMsg();
      	break;
    }

    case 39:{
    	nm=new AFND(this);
    	nm=aut.cierreEstrella(0,0);
    	//Resultado:
    	salida.setText("Obtenemos M = (K,\u03A3,\u0394,s,F) AFND L(M) = L(M\u2081)*\n");
      	salida.append(nm.mostrarAFND()+"\n");
      	//Dibujamos el Grafo
      	graf2=new Grafo(this,nm);
      	situarFrame(graf2.frame);
      	ventanagrafo2=true;
     	salvar.setEnabled(true);exportar.setEnabled(true);
     	muestraMsg();
      	break;
    }
    }
  }

  /**
   * Muestra un mensaje de error en un
   * ventana emergente
   */

  public void error(String msg){
    // Modal error dialog using the error.png resource loaded next to this class. The calling
    // handler waits until the user dismisses it.
    ImageIcon imag=new ImageIcon(getClass().getResource("error.png"));
    JOptionPane.showMessageDialog(this,msg,"ERROR",JOptionPane.ERROR_MESSAGE,imag);
   }

  /**
   * Boton Examinar para abrir un fichero
   */
  void examinar_actionPerformed(ActionEvent e) {
    abrir.setSelectedFile(f1);

    // Choosing a new file starts from a clean state: both text areas are emptied and every action
    // button is disabled until mostrar accepts the new input.
    entrada.setText("");
    salida.setText("");
    ejecutar.setEnabled(false);
    paso.setEnabled(false);
    salvar.setEnabled(false);
    exportar.setEnabled(false);

    int indice=algoritmo_seleccionado();

    // Graph, step and message windows from the previous input are closed and their flags cleared
    // before anything new is drawn.
    if(ventanagrafo)
    	graf.frame.dispose();
    if (ventanagrafo1)
    	graf1.frame.dispose();
    if (ventanagrafo2)
    	graf2.frame.dispose();
    if (ventanapaso)
    	fpaso.dispose();
    if (ventanamens)
        vmsg.dispose();

    ventanamens=false;
    ventanagrafo=false;
    ventanagrafo1=false;
    ventanagrafo2=false;
    ventanapaso=false;

    // Cases are grouped by input kind: one grammar (.grm), one automaton (.atm), one regular
    // expression (.er), two grammars or two automata. Each group sets the matching file filter
    // before opening the dialog.
    int returnval;
    switch (indice) {

    case 23:
    case 0:
    case 24:
    case 25:
    case 30:
    case 8:
    case 31:
    case 1:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 28:
    case 29:{
      // The one MyFileFilter object is reset and given a single extension before every dialog, so
      // it only offers the kind of file the current group needs.
      filter.reset();
      filter.addExtension("grm");
      filter.setDescription("Archivo con Gramática");
      abrir.addChoosableFileFilter(filter);
      abrir.setFileFilter(filter);

      returnval=abrir.showOpenDialog(this);
      if(returnval==JFileChooser.APPROVE_OPTION){
	// If reading the selection throws, the empty catch leaves nombre at its previous value, and
	// mostrar still runs with it.
	try{
          nombre=abrir.getSelectedFile().getAbsolutePath();
	  archivoEntrada.setText(abrir.getSelectedFile().getName());
          }

        catch(Exception ex){};
	// mostrar runs only after approval. Cancelling leaves the cleared text areas and disabled
	// buttons set above.
	mostrar(indice);
      }

      break;
    }
    case 2:
    case 3:
    case 4:
    case 6:
    case 7:
    case 21:
    case 22:
    case 34:
    case 35:
    case 39:{
      filter.reset();
      filter.addExtension("atm");
      filter.setDescription("Archivo con Autómata");
      abrir.addChoosableFileFilter(filter);
      abrir.setFileFilter(filter);
      returnval=abrir.showOpenDialog(this);
      if(returnval==JFileChooser.APPROVE_OPTION){
	try{
          nombre=abrir.getSelectedFile().getAbsolutePath();
	  archivoEntrada.setText(abrir.getSelectedFile().getName());
          }

        catch(Exception ex){};
	mostrar(indice);
      }
      break;
    }

    case 5:{
      filter.reset();
      filter.addExtension("er");
      filter.setDescription("Archivo con Expresión Regular");
      abrir.addChoosableFileFilter(filter);
      abrir.setFileFilter(filter);

      returnval=abrir.showOpenDialog(this);
      if(returnval==JFileChooser.APPROVE_OPTION){
	try{
          nombre=abrir.getSelectedFile().getAbsolutePath();
          archivoEntrada.setText(abrir.getSelectedFile().getName());
         }
	catch(Exception ex){};
	mostrar(indice);
      }
      break;
    }
    // Two dialogs open in sequence. The first sets nombre, the second nombre2, and mostrar runs
    // only if the second is approved. If the first is cancelled and the second approved, nombre
    // keeps its earlier value.
    case 26:
    case 27:{
    	filter.reset();
      	filter.addExtension("grm");
      	filter.setDescription("Archivo con Gramática");
      	abrir.addChoosableFileFilter(filter);
      	abrir.setFileFilter(filter);
      	archivoEntrada2.setEnabled(true);
      	returnval=abrir.showOpenDialog(this);
      	if(returnval==JFileChooser.APPROVE_OPTION){
	  try{
          nombre=abrir.getSelectedFile().getAbsolutePath();
          archivoEntrada.setText(abrir.getSelectedFile().getName());
          }

	  catch(Exception ex){};
     	}

	// The second dialog reuses the same chooser and filter, so it opens where the first one left
	// off.
	returnval=abrir.showOpenDialog(this);
      	if(returnval==JFileChooser.APPROVE_OPTION){
	    try{
            nombre2=abrir.getSelectedFile().getAbsolutePath();
            archivoEntrada2.setText(abrir.getSelectedFile().getName());
            }
	    catch(Exception ex){};
	    mostrar(indice);
	  }
      	break;
    }
    // Same two-dialog sequence for the algorithms with two automaton inputs, filtered to .atm
    // files.
    case 32:
    case 33:
    case 36:
    case 37:
    case 38:{
    	filter.reset();
      	filter.addExtension("atm");
      	filter.setDescription("Archivo con Autómata");
      	abrir.addChoosableFileFilter(filter);
      	abrir.setFileFilter(filter);
      	archivoEntrada2.setEnabled(true);
      	returnval=abrir.showOpenDialog(this);
      	if(returnval==JFileChooser.APPROVE_OPTION){
	    try{
            nombre=abrir.getSelectedFile().getAbsolutePath();
            archivoEntrada.setText(abrir.getSelectedFile().getName());
            }
	    catch(Exception ex){};
	  }

        returnval=abrir.showOpenDialog(this);
      	if(returnval==JFileChooser.APPROVE_OPTION){
	    try{
	    nombre2=abrir.getSelectedFile().getAbsolutePath();
            archivoEntrada2.setText(abrir.getSelectedFile().getName());
            }
	    catch(Exception ex){};
	    mostrar(indice);
	  }
      	break;
    }
   }
  }

  /**
   * Escribe el texto en el fichero de exportación
   */
  public void export(PrintWriter pw, String texto){
    // println writes the text followed by the platform line separator.
    pw.println(texto);
  }

 /**
  * Exportar el fichero a formato HTML
  */

  void exportar_actionPerformed(ActionEvent e){
   // The export dialog starts in the "Exportar" directory and offers only the HTML filter.
   int rval2;
   guardar.setSelectedFile(f1);
   guardar.setCurrentDirectory(fex);
    filter.reset();
    filter.addExtension("html");
    filter.setDescription("Documento HTML");
    guardar.addChoosableFileFilter(filter);
    guardar.setDialogTitle("Exportar");
    guardar.setFileFilter(filter);
    rval2=guardar.showSaveDialog(this);
    if(rval2==JFileChooser.APPROVE_OPTION){
      try{
	// fexportar is first the full chosen path, possibly ending in ".html". It is reduced to a stem
	// below, so the graph files and the HTML file can share one base name.
	fexportar=guardar.getSelectedFile().getAbsolutePath();
	extension=".html";
        File ff=new File(fexportar);
        // comprueba treats the name as taken if it exists either as typed or with ".html" added.
        overwrite=comprueba(ff,fexportar,extension);
        // Same overwrite loop as in salvar. NO reopens the dialog, and cancelling writes nothing.
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
  	    // SI strips only the ".html", so "/e/res.html" becomes "/e/res". The
  	    // graph files and the ".html" suffix are then built from that stem below.
            fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
	    try{
          	fexportar=guardar.getSelectedFile().getAbsolutePath();
            	ff=new File(fexportar);
            	overwrite=comprueba(ff,fexportar,extension);
	    }
	    catch(Exception ex){};
	  }
	  else return;
          }

        // With a free name the ".html" suffix is also removed if present, so "/e/res.html" and
        // "/e/res" give the same stem "/e/res".
        if(!overwrite)
	  fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
      }
      catch(Exception ex){};
      // Each open graph is exported from the same stem: graf under the stem itself, graf1 with "1"
      // added and graf2 with "2" added. For example stem "/e/res" gives "/e/res2" for the result
      // graph.
      if (ventanagrafo)
	graf.exporta(fexportar,graf);
      if (ventanagrafo1)
	graf1.exporta(fexportar+"1",graf1);
      if (ventanagrafo2)
	graf2.exporta(fexportar+"2",graf2);
      // The HTML file itself is the stem plus ".html", for example "/e/res.html".
      fexportar+=".html";
      /**
       * Contenido del Fichero
       */
      String export="";
      // After a step run, until Ejecutar, the exported text is the step window's output instead of the
      // two text areas. export is empty at this point, so the file starts with a blank line.
      if(pasopulsado) export=export+"\n"+fpaso.textosalida;
      else export=entrada.getText()+"\n"+salida.getText();

      /**
      *Conversion a HTML
      */
      String salida="";
      // export always has at least the newline between the two parts, so toHTML never receives an
      // empty string from here.
      salida=toHTML(export);
      /**
       *Escribir el body del fichero
       */
      salida="<body><pre><p><I>"+salida+"</I></p></pre></body>";
     /**
      * Exportar el fichero al disco
      */
      try {
        // FileWriter replaces any existing file of that name. The overwrite dialog above is the
        // only guard.
        PrintWriter pw = new PrintWriter(new FileWriter(fexportar));
        export(pw, salida);
        pw.close();
      }
      catch (java.io.IOException eio) {error("Error al exportar el fichero");throw new AutomataException("Error al Guardar los datos");}
    }
  }

  /**
   * Flag para indicar que se quiere salir del sistema
   */

  public static void fin(){
      // Sets the static flag that jbInit clears at startup.
      fin=true;
  }

  /**
   * Formato para mostrar un conjunto
   */
  public String formato_conjunto(Set s) {
    // The empty set prints as Ø. Otherwise elements are joined with commas in the set's iteration
    // order, so a TreeSet of "A" and "B" prints "{A,B}". Used for the terminable symbols of index
    // 29.
    if(s.isEmpty()) return "\u00D8";
    String res="{";
    Iterator its=s.iterator();
    while(its.hasNext()){
      res=res+its.next();
      if(its.hasNext()) res+=",";
    }
    res+="}";
    return res;
  }

  /**
   * Manejar los enlaces de la ayuda en HTML
   */
  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Only clicks (ACTIVATED) load the link. Hover events are ignored, and a page that fails to
    // load leaves the current page in place.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
       try {
           jep.setPage(event.getURL());
         } catch (IOException ioe) {}
  }

  /**
   * Construye la ventana FrameAFD
   * para la construcción de un AFD
   * desde 0.
   */

  void jMenuAFD_actionPerformed(ActionEvent e) {
    // limpiar runs first so the combo returns to the placeholder and the helper windows close
    // before the editor opens. pack then resizes the window to its preferred size, replacing the
    // size just set.
    limpiar();
    fafd=new FrameAFD(this);
    fafd.setTitle("Generar Autómata Finito Determinista");
    fafd.setSize(new Dimension(470, 470));
    fafd.setLocationRelativeTo(this);
    fafd.pack();
    fafd.setVisible(true);
  }

  /**
   * Construye la ventana FrameAFND
   * para la construcción de un AFND
   * desde 0.
   */

  void jMenuAFND_actionPerformed(ActionEvent e) {
    // Opens an empty editor for a new AFND, placed over the main window after limpiar has reset
    // it.
    limpiar();
    fafnd=new FrameAFND(this);
    fafnd.setTitle("Generar Autómata Finito No Determinista");
    fafnd.setSize(new Dimension(470, 470));
    fafnd.setLocationRelativeTo(this);
    fafnd.pack();
    fafnd.setVisible(true);
  }

  /**
   * Construye la ventana FrameAPND
   * para la construcción de un APND
   * desde 0.
   */

  void jMenuAPND_actionPerformed(ActionEvent e) {
    // Opens an empty editor for a new pushdown automaton, 500 pixels wide before pack.
    limpiar();
    fapnd=new FrameAPND(this);
    fapnd.setTitle("Generar Autómata Con Pila No Determinista");
    fapnd.setSize(new Dimension(500, 470));
    fapnd.setLocationRelativeTo(this);
    fapnd.pack();
    fapnd.setVisible(true);
  }

  /**
   * Construye la ventana FrameER para la construcción
   * de una Expresion Regualr desde 0.
   */

  void jMenuER_actionPerformed(ActionEvent e) {
	// Opens an empty regular-expression editor after resetting the main window.
	limpiar();
    fer=new FrameER(this);
    fer.setTitle("Generar Expresión Regular");
    fer.setSize(new Dimension(150, 400));
    fer.setLocationRelativeTo(this);
    fer.pack();
    fer.setVisible(true);
  }

  /**
   * Cierre del Programa Automatas
   */

  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    // Ends the JVM at once, closing every other window without any save prompt. processWindowEvent
    // also calls this, with a null event.
    System.exit(0);
  }

  /**
   * Construye la ventana FrameGCL para la construcción
   * de una Gramatica Contexto Libre desde 0.
   */

  void jMenuGCL_actionPerformed(ActionEvent e) {
    // Opens an empty context-free grammar editor after resetting the main window.
    limpiar();
    fgcl=new FrameGCL(this);
    fgcl.setTitle("Generar Gramática Contexto Libre");
    fgcl.setSize(new Dimension(470, 470));
    fgcl.setLocationRelativeTo(this);
    fgcl.pack();
    fgcl.setVisible(true);
  }

  /**
   * Construye la ventana FrameGLI para la construcción
   * de una Gramatica Lineal Izquierda desde 0.
   */

  void jMenuGLI_actionPerformed(ActionEvent e) {
    // Opens an empty left-linear grammar editor after resetting the main window.
    limpiar();
    fgli=new FrameGLI(this);
    fgli.setTitle("Generar Gramática Lineal Izquierda");
    fgli.setSize(new Dimension(470, 470));
    fgli.setLocationRelativeTo(this);
    fgli.pack();
    fgli.setVisible(true);
  }

  /**
   * Construye la ventana FrameGRD para la construcción
   * de una Gramatica Regular Derecha desde 0.
   */

  void jMenuGRD_actionPerformed(ActionEvent e) {
    // Opens an empty right-regular grammar editor after resetting the main window.
    limpiar();
    fgrd=new FrameGRD(this);
    fgrd.setTitle("Generar Gramática Regular Derecha");
    fgrd.setSize(new Dimension(470, 470));
    fgrd.setLocationRelativeTo(this);
    fgrd.pack();
    fgrd.setVisible(true);
  }
  /**
   * Construye la ventana FrameGRI para la construcción
   * de una Gramatica Regular Izquierda desde 0.
   */

  void jMenuGRI_actionPerformed(ActionEvent e) {
    // Opens an empty left-regular grammar editor after resetting the main window.
    limpiar();
    fgri=new FrameGRI(this);
    fgri.setTitle("Generar Gramática Regular Izquierda");
    fgri.setSize(new Dimension(470, 470));
    fgri.setLocationRelativeTo(this);
    fgri.pack();
    fgri.setVisible(true);
  }

  /**
   *Menu Generar
   */
  void jMenuGenerar_actionPerformed(ActionEvent e) {
	  // The Generar menu's own action only resets the main window. Its submenu items have their
	  // own handlers.
	  limpiar();
  }
  /**
   * Ventana Acerca de
   */
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    // Shows the fixed credits text with the icono.png resource in an information dialog.
    ImageIcon imag=new ImageIcon(getClass().getResource("icono.png"));
    String texto="Proyecto Fin De Carrera:\nHerramienta Visual De Apoyo Al Estudio De La Asignatura\nTeoría de Autómatas Y Lenguajes Formales\n\nEscuela Técnica Superior De Ingeniería Informática\n\nIngeniería Técnica En Informática de Sistemas\n\nAutor: Pedro Ejemplo Ficticio\n\nDirector: Ana Modelo Inventada\n\nDepartamento: Lenguajes y Ciencias de la Computación\n\nMálaga Enero 2006";
    JOptionPane.showMessageDialog(this, texto, "Acerca de",JOptionPane.INFORMATION_MESSAGE,imag);
  }

  /**
   * Manual de ayuda
   */
  void jMenuItem1_actionPerformed(ActionEvent e) {
    // The help window is sized to the current screen resolution from the default display mode. For
    // example a 1920×1080 screen gives a 1920×1080 window.
    GraphicsEnvironment environment=GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice device=environment.getDefaultScreenDevice();
    DisplayMode dm=device.getDisplayMode();
    jep = new JEditorPane();
    jep.setEditable(false);
    try {
      jep.setContentType("text/html");
      // Manual.htm is loaded from the classpath next to this class. The link listener is added
      // only if loading succeeds. On IOException the pane shows a one-line HTML notice instead.
      jep.setPage(this.getClass().getResource("Manual.htm"));
      jep.addHyperlinkListener(this);
    } catch (IOException exh) {
      jep.setContentType("text/html");
      jep.setText("<html>No se puede cargar el Manual de Ayuda</html>");
    }
    JScrollPane scrollPane = new JScrollPane(jep);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    JFrame fhelp=new JFrame("Manual de Usuario");
    // DISPOSE_ON_CLOSE closes only the help window, unlike the main frame, whose closing ends the
    // program.
    fhelp.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    fhelp.setContentPane(scrollPane);
    fhelp.setSize(new Dimension(dm.getWidth(), dm.getHeight()));
    fhelp.show();
    // This icon path is relative to the working directory, while the dialogs load their icons from
    // the classpath.
    fhelp.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
  }

  /**
   * Construye la ventana FrameAFD
   * para la Modificación de un AFD
   * en un directorio determinado.
   */

  void jMnModAFD_actionPerformed(ActionEvent e) {
	// The editor is built and packed before the file dialog, which opens in "Nuevos Ejemplos"
	// relative to the working directory. The file is loaded only on approval, but the window is
	// shown either way, so cancelling gives an empty editor.
	limpiar();
    fafd=new FrameAFD(this);
    fafd.setTitle("Modificar Autómata Finito Determinista");
    fafd.setSize(new Dimension(470, 470));
    fafd.setLocationRelativeTo(this);
    fafd.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("atm");
    filter.setDescription("Archivo con Autómata");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      // If reading the selection threw, nombre1 keeps the path from the previous Modificar action
      // and that file is loaded.
      fafd.muestraAFD(nombre1);
    }
      fafd.setVisible(true);
  }

  /**
   * Construye la ventana FrameAFND
   * para la Modificación de un AFND
   * en un directorio determinado.
   */

  void jMnModAFND_actionPerformed(ActionEvent e) {
	// Same flow as jMnModAFD_actionPerformed, for an AFND read from an .atm file.
	limpiar();
    fafnd=new FrameAFND(this);
    fafnd.setTitle("Modificar Autómata Finito No Determinista");
    fafnd.setSize(new Dimension(470, 470));
    fafnd.setLocationRelativeTo(this);
    fafnd.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("atm");
    filter.setDescription("Archivo con Autómata");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fafnd.muestraAFND(nombre1);
    }
    fafnd.setVisible(true);
  }

  /**
   * Construye la ventana FrameAPND
   * para la Modificación de un APND
   * en un directorio determinado.
   */

  void jMnModAPND_actionPerformed(ActionEvent e) {
	// Same flow for a pushdown automaton, also stored in .atm files.
	limpiar();
    fapnd=new FrameAPND(this);
    fapnd.setTitle("Modificar Autómata Con Pila No Determinista");
    fapnd.setSize(new Dimension(500,470));
    fapnd.setLocationRelativeTo(this);
    fapnd.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("atm");
    filter.setDescription("Archivo con Autómata");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fapnd.muestraAPND(nombre1);
    }
    fapnd.setVisible(true);
  }

  /**
   * Construye la ventana FrameGCL para la Modificación
   * de una GCL en un directorio determinado.
   */

  void jMnModCL_actionPerformed(ActionEvent e) {
	// Same flow for a context-free grammar read from a .grm file.
	limpiar();
    fgcl=new FrameGCL(this);
    fgcl.setTitle("Modificar Gramática Contexto Libre");
    fgcl.setSize(new Dimension(470,470));
    fgcl.setLocationRelativeTo(this);
    fgcl.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gramática");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fgcl.muestraGramatica(nombre1);
    }
      fgcl.setVisible(true);
  }

 /**
  * Construye la ventana FrameER para la Modificación
  * de una ER en un directorio determinado.
  */

  void jMnModER_actionPerformed(ActionEvent e) {
	// Same flow for a regular expression read from an .er file.
	limpiar();
    fer=new FrameER(this);
    fer.setTitle("Modificar Expresión Regular");
    fer.setSize(new Dimension(150,400));
    fer.setLocationRelativeTo(this);
    fer.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("er");
    filter.setDescription("Archivo con Expresión Regular");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fer.muestraER(nombre1);
    }
    fer.setVisible(true);
  }

  /**
   * Construye la ventana FrameGLI para la Modifícación
   * de una GLI en un directorio determinado.
   */

  void jMnModLI_actionPerformed(ActionEvent e) {
	// Same flow for a left-linear grammar read from a .grm file.
	limpiar();
    fgli=new FrameGLI(this);
    fgli.setTitle("Modificar Gramática Lineal Izquierda");
    fgli.setSize(new Dimension(470,470));
    fgli.setLocationRelativeTo(this);
    fgli.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gramática");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fgli.muestraGramatica(nombre1);
    }
    fgli.setVisible(true);
  }

  /**
   * Construye la ventana FrameGRD para la Modificación
   * de una GRD en un directorio determinado.
   */

  void jMnModRD_actionPerformed(ActionEvent e) {
	// Same flow for a right-regular grammar read from a .grm file.
	limpiar();
    fgrd=new FrameGRD(this);
    fgrd.setTitle("Modificar Gramática Regular Derecha");
    fgrd.setSize(new Dimension(470,470));
    fgrd.setLocationRelativeTo(this);
    fgrd.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gramática");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fgrd.muestraGramatica(nombre1);
    }
    fgrd.setVisible(true);
  }

  /**
   * Construye la ventana FrameGRI para la Modificción
   * de una GRI en un directorio determinado.
   */

  void jMnModRI_actionPerformed(ActionEvent e) {
	// Same flow for a left-regular grammar read from a .grm file.
	limpiar();
    fgri=new FrameGRI(this);
    fgri.setTitle("Modificar Gramática Regular Izquierda");
    fgri.setSize(new Dimension(470,470));
    fgri.setLocationRelativeTo(this);
    fgri.pack();
    File fm=new File("Nuevos Ejemplos");
    abrir.setSelectedFile(f1);
    abrir.setCurrentDirectory(fm);
    int rval=0;
    filter.reset();
    filter.addExtension("grm");
    filter.setDescription("Archivo con Gramática");
    abrir.addChoosableFileFilter(filter);
    abrir.setFileFilter(filter);
    rval=abrir.showOpenDialog(this);
    if(rval==JFileChooser.APPROVE_OPTION){
      try{
	nombre1=abrir.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){};
      fgri.muestraGramatica(nombre1);
    }
    fgri.setVisible(true);
  }

  /**
   * Cargar la ventana y todos sus componentes
   */
  private void jbInit() throws Exception {
        // The frame has a fixed 779×568 size and cannot be resized, which the absolute XYLayout
        // positions below depend on.
        contentPane = (JPanel) this.getContentPane();
        border1 = BorderFactory.createEmptyBorder(6, 6, 6, 6);
        contentPane.setLayout(xYLayout1);
        this.setLocale(java.util.Locale.getDefault());
        this.setResizable(false);
        this.setSize(new Dimension(779, 568));
        this.setState(Frame.NORMAL);
        this.setTitle("Autómatas");
        this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
        entrada.setFont(new java.awt.Font("Monospaced", Font.ITALIC, 14));
        entrada.setEditable(false);
        entrada.setText("");
        jLabel1.setEnabled(true);
        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 12));
        jLabel1.setText("Fichero");
        archivoEntrada.setText("");
        // Examinar starts disabled and is enabled only once a real algorithm is chosen in the
        // combo.
        examinar.setEnabled(false);
        examinar.setBorder(border1);
        examinar.setText("Examinar");
        // Each button and menu item gets its own adapter object built with this frame, which
        // routes the event to the matching handler here.
        examinar.addActionListener(new Frame1_examinar_actionAdapter(this));
        contentPane.setMinimumSize(new Dimension(1000, 1000));
        contentPane.setPreferredSize(new Dimension(1000, 600));
        salida.setFont(new java.awt.Font("Monospaced", Font.ITALIC, 14));
        salida.setEditable(false);
        salida.setText("");
        ejecutar.setEnabled(false);
        ejecutar.setText("Ejecutar");
        ejecutar.addActionListener(new Frame1_ejecutar_actionAdapter(this));
        paso.setEnabled(false);
        paso.setText("Paso");
        paso.addActionListener(new Frame1_paso_actionAdapter(this));
        jLabel2.setText("Algoritmos");
        algoritmos.addActionListener(new Frame1_algoritmos_actionAdapter(this));
        // Working directories, relative to where the program starts: "Ejemplos Libro" is where the
        // open dialog first looks, "Exportar" is used for HTML export and "Nuevos Ejemplos" for
        // saved results and the Modificar dialogs.
        f=new File("Ejemplos Libro");
        fex=new File("Exportar");
        fs=new File("Nuevos Ejemplos");
        f1=new File("");
        // With the accept-all filter disabled, both choosers offer only the MyFileFilter set
        // before each dialog.
        guardar.setAcceptAllFileFilterUsed(false);
        guardar.setDialogTitle("Guardar");
        abrir.setAcceptAllFileFilterUsed(false);
        abrir.setCurrentDirectory(f);
        abrir.setDialogTitle("Abrir");
        salvar.addActionListener(new Frame1_salvar_actionAdapter(this));
        salvar.setText("Guardar Salida");
        salvar.setEnabled(false);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jLaux.setText("Fichero2");
                jLaux.setFont(new java.awt.Font("Times New Roman", 0, 12));
                jLaux.setEnabled(true);
        archivoEntrada2.setEnabled(false);
        archivoEntrada2.setText("Sólo para los algoritmos 7.2,7.2d, 7.4,7.4d, 7.10, 9.50 y 9.52");
        exportar.setEnabled(false);
        exportar.setText("Exportar HTML");
        exportar.setEnabled(false);
        exportar.addActionListener(new Frame1_exportar_actionAdapter(this));
        jLEntrada.setFont(new java.awt.Font("Times New Roman", 0, 12));
        jLEntrada.setRequestFocusEnabled(true);
        jLEntrada.setText("Datos de Entrada");
        jLSalida.setFont(new java.awt.Font("Times New Roman", 0, 12));
        jLSalida.setHorizontalAlignment(JLabel.RIGHT);
        jLSalida.setText("Datos de Salida");
        // The placeholder is item 0, the one limpiar reselects. The rest are added in section
        // order, which differs from the indices returned by algoritmo_seleccionado.
        algoritmos.addItem("Seleccione un algoritmo de la lista");
        algoritmos.addItem("4.1 - Conversión de GRD en GRI equivalente");
        algoritmos.addItem("4.5 - Eliminación de Axioma a la derecha de una Gramática");
        algoritmos.addItem("4.7 - Conversión de GLI sin reglas unitarias en GRI equivalente");
        algoritmos.addItem("4.10 - Conversión de GεRI en GRI");
        algoritmos.addItem("4.10d - Conversión de GεRD en GRD");
        algoritmos.addItem("4.13 - Conversión de GRI en GεRI");
        algoritmos.addItem("4.13d - Conversión de GRD en GεRD");
        algoritmos.addItem("6.46 - Conversión de AFND en AFD equivalente");
        algoritmos.addItem("6.51 - Eliminación de estados inaccesibles en un AFD");
        algoritmos.addItem("6.57 - Minimización de AFD");
        algoritmos.addItem("7.2 - Unión de dos AFND");
        algoritmos.addItem("7.2d - Unión de dos AFD");
        algoritmos.addItem("7.4 - Concatenación de dos AFND");
        algoritmos.addItem("7.4d - Concatenación de dos AFD");
        algoritmos.addItem("7.6 - Cierre de un AFND");
        algoritmos.addItem("7.6d - Cierre de un AFD");
        algoritmos.addItem("7.8 - Complemento de un AFD");
        algoritmos.addItem("7.10 - Intersección de dos AFND");
        algoritmos.addItem("7.13 - Conversión de ER en AFND");
        algoritmos.addItem("7.15 - Conversión de AFD en ER");
        algoritmos.addItem("7.18 - Conversión de AFD en GRI");
        algoritmos.addItem("7.19 - Conversión de GRI en AFND");
        algoritmos.addItem("9.15 - Conversión de GCL en GCL no recursiva directa por la izquierda");
        algoritmos.addItem("9.18 - Conversión de GCL en GCL no recursiva por la izquierda");
        algoritmos.addItem("9.21 - Conversión de GεCL en GCL");
        algoritmos.addItem("9.24 - Conversión de GCL en GεCL");
        algoritmos.addItem("9.29 - Obtención del conjunto de símbolos terminables de una GCL");
        algoritmos.addItem("9.30 - Conversión de GCL en GCL sin simbolos no terminables");
        algoritmos.addItem("9.31 - Conversión de GCL en GCL sin simbolos inaccesibles");
        algoritmos.addItem("9.32 - Conversión de GCL en GCL sin simbolos inutiles");
        algoritmos.addItem("9.36 - Conversión de GCL en GCL propia");
        algoritmos.addItem("9.39 - Conversión de GCL en GCL sin reglas unitarias");
        algoritmos.addItem("9.43 - Conversión de GCL propia y sin reglas unitarias a FNC");
        algoritmos.addItem("9.47 - Conversión de GCL en FNC en GCL en FNG");
        algoritmos.addItem("9.50 - Cierre de dos GCL para la operacion union");
        algoritmos.addItem("9.52 - Cierre de dos GCL para la operacion concatenacion");
        algoritmos.addItem("9.54 - Cierre de una GCL para la operacion estrella de Kleene");
        algoritmos.addItem("10.21 - Conversión de GCL en APND");
        algoritmos.addItem("10.25 - Conversión de APND en APNDS");
        algoritmos.addItem("10.28 - Conversión de APNDS en GεCL");
        // The input area is on the left and the output area on the right, with Ejecutar and Paso
        // stacked in the gap between them.
        contentPane.add(jScrollPane1, new XYConstraints(12, 110, 312, 384));
        contentPane.add(jScrollPane2, new XYConstraints(453, 110, 312, 384));
        jScrollPane2.getViewport().add(salida, null);
        contentPane.add(archivoEntrada,
            new XYConstraints(216, 41, 324, -1));
        contentPane.add(jLabel1, new XYConstraints(173, 40, 41, 19));
        contentPane.add(jLabel2, new XYConstraints(84, 10, -1, -1));
        contentPane.add(algoritmos, new XYConstraints(144, 10, 470, -1));
        contentPane.add(salvar, new XYConstraints(645, 67, 107, -1));
        contentPane.add(examinar, new XYConstraints(559, 39, -1, 24));
        contentPane.add(ejecutar, new XYConstraints(346, 200, 80, -1));
        contentPane.add(paso, new XYConstraints(346, 320, 80, -1));
        contentPane.add(jLaux, new XYConstraints(168, 70, 46, 19));
        jScrollPane1.getViewport().add(entrada, null);
        contentPane.add(archivoEntrada2, new XYConstraints(216, 70, 324, -1));
        contentPane.add(exportar, new XYConstraints(645, 38, 107, -1));
        contentPane.add(jLEntrada, new XYConstraints(12, 93, 96, -1));
        contentPane.add(jLSalida, new XYConstraints(629, 93, 134, -1));
        jMenuGenerar.setText("Generar");
        jMenuGenerar.addActionListener(new FramePrincipal_jMenuGenerar_actionAdapter(this));
        jMenuFileExit.setText("Exit");
        jMenuFileExit.addActionListener(new Frame1_jMenuFileExit_ActionAdapter(this));
        jMenuHelp.setText("Ayuda");
        jMenuHelpAbout.setText("Sobre Automatas");
        jMenuHelpAbout.addActionListener(new Frame1_jMenuHelpAbout_ActionAdapter(this));
        jMenu1.setText("Generar Gramática");
        jMenu2.setText("Generar Autómata");
        jMenuGRD.setText("Regular Derecha");
        jMenuGRD.addActionListener(new Frame1_jMenuGRD_actionAdapter(this));
        jMenuGRI.setText("Regular Izquierda");
        jMenuGRI.addActionListener(new Frame1_jMenuGRI_actionAdapter(this));
        jMenuGLI.setText("Lineal Izquierda");
        jMenuGLI.addActionListener(new Frame1_jMenuGLI_actionAdapter(this));
        jMenuGCL.setText("Contexto Libre");
        jMenuGCL.addActionListener(new Frame1_jMenuGCL_actionAdapter(this));
        jMenuAFD.setText("Finito Determinista");
        jMenuAFD.addActionListener(new Frame1_jMenuAFD_actionAdapter(this));
        jMenuAFND.setText("Finito No Determinista");
        jMenuAFND.addActionListener(new Frame1_jMenuAFND_actionAdapter(this));
        jMenuAPND.setText("Pila No Determinista");
        jMenuAPND.addActionListener(new Frame1_jMenuAPND_actionAdapter(this));
        jMenuER.setText("Generar Expresion Regular");
        jMenuER.addActionListener(new FramePrincipal_jMenuER_actionAdapter(this));
        jMenuItem1.setText("Manual de Ayuda");
        jMenuItem1.addActionListener(new FramePrincipal_jMenuItem1_actionAdapter(this));
        jMenuModificar.setText("Modificar");
        jMnModER.setText("Modificar Expresión Regular");
        jMnModER.addActionListener(new FramePrincipal_jMnModER_actionAdapter(this));
        jMenu4.setText("Modificar Gramática");
        jMnModRD.setText("Regular Derecha");
        jMnModRD.addActionListener(new FramePrincipal_jMnModRD_actionAdapter(this));
        jMnModRI.setText("Regular Izquierda");
        jMnModRI.addActionListener(new FramePrincipal_jMnModRI_actionAdapter(this));
        jMnModLI.setText("Lineal Izquierda");
        jMnModLI.addActionListener(new FramePrincipal_jMnModLI_actionAdapter(this));
        jMnModCL.setText("Contexto Libre");
        jMnModCL.addActionListener(new FramePrincipal_jMnModCL_actionAdapter(this));
        jMenu5.setText("Modificar Autómata");
        jMnModAFD.setText("Finito Determinista");
        jMnModAFD.addActionListener(new FramePrincipal_jMnModAFD_actionAdapter(this));
        jMnModAFND.setText("Finito No Determinista");
        jMnModAFND.addActionListener(new FramePrincipal_jMnModAFND_actionAdapter(this));
        jMnModAPND.setText("Pila No Determinista");
        jMnModAPND.addActionListener(new FramePrincipal_jMnModAPND_actionAdapter(this));
        // Menu tree: Generar holds the grammar and automaton submenus, the regular-expression item
        // and Exit. Modificar mirrors it with its own items, and Ayuda holds the manual and the
        // credits.
        jMenuGenerar.add(jMenu1);
        jMenuGenerar.add(jMenu2);
        jMenuGenerar.add(jMenuER);
        jMenuGenerar.addSeparator();
        jMenuGenerar.add(jMenuFileExit);
        jMenuHelp.add(jMenuItem1);
        jMenuHelp.addSeparator();
        jMenuHelp.add(jMenuHelpAbout);
        jMenuBar1.add(jMenuGenerar);
        jMenuBar1.add(jMenuModificar);
        jMenuBar1.add(jMenuHelp);
        jMenu1.add(jMenuGRD);
        jMenu1.add(jMenuGRI);
        jMenu1.add(jMenuGLI);
        jMenu1.add(jMenuGCL);
        jMenu2.add(jMenuAFD);
        jMenu2.add(jMenuAFND);
        jMenu2.add(jMenuAPND);
        jMenuModificar.add(jMenu4);
        jMenuModificar.add(jMenu5);
        jMenuModificar.add(jMnModER);
        jMenu4.add(jMnModRD);
        jMenu4.add(jMnModRI);
        jMenu4.add(jMnModLI);
        jMenu4.add(jMnModCL);
        jMenu5.add(jMnModAFD);
        jMenu5.add(jMnModAFND);
        jMenu5.add(jMnModAPND);
        this.setJMenuBar(jMenuBar1);
        // No helper window exists yet, so every window flag starts false and the dispose guards in
        // the handlers skip them all.
        sigue=false;
        d=new DialogoPaso(this,"",true);
        fin=false;
        ventanalg=false;
        ventanamapa=false;
        ventanagrafo=false;
        ventanagrafo1=false;
        ventanagrafo2=false;
        ventanapaso=false;
        pasopulsado=false;
        overwrite=false;
        ventanamens=false;
        //Icono del Proyecto
        ImageIcon imag=new ImageIcon(getClass().getResource("icono.png"));
  }

  /**
   * Limpia las opciones seleccionadas de las GUI
   */
  void limpiar(){
    // Resets the combo to the placeholder, which also triggers the combo listener's clearing. It
    // then empties the fields, disables the buttons and closes graph, description and map windows.
    // Only the three graph flags are cleared here.
    algoritmos.setSelectedIndex(0);
	archivoEntrada.setText("");
	archivoEntrada2.setText("Sólo para los algoritmos 7.2,7.2a, 7.4,7.4a, 7.10, 9.50 y 9.52");
	entrada.setText("");
	salida.setText("");
	ejecutar.setEnabled(false);
	paso.setEnabled(false);
	salvar.setEnabled(false);
	exportar.setEnabled(false);
	if(ventanagrafo)
    	graf.frame.dispose();
        if (ventanagrafo1)
       		  graf1.frame.dispose();
        if (ventanagrafo2)
       		  graf2.frame.dispose();
        if (ventanalg)
        	  falg.getVentana().dispose();
        if (ventanamapa)
        	  fmapa.dispose();
        ventanagrafo=false;
        ventanagrafo1=false;
        ventanagrafo2=false;
  }

  /**
   * Muestra la entrada del fichero seleccionado
   * para cada uno de los algoritmo
   * @param  indice Algoritmo seleccionado
   */

  void mostrar(int indice){
    // Parses the selected file or files for the given index, checks that the input is the kind the
    // algorithm needs and shows it in entrada. Ejecutar and Paso are enabled only on success. On a
    // mismatch an error dialog names what was found, and the buttons stay disabled from
    // examinar_actionPerformed.
    if (ventanagrafo)
      graf.frame.dispose();
    if (ventanagrafo1)
      graf.frame.dispose();
    if (ventanagrafo2)
      graf2.frame.dispose();
    switch (indice) {

    // A right-regular grammar without ε-rules is required. The checks run in a fixed order, so the
    // message names the first other kind matched: GRI, then GLI, then GCL, else an unknown format.
    case 0:
    case 31: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      if (g.verificaGRD()) {
	if (!g.verificaepsilonGRD()) {
	  entrada.setText("Sea G = (N,T,P,S) una GRD\n");
	  entrada.append(g.porPantalla()+"\n");
	  ejecutar.setEnabled(true);
	  paso.setEnabled(true);
	}
	else error("El fichero elegido contiene una G\u03B5RD\nUtilize el algoritmo 4.10d para obtener una GRD");
      }
      else if (g.verificaGRI()) error("El fichero elegido contiene una GRI\nElija un fichero con una GRD");
      else if (g.verificaGLI()) error("El fichero elegido contiene una GLI\nElija un fichero con una GRD");
      else if (g.verificaGCL()) error("El fichero elegido contiene un GCL\nElija un fichero con una GRD");
      else error("Fichero con formato desconocido\nElija un fichero con una GRD");
      break;
    }
    // Indices 23, 25 and 8 need a left-regular grammar without ε-rules. An ε-grammar is pointed to
    // algorithm 4.10.
    case 23:
    case 25:
    case 8: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      if (g.verificaGRI()) {
	if (!g.verificaepsilonGRI()) {
	  entrada.setText("Sea G = (N,T,P,S) una GRI\n");
	  entrada.append(g.porPantalla()+"\n");
	  ejecutar.setEnabled(true);
	  paso.setEnabled(true);
	}
	else error("El fichero contiene una G\u03B5RI\nUtilize el algoritmo 4.10 para obtener una GRI");
      }
      else if (g.verificaGRD()) error("El fichero elegido contiene una GRD\nUtilize el algritmo 4.2 para obtener una GRI");
      else if (g.verificaGLI()) error("El fichero elegido contiene una GLI\nElija un fichero con una GRI");
      else if (g.verificaGCL()) error("El fichero elegido contiene una GCL\nElija un fichero con una GRI");
      else error("Fichero con formato desconocido\nElija un fichero con una GRI");
      break;
    }
    // Here the ε form is what is required. A plain GRI is pointed to algorithm 4.13.
    case 24: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      if (g.verificaepsilonGRI()) {
	entrada.setText("Sea G = (N,T,P,S) una G\u03B5RI\n");
	entrada.append(g.porPantalla()+"\n");
	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      }
      else if (g.verificaGRI()) error("El fichero contiene una GRI\nUtilize el algoritmo 4.13 para obtener una G\u03B5RI");
      else if (g.verificaGRD()) error("El fichero elegido contiene una GRD\nElija un fichero con una G\u03B5RI");
      else if (g.verificaGLI()) error("El fichero elegido contiene una GLI\nElija un fichero con una G\u03B5RI");
      else if (g.verificaGCL()) error("El fichero elegido contiene un GCL\nElija un fichero con una G\u03B5RI");
      else error("El fichero elegido no contiene una Gram\u00E1tica");
      break;
    }
		// If the check fails, a grammar with unit rules is reported first, before its kind is
		// examined.
		case 1: {
			g=new Gramatica(this);
			g.GeneraGramatica(nombre);
			// Accepts a GLI that passes verificaSinUnitarias.
			if (g.verificaGLI() && g.verificaSinUnitarias()) {
				entrada.setText("Sea G = (N,T,P,S) una GLI sin reglas unitarias\n");
				entrada.append(g.porPantalla()+"\n");
				ejecutar.setEnabled(true);
				paso.setEnabled(true);
			}
			else {
				if (!g.verificaSinUnitarias()) error("El fichero elegido contiene una GLI con reglas unitarias\nUtilize el algoritmo 9.39 para eliminar las reglas unitarias");
					else if (g.verificaGRD()) error("El fichero elegido contiene una GRD\nElija un fichero con una GLI");
						else if (g.verificaGRI()) error("El fichero elegido contiene una GRI\nElija un fichero con una GLI");
							else if (g.verificaGCL()) error("El fichero elegido contiene una GCL\nElija un fichero con una GLI");
								else error("El fichero elegido no contiene una Gramática");
			}
			break;
		}
    // AFND inputs are read and drawn without any check. The graph window is tracked by
    // ventanagrafo.
    case 2:
    case 34: {
      m=new AFND(this);
      m.leerficheroAutomatas(nombre);
      //Dibujamos el Grafo
      graf=new Grafo(this,m);
      ventanagrafo=true;
      entrada.setText("Sea M = (K,\u03A3,\u0394,s,F) un AFND\n");
      entrada.append(m.mostrarAFND()+"\n");
      ejecutar.setEnabled(true);
      paso.setEnabled(true);
      break;
    }
    // These AFD algorithms accept any AFD read from the file, draw it in graf and list its
    // components.
    case 6:
    case 7:
    case 35:
    case 39:
    case 3: {
      aut=new AFD(this);
      aut.leerficheroAutomatas(nombre);
      //Dibujamos el Grafo
      graf=new Grafo(this,aut);
      ventanagrafo=true;
      entrada.setText("Sea M = (K,\u03A3,\u03B4,s,F) un AFD\n");
      entrada.append(aut.mostrarAFD()+"\n");
      ejecutar.setEnabled(true);
      paso.setEnabled(true);
      break;
    }
    // Minimization requires an AFD without inaccessible states. Otherwise the user is pointed to
    // algorithm 6.51 and nothing is drawn.
    case 4: {
      aut=new AFD(this);
      aut.leerficheroAutomatas(nombre);
      if (aut.verificaAFDsininaccesibles()) {
	//Dibujamos el Grafo
	graf=new Grafo(this,aut);
	ventanagrafo=true;
	entrada.setText("Sea M = (K,\u03A3,\u03B4,s,F) un AFD sin estados inaccesibles\n");
	entrada.append(aut.mostrarAFD()+"\n");
	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      }
      else error("El fichero elegido contiene un AFD con estados inaccesibles\nUtilize el algoritmo 6.51 para eliminar los estados inaccesibles");
      break;
    }
    // The regular expression is shown as returned by getER, without a check.
    case 5: {
      er=new ER(this);
      er.GeneraExpresionRegular(nombre);
      entrada.setText("Expresión Regular:\n");
      entrada.append(er.getER());
      ejecutar.setEnabled(true);
      paso.setEnabled(true);
      break;
    }
    // These GCL algorithms accept any grammar the file yields, without a kind check.
    case 9:
    case 10:
    case 12:
    case 17:
    case 20:
    case 29: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      entrada.setText("Sea G = (N,T,P,S) una GCL\n");
      entrada.append(g.porPantalla()+"\n");
      ejecutar.setEnabled(true);
      paso.setEnabled(true);
      break;
    }
    // If the grammar is neither a GεCL nor a GCL, no message appears and the buttons simply stay
    // disabled.
    case 11: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      if (g.verificaepsilonGCL()) {
	entrada.setText("Sea G = (N,T,P,S) una G\u03B5CL\n");
	entrada.append(g.porPantalla()+"\n");
	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      }
      else if (g.verificaGCL()) error("El fichero elegido contiene una GCL\nUtiliza el algoritmo 9.24 para obtener una G\u03B5CL");
      break;
    }

    case 26:
    case 27:{
    	g=new Gramatica(this);
    	g.GeneraGramatica(nombre);
    	gaux=new Gramatica(this);
    	gaux.GeneraGramatica(nombre2);
    	// Two grammars with the same axiom or a shared non-terminal are refused. After the error
    	// dialog, an AutomataException leaves the event handler, and the buttons stay disabled.
    	if(g.Axioma.equals(gaux.Axioma) || !java.util.Collections.disjoint(g.noTerminales(), gaux.noTerminales())){
      		error("Las dos Gramáticas tiene el mismo Axioma, modifique una de ellas.");
      		throw new AutomataException("Las dos Gramáticas tienen el mismo Axioma");
    	}
    	else{
	      entrada.setText("Sea G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081) una GCL\n");
	      entrada.append("N\u2081 = "+g.formato_conjunto(g.noTerminales())+"\n");
	      entrada.append("T\u2081 = "+g.formato_conjunto(g.terminales())+"\n");
	      entrada.append("P\u2081 = "+g.formato_conjunto_regla(g.Reglas,g.Axioma,g.noTerminales(),3)+"\n");
	      entrada.append("S\u2081 = "+g.subind(g.Axioma));
	      entrada.append("\n\n");

	      entrada.append("Sea G\u2082 = (N\u2082,T\u2082,P\u2082,S\u2082) una GCL\n");
	      entrada.append("N\u2082 = "+gaux.formato_conjunto(gaux.noTerminales())+"\n");
	      entrada.append("T\u2082 = "+gaux.formato_conjunto(gaux.terminales())+"\n");
	      entrada.append("P\u2082 = "+gaux.formato_conjunto_regla(gaux.Reglas,gaux.Axioma,gaux.noTerminales(),3)+"\n");
	      entrada.append("S\u2082 = "+gaux.subind(gaux.Axioma)+"\n");
	      ejecutar.setEnabled(true);
		  paso.setEnabled(true);
      }
      break;
    }

    // The Kleene-star closure takes one grammar and shows it with subscript-1 names, matching the
    // G₁ used in the result header.
    case 28: {
    	g=new Gramatica(this);
    	g.GeneraGramatica(nombre);
      	entrada.setText("Sea G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081) una GCL\n");
      	entrada.append("N\u2081 = "+g.formato_conjunto(g.noTerminales())+"\n");
	entrada.append("T\u2081 = "+g.formato_conjunto(g.terminales())+"\n");
	entrada.append("P\u2081 = "+g.formato_conjunto_regla(g.Reglas,g.Axioma,g.noTerminales(),3)+"\n");
	entrada.append("S\u2081 = "+g.subind(g.Axioma)+"\n");
	ejecutar.setEnabled(true);
	paso.setEnabled(true);
	break;
     }
   // Indices 13 to 16 require vacuidad to be true, which the message reads as L(G) ≠ Ø, a grammar
   // generating at least one string.
   case 13:
   case 14:
   case 15:
   case 16: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      if (g.vacuidad()) {
	entrada.setText("Sea G = (N,T,P,S) una GCL con L(G) \u2260 \u00D8\n");
	entrada.append(g.porPantalla()+"\n");
	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      }
      else error("La GCL no cumple L(G) \u2260 \u00D8");
      break;
    }
    // Conversion to FNC needs a proper grammar and then no unit rules. Each failed condition names
    // the algorithm that fixes it, 9.36 or 9.39.
    case 18: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
	if(g.verificaGCLpropia()){
		  if(g.verificaSinUnitarias()){
			  entrada.setText("Sea G = (N,T,P,S) una GCL propia y sin reglas unitarias\n");
			  entrada.append(g.porPantalla()+"\n");
			  ejecutar.setEnabled(true);
			  paso.setEnabled(true);
		  }
		  else error("El fichero elegido contiene una GCL con reglas unitarias\nUtiliza el algoritmo 9.39 para eliminar las reglas unitarias");
	}
	else error("El fichero elegido contiene una GCL que no es propia\nUtiliza el algoritmo 9.36 para obtener una GCL propia");
      break;
    }

    // Conversion to FNG requires a grammar already in FNC, checked by verificaFNC.
    case 19: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
	if(g.verificaFNC()){
	  entrada.setText("Sea G = (N,T,P,S) una GCL en FNC\n");
	  entrada.append(g.porPantalla()+"\n");
	  ejecutar.setEnabled(true);
	  paso.setEnabled(true);
	}
	else error("El fichero elegido contiene una GCL que no esta en FNC\nUtiliza el algoritmo 9.43 para obtener una GCL en FNC");
      break;
    }

    case 21: {
      ap=new APND(this);
      ap.leerficheroAutomatas(nombre);
      entrada.setText("Sea M = (K,\u03A3,\u0393,\u0394,s,F) un APND\n");
      entrada.append(ap.mostrarAPND()+"\n");
      ejecutar.setEnabled(true);
      paso.setEnabled(true);
      break;
    }
    // Conversion to a grammar needs a simple pushdown automaton, checked by verificaSimple.
    // Otherwise the user is pointed to algorithm 10.25.
    case 22: {
      ap=new APND(this);
      ap.leerficheroAutomatas(nombre);
      if(ap.verificaSimple()){
      entrada.setText("Sea M = (K,\u03A3,\u0393,\u0394,s,F) un APND\n");
      entrada.append(ap.mostrarAPND()+"\n");
      ejecutar.setEnabled(true);
      paso.setEnabled(true);
      }
      else error("El fichero elegido contiene un APND que no es simple\nUtiliza el algoritmo 10.25 para obtener un APNDS");
      break;
    }
    // The ε right-regular grammar is shown through maxind, as the result of index 30 is in
    // ejecutar_actionPerformed.
    case 30: {
      g=new Gramatica(this);
      g.GeneraGramatica(nombre);
      if (g.verificaepsilonGRD()) {
	entrada.setText("Sea G = (N,T,P,S) una G\u03B5RD\n");
	entrada.append(g.maxind(g.porPantalla())+"\n");
	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      }
      else if (g.verificaGRD()) error("El fichero elegido contiene una GRD\nUtilize el algoritmo 4.13d para obtener una G\u03B5RD");
      else if (g.verificaGLI()) error("El fichero elegido contiene una GLI\nElija un fichero con una G\u03B5RD");
      else if (g.verificaGRI()) error("El fichero elegido contiene una GRI\nElija un fichero con una G\u03B5RD");
      else if (g.verificaGCL()) error("El fichero elegido contiene una GCL\nElija un fichero con una G\u03B5RD");
      else error("Fichero con formato desconocido\nElija un fichero con una G\u03B5RD");
      break;
    }

    // Two equal automata are refused by error dialog and exception. Otherwise graf is set before
    // ventanagrafo1, so situarFrame places graf1 200 pixels below graf. In
    // ejecutar_actionPerformed both flags are then true, and the result graph lands 200 pixels
    // right and down from graf1.
    case 32:
    case 33:
    case 36:{
    	m=new AFND(this);
    	m.leerficheroAutomatas(nombre);
    	m1=new AFND(this);
    	m1.leerficheroAutomatas(nombre2);
        if(m.equals(m1)){
          error("Los dos AFND son iguales");
          throw new AutomataException("Los dos AFND son iguales");
        }
    	graf=new Grafo(this,m);
	ventanagrafo=true;
    	graf1=new Grafo(this,m1);
    	situarFrame(graf1.frame);
    	ventanagrafo1=true;
    	entrada.setText("Sea M\u2081 = (K\u2081,\u03A3\u2081,\u0394\u2081,s\u2081,F\u2081) un AFND\n");
      	entrada.append("K\u2081 = "+m.formato_conjunto(m.conjuntoEstados())+"\n");
      	entrada.append("\u03A3\u2081 = "+m.formato_conjunto(m.alfabeto())+"\n");
       	entrada.append("\u0394\u2081 = "+m.formato_conjunto_computos(m.computos(),m.conjuntoEstados(),m.inicio,3)+"\n");
      	entrada.append("s\u2081 = "+m.subind(m.inicio())+"\n");
      	entrada.append("F\u2081 = "+m.formato_conjunto(m.finales()));
      	entrada.append("\n\n");
      	entrada.append("Sea M\u2082 = (K\u2082,\u03A3\u2082,\u0394\u2082,s\u2082,F\u2082) un AFND\n");
      	entrada.append("K\u2082 = "+m1.formato_conjunto(m1.conjuntoEstados())+"\n");
      	entrada.append("\u03A3\u2082 = "+m1.formato_conjunto(m1.alfabeto())+"\n");
       	entrada.append("\u0394\u2082 = "+m1.formato_conjunto_computos(m1.computos(),m1.conjuntoEstados(),m1.inicio,3)+"\n");
      	entrada.append("s\u2082 = "+m1.subind(m1.inicio())+"\n");
      	entrada.append("F\u2082 = "+m1.formato_conjunto(m1.finales())+"\n");
      	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      	break;
    }
    // Same two-input flow for AFD pairs, listing each with its δ transition function instead of Δ.
    case 37:
    case 38:{
    	aut=new AFD(this);
    	aut.leerficheroAutomatas(nombre);
    	aut1=new AFD(this);
    	aut1.leerficheroAutomatas(nombre2);
    	if(aut.equals(aut1)){
      	  error("Los dos AFD son iguales");
      	  throw new AutomataException("Los dos AFD son iguales");
    	}
    	graf=new Grafo(this,aut);
      	ventanagrafo=true;
     	graf1=new Grafo(this,aut1);
    	situarFrame(graf1.frame);
    	ventanagrafo1=true;
    	entrada.setText("Sea M\u2081 = (K\u2081,\u03A3\u2081,\u03B4\u2081,s\u2081,F\u2081) un AFD\n");
      	entrada.append("K\u2081 = "+aut.formato_conjunto(aut.conjuntoEstados())+"\n");
      	entrada.append("\u03A3\u2081 = "+aut.formato_conjunto(aut.alfabeto())+"\n");
       	entrada.append("\u03B4\u2081 = "+aut.formato_conjunto_computos(aut.f_transicion,aut.conjuntoEstados(),aut.inicial,3)+"\n");
      	entrada.append("s\u2081 = "+aut.subind(aut.inicial)+"\n");
      	entrada.append("F\u2081 = "+aut.formato_conjunto(aut.finales()));
      	entrada.append("\n\n");
      	entrada.append("Sea M\u2082 = (K\u2082,\u03A3\u2082,\u03B4\u2082,s\u2082,F\u2082) un AFD\n");
      	entrada.append("K\u2082 = "+aut1.formato_conjunto(aut1.conjuntoEstados())+"\n");
      	entrada.append("\u03A3\u2082 = "+aut1.formato_conjunto(aut1.alfabeto())+"\n");
       	entrada.append("\u03B4\u2082 = "+aut1.formato_conjunto_computos(aut1.f_transicion,aut1.conjuntoEstados(),aut1.inicial,3)+"\n");
      	entrada.append("s\u2082 = "+aut1.subind(aut1.inicial)+"\n");
      	entrada.append("F\u2082 = "+aut1.formato_conjunto(aut1.finales())+"\n");
      	ejecutar.setEnabled(true);
	paso.setEnabled(true);
      	break;
    }
    }
  }

  /**
   * Muestra la ventana de los mensajes
   * de perdida de Reglas
   */
   void muestraMsg(){
    // A new message window is created on every call. Callers dispose the previous one through
    // ventanamens before running again.
    vmsg=new VentanaMsg();
    vmsg.escribe(mensaje);
    vmsg.setTitle("Mensajes");
    vmsg.setSize(new Dimension(300,300));
    vmsg.pack();
    vmsg.setVisible(true);
    ventanamens=true;
  }

  /**
   * Normaliza la cadena (subindices y simbolos matematicos)
   */
  String normalizar(String s){
    // Builds the result one character at a time through buscartxt. For example "q₂∈F" becomes
    // "q2pertenece a F", because the word carries its own trailing space.
    String res="";
    String aux;
    int lon=s.length();

    for(int i=0;i<lon;i++){
      aux=s.substring(i,i+1);
      res=res+buscartxt(aux);
    }
    return res;
  }

  /**
   * Accion para ejecutar un algoritmo en modo paso a paso
   */

  void paso_actionPerformed(ActionEvent e) {
    // Step mode closes any message window, then replaces the step window with a fresh one for the
    // current index. The window is sized 50 pixels smaller than the screen each way, so 1920×1080
    // gives 1870×1030.
    if(ventanamens)
    	vmsg.dispose();
    ventanamens=false;
    int indice=algoritmo_seleccionado();

    salida.setText("");
    if (ventanapaso)
      fpaso.dispose();
    fpaso=new VentanaPaso(this);
    fpaso.setTitle(alg+" (Paso a paso)");
    GraphicsEnvironment environment=GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice device=environment.getDefaultScreenDevice();
    DisplayMode dm=device.getDisplayMode();
    fpaso.setSize(new Dimension(dm.getWidth()-50, dm.getHeight()-50));
    fpaso.setLocationRelativeTo(this);
    fpaso.muestra(indice);
    fpaso.setVisible(true);
    ventanapaso=true;
    // numeroAlg is called after muestra and setVisible, so the step window gets the index both for
    // its content and afterwards.
    fpaso.numeroAlg(indice);
    // Until the next Ejecutar, exportar writes the step window text (fpaso.textosalida) instead of
    // the two text areas.
    pasopulsado=true;
    salvar.setEnabled(true);
    exportar.setEnabled(true);
    // The result graph from an earlier Ejecutar is closed, because it no longer matches what the
    // step window shows.
    if (ventanagrafo2)
      graf2.frame.dispose();
    ventanagrafo2=false;
  }

  /**
   * Algorithms use this to pass the text that muestraMsg shows in the message window.
   */
  public void ponerMensaje(String msg){
	  mensaje=msg;
  }

  /**
   * super runs first so normal window handling still happens. Closing the main window then goes
   * through the Exit handler and ends the whole program.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }

  /**
   * Accion para salvar en un fichero
   * el resultado del correspondiente
   * algoritmo.
   */

  void salvar_actionPerformed(ActionEvent e) {
     // A first switch picks the file filter from the result type of the index: .grm for grammars,
     // .atm for automata, .er for the regular expression. After the dialog a second switch picks
     // the file suffix and writer.
     int indice=algoritmo_seleccionado();
     int rval2;
     guardar.setSelectedFile(f1);
     guardar.setCurrentDirectory(fs);
     guardar.setDialogTitle("Guardar");
     switch(indice){

      case 0:
      case 23:
      case 30:
      case 31:
      case 1:
      case 7:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 22:
      case 24:
      case 25:
      case 28:
      case 26:
      case 27:{
	filter.reset();
	filter.addExtension("grm");
	filter.setDescription("Archivo con Gramatica");
	guardar.addChoosableFileFilter(filter);
	guardar.setFileFilter(filter);
	break;
      }
      case 2:
      case 3:
      case 4:
      case 5:
      case 8:
      case 20:
      case 21:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:{
	filter.reset();
	filter.addExtension("atm");
	filter.setDescription("Archivo con Automata");
	guardar.addChoosableFileFilter(filter);
	guardar.setFileFilter(filter);
      	break;
      }
      case 6:{
	filter.reset();
	filter.addExtension("er");
	filter.setDescription("Archivo con Expresion Regular");
	guardar.addChoosableFileFilter(filter);
	guardar.setFileFilter(filter);
      	break;
      }
    }

    rval2=guardar.showSaveDialog(this);
    if(rval2==JFileChooser.APPROVE_OPTION){
      try{
      	fsalida=guardar.getSelectedFile().getAbsolutePath();
      }
      catch(Exception ex){}

      switch(indice){
      case 0:
      case 23:
      case 1:
      case 7:
      case 24:
      case 25:{
	// Grammar results of indices 0, 23, 1, 7, 24 and 25 are saved with the "_gri.grm" suffix.
	// comprueba checks the typed name both bare and with that suffix.
	extension="_gri.grm";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
  	    // Choosing SI keeps the chosen file. The suffix is added only if missing: "/n/ej" and
  	    // "/n/ej_gri.grm" both give "/n/ej_gri.grm". The break leaves overwrite true, so the write
  	    // after the loop is skipped and the file is written only once.
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            ng.GramaticaaFichero(fsalida1,ng);
            break;
          }
          // NO reopens the dialog, and the new name is checked again. Cancelling, or failing to
          // read the selection, leaves the loop with overwrite still true, so nothing is written.
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
	    try{

            	fsalida=guardar.getSelectedFile().getAbsolutePath();
            	ff=new File(fsalida);
            	overwrite=comprueba(ff,fsalida,extension);
	    }
	    catch(Exception ex){break;}
	  }
	  else break;
          }

        // Reached with overwrite false only when the last chosen name exists neither as typed nor
        // with the suffix. The suffix is then appended if missing, e.g. "/n/ej" becomes
        // "/n/ej_gri.grm".
        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    ng.GramaticaaFichero(fsalida,ng);
	}
      	break;
      }

      // The context-free grammar results are saved with the "_gcl.grm" suffix, using the same
      // confirm-or-rechoose loop.
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 22:
      case 26:
      case 27:
      case 28:{
	extension="_gcl.grm";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            ng.GramaticaaFichero(fsalida1,ng);
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
	    try{
            	fsalida=guardar.getSelectedFile().getAbsolutePath();
            	ff=new File(fsalida);
            	overwrite=comprueba(ff,fsalida,extension);
	    }
	    catch(Exception ex){break;}
	  }
	  else break;
          }

        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    ng.GramaticaaFichero(fsalida,ng);
	}

      	break;
      }
      // Results held in naut, including the AFD produced by intersection (36), are saved with
      // "_afd.atm" through salvarAFD.
      case 2:
      case 3:
      case 4:
      case 35:
      case 36:{
	extension="_afd.atm";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            naut.salvarAFD(fsalida1,naut);
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
	    try{
            	fsalida=guardar.getSelectedFile().getAbsolutePath();
            	ff=new File(fsalida);
            	overwrite=comprueba(ff,fsalida,extension);
	    }
	    catch(Exception ex){break;}
	  }
	  else break;
          }

        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    naut.salvarAFD(fsalida,naut);
	}
      	break;
      }

      // Results held in nm are saved with "_afnd.atm" through salvarAFND, including the AFD-input
      // variants 37 and 38 and ER conversion (5).
      case 5:
      case 8:
      case 37:
      case 38:
      case 32:
      case 33:
      case 34:{
	extension="_afnd.atm";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            nm.salvarAFND(fsalida1,nm);
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
            try{
              	fsalida=guardar.getSelectedFile().getAbsolutePath();
              	ff=new File(fsalida);
              	overwrite=comprueba(ff,fsalida,extension);
	    	}
	    	catch(Exception ex){break;}
	    }
	    else break;
          }

        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    nm.salvarAFND(fsalida,nm);
	}
      	break;
      }

      // Pushdown automaton results in nap, from indices 20 and 21, are saved with "_apnd.atm".
      case 20:
      case 21:{
	extension="_apnd.atm";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            nap.salvarAPND(fsalida1,nap);
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
            try{
              	fsalida=guardar.getSelectedFile().getAbsolutePath();
              	ff=new File(fsalida);
              	overwrite=comprueba(ff,fsalida,extension);
	     	}
	     	catch(Exception ex){break;}
	  }
	  else break;
          }

        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;

	  nap.salvarAPND(fsalida,nap);
	}
      	break;
      }
      // The regular expression of index 6 is saved from ner through ExpresionaFichero with the
      // ".er" suffix.
      case 6:{
	extension=".er";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();

          if(sb==0){
  	    // Likewise ".er" is added only if missing: "/n/ej" gives "/n/ej" + ".er".
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
            ner.ExpresionaFichero(fsalida1,ner);
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
	    try{

            	fsalida=guardar.getSelectedFile().getAbsolutePath();
            	ff=new File(fsalida);
            	overwrite=comprueba(ff,fsalida,extension);
	    }
	    catch(Exception ex){break;}
	  }
	  else break;
          }

        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    ner.ExpresionaFichero(fsalida,ner);
	}
      	break;
      }
      // The right-regular results of indices 30 and 31 get the "_grdr.grm" suffix.
      case 31:
      case 30:{
	extension="_grdr.grm";
        File ff=new File(fsalida);
        overwrite=comprueba(ff,fsalida,extension);
        while(overwrite){
          int sb=sobreescribe();
          if(sb==0){
            String fsalida1=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    ng.GramaticaaFichero(fsalida1,ng);
            break;
          }
          rval2=guardar.showSaveDialog(this);
          if(rval2==JFileChooser.APPROVE_OPTION){
	    try{
            	fsalida=guardar.getSelectedFile().getAbsolutePath();
            	ff=new File(fsalida);
            	overwrite=comprueba(ff,fsalida,extension);
	    }
	    catch(Exception ex){break;}
	  }
	  else break;
          }

        if(!overwrite){
	  fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
	    ng.GramaticaaFichero(fsalida,ng);
	}
      	break;
      }
     }
    }
  }

  /**
   * Coloca  el frame que se pasa
   * como parametro.
   */

  public void situarFrame(JFrame f){
    // With both input graphs open, the frame goes 200 pixels right and down from graf1, for
    // example (100,100) gives (300,300). With only graf open it goes 200 pixels below graf. With
    // neither open its location is not changed.
    if(ventanagrafo && ventanagrafo1){
      Point p=graf1.frame.getLocation();
      f.setLocation(p.x+200,p.y+200);
    }
    else if(ventanagrafo){
      Point p=graf.frame.getLocation();
      f.setLocation(p.x,p.y+200);
    }
  }

  /**
   * Ventana de aviso ante la
   * sobreescritura de un fichero
   */

  public int sobreescribe(){

    // Returns 0 only when "SI" was pressed. getValue gives the chosen option object, while closing
    // the dialog leaves it null, which String.valueOf turns into "null" and so into 1.
    int res=0;
    ImageIcon admirIcon=new ImageIcon(getClass().getResource("admir.png"));

    Object[] options = {"SI","NO"};
    JOptionPane pane=new JOptionPane("El fichero elegido ya existe \n ¿Desea sobreescribir el fichero?",JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_CANCEL_OPTION,admirIcon,options,options[0]);
    JDialog dialog=pane.createDialog(this, "Advertencia");
    dialog.show();
    Object selectedValue = pane.getValue();

    // Si se cierra el dialogo sin elegir, no se sobreescribe
    String s=String.valueOf(selectedValue);

    if(s.equals("SI")) res=0;
    else res=1;

    return res;
  }

  /**
   * Formato a HTML para la
   * posterior exportación
   */

  public String toHTML(String s){
    // Copies the first character without lookup, then converts the rest one character at a time:
    // subscript digits become sub/small tags and mathematical or Greek symbols become numeric
    // entities. For example "q₁" becomes "q<sub><small>1</small></sub>". A string of length zero
    // makes substring(0,1) throw.
    String res="";
    String aux=s.substring(0,1);
    res=res+aux;
    for(int i=1;i<s.length();i++){
      aux=s.substring(i,i+1);
      if(aux.equals("\u2080")) res=res + "<sub><small>0</small></sub>";
      else if(aux.equals("\u2081")) res=res + "<sub><small>1</small></sub>";
      else if(aux.equals("\u2082")) res=res + "<sub><small>2</small></sub>";
      else if(aux.equals("\u2083")) res=res + "<sub><small>3</small></sub>";
      else if(aux.equals("\u2084")) res=res + "<sub><small>4</small></sub>";
      else if(aux.equals("\u2085")) res=res + "<sub><small>5</small></sub>";
      else if(aux.equals("\u2086")) res=res + "<sub><small>6</small></sub>";
      else if(aux.equals("\u2087")) res=res + "<sub><small>7</small></sub>";
      else if(aux.equals("\u2088")) res=res + "<sub><small>8</small></sub>";
      else if(aux.equals("\u2089")) res=res + "<sub><small>9</small></sub>";
      else if(aux.equals("\u03B5")) res=res + "&#949;";
      else if(aux.equals("\u03A3")) res=res + "&#931;";
      else if(aux.equals("\u03B4")) res=res + "&#948;";
      else if(aux.equals("\u03B3")) res=res + "&#947;";
      else if(aux.equals("\u03B1")) res=res + "&#945;";
      else if(aux.equals("\u03B2")) res=res + "&#946;";
      else if(aux.equals("\u00D8")) res=res + "&Oslash;";
      else if(aux.equals("\u2260")) res=res + "&#8800;";
      else if(aux.equals("\u2261")) res=res + "&#8801;";
      else if(aux.equals("\u2229")) res=res + "&#8745;";
      else if(aux.equals("\u2208")) res=res + "<font face=\"Lucida Sans Unicode\">&#8712;</font>";
      else if(aux.equals("\u2209")) res=res + "<font face=\"Lucida Sans Unicode\">&#8713;</font>";
      else if(aux.equals("\u0393")) res=res + "&#915;";
      else if(aux.equals("\u0394")) res=res + "&#916;";
      else if(aux.equals("\u03C3")) res=res + "&#963;";
      else if(aux.equals("\u2200")) res=res + "<font face=\"Lucida Sans Unicode\">&#8704;</font>";
      else if(aux.equals("\u03A0")) res=res + "&#928;";
      else if(aux.equals("\u2264")) res=res + "&#8804;";
      else if(aux.equals("\u2265")) res=res + "&#8805;";
      else if(aux.equals("\u2203")) res=res + "<font face=\"Lucida Sans Unicode\">&#8707;</font>";
      else if(aux.equals("\u20AC")) res=res + "&#949;";
      else res=res+aux;
    }
    return res;
  }

  /**
   * Shows the notice for the five derived algorithms as an information dialog with the admir.png
   * icon.
   */
  void version(String s){
    ImageIcon versIcon=new ImageIcon(getClass().getResource("admir.png"));
    JOptionPane.showMessageDialog(this,s,"Versión", JOptionPane.INFORMATION_MESSAGE,versIcon);
  }
}
