/*
 * Lets the user type a regular expression, check its characters, save it to a ".er" file or export
 * it as an HTML page, and load a saved one back. Saving validates the text and asks for a path
 * through the shared JFileChooser. It then maps '€' to 'Ø', URL-encodes the result in UTF-8 and
 * writes it as one line; loading reads that line, decodes it and maps 'Ø' back. Save and export
 * each reset the one MyFileFilter before opening the dialog, since each leaves it set to its own
 * extension, and both call the owning FramePrincipal for the overwrite check and prompt. jbInit
 * runs in the constructor to place the widgets and register the button listeners.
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
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class FrameER extends JFrame{
    /**
     * One save dialog shared by saving and export; each handler sets its title, folder, filter and
     * selected name again before showing it.
     */
    JFileChooser almacenar;
    Border border1;
    JLabel exp;
    /**
     * Suffix the running handler enforces, ".er" when saving and ".html" when exporting; it is
     * passed to frame.comprueba.
     */
    String extension;
    /**
     * Empty File used to clear any name left selected in the dialog from an earlier use.
     */
    File ficheroVacio;
    File fex;
    /**
     * Export target path; a ".html" suffix is stripped during selection and added back once just
     * before writing.
     */
    String fexportar;
    File fich;
    /**
     * Single filter whose extension and description are switched between "er" and "html", so it is
     * reset before each dialog.
     */
    MyFileFilter filter;
    FramePrincipal frame;
    /**
     * Save target path, completed with ".er" before the file is written.
     */
    String fsalida;
    JButton jBgenerar;
    JButton jBsalir;
    JButton jExportar;
    JTextField jTexp;
    String nombre;
    /**
     * Result of frame.comprueba for the chosen path; while it is true the user is asked whether to
     * overwrite.
     */
    boolean overwrite;
    XYLayout xYLayout1 = new XYLayout();

     public FrameER(FramePrincipal f) {
        exp=new JLabel();
        jTexp = new JTextField();
        jBgenerar = new JButton();
        jBsalir = new JButton();
        almacenar = new JFileChooser();
        fsalida="";
        jExportar = new JButton();
        nombre="";
        filter = new MyFileFilter("er","Archivo con Expresión Regular");
        extension="";
        overwrite=false;
        fexportar="";
        // jbInit builds the layout and listeners; an exception there is printed rather than
        // thrown.
        try {
            jbInit();
            frame=f;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void ExpresionaFichero(PrintWriter pw,String texto){
        pw.println(texto);
    }
    
    /**
     * Opens fichero with FileWriter, which replaces any existing file, and writes g as a single
     * line. On IOException it shows an error dialog and throws AutomataException, which stops the
     * caller before its success message.
     */
    public void ExpresionaFichero(String fichero, String g) {
        try{
            PrintWriter pw = new PrintWriter(new FileWriter(fichero));
            ExpresionaFichero (pw, g);
            pw.close();
        }
        catch(IOException e) {
            error("No se creo el archivo con la Expresión Regular");
            throw new AutomataException("Error al crear el fichero "+
                                        fichero);
        }
    }

    // Este método comprueba si el caracter se puede considerar como parte de la
    // expresión regular
    boolean comprobar_caracter(char c){
        // Accepts only '+', '*', the lowercase letters a to z, 'ñ', 'ε' and '€'; uppercase
        // letters, digits, spaces and any other symbol give false. Parentheses never reach this
        // method because the caller uses them as delimiters.
        boolean res=false;
        switch (c){
            case '+': res=true;break;
            case '*': res=true;break;
            case 'a': res=true;break;
            case 'b': res=true;break;
            case 'c': res=true;break;
            case 'd': res=true;break;
            case 'e': res=true;break;
            case 'f': res=true;break;
            case 'g': res=true;break;
            case 'h': res=true;break;
            case 'i': res=true;break;
            case 'j': res=true;break;
            case 'k': res=true;break;
            case 'l': res=true;break;
            case 'm': res=true;break;
            case 'n': res=true;break;
            case 'ñ': res=true;break;
            case 'o': res=true;break;
            case 'p': res=true;break;
            case 'q': res=true;break;
            case 'r': res=true;break;
            case 's': res=true;break;
            case 't': res=true;break;
            case 'u': res=true;break;
            case 'v': res=true;break;
            case 'w': res=true;break;
            case 'x': res=true;break;
            case 'y': res=true;break;
            case 'z': res=true;break;
            case 'ε':res=true;break;
            case '€':res=true;break;
            default: res=false;
        }
        return res;
    }
    
    void error(String s){
        // Loads error.png from the class's own package through getResource and uses it as the icon
        // of a modal error dialog; callers throw AutomataException right after, so the dialog
        // appears before the handler stops.
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
        JOptionPane.showMessageDialog( this, s, "ERROR",
        	JOptionPane.ERROR_MESSAGE, buttonIcon);
    }
    
    public void exportER(PrintWriter pw,String texto){
        pw.println(texto);
    }

    /**
     * Validates the typed expression, picks a ".er" path through an overwrite loop, then encodes
     * and writes it. Empty or invalid input shows an error and throws AutomataException before any
     * dialog opens; cancelling a save dialog returns with nothing written.
     */
    void jBgenerar_actionPerformed(ActionEvent e) {
        boolean correcta=false;
        char[] aux=null;
        int l=0;
        String er=jTexp.getText();
        if (er.equals("")){
            error("No se ha introducido la expresión regular");
            throw new AutomataException("ERROR: No se ha introducido la expresión regular");
        }
        // Parentheses are delimiters and are dropped, so only the characters between them are
        // checked; "(a+b)*" yields the tokens "a+b" and "*".
        StringTokenizer st= new StringTokenizer(er,"()");
        comprobar: while (st.hasMoreTokens()){
            String s=st.nextToken();
            l=s.length();
            aux=new char[l];
            for (int i=0;i<l;i++){
               char c=s.charAt(i);
               // Spaces are skipped without setting correcta, which turns true only after an
               // allowed character. So "()" (no tokens at all) and "  " (spaces only) both leave
               // it false and are rejected.
               if (c!=' '){
                    if (comprobar_caracter(c)==false){
                        correcta=false;
                        // The labelled break leaves both loops at the first disallowed character
                        // with correcta false, even after earlier tokens passed: for "ab(C)" the
                        // token "ab" sets true, then "C" sets false and ends the scan.
                        break comprobar;
                    }
                    else {correcta=true;}
               }
            }
        }
        // En el caso de que la expresión introducida no fuera correcta
        if (correcta==false) {
            error("Expresión Regular incorrecta");
            throw new AutomataException("Expresion Regular incorrecta");
        }
        // Si la expresión introducida es correcta
        if (correcta==true){
            // Export may have left the shared filter on "html", so it is switched back to "er"
            // here.
            filter.reset();
            filter.addExtension("er");
            filter.setDescription("Archivo con Expresión Regular");
            almacenar.setDialogTitle("Almacenar");
            almacenar.setSelectedFile(ficheroVacio);
            almacenar.setCurrentDirectory(fich);
            almacenar.addChoosableFileFilter(filter);
            almacenar.setFileFilter(filter);
            int rval=almacenar.showSaveDialog(this);
            if(rval==JFileChooser.APPROVE_OPTION){
                try{
                    fsalida=almacenar.getSelectedFile().getAbsolutePath();
                    extension=".er";
                    File ff=new File(fsalida);
                    // The loop below runs while comprueba returns true for this path and ".er".
                    overwrite=frame.comprueba(ff,fsalida,extension);

                    // Repeats while comprueba returns true. YES from sobreescribe keeps the name.
                    // Any other answer reopens the dialog. Cancelling writes nothing.
                    while(overwrite==true){
                        int sb=frame.sobreescribe();
                        if(sb==JOptionPane.YES_OPTION){
                            // Adds ".er" only if missing. For example, "ej" and "ej.er" both become "ej.er".
                            fsalida=fsalida.endsWith(extension)?fsalida:fsalida+extension;
                            break;
                        }
                        // Any answer other than YES reopens the save dialog for a new name.
                        int rval2=almacenar.showSaveDialog(this);
                        if(rval2==JFileChooser.APPROVE_OPTION){
                            try{
                                fsalida=almacenar.getSelectedFile().getAbsolutePath();
                                ff=new File(fsalida);
                                overwrite=frame.comprueba(ff,fsalida,extension);
                            }
                            catch(Exception exc){
                               break;
                            }
                        }
                        else {
                            return;
                        }
                    }
                    // When no overwrite question arose, ".er" is added only if missing, so "ej"
                    // becomes "ej.er".
                    if((overwrite==false)){fsalida=fsalida.endsWith(".er")?fsalida:fsalida+".er";}
                }
                catch(Exception et){}
                // '€' is stored as 'Ø'; URLEncoder then turns '+' into "%2B" and spaces into '+',
                // so "a+b c" is written as "a%2Bb+c" and decodes back to the same text.
                String sol = modifica_expresion(er);
                String res="";
                try{
                    res = URLEncoder.encode(sol,"UTF-8");
                }
                catch(UnsupportedEncodingException ex)
                {
                    error("Error al codificar los datos");
                    throw new AutomataException("Error al codificar los datos");
                }
                ExpresionaFichero(fsalida,res);
                if (correcta == true) {
                    ImageIcon buttonIcon = new ImageIcon(getClass().getResource("ok.png"));
                    JOptionPane.showMessageDialog(this,"Expresión Regular generada con exito","Expresión Regular Generada",
                            JOptionPane.INFORMATION_MESSAGE,buttonIcon);
                }
            }
        }
    }
    
    void jBsalir_actionPerformed(ActionEvent e) {
        // Shows the main window again before disposing this one.
        frame.setVisible(true);
        this.dispose();
    }
    
    /**
     * Exports the text field as it stands, with no character or empty-input check, as an HTML page
     * built from ER.getER and frame.toHTML. The ".html" suffix is stripped during selection and
     * appended once at the end, so "ej" and "ej.html" both end up as "ej.html".
     */
    void jExportar_actionPerformed(ActionEvent e) {
        // Clears the selection, starts in "Exportar" and switches the shared filter to "html"
        // before showing the dialog.
        almacenar.setSelectedFile(ficheroVacio);
        almacenar.setCurrentDirectory(fex);
        filter.reset();
        filter.addExtension("html");
        filter.setDescription("Documento HTML");
        almacenar.addChoosableFileFilter(filter);
        almacenar.setDialogTitle("Exportar");
        almacenar.setFileFilter(filter);
        // ER receives the raw field text, without the '€' to 'Ø' mapping used when saving.
        ER er = new ER(frame);
        String exp = jTexp.getText();
        er.añadeExpresion(exp);
        int rval=almacenar.showSaveDialog(this);
        if(rval==JFileChooser.APPROVE_OPTION){
            try{
                fexportar=almacenar.getSelectedFile().getAbsolutePath();
                extension=".html";
                File ff=new File(fexportar);
                overwrite=frame.comprueba(ff,fexportar,extension);
                while(overwrite==true){
                    int sb=frame.sobreescribe();
                    if(sb==JOptionPane.YES_OPTION){
                        // YES drops only the ".html", which is added afterwards, so "ej.html" becomes "ej" and
                        // then "ej.html".
                        fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
                        break;
                    }
                    // As when saving, a non-YES answer reopens the dialog; cancelling it returns
                    // with nothing exported.
                    int rval2=almacenar.showSaveDialog(this);
                    if(rval2==JFileChooser.APPROVE_OPTION){
                        try{
                            fexportar=almacenar.getSelectedFile().getAbsolutePath();
                            ff=new File(fexportar);
                            overwrite=frame.comprueba(ff,fexportar,extension);
                        }
                        catch(Exception je){}
                    }
                    else {return;}
                }
                if((overwrite==false)){
                    // With no overwrite question the same stripping applies, so the suffix
                    // appended before writing is never doubled.
                    fexportar=fexportar.endsWith(extension)?fexportar.substring(0,fexportar.length()-extension.length()):fexportar;
                }
            }
            catch(Exception ep){}
        }
        else {
            return;
        }
        // The suffix is added exactly once here, since any earlier ".html" was stripped.
        fexportar=fexportar+".html";
        String salida = er.getER();
        salida= frame.toHTML(salida);
        // The pre element keeps the spacing and line breaks of the converted text as written.
        salida="<body><pre><p>"+salida+"</p></pre></body>";
        try{
            // FileWriter replaces any existing file; an IOException becomes AutomataException
            // without an error dialog.
            PrintWriter pw = new PrintWriter(new FileWriter(fexportar));
            exportER(pw,salida);
            pw.close();
        }
        catch(IOException eio) {
            throw new AutomataException("Error al Guardar los datos");
        }
    }

    /**
     * Places each widget at fixed coordinates on a 400 by 150 XYLayout, attaches one adapter per
     * button and sets the default folders. The window icon is read by file name, so it is looked
     * up relative to the working directory.
     */
    void jbInit() throws Exception {
        border1=BorderFactory.createLineBorder(Color.black,2);
        exp.setText("Expresión Regular");
        this.getContentPane().setLayout(xYLayout1);
        this.setResizable(false);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage
                          ("classes/Automatas/icono.png"));
        jTexp.setBorder(BorderFactory.createLineBorder(Color.black));
        jTexp.setText("");
        jBgenerar.setText("Generar");
        jBgenerar.addActionListener(new FrameER_jBgenerar_actionAdapter(this));
        jBsalir.setText("Salir");
        jBsalir.addActionListener(new FrameER_jBsalir_actionAdapter(this));
        xYLayout1.setWidth(400);
        xYLayout1.setHeight(150);
        jExportar.setText("Exportar");
        jExportar.addActionListener(new FrameER_jExportar_actionAdapter(this));
        this.getContentPane().add(exp, new XYConstraints(30, 21, -1, -1));
        this.getContentPane().add(jTexp, new XYConstraints(30, 43, 350, 24));
        this.getContentPane().add(jBgenerar, new XYConstraints(30, 90, 80, 22));
        this.getContentPane().add(jBsalir, new XYConstraints(260, 90, 80, 22));
        this.getContentPane().add(jExportar, new XYConstraints(145, 90, 80, 22));
        // These relative paths resolve against the working directory: "Nuevos Ejemplos" for saving
        // and "Exportar" for export.
        ficheroVacio=new File("");
        fex=new File("Exportar");
        fich=new File("Nuevos Ejemplos");
        almacenar.setCurrentDirectory(fich);
        almacenar.addChoosableFileFilter(filter);
        almacenar.setFileFilter(filter);

    }
    
    /**
     * Display mapping used after loading. Only 'Ø' changes, to '€', so "aØb" becomes "a€b" and
     * "ε+a" stays "ε+a".
     */
    String modifica_er(String er){
        // Builds the result one char at a time; 'Ø' and '€' are single chars, so substring(i, i+1)
        // compares each of them whole.
        String res = "";
        for (int i=0; i<er.length();i++)
        {
            String aux= er.substring(i,i+1);
            if(aux.equals("Ø"))res=res+"€";
            else res=res+aux;
        }
        return res;
    }
    
    /**
     * Inverse of modifica_er, applied before saving: "a€b" becomes "aØb". Since comprobar_caracter
     * rejects 'Ø', every 'Ø' in a file saved here came from '€', so loading restores the typed
     * text.
     */
    String modifica_expresion(String expresion){
        String res="";
        for(int i=0;i<expresion.length();i++){
            String aux = expresion.substring(i,i+1);
            if (aux.equals("€")) res=res+"Ø";
            else res=res+aux;
        }
        return res;
    }
    
    /**
     * Reads only the first line, which holds the whole expression as saved; later lines are
     * ignored. A null first line, from an empty file, raises IOException("Fichero vacio"), which
     * the String overload turns into an error dialog and AutomataException.
     */
    public void muestraER(BufferedReader br) throws IOException {
        String ss="";
        String linea=br.readLine();
        if (linea==null) throw new IOException("Fichero vacio");
        try{
           ss = URLDecoder.decode(linea,"UTF-8");
        }
        catch(UnsupportedEncodingException ex)
        {
           error("Error al decodificar los datos");
           throw new AutomataException("Error al decodificar los datos");
        }
        // The decoded text goes through modifica_er so 'Ø' shows as '€' again, and the field is
        // left editable.
        jTexp.setText(modifica_er(ss));
        jTexp.setEditable( true );
    }
    
    public void muestraER(String fichero){
        try {
         // The finally closes the reader even when decoding throws; an AutomataException from the
         // inner call passes straight through, since only IOException is caught.
         BufferedReader br = new BufferedReader(new FileReader(fichero));
         try {
            muestraER(br);
         } finally {
            br.close();
         }
      }
        catch (IOException e) {
         error("Error al leer el fichero con la Expresión Regular");
         throw new AutomataException("Error al leer del fichero");
      }
    }
    

}
