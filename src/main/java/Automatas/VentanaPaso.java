/*
 * Builds a window that shows one of forty grammar and automaton algorithms as text and runs it.
 * The algorithm text fills a list on the left, and a read-only area on the right collects step
 * messages. The caller picks the algorithm with numeroAlg and loads its text with muestra, which
 * maps the number to a file under Algoritmos/ and passes it through both Genera methods into the
 * list model. The Comenzar handler reads its inputs from the parent FramePrincipal and writes its
 * results back to it: the output area, the save and export actions and a second graph window
 * tracked by frame.ventanagrafo2. Two adapter classes forward the button clicks to the handlers.
 */
package Automatas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

//*******************************************************************************
//************	     Clase VENTANAPASO					*************
//************	Clase que muestra un algoritmo y su ejecución paso a paso	*************
//*******************************************************************************

public class VentanaPaso extends JFrame {
	
	/**
	 * Every input object the button handler uses is reached through this reference (g, gaux, aut,
	 * aut1, m, m1, er, ap). So are the fields that receive results (ng, naut, nm, nap, ner, st),
	 * the output area salida, the salvar and exportar actions, and the graph-window state.
	 */
	FramePrincipal frame;	// Marco padre de la clase
	/**
	 * Selects the case run by jInicio_actionPerformed, expected in 0 to 39. Only numeroAlg sets
	 * it; muestra takes its own parameter with the same name and leaves this field alone. The
	 * caller must pass the same number to both, or the list text and the algorithm that runs will
	 * not match.
	 */
	int alg;		// Número del algoritmo seleccionado 
	/**
	 * Count of rows Genera has appended to the list model. It is reset to 0 only in jbInit, so it
	 * keeps growing if the text is loaded more than once.
	 */
	int tamañoAlg;	// Tamaño del algoritmo seleccionado
	Border border1;		// Bordes de los componentes
	Border border2;
	Border border3;
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	TitledBorder titledBorder3;
	BorderLayout borderLayout1 = new BorderLayout();
	DialogoPaso d;	// Cuadro de diálogo de pasos
	File archivo;
	FlowLayout flowLayout1 = new FlowLayout();
	JTextArea jTpasos = new JTextArea();	// Muestra los pasos del algoritmo
	JButton jInicio = new JButton();	// Comienza la ejecución del algoritmo
	JButton jSalir = new JButton();		// Cerrar la ventana			
	JList lista = new JList();		// Lista que muestra el algoritmo
	/**
	 * Data source of lista, attached in jbInit. Genera only appends to it and nothing in this
	 * class removes rows.
	 */
	DefaultListModel model = new DefaultListModel();	// Modelo por defecto
	/**
	 * textosalida starts empty and receives a snapshot of the step text after each algorithm run;
	 * salida is not assigned anywhere in this class.
	 */
	String salida, textosalida="";				// Salida por pantalla
	JScrollPane scroll1 = new JScrollPane();	// Barras de desplazamiento
	JScrollPane scroll2 = new JScrollPane();
	JPanel panelScroll = new JPanel();	// Panel con las barras de desplazamiento
	JPanel panelBotones = new JPanel();	// Panel con los botones componentes
	JPanel panelPrincipal = new JPanel();	// Panel principal
		

	// Constructor de la clase
	public VentanaPaso(FramePrincipal fr) {
		frame=fr;
		try	{
			jbInit();
			}
		catch(Exception ex){
			// Any exception while building the components is only printed. The constructor still
			// returns a window, possibly with part of its layout or listeners missing.
			ex.printStackTrace();
			}
		}

	// Rellena la lista del algoritmo a partir del lector
	public void Genera(BufferedReader br) throws IOException{
		// Only the first line of the reader is used, so the whole algorithm text must come from
		// that single line. Encoded newline escapes (%0A) in it become the row separators once
		// decoded. An empty file makes readLine return null.
		String linea = br.readLine();
		String s = "";
		try{
			// URLDecoder also turns '+' into a space and leaves '$' unchanged. Example: the line
			// Paso+1%0A$%0APaso+2 decodes to the three lines "Paso 1", "$" and "Paso 2".
			s = URLDecoder.decode(linea,"UTF-8");
			}
		catch(UnsupportedEncodingException ex){
			// Java platforms must support UTF-8, so this conversion of the checked encoding
			// exception is not expected to run.
			throw new AutomataException("Error al decodificar los datos");
			}	
		// StringTokenizer skips empty tokens, so two newlines in a row produce no empty row. A
		// blank row in the list comes only from a line holding a lone $.
		StringTokenizer lineas = new StringTokenizer(s,"\n");
		// The first token is read outside the loop. If the decoded text has no tokens at all,
		// nextToken throws NoSuchElementException. That exception is unchecked and is not an
		// IOException, so it passes through both Genera methods to the caller of muestra.
		String tk = lineas.nextToken();
		int i=1;
		// Each row added raises tamañoAlg by one. With the example line above the count rises by
		// 3: "Paso 1", then "\n" for the $, then "Paso 2".
		tamañoAlg++;
		i++;
		// A token of exactly "$" becomes a row holding only a newline, which shows as an empty
		// line in the list. Any other token is added as is, including leading or trailing spaces,
		// because the tokenizer does not trim.
		if (tk.equals("$"))
			model.addElement("\n");
		else	model.addElement(tk);
		// The remaining tokens get the same $ handling. Neither the model nor tamañoAlg is cleared
		// first, so loading a second file appends its rows after those already shown.
		while (lineas.hasMoreTokens()){
			String tk1 = lineas.nextToken();
			i++;
			tamañoAlg++;
			if (tk1.equals("$"))
					model.addElement("\n");
			else	model.addElement(tk1);
			}
		}


	// Genera el algoritmo desde fichero
	public void Genera(String nom){
		// The path is resolved against the working directory of the process, so the Algoritmos
		// folder must sit there.
		try	{
			BufferedReader br = new BufferedReader(new FileReader(nom));
			Genera(br);
			br.close();
			}
		catch(IOException e){
			// Any IOException, including a missing file, is rethrown as AutomataException with the
			// same message. This method declares no checked exceptions and throws it from a catch
			// block, so AutomataException must be unchecked. Callers are not forced to catch it.
			throw new AutomataException(e.getMessage());
			}
		}

	// Botón que ejecuta paso a paso el algoritmo
	void jInicio_actionPerformed(ActionEvent e) {
		// Closes the result graph of the previous run before starting another, so old graphs do
		// not pile up. The flag is cleared even when no graph was open. Only the cases that build
		// a new Grafo set it again.
		if (frame.ventanagrafo2)
			frame.graf2.frame.dispose();
		frame.ventanagrafo2=false;
		// The step area is emptied before every run, so text from earlier runs is discarded.
		jTpasos.setText("");
		// Most cases share one pattern: call the algorithm on the current input held by frame with
		// the arguments (1,1), store the result in ng, naut, nm, nap, ner or st, and write it to
		// frame.salida. They then enable salvar and exportar and copy the step text into
		// textosalida. Cases 2–5, 8 and 32–39 also open a Grafo for the resulting automaton. Case
		// 29 builds a set and leaves both actions unchanged.
		switch (alg	){
		case   0	:	// Algoritmo_4_1
			// Only this case moves the list selection, to index 4, the fifth row of the loaded
			// text.
			lista.setSelectedIndex(4);
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.pasaraGRI(1,1);
			frame.salida.setText("Obtenemos G₁ = (N₁,T₁,P₁,S₁)\n");
			frame.salida.append("N₁ = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T₁ = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P₁ = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S₁ = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			// textosalida reads the area of frame.fpaso, not jTpasos directly; the two are the
			// same text only when frame.fpaso refers to this window.
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   1	:	// Algoritmo_4_7
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.glitogri(1,1);
			frame.salida.setText("Obtenemos G = (N,T,P,S) GRI\n");
			frame.salida.append(frame.ng.porPantalla() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   2	:	// Algoritmo_6_46
			frame.naut = new AFD(frame);
			frame.naut = frame.m.pasarAFD(1,1);
			frame.salida.setText("Obtenemos M₂ = (K',Σ',δ,s',F') AFD\n");
			frame.salida.append("K' = " + frame.naut.formato_conjunto(frame.naut.conjuntoEstados()) + "\n");
			frame.salida.append("Σ' = " + frame.naut.formato_conjunto(frame.naut.alfabeto()) + "\n");
			// Here the transition function and the initial state come from the methods
			// f_transicion() and inicial(), with 0 as the last formatting argument. Cases 3 and 4
			// read the f_transicion and inicial fields directly and pass 3.
			frame.salida.append("δ = " + frame.naut.formato_conjunto_computos(frame.naut.f_transicion(),frame.naut.conjuntoEstados(),frame.naut.inicial,0) + "\n");
			frame.salida.append("s' = " + frame.naut.inicial() + "\n");
			frame.salida.append("F' = " + frame.naut.formato_conjunto(frame.naut.finales()) + "\n");
			// The parent positions the new graph window with situarFrame. Setting ventanagrafo2
			// lets the next run dispose it.
			frame.graf2 = new Grafo(frame,frame.naut);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   3	:	// Algoritmo_6_51
			frame.naut = new AFD(frame);
			frame.naut = frame.aut.eliminarInaccesible(1,1);
			frame.salida.setText("Obtenemos M₂ = (K',Σ,δ',s,F') AFD\n");
			frame.salida.append("K' = " + frame.naut.formato_conjunto(frame.naut.conjuntoEstados()) + "\n");
			frame.salida.append("Σ = " + frame.naut.formato_conjunto(frame.naut.alfabeto()) + "\n");
			frame.salida.append("δ' = " + frame.naut.formato_conjunto_computos(frame.naut.f_transicion,frame.naut.conjuntoEstados(),frame.naut.inicial,3) + "\n");
			frame.salida.append("s = " + frame.naut.inicial + "\n");
			frame.salida.append("F' = " + frame.naut.formato_conjunto(frame.naut.finales()) + "\n");
			frame.graf2 = new Grafo(frame,frame.naut);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   4	:	// Algoritmo_6_57
			frame.naut = new AFD(frame);
			frame.naut = frame.aut.minimizar(1,1);
			frame.salida.setText("Obtenemos M₂ = (K',Σ',δ',s',F') AFD\n");
			frame.salida.append("K' = " + frame.naut.formato_conjunto(frame.naut.conjuntoEstados()) + "\n");
			frame.salida.append("Σ' = " + frame.naut.formato_conjunto(frame.naut.alfabeto()) + "\n");
			frame.salida.append("δ' = " + frame.naut.formato_conjunto_computos(frame.naut.f_transicion,frame.naut.conjuntoEstados(),frame.naut.inicial,3) + "\n");
			frame.salida.append("s' = " + frame.naut.inicial + "\n");
			frame.salida.append("F' = " + frame.naut.formato_conjunto(frame.naut.finales()) + "\n");
			frame.graf2 = new Grafo(frame,frame.naut);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			// Cases 4, 9, 10, 16, 32–34 and 37–39 show the parent's pending message
			// unconditionally after the output. Case 18 shows it only when frame.mensaje is not
			// empty.
			frame.muestraMsg();
			break;
		case   5	:	// Algoritmo_7_13
			frame.nm = new AFND(frame);
			frame.nm =frame.er.toAFND(1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   6	:	// Algoritmo_7_15
			frame.ner = new ER(frame);
			frame.ner = frame.aut.pasarER(1,1);
			frame.salida.setText("Obtenemos la Expresión Regular\n");
			// With exactly one final state, a single R term is printed on the current line,
			// followed by " = " and the expression. Otherwise, including zero final states, the
			// terms are joined with "U " on one line and the expression follows a separate
			// "Resultado = " label. With no final states the loop adds nothing, which leaves an
			// empty line before the label.
			if (frame.aut.finales.size()!=1){
				String frase="";
				String s;
				Iterator it = frame.aut.finales.iterator();
				while (it.hasNext()){
					s=(String)it.next();
					// States are numbered by their position in K, and the last figure is the number
					// of states. Example: K {q0,q1,q2}, initial "q0", finals "q1" and "q2" gives
					// "R(0,1,3) U R(0,2,3) ".
					frase+="R("+frame.aut.posicion(frame.aut.inicial)+","+frame.aut.posicion(s)+","+frame.aut.estados.size()+") ";
					if (it.hasNext()) 
						frase+="U ";
					}
				frame.salida.append(frase+"\n");
				frame.salida.append("Resultado = ");
				}
			else	{
				// first() takes the only element, so the ordering of finales does not matter in
				// this branch.
				String fi =(String) frame.aut.finales.first();
				frame.salida.append("R("+frame.aut.posicion(frame.aut.inicial)+","+frame.aut.posicion(fi)+","+frame.aut.estados.size()+")"+" = ");
				}
			// Both branches end with the regular expression stored in the ner built by pasaraER,
			// with no trailing newline.
			frame.salida.append(frame.ner.expresion.toString());
				frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   7	:	// Algoritmo_7_18
			frame.ng = new Gramatica(frame);
			frame.ng = frame.aut.afdtogri(1,1); 
			frame.salida.setText("Obtenemos G = (N,T,P,S) GRI\n");
			frame.salida.append(frame.ng.porPantalla() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   8	:	// Algoritmo_7_19
			frame.nm = new AFND(frame);
			frame.nm = frame.g.gritoafnd(1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case   9	:	// Algoritmo_9_15
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.noRDI(1,1);
			frame.salida.setText("Obtenemos G' = (N',T,P',S) GCL\n");
			frame.salida.append("N' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  10	:	// Algoritmo_9_18
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.noRI(1,1);
			frame.salida.setText("Obtenemos G' = (N',T,P'',S) GCL\n");
			frame.salida.append("N' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			// Cases 10, 15 and 16 pass 6 as the last argument to formato_conjunto_regla and case
			// 19 passes 1, while the other grammar cases pass 3.
			frame.salida.append("P'' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),6) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  11	:	// Algoritmo_9_21
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.noepsilonGCL(1,1);
			frame.salida.setText("Obtenemos G' = (N,T,P',S) GCL\n");
			frame.salida.append("N = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  12	:	// Algoritmo_9_24
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.epsilonGCL(1,1);
			frame.salida.setText("Obtenemos G' = (N₁,T₁,P',S₁) G\u03b5CL\n");
			frame.salida.append("N₁ = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T₁ = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S₁ = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  13	:	// Algoritmo_9_30
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.eliminar_noterminables(1,1);
			frame.salida.setText("Obtenemos G' = (N',T,P',S) GCL\n");
			frame.salida.append("N' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  14	:	// Algoritmo_9_31
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.eliminar_inaccesibles(1,1); 
			frame.salida.setText("Obtenemos G' = (N',T',P',S) GCL\n");
			frame.salida.append("N' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T' = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  15	:	// Algoritmo_9_32
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.eliminar_inutiles(1,1);
			frame.salida.setText("Obtenemos G'' = (N'',T'',P'',S'') GCL\n");
			frame.salida.append("N'' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T'' = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P'' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),6) + "\n");
			frame.salida.append("S'' = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  16	:	// Algoritmo_9_36
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.propia(1,1); 
			frame.salida.setText("Obtenemos G'' = (N'',T'',P'',S'') GCL\n");
			frame.salida.append("N'' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T'' = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P'' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),6) + "\n");
			frame.salida.append("S'' = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  17	:	// Algoritmo_9_39
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.eliminar_unitarias(1,1);
			frame.salida.setText("Obtenemos G' = (N,T,P',S) GCL\n");
			frame.salida.append("N = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  18	:	// Algoritmo_9_43
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.pasaraFNC(1,1);
			frame.salida.setText("Obtenemos G' = (N',T,P',S) GCL\n");
			frame.salida.append("N' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			// frame.mensaje is compared with equals, so it must not be null when this case runs.
			if (!frame.mensaje.equals(""))
				frame.muestraMsg();
			break;
		case  19	:	// Algoritmo_9_47
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.pasaraFNG(1,1);
			frame.salida.setText("Obtenemos G' = (N',T,P''',S) GCL\n");
			frame.salida.append("N' = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P''' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),1) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  20	:	// Algoritmo_10_21
			frame.nap = new APND(frame);
			frame.nap = frame.g.pasaraAPND(1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Γ,Δ,s,F) APND\n");
			frame.salida.append(frame.nap.mostrarAPND() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  21	:	// Algoritmo_10_25
			frame.nap = new APND(frame);
			frame.nap = frame.ap.pasaraSimple(1,1);
			frame.salida.setText("Obtenemos M = (K',Σ,Γ,Δ',s,F) APNDS\n");
			frame.salida.append("K' = " + frame.nap.formato_conjunto(frame.nap.conjuntoEstados()) + "\n");
			frame.salida.append("Σ = " + frame.nap.formato_conjunto(frame.nap.alfabeto) + "\n");
			frame.salida.append("Γ = " + frame.nap.formato_conjunto(frame.nap.alfpila) + "\n");
			frame.salida.append("Δ' = " + frame.nap.formato_conjunto_transiciones(frame.nap.transiciones,frame.nap.conjuntoEstados(),frame.nap.inicial,3) + "\n");
			frame.salida.append("s = " + frame.nap.subind(frame.nap.inicial) + "\n");
			frame.salida.append("F = " + frame.nap.formato_conjunto(frame.nap.finales) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  22	:	// Algoritmo_10_28
			frame.ng = new Gramatica(frame);
			frame.ng = frame.ap.pasaraGCL(1,1);
			frame.salida.setText("Obtenemos G = (N,T,P,S) GCL\n");
			frame.salida.append(frame.ng.porPantalla() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  23	:	// Algoritmo_4_5
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.sinAxioma(1,1);
			frame.salida.setText("Obtenemos G₁ = (N₁,T₁,P₁,S₁)\n");
			frame.salida.append("N₁ = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T₁ = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P₁ = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S₁ = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  24	:	// Algoritmo_4_10
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.noepsilonGRI(1,1);
			frame.salida.setText("Obtenemos G = (N,T,P',S) GRI\n");
			frame.salida.append("N = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  25	:	// Algoritmo_4_13
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.epsilonGRI(1,1);
			frame.salida.setText("Obtenemos G' = (N₁,T₁,P',S₁) G\u03b5RI\n");
			frame.salida.append("N₁ = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T₁ = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3) + "\n");
			frame.salida.append("S₁ = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  26	:	// Algoritmo_9_50
			frame.ng = new Gramatica(frame);
			// Union and concatenation combine two grammars. frame.g is both the receiver and the
			// first operand, and frame.gaux is the second operand, so both must be loaded before
			// the button is pressed.
			frame.ng = frame.g.cierreUnion(1,frame.g,frame.gaux,1);
			frame.salida.setText("Obtenemos G = (N,T,P,S) G = G₁ U G₂\n");
			frame.salida.append(frame.ng.porPantalla() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  27	:	// Algoritmo_9_52
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.cierreConcat(1,frame.g,frame.gaux,1);
			frame.salida.setText("Obtenemos G = (N,T,P,S) G = G₁ · G₂\n");
			frame.salida.append(frame.ng.porPantalla() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  28	:	// Algoritmo_9_54
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.cierreEstrella(1,1);
			frame.salida.setText("Obtenemos G = (N,T,P,S) G = G₁*\n");
			frame.salida.append(frame.ng.porPantalla() + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  29	:	// Algoritmo_9_29
			// This case yields a set of symbols rather than a grammar. It prints the input grammar
			// frame.g first and formats the set with the parent's own formato_conjunto.
			frame.st = new TreeSet();
			frame.st = frame.g.terminables(1,1);
			frame.salida.setText("Sea G = (N,T,P,S)\n");
			frame.salida.append(frame.g.porPantalla());
			frame.salida.append("\n");
			frame.salida.append("Obtenemos el conjunto de símbolos terminables de G\n");
			frame.salida.append("TERMINABLES = "+frame.formato_conjunto(frame.st)+"\n");
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  30	:	// Algoritmo_4_10d
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.noepsilonGRD(1,1);
			frame.salida.setText("Obtenemos G = (N,T,P',S) GRD\n");
			// This case wraps each formatted set in maxind and prints the axiom as stored. The
			// other grammar cases print the axiom through subind.
			frame.salida.append("N = " + frame.ng.maxind(frame.ng.formato_conjunto(frame.ng.noTerminales())) + "\n");
			frame.salida.append("T = " + frame.ng.maxind(frame.ng.formato_conjunto(frame.ng.terminales())) + "\n");
			frame.salida.append("P' = " + frame.ng.maxind(frame.ng.formato_conjunto_regla(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),3)) + "\n");
			frame.salida.append("S = " + frame.ng.Axioma + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  31	:	// Algoritmo_4_13d
			frame.ng = new Gramatica(frame);
			frame.ng = frame.g.epsilonGRD(1,1);
			frame.salida.setText("Obtenemos G' = (N₁,T₁,P',S₁) G\u03b5RD\n");
			frame.salida.append("N₁ = " + frame.ng.formato_conjunto(frame.ng.noTerminales()) + "\n");
			frame.salida.append("T₁ = " + frame.ng.formato_conjunto(frame.ng.terminales()) + "\n");
			// Unlike the other grammar cases, the rules here are formatted with
			// formato_conjunto_regla2, which also receives the terminal set frame.ng.Terminales.
			frame.salida.append("P' = " + frame.ng.formato_conjunto_regla2(frame.ng.Reglas,frame.ng.Axioma,frame.ng.noTerminales(),frame.ng.Terminales,3) + "\n");
			frame.salida.append("S₁ = " + frame.ng.subind(frame.ng.Axioma) + "\n");
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  32	:	// Algoritmo_7_2
			frame.nm = new AFND(frame);
			// The second automaton comes from frame.m1 in cases 32, 33 and 36, and from frame.aut1
			// in cases 37 and 38. That field must hold the second operand before the run.
			frame.nm = frame.m.cierreUnion(1,frame.m1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND L(M) = L(M₁) U L(M₂)\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  33	:	// Algoritmo_7_4
			frame.nm = new AFND(frame);
			frame.nm = frame.m.cierreConcat(1,frame.m1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND L(M) = L(M₁) · L(M₂)\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  34	:	// Algoritmo_7_6		
			frame.nm = new AFND(frame);
			frame.nm = frame.m.cierreEstrella(1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND L(M) = L(M₁)*\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  35	:	// Algoritmo_7_8
			frame.naut = new AFD(frame);
			frame.naut = frame.aut.cierreComplemento(1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,δ,s,F) AFD L(M) = Σ* - L(M₁)\n");
			frame.salida.append(frame.naut.mostrarAFD() + "\n");
			frame.graf2 = new Grafo(frame,frame.naut);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  36	:	// Algoritmo_7_10
			frame.naut = new AFD(frame);
			// Intersection takes frame.m and frame.m1, but its result is held in frame.naut and
			// printed with mostrarAFD.
			frame.naut = frame.m.cierreInterseccion(1,frame.m1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,δ,s,F) AFND L(M) = L(M₁) ∩ L(M₂)\n");
			frame.salida.append(frame.naut.mostrarAFD() + "\n");
			frame.graf2 = new Grafo(frame,frame.naut);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			break;
		case  37	:	// Algoritmo_7_2d
			frame.nm = new AFND(frame);
			frame.nm = frame.aut.cierreUnion(1,frame.aut1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND L(M) = L(M₁) U L(M₂)\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  38	:	// Algoritmo_7_4d
			frame.nm = new AFND(frame);
			frame.nm = frame.aut.cierreConcatenacion(1,frame.aut1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND L(M) = L(M₁) · L(M₂)\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
			break;
		case  39	:	// Algoritmo_7_6d
			frame.nm = new AFND(frame);
			frame.nm = frame.aut.cierreEstrella(1,1);
			frame.salida.setText("Obtenemos M = (K,Σ,Δ,s,F) AFND L(M) = L(M₁)*\n");
			frame.salida.append(frame.nm.mostrarAFND() + "\n");
			frame.graf2 = new Grafo(frame,frame.nm);
			frame.situarFrame(frame.graf2.frame);
			frame.ventanagrafo2=true;
			frame.salvar.setEnabled(true);
			frame.exportar.setEnabled(true);
			textosalida = frame.fpaso.jTpasos.getText();
			frame.muestraMsg();
		// Case 39 has no break and falls into default, which only breaks, so it ends the same way
		// as the other cases.
		default:break;
		}
		}


	// Botón que cierra la ventana actual
	void jSalir_actionPerformed(ActionEvent e) {
		// Shows the parent again before disposing this window. A graph window opened by a run
		// stays open, because ventanagrafo2 is not consulted here; the next run started from any
		// VentanaPaso closes it.
		frame.setVisible(true);
		dispose();
		}

	// Inicializar componentes y modelo
	void jbInit() throws Exception {
		// Builds the layout: a one-row grid with the algorithm list on the left and the step area
		// on the right, each inside a scroll pane, above a flow-laid row holding the two buttons.
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,Color.black),"");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,Color.black),"");
		border1 = BorderFactory.createEtchedBorder(Color.white,Color.black);
		border2 = BorderFactory.createLineBorder(Color.gray,2);
		border3 = BorderFactory.createLineBorder(Color.gray,2);
		getContentPane().setLayout(borderLayout1);
		getContentPane().setSize(new Dimension(800, 600));
        // The icon file name is resolved against the working directory, like the algorithm files.
        setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
		setResizable(true);
		scroll1.setAutoscrolls(true);
		scroll1.setPreferredSize(new Dimension(400,500));
		scroll1.setMinimumSize(new Dimension(400, 500));
		scroll1.setMaximumSize(new Dimension(640, 900));
		lista.setBorder(border3);
		jTpasos.setBorder(border2);
		scroll1.getViewport().add(lista, null);
		scroll2.setAutoscrolls(true);
		scroll2.setPreferredSize(new Dimension(400,500));
		scroll2.setMinimumSize(new Dimension(400, 500));
		scroll2.setMaximumSize(new Dimension(640, 900));
		scroll2.getViewport().add(jTpasos, null);
		jTpasos.setEnabled(true);
		// The list below uses the same font.
		jTpasos.setFont(new java.awt.Font("Monospaced", Font.ITALIC, 14));
		// The user cannot type into the step area. The code fills it through muestraPaso and
		// clears it with setText.
		jTpasos.setEditable(false);
		jTpasos.setText("");
		jInicio.setText("Comenzar");
		// Each button gets its own adapter object, which calls back into the matching handler
		// method of this window.
		jInicio.addActionListener(new VentanaPaso_jInicio_actionAdapter(this));
		jInicio.setSize(new Dimension(100,40));
		jInicio.setPreferredSize(new Dimension(100,40));
		jSalir.setText("Salir");
		jSalir.addActionListener(new VentanaPaso_jSalir_actionAdapter(this));
		jSalir.setSize(new Dimension(100,40));
		jSalir.setPreferredSize(new Dimension(100,40));
		lista.setFont(new java.awt.Font("Monospaced", Font.ITALIC, 14));
		// At most one row of the algorithm is highlighted at a time.
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The step dialog is created once, with this window as its owner and an empty title.
		d = new DialogoPaso(this,"",true);
		// The model is attached and the row count reset before any Genera call can add to them.
		lista.setModel(model);
		tamañoAlg = 0;	
		// GridLayout gives both scroll panes the same cell size regardless of their preferred
		// sizes.
		panelScroll.setLayout(new GridLayout(1,2));
		panelScroll.add(scroll1);
		panelScroll.add(scroll2);
		panelBotones.setLayout(new FlowLayout());
		panelBotones.add(jInicio);
		panelBotones.add(jSalir);
		panelPrincipal.setLayout(new BorderLayout());
		panelPrincipal.add(panelScroll,BorderLayout.CENTER);
		panelPrincipal.add(panelBotones,BorderLayout.SOUTH);
		Container cont = getContentPane();
		cont.add(panelPrincipal);
		}

	// Muestra el algoritmo
	public void muestra(int alg) {
		// Maps the number to a file under Algoritmos/ whose label matches the case comment in
		// jInicio_actionPerformed. For example, 23 loads "Algoritmo 4_5.ftau", and pressing
		// Comenzar with alg set to 23 runs sinAxioma.
		String nombre = "";
		switch (alg) {
		case	 0	:	nombre = "Algoritmos/Algoritmo 4_1.ftau";
		break;
		case	 1	:	nombre = "Algoritmos/Algoritmo 4_7.ftau";
		break;
		case	 2	:	nombre = "Algoritmos/Algoritmo 6_46.ftau";
		break;
		case	 3	:	nombre = "Algoritmos/Algoritmo 6_51.ftau";
		break;
		case	 4	:	nombre = "Algoritmos/Algoritmo 6_57.ftau";
		break;
		case	 5	:	nombre = "Algoritmos/Algoritmo 7_13.ftau";
		break;
		case	 6	:	nombre = "Algoritmos/Algoritmo 7_15.ftau";
		break;
		case	 7	:	nombre = "Algoritmos/Algoritmo 7_18.ftau";
		break;
		case	 8	:	nombre = "Algoritmos/Algoritmo 7_19.ftau";
		break;
		case	 9	:	nombre = "Algoritmos/Algoritmo 9_15.ftau";
		break;
		case	10	:	nombre = "Algoritmos/Algoritmo 9_18.ftau";
		break;
		case	11	:	nombre = "Algoritmos/Algoritmo 9_21.ftau";
		break;
		case	12	:	nombre = "Algoritmos/Algoritmo 9_24.ftau";
		break;
		case	13	:	nombre = "Algoritmos/Algoritmo 9_30.ftau";
		break;
		case	14	:	nombre = "Algoritmos/Algoritmo 9_31.ftau";
		break;
		case	15	:	nombre = "Algoritmos/Algoritmo 9_32.ftau";
		break;
		case	16	:	nombre = "Algoritmos/Algoritmo 9_36.ftau";
		break;
		case	17	:	nombre = "Algoritmos/Algoritmo 9_39.ftau";
		break;
		case	18	:	nombre = "Algoritmos/Algoritmo 9_43.ftau";
		break;
		case	19	:	nombre = "Algoritmos/Algoritmo 9_47.ftau";
		break;
		case	20	:	nombre = "Algoritmos/Algoritmo 10_21.ftau";
		break;
		case	21	:	nombre = "Algoritmos/Algoritmo 10_25.ftau";
		break;
		case	22	:	nombre = "Algoritmos/Algoritmo 10_28.ftau";
		break;
		case	23	:	nombre = "Algoritmos/Algoritmo 4_5.ftau";
		break;
		case	24	:	nombre = "Algoritmos/Algoritmo 4_10.ftau";
		break;
		case	25	:	nombre = "Algoritmos/Algoritmo 4_13.ftau";
		break;
		case	26	:	nombre = "Algoritmos/Algoritmo 9_50.ftau";
		break;
		case	27	:	nombre = "Algoritmos/Algoritmo 9_52.ftau";
		break;
		case	28	:	nombre = "Algoritmos/Algoritmo 9_54.ftau";
		break;
		case	29	:	nombre = "Algoritmos/Algoritmo 9_29.ftau";
		break;
		case	30	:	nombre = "Algoritmos/Algoritmo 4_10d.ftau";
		break;
		case	31	:	nombre = "Algoritmos/Algoritmo 4_13d.ftau";
		break;
		case	32	:	nombre = "Algoritmos/Algoritmo 7_2.ftau";
		break;
		case	33	:	nombre = "Algoritmos/Algoritmo 7_4.ftau";
		break;
		case	34	:	nombre = "Algoritmos/Algoritmo 7_6.ftau";
		break;
		case	35	:	nombre = "Algoritmos/Algoritmo 7_8.ftau";
		break;
		case	36	:	nombre = "Algoritmos/Algoritmo 7_10.ftau";
		break;
		case	37	:	nombre = "Algoritmos/Algoritmo 7_2d.ftau";
		break;
		case	38	:	nombre = "Algoritmos/Algoritmo 7_4d.ftau";
		break;
		case	39	:	nombre = "Algoritmos/Algoritmo 7_6d.ftau";
		break;
		// Numbers outside 0 to 39 choose no file name before Genera is called.
		default	:	
		break;
		}	
		// Genera appends to the model, so calling muestra twice on the same window shows both
		// texts one after the other.
		Genera(nombre);
		}

	// Muestra el paso
	public void muestraPaso(String s){
		// Each message becomes one line of the step area. The text stays until the next run clears
		// it at the start of jInicio_actionPerformed.
		jTpasos.append(s + "\n");
		}

	// Define el algoritmo
	public void numeroAlg(int i){
		// Must be called before Comenzar is pressed. It changes only which algorithm runs, not the
		// text in the list; muestra loads that.
		alg = i;
		}

	// Devuelve el tamaño del algoritmo
	public int tamañoAlgoritmo(){
		// After a single muestra on a new window this equals the number of list rows, for example
		// 3 for the line traced in Genera.
		return tamañoAlg;
		}
	}

//*******************************************************************************
//****	     Clases que definen los eventos de las ventanas y botones	*********
//*******************************************************************************

class VentanaPaso_jSalir_actionAdapter implements java.awt.event.ActionListener {
	/**
	 * Window whose Salir handler receives the click.
	 */
	VentanaPaso adaptee;

	VentanaPaso_jSalir_actionAdapter(VentanaPaso adaptee) {
		// Keeps the window so the click can call its package-private handler.
		this.adaptee = adaptee;
		}

	public void actionPerformed(ActionEvent e) {
		// Passes the event on unchanged; the handler does not use it.
		adaptee.jSalir_actionPerformed(e);
		}
	}

/**
 * Forwards Comenzar clicks to jInicio_actionPerformed, in the same way the Salir adapter forwards
 * its own.
 */
class VentanaPaso_jInicio_actionAdapter implements java.awt.event.ActionListener {

	VentanaPaso adaptee;

	VentanaPaso_jInicio_actionAdapter(VentanaPaso adaptee) {
		// Keeps the window so the click can call its package-private handler.
		this.adaptee = adaptee;
		}

	public void actionPerformed(ActionEvent e) {
		// Passes the event on unchanged; the handler reads only the window's fields and the parent
		// frame.
		adaptee.jInicio_actionPerformed(e);
		}
	}
