package Automatas;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Gramatica {

	protected String Axioma;
	protected SortedSet NoTerminales = new TreeSet();
	protected SortedSet Reglas;
	protected SortedSet Terminales = new TreeSet();
	FramePrincipal frame;

	public Gramatica(FramePrincipal f) {
		Reglas = new TreeSet();
		frame = f;
	}

	public String Axioma() {
		return Axioma; // devuelve el axioma de la gramatica
	}

	/**
	 * Reads a grammar saved by aFichero. The whole text sits URL-encoded on one line, so a single
	 * readLine gets it all. The decoded lines must come in the order N, T, S, P, and at least one
	 * rule is needed.
	 */
	public void GeneraGramatica(BufferedReader br) throws java.io.IOException {
		String ss = "";
		try {
			ss = URLDecoder.decode(br.readLine(), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			error("Error al decodificar los datos");
			throw new AutomataException("Error al decodificar los datos");
		}
		int no = 1;
		StringTokenizer lineas = new StringTokenizer(ss, "\n");
		// The N line is read first but parsed only after S, because the axiom must be known before
		// the non-terminals are numbered.
		String linean = lineas.nextToken();
		String lineat = lineas.nextToken();

		// With these delimiters, "T={a,b}" gives the tokens "T", "a" and "b". The first token must
		// be the section letter.
		StringTokenizer stt = new StringTokenizer(lineat, " \t,={}");
		String t = stt.nextToken();
		if (t.compareTo("T") != 0) {
			error("Fichero con formato no valido: " + lineat);
			throw new AutomataException("Error en la estructura de la Gramatica");
		}
		while (stt.hasMoreTokens())
			añadirTerminales(stt.nextToken());

		String lineax = lineas.nextToken();
		StringTokenizer stx = new StringTokenizer(lineax, " \t,={}");
		String x = stx.nextToken();
		if (x.compareTo("S") != 0) {
			error("Fichero con formato no valido: " + lineax);
			throw new AutomataException("Error en la estructura de la Gramatica");
		}
		añadirAxioma(stx.nextToken());

		StringTokenizer stn = new StringTokenizer(linean, " \t,={}");
		String n = stn.nextToken();
		if (n.compareTo("N") != 0) {
			error("Fichero con formato no valido: " + linean);
			throw new AutomataException("Error en la estructura de la Gramatica");
		}
		while (stn.hasMoreTokens()) {
			String s = stn.nextToken();
			NoTerminales nt = new NoTerminales();
			nt.ponerNombre(s);
			// The axiom always gets order 0. The other non-terminals get 1, 2, ... in file order,
			// so for N={A,S,B} with S the axiom the orders are A=1, S=0, B=2.
			if (s.equals(Axioma)) {
				nt.ponerOrden(0);
			}
			else {
				nt.ponerOrden(no);
				no++;
			}
			añadirNoTerminales(nt);
		}
		noTerminales();

		String linear = lineas.nextToken();
		StringTokenizer str = new StringTokenizer(linear, " \t,={}");
		String r = str.nextToken();
		if (r.compareTo("P") != 0) {
			error("Fichero con formato no valido: " + linear);
			throw new AutomataException("Error en la estructura de la Gramatica");
		}

		// The first rule shares the line with "P={", so it is the second token there. A rule must
		// contain no space, comma, '=' or brace.
		String saux = str.nextToken();
		// Each character of "(->)" is a separate delimiter, so "A->aB" splits into "A" and "aB".
		// No symbol may contain '(', '-', '>' or ')'.
		StringTokenizer strg = new StringTokenizer(saux, "(->)");
		String ant = strg.nextToken();
		String con = strg.nextToken();

		Reglas ar = new Reglas(ant, con);
		añadirRegla(ar);

		linear = lineas.nextToken();
		if (linear != null)
			while ((linear != null) && (!linear.equals("}"))) {

				// Later rule lines start with the tab that aFichero writes, so the tab is stripped
				// as a delimiter. The loop ends at the line holding only "}".
				StringTokenizer strg1 = new StringTokenizer(linear, "\t(->)");
				String ant1 = strg1.nextToken();
				String con1 = strg1.nextToken();

				Reglas ar1 = new Reglas(ant1, con1);
				añadirRegla(ar1);

				linear = lineas.nextToken();
			}

	}

	public void GeneraGramatica(String fichero) {
		try {
			BufferedReader br = new BufferedReader(new FileReader(fichero));

			try {
				GeneraGramatica(br);
			}
			finally {
				br.close();
			}
		}
		catch (IOException e) {
			error("Error al leer el fichero con la Gramatica");
			throw new AutomataException("Error al leer el fichero " + fichero);
		}
	}

	/**
	 * Same layout as GeneraGramatica, but with no letter check. Every token is taken as a symbol,
	 * so the arguments must not carry the "N=", "T=", "S=" or "P=" prefixes. The first token of
	 * axm is the axiom, and the first token of rgl is the first rule.
	 */
	public void Generar(String notr, String trm, String axm, String rgl) {
		//notr:nterminale---trm:terminales---axm:axioma---rgl:reglas
		String ss = notr + "\n" + trm + "\n" + axm + "\n" + rgl;
		int no = 1;
		StringTokenizer lineas = new StringTokenizer(ss, "\n");
		String linean = lineas.nextToken();
		String lineat = lineas.nextToken();

		StringTokenizer stt = new StringTokenizer(lineat, " \t,={}");
		while (stt.hasMoreTokens())
			añadirTerminales(stt.nextToken());

		String lineax = lineas.nextToken();
		StringTokenizer stx = new StringTokenizer(lineax, " \t,={}");
		añadirAxioma(stx.nextToken());

		StringTokenizer stn = new StringTokenizer(linean, " \t,={}");

		while (stn.hasMoreTokens()) {
			String s = stn.nextToken();
			NoTerminales nt = new NoTerminales();
			nt.ponerNombre(s);
			if (s.equals(Axioma))
				nt.ponerOrden(0);

			else {
				nt.ponerOrden(no);
				no++;
			}
			añadirNoTerminales(nt);
		}
		noTerminales();

		String linear = lineas.nextToken();
		StringTokenizer str = new StringTokenizer(linear, " \t,={}");

		String saux = str.nextToken();
		StringTokenizer strg = new StringTokenizer(saux, "(->)");
		String ant = strg.nextToken();
		String con = strg.nextToken();

		Reglas ar = new Reglas(ant, con);
		añadirRegla(ar);
		linear = lineas.hasMoreTokens() ? lineas.nextToken() : null;
		if (linear != null)
			while ((linear != null) && (!linear.equals("}"))) {

				StringTokenizer strg1 = new StringTokenizer(linear, "\t(->)");
				String ant1 = strg1.nextToken();
				String con1 = strg1.nextToken();
				Reglas ar1 = new Reglas(ant1, con1);
				añadirRegla(ar1);
				// The rules may end without a closing "}" line, so the loop also stops when no
				// lines are left.
				if (lineas.hasMoreTokens())
					linear = lineas.nextToken();
				else
					linear = null;

			} //fin del while
	}

	/**
	 * Writes g, not this grammar. This grammar is used only to report errors.
	 */
	public void GramaticaaFichero(PrintWriter pw, Gramatica g) {
		pw.println(g.aFichero());
	}

	public void GramaticaaFichero(String fichero, Gramatica g) {
		PrintWriter pw;
		try {
			pw = new PrintWriter(new FileWriter(fichero));
			GramaticaaFichero(pw, g);
			pw.close();
		}
		catch (IOException e) {
			error("No se ha guardado el fichero con la Gramatica");
			throw new AutomataException("Error al crear el fichero " + fichero);
		}

	}

	public void añadirAxioma(String c) {
		Axioma = c;
	}

	public void añadirNoTerminales(NoTerminales n) {
		NoTerminales.add(n);
	}

	public void añadirRegla(Reglas r) {
		Reglas.add(r);
	}

	/**
	 * Values outside 0 to 10 return an empty string.
	 */
	String añadirTab(int t) {
		String cad = "";
		switch (t) {
			case 0 :
				cad += "     ";
				break;
			case 1 :
				cad += "        ";
				break;
			case 2 :
				cad += "            ";
				break;
			case 3 :
				cad += "      ";
				break;
			case 4 :
				cad += "         ";
				break;
			case 5 :
				cad += "                 ";
				break;
			case 6 :
				cad += "       ";
				break;
			case 7 :
				cad += "              ";
				break;
			case 8 :
				cad += "             ";
				break;
			case 9 :
				cad += "          ";
				break;
			case 10 :
				cad += "        ";
				break;

		}
		return cad;
	}

	public void añadirTerminales(String c) {
		Terminales.add(c);
	}

	//Metodo que devuelve un String que contiene la informacion de la Gramatica
	public String aFichero() {
		// The sections are written as N, T, S, P. Each rule goes on its own line after a tab and
		// the closing "}" has a line to itself, which is the layout GeneraGramatica parses back.
		String noterm = new String("N={");
		Iterator it = NoTerminales.iterator();
		NoTerminales note;
		while (it.hasNext()) {
			note = (NoTerminales) it.next();
			noterm = noterm + note.nt;
			if (it.hasNext())
				noterm = noterm + ",";
		}
		noterm = noterm + "}";
		String term = new String("T={");
		Iterator iter = Terminales.iterator();
		while (iter.hasNext()) {
			term = term + (String) iter.next();
			if (iter.hasNext())
				term = term + ",";
		}
		term = term + "}";

		String reg = new String("P={");
		Iterator ite = Reglas.iterator();
		while (ite.hasNext()) {
			reg = reg + "\t" + ite.next() + "\n";
		}
		reg = reg + "}";

		String axi = new String("S=" + Axioma);

		String sol = noterm + "\n" + term + "\n" + axi + "\n" + reg + "\n";
		String res = "";
		try {
			// URL encoding turns the newlines into escapes, which keeps the saved grammar on one
			// line.
			res = URLEncoder.encode(maxind1(sol), "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {
			error("Error al codificar los datos");
			throw new AutomataException("Error al codificar los datos");
		}
		return res;

	}

	// metodo que a partir de un string que es un no terminal nos devuelve un no
	// terminal
	public NoTerminales buscarnt(String s) {
		// When no name matches, a new empty NoTerminales is returned, so the result is never null.
		NoTerminales sol = new NoTerminales();
		Iterator it = NoTerminales.iterator();
		while (it.hasNext()) {
			NoTerminales res = (NoTerminales) it.next();

			if (res.nt.equals(s)) {
				sol = res;
				break;
			}
		}

		return sol;
	}

	/**
	 * Builds the grammar for the concatenation of g1 and g2 under a new axiom "S" ("S1", "S2"...
	 * when S is a non-terminal of g1 or g2). With tipo 1 each step is shown and followed by a
	 * pause. Any other tipo computes silently. With sel 1 the matching line of fpaso.lista is
	 * selected at each step.
	 */
	public Gramatica cierreConcat(int tipo, Gramatica g1, Gramatica g2, int sel) {
		int lin = 4;
		Gramatica gsol = new Gramatica(frame);

		if (tipo == 1) {
			frame.fpaso.muestraPaso("Sean G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081)");
			frame.fpaso.muestraPaso("N\u2081 = " + formato_conjunto(g1.noTerminales()));
			frame.fpaso.muestraPaso("T\u2081 = " + formato_conjunto(g1.terminales()));
			frame.fpaso.muestraPaso(
				"P\u2081 = "
					+ formato_conjunto_regla(g1.Reglas, g1.Axioma, g1.noTerminales(), 3));
			frame.fpaso.muestraPaso("S\u2081 = " + subind(g1.Axioma));
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("G\u2082 = (N\u2082,T\u2082,P\u2082,S\u2082)");
			frame.fpaso.muestraPaso("N\u2082 = " + formato_conjunto(g2.noTerminales()));
			frame.fpaso.muestraPaso("T\u2082 = " + formato_conjunto(g2.terminales()));
			frame.fpaso.muestraPaso(
				"P\u2082 = "
					+ formato_conjunto_regla(g2.Reglas, g2.Axioma, g2.noTerminales(), 3));
			frame.fpaso.muestraPaso("S\u2082 = " + subind(g2.Axioma));
			if (sel == 1) {
				frame.fpaso.lista.setSelectedIndex(4);
				frame.fpaso.lista.ensureIndexIsVisible(4);
				lin = lin + 1;
			}
			pausa();
			// If the user stops the run, the result is still computed in full by a silent call
			// with tipo 0. The flag is then cleared so the next run is not stopped.
			if (FramePrincipal.fin) {
				frame.fpaso.jTpasos.append(
					"\n" + "ALGORITMO FINALIZADO POR EL USUARIO" + "\n");
				gsol = cierreConcat(0, g1, g2, sel);
				frame.fin = false;
				return gsol;
			}
		}
		int i = 0;
		Set u = g1.noTerminales();
		u.addAll(g2.noTerminales());
		gsol.añadirAxioma(u.contains("S") ? "S" + libre("S", 1, u) : "S");
		NoTerminales n = new NoTerminales();
		n.ponerNombre(gsol.Axioma);
		n.ponerOrden(i);
		gsol.añadirNoTerminales(n);
		i++;

		Iterator itn1 = g1.NoTerminales.iterator();
		while (itn1.hasNext()) {
			NoTerminales n1 = (NoTerminales) itn1.next();
			// The same NoTerminales objects are shared with g1 and g2, so renumbering them here
			// also changes their order inside g1 and g2.
			n1.ponerOrden(i);
			i++;
			gsol.añadirNoTerminales(n1);
		}

		Set s = gsol.noTerminales();
		Iterator itn2 = g2.NoTerminales.iterator();
		while (itn2.hasNext()) {
			NoTerminales n2 = (NoTerminales) itn2.next();
			String nom = n2.getNoTerminal();
			// A non-terminal of g2 whose name already appears in g1 is not added again,
			// and it keeps its old order.
			if (!s.contains(nom)) {
				n2.ponerOrden(i);
				i++;
				gsol.añadirNoTerminales(n2);
			}
		}

		if (tipo == 1) {
			frame.fpaso.muestraPaso("Añadimos los No Terminales de las GCL más el nuevo Axioma");
			Set noterm = gsol.noTerminales();
			frame.fpaso.muestraPaso("  N = " + formato_conjunto(noterm));
			if (sel == 1) {
				lin = 8;
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin = lin + 1;
			}
			pausa();
			if (FramePrincipal.fin) {
				frame.fpaso.jTpasos.append(
					"\n" + "ALGORITMO FINALIZADO POR EL USUARIO" + "\n");
				gsol = cierreConcat(0, g1, g2, sel);
				frame.fin = false;
				return gsol;
			}
		}

		Iterator itt1 = g1.Terminales.iterator();
		while (itt1.hasNext()) {
			String t = (String) itt1.next();
			gsol.añadirTerminales(t);
		}

		Iterator itt2 = g2.Terminales.iterator();
		while (itt2.hasNext()) {
			String t = (String) itt2.next();
			if (!gsol.Terminales.contains(t)) {
				gsol.añadirTerminales(t);
			}
		}
		if (tipo == 1) {
			frame.fpaso.muestraPaso("Añadimos los Terminales de las GCL");
			frame.fpaso.muestraPaso("  T = " + formato_conjunto(gsol.Terminales));
			if (sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin = lin + 1;
			}
			pausa();
			if (FramePrincipal.fin) {
				frame.fpaso.jTpasos.append(
					"\n" + "ALGORITMO FINALIZADO POR EL USUARIO" + "\n");
				gsol = cierreConcat(0, g1, g2, sel);
				frame.fin = false;
				return gsol;
			}
		}

		Iterator itr1 = g1.Reglas.iterator();
		while (itr1.hasNext()) {
			Reglas r = (Reglas) itr1.next();
			gsol.añadirRegla(r);
		}

		Iterator itr2 = g2.Reglas.iterator();
		while (itr2.hasNext()) {
			Reglas r = (Reglas) itr2.next();
			if (!gsol.Reglas.contains(r)) {
				gsol.añadirRegla(r);
			}
		}

		// This new rule is built from the new axiom and the two source axioms, and it is what
		// joins the two grammars.
		Reglas rn = new Reglas(gsol.Axioma, g1.Axioma, g2.Axioma);
		gsol.añadirRegla(rn);

		if (tipo == 1) {
			frame.fpaso.muestraPaso("Creamos el nuevo conjunto de Reglas");
			frame.fpaso.muestraPaso(
				"  P = "
					+ formato_conjunto_regla(
						gsol.Reglas,
						gsol.Axioma,
						gsol.noTerminales(),
						6));
			if (sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin = lin + 1;
			}
			pausa();
			if (FramePrincipal.fin) {
				frame.fpaso.jTpasos.append(
					"\n" + "ALGORITMO FINALIZADO POR EL USUARIO" + "\n");
				gsol = cierreConcat(0, g1, g2, sel);
				frame.fin = false;
				return gsol;
			}
		}

		if (tipo == 1) {
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) con:");
			frame.fpaso.muestraPaso(gsol.porPantalla());
			if (sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin + 1);
				lin = lin + 1;
			}
			pausa();
			if (FramePrincipal.fin) {
				frame.fpaso.jTpasos.append(
					"\n" + " ALGORITMO FINALIZADO POR EL USUARIO" + "\n");
				gsol = cierreConcat(0, g1, g2, sel);
				frame.fin = false;
				return gsol;
			}
		}

		return gsol;
	}



  /**
   * Builds the star closure of this grammar. With opcion 1 each stage is printed and paused; with
   * sel 1 the matching line of the step list is also highlighted.
   */
  public Gramatica cierreEstrella(int opcion,int sel){
     int linea=4;
     Gramatica gsol= new Gramatica(frame);
     if(opcion==1){
       frame.fpaso.muestraPaso("Sea G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081) una GCL");
       frame.fpaso.muestraPaso("N\u2081 = " + formato_conjunto(this.noTerminales()));
       frame.fpaso.muestraPaso("T\u2081 = " + formato_conjunto(this.terminales()));
       frame.fpaso.muestraPaso("P\u2081 = " + formato_conjunto_regla(this.Reglas,Axioma,this.noTerminales(),3));
       frame.fpaso.muestraPaso("S\u2081 = " + subind(Axioma));
       //Seleccionar la linea de paso a paso
       if (sel == 1)
       {
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        // A stop requested during the pause reruns the whole construction with opcion 0, which
        // prints and pauses nothing, so the caller still receives a complete grammar. The flag is
        // cleared only after that rerun.
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,sel);
        frame.fin=false;
        return gsol;}
     }


     //nuevo axioma del lenguaje
     if (!noTerminales().contains("S")){
       gsol.añadirAxioma("S");}
     else{gsol.añadirAxioma("S"+libre("S",1,noTerminales()));}

     //añadimos todos los no terminales
     Iterator itn = NoTerminales.iterator();
     while (itn.hasNext()){
        NoTerminales n = (NoTerminales) itn.next();
        // Each order moves up by one so that order 0 is free for the new axiom. The increment is
        // made on a copy, so this grammar's own set keeps its orders.
        NoTerminales nc = new NoTerminales();
        nc.ponerNombre(n.getNoTerminal());
        nc.ponerOrden(n.orden+1);
        gsol.añadirNoTerminales(nc);
     }

     //añadimos el nuevo axioma al conjunto de no terminales de la gramatica G
     NoTerminales nn = new NoTerminales();
     nn.ponerNombre(gsol.Axioma);
     nn.ponerOrden(0);
     gsol.añadirNoTerminales(nn);

     //añadimos todos los terminales
     Iterator itt = Terminales.iterator();
     while (itt.hasNext()){
        String t = (String) itt.next();
        gsol.añadirTerminales(t);
     }

     //se añaden las reglas nuevas del lenguaje
     Reglas r1 = new Reglas(gsol.Axioma,gsol.Axioma,gsol.Axioma);
     Reglas r2 = new Reglas(gsol.Axioma,Axioma);

     //añadimos todas las reglas de la gramatica G
     Iterator itr = Reglas.iterator();
     while (itr.hasNext()){
        Reglas r = (Reglas) itr.next();
        gsol.añadirRegla(r);
     }


     //añadimos dos reglas nuevas al conjunto de reglas
     gsol.añadirRegla(r1);
     gsol.añadirRegla(r2);

    if (opcion==1){
       frame.fpaso.muestraPaso("Construimos G = (N,T,P,S) con:");
       Set s = gsol.noTerminales();
       frame.fpaso.muestraPaso("Añadimos los No Terminales de la GCL más el nuevo Axioma");
       frame.fpaso.muestraPaso("  N = " + formato_conjunto(s));
       //marcar linea del paso a paso  2
       if (sel == 1) {
           // The highlight jumps to line 7 here, whatever value linea reached in the first stage.
           linea=7;
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,sel);
        frame.fin=false;
        return gsol;}
       frame.fpaso.muestraPaso("Añadimos los Terminales de la GCL");
       frame.fpaso.muestraPaso("  T = " + formato_conjunto(gsol.Terminales));
       //marcar linea del paso a paso  3
       if (sel == 1) {frame.fpaso.lista.setSelectedIndex(linea);
                            frame.fpaso.lista.ensureIndexIsVisible(linea);
                            linea++;}
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,sel);
        frame.fin=false;
        return gsol;}
       frame.fpaso.muestraPaso("Creamos el nuevo conjunto de Reglas");
       frame.fpaso.muestraPaso("  P = "+ formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),6));

       if (sel == 1){
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,sel);
        frame.fin=false;
        return gsol;}
       frame.fpaso.muestraPaso("El nuevo Axioma no es un No Terminal de la GCL");
       frame.fpaso.muestraPaso("  S = "+ subind(gsol.Axioma));
       if (sel == 1){
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,sel);
        frame.fin=false;
        return gsol;}
    }





    // C.E.4 en pantalla



    if (opcion==1){


    frame.fpaso.muestraPaso("");
    frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) con:");
    frame.fpaso.muestraPaso(gsol.porPantalla());
    // Unlike the earlier stages, this selects linea+1 and does not scroll the list.
    if (sel == 1) {frame.fpaso.lista.setSelectedIndex(linea+1);
                         linea++;}
    this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,sel);
        frame.fin=false;
        return gsol;}
  }


    // C.E.4 se devuelve nuestra gramatica resultado.

    return(gsol);

   }


  /**
   * Builds the union of g1 and g2 under a new axiom "S" ("S1", "S2"... when S is a non-terminal
   * of g1 or g2). opcion and sel control printing, pausing and highlighting as in cierreEstrella.
   */
  public Gramatica cierreUnion(int opcion, Gramatica g1, Gramatica g2,int sel)
   {
       Iterator itn,itt,itr;
       NoTerminales n,n1,n2;
       Reglas rn,rn1,r;
       String nom,t;
       Set noterm;
       int orden,lin=4;


       //creamos una nueva gramatica G
       Gramatica gsol = new Gramatica(frame);
       //Presentamos las gramaticas G1 y G2

       if(opcion==1){

       frame.fpaso.muestraPaso("Sean G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081)");
       frame.fpaso.muestraPaso("N\u2081 = "+ formato_conjunto(g1.noTerminales()));
       frame.fpaso.muestraPaso("T\u2081 = "+ formato_conjunto(g1.terminales()));
       frame.fpaso.muestraPaso("P\u2081 = "+ formato_conjunto_regla(g1.Reglas,g1.Axioma,g1.noTerminales(),3));
       frame.fpaso.muestraPaso("S\u2081 = "+ subind(g1.Axioma));
       frame.fpaso.muestraPaso("");
       frame.fpaso.muestraPaso("G\u2082 = (N\u2082,T\u2082,P\u2082,S\u2082)");
       frame.fpaso.muestraPaso("N\u2082 = "+ formato_conjunto(g2.noTerminales()));
       frame.fpaso.muestraPaso("T\u2082 = "+ formato_conjunto(g2.terminales()));
       frame.fpaso.muestraPaso("P\u2082 = "+ formato_conjunto_regla(g2.Reglas,g2.Axioma,g2.noTerminales(),3));
       frame.fpaso.muestraPaso("S\u2082 = "+ subind(g2.Axioma));


       //se marca la linea de paso a paso
       if (sel == 1){
          frame.fpaso.lista.setSelectedIndex(lin);
          frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
       }
       this.pausa();
        // Stopping reruns the construction silently. Orders are set with ponerOrden rather than
        // incremented, so the rerun assigns the same values again.
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,sel);
        frame.fin=false;
        return gsol;}
    }


       //añadimos el nuevo axioma "S" (o el primero libre de "S1", "S2"...), con orden 0
       noterm=g1.noTerminales();
       noterm.addAll(g2.noTerminales());
       gsol.añadirAxioma(noterm.contains("S") ? "S"+libre("S",1,noterm) : "S");
       //añadimos a G como NoTerminal el Axioma de G
       n = new NoTerminales();
       n.ponerNombre(gsol.Axioma);
       n.ponerOrden(0);
       gsol.añadirNoTerminales(n);
       //añadimos a G todos los no terminales de G1
       orden=1;
       itn = g1.NoTerminales.iterator();
       while (itn.hasNext()){
          n1 = (NoTerminales) itn.next();
          n1.ponerOrden(orden);
          orden++;
          gsol.añadirNoTerminales(n1);
       }

       // The names are taken after g1's non-terminals are added, so a g2 non-terminal whose name
       // is already present is skipped and does not use up an order.
       noterm=gsol.noTerminales();
       //añadimos a G todos los no terminales de G2
       itn = g2.NoTerminales.iterator();
       while (itn.hasNext()){
          n2 = (NoTerminales) itn.next();
          nom=n2.getNoTerminal();
          // The objects of g1 and g2 themselves are given new orders before they are added.
          if (!noterm.contains(nom)){
            n2.ponerOrden(orden);
            orden++;
            gsol.añadirNoTerminales(n2);
          }
       }

       if (opcion==1){
       frame.fpaso.muestraPaso("Añadimos los No Terminales de las GCL más el nuevo Axioma");
       noterm=gsol.noTerminales();
       frame.fpaso.muestraPaso("  N = "+ formato_conjunto(noterm));
       if (sel == 1)
               {
                  lin=8;
                  frame.fpaso.lista.setSelectedIndex(lin);
                  frame.fpaso.lista.ensureIndexIsVisible(lin);
                  lin++;
               }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,sel);
        frame.fin=false;
        return gsol;}

    }
        //añadimos a la gramatica G todos los terminales de G1

       itt = g1.Terminales.iterator();
       while (itt.hasNext()){
          t= (String) itt.next();
          gsol.añadirTerminales(t);
       }
       //añadimos a G los terminales de G2
       itt = g2.Terminales.iterator();
       while (itt.hasNext()){
          t = (String) itt.next();
          // The contains check keeps terminals shared by g1 and g2 from being added twice.
          if (!gsol.Terminales.contains(t)){gsol.añadirTerminales(t);}
       }
     if(opcion==1){
       frame.fpaso.muestraPaso("Añadimos los Terminales de las GCL");
       frame.fpaso.muestraPaso("  T = "+ formato_conjunto(gsol.Terminales));

       if (sel == 1){
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;}
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,sel);
        frame.fin=false;
        return gsol;}
    }

       //añadimos a G las reglas de de G1
       itr = g1.Reglas.iterator();
       while (itr.hasNext()){
          r = (Reglas) itr.next();
          gsol.añadirRegla(r);
       }
       //añadimos a G las reglas de G2
       itr = g2.Reglas.iterator();
       while (itr.hasNext()){
          r= (Reglas) itr.next();
          // Rules already taken from g1 are not added again.
          if (!gsol.Reglas.contains(r)){gsol.añadirRegla(r);}
       }

       //añadimos las reglas en las que el nuevo axioma pasa al axioma de G1 o axioma de G2
       rn= new Reglas(gsol.Axioma,g1.Axioma);
       rn1= new Reglas(gsol.Axioma,g2.Axioma);
       gsol.añadirRegla(rn);
       gsol.añadirRegla(rn1);
       if (opcion==1){
       frame.fpaso.muestraPaso("Creamos el nuevo conjunto de Reglas");
       frame.fpaso.muestraPaso("  P = "+ formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),6));

       if (sel == 1){
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;}
       this.pausa();

        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,sel);
        frame.fin=false;
        return gsol;}
    }

    // U.4 en pantalla


    if(opcion==1){



    frame.fpaso.muestraPaso("");
    frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) con:");
    frame.fpaso.muestraPaso(gsol.porPantalla());
    if (sel == 1) {
                         frame.fpaso.lista.setSelectedIndex(lin+1);
                         lin++;
                      }
    this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,sel);
        frame.fin=false;
        return gsol;}
      }

    // U.4 se devuelve nuestra gramatica resultado.
    return(gsol);

       }

  /**
   * Returns the argument it was given, unchanged.
   */
  public Gramatica dameGramat(Gramatica g){
       return g;
   }

	
	/**
	 * Returns a new grammar holding only the symbols reachable from Axioma and the rules whose
	 * left side is reachable. With tipo 1 every step is printed and waits on pausa(); with sel 1
	 * the matching line of fpaso.lista is highlighted too.
	 */
	public Gramatica eliminar_inaccesibles(int tipo, int sel) { // Obtenemos los símbolos accesibles desde el axioma
		// Index of the next highlighted line in fpaso.lista, advanced once per shown step.
		int lin = 4;
		Gramatica gsol = new Gramatica(frame);
		SortedSet viejo = new TreeSet();
		SortedSet nuevo = new TreeSet();
		Iterator rit, nit, itern;
		Set noterm = this.noTerminales();
		viejo.add(Axioma);
		if(tipo==1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL con L(G)≠Ø");
			frame.fpaso.muestraPaso(this.porPantalla());
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;	
			}
			this.pausa();
			// On user cancel, rerun the whole algorithm with tipo 0 so the caller still gets a
			// full result. frame.fin is cleared afterwards so later runs are not stopped too.
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
				gsol = this.eliminar_inaccesibles(0, sel); // Ejecuta el algoritmo sin devolver los pasos
				frame.fin = false;
				return gsol;
			}
			frame.fpaso.muestraPaso("2: VIEJO = {S}");
			frame.fpaso.muestraPaso("  VIEJO = "+this.formato_conjunto(viejo));
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inaccesibles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		rit=Reglas.iterator();
		while(rit.hasNext()) {
			Reglas r = (Reglas) rit.next();
			String a = r.antecedente();
			if(viejo.contains(a)) {
				String c = r.consecuente();
				for(int i = 0; i<c.length();i++) {
					// A character that is neither a terminal nor a nonterminal is taken as the
					// first of a two-character symbol when another character follows; a lone
					// one, such as ε, is skipped. The extra i++ skips its second character.
					String l = c.substring(i,i+1);
					if(this.Terminales.contains(l)) nuevo.add(l);
					else if (noterm.contains(l)) nuevo.add(l);
					else if (i+1 < c.length()) {
						l = c.substring(i,i+2);
						i++;
						nuevo.add(l);
					}
				}
			}
		}
		// Keeping NUEVO a superset of VIEJO means the loop below ends as soon as a pass adds no
		// new symbol. The sets only grow and are bounded by the symbols in the rules, so it always
		// ends.
		nuevo.addAll(viejo);
		if(tipo==1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("3: NUEVO = {X|(S -> αXβ) ∈ P} U VIEJO");
			frame.fpaso.muestraPaso("  NUEVO = "+this.formato_conjunto(nuevo));
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inaccesibles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		// Fixed point: repeat until a full pass over the rules reaches nothing new.
		while(!nuevo.equals(viejo)){
			if(tipo==1) { // Gestionamos el algoritmo por pasos
				frame.fpaso.muestraPaso("4: Mientras NUEVO ≠ VIEJO");
				frame.fpaso.muestraPaso("  NUEVO = "+this.formato_conjunto(nuevo)+
						"  VIEJO = "+this.formato_conjunto(viejo));
				if(sel == 1) {
					// Each iteration moves the highlight back to the loop header line.
					lin=7;
					frame.fpaso.lista.setSelectedIndex(lin); 
					frame.fpaso.lista.ensureIndexIsVisible(lin);
					lin++;
				}
				this.pausa();
				if(frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol = this.eliminar_inaccesibles(0, sel);
					frame.fin = false;
					return gsol;
				}
			}
			// Because NUEVO already contains VIEJO, adding every element of NUEVO makes VIEJO
			// equal to NUEVO.
			nit=nuevo.iterator();
			while(nit.hasNext()) {
				String ns = (String)nit.next();
				viejo.add(ns);
			}
			if(tipo==1) { // Gestionamos el algoritmo por pasos
				frame.fpaso.muestraPaso("  |5: VIEJO = NUEVO");
				frame.fpaso.muestraPaso("    VIEJO = "+this.formato_conjunto(viejo));
				if(sel == 1) {
					frame.fpaso.lista.setSelectedIndex(lin);
					frame.fpaso.lista.ensureIndexIsVisible(lin);
					lin++;
				}
				this.pausa();
				if(frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol = this.eliminar_inaccesibles(0, sel);
					frame.fin = false;
					return gsol;
				}
			}
			// Same scan as before the loop, now from every symbol reached so far, not only the
			// axiom.
			rit=Reglas.iterator();
			while(rit.hasNext()) {
				Reglas r2 = (Reglas) rit.next();
				String ant = r2.antecedente();
				if(viejo.contains(ant)) {
					String con = r2.consecuente();
					for(int i = 0; i<con.length();i++) {
						String l2 = con.substring(i,i+1);
						if(this.Terminales.contains(l2)) nuevo.add(l2);
						else if (noterm.contains(l2)) nuevo.add(l2);
						else if (i+1 < con.length()) {
							l2 = con.substring(i,i+2);
							i++;
							nuevo.add(l2);
						}
					}
				}
			}	
			nuevo.addAll(viejo);
			if(tipo==1) { // Gestionamos el algoritmo por pasos
				frame.fpaso.muestraPaso("  |6: NUEVO = VIEJO U {Y | (A -> αYβ) ∈ P ^ A ∈ VIEJO}");
				frame.fpaso.muestraPaso("    NUEVO = "+this.formato_conjunto(nuevo));
				frame.fpaso.muestraPaso("");
				if(sel == 1) {
					frame.fpaso.lista.setSelectedIndex(lin);
					frame.fpaso.lista.ensureIndexIsVisible(lin);
					lin++;
				}
				this.pausa();
				if(frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol = this.eliminar_inaccesibles(0, sel);
					frame.fin = false;
					return gsol;
				}
			}
		}
		int orden=1;
		itern=nuevo.iterator();
		while(itern.hasNext()) {
			String nt = (String)itern.next();
			if(noterm.contains(nt)) {
				NoTerminales nterm= new NoTerminales();
				nterm.ponerNombre(nt);
				// The axiom always gets order 0, and the other nonterminals get 1, 2, ... in the
				// sorted order of NUEVO. Example: NUEVO {A, B, S} with axiom S gives A=1, B=2,
				// S=0.
				if(nt.equals(this.Axioma)) nterm.ponerOrden(0);
				else {
					nterm.ponerOrden(orden);
					orden++;
				}
				gsol.añadirNoTerminales(nterm);
			}
		}
		if(tipo == 1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("7: N' = NUEVO ∩ N");
			Set nunoterm=gsol.noTerminales();
			frame.fpaso.muestraPaso("  N' = "+this.formato_conjunto(nunoterm));
			if(sel == 1) {	
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inaccesibles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		itern=nuevo.iterator();
		while(itern.hasNext()) {
			String nt = (String)itern.next();
			if(this.Terminales.contains(nt)) {
				gsol.añadirTerminales(nt);
			}
		}
		if(tipo == 1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("8: T' = NUEVO ∩ T");
			frame.fpaso.muestraPaso("  T' = "+this.formato_conjunto((gsol.Terminales)));
			if(sel == 1) {	
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inaccesibles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		Set ntfin = gsol.noTerminales();
		Iterator regit = Reglas.iterator();
		while(regit.hasNext()) {
			Reglas reg3 = (Reglas) regit.next();
			String ante = reg3.antecedente;
			// Only the left side is tested, because every symbol on the right of a rule with a
			// reachable left side was itself added to NUEVO.
			if(ntfin.contains(ante)) gsol.añadirRegla(reg3);
		}
		if(tipo == 1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("9: P' = {(A -> α) ∈ P | A ∈ N' ^ α ∈ (T' U N')+");
			frame.fpaso.muestraPaso("  P' = "+this.formato_conjunto_regla(gsol.Reglas, this.Axioma, ntfin, 1));
			if(sel == 1) {	
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inaccesibles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		gsol.añadirAxioma(this.Axioma);
		if (tipo == 1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("Obtenemos G' = (N',T',P',S) con:");
			frame.fpaso.muestraPaso("N' = " + this.formato_conjunto(gsol.noTerminales()));
			frame.fpaso.muestraPaso("T' = " + this.formato_conjunto(gsol.terminales()));
			frame.fpaso.muestraPaso("P' = " + this.formato_conjunto_regla(gsol.Reglas, gsol.Axioma, gsol.noTerminales(), 3));
			frame.fpaso.muestraPaso("S = " + this.subind(gsol.Axioma()));
			if (sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin + 1); 
				lin++;
			}
			this.pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inaccesibles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		return gsol;
	}
	
	/**
	 * Removes non-terminating symbols first, then unreachable ones. Both results are computed up
	 * front without steps, and the step mode only prints them.
	 */
	public Gramatica eliminar_inutiles (int tipo, int sel) { // Eliminamos no terminables y después inaccesibles
		Gramatica gsol = new Gramatica(frame);
		Gramatica gaux = new Gramatica(frame);
		// The order matters. Dropping non-terminating rules can leave symbols unreachable, so the
		// reachability pass must run second.
		gaux = this.eliminar_noterminables(0, 0);
		gsol = gaux.eliminar_inaccesibles(0, 0);
		if(tipo==1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL con:");
			frame.fpaso.muestraPaso(this.porPantalla());
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
				gsol = this.eliminar_inutiles(0, sel); // Ejecuta el algoritmo sin devolver los pasos
				frame.fin = false;
				return gsol;
			}
		}
		if(tipo==1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("1: Aplicamos el Algoritmo 9.30 para eliminar no terminables");
			frame.fpaso.muestraPaso("Obtenemos G' = (N',T',P',S') con:");
			frame.fpaso.muestraPaso("N' = "+this.formato_conjunto(gaux.noTerminales()));
			frame.fpaso.muestraPaso("T' = "+this.formato_conjunto(gaux.terminales()));
			frame.fpaso.muestraPaso("P' = "+this.formato_conjunto_regla(gaux.Reglas, gaux.Axioma, gaux.noTerminales(), 3));
			frame.fpaso.muestraPaso("S' = "+this.subind(gaux.Axioma));
			frame.fpaso.muestraPaso("");
			if(sel == 1) frame.fpaso.lista.setSelectedIndex(4);
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
				gsol = this.eliminar_inutiles(0, sel);
				frame.fin = false;
				return gsol;
			}
			frame.fpaso.muestraPaso("2: Aplicamos el Algoritmo 9.31 para eliminar inaccesibles");
			frame.fpaso.muestraPaso("Obtenemos G'' = (N'',T'',P'',S'') con:");
			frame.fpaso.muestraPaso("N'' = "+this.formato_conjunto(gsol.noTerminales()));
			frame.fpaso.muestraPaso("T'' = "+this.formato_conjunto(gsol.terminales()));
			frame.fpaso.muestraPaso("P'' = "+this.formato_conjunto_regla(gsol.Reglas, gsol.Axioma, gsol.noTerminales(), 6));
			frame.fpaso.muestraPaso("S'' = "+this.subind(gsol.Axioma));
			if(sel == 1) frame.fpaso.lista.setSelectedIndex(5);
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_inutiles(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		return gsol;
	}
	
	/**
	 * Returns a new grammar whose nonterminals are the terminating ones and whose rules use only
	 * terminating symbols. Terminals and the axiom are kept as they are.
	 */
	public Gramatica eliminar_noterminables(int tipo, int sel) { // Cogemos los terminables
		int lin=4;
		Gramatica gsol = new Gramatica(frame);
		Set noterminal;
		Set terminables=new HashSet();
		// Always computed without steps, so only its result is shown in step mode.
		terminables=terminables(0,0);
		if(tipo == 1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL con L(G)≠Ø");
			frame.fpaso.muestraPaso(this.porPantalla());
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_noterminables(0, sel); // Ejecuta el algoritmo sin devolver los pasos
				frame.fin = false;
				return gsol;
			}
			frame.fpaso.muestraPaso("2: Obtener los TERMINABLES de la Gramática (Algoritmo 9.29)");
			frame.fpaso.muestraPaso("  TERMINABLES = "+this.formato_conjunto(terminables));
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_noterminables(0, sel);
				frame.fin = false;
				return gsol;
			}
			
		}
		int orden=1;
		Iterator it;
		for(it=terminables.iterator(); it.hasNext();) { // Recorremos los terminables para coger los que son no terminales de nuestra nueva gramática
			String t = (String)it.next();
			noterminal=this.noTerminales();
			if(noterminal.contains(t)) { // Nos aseguramos de introducir en la variable los datos de los no terminales
				NoTerminales nt= new NoTerminales();
				nt.ponerNombre(t);
				if(t.equals(this.Axioma)) nt.ponerOrden(0);
				else {
					nt.ponerOrden(orden);
					orden++;
				}
				gsol.añadirNoTerminales(nt);
			}
		}
		if(tipo==1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("3: Cogemos los No Terminales TERMINABLES");
			Set Snoterm=gsol.noTerminales();
			frame.fpaso.muestraPaso("  N' = "+this.formato_conjunto(Snoterm));
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_noterminables(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		if(tipo==1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("4: Creamos el nuevo conjunto de reglas");
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin);
				frame.fpaso.lista.ensureIndexIsVisible(lin);
				lin++;
			}
		}
		Iterator rit= Reglas.iterator();
		while (rit.hasNext()) { 
			Reglas r = (Reglas)rit.next();
			// Rules whose left side was not kept are dropped whatever their right side is.
			Set snot =gsol.noTerminales();
			if(snot.contains(r.antecedente())) { // Introducimos en el conjunto las reglas que cumplen unos requisitos q especificamos en boolean ok
				String con =r.consecuente();
				int i=0;
				boolean ok = true;
				// The loop stops before the last character, which is checked below. Every symbol,
				// terminal or not, must be in terminables for the rule to be kept. Example: for
				// "aB", i=0 checks "a", the loop exits at i=1, and the check below tests "B".
				while(i<con.length()-1) {	// Vamos mirando si cada símbolo del consecuente esta en la lista de terminables
					String s=con.substring(i,i+1);
					if(!this.Terminales.contains(s)&&!snot.contains(s)) {
						s=con.substring(i,i+2);
						i++;
					}
					if(!terminables.contains(s)) {
						ok=false;
						break;
					}	
					i++;
				}
				// Skipped when the last two characters formed one two-character symbol, since i
				// then ends at the length. Also skipped for an empty right side, because length-1
				// is -1, so such a rule is kept.
				if(i==con.length()-1) {// Comprobamos el ultimo caracter
					String s2=con.substring(i,i+1);
					if (!terminables.contains(s2))
						ok=false;
				}
				if(ok){//Si ok ==true añadimos las reglas encontradas a la nueva gramática
					gsol.añadirRegla(r);
					if(tipo==1) { // Gestionamos el algoritmo por pasos
						frame.fpaso.muestraPaso("  Añadimos la regla "+r);
						this.pausa();
						if(frame.fin) {
							frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
							gsol = this.eliminar_noterminables(0, sel);
							frame.fin = false;
							return gsol;
						}
					} //Fin if
				} //Fin if
			}
		}
		// The same set object is assigned, not a copy, so both grammars share their terminals
		// afterwards.
		gsol.Terminales=this.Terminales;
		gsol.Axioma=this.Axioma;
		if(tipo == 1) { // Gestionamos el algoritmo por pasos
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("Obtenemos G' = (N',T,P',S) con:");
			frame.fpaso.muestraPaso("N' = "+this.formato_conjunto(gsol.noTerminales()));
			frame.fpaso.muestraPaso("T = "+this.formato_conjunto(gsol.terminales()));
			frame.fpaso.muestraPaso("P' = "+this.formato_conjunto_regla(gsol.Reglas, gsol.Axioma, gsol.noTerminales(), 3));
			frame.fpaso.muestraPaso("S = "+this.subind(gsol.Axioma));
			if(sel == 1) {
				frame.fpaso.lista.setSelectedIndex(lin+1); lin++;
			} 
			
			this.pausa();
			if(frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol = this.eliminar_noterminables(0, sel);
				frame.fin = false;
				return gsol;
			}
		}
		return gsol;
	}


	/**
	 * Builds G' without unit rules A->B. With tipo 1 each step is shown in the step window, and
	 * with sel 1 the matching algorithm line is also highlighted. First it computes
	 * SUSTITUIBLES_POR(A), the nonterminals reachable from A through unit rules, then it rebuilds
	 * the rules.
	 */
	public Gramatica eliminar_unitarias(int tipo, int sel) {
            int lin = 4;
            //Se pide el Gramatica G, y se devuelve G'
            Gramatica gsol = new Gramatica(frame);
            // gsol shares the same NoTerminales and Terminales set objects with this grammar, so
            // changing either set through gsol also changes the original.
            gsol.NoTerminales = this.NoTerminales;
            gsol.Terminales = this.Terminales;
            gsol.Axioma = this.Axioma;

            Set noterminal = this.noTerminales();
            Map sustituibles = new TreeMap();
            String nt;
            Iterator it = noterminal.iterator();

            if (tipo==1){
                frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL");
                frame.fpaso.muestraPaso(this.porPantalla());
                if (sel==1){
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                
                this.pausa();
                // When the user stops during a pause, the result is recomputed with tipo 0, which
                // shows no steps and never reads fin. fin is cleared only afterwards, ready for
                // the next run. Every pause below follows the same pattern.
                if (FramePrincipal.fin) {                    
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                                        
                    gsol = this.eliminar_unitarias(0, sel);
                    FramePrincipal.fin = false;
                    return gsol;
                }
            }

            while(it.hasNext()) {
                Set viejo = new HashSet();
                Set nuevo = new HashSet();
                nt = (String)it.next();
                if (tipo == 1)
                {
                    frame.fpaso.muestraPaso("Para cada A ∈ N hacer ");
                    frame.fpaso.muestraPaso("  (para "+nt+")");
                    if (sel==1) {
                        // lin is reset at each loop head so every iteration highlights the same
                        // lines of the algorithm listing again: 5 for the outer loop, 8 for the
                        // inner loop and 11 for step 8.
                        lin = 5;
                        frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                    }
                    this.pausa();
                    if (FramePrincipal.fin) {                        
                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                        
                        gsol = this.eliminar_unitarias(0, sel);
                        FramePrincipal.fin = false;
                        return gsol;
                    }
                    frame.fpaso.muestraPaso("  |3: VIEJO = Ø");
                    frame.fpaso.muestraPaso("    VIEJO = " + 
                            this.formato_conjunto(viejo));
                    if (sel==1) {
                        frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                    }
                    this.pausa();
                    if (FramePrincipal.fin) {                        
                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                        
                        gsol = this.eliminar_unitarias(0, sel);
                        FramePrincipal.fin = false;
                        return gsol;
                    }
                }

                nuevo.add(nt);
                if (tipo==1) {
                    frame.fpaso.muestraPaso("  |4: NUEVO = {A}");
                    frame.fpaso.muestraPaso("    NUEVO = " + 
                            this.formato_conjunto(nuevo));
                    if (sel==1) {
                        frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                    }
                    this.pausa();
                    if (FramePrincipal.fin) {                        
                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                        
                        gsol = this.eliminar_unitarias(0, sel);
                        FramePrincipal.fin = false;
                        return gsol;
                    }
                }
                // The loop stops once a pass adds nothing. nuevo only grows and always contains
                // viejo, so any inequality means the last pass reached a new nonterminal. For
                // example, with A->B, B->C and C->a, for A nuevo goes {A}, {A,B}, {A,B,C}. The
                // next pass adds nothing, so SUSTITUIBLES_POR(A) = {A,B,C}.
                while (!nuevo.equals(viejo)) {
                    if (tipo==1) { 
                        frame.fpaso.muestraPaso("  |5: Mientras NUEVO ≠ VIEJO");
                        frame.fpaso.muestraPaso("    NUEVO = " + 
                                this.formato_conjunto(nuevo) + 
                                "    VIEJO = " + 
                                this.formato_conjunto(viejo));
                        if (sel==1){
                            lin = 8;
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        this.pausa();
                        if (FramePrincipal.fin) {                            
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                            
                            gsol = this.eliminar_unitarias(0, sel);
                            FramePrincipal.fin = false;
                            return gsol;
                        }
                    }

                    // viejo is always a subset of nuevo here, so copying nuevo into it makes the
                    // two equal before the new pass.
                    for (Iterator nit = nuevo.iterator(); nit.hasNext(); ) {
                        viejo.add(nit.next());
                    }

                    if (tipo==1) {
                        frame.fpaso.muestraPaso("    ||6: VIEJO = NUEVO");
                        frame.fpaso.muestraPaso("      NUEVO = " + 
                            this.formato_conjunto(nuevo) + 
                            "        VIEJO = " + 
                            this.formato_conjunto(viejo));
                        if (sel==1){
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        this.pausa();
                        if (FramePrincipal.fin) {                            
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                            
                            gsol = this.eliminar_unitarias(0, sel);
                            FramePrincipal.fin = false;
                            return gsol;
                        }
                    }
                    Iterator rit=this.Reglas.iterator();
                    Set rs = new HashSet();
                
                    while (rit.hasNext()) {
                        Reglas r = (Reglas)rit.next();
                        // Rules are collected for every nonterminal reached so far, not only the
                        // newest, so each pass rescans all of viejo.
                        if (viejo.contains(r.antecedente)) {
                            rs.add(r);
                        }
                    }
                
                    String con;
                    Iterator rsit = rs.iterator();

                    while (rsit.hasNext()) {
                        Reglas r1 = (Reglas)rsit.next();
                        con = r1.consecuente();
                        // A right side counts as a unit step only when it is exactly one
                        // nonterminal. Both branches add it, so names of one or two characters are
                        // followed and longer ones never are.
                        if (con.length() == 1) {
                            if (noterminal.contains(con)) {
                                nuevo.add(con);
                            }
                        } else if (con.length() == 2) {
                            if (noterminal.contains(con)) {
                                nuevo.add(con);
                            }
                        }
                    }

                    if (tipo==1){
                        frame.fpaso.muestraPaso("    ||7: NUEVO = VIEJO U {C|" + 
                                " (B->C) ∈ P ^ B ∈ VIEJO}");
                        frame.fpaso.muestraPaso("      NUEVO = " + 
                                this.formato_conjunto(nuevo));
                        frame.fpaso.muestraPaso("");
                        if (sel==1) {
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        this.pausa();
                        if (FramePrincipal.fin) {
                            
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                            
                            gsol = this.eliminar_unitarias(0, sel);
                            FramePrincipal.fin = false;
                            return gsol;
                        }
                    }
                }
                // nuevo always contains nt itself, so each entry includes its own key, and the
                // substitution step skips that element.
                sustituibles.put(nt, nuevo);
                if (tipo==1){
                    frame.fpaso.muestraPaso("  |8: SUSTITUIBLES_POR(A) = NUEVO");
                    frame.fpaso.muestraPaso("    SUSTITUIBLES_POR(" +nt+ ") = " +
                            this.formato_conjunto((Set)sustituibles.get(nt)));
                    frame.fpaso.muestraPaso("");
                    if (sel==1) {
                        lin = 11;
                        frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                    }
                    this.pausa();
                    if (FramePrincipal.fin) {

                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");                        
                        gsol = this.eliminar_unitarias(0, sel);
                        FramePrincipal.fin = false;
                        return gsol;
                    }
                }
            }
            if (tipo==1) {
                frame.fpaso.muestraPaso("9: Creamos el nuevo conjunto de reglas");
                if (sel==1) {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
            }

            Iterator rit1=this.Reglas.iterator();
            while (rit1.hasNext()) {
                Reglas r2 = (Reglas)rit1.next();
                // A right side longer than two characters cannot be a single nonterminal, so the
                // rule is kept without a lookup.
                if (r2.consecuente().length() > 2) {
                    gsol.añadirRegla(r2);
                } else {
                    String rcon = r2.consecuente();
                    // Short right sides that are not nonterminals, such as terminals or "ε", are
                    // kept. Only unit rules fall through to substitution.
                    if (noterminal.contains(rcon) == false) {
                        gsol.añadirRegla(r2);
                    } else {
                        if (tipo==1) {
                            frame.fpaso.muestraPaso("  La regla "+r2+
                                    " se sustiuye por:");
                        }
                        String k = r2.antecedente();
                        // Every rule's antecedent must be listed by noTerminales(), since only
                        // those nonterminals got a SUSTITUIBLES_POR entry. Otherwise bset is null
                        // and the iterator call throws.
                        Set bset = (Set)sustituibles.get(k);
                        Set ax = new HashSet();
                        Iterator bsit = bset.iterator();
                        while (bsit.hasNext()) {
                            String an = (String)bsit.next();
                            if (!(an.equals(k)))  {
                                // ax records which nonterminals were already expanded for this
                                // rule, so none is copied twice.
                                if (!(ax.contains(an))) {
                                    // Every B of SUSTITUIBLES_POR(A) is expanded: for A->B, A->x
                                    // is added for every rule B->x in P that is not unitary.
                                        Set regaux = new HashSet();
                                        Iterator bit =this.Reglas.iterator();
                                        while (bit.hasNext()) {
                                            Reglas breg = (Reglas)bit.next();
                                            String ant1 = breg.antecedente();
                                            if (ant1.equals(an) && !noterminal.contains(breg.consecuente())) {
                                                regaux.add(breg);
                                            }
                                        }
                                        if (! regaux.isEmpty()) {
                                            Iterator regauxit = regaux.iterator();
                                            while (regauxit.hasNext()) {
                                                Reglas rgaux=(Reglas) 
                                                        regauxit.next();
                                                String cn = 
                                                        rgaux.consecuente();
                                                Reglas regnueva = 
                                                        new Reglas(k,cn);
                                                if (tipo==1) {
                                                    frame.fpaso.muestraPaso(
                                                            "   "+regnueva);
                                                    this.pausa();
                                                    if (FramePrincipal.fin) {
                                                        frame.fpaso.jTpasos.append(
                                                                "\n ALGORITMO "+
                                                                "FINALIZADO "+
                                                                "POR EL " +
                                                                "USUARIO\n");
                                                        gsol = 
                                                            this.eliminar_unitarias(0, sel);
                                                        FramePrincipal.fin = false;
                                                        return gsol;
                                                    }
                                                }
                                                gsol.añadirRegla(regnueva);
                                            }
                                        }
                                        ax.add(an);
                                }
                            }
                        }
                    }
                }
            }
            if (tipo==1) {
                frame.fpaso.muestraPaso("");
                frame.fpaso.muestraPaso("Obtenemos G' = (N,T,P',S) con:");
                frame.fpaso.muestraPaso("N = " + 
                        this.formato_conjunto(gsol.noTerminales()));
                frame.fpaso.muestraPaso("T = " + 
                        this.formato_conjunto(gsol.terminales()));
                frame.fpaso.muestraPaso("P' = " + 
                        this.formato_conjunto_regla(gsol.Reglas,
                        gsol.Axioma, gsol.noTerminales(), 3));
                frame.fpaso.muestraPaso("S = " + this.subind(gsol.Axioma));
                if (sel==1){
                    frame.fpaso.lista.setSelectedIndex(lin+1);
                    lin++;
                }
                this.pausa();
                if (FramePrincipal.fin) {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO "+
                            "POR EL USUARIO \n");  
                    gsol = this.eliminar_unitarias(0, sel);
                    FramePrincipal.fin = false;
                    return gsol;
                }
            }
            return gsol;
	}
	
	/**
	 * Builds G' that accepts ε: it takes the result of sinAxioma as G₁ and adds S₁->ε to it. tipo
	 * and sel work as in eliminar_unitarias.
	 */
	public Gramatica epsilonGCL (int tipo, int sel) {
		int lin = 4;
	    //Se pide el Gramatica G, y se devuelve G'
	    Gramatica gsol = new Gramatica(frame);
	    // sinAxioma is called with tipo 0 and sel 0, the arguments this class uses for a run
	    // without a trace, so only its result is printed as G₁. It runs before any output, so G₁
	    // is ready when step 2 is shown.
	    gsol = this.sinAxioma(0,0);

	    	if (tipo==1) {
	    		frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL");
	    		frame.fpaso.muestraPaso(this.porPantalla());
	    		if (sel==1){
	    			frame.fpaso.lista.setSelectedIndex(lin);
	    			frame.fpaso.lista.ensureIndexIsVisible(lin);
	    			lin++;
	    		}
	    		this.pausa();
	    		if (FramePrincipal.fin) {

	    			frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");

	    			// A stop here recomputes through epsilonGCL(0, sel), which reruns sinAxioma
	    			// without a trace before fin is cleared.
	    			gsol = this.epsilonGCL(0, sel);

	    			FramePrincipal.fin = false;

	    			return gsol;
	    		}
	    		frame.fpaso.muestraPaso("2: Eliminamos el Axioma a la derecha (Algoritmo 4.5)\n"+
	    				"y obtenemos G₁ = (N₁,T₁,P₁,S₁)");
	    		frame.fpaso.muestraPaso("N₁ = " + 
	    				this.formato_conjunto(gsol.noTerminales()));
	    		frame.fpaso.muestraPaso("T₁ = " + 
	    				this.formato_conjunto(gsol.terminales()));
	    		frame.fpaso.muestraPaso("P₁ = " + 
	    				this.formato_conjunto_regla(gsol.Reglas,
	    						gsol.Axioma, gsol.noTerminales(), 3));
	    		frame.fpaso.muestraPaso("S₁ = " + this.subind(gsol.Axioma));
	    		if (sel==1){
	    			frame.fpaso.lista.setSelectedIndex(lin);
	    			frame.fpaso.lista.ensureIndexIsVisible(lin);
	    			lin++;
	    		}
	    		this.pausa();
	    		if (FramePrincipal.fin) {

	    			frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");            

	    			gsol = this.epsilonGCL(0, sel);

	    			FramePrincipal.fin = false;

	    			return gsol;
	    		}
	    		frame.fpaso.muestraPaso("");
	    	}

	    	// The ε rule is attached to gsol's axiom, the S₁ returned by sinAxioma, not to this
	    	// grammar's axiom.
	    	Reglas r = new Reglas(gsol.Axioma,"ε"); 
	    	gsol.añadirRegla(r);

	    	if (tipo==1) {
	    		frame.fpaso.muestraPaso("3: P' = P₁ U {S₁->ε)");
	    		frame.fpaso.muestraPaso("  P' = " + 
	    				this.formato_conjunto_regla(gsol.Reglas, 
	    						gsol.Axioma, gsol.noTerminales(), 1));

	    		if (sel==1){
	    			frame.fpaso.lista.setSelectedIndex(lin);
	    			frame.fpaso.lista.ensureIndexIsVisible(lin);
	    			lin++;
	    		}

	    		this.pausa();

	    		if (FramePrincipal.fin) {

	    			frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");

	    			gsol = this.epsilonGCL(0, sel);

	    			FramePrincipal.fin = false;

	    			return gsol;
	    		}    		
	    	}

	    	if (tipo==1) {

	    		frame.fpaso.muestraPaso("");
	    		frame.fpaso.muestraPaso("Obtenemos G' = (N₁,T₁,P',S₁) con:");
	    		frame.fpaso.muestraPaso("N₁ = " + 
	    				this.formato_conjunto(gsol.noTerminales()));
	    		frame.fpaso.muestraPaso("T₁ = " + 
	    				this.formato_conjunto(gsol.terminales()));
	    		frame.fpaso.muestraPaso("P' = " + 
	    				this.formato_conjunto_regla(gsol.Reglas,
	    						gsol.Axioma, gsol.noTerminales(), 3));
	    		frame.fpaso.muestraPaso("S₁ = " + this.subind(gsol.Axioma));
	    		if (sel==1){	        
	    			frame.fpaso.lista.setSelectedIndex(lin+1);
	    			lin++;
	    		}

	    		this.pausa();

	    		if (FramePrincipal.fin) {

	    			frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");

	    			gsol = this.epsilonGCL(0, sel);

	    			FramePrincipal.fin = false;

	    			return gsol;
	    		}          	
	    	}
	    	return gsol;

	}


    /**
     * Elimina el axioma de la parte derecha de las reglas y
     * añade la regla {S1 -> epsilon} a la gramática resultante.
     */
    public Gramatica epsilonGRD(int tipo, int sel)
    {
      // This is the list index of the first step highlighted when sel is 1. Each shown step
      // selects index lin and then advances it.
      int lin = 4;
      Gramatica gsol = new Gramatica(frame);
      Gramatica gaux = new Gramatica(frame);

      if(tipo == 1)//paso a paso
       {
         frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S)");
         frame.fpaso.muestraPaso("N = " + formato_conjunto(noTerminales()));
         frame.fpaso.muestraPaso("T = " + formato_conjunto(terminales()));
         frame.fpaso.muestraPaso("P = " +
                               formato_conjunto_regla2(Reglas,Axioma,noTerminales(),Terminales,0));
         frame.fpaso.muestraPaso("S = "+subind(Axioma));
         frame.fpaso.muestraPaso("");
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         // When the user presses 'Fin', the rest of the algorithm is rerun from the start with
         // tipo 0, so nothing more is shown and the full result is still returned. The tipo 0 run
         // never reads frame.fin, so clearing the flag after it returns is enough to reset it.
         if(frame.fin == true)           
          { frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            gsol = epsilonGRD(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      
      //eliminar axioma si aparece en la parte derecha:

      gaux = sinAxioma(0,0);
      
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("2: Eliminamos el Axioma a la derecha "+
                               "(Algoritmo 4.5)");
         // (char)8321 is the subscript one '₁', used to write N₁, T₁, P₁ and S₁.
         frame.fpaso.muestraPaso("  N"+(char)8321+" = "+
                               formato_conjunto(gaux.noTerminales()));
         frame.fpaso.muestraPaso("  T"+(char)8321+" = "+
                               formato_conjunto(gaux.terminales()));
         frame.fpaso.muestraPaso("  P"+(char)8321+" = "+
                               formato_conjunto_regla2(gaux.Reglas,gaux.Axioma,
                                                      gaux.noTerminales(),gaux.Terminales,1));
         frame.fpaso.muestraPaso("  S"+(char)8321+" = "+subind(gaux.Axioma));
         frame.fpaso.muestraPaso("");
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true) //gestion de si se accionó 'Fin' para terminar el algoritmo paso a paso
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRD(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      //añadir la regla {S'->epsilon} a gsol:

      Reglas r = new Reglas(gaux.Axioma,"\u03b5");

      //copiar no terminales, terminales y reglas de gaux en gsol:
      Iterator itn = gaux.NoTerminales.iterator();
      NoTerminales n; 
      while(itn.hasNext())
       {
         n = (NoTerminales)itn.next();
         gsol.añadirNoTerminales(n);
       }

      Iterator itt = gaux.Terminales.iterator();
      String t; 
      while(itt.hasNext())
       {
         t = (String) itt.next();
         gsol.añadirTerminales(t);
       }

      Iterator itr = gaux.Reglas.iterator();
      Reglas r1; 
      while(itr.hasNext())
       {
         r1 = (Reglas)itr.next();
         gsol.añadirRegla(r1);
       }
      // The ε rule is added only after every rule of gaux has been copied.
      gsol.añadirRegla(r);
     
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("3: Añadimos la regla {S\u2081 -> \u03b5}");
         frame.fpaso.muestraPaso("  Añadimos "+r);
         
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRD(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      // The axiom is set last, from gaux, so gsol keeps the axiom produced by sinAxioma.
      gsol.añadirAxioma(gaux.Axioma);
   
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("");
         frame.fpaso.muestraPaso("Obtenemos G' = (N"+(char)8321+",T"+(char)8321+",P',S"+
                               (char)8321+") con:");
         frame.fpaso.muestraPaso("N"+(char)8321+" = "+formato_conjunto(gsol.
              noTerminales()));
         frame.fpaso.muestraPaso("T"+(char)8321+" = "+
                             formato_conjunto(gsol.terminales()));
         frame.fpaso.muestraPaso("P' = "+
                     formato_conjunto_regla2(gsol.Reglas,gsol.Axioma,gsol.noTerminales()
                                            ,gsol.Terminales,3));
         frame.fpaso.muestraPaso("S"+(char)8321+" = "+subind(gsol.Axioma));
         
         if(sel == 1)
          {
           // The last step highlights lin+1 instead of lin, so it skips one list entry. For
           // example, after the three earlier steps lin is 7 and entry 8 is selected.
           frame.fpaso.lista.setSelectedIndex(lin+1);
            lin++;
          }
         pausa();
         
         if(frame.fin == true)
          { frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
            gsol = epsilonGRD(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      return gsol;
    }//epsilonGRD

    /**
     * Elimina el axioma de la parte derecha de las reglas y
     * añade la regla {S1 -> epsilon} a la gramática resultante.
     */
   public Gramatica epsilonGRI(int tipo, int sel) 
    {
      int lin = 4;
      Gramatica gsol = new Gramatica(frame);
      Gramatica gaux = new Gramatica(frame);

      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S)");
         frame.fpaso.muestraPaso(porPantalla());
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
          { frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            gsol = epsilonGRI(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      
      //eliminar axioma si aparece en la parte derecha:

      gaux = sinAxioma(0,0);
      
      if(tipo == 1) // modo paso a paso
       {
         frame.fpaso.muestraPaso("2: Eliminamos el Axioma a la derecha "+
                               "(Algoritmo 4.5)");
         frame.fpaso.muestraPaso("  N"+(char)8321+" = "+
                               formato_conjunto(gaux.noTerminales()));
         frame.fpaso.muestraPaso("  T"+(char)8321+" = "+
                               formato_conjunto(gaux.terminales()));
         frame.fpaso.muestraPaso("  P"+(char)8321+" = "+formato_conjunto_regla(gaux.Reglas,
                                       gaux.Axioma,gaux.noTerminales(),1));
         frame.fpaso.muestraPaso("  S"+(char)8321+" = "+subind(gaux.Axioma));
         frame.fpaso.muestraPaso("");
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRI(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      //añadir la regla {S'->epsilon} a gsol:

      Reglas r = new Reglas(gaux.Axioma,"\u03b5");

      //copiar no terminales, terminales y reglas de gaux en gsol:
      Iterator itn = gaux.NoTerminales.iterator();
      NoTerminales n; 
      while(itn.hasNext())
       {
         n = (NoTerminales)itn.next();
         gsol.añadirNoTerminales(n);
       }

      Iterator itt = gaux.Terminales.iterator();
      String t; 
      while(itt.hasNext())
       {
         t = (String) itt.next();
         gsol.añadirTerminales(t);
       }

       Iterator itr = gaux.Reglas.iterator();
      Reglas r1; 
      while(itr.hasNext())
       {
         r1 = (Reglas)itr.next();
         gsol.añadirRegla(r1);
       }
      gsol.añadirRegla(r);
     
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("3: Añadimos la regla {S\u2081 -> \u03b5}");
         frame.fpaso.muestraPaso("  Añadimos "+r);
         
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRI(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      gsol.añadirAxioma(gaux.Axioma);
      if(tipo == 1) // modo paso a paso
       {
         frame.fpaso.muestraPaso("");
         frame.fpaso.muestraPaso("Obtenemos G' = (N"+(char)8321+",T"+(char)8321+",P',S"+
                               (char)8321+") con:");
         frame.fpaso.muestraPaso("N"+(char)8321+" = "+formato_conjunto(gsol.
              noTerminales()));
         frame.fpaso.muestraPaso("T"+(char)8321+" = "+
                             formato_conjunto(gsol.terminales()));
         frame.fpaso.muestraPaso("P' = "+
                     formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),3));  
         frame.fpaso.muestraPaso("S"+(char)8321+" = "+subind(gsol.Axioma));
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin+1);
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
          { frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
            gsol = epsilonGRI(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      return gsol;
    }//epsiloGRI

 void error(String msg)
  {
   // The icon is loaded from "error.png" next to this class through getResource.
   ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
   JOptionPane.showMessageDialog(frame, msg, "ERROR", JOptionPane.ERROR_MESSAGE, buttonIcon);
  }

   public String formato_conjunto(Set s)
     {String res = "{";
      String st;
      // An empty set prints as "Ø" rather than "{}". Elements are cast to String, so s must hold
      // only Strings.
      if (s.isEmpty()) return "Ø";
      else {
        Iterator its = s.iterator();
        while(its.hasNext())
        { st = (String)its.next();
          res += subind(st);
          if (its.hasNext()) res += ",";
        }
        res += "}";
      }
      return res;
     }

    public String formato_conjunto_regla(Set s,String a,Set ntr,int t)
     {String res = "{";
      String cad = "";
      Reglas rmap;
      if (s.isEmpty()) return "Ø";
      else {
        // Each nonterminal in ntr is mapped to a TreeSet of the right sides of its rules, so
        // alternatives come out sorted and duplicates collapse. Rules whose left side is not in
        // ntr are never printed.
        Map m = new HashMap();
        Iterator it1n1 = ntr.iterator();
        String ant;
        while(it1n1.hasNext()) {
          Set smap = new TreeSet();
          String nt1 = (String)it1n1.next();
          Iterator itmap = s.iterator();
          while(itmap.hasNext()) {
            rmap = (Reglas)itmap.next();
            ant = rmap.antecedente();
            if(ant.equals(nt1)) {
              smap.add(rmap.consecuente());
            }
          }
          m.put(nt1,smap);
        }

        String axcad = "";
        // a must be in ntr, otherwise m.get(a) is null and isEmpty throws.
        Set axst = (Set)m.get(a);
        String sax;
        // The axiom's rules are printed first and only if it has any. For example, S->aA, S->b,
        // A->a with a = S give "{S-> aA|b," and then "A-> a}" on the next line, indented by
        // añadirTab(t). Each symbol passes through subind.
        if (!axst.isEmpty()) {
          axcad = subind(a) + "-> ";
          Iterator itaxst = axst.iterator();
          while(itaxst.hasNext()) {
            sax = (String)itaxst.next();
            axcad += subind(sax);
            if (itaxst.hasNext()) axcad += "|";
          }
        }

        Set ntrax = new TreeSet();
        String sntr;
        Iterator itntr = ntr.iterator();
        while(itntr.hasNext()) {
          sntr = (String)itntr.next();
          if (!sntr.equals(a)) {
            if (!((Set)m.get(sntr)).isEmpty()) ntrax.add(sntr);
          }
        }
        if (!ntrax.isEmpty()) { 
          // The separator and indent come before the other rules only when an axiom line was
          // written. Otherwise the first listed nonterminal follows "{" directly.
          if (!(axcad.equals(""))) {axcad += ",\n"; cad = añadirTab(t);}
          Iterator itntrax = ntrax.iterator();
          while(itntrax.hasNext()) {
            String sntrax = (String)itntrax.next();

            Set ssntrm = (Set)m.get(sntrax);
            if (!ssntrm.isEmpty()) {
              cad += subind(sntrax) + "-> ";
              Iterator itssntrm = ssntrm.iterator();
              while(itssntrm.hasNext()) {
                String cad1 = (String)itssntrm.next();
                cad += subind(cad1);
                if (itssntrm.hasNext()) cad += "|";
              }
            if (itntrax.hasNext()) cad += ",\n" + añadirTab(t);
            else cad += "}";
            }
          }
        } else axcad = axcad + "}";
        res += axcad + cad;
      }
      return res;
     }

    /**
     * t is the indentation level passed to añadirTab for each continuation line.
     */
    public String formato_conjunto_regla2(Set s, String a, Set ntr, Set ter,int t)
     {String res = "{";
      String cad = "";
      Reglas rmap;
      if (s.isEmpty()) return "Ø";
      else {
        Map m = new HashMap();
        Iterator it1n1 = ntr.iterator();
        String ant;
        while(it1n1.hasNext()) {
          Set smap = new TreeSet();
          String nt1 = (String)it1n1.next();
          Iterator itmap = s.iterator();
          while(itmap.hasNext()) {
            rmap = (Reglas)itmap.next();
            ant = rmap.antecedente();
            if(ant.equals(nt1)) {
              smap.add(rmap.consecuente());
            }
          }
          m.put(nt1,smap);
        }

        String axcad = "";
        Set axst = (Set)m.get(a);
        String sax;
          // Unlike formato_conjunto_regla, the axiom line and its ",\n" are always written, even
          // if the axiom has no rules. Right sides go through ver with ntr and ter instead of
          // subind.
          axcad = subind(a) + "-> ";
          Iterator itaxst = axst.iterator();
          while(itaxst.hasNext()) {
            sax = (String)itaxst.next();
            axcad += ver(sax, ntr, ter);
            if (itaxst.hasNext()) axcad += "|";
          }
          axcad+=",\n";

        Set ntrax = new TreeSet();
        String sntr;
        Iterator itntr = ntr.iterator();
        while(itntr.hasNext()) {
          sntr = (String)itntr.next();
          if (!sntr.equals(a)) {
            ntrax.add(sntr);
            // Every pass resets cad, so it ends up as a single indent whenever ntr holds some
            // symbol other than a.
            cad = añadirTab(t);
          }
        }
          Iterator itntrax = ntrax.iterator();
          while(itntrax.hasNext()) {
            String sntrax = (String)itntrax.next();

            Set ssntrm = (Set)m.get(sntrax);
            if (!ssntrm.isEmpty()) {
              cad += subind(sntrax) + "-> ";
              Iterator itssntrm = ssntrm.iterator();
              while(itssntrm.hasNext()) {
                String cad1 = (String)itssntrm.next();
                cad += ver(cad1, ntr, ter);
                if (itssntrm.hasNext()) cad += "|";
              }
            }
            // If ntrax is empty this loop never runs, and no closing brace is added.
            if (itntrax.hasNext()) cad += ",\n" + añadirTab(t);
            else cad += "}";
          }
        res += axcad + cad;
      }
      return res;
     }

   /**
    * This returns the field itself, not a copy, so changes made through it change this grammar's
    * rules.
    */
   public SortedSet getReglas() { return Reglas; }



	/************************************************************************************
	********************************CONVERSION A FORMAS GRI*****************************
	************************************************************************************/
/**
 * glitogri: Paso algoritmo obtener G gri equivalente a una gli.
 * Con tipo==1 se muestran los pasos; con sel==1 se marca la linea del algoritmo.
 */
	public Gramatica glitogri(int tipo, int sel)
	{
	// lin is the index in frame.fpaso.lista of the next algorithm line to highlight; it advances
	// only when sel==1.
	int lin=4;
	Gramatica gsol=new Gramatica(frame);
	// With tipo 0 nothing in this method touches frame, so the conversion runs without display or
	// pauses.
	if (tipo==1){
	 frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GLI");
	 frame.fpaso.muestraPaso(this.porPantalla());
	 if (sel==1) {
	 	frame.fpaso.lista.setSelectedIndex(lin);
	 	frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	lin++;
	 }
	 pausa();
	 // When the user stops the run, the result is still built by calling again with tipo 0. That
	 // call never pauses or reads frame.fin, so it finishes even though fin is still set. fin is
	 // cleared only after it returns. The same pattern follows every pausa() below.
	 if (frame.fin) {
			frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
			gsol=glitogri(0,sel);
			frame.fin=false;
			return gsol;
		}
	}
	 Iterator noit=NoTerminales.iterator();//Añadimos los no terminales
	 while(noit.hasNext()){
	 	NoTerminales nt=(NoTerminales)noit.next();
	 	gsol.añadirNoTerminales(nt);
	 }
	 Iterator teit = Terminales.iterator();
	 while (teit.hasNext()) {
	 	String te = (String) teit.next();
	 	gsol.añadirTerminales(te); //Añadimos los terminales
	 }
	 SortedSet c0=new TreeSet();
	 SortedSet c1=new TreeSet();
	 SortedSet c2=new TreeSet();
	 Iterator it=Reglas.iterator();
	 while (it.hasNext()){
	 	Reglas r=(Reglas)it.next();
	 	// tipoRegla is called up to three times per rule. A rule of any other type goes into no
	 	// set and is not carried into gsol.
	 	if (tipoRegla(r)==0) c0.add(r);
	 	else if (tipoRegla(r)==1) c1.add(r);
	 	else if (tipoRegla(r)==2) c2.add(r);
	 }
	 // Type 0 rules are copied unchanged.
	 Iterator reit=c0.iterator();//Añadimos las reglas tipo 0.
	 while(reit.hasNext()){
	 	Reglas rg=(Reglas)reit.next();
	 	gsol.añadirRegla(rg);
	}

	 if (tipo==1){
	 frame.fpaso.muestraPaso("2: Escoger las reglas del tipo (A->w) con |w|>1");
	 frame.fpaso.muestraPaso("  P\u2081> = " + this.formato_conjunto_regla(c1,Axioma,noTerminales(),4));
	 if (sel==1) {
	 	frame.fpaso.lista.setSelectedIndex(lin);
	 	frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	lin++;
	 }
	 pausa();
	 if (frame.fin) {
		frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
		gsol=glitogri(0,sel);
		frame.fin=false;
		return gsol;
	 }
	 frame.fpaso.muestraPaso("3: Escoger las reglas del tipo (A->wB) con |w|>1");
	 frame.fpaso.muestraPaso("  P\u2082> = " + this.formato_conjunto_regla(c2,Axioma,noTerminales(),4));
	 if (sel==1) {
	 	frame.fpaso.lista.setSelectedIndex(lin);
	 	frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	lin++;
	 }
	 pausa();
	 if (frame.fin) {
		frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
		gsol=glitogri(0,sel);
		frame.fin=false;
		return gsol;
	}
	 frame.fpaso.muestraPaso("4: Mientras P\u2081> no este vacio");
	}
	 while (c1.isEmpty()==false){//aqui empieza el bucle mientras
	 	if (tipo==1) {
	 		frame.fpaso.muestraPaso("  P\u2081> = " + formato_conjunto_regla(c1,Axioma,noTerminales(),4));
	 		if (sel==1 && lin==7) {
	 			frame.fpaso.lista.setSelectedIndex(lin);
	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 			lin++;
	 		}
	 		pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol=glitogri(0,sel);
				frame.fin=false;
				return gsol;
			}
	 		frame.fpaso.muestraPaso(" |5: Sea N = {A\u2081,A\u2082,...,Am}");
	 		Set noterminal=gsol.noTerminales();
	 		frame.fpaso.muestraPaso("    N = " + formato_conjunto(noterminal));
	 		if (sel==1) {
	 			frame.fpaso.lista.setSelectedIndex(lin);
	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 			lin++;
	 		}
	 		pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol=glitogri(0,sel);
				frame.fin=false;
				return gsol;
			}
	 	}
	 	int m=gsol.NoTerminales.size();//hemos obtenido el numero de no terminales

	 	Iterator iter=c1.iterator();
	 	// Always the first rule in sorted order. It is removed at the end of the iteration, so the
	 	// loop ends once every rule has been handled. The iterator is not used again after the set
	 	// changes.
	 	Reglas reg=(Reglas)iter.next(); //hemos obtenido una regla concreta de c1
	 	
	 	if (tipo==1) {
	 		frame.fpaso.muestraPaso("  |6: Escogemos una regla de P\u2081> con w = a\u2081a\u2082..ak");
	 		frame.fpaso.muestraPaso("    R = " + reg);
	 		if (sel==1) {
	 			frame.fpaso.lista.setSelectedIndex(lin);
	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 			lin++;
	 		}
	 		pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol=glitogri(0,sel);
				frame.fin=false;
				return gsol;
			}
	 	}
	 	String rcon=reg.consecuente();//hemos obtenido el consecuente de la regla
	 		 	int k1=rcon.length();//hemos obtenido el tamaño del consecuente
	 		 	int i=0;
	 		 	// The consecuente needs at least two characters, or substring(0,1) here and
	 		 	// substring(1,2) below throw. Step 2 puts only rules with |w|>1 in c1.
	 		 	String s=rcon.substring(0 , 1);//obtenemos el primer caracter de w
	 	 		// Fresh names come from the count of nonterminals already in gsol. With 2 of them,
	 	 		// the first fresh one is "A3" with orden 2, and the next is "A4" with orden 3; a
	 	 		// number whose name is already in gsol is skipped. The original nonterminals are
	 	 		// copied into gsol first, so the count starts from their number.
	 	 		m=libre("A",m+1,gsol.noTerminales());
	 	 		String fin =("A"+m);
	 	 		
	 	 		if (tipo==1) {
	 	 			frame.fpaso.muestraPaso("  |7: K-REGLAS, descomponemos la regla según |w|");
	 	 			if (sel==1) {
	 	 				frame.fpaso.lista.setSelectedIndex(lin);
	 	 				frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	 				// Skips the list lines for the K-REGLA sub-steps, so the next highlight
	 	 				// lands on step 8.
	 	 				lin=lin+5;
	 	 			}
	 	 			pausa();
					if (frame.fin) {
						frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
						gsol=glitogri(0,sel);
						frame.fin=false;
						return gsol;
					}
	 	 		}
	 	 		Reglas nueva=new Reglas(reg.antecedente,s,fin);//hemos declarado la primera regla
	 	 		gsol.añadirRegla(nueva);
	 	 		if (tipo==1) {
	 	 			frame.fpaso.muestraPaso("    K-REGLA : " + nueva);
	 	 			pausa();
					if (frame.fin) {
						frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
						gsol=glitogri(0,sel);
						frame.fin=false;
						return gsol;
					}
	 	 		}
	 	 		NoTerminales noterm=new NoTerminales();//hemos declarado el nuevo NoTerminal
	 	 		noterm.ponerNombre(fin);
	 	 		noterm.ponerOrden(m-1);
	 	 		gsol.añadirNoTerminales(noterm);
	 	 		i++;//Empezamos a recorrer la cadena
	 	 		String s1=rcon.substring(i , i+1);
	 	 	
	 	 // Example: A->abc with a, b, c terminals and 2 nonterminals in gsol gives A->a A3, then
	 	 // here A3->b A4, and after the loop A4->c. The loop stops with one character left, or at
	 	 // the first character that is not in Terminales.
	 	 while ((k1-i)>1 && Terminales.contains(s1)) {
	 	 		 		String in = fin;
	 	 		 		m=libre("A",m+1,gsol.noTerminales());
	 	 		 		fin =("A"+m);
	 	 		 		Reglas nueva1=new Reglas(in,s1,fin);//hemos declarado la siguiente regla
	 	 		 		gsol.añadirRegla(nueva1);
	 	 		 		if (tipo==1) {
	 	 		 			frame.fpaso.muestraPaso("    K-REGLA : " + nueva1);
	 	 		 			pausa();
								if (frame.fin) {
									frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
									gsol=glitogri(0,sel);
									frame.fin=false;
									return gsol;
								}
	 	 		 		}
	 	 		 		NoTerminales noterm1=new NoTerminales();//hemos declarado el nuevo NoTerminal
	 	 		 		noterm1.ponerNombre(fin);
	 	 		 		noterm1.ponerOrden(m-1);
	 	 		 		gsol.añadirNoTerminales(noterm1);
	 	 		 		i++;
	 	 		 		s1=rcon.substring(i , i+1);
	 	 	}

	 	 // Two or more characters left means the loop stopped at a symbol outside Terminales; that
	 	 // whole tail goes into one closing rule.
	 	 if ((k1-i)>1){//si tras salir del bucle mientras quedan al menos 2 caracteres
	 	 		String s3=rcon.substring(i);
	 	 	String in =fin;
	 	 	Reglas nueva2=new Reglas(in,s3);//hemos declarado la ultima regla
	 	 	gsol.añadirRegla(nueva2);
	 	 	if (tipo==1) {
	 	 		frame.fpaso.muestraPaso("    K-REGLA : " + nueva2);
	 	 		pausa();
				if (frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol=glitogri(0,sel);
					frame.fin=false;
					return gsol;
				}
	 	 	}
	 	}
	 	else if ((k1-i)==1){
	 		String s2=rcon.substring(i,i+1);
	 		String in =fin;
	 		Reglas nueva2=new Reglas(in,s2);//hemos declarado la ultima regla
	 		gsol.añadirRegla(nueva2);
	 		if (tipo==1) {
	 			frame.fpaso.muestraPaso("    K-REGLA : " + nueva2);
	 			pausa();
				if (frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol=glitogri(0,sel);
					frame.fin=false;
					return gsol;
				}
	 		}
	 	}
	 	 if (tipo==1) {
	 	 		frame.fpaso.muestraPaso("  |8: Añadimos los nuevos No Terminales");
	 	 		Set noterminal1=gsol.noTerminales();
	 	 		frame.fpaso.muestraPaso("    N = " + formato_conjunto(noterminal1));
	 	 		if (sel==1) {
	 	 			frame.fpaso.lista.setSelectedIndex(lin);
	 	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	 			lin++;
	 	 		}
	 	 		pausa();
				if (frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol=glitogri(0,sel);
					frame.fin=false;
					return gsol;
				}
	 	 		frame.fpaso.muestraPaso("  |9: Añadimos las K-REGLAS");
	 	 		frame.fpaso.muestraPaso("    P = " + this.formato_conjunto_regla(gsol.Reglas,Axioma,gsol.noTerminales(),4));
	 	 		if (sel==1) {
	 	 			frame.fpaso.lista.setSelectedIndex(lin);
	 	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	 			lin++;
	 	 		}
	 	 		pausa();
				if (frame.fin) {
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol=glitogri(0,sel);
					frame.fin=false;
					return gsol;
				}
	 	 	}
	 	 c1.remove(reg);//eliminamos la regla de c1
	 	 if (tipo==1) {
	 	 	frame.fpaso.muestraPaso("  |10: Eliminamos la regla de P\u2081> ");
	 	 	if (sel==1) {
	 	 		frame.fpaso.lista.setSelectedIndex(lin);
	 	 		frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	 		lin++;
	 	 	}
	 	 }
	 	// Next pass goes on at |5 (row 8); row 7 is highlighted on the first pass only, so |10 keeps
	 	// its row at the pause. 8, and 18, 19 and 30 below, are indices into frame.fpaso.lista.
	 	if (sel==1) lin=8;
	 }

	 if (tipo==1){
	 frame.fpaso.muestraPaso("  Como P\u2081> esta vacio salimos del bucle");
	 frame.fpaso.muestraPaso("    P\u2081> = " + this.formato_conjunto_regla(c1,Axioma,noTerminales(),4));
	 pausa();
	 if (frame.fin) {
		frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
		gsol=glitogri(0,sel);
		frame.fin=false;
		return gsol;
	 }
	 frame.fpaso.muestraPaso("11: Mientras P\u2082> no este vacio");
	 if (sel==1) {
	 	lin=18;
	 	frame.fpaso.lista.setSelectedIndex(lin);
	 	frame.fpaso.lista.ensureIndexIsVisible(lin);
	 	lin++;
	 }
	}
	 while (c2.isEmpty()==false){//aqui empieza el bucle mientras
	 	if (tipo==1) {
	 		frame.fpaso.muestraPaso("  P\u2082> = " + formato_conjunto_regla(c2,Axioma,noTerminales(),3));
	 		pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol=glitogri(0,sel);
				frame.fin=false;
				return gsol;
			}
	 		frame.fpaso.muestraPaso("  |12: Sea N = {A\u2081,A\u2082,...,Am}");
	 		Set noterminal=gsol.noTerminales();
	 		frame.fpaso.muestraPaso("    N = " + formato_conjunto(noterminal));
	 		if (sel==1) {
	 			frame.fpaso.lista.setSelectedIndex(lin);
	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 			lin++;
	 		}
	 		pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol=glitogri(0,sel);
				frame.fin=false;
				return gsol;
			}
	 	}

	 	int m=gsol.NoTerminales.size();//hemos obtenido el numero de no terminales

	 	Iterator iter=c2.iterator();
	 	Reglas reg=(Reglas)iter.next(); //hemos obtenido una regla concreta de c2

	 	if (tipo==1) {
	 		frame.fpaso.muestraPaso("  |13: Escogemos una regla de P\u2082> con w= a\u2081a\u2082..ak");
	 		frame.fpaso.muestraPaso("    R = " + reg);
	 		if (sel==1) {
	 			frame.fpaso.lista.setSelectedIndex(lin);
	 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 			lin++;
	 		}
	 		pausa();
			if (frame.fin) {
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
				gsol=glitogri(0,sel);
				frame.fin=false;
				return gsol;
			}
	 	}

	 String rcon=reg.consecuente();//hemos obtenido el consecuente de la regla
	 	 	 	int k2=rcon.length();//hemos obtenido el tamaño del consecuente
	 	 	 	int i=0;
	 	 	 	String sc2=rcon.substring(0 , 1);//obtenemos el primer caracter de w
	 		 	m=libre("A",m+1,gsol.noTerminales());
	 		 	String fin =("A"+m);
	 		 	

	 		 	if (tipo==1) {
	 		 		frame.fpaso.muestraPaso("  |14: K-REGLAS, descomponemos la regla según |w|");
	 		 		if (sel==1) {
	 		 			frame.fpaso.lista.setSelectedIndex(lin);
	 		 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 		 			lin=lin+5;
	 		 		}
	 		 	}
	 		 	Reglas nueva=new Reglas(reg.antecedente,sc2,fin);//hemos declarado la primera regla
	 		 	gsol.añadirRegla(nueva);
	 		 	if (tipo==1) {
	 		 		frame.fpaso.muestraPaso("    K-REGLA : " + nueva);
	 		 		pausa();
						if (frame.fin) {
							frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
							gsol=glitogri(0,sel);
							frame.fin=false;
							return gsol;
						}
	 		 	}
	 		 	NoTerminales noterm=new NoTerminales();//hemos declarado el nuevo NoTerminal
	 		 	noterm.ponerNombre(fin);
	 		 	noterm.ponerOrden(m-1);
	 		 	gsol.añadirNoTerminales(noterm);
	 		 	i++;//Empezamos a recorrer la cadena
	 		 	String sc21=rcon.substring(i , i+1);
	 		 	
	 		 // The loop stops with three characters left: one symbol and a two-character tail, so
	 		 // the tail can be compared with the names in noTerminales(). Example: A->abA1 with 2
	 		 // nonterminals in gsol gives A->a A3, and after the loop A3->bA1 if "A1" is in
	 		 // noTerminales().
	 		 while ((k2-i)>3 && Terminales.contains(sc21)) {
	 		 		 		String in = fin;
	 		 		 		m=libre("A",m+1,gsol.noTerminales());
	 		 		 		fin =("A"+m);
	 		 		 		Reglas nueva1=new Reglas(in,sc21,fin);//hemos declarado la siguiente regla
	 		 		 		gsol.añadirRegla(nueva1);
	 		 		 		if (tipo==1) {
	 		 		 			frame.fpaso.muestraPaso("    K-REGLA : " + nueva1);
	 		 		 			pausa();
									if (frame.fin) {
										frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
										gsol=glitogri(0,sel);
										frame.fin=false;
										return gsol;
									}
	 		 		 		}
	 		 		 		NoTerminales noterm1=new NoTerminales();//hemos declarado el nuevo NoTerminal
	 		 		 		noterm1.ponerNombre(fin);
	 		 		 		noterm1.ponerOrden(m-1);
	 		 		 		gsol.añadirNoTerminales(noterm1);
	 		 		 		i++;
	 		 		 		sc21=rcon.substring(i , i+1);
	 		 	}

	 		 // Two or three characters left (as in bA or bA1) give the closing rule from fin.
	 		 if ((k2-i)==3 || (k2-i)==2){//si tras salir del bucle mientras quedan 2 ó 3 caracteres
	 		 				String s3=rcon.substring(i);
 	 		 				 	String in = fin;
	 		 				 	Set snoter=noTerminales();
	 		 				 	// The tail is looked up in this grammar's nonterminals, not in
	 		 				 	// gsol, so fresh names made in this method never match.
	 		 				 	if (snoter.contains(rcon.substring(i+1))) {
	 		 				 		Reglas nueva2=new Reglas(in,s3);//hemos declarado la ultima regla
	 		 				 		gsol.añadirRegla(nueva2);
	 		 				 		if (tipo==1) {
	 		 				 			frame.fpaso.muestraPaso("    K-REGLA : " + nueva2);
	 		 				 			pausa();
											if (frame.fin) {
												frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
												gsol=glitogri(0,sel);
												frame.fin=false;
												return gsol;
											}
	 		 				 		}
	 		 				 	}
	 		 				 	else {
	 		 				 		// Otherwise the symbol gets its own fresh nonterminal, and the
	 		 				 		// two trailing characters go into a last rule from it.
	 		 				 		String s4=rcon.substring(i,i+1);
		 		 		 			m=libre("A",m+1,gsol.noTerminales());
	 		 			 			String fin4 = ("A"+m);
	 		 			 			Reglas nueva4=new Reglas(in,s4,fin4);//hemos declarado la siguiente regla
	 		 			 			gsol.añadirRegla(nueva4);
	 		 			 			if (tipo==1) {
	 		 			 				frame.fpaso.muestraPaso("    K-REGLA : " + nueva4);
	 		 			 				pausa();
												if (frame.fin) {
													frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
													gsol=glitogri(0,sel);
													frame.fin=false;
													return gsol;
												}
	 		 			 			}
	 		 			 			NoTerminales noterm1=new NoTerminales();//hemos declarado el nuevo NoTerminal
	 		 			 			noterm1.ponerNombre(fin4);
	 		 			 			noterm1.ponerOrden(m-1);
	 		 			 			gsol.añadirNoTerminales(noterm1);
	 		 			 			i++;
	 		 			 			String s5=rcon.substring(i);
	 		 			 			String in5=fin4;
	 		 			 			Reglas nueva5=new Reglas(in5,s5);//hemos declarado la ultima regla
	 		 			 			gsol.añadirRegla(nueva5);
	 		 			 			if(tipo==1){
	 		 			 				frame.fpaso.muestraPaso("    K-REGLA : " + nueva5);
	 		 			 				pausa();
											if (frame.fin) {
												frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
												gsol=glitogri(0,sel);
												frame.fin=false;
												return gsol;
											}
	 		 			 	}}
		}
	 		 if (tipo==1) {
	 		 		frame.fpaso.muestraPaso("  |15: Añadimos los No Terminales");
	 		 		Set noterminal1=gsol.noTerminales();
	 		 		frame.fpaso.muestraPaso("    N = " + formato_conjunto(noterminal1));
	 		 		if (sel==1) {
	 		 			frame.fpaso.lista.setSelectedIndex(lin);
	 		 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 		 			lin++;
	 		 		}
	 		 		pausa();
					if (frame.fin) {
						frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
						gsol=glitogri(0,sel);
						frame.fin=false;
						return gsol;
					}
	 		 		frame.fpaso.muestraPaso("  |16: Añadimos las K-REGLAS");
	 		 		frame.fpaso.muestraPaso("    P = " + this.formato_conjunto_regla(gsol.Reglas,Axioma,gsol.noTerminales(),4));
	 		 		if (sel==1) {
	 		 			frame.fpaso.lista.setSelectedIndex(lin);
	 		 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 		 			lin++;
	 		 		}
	 		 		pausa();
					if (frame.fin) {
						frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
						gsol=glitogri(0,sel);
						frame.fin=false;
						return gsol;
					}
	 		 	}
	 		 c2.remove(reg);//eliminamos la regla de c2
	 		 if (tipo==1) {
	 		 	frame.fpaso.muestraPaso("  |17: Eliminamos la regla de P\u2082> ");
	 		 	if (sel==1) {
	 		 		frame.fpaso.lista.setSelectedIndex(lin);
	 		 		frame.fpaso.lista.ensureIndexIsVisible(lin);
	 		 		lin++;
	 		 	}
	 		 }
	 		if (sel==1) lin=19;
	 }

	 if (tipo==1){
	 frame.fpaso.muestraPaso("  Como P\u2082> esta vacio salimos del bucle");
	 frame.fpaso.muestraPaso("    P\u2082> = " + this.formato_conjunto_regla(c2,Axioma,gsol.noTerminales(),4));
	 pausa();
	 if (frame.fin) {
		frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
		gsol=glitogri(0,sel);
		frame.fin=false;
		return gsol;
	 }
	 }
	 gsol.añadirAxioma(this.Axioma());
	 if (tipo==1){
	 frame.fpaso.muestraPaso("");
	 frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S)");
	 frame.fpaso.muestraPaso(gsol.porPantalla());
	 if (sel==1) {
	 	frame.fpaso.lista.setSelectedIndex(30);
	 }
	 pausa();
	 if (frame.fin) {
		frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
		gsol=glitogri(0,sel);
		frame.fin=false;
		return gsol;
	}
	 }
	return gsol;
	}


    /**
     * Builds the automaton for a right-linear grammar. There is one state "q" + orden per
     * nonterminal and one extra final state. With tipo 1 each step is written to frame.fpaso and
     * waits in pausa(). With sel 1 the matching row of fpaso.lista is also highlighted.
     */
    public AFND gritoafnd(int tipo, int sel) {
        AFND afnd = new AFND(this.frame);
        int lin = 4;
        Iterator nit = this.NoTerminales.iterator();
        for (int i = 0; nit.hasNext() && i <= this.NoTerminales.size(); i++) {
            NoTerminales nt = (NoTerminales) nit.next();
            String est = "q" + nt.orden;
            Estados e = new Estados(est, nt.orden);
            afnd.añadirEstado(e);
        }
        // The extra state is numbered with the count of nonterminals, for example q3 for three
        // nonterminals. It is the target of every rule whose consequent has at most one character,
        // and it is the only final state.
        String est = "q" + this.NoTerminales.size();
        Estados e = new Estados(est, this.NoTerminales.size());
        afnd.añadirEstado(e);
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GRI");
            this.frame.fpaso.muestraPaso(porPantalla());
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                // On user abort the automaton is rebuilt from scratch with tipo 0, which shows
                // nothing and never reads FramePrincipal.fin. The caller therefore still receives
                // a complete automaton. The flag is cleared only after that call returns.
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Creamos el conjunto de Estados, así:");
            Set noterm = noTerminales();
            this.frame.fpaso.muestraPaso("  N = " + formato_conjunto(noterm) + "=> K = " + formato_conjunto(afnd.conjuntoEstados()));
            if (sel == 1) {
                // Rows 4, 10 and 14 are fixed positions in fpaso.lista, so these numbers must move
                // with the text of that list.
                lin = 10;
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        Iterator ait = this.Terminales.iterator();
        while (ait.hasNext()) {
            String alf = (String) ait.next();
            afnd.añadirAlfabeto(alf);
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Creamos el alfabeto, así:");
            this.frame.fpaso.muestraPaso("  T=" + formato_conjunto(this.Terminales) + "=> Σ = " + formato_conjunto(afnd.alfabeto));
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        // The start state is always q0, whatever Axioma holds.
        afnd.añadirInicio("q0");
        String fin = "q" + this.NoTerminales.size();
        afnd.añadirFin(fin);
        Iterator rit = this.Reglas.iterator();
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Creamos el conjunto de Transiciones, asi:");
            this.frame.fpaso.muestraPaso("    (Qi,a,Qj) | (Ni -> aNj) ∈ P");
            this.frame.fpaso.muestraPaso("    (Qi,a,Qm+1) | (Ni -> a) ∈ P");
            this.frame.fpaso.muestraPaso("Transciones generadas:");
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
        }
        // Each rule yields exactly one transition, and every rule must name nonterminals known to
        // buscarnt.
        while (rit.hasNext()) {
            Reglas r = (Reglas) rit.next();
            String ant = r.antecedente();
            NoTerminales nt = buscarnt(ant);
            String con = r.consecuente();
            // A consequent longer than one character is read as one terminal followed by the name
            // of a nonterminal. With B of orden 2, A -> aB gives (qA, a, q2). Anything shorter
            // goes to the final state, and an empty consequent gives a transition labelled "".
            if (con.length() > 1) {
                String in = "q" + nt.orden;
                String cm = con.substring(0, 1);
                NoTerminales nt1 = buscarnt(con.substring(1));
                String fn = "q" + nt1.orden;
                Transiciones t = new Transiciones(in, fn, cm);
                afnd.añadirComputo(t);
                if (tipo == 1) {
                    this.frame.fpaso.muestraPaso("  La regla " + r + " genera la transición " + t);
                    pausa();
                    if (FramePrincipal.fin == true) {
                        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                        afnd = gritoafnd(0, sel);
                        FramePrincipal.fin = false;
                        return afnd;
                    }
                }
                continue;
            }
            String in = "q" + nt.orden;
            Transiciones t = new Transiciones(in, fin, con);
            afnd.añadirComputo(t);
            if (tipo == 1) {
                this.frame.fpaso.muestraPaso("  La regla " + r + " genera la transición " + t);
                pausa();
                if (FramePrincipal.fin == true) {
                    this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    afnd = gritoafnd(0, sel);
                    FramePrincipal.fin = false;
                    return afnd;
                }
            }
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Añadimos q₀ como estado inicial");
            this.frame.fpaso.muestraPaso("  s = " + subind(afnd.inicio));
            if (sel == 1) {
                lin = 14;
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
            this.frame.fpaso.muestraPaso("Añadimos " + subind(fin) + " como estado final");
            this.frame.fpaso.muestraPaso("  F = " + formato_conjunto(afnd.finales));
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("");
            this.frame.fpaso.muestraPaso("Obtenemos M = (K,Σ,Δ,s,F) con:");
            this.frame.fpaso.muestraPaso(afnd.mostrarAFND());
            if (sel == 1) {
                // This selects one row past lin and does not scroll the list to it.
                this.frame.fpaso.lista.setSelectedIndex(lin + 1);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        return afnd;
    }

    /**
     * Turns subscript digits back into plain digits and ε into €, so "q₁₂" becomes "q12". The
     * first character is copied unchanged even if it is a subscript. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public String maxind(String s) {
        String res = "";
        res = res + s.substring(0, 1);
        for (int i = 1; i < s.length(); i++) {
            String aux = s.substring(i, i + 1);
            if (aux.equals("₀")) {
                res = res + "0";
            } else if (aux.equals("₁")) {
                res = res + "1";
            } else if (aux.equals("₂")) {
                res = res + "2";
            } else if (aux.equals("₃")) {
                res = res + "3";
            } else if (aux.equals("₄")) {
                res = res + "4";
            } else if (aux.equals("₅")) {
                res = res + "5";
            } else if (aux.equals("₆")) {
                res = res + "6";
            } else if (aux.equals("₇")) {
                res = res + "7";
            } else if (aux.equals("₈")) {
                res = res + "8";
            } else if (aux.equals("₉")) {
                res = res + "9";
            } else if (aux.equals("ε")) {
                res = res + "€";
            } else {
                res = res + aux;
            }
        }
        return res;
    }

    /**
     * Same as maxind but leaves ε unchanged.
     */
    public String maxind1(String s) {
        String res = "";
        res = res + s.substring(0, 1);
        for (int i = 1; i < s.length(); i++) {
            String aux = s.substring(i, i + 1);
            if (aux.equals("₀")) {
                res = res + "0";
            } else if (aux.equals("₁")) {
                res = res + "1";
            } else if (aux.equals("₂")) {
                res = res + "2";
            } else if (aux.equals("₃")) {
                res = res + "3";
            } else if (aux.equals("₄")) {
                res = res + "4";
            } else if (aux.equals("₅")) {
                res = res + "5";
            } else if (aux.equals("₆")) {
                res = res + "6";
            } else if (aux.equals("₇")) {
                res = res + "7";
            } else if (aux.equals("₈")) {
                res = res + "8";
            } else if (aux.equals("₉")) {
                res = res + "9";
            } else {
                res = res + aux;
            }
        }
        return res;
    }

    /*  Renombra los no terminales de g como A1, A2, A3, ... segun su orden
        y reescribe las reglas y el axioma con los nuevos nombres.
        En el consecuente se prueba primero un no terminal de dos simbolos
        y despues uno de un simbolo; los terminales se copian tal cual.
     */
    public Gramatica modificaGramatica(Gramatica g) {
        Gramatica g1 = new Gramatica(this.frame);
        SortedSet nuevosnt = new TreeSet();
        Iterator it = g.NoTerminales.iterator();
        while (it.hasNext()) {
            NoTerminales n = (NoTerminales) it.next();
            NoTerminales nn = new NoTerminales();
            // Names follow orden plus one, so orden 0 becomes A1 and orden 4 becomes A5. The orden
            // is kept so that old and new names can be matched.
            nn.ponerNombre("A" + (n.getOrden() + 1));
            nn.ponerOrden(n.orden);
            nuevosnt.add(nn);
        }
        SortedSet nuevasr = new TreeSet();
        Iterator itr = g.Reglas.iterator();
        while (itr.hasNext()) {
            Reglas reg = (Reglas) itr.next();
            String ant = reg.antecedente();
            // If the antecedent is not a known nonterminal, o stays -1 and the new antecedent is
            // "".
            int o = -1;
            Iterator eit = g.NoTerminales.iterator();
            while (eit.hasNext()) {
                NoTerminales n2 = (NoTerminales) eit.next();
                if (n2.getNoTerminal().equals(ant))
                    o = n2.getOrden();
            }
            String nant = "";
            Iterator nvit = nuevosnt.iterator();
            while (nvit.hasNext()) {
                NoTerminales n3 = (NoTerminales) nvit.next();
                if (n3.orden == o)
                    nant = n3.getNoTerminal();
            }
            String con = reg.consecuente();
            String ncon = "";
            Set noterm = g.noTerminales();
            int i = 0;
            // The loop stops one character early so that the two-character lookahead stays inside
            // the string. The last character is handled after the loop.
            while (i < con.length() - 1) {
                String s = con.substring(i, i + 1);
                // A two-character nonterminal is tried first, then a one-character one. With S and
                // S' both declared, "aS'" becomes "a" plus the new name of S', not the new name of
                // S followed by a quote; "B2B3" is read as B2 and B3 even when B is no nonterminal.
                if (noterm.contains(s) || noterm.contains(con.substring(i, i + 2))) {
                    String s1 = con.substring(i, i + 2);
                    if (noterm.contains(s1)) {
                        int orn = -1;
                        Iterator eit1 = g.NoTerminales.iterator();
                        while (eit1.hasNext()) {
                            NoTerminales n4 = (NoTerminales) eit1.next();
                            if (n4.getNoTerminal().equals(s1))
                                orn = n4.getOrden();
                        }
                        String ns = "";
                        Iterator nvit1 = nuevosnt.iterator();
                        while (nvit1.hasNext()) {
                            NoTerminales n5 = (NoTerminales) nvit1.next();
                            if (n5.orden == orn)
                                ns = n5.getNoTerminal();
                        }
                        ncon = ncon + ns;
                        // Skipping both characters may consume the last one, leaving i equal to
                        // the length, so the check below is then skipped.
                        i += 2;
                        continue;
                    }
                    int orn = -1;
                    Iterator eit1 = g.NoTerminales.iterator();
                    while (eit1.hasNext()) {
                        NoTerminales n4 = (NoTerminales) eit1.next();
                        if (n4.getNoTerminal().equals(s))
                            orn = n4.getOrden();
                    }
                    String ns = "";
                    Iterator nvit1 = nuevosnt.iterator();
                    while (nvit1.hasNext()) {
                        NoTerminales n5 = (NoTerminales) nvit1.next();
                        if (n5.orden == orn)
                            ns = n5.getNoTerminal();
                    }
                    ncon = ncon + ns;
                    i++;
                    continue;
                }
                // Characters that are not nonterminals, terminals included, are copied unchanged.
                ncon = ncon + s;
                i++;
            }
            // This also covers a one-character consequent, since the loop above never runs for it.
            // An empty consequent ends as "".
            if (i == con.length() - 1) {
                String s = con.substring(i);
                if (noterm.contains(s)) {
                    int orn = -1;
                    Iterator eit1 = g.NoTerminales.iterator();
                    while (eit1.hasNext()) {
                        NoTerminales n4 = (NoTerminales) eit1.next();
                        if (n4.getNoTerminal().equals(s))
                            orn = n4.getOrden();
                    }
                    String ns = "";
                    Iterator nvit1 = nuevosnt.iterator();
                    while (nvit1.hasNext()) {
                        NoTerminales n5 = (NoTerminales) nvit1.next();
                        if (n5.orden == orn)
                            ns = n5.getNoTerminal();
                    }
                    ncon = ncon + ns;
                } else {
                    ncon = ncon + s;
                }
            }
            Reglas novar = new Reglas(nant, ncon);
            // Rules that become equal after renaming are kept once by the sorted set.
            nuevasr.add(novar);
        }
        g1.NoTerminales = nuevosnt;
        g1.Terminales = g.terminales();
        g1.Reglas = nuevasr;
        Iterator axit = g.NoTerminales.iterator();
        int oa = -1;
        while (axit.hasNext()) {
            NoTerminales axn = (NoTerminales) axit.next();
            // If Axioma is not among the nonterminals, oa stays -1 and the new axiom is "".
            if (axn.getNoTerminal().equals(g.Axioma))
                oa = axn.getOrden();
        }
        Iterator naxit = nuevosnt.iterator();
        String axi = "";
        while (naxit.hasNext()) {
            NoTerminales naxn = (NoTerminales) naxit.next();
            if (naxn.getOrden() == oa) {
                axi = naxn.getNoTerminal();
            }
        }
        g1.añadirAxioma(axi);
        return g1;
    }

   
 
   
/**
* Metodo que realiza el algoritmo noRDI
* @return Devuelve la gramatica pedida con el algoritmo aplicado
*/
  
  public Gramatica noRDI(int tipo, int sel)
  { int lin=4;
    // tipo 1 prints every step and pauses between steps, while any other value runs without
    // output. sel 1 also highlights the current row of the step list, starting at row 4, and sel
    // -1 appends the equivalences to frame.mensajitos instead of showing them.
    String mensajes="";
  
    //Inicilizar variables
    Gramatica gsol=new Gramatica (frame),gaux = modificaGramatica(this);
    SortedSet ginint=NoTerminales,gauxntr=gaux.NoTerminales;
    //Sacar las equivalencias de los no terminales para poder volver a componer la solucion
    for (Iterator init=ginint.iterator();init.hasNext();)
    { NoTerminales notermin=(NoTerminales)init.next();
      for (Iterator gauxntrit=gauxntr.iterator();gauxntrit.hasNext();)
      { NoTerminales gauxntit= (NoTerminales) gauxntrit.next();
        // A nonterminal of this grammar and one of the adapted grammar are paired when their orden
        // matches, and each pair becomes a line "old=>new".
        if (notermin.orden==gauxntit.orden)
        mensajes=mensajes+notermin.toString()+"=>"+gauxntit.toString()+"\n";
      }
    }   
  
    //Muestra la gramatica inicial normalizada y adaptada antes de aplicar el algoritmo noRDI.
    if (tipo==1)
     { frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL,con N = {A₁,A₂,...,An} y S = A₁");
       Set fnt=gaux.noTerminales();    
       SortedSet sfnt=ordena(fnt);
      
       String sc=formato_conjunto(sfnt);
       frame.fpaso.muestraPaso("N = "+sc);
       frame.fpaso.muestraPaso("T = "+formato_conjunto(Terminales));
     
       String rord1=formato_conjunto_regla(gaux.Reglas,gaux.Axioma,fnt,0);
       frame.fpaso.muestraPaso("P = " + rord1); 
       frame.fpaso.muestraPaso("S = A₁\n");
       if (sel==1)
        {frame.fpaso.lista.setSelectedIndex(lin);
         frame.fpaso.lista.ensureIndexIsVisible(lin);
         lin++;  
        }
       
       pausa();
       if (frame.fin)
         {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
          // On cancel the whole algorithm is rerun with tipo 0, which never pauses or reads
          // frame.fin, so the returned grammar is still complete. The flag is cleared only after
          // that rerun.
          gsol=noRDI(0,sel);
          frame.fin=false;
          return gsol;
         }
              
      }
     
     //Pass1
     SortedSet reglasP0= new TreeSet();    
     //Descartamos las reglas de la forma A->A
     for (Iterator itp=gaux.Reglas.iterator();itp.hasNext();)
      {
        Reglas r=(Reglas) itp.next();
        String consecuente=r.consecuente();
        // A rule is dropped only when its consequent equals its antecedent (A1 -> A1); every
        // other consequent is kept.
        if (consecuente.length()==r.antecedente.length())
         {
          if (!(r.antecedente.equals(consecuente)))
            reglasP0.add(r);
         }
        else
            reglasP0.add(r);       
      }   
    if (tipo==1)
       {
        frame.fpaso.muestraPaso("Construimos los siguientes conjuntos:");
        frame.fpaso.muestraPaso("  P0 = "+formato_conjunto_regla(reglasP0,gaux.Axioma,gaux.noTerminales(),1));
       
              if (sel==1)
               {lin=8;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;  
               }
               pausa();
              if (frame.fin)
                 {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                  gsol=noRDI(0,sel);
                     frame.fin=false;
                     return gsol;
                 } 
       }
     
      //Sacamos todas las reglas que tienen el mismo no terminal en el antecedente y consecuente y separamos en dos conjuntos
      //Las reglas con el mismo no terminal a la izquierda y a la derecha y las reglas que no tienen el mismo no terminal 
      //a la izquierda y a la derecha.
      Map rdi=new TreeMap();    
      Map nrdi=new TreeMap();
     for (Iterator itn=gaux.NoTerminales.iterator();itn.hasNext();)
      {
         NoTerminales nt=(NoTerminales) itn.next();
         String ntr=nt.getNoTerminal();
         SortedSet aux=new TreeSet();
         SortedSet auxn=new TreeSet();
         for (Iterator p0it=reglasP0.iterator();p0it.hasNext();)
           {
             Reglas reg=(Reglas) p0it.next();
             if (reg.antecedente.equals(ntr))
                {String rcon=reg.consecuente();
                 // When the first symbol is not a terminal the longest nonterminal name is taken.
                 // For example, "A2b" yields "A2" and "A10b" yields "A10", so the rule
                 // A10 -> A10b goes to RDI(A10).
                 String scon=rcon.substring(0,1);
                 if (gaux.Terminales.contains(scon) ==false)
                  scon=gaux.primerSimbolo(rcon);
                 if (scon.equals(ntr)) 
                  aux.add(reg);
                 else
                  auxn.add(reg);
                }
           }       
         rdi.put(ntr,aux);
         nrdi.put(ntr,auxn);       
      }
     
      if(tipo==1)
      {frame.fpaso.muestraPaso("");
       Set nt3=gaux.noTerminales();
       for (Iterator itnt3=nt3.iterator();itnt3.hasNext();)
         {String noter3=(String) itnt3.next();
          frame.fpaso.muestraPaso("  RDI("+subind(noter3)+") = "+formato_conjunto_regla((Set) rdi.get(noter3),gaux.Axioma,nt3,1));
         }      
       if (sel==1)
         {frame.fpaso.lista.setSelectedIndex(lin);
          frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
         }    
       pausa();
       if (frame.fin)
         {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
          gsol=noRDI(0,sel);
          frame.fin=false;
          return gsol;
         }

          
        frame.fpaso.muestraPaso("");
          for (Iterator it1nt3=nt3.iterator();it1nt3.hasNext();)
          {String noterm3 = (String) it1nt3.next();
          frame.fpaso.muestraPaso("  NRDI("+subind(noterm3)+") = "+formato_conjunto_regla((Set) nrdi.get(noterm3),gaux.Axioma,nt3,1));
           }
          if (sel==1)
              {frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
              }
           pausa();    
           if (frame.fin)
              {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=noRDI(0,sel);
               frame.fin=false;
               return gsol;
             }
      }   
      
      //Añadimos el mismo conjunto de No Terminales que la gramatica auxiliar
     for (Iterator gauxit=gaux.NoTerminales.iterator();gauxit.hasNext();)
      {
         NoTerminales gauxnt=(NoTerminales) gauxit.next();
         gsol.añadirNoTerminales(gauxnt);
      }
   
    //Creamos los nuevos no terminales
    Set noterm=gaux.noTerminales();
    SortedSet nuevosnoterm=new TreeSet(),bi=new TreeSet();
    for (Iterator notermit=noterm.iterator();notermit.hasNext();)
     {String snt=(String) notermit.next();
      Set sntc=(Set) rdi.get(snt);
      if (sntc.isEmpty()==false)
        {
          // The digits of the name are kept, so A3 gets B3 and A10 gets B10.
          String nvnt="B"+snt.substring(1);
          bi.add(nvnt);
          NoTerminales nnterm= new NoTerminales();
          nnterm.ponerNombre(nvnt);
          //Colocamos el orden correspondiente en el nuevo conjunto de No Terminales de la gramatica
          Set solnoterm=gsol.noTerminales();      
          // The order is the number of nonterminals already in gsol, so new ones follow the
          // adapted ones in the order they are created.
          nnterm.ponerOrden(solnoterm.size());
          nuevosnoterm.add(nnterm);
          gsol.añadirNoTerminales(nnterm);
        }
     }  
         

    if (tipo==1)
       { 
        frame.fpaso.muestraPaso("");
        frame.fpaso.muestraPaso("  Nnuevos = "+formato_conjunto(bi)+"\n");
        if (sel==1)
        {frame.fpaso.lista.setSelectedIndex(lin);  
          frame.fpaso.lista.ensureIndexIsVisible(lin);          
          lin++;          
        }
        pausa();
        if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
         return gsol;
        }
      }
   
      
 //Construirmos P1 y P2  
   Map p1=new TreeMap(),p2=new TreeMap(),pn=new TreeMap();
   SortedSet mapv=new TreeSet();
   for (Iterator notermit1=noterm.iterator();notermit1.hasNext();)
   {String not1=(String) notermit1.next();
    //Sacar el conjunto del mapa que contiene las reglas RDI del no terminal i-esimo
    mapv=(SortedSet) rdi.get(not1);
    if (!mapv.isEmpty())
     {//Sacar el conjunto del mapa que contiene las reglas NRDI del no terminal i-esimo
      SortedSet nmapv=(SortedSet) nrdi.get(not1);//En los casos que no haya ninguna NRDI el conjunto estara vacio
      SortedSet nmapv1=new TreeSet(),nmapv2=new TreeSet();
      //Iterador para recorrer el conjunto con las reglas NRDI y formar el conjunto nescesario para P1
      boolean fallo=true;
      for (Iterator pit=nmapv.iterator();pit.hasNext();)
        {Reglas pr=(Reglas) pit.next(); 
         String prant=pr.antecedente(),prcon=pr.consecuente();
         prcon=prcon+"B"+prant.substring(1);
            Reglas nregla=new Reglas(prant,prcon);//Creamos una regla con el nuevo no terminal      
            nmapv1.add(nregla); 
            fallo=false;
         nmapv1.add(pr);
        }
         
      // Without such a rule P1 cannot be formed, so the error is shown and AutomataException is
      // thrown, ending the run.
      if (fallo)
         {
           error("No se puede formar el conjunto P1("+subind(not1)+")");
           throw new AutomataException("Error no se puede formar el conjunto P1("+subind(not1)+")");
         }
      //Iterador para recorrer el conjunto con las reglas RDI y formar el conjunto nescesario para P2
      for (Iterator rdit=mapv.iterator();rdit.hasNext();)
        {Reglas rdireg=(Reglas) rdit.next();
         String rdant=rdireg.antecedente(),rdcon=rdireg.consecuente();
         String nrdant="B"+rdant.substring(1);
         // Dropping the leading nonterminal, the antecedent itself, leaves the rest of the rule.
         // For example, A2 -> A2b gives B2 -> bB2 and B2 -> b.
         String nrdcon=rdcon.substring(rdant.length())+nrdant;
         Reglas pr2=new Reglas(nrdant,nrdcon);
         Reglas pr21=new Reglas(nrdant,rdcon.substring(rdant.length()));
         nmapv2.add(pr2);
         nmapv2.add(pr21);
        }
      p1.put(not1,nmapv1);
      p2.put(not1,nmapv2);
    }
    else
     {SortedSet nmapv=(SortedSet) nrdi.get(not1);
      p1.put(not1,nmapv);
      p2.put(not1,mapv);
     }
    SortedSet cs1=(SortedSet) p1.get(not1),cs2=(SortedSet) p2.get(not1),csn=new TreeSet();
    Iterator cs1it= cs1.iterator();
    while(cs1it.hasNext())
     csn.add(cs1it.next());
    Iterator cs2it= cs2.iterator();
    while(cs2it.hasNext())
     csn.add(cs2it.next());
    
    // Pnuevas is the union of P1 and P2 for this nonterminal; because they are sorted sets, equal
    // rules appear once.
    pn.put(not1,csn);
   }
   
 
   
   if (tipo==1)
    { Set msnt=gaux.noTerminales();
      for (Iterator itmsnt=msnt.iterator();itmsnt.hasNext();)
        {String msnoterm = (String) itmsnt.next();
         frame.fpaso.muestraPaso("  P1("+subind(msnoterm)+") = "+formato_conjunto_regla((Set) p1.get(msnoterm),gaux.Axioma,gsol.noTerminales(),1));
        if (sel==1)
          {lin=13;
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;  
          }
       pausa();
       if (frame.fin)
         {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
          gsol=noRDI(0,sel);
          frame.fin=false;
          return gsol;
         }
       frame.fpaso.muestraPaso("  P2("+subind(msnoterm)+") = "+formato_conjunto_regla((Set) p2.get(msnoterm),gaux.Axioma,gsol.noTerminales(),1));
        if (sel==1)
          {lin=16;
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;  
          }
       pausa();
       if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
         return gsol;
        }       
     
         frame.fpaso.muestraPaso("  Pnuevas("+subind(msnoterm)+") = "+formato_conjunto_regla((Set) pn.get(msnoterm),gaux.Axioma,gsol.noTerminales(),5));
        if (sel==1)
          {lin=19;
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;  
          }
       pausa();
        if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
         return gsol;
        }
         frame.fpaso.muestraPaso("");
    
   }
     }
   
   //Sacar el formato para las nuevas reglas de la gramatica;
   Set noterm1=gaux.noTerminales();
   SortedSet pfinal=new TreeSet ();
   for (Iterator noterm1it=noterm1.iterator();noterm1it.hasNext();)
   {String snt=(String) noterm1it.next();
    SortedSet spn=(SortedSet) pn.get(snt);
    for (Iterator spnit=spn.iterator();spnit.hasNext();)
     {Reglas spnr=(Reglas) spnit.next();
      pfinal.add(spnr);  
     }
   }
   //Añadir las reglas a la nueva gramatica
   gsol.Terminales=gaux.Terminales;
   gsol.Reglas=pfinal;  
   gsol.Axioma=gaux.Axioma;
   if(tipo==1)
    {frame.fpaso.muestraPaso("");
     frame.fpaso.muestraPaso("Obtenemos G' = (N',T,P',S) con:");  
     frame.fpaso.muestraPaso("N' = "+formato_conjunto(gsol.noTerminales()));
     frame.fpaso.muestraPaso("T = "+formato_conjunto(gsol.terminales()));
     frame.fpaso.muestraPaso("P' = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),3));
     frame.fpaso.muestraPaso("S = "+subind(gsol.Axioma()));  
     if (sel==1)
      {frame.fpaso.lista.setSelectedIndex(21);
      }    
     pausa();
   if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
        return gsol;
        }
    }  
 // With sel -1 the equivalences accumulate in frame.mensajitos; with any other value they are
 // shown at once.
 if (sel==-1)
    frame.mensajitos=frame.mensajitos+"Equivalencia entre No Terminales tras noRDI\n"+mensajes; 
 else
    {String sms="Equivalencia entre No Terminales\n"+mensajes;
     frame.ponerMensaje(sms);
    }
   return gsol;
  }


        /**
         * Aplica el algoritmo noRI a la gramática.
         * @param tipo 0 sin paso a paso, 1 con paso a paso
         * @param sel 1 con selección de la línea del algoritmo, -1 acumula los mensajes en el frame
         * @return la gramática obtenida
         */
       
	public Gramatica noRI(int tipo, int sel){

                // lin is the index of the highlighted algorithm line. Each step block sets it to a
                // fixed start (4, 6, 9, 15) and counts up from there.
                int lin = 4;        
                String mensajes = "";
				Gramatica gsol = new Gramatica(this.frame),gaux;
				// noRI itself never adds to or removes from gaux's sets. Every set it changes is
				// created in the partition step.
				gaux = modificaGramatica(this);
                SortedSet ginin = this.NoTerminales;
                SortedSet gauxint = gaux.NoTerminales;
                Iterator init = ginin.iterator();
                // Pairs each original nonterminal with the gaux nonterminal that has the same
                // orden, building the equivalence text reported at the end. Every pair is
                // compared, so the cost is |N| times |N'|.
                while (init.hasNext()) {
                    NoTerminales notermin = (NoTerminales) init.next();
                    Iterator gauxintit = gauxint.iterator();
                    while (gauxintit.hasNext()) {
                        NoTerminales gauxntit = (NoTerminales) gauxintit.next();
                        if (notermin.orden == gauxntit.orden)
                            mensajes = mensajes + notermin.toString() + "=>" + gauxntit.toString() + "\n";
                    }
                }
				if (tipo == 1) {
				this.frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL," +
					"con N = {A₁,A₂,...,An} y S=A₁");
				Set fnt = gaux.noTerminales();
				SortedSet sfnt = ordena(fnt);
				String sc = formato_conjunto(sfnt);
				this.frame.fpaso.muestraPaso("N = " + sc);
				this.frame.fpaso.muestraPaso("T = " + formato_conjunto(this.Terminales));
				String rord1 = formato_conjunto_regla(gaux.Reglas,gaux.Axioma,fnt,0);
				this.frame.fpaso.muestraPaso("P = " + rord1);
				this.frame.fpaso.muestraPaso("S = A₁"+"\n");
                if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
                }
					// FramePrincipal.fin is static and only cleared here. On cancel, the whole
					// algorithm is rerun with tipo 0, which reaches none of these checks. The flag
					// is cleared only after that rerun returns.
					pausa();
                 if (FramePrincipal.fin) { 
                  this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = noRI(0,sel);
                 FramePrincipal.fin = false;
                 return gsol;
                 }
				
			}

			//convertimos P en dos conjuntos, P>i y P≤i, con mismo i=A
			Map Pmayor = new TreeMap();
			Map Pmenor = new TreeMap();
			Set noterm = gaux.noTerminales();
			int n = noterm.size();
			Iterator it = noterm.iterator();
			while (it.hasNext()){
                            String nt = (String)it.next();
                            SortedSet smay = new TreeSet();
                            SortedSet smen = new TreeSet();
                            Iterator itr = gaux.Reglas.iterator();
                            while(itr.hasNext()){
                                Reglas r = (Reglas)itr.next();
                                String ant = r.antecedente();
                                if (ant.equals(nt)){
                                    String con = r.consecuente();
                                    // A terminal is tested as one character and a nonterminal as
                                    // two or more (A10), so the consequent's length decides how
                                    // it is read. An empty consequent matches no branch, and its
                                    // rule lands in neither set. Any other shape is reported through error and
                                    // aborts with AutomataException.
                                    if (con.length() == 1) {
                                        if (gaux.Terminales.contains(con)) {
                                            smen.add(r);
                                        } else {
                                        this.error("Error de formato, Regla: "+r);
                                        throw new AutomataException("ERROR en la estructura");
                                        }
                                    }else if (con.length() == 2) {
                                            if (gaux.Terminales.contains(con.substring(0,1))) {
                                                if (gaux.Terminales.contains(con.substring(1))) {
                                                 smen.add(r);
                                                }
                                                else {
                                                this.error("Error de formato, Regla: "+r);
                                                throw new AutomataException("ERROR en la estructura");
                                                }
                                            }else if (noterm.contains(con)) {
                                                   // Only the text after the first character is
                                                   // compared, as strings. For a rule A3 -> A1, com > 0
                                                   // and the rule goes to P>. Equal suffixes (Ai -> Ai
                                                   // α) go to P≤ and are left for noRDI.
                                                   String nant = ant.substring(1);
                                                   String ncon = con.substring(1);
                                                   int com = nant.compareTo(ncon);
                                                   if (com > 0)
                                                    smay.add(r);
                                                   else
                                                    smen.add(r);
                                            }
                                            else {
                                                   this.error("Error de formato, Regla: "+r);
                                                   throw new AutomataException("ERROR en la estructura");
                                                  }
                                  
                                        }else if (con.length() > 2) {
                                        if (gaux.Terminales.contains(con.substring(0,1)))
                                            smen.add(r);
                                        else {
                                            String snt = gaux.primerSimbolo(con);
                                            if (noterm.contains(snt)) {
                                              String nant = ant.substring(1);
                                                   String ncon = snt.substring(1);
                                                   int com = nant.compareTo(ncon);
                                                   if (com > 0)
                                                    smay.add(r);
                                                   else
                                                    smen.add(r);
                                                   }
                                            else {
                                              this.error("Error de formato, Regla: "+r);
                                              throw new AutomataException("ERROR en la estructura");
                                            }
                                        }
                                    }
                                }

                            }
                            // A set is stored for every name, even when it is empty, so later get
                            // calls with a name from noterm never return null.
                            Pmayor.put(nt, smay);
                            Pmenor.put(nt, smen);
			}
			if (tipo == 1) {
                        this.frame.fpaso.muestraPaso("2: Para i desde 1 hasta n hacer: ");
			Iterator iter = noterm.iterator();
			while (iter.hasNext()){
                            String sn = (String)iter.next();
                            SortedSet ssM = (SortedSet)Pmayor.get(sn);
                            SortedSet ssm = (SortedSet)Pmenor.get(sn);
                            this.frame.fpaso.muestraPaso("  |3: Creamos P"+subind(sn)+">");
                            this.frame.fpaso.muestraPaso("    P"+subind(sn)+">  = "+formato_conjunto_regla(ssM,gaux.Axioma,noterm,1));
                            if (sel == 1) {
                             // Reset to 6 for each nonterminal, so steps 3 and 4 highlight the
                             // same two lines for every i.
                             lin = 6;
                             this.frame.fpaso.lista.setSelectedIndex(lin);
                             this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                             lin++;
                            }
                            pausa();
                            if (FramePrincipal.fin) {
                              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                              gsol = noRI(0,sel);
                              FramePrincipal.fin = false;
                              return gsol;
                            }

                            this.frame.fpaso.muestraPaso("  |4: Creamos P"+subind(sn)+"≤");
                            this.frame.fpaso.muestraPaso("    P"+subind(sn)+"≤  = "+formato_conjunto_regla(ssm,gaux.Axioma,noterm,1)+"\n");

                            if (sel == 1) {
                              this.frame.fpaso.lista.setSelectedIndex(lin);
                              this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                              lin++;
                            }
                            pausa();
                            if (FramePrincipal.fin) {
                             this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                             gsol = noRI(0,sel);
                             FramePrincipal.fin = false;
                             return gsol;
                            }

                         }
                       
			}
			if (tipo == 1) {
                this.frame.fpaso.muestraPaso("5: Para i desde 2 hasta n hacer: ");
			}
			Set nos = new TreeSet();
			it = noterm.iterator();
			// The smallest name is taken here and skipped, because step 5 starts at i = 2. With no
			// nonterminals at all, next() throws NoSuchElementException.
			String nos1 = (String)it.next();
			while(it.hasNext()) {
				String aux = (String)it.next();
                                // saux is the very set stored in Pmayor, so removing and adding
                                // below change Pmayor directly. The put further down stores the
                                // same objects again.
                                SortedSet saux = (SortedSet)Pmayor.get(aux);
				if (tipo == 1) {
				   this.frame.fpaso.muestraPaso("  |6: Mientras Pi>  ≠ Ø hacer:");
                                   this.frame.fpaso.muestraPaso("    P"+subind(aux)+">  = "+formato_conjunto_regla(saux,gaux.Axioma,noterm,1));
				   if (sel == 1) {
                     // Reset to 9 for each i; each pass of the inner loop starts again at 10 for
                     // steps 7 to 11.
                     lin = 9;
                     this.frame.fpaso.lista.setSelectedIndex(lin);
                     this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                     lin++;
				   }
				   pausa();
                   if (FramePrincipal.fin) {
                    this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    gsol = noRI(0,sel);
                    FramePrincipal.fin = false;
                    return gsol;
                   }
				}

				while (!saux.isEmpty()){
                Iterator sauxit = saux.iterator();
                Reglas sauxr = (Reglas)sauxit.next();

					if (tipo == 1) {
					this.frame.fpaso.muestraPaso("    ||7: Elegir (Ai -> Aj\u03B1) ∈ Pi>");
					this.frame.fpaso.muestraPaso("      Sea "+sauxr);
					if (sel == 1) {
                      lin = 10;
                      this.frame.fpaso.lista.setSelectedIndex(lin);
                      this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                      lin++;
					}
					pausa();
                    if (FramePrincipal.fin) {
                     this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                     gsol = noRI(0,sel);
                     FramePrincipal.fin = false;
                     return gsol;
                    }
					}
				SortedSet SNR = new TreeSet(); //reemplazos de la regla elegida
                                SortedSet SNRM = new TreeSet(); //reemplazos que siguen en Pi>
                                String sauxcon = sauxr.consecuente();
                                // Every rule in Pi> starts with a nonterminal, so this splits the
                                // consequent into Aj and the rest α.
                                String partcon = gaux.primerSimbolo(sauxcon);
                                String restcon = sauxcon.substring(partcon.length());
                                // Names are visited in sorted order, and every rule in saux starts
                                // with a nonterminal whose suffix sorts below aux's. When the
                                // names share their first character, that Pj≤ was already finished
                                // in an earlier pass of this loop. The lookup never returns null,
                                // because the partition stored a set for every name. Its rules
                                // Aj -> Ajγ are not substituted: Aj -> β is taken with and without
                                // the Bj that step 14 (Alg. 9.15) makes for them, Bj -> γ | γBj.
                                SortedSet sauxmenor = (SortedSet)Pmenor.get(partcon);
                                String bj = "";
                                for (Iterator rdit = sauxmenor.iterator(); rdit.hasNext();) {
                                    String rdcon = ((Reglas) rdit.next()).consecuente();
                                    if (gaux.primerSimbolo(rdcon).equals(partcon) && rdcon.length() > partcon.length()) bj = "B" + partcon.substring(1);
                                }

                                Iterator sauxmit = sauxmenor.iterator();
                                while (sauxmit.hasNext()){
                                    Reglas sauxmr = (Reglas)sauxmit.next();

                                    if (sauxmr.antecedente.equals(partcon) && !gaux.primerSimbolo(sauxmr.consecuente()).equals(partcon)){
                                        Reglas nuevar = new Reglas(sauxr.antecedente,sauxmr.consecuente(),restcon);
                                        SNR.add(nuevar);
                                        if (!bj.equals("")) SNR.add(new Reglas(sauxr.antecedente,sauxmr.consecuente(),bj+restcon));
                                    }
                                }

                                if (tipo == 1) {
                                  this.frame.fpaso.muestraPaso("    ||8: Creamos NR"+sauxr);
                                  this.frame.fpaso.muestraPaso("      NR"+sauxr+" = "+formato_conjunto_regla(SNR,gaux.Axioma,noterm,2));
                                  if (sel == 1) {
                                   this.frame.fpaso.lista.setSelectedIndex(lin);
                                   this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                                   lin++;
                                  }
                                  pausa();
                                  if (FramePrincipal.fin) {
                                   this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                   gsol = noRI(0,sel);
                                   FramePrincipal.fin = false;
                                   return gsol;
                                  }
                                }
                                Iterator itsnr = SNR.iterator();
                                while (itsnr.hasNext()){
                                    Reglas snreg = (Reglas)itsnr.next();
                                    String snrant = snreg.antecedente().substring(1);
                                    // The suffix of the consequent's first nonterminal is compared
                                    // with the antecedent's (a rule starting with a terminal stays
                                    // out). Rules that pass go back into Pi>.
                                    String snrcon = noterm.contains(gaux.primerSimbolo(snreg.consecuente())) ? gaux.primerSimbolo(snreg.consecuente()).substring(1) : snrant;
                                    int comp = snrant.compareTo(snrcon);
                                    if (comp > 0) SNRM.add(snreg);
                                }

				if (tipo == 1) {
                                this.frame.fpaso.muestraPaso("    ||9: Creamos NR>  "+sauxr);
				this.frame.fpaso.muestraPaso("      NR>  "+sauxr+" = "+formato_conjunto_regla(SNRM,gaux.Axioma,noterm,2));
				if (sel == 1) {
                 this.frame.fpaso.lista.setSelectedIndex(lin);
                 this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                 lin++;
				}
				pausa();
                if (FramePrincipal.fin) {
                 this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = noRI(0,sel);
                 FramePrincipal.fin = false;
                 return gsol;
                }
				}
			// The chosen rule is removed before SNRM is added. In the opposite order, a
			// replacement that compares equal to the chosen rule would be dropped as well. The
			// loop ends once saux holds no rule: every replacement starts with a terminal or with
			// an Ak of a higher index than the Aj it replaces.
			saux.remove(sauxr);
			saux.addAll(SNRM);
		if (tipo == 1) {
		  this.frame.fpaso.muestraPaso("    ||10: Actualizamos P"+subind(aux)+">  ");
		  this.frame.fpaso.muestraPaso("      P"+subind(aux)+">  = "+formato_conjunto_regla(saux,gaux.Axioma,noterm,2));
		  if (sel == 1) {
           this.frame.fpaso.lista.setSelectedIndex(lin);
			    this.frame.fpaso.lista.ensureIndexIsVisible(lin);
			    lin++;
		  }
          pausa();

            if (FramePrincipal.fin) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = noRI(0,sel);
                FramePrincipal.fin = false;
                return gsol;
            }
		}

		// The replacements that did not return to Pi> move into Pi≤. menores is the live set held
		// in Pmenor.
		SortedSet resta = new TreeSet();
		Iterator itnr = SNR.iterator();
		while (itnr.hasNext()){
                  Reglas nrr = (Reglas)itnr.next();
                  if (!SNRM.contains(nrr)) resta.add(nrr);
	    }
	    SortedSet menores = (SortedSet)Pmenor.get(aux);
	    menores.addAll(resta);

		if (tipo == 1) {
		 this.frame.fpaso.muestraPaso("    ||11: Actualizamos P"+subind(aux)+"≤");
		 this.frame.fpaso.muestraPaso("      P"+subind(aux)+"≤  = "+formato_conjunto_regla(menores,gaux.Axioma,noterm,2)+"\n");
	     if (sel == 1) {
           this.frame.fpaso.lista.setSelectedIndex(lin);
           this.frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;
	     }
         pausa();
                if (FramePrincipal.fin) {
                 this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = noRI(0,sel);
                 FramePrincipal.fin = false;
                 return gsol;
                }
		}
	      Pmayor.put(aux, saux);
	      Pmenor.put(aux, menores);
		 }
		}
		//Creamos P'
		SortedSet p = new TreeSet();
		Iterator iternoter = noterm.iterator();

		// P' is the union of the ≤ sets alone. Every P> set is empty here: the loop above drained
		// all but the first. When the names share their first character, the smallest name can
		// have no rule with com > 0.
		while(iternoter.hasNext()){
                String pnt = (String)iternoter.next();
                p.addAll((SortedSet)Pmenor.get(pnt));
                }
		if (tipo == 1) {
		  this.frame.fpaso.muestraPaso("12: Creamos P'");
		  this.frame.fpaso.muestraPaso("  P'"+" = "+formato_conjunto_regla(p,gaux.Axioma,gaux.noTerminales(),1)+"\n");
		  if (sel == 1) {
                    lin = 15;
                    this.frame.fpaso.lista.setSelectedIndex(lin);
                    this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                  }
                  pausa();

                  if (FramePrincipal.fin) {
                   this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                   gsol=noRI(0,sel);
                   FramePrincipal.fin = false;
                   return gsol;
                  }
		}
		// g1 shares gaux's NoTerminales and Terminales sets by reference; only the rule set is
		// new.
		Gramatica g1 = new Gramatica(this.frame);
		g1.NoTerminales = gaux.NoTerminales;
		g1.Terminales = gaux.Terminales;
		g1.Reglas = p;
		g1.Axioma = gaux.Axioma;
		if (tipo == 1) {
		this.frame.fpaso.muestraPaso("13: G₁ = (N,T,P',S)");
		this.frame.fpaso.muestraPaso("  N = "+formato_conjunto(g1.noTerminales()));
		this.frame.fpaso.muestraPaso("  T = "+formato_conjunto(g1.terminales()));
		this.frame.fpaso.muestraPaso("  P' = "+formato_conjunto_regla(g1.Reglas,g1.Axioma,g1.noTerminales(),1));
		this.frame.fpaso.muestraPaso("  S = "+subind(g1.Axioma)+"\n");
		if (sel == 1) {
                  this.frame.fpaso.lista.setSelectedIndex(lin);
                  this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                  lin++;
		}
                pausa();

                if (FramePrincipal.fin) {
                  this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                  gsol = noRI(0,sel);
                  FramePrincipal.fin = false;
                  return gsol;
                }
		}
		// Rules Ai -> Ai α were kept in Pi≤ by the partition, so G₁ may still hold direct left
		// recursion, and this call runs on it.
		gsol  = g1.noRDI(0,-1);
		if (tipo == 1) {
		this.frame.fpaso.muestraPaso("14: Aplicamos el Algoritmo 9.15 a G₁\n"+" y obtenemos G' = (N',T,P'',S) con:");
		this.frame.fpaso.muestraPaso("  N' = "+formato_conjunto(gsol.noTerminales()));
		this.frame.fpaso.muestraPaso("  T = "+formato_conjunto(gsol.Terminales));
		this.frame.fpaso.muestraPaso("  P'' = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),4));
		this.frame.fpaso.muestraPaso("  S = "+subind(gsol.Axioma));
		if (sel == 1) {
                  this.frame.fpaso.lista.setSelectedIndex(lin);
                  this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                  lin++;
                }
                pausa();

                if (FramePrincipal.fin) {
                 this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = noRI(0,sel);
                 FramePrincipal.fin = false;
                 return gsol;
                }
		}
             // With sel = -1, the equivalence text is appended to frame.mensajitos instead of
             // shown. A cancelled run returns earlier, so only its tipo 0 rerun reports it.
             if (sel == -1) {
                 this.frame.mensajitos = this.frame.mensajitos + "Equivalencia entre No Terminales tras noRI\n"+mensajes;
            }    
            else {    
                 String sms = "Equivalencia entre No Terminales\n"+mensajes;    
				       this.frame.ponerMensaje(sms);
            }      
				return gsol;

	}

    //---------------------------------------------------------------------------
	/**
	 * Crea un conjunto ordenado con los no terminales de la gramática.
	 * @return los no terminales ordenados
	 */
	public SortedSet noTerminales(){
		// Returns a new set holding only the names, without orden. It is sorted by String order,
		// which fixes the order in which noRI processes the nonterminals.
		SortedSet res = new TreeSet();
		Iterator it = NoTerminales.iterator();
		//rellenamos res, eliminando los ordenes
		while(it.hasNext()){
                    NoTerminales n = (NoTerminales)it.next();
                    res.add(n.nt);
		}
		//devolvemos el conjunto ordenado con los nt
		return  res;
	}


    // ALGORITMOS
    // Algoritmo que elimina las producciones ε de una GCL
    // Entradas: tipo es 1 cuando se muestran los pasos en la interfaz y 0
    //             en caso contrario.
    //             sel es 1 cuando se resalta en la lista la línea
    //             del algoritmo que se ejecuta.
    // DEVUELVE: G' equivalente a la G sin producciones epsilon
    public Gramatica noepsilonGCL(int tipo, int sel) {
        int lin = 4;
        Gramatica gsol = new Gramatica(frame);
        if (tipo == 1) {
            frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una G\u03b5CL");
            frame.fpaso.muestraPaso(porPantalla());
            if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                // Stopping reruns the whole algorithm with tipo 0, which never pauses or reads
                // frame.fin, so the caller still gets the finished grammar. fin is cleared only
                // afterwards so the next run does not start already stopped.
                gsol = noepsilonGCL(0, sel);
                frame.fin=false;
                return gsol;
            }
        }
        Set viejo = new TreeSet();
        Set nuevo = new TreeSet();
        Iterator it1 = Reglas.iterator();
        while (it1.hasNext()) {
            Reglas r = (Reglas) it1.next();
            String con = r.consecuente();
            String ant = r.antecedente();
            if (con.equals("\u03b5") || con.equals("\u20ac")) { nuevo.add(ant); }
        }
        if (tipo == 1) {
            frame.fpaso.muestraPaso("2: VIEJO = "+formato_conjunto(viejo));
            if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                gsol = noepsilonGCL(0, sel);
                frame.fin=false;
                return gsol;
            }
            frame.fpaso.muestraPaso("3: NUEVO = "+formato_conjunto(nuevo));
            if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                gsol = noepsilonGCL(0, sel);
                frame.fin=false;
                return gsol;
            }
        }
        // NUEVO only ever grows and VIEJO takes all of it at step 5, so the two are equal here
        // exactly when step 6 found no new antecedent. The antecedents are finite, so the loop
        // ends. With no ε rules both sets are empty, the loop is skipped and P' keeps every non-ε
        // rule unchanged.
        while (!nuevo.equals(viejo)) {
            if (tipo == 1) {
                frame.fpaso.muestraPaso("4: Mientras NUEVO \u2260 VIEJO hacer:");
                // lin is reset to 7 on every iteration so each pass highlights the same three loop
                // lines of the step list; after the loop it jumps to 10 and the final view selects
                // 15.
                if (sel == 1) {lin = 7;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	            pausa();
                if (frame.fin) {  // el usuario ha detenido el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                    gsol = noepsilonGCL(0, sel);
                    frame.fin=false;
                    return gsol;
                }
            }
            Iterator it2 = nuevo.iterator();
            while (it2.hasNext()) { String s = (String) it2.next();  viejo.add(s); }
            if (tipo == 1) {
                frame.fpaso.muestraPaso("   |5: VIEJO = "+formato_conjunto(viejo));
                if (sel == 1) {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	            pausa();
                if (frame.fin) {  // el usuario ha detenido el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                    gsol = noepsilonGCL(0, sel);
                    frame.fin=false;
                    return gsol;
                }
            }
            Iterator it3 = Reglas.iterator();
            while (it3.hasNext()) {
                Reglas r = (Reglas) it3.next();
                String con = r.consecuente();
                String ant = r.antecedente();
                Iterator it4 = ((TreeSet) viejo).descendingIterator();
                while (it4.hasNext()) {
                    String s = (String) it4.next();
                    // Every VIEJO symbol is cut out of the consecuente, longer names first; the
                    // antecedent joins NUEVO when nothing else is left. Every pass rechecks all of
                    // VIEJO, not only the symbols added in the last pass.
                    con = con.replace(s, "");
                }
                if (con.length() == 0) { nuevo.add(ant); }
            }
            if (tipo == 1) {
                frame.fpaso.muestraPaso("   |6: NUEVO = "+formato_conjunto(nuevo));
                if (sel == 1) {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	            pausa();
                if (frame.fin) {  // el usuario ha detenido el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                    gsol = noepsilonGCL(0, sel);
                    frame.fin=false;
                    return gsol;
                }
            }
        }
        boolean existe = false;
        SortedSet reg= new TreeSet();
        Set noter = noTerminales();
        // The rules added to P' are walked too, so any combination of NUEVO occurrences is dropped.
        java.util.List it5 = new java.util.ArrayList(Reglas);
        for (int k = 0; k < it5.size(); k++) {
            Reglas r = (Reglas) it5.get(k);
            // existe marks a two-character nonterminal and is reset for each rule and each symbol.
            existe = false;
            String con = r.consecuente();
            String ant = r.antecedente();
            if (!con.equals("\u03b5") && !con.equals("\u20ac")) {
                // The original rule always stays in P', and each rule added below drops exactly
                // one occurrence of a NUEVO symbol from it. reg is a TreeSet, so a rule built more
                // than once is kept once, which relies on Reglas being comparable.
                reg.add(r);     // P' ←P' U R
                if (con.length() > 1) {
                    for (int i = 0; i < con.length(); i++) {
                        String s = con.substring(i, i + 1);
                        existe = false;
                        // A two-character slice that names a nonterminal wins over the single
                        // character, and i is advanced so it points at the slice's second
                        // character. Example: con = "aXYb" with "XY" in noter gives i = 2, so the
                        // text before it is substring(0, i - 1) = "a" and after it substring(i +
                        // 1) = "b".
                        if (i < con.length() - 1) {
                            String ss = con.substring(i, i + 2);
                            if (noter.contains(ss)) {
                                // el carácter actual y el siguiente forman un NoTerminal
                                existe = true;
                                s = ss;
                                i++;
                            }
                        }

                        if (Terminales.contains(s) || noter.contains(s)) {  // se analiza el carácter o grupo de caracteres en el índice actual
                            if (nuevo.contains(s)) {         // si s ∈ NUEVO
                                if (i == 0) {                 // si es el principio del consecuente obtenemos la substring a partir del siguiente carácter
                                    Reglas r1 = new Reglas(ant, con.substring(i + 1));
                                    reg.add(r1);
                                } else if (i == con.length() - 1) {
                                    if (existe) {                 // si s pertenece a NT y estamos al final se excluyen los dos últimos
                                        Reglas r1 = new Reglas(ant, con.substring(0, i - 1));
                                        reg.add(r1);
                                    } else {
                                        Reglas r1 = new Reglas(ant, con.substring(0, i));
                                        reg.add(r1);
                                    }
                                } else {
                                    if (existe) {
                                        String c1 = con.substring(0, i - 1);
                                        String c2 = con.substring(i + 1);
                                        Reglas r1 = new Reglas(ant, c1, c2);
                                        reg.add(r1);
                                    } else {
                                        String c1 = con.substring(0, i);
                                        String c2 = con.substring(i + 1);
                                        Reglas r1 = new Reglas(ant, c1, c2);
                                        reg.add(r1);
                                    }
                                }
                            }// IF s ∈ NUEVO
                        } else { // s no es símbolo de la gramática: se toma junto con el carácter siguiente
                            // A character that is neither a terminal nor in noter is read together
                            // with the next one as a two-character symbol, and the i++ below skips
                            // that second character.
                            String s1 = con.substring(i, i + 2);

                            if (nuevo.contains(s1)) {         // si s1 ∈ NUEVO
                                if (i == 0) {                 // si es el principio del consecuente obtenemos la substring a partir de los dos caracteres
                                    Reglas r1 = new Reglas(ant, con.substring(i + 2));
                                    reg.add(r1);
                                } else if (i == con.length() - 1) {
                                    Reglas r1 = new Reglas(ant, con.substring(0, i));
                                    reg.add(r1);
                                } else {
                                    String c1 = con.substring(0, i);
                                    String c2 = con.substring(i + 2);
                                    Reglas r1 = new Reglas(ant, c1, c2);
                                    reg.add(r1);
                                }
                            }
                            i++;
                        }
                    }// FOR
                }
            } // IF de comprobación de consecuente: <ε>
            for (Iterator itr = reg.iterator(); itr.hasNext();) {
                Object o = itr.next();
                if (!it5.contains(o)) { it5.add(o); }
            }
        }
        if (tipo == 1) {
            frame.fpaso.muestraPaso("7: P' = "+formato_conjunto_regla(reg, Axioma, noTerminales(),4));
            if (sel == 1) {lin = 10;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                gsol = noepsilonGCL(0, sel);
                frame.fin=false;
                return gsol;
            }
        }
        // gsol shares the very same NoTerminales and Terminales set objects with this grammar
        // rather than copies, so adding a symbol to either grammar afterwards changes both. Only
        // the rule set is new.
        gsol.NoTerminales = NoTerminales;
        gsol.Terminales = Terminales;
        gsol.Reglas = reg;
        gsol.Axioma = Axioma;
	    if (tipo == 1) {
	        frame.fpaso.muestraPaso("");
	        frame.fpaso.muestraPaso("Obtenemos G' = (N,T,P',S) GCL");
    	    frame.fpaso.muestraPaso("N = "+formato_conjunto(gsol.noTerminales()));
    	    frame.fpaso.muestraPaso("T = "+formato_conjunto(gsol.terminales()));
	        frame.fpaso.muestraPaso("P' = "+formato_conjunto_regla(gsol.Reglas, gsol.Axioma, gsol.noTerminales(),3));
    	    frame.fpaso.muestraPaso("S = "+subind(gsol.Axioma));
	        if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(15);
            }
    	    pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                gsol = noepsilonGCL(0, sel);
                frame.fin=false;
                return gsol;
            }
	    }
        return gsol;
    }
    

    // Algoritmo que elimina las producciones ε de una GRD
    // Entradas: tipo es 1 cuando se muestran los pasos en la interfaz y 0
    //             en caso contrario.
    //             sel es 1 cuando se resalta en la lista la línea
    //             del algoritmo que se ejecuta.
    // Sea G=(N,T,P,S) GεRD
    // 1.- Creamos el conjunto ANULABLES con los antecedentes de las reglas A -> ε
    //     y P' con las demás reglas.
    // 2.- Para toda regla cuyo consecuente empiece por un símbolo anulable
    //     añadimos a P' la regla con el resto del consecuente.
    // DEVUELVE G' = (N,T,P',S) GRD
    public Gramatica noepsilonGRD(int tipo, int sel) {
        int lin = 4;
        Gramatica gsol = new Gramatica(frame);
        // ANULABLES holds only antecedents of rules whose consecuente is exactly ε; no closure
        // over chains of nullable symbols is computed. ε rules never reach paux, so the returned
        // grammar has none.
        Set anulables = new TreeSet();
        SortedSet paux = new TreeSet();
        Iterator it = Reglas.iterator();
        while (it.hasNext()) {
            Reglas r = (Reglas) it.next();
            String s = r.consecuente();
            if (s.equals("\u03b5")) { 
            	String sans = r.antecedente();
            	anulables.add(sans); 
            } else paux.add(r);
        }   
        if (tipo == 1) {
            frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una G\u03b5RD");
            frame.fpaso.muestraPaso(maxind(porPantalla()));
            if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
        	    frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = noepsilonGRD(0, sel);
                frame.fin=false;
                return gsol;
            }
            frame.fpaso.muestraPaso("2: Creamos el conjunto de ANULABLES");
            frame.fpaso.muestraPaso("  ANULABLES = "+maxind(formato_conjunto(anulables)));
            frame.fpaso.muestraPaso("");
            if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = noepsilonGRD(0, sel);
                frame.fin=false; 
                return gsol;
            }
        }
        // This pass runs over the original Reglas, ε rules included, and only strips a prefix
        // once; rules created here are not scanned again.
        Iterator it1 = Reglas.iterator();
        while (it1.hasNext()) {
            Reglas r = (Reglas) it1.next();
            String s = r.consecuente();
            // The width of the tested prefix depends on length: up to two characters only the
            // first is tested, longer ones test the first two. Example: "Xb" with "X" nullable
            // adds a rule with consecuente "b"; "XYbc" tests "XY" and adds "bc".
            if (s.length() <= 2) {
            	String s1 = s.substring(0,1);
            	if (anulables.contains(s1)) {
            		String anto = r.antecedente();
            		String cons = s.substring(1);
            		Reglas rn = new Reglas(anto, cons);
            		paux.add(rn);
            	}
            } else {
            	if (s.length() > 2) {
            		String s2 = s.substring(0,2);  
            		if (anulables.contains(s2)) {
            		String anto = r.antecedente();
            		String cons = s.substring(2);
            		Reglas rn = new Reglas(anto, cons);
            		paux.add(rn);
            		}
                }
            }
        }// WHILE
        
    	if (tipo == 1) {
    		frame.fpaso.muestraPaso("3: Creamos el nuevo conjunto de Reglas");
    		frame.fpaso.muestraPaso("  P' = "+maxind(formato_conjunto_regla(paux, Axioma, noTerminales(),1)));
	    	if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
    		pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = noepsilonGRD(0, sel);
                frame.fin=false;
                return gsol;
            }
    	}
        
    	Iterator itn = NoTerminales.iterator();
 		while (itn.hasNext()) {
 			// Elements of NoTerminales are cast to NoTerminales while Terminales elements are cast
 			// to String; a set holding another type throws ClassCastException here.
 			NoTerminales n = (NoTerminales) itn.next();
 			gsol.añadirNoTerminales(n);
 		}	
 		Iterator itt = Terminales.iterator();
 		while (itt.hasNext()) {
 			String t = (String) itt.next();
 			gsol.añadirTerminales(t);
 		}
    	Iterator itr = paux.iterator();
 		while (itr.hasNext()) {
 			Reglas r = (Reglas) itr.next();
 			gsol.añadirRegla(r);
 		}
 		gsol.añadirAxioma(Axioma);
        
 		if (tipo == 1) {
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("Obtenemos G = (N,T,P',S) con:");
	  	    frame.fpaso.muestraPaso("N = "+maxind(formato_conjunto(gsol.noTerminales())));
	    	frame.fpaso.muestraPaso("T = "+maxind(formato_conjunto(gsol.terminales())));
	  	    frame.fpaso.muestraPaso("P' = "+maxind(formato_conjunto_regla(gsol.Reglas, gsol.Axioma, gsol.noTerminales(),3)));
	    	frame.fpaso.muestraPaso("S = "+gsol.Axioma);
	    	if (sel == 1) {
                // The closing step highlights lin + 1, one line past the last step shown.
                frame.fpaso.lista.setSelectedIndex(lin + 1);
                lin++;
            }
	    	pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                gsol = noepsilonGRD(0, sel);
                frame.fin=false;
                return gsol;
            }	    	
		}
        return gsol;
    }

    // Algoritmo que elimina las producciones ε de una GRI
    // Entradas: tipo es 1 cuando se muestran los pasos en la interfaz y 0
    //             en caso contrario.
    //             sel es 1 cuando se resalta en la lista la línea
    //             del algoritmo que se ejecuta.
    // Sea G=(N,T,P,S) GεRI
    // 1.- Creamos el conjunto ANULABLES con los antecedentes de las reglas A -> ε
    //     y P' con las demás reglas.
    // 2.- Para toda regla cuyo consecuente, quitando el primer carácter, sea anulable
    //     añadimos a P' la regla con ese primer carácter como consecuente.
    // DEVUELVE G' = (N,T,P',S) GRI
    public Gramatica noepsilonGRI(int tipo, int sel) {
        int lin = 4;
        Gramatica gsol = new Gramatica(frame);
        Set anulables = new TreeSet();
        // ε rules are kept out of paux, so the returned grammar has none of them.
        SortedSet paux = new TreeSet();
        Iterator it = Reglas.iterator();
        while (it.hasNext()) {
            Reglas r = (Reglas) it.next();
            String s = r.consecuente();
            if (s.equals("\u03b5")) { 
            	String sans = r.antecedente();
            	anulables.add(sans); 
            } else paux.add(r);
        }   
        
        if (tipo == 1) {
            frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una G\u03b5RI");
            frame.fpaso.muestraPaso(porPantalla());
            if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\nALGORTIMO FINALIZADO POR EL USUARIO\n");
                gsol = noepsilonGRI(0, sel);
                frame.fin=false;
                return gsol;
            }
            frame.fpaso.muestraPaso("2: Creamos el conjunto de ANULABLES");
            frame.fpaso.muestraPaso("  ANULABLES = "+formato_conjunto(anulables));
            frame.fpaso.muestraPaso("");
            if (sel == 1) {
            	frame.fpaso.lista.setSelectedIndex(lin);
        	    frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
	        pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = noepsilonGRI(0, sel);
                frame.fin=false;
                return gsol;
            }
        }
        Iterator it1 = Reglas.iterator();
        while (it1.hasNext()) {
            Reglas r = (Reglas) it1.next();
            String s = r.consecuente();
            // Everything after the first character is looked up as one symbol; when it is nullable
            // the antecedent also gets a rule whose consecuente is only that first character.
            // Example: "aB" with "B" in ANULABLES adds a rule with consecuente "a".
            String s1 = s.substring(1);
            if (anulables.contains(s1)) {
        		String anto = r.antecedente();
        		String cons = s.substring(0,1);
        		Reglas rn = new Reglas(anto, cons);
        		paux.add(rn);
            } 
        }// WHILE
        
    	if (tipo == 1) {
    		frame.fpaso.muestraPaso("3: Creamos el nuevo conjunto de Reglas");
    		frame.fpaso.muestraPaso("  P' = "+formato_conjunto_regla(paux, Axioma, noTerminales(),1));
	    	if (sel == 1) {frame.fpaso.lista.setSelectedIndex(lin);
    	    	frame.fpaso.lista.ensureIndexIsVisible(lin);lin++;}
    		pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = noepsilonGRI(0, sel);
                frame.fin=false;
                return gsol;
            }
    	}
        
    	Iterator itn = NoTerminales.iterator();
 		while (itn.hasNext()) {
 			NoTerminales n = (NoTerminales) itn.next();
 			gsol.añadirNoTerminales(n);
 		}	
 		Iterator itt = Terminales.iterator();
 		while (itt.hasNext()) {
 			String t = (String) itt.next();
 			gsol.añadirTerminales(t);
 		}
    	Iterator itr = paux.iterator();
 		while (itr.hasNext()) {
 			Reglas r = (Reglas) itr.next();
 			gsol.añadirRegla(r);
 		}
 		gsol.añadirAxioma(Axioma);	
        
 		if (tipo == 1) {
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("Obtenemos G = (N,T,P',S) con:");
	  	    frame.fpaso.muestraPaso("N = "+formato_conjunto(gsol.noTerminales()));
	    	frame.fpaso.muestraPaso("T = "+formato_conjunto(gsol.terminales()));
	  	    frame.fpaso.muestraPaso("P' = "+formato_conjunto_regla(gsol.Reglas, gsol.Axioma, gsol.noTerminales(),3));
	    	frame.fpaso.muestraPaso("S = "+subind(gsol.Axioma));
	    	if (sel == 1) {
                // The closing step highlights lin + 1, one line past the last step shown.
                frame.fpaso.lista.setSelectedIndex(lin + 1);
                lin++;
            }
	    	pausa();
            if (frame.fin) {  // el usuario ha detenido el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
                gsol = noepsilonGRI(0, sel);
                frame.fin=false;
                return gsol;
            }	    	
		}
        return gsol;
    }   
    
    /**
     * Copies any Set into a TreeSet in natural order; elements must be mutually comparable or add
     * throws ClassCastException, and elements equal under compareTo collapse into one.
     */
    public SortedSet ordena(Set s) {
		SortedSet res = new TreeSet();
		Iterator its = s.iterator();
		while (its.hasNext()) res.add(its.next());		
		return res;
	}

      
 
  
 /*Esta funcion pasa la Gramatica libre de contexto a Automata
   * a pila no determinista aplicando el teorema con justificacion */
  
  
  public APND pasaraAPND(int just, int algori){
    // i is the highlighted line of the step list; it is used only when algori==1 and is reset to
    // fixed positions (6, 12) at each stage.
    int i=4;  // Para el select index
    /* Cremos un objeto aut de tipo APND con estados p y q*/
    APND aut = new APND(frame);
    Estados p=new Estados("p",0);
    Estados q=new Estados("q",1);
    aut.añadirEstado(p);
    aut.añadirEstado(q);
    
    /*Construimos el alfabeto de entrada formado por los Terminales*/
    
    aut.alfabeto = this.Terminales;
    
     /*Construimos el Alfabeto de la pila */
    
    Iterator iter= this.Terminales.iterator();
    while (iter.hasNext()){
      String t=(String)iter.next();
      aut.añadirAlfabetoPila(t);
    }
    
     //  Alfabeto de la pila también contiene a los No Terminales
    Set nt=this.noTerminales();
    // The stack alphabet is Γ = N ∪ T, because expansion moves push both kinds of symbols.
    aut.alfpila.addAll(nt);
    
    
    if (just==1){
      frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL");
      frame.fpaso.muestraPaso(this.porPantalla());
      if (algori==1){   //Se usa el algoritmo paso a paso
        frame.fpaso.lista.setSelectedIndex(i);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
       
        // Stopping mid-proof rebuilds the automaton with just=0, which never pauses or reads
        // frame.fin, so the caller still gets a complete APND and the recursion goes only one
        // level deep; fin is reset afterwards for the next run.
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR 
        frame.fin=false;
        return aut;
      }
      
      frame.fpaso.muestraPaso("K = {p,q} , Σ = T , Γ = V = N U T");
      frame.fpaso.muestraPaso("  K ="+this.formato_conjunto(aut.conjuntoEstados()));
      frame.fpaso.muestraPaso("  Σ ="+this.formato_conjunto(aut.alfabeto));
      frame.fpaso.muestraPaso("  Γ ="+this.formato_conjunto(aut.alfpila));
      frame.fpaso.muestraPaso("");
      if (algori==1){   //Se usa el algoritmo paso a paso
        i=6;
        frame.fpaso.lista.setSelectedIndex(i);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
       
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR 
        frame.fin=false;
        return aut;
      }
    }
    /* Creamos el conjunto de reglas*/
    
    if (just==1){ frame.fpaso.muestraPaso("Creamos el nuevo conjunto de reglas");}
    
     // a)  Desde p ∈ K , leemos e, sacamos e leido S, vamos a q y metemos S
     
    TransicionAPND t2= new TransicionAPND("p","ε","ε","q",Axioma);
    aut.añadirTransicion(t2);
    if (just==1){
      frame.fpaso.muestraPaso("  Añadimos: "+t2);
      
      if (algori==1){
        frame.fpaso.lista.setSelectedIndex(9);
        
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR
        frame.fin=false;
        return aut;
      }
     
    }
    // b) Por cada regla A->α ∈ P , leemos e, sacamos A y metemos α en la pila
    iter= Reglas.iterator();
    while (iter.hasNext()){
      Reglas r = (Reglas)iter.next();
      String A=r.antecedente();
      String alfa=r.consecuente();
      // Expansion move: it pops nonterminal A and pushes the right side alfa without reading
      // input. There is one move per rule, added in the sorted order of Reglas.
      TransicionAPND t= new TransicionAPND("q","ε",A,"q",alfa);
      aut.añadirTransicion(t);
      if (just==1){
        frame.fpaso.muestraPaso("  Añadimos: "+t);
        pausa();
        if (frame.fin==true){
          frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
          
          aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR
          frame.fin=false;
          return aut;
        }
     
        
      }
    }
    
    // c) Para cada símbolo terminal a , leemos a, sacamos a y no cambiamos de estado
    iter= this.Terminales.iterator();
    while (iter.hasNext()){
      String a=(String)iter.next();
      
      // Matching move: it consumes input symbol a only when a is on top of the stack.
      TransicionAPND t= new TransicionAPND("q",a,a,"q","ε");
      
      aut.añadirTransicion(t);
      if (just==1){
        frame.fpaso.muestraPaso("  Añadimos: "+t);
        
        pausa();
        if (frame.fin==true){
          frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
          
          aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR
          frame.fin=false;
          return aut;
        }
           
      }
    }
    // p is the start state and q is the only final state.
    aut.añadirInicial("p");
    aut.añadirFinales("q");
    
    if (just==1){
      frame.fpaso.muestraPaso("");
      frame.fpaso.muestraPaso("s = p , F = {q}");
      frame.fpaso.muestraPaso("  s = "+ aut.inicial());
      frame.fpaso.muestraPaso("  F = "+ this.formato_conjunto(aut.finales));
      
      if (algori==1){   //Se usa el algoritmo paso a paso
        i=12;
        frame.fpaso.lista.setSelectedIndex(i);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR 
        frame.fin=false;
        return aut;
      }
      
    }
    if (just==1){
      frame.fpaso.muestraPaso("");
      frame.fpaso.muestraPaso("Obtenemos un APND con:");
      frame.fpaso.muestraPaso(aut.mostrarAPND());
      
      if (algori==1){   //Se usa el algoritmo paso a paso
        frame.fpaso.lista.setSelectedIndex(i+1);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
    }
    
    return aut;
  }


//METODO PRINCIPAL PARA CONVERTIR GRAMATICA A FNC
  //Damos como opciones modo_algoritmo (1 ,si el algoritmo se imprimirá por pantalla; 0,
  //si el algoritmo se ejecutará de forma normal) y listas, si se ejecutará haciendo 
  //uso de los botones o no
//Este metodo construye una nueva GCL con las reglas transformadas de acuerdo con 
//el algoritmo y, si se pide, muestra los pasos por pantalla
    public Gramatica pasaraFNC (int modo_algoritmo, int listas) {
        //para marcar posicion en la lista de ejecución del algoritmo
        int lin=4;
        // Filled only in mode 0, and shown through ponerMensaje at the end of the run.
        String mensajes="";
        // A fresh grammar receives the result. Because nothing in this method assigns this
        // grammar's fields, a stop at any step can restart from the beginning.
        Gramatica gsol = new Gramatica(frame);
        
        //primera parte:clasificación de reglas
        if (modo_algoritmo==1){
             frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL propia y sin reglas unitarias");
             frame.fpaso.muestraPaso(porPantalla()); //muestra G
            //si el algoritmo se ejecuta por pasos, se indica la posición de ejecución
             if (listas==1){
                 // Each list row is the step number plus 3: step 1 is row 4, step 6 is row 9, step
                 // 33 is row 36. lin++ moves to the next step. Where a path skips steps, lin is
                 // first set to the target row directly.
                 frame.fpaso.lista.setSelectedIndex(lin);
                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                 lin++;
             }
             //se hace pausa hasta que el usuario pulsa un botón
             pausa();
             
             //si el usuario pulsó parar ejeción; se ejecuta el algoritmo sin paradas
             if (frame.fin){
                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 // Stopping restarts the whole conversion with modo_algoritmo 0. This grammar's
                 // fields are never assigned in this method, so the silent run starts from the
                 // same input. It never pauses and never reads frame.fin, so it runs to the end,
                 // and its result replaces whatever gsol held. The same three lines follow every
                 // pause below.
                 gsol = pasaraFNC(0,listas);
                 // The flag is cleared only after the silent run returns, so the next stepped run
                 // pauses again. Mode 0 ignores the flag, so it cannot stop the silent run early.
                 frame.fin=false;
                 return gsol;
             }
        }

        // p1 is P, the rules still to split. p2 is P', the rules already in normal form and the
        // only ones copied into the result. Both are TreeSets, so Reglas needs a natural ordering,
        // iteration follows that ordering, and a rule comparing equal to one already present is
        // not added again.
        SortedSet p1 = new TreeSet();
        SortedSet p2 = new TreeSet();

        // This is taken once from the input grammar. Names created in the loop (A1, B1, ...) are
        // never added to it. They only appear as antecedents of new rules, and consequents pushed
        // back into P are always pieces of input consequents. So every membership test on a
        // consequent symbol sees only input symbols.
        Set noterm = noTerminales(); //todos los no terminales
        
        //para clasificar las reglas a incluir en p1 y p2
        Iterator it1 = Reglas.iterator();
        while (it1.hasNext()) {
            // The cast names the rule class; the field of the same name is the set being iterated.
            Reglas r = (Reglas) it1.next(); 
            String con = r.consecuente(); 
                  
            //si tiene un solo terminal 
            if (con.length()==1){
                 if (Terminales.contains(con)) p2.add(r);
            } //contiene solo 2 no terminales
            else if (con.length()==2){
                String s1 = con.substring(0, 1); 
                String s2 = con.substring(1);           
                if (noterm.contains(s1) && noterm.contains(s2)) p2.add(r);
                else p1.add(r);
            }//contiene 2 subindices
            else if (con.length()==4){
                String s1 = con.substring(0, 2); 
                String s2 = con.substring(2);           
                if (noterm.contains(s1) && noterm.contains(s2)) p2.add(r);
                else p1.add(r);
            }//en cualquier otro caso no terminará en p2
            else p1.add(r);
        }
	   
	   //se comprueba si algún no terminal lleva subíndice
       Set mnt = noTerminales();
       // ok stays true when every nonterminal name is one character long, including when there are
       // no nonterminals. It then selects reading consequents one character per symbol. When it is
       // false, a symbol may span two characters.
       boolean ok = true;
       Iterator mnit = mnt.iterator();
       
       while (mnit.hasNext()) {
          String s=(String)mnit.next();
          if (s.length()!=1){
             ok = false;
             break;
          }
       }
       
       //Coger el último indice de A y el último de B
       int m=0;
       // m and n are the highest subscripts taken from existing A and B names, and new names are
       // numbered above them. Example: with names S, A2 and B1, m=2 and n=1, and the first new
       // names are A3 and B2. When ok is true both stay 0, and new names start at A1 and B1.
       int n=0;
       
       //los no terminales serán A y B seguidos de un numero
       //no hay más no terminales
       if (!ok){
          String a="",b="";
          Iterator mntit = mnt.iterator();
          while (mntit.hasNext()) {
             String s=(String)mntit.next();
             // Names not starting with A or B, such as S, leave m and n unchanged. With several A
             // names, m ends as the subscript of the last one the iteration yields.
             String s1=s.substring(0,1);
             if (s1.equals("A")){
                a=s.substring(1);
                // parseInt needs the rest of the name to be a decimal number. Once any name is
                // longer than one character, a name that is just A or B, or has a non-digit
                // suffix, throws NumberFormatException here.
                m = Integer.parseInt(a);
             }else if (s1.equals("B")){
                b=s.substring(1);
                n = Integer.parseInt(b);
             }        
          }
          // In mode 0 the warning is kept for the final ponerMensaje. In mode 1 it is printed at
          // step 4 instead.
          if (modo_algoritmo==0){
            mensajes=" ATENCION : COMO LOS NO TERMINALES DE LA GRAMATICA TIENEN\n"+
                 "             FORMATO An Y PARA EVITAR CONFUSIONES LOS NUEVOS\n"+
                 "             NO TERMINALES SE VAN A NUMERAR A PARTIR\n"+
                 "           DEL TAMAÑO DEL CONJUNTO DE NO TERMINALES + 1.";
          }
       }
       // j and k are fixed before the loop raises m and n. So at the end A_j..A_m and B_k..B_n are
       // exactly the names the loop created. Example: m=2 gives j=3; two new A names raise m to 4,
       // and A3 and A4 are added to the result.
       int j =  m+1;
       int k =  n+1;
       
       if (modo_algoritmo==1){
           frame.fpaso.muestraPaso("2: P' = {(A->\u03b1) \u2208 P | \u03b1 = BC ó \u03b1=a, con B,C \u2208 N y a \u2208 T}");
           frame.fpaso.muestraPaso(
              "  P' = "+formato_conjunto_regla(p2,Axioma,mnt,1));
           if (listas==1){
                 frame.fpaso.lista.setSelectedIndex(lin);
                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                 lin++;
           }
           pausa();
           if (frame.fin){
                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = pasaraFNC(0,listas);
                 frame.fin=false;
                 return gsol;
           }
           
           // Step 3 shows P as every input rule not placed in P'.
           frame.fpaso.muestraPaso("3: P = P - P'");
           frame.fpaso.muestraPaso(
              "  P = "+formato_conjunto_regla(p1,Axioma,mnt, 6));
           if (listas==1){
                 frame.fpaso.lista.setSelectedIndex(lin);
                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                 lin++;
           }
           pausa();
           if (frame.fin){
                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = pasaraFNC(0,listas);
                 frame.fin=false;
                 return gsol;
           }
           
           // The step-4 warning depends on m, not on ok. Subscripted names with no A name leave m
           // at 0, so no warning is shown.
           if (m!=0){
              frame.fpaso.muestraPaso(" ATENCION : COMO LOS NO TERMINALES DE LA GRAMATICA TIENEN ");
              frame.fpaso.muestraPaso("            FORMATO An Y PARA EVITAR CONFUSIONES LOS NUEVOS ");
              frame.fpaso.muestraPaso("            NO TERMINALES SE VAN A NUMERAR A PARTIR ");
              frame.fpaso.muestraPaso("            DEL TAMAÑO DEL CONJUNTO DE NO TERMINALES + 1.");
              frame.fpaso.muestraPaso( "4: m = "+m);  
           }else frame.fpaso.muestraPaso( "4: m = "+m);  
           if (listas==1){
                 frame.fpaso.lista.setSelectedIndex(lin);
                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                 lin++;
           }
           pausa();
           if (frame.fin){
                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = pasaraFNC(0,listas);
                 frame.fin=false;
                 return gsol;
           }
           if (n!=0){
              frame.fpaso.muestraPaso("5: n = "+n);  
           }else frame.fpaso.muestraPaso("5: n = "+n);  
           if (listas==1){
                 frame.fpaso.lista.setSelectedIndex(lin);
                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                 lin++;
           }
           pausa();
           if (frame.fin){
                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                 gsol = pasaraFNC(0,listas);
                 frame.fin=false;
                 return gsol;
           }
           
       }
           
       //ITERAR HASTA QUE P SEA VACIO
       while (!p1.isEmpty()) {
             
            // Each pass takes one rule from P and puts its pieces into P'. At most one shorter
            // rule goes back into P, then the rule is removed. The rule put back always has a
            // freshly numbered B name as antecedent and one symbol fewer than the rule it came
            // from, two symbols in the k=3 case. So what remains in P keeps shrinking.
            if (modo_algoritmo==1){
               frame.fpaso.muestraPaso("6: Mientras P \u2260 \u00d8 hacer: ");
               frame.fpaso.muestraPaso( "  P = "+
                              formato_conjunto_regla(p1, Axioma, mnt,6)); 
                            if (listas==1){
                                    // Every pass selects step 6's row again, since the previous
                                    // pass left lin at a later step.
                                    lin = 9;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
            }
            
            //cogemos la primera regla de p1 y su consecuente
            Iterator it2 = p1.iterator();
            // r1 is the smallest rule in p1's ordering. The loop condition guarantees p1 is not
            // empty, so next() has an element.
            Reglas r1 = (Reglas) it2.next(); 
            String con1 = r1.consecuente();  
            
            //POR SI HAY VARIOS SIMBOLOS TERMINALES O INDICES
            int lon = 0; 
            
            
            //elegir (A -> α) ε P
            Set lnot = noTerminales();
            
            //lon será el número de símbolos del consecuente
            if (!ok) 
               for (int i = 0; i< con1.length();) {
                  // lon counts symbols, not characters. At each position a one-character terminal
                  // is tried first, then a one-character nonterminal, then a two-character name.
                  // Example: aA1B2, with terminal a, nonterminals A1 and B2 and no nonterminal
                  // named A, gives lon=3 and visits positions 0, 1 and 3.
                  String s = con1.substring(i, i+1);  //caracter en la pos i
                  if (Terminales.contains(s)) {
                     lon++;
                     i++;
                  }   
                  else if (lnot.contains(s)) {
                      lon++;
                      i++;
                  }   
                  else {
                      String s1 = con1.substring(i, i+2);
                      if (lnot.contains(s1)) {
                          lon++;
                          i = i+2;
                      }   
                  }      
               }
            else            //sin subíndices
                lon = con1.length();
            
            // With one-character symbols, every symbol is one character of con1, so the splits
            // below use fixed offsets.
            if (ok) {
               //si la lon (o tamaño del consecuente) es 2 se pasa a la forma BC;
               //si es >2 se parte en una regla de dos símbolos y otra con el resto
               if (lon == 2) {
                    // k=2. A consequent of two one-character nonterminals never reaches here.
                    // Classification already sent it to P', and later two-symbol rules enter P
                    // only when at least one symbol is not a nonterminal. The three cases below
                    // therefore cover every pair that can arrive.
                    if (modo_algoritmo==1){
                        frame.fpaso.muestraPaso("  |7: Escoger (A->\u03b1) \u2208 P, con \u03b1 = X\u2081...Xk");
                        frame.fpaso.muestraPaso("    Sea "+r1+" \u2208 P");
                        if (listas==1){
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        pausa();
                        if (frame.fin){
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                            gsol = pasaraFNC(0,listas);
                            frame.fin=false;
                            return gsol;
                        }
                    }
                    if (modo_algoritmo==1){
                        frame.fpaso.muestraPaso("  |8: k = 2");
                        if (listas==1){
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        pausa();
                        if (frame.fin){
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                            gsol = pasaraFNC(0,listas);
                            frame.fin=false;
                            return gsol;
                        }
                    }
                    String x1 = con1.substring(0, 1);
                    String x2 = con1.substring(1);
                    // X1 is a nonterminal and X2 is not, so only X2 needs a name of its own.
                    // Example: S->Ab with n=0 gives S->A B1 and B1->b, both in P'.
                    if (noterm.contains(x1) && !noterm.contains(x2)) {
                        //nueva B y regla
                        n++;
                        // n is raised before use, so B names continue from the highest existing
                        // subscript.
                        String sfin = "B"+n;
                        Reglas nr1= new Reglas(r1.antecedente(),x1,sfin);
                        Reglas nr2 = new Reglas(sfin,x2);
                        p2.add(nr1);
                        p2.add(nr2);
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("    ||9: X\u2081 \u2208 N ^ X\u2082 \u2209 N");
                            frame.fpaso.muestraPaso("      X\u2081 = "+x1+ ", X\u2082 = "+x2);
                            if (listas==1){
                                    lin = 12;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                            frame.fpaso.muestraPaso("      |||10: n = "+n);
                            if (listas==1){
                                 frame.fpaso.lista.setSelectedIndex(lin);
                                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                                 lin++;
                             }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                            frame.fpaso.muestraPaso(
                                 "      |||11: P' = P' U {"+nr1+","+nr2+"}");
                            frame.fpaso.muestraPaso("        P' = "+
                                  formato_conjunto_regla(p2, Axioma, noterm, 7));
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                        }
                    }else if (!noterm.contains(x1)&& noterm.contains(x2)) {
                        //nueva A y regla
                        m++;
                        // Example: S->aB with m=0 gives S->A1 B and A1->a.
                        String sfin = "A"+m;
                        Reglas nr1= new Reglas(r1.antecedente(),sfin,x2);
                        Reglas nr2 = new Reglas(sfin,x1);
                        p2.add(nr1);
                        p2.add(nr2);
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("    ||12: X\u2081 \u2209 N ^ X\u2082\u2208 N");
                            frame.fpaso.muestraPaso("      X\u2081 = "+x1+ ", X\u2082 = "+x2);
                            if (listas==1){
                                    lin = 15;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                            frame.fpaso.muestraPaso("      |||13: m = "+m);
                            if (listas==1){
                                 frame.fpaso.lista.setSelectedIndex(lin);
                                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                                 lin++;
                             }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                            frame.fpaso.muestraPaso(
                                 "      |||14: P' = P' U {"+nr1+","+nr2+"}");
                            frame.fpaso.muestraPaso("        P' = "+
                                  formato_conjunto_regla(p2, Axioma, noterm, 7));
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                        }
                    //si ninguno de los dos es no terminal, nueva A y nueva B
                    }else if (!noterm.contains(x1)&& !noterm.contains(x2)) {
                        // Neither symbol is a nonterminal, so each gets its own name. Example:
                        // S->ab with m=n=0 gives S->A1 B1, A1->a and B1->b.
                        m++;
                        n++;
                        String sfin = "A"+m;
                        String sfin1 = "B"+n;
                        Reglas nr1 = new Reglas(r1.antecedente(), sfin, sfin1);
                        Reglas nr2= new Reglas(sfin,x1);
                        Reglas nr3 = new Reglas(sfin1,x2);
                        p2.add(nr1);
                        p2.add(nr2);
                        p2.add(nr3);
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("    ||15: X\u2081 \u2209 N ^ X\u2082 \u2209 N");
                            frame.fpaso.muestraPaso("      X\u2081 = "+x1+" , X\u2082 = "+x2);
                            if (listas==1){
                                    lin = 18;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                            frame.fpaso.muestraPaso("      |||16: m = "+m);
                            if (listas==1){
                                frame.fpaso.lista.setSelectedIndex(lin);
                                frame.fpaso.lista.ensureIndexIsVisible(lin);
                                lin++;
                                }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                            frame.fpaso.muestraPaso("      |||17: n = "+n);
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                            frame.fpaso.muestraPaso(
                                 "      |||18: P' = P' U {"+nr1+","+nr2+","+nr3+"}");
                            frame.fpaso.muestraPaso("        P' = "+
                                  formato_conjunto_regla(p2, Axioma, noterm, 7));
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                        }
                    }
                //Para lon>2
                } else if (lon > 2) {
                     // k≥3. The first symbol is settled now, and the remaining symbols become the
                     // consequent of a fresh B name.
                     if (modo_algoritmo==1){
                        frame.fpaso.muestraPaso("  |7: Escoger (A->\u03b1) \u2208 P, con \u03b1 = X\u2081...Xk");
                        frame.fpaso.muestraPaso("    Sea "+r1+" \u2208 P");
                        if (listas==1){
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        pausa();
                        if (frame.fin){
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                            gsol = pasaraFNC(0,listas);
                            frame.fin=false;
                            return gsol;
                        }
                    }
                    if (modo_algoritmo==1){
                        frame.fpaso.muestraPaso("  |19: k \u2265 3");
                        if (listas==1){
                            lin = 22;
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        pausa();
                        if (frame.fin){
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                            gsol = pasaraFNC(0,listas);
                            frame.fin=false;
                            return gsol;
                        }
                    }
                    // In this branch every symbol is one character, so the first character is the
                    // whole first symbol.
                    String x1 = con1.substring(0, 1);
                    // Example: S->ABC with n=0 puts S->A B1 into P'. B1 then gets its rule below
                    // in every case, either in P' or back in P.
                    if (noterm.contains(x1)) {
                        //nueva B y regla
                        n++;
                        String sfin = "B"+n;
                        Reglas nr1 = new Reglas(r1.antecedente(), x1, sfin);
                        p2.add(nr1);
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("    ||20: X\u2081 \u2208 N");
                            frame.fpaso.muestraPaso("      X\u2081 = "+x1);
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                            frame.fpaso.muestraPaso("        |||21: n = "+n);
                            if (listas==1){
                                 frame.fpaso.lista.setSelectedIndex(lin);
                                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                                 lin++;
                             }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                            frame.fpaso.muestraPaso(
                                 "        |||22: P' = P' U {"+nr1+"}");
                            frame.fpaso.muestraPaso("          P' = "+
                                         formato_conjunto_regla(p2, Axioma, noterm, 7));
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                            }
                        }
                        // k>3. Example: S->ABCD gives S->A B1 in P' and B1->BCD back in P, one
                        // symbol shorter. Later passes split it further.
                        if (lon > 3) {
                            //guardar para p1
                            String xk = con1.substring(1);
                            Reglas nrk = new Reglas(sfin,xk);
                            p1.add(nrk);
                            if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("    ||27: Si k > 3");
                                if (listas==1){
                                    lin = 30;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                                frame.fpaso.muestraPaso(
                                    "      |||28: P = P U {"+nrk+"}");
                                frame.fpaso.muestraPaso("        P = "+
                                   formato_conjunto_regla(p1, Axioma, noterm, 8));
                                if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                            }
                        } //si lon==3
                          else if (lon==3){
                            // k=3, so x2 and x3 are the last two symbols. With both nonterminals,
                            // B_n->x2x3 is final. Otherwise it returns to P, and the k=2 cases
                            // give x2 or x3 its own name. Example: S->ABc leaves B1->Bc in P,
                            // which later becomes B1->B B2 and B2->c.
                            String x2 = con1.substring(1,2);
                            String x3 = con1.substring(2);
                            if (modo_algoritmo==1){
                               frame.fpaso.muestraPaso("    ||29: Si k = 3");
                               if (listas==1){
                                    lin = 32;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                               }
                               pausa();
                               if (frame.fin){
                                   frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                   gsol = pasaraFNC(0,listas);
                                   frame.fin=false;
                                   return gsol;
                               }
                            }
                            if (noterm.contains(x2) && noterm.contains(x3)){
                                Reglas nrk= new Reglas(sfin,x2,x3);
                                p2.add(nrk);
                                if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso(
                                         "      |||30: X\u2082 \u2208 N ^ X\u2083 \u2208 N => P' = P' U {"+nrk+"}");
                                    frame.fpaso.muestraPaso("        X\u2082 = "+x2+ " , X\u2083 = "+x3);
                                    frame.fpaso.muestraPaso("        P' = "+
                                        formato_conjunto_regla(p2, Axioma, noterm, 7));
                                    if (listas==1){
                                        lin = 33;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                }
                            } else{
                                Reglas nrk= new Reglas(sfin,x2,x3);
                                p1.add(nrk);
                                if (modo_algoritmo==1){
                                   frame.fpaso.muestraPaso(
                                        "      |||31: X\u2082 \u2209 N \u00f3 X\u2083 \u2209 N => P = P U {"+nrk+"}");
                                   frame.fpaso.muestraPaso("        X\u2082 = "+x2+ " , X\u2083 = "+x3);
                                   frame.fpaso.muestraPaso("        P = "+
                                         formato_conjunto_regla(p1, Axioma, noterm, 8));
                                   if (listas==1){
                                       lin = 34;
                                       frame.fpaso.lista.setSelectedIndex(lin);
                                       frame.fpaso.lista.ensureIndexIsVisible(lin);
                                       lin++;
                                   }
                                   pausa();
                                   if (frame.fin){
                                       frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                       gsol = pasaraFNC(0,listas);
                                       frame.fin=false;
                                       return gsol;
                                    }
                                }
                            }  
                          }
                     
                    }else if (Terminales.contains(x1)){
                        // A terminal first symbol needs an A name for itself and a B name for the
                        // rest, so both counters are raised before the split.
                        m++;
                        n++;
                        String sfin = "A"+m;
                        String sfin1 = "B"+n;
                        // With one-character symbols, a length of 3 means k=3 and any longer
                        // length means k>3.
                        if (con1.length()==3){
                            String nx1 = con1.substring(1);
                            if (noterm.contains(nx1)){
                                String sfin2 = "A"+m;
                                Reglas nr1= new Reglas(r1.antecedente(),sfin2,nx1);
                                Reglas nr2 = new Reglas(sfin2,x1);
                                p2.add(nr1);
                                p2.add(nr2);
                                if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso(
                                       "    ||12: X\u2081 \u2209 N ^ X\u2082 \u2208 N");
                                    frame.fpaso.muestraPaso("      X\u2081 = "+x1+ ", X\u2082 = "+nx1);
                                    if (listas==1){
                                        lin = 15;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso("      |||13: m = "+m);
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso(
                                        "      |||14: P' = P' U {"+nr1+","+nr2+"}");
                                    frame.fpaso.muestraPaso("        P' = "+
                                            formato_conjunto_regla(p2, Axioma, noterm, 7));
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                }
                            }else {
                                // Example: S->aBC with m=n=0 gives S->A1 B1 and A1->a. B1->BC then
                                // follows from the k=3 test.
                                Reglas nr1 = new Reglas(r1.antecedente(), sfin, sfin1);
                                Reglas nr2= new Reglas(sfin,x1);
                                p2.add(nr1);
                                p2.add(nr2);
                                if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso("    ||23: X\u2081 \u2209 N");
                                    frame.fpaso.muestraPaso("      X\u2081 = "+x1);
                                    if (listas==1){
                                        lin = 26;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso("      |||24: m = "+m);
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso("      |||25: n = "+n);
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso(
                                        "      |||26: P' = P' U {"+nr1+","+nr2+"}");
                                    frame.fpaso.muestraPaso("        P' = "+
                                            formato_conjunto_regla(p2, Axioma, noterm, 7));
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                }
                                // Step 29 is shown after steps 23 to 26. B_n is then built from
                                // the last two symbols, as in the nonterminal-first case.
                                if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso("    ||29: Si k = 3");
                                    if (listas==1){
                                        lin = 32;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                }
                                String x2 = con1.substring(1,2);
                                String x3 = con1.substring(2);
                                if (noterm.contains(x2) && noterm.contains(x3)){
                                    Reglas nrk= new Reglas(sfin1,x2,x3);
                                    p2.add(nrk);
                                    if (modo_algoritmo==1){
                                        frame.fpaso.muestraPaso(
                                             "      |||30: X\u2082 \u2208 N ^ X\u2083 \u2208 N => P' = P' U {"+nrk+"}");
                                        frame.fpaso.muestraPaso("        X\u2082 = "+x2+ " , X\u2083 = "+x3);
                                        frame.fpaso.muestraPaso("        P' = "+
                                            formato_conjunto_regla(p2, Axioma, noterm, 7));
                                        if (listas==1){
                                            lin = 33;
                                            frame.fpaso.lista.setSelectedIndex(lin);
                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                            lin++;
                                        }
                                        pausa();
                                        if (frame.fin){
                                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                            gsol = pasaraFNC(0,listas);
                                            frame.fin=false;
                                            return gsol;
                                        }
                                    }
                                } else{
                                    Reglas nrk= new Reglas(sfin1,x2,x3);
                                    p1.add(nrk);
                                    if (modo_algoritmo==1){
                                       frame.fpaso.muestraPaso(
                                            "      |||31: X\u2082 \u2209 N \u00f3 X\u2083 \u2209 N => P = P U {"+nrk+"}");
                                       frame.fpaso.muestraPaso("        X\u2082 = "+x2+ " , X\u2083 = "+x3);
                                       frame.fpaso.muestraPaso("        P = "+
                                            formato_conjunto_regla(p1, Axioma, noterm, 8));
                                       if (listas==1){
                                           lin = 34;
                                           frame.fpaso.lista.setSelectedIndex(lin);
                                           frame.fpaso.lista.ensureIndexIsVisible(lin);
                                           lin++;
                                       }
                                       pausa();
                                       if (frame.fin){
                                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                            gsol = pasaraFNC(0,listas);
                                            frame.fin=false;
                                            return gsol; 
                                       }
                                    }
                                }
                            }
                        } else{
                                // k>3 with a terminal first. Example: S->aBCD with m=n=0 gives
                                // S->A1 B1 and A1->a in P', and B1->BCD back in P.
                                Reglas nr1 = new Reglas(r1.antecedente(), sfin, sfin1);
                                Reglas nr2= new Reglas(sfin,x1);
                                p2.add(nr1);
                                p2.add(nr2);
                                if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso("    ||23: X\u2081 \u2209 N");
                                    frame.fpaso.muestraPaso("      X\u2081 = "+x1);
                                    if (listas==1){
                                        lin = 26;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso("      |||24: m = "+m);
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso("      |||25: n = "+n);
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                    frame.fpaso.muestraPaso(
                                        "      |||26: P' = P' U {"+nr1+","+nr2+"}");
                                    frame.fpaso.muestraPaso("        P' = "+
                                               formato_conjunto_regla(p2, Axioma, noterm, 7));
                                    if (listas==1){
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                    }
                                }
                                // Everything after the one-character terminal becomes B_n's
                                // consequent.
                                Reglas nrk = new Reglas(sfin1,con1.substring(1));
                                p1.add(nrk);
                                if (modo_algoritmo==1){
                                   frame.fpaso.muestraPaso("    ||27: Si k > 3");
                                   if (listas==1){
                                       lin = 30;
                                       frame.fpaso.lista.setSelectedIndex(lin);
                                       frame.fpaso.lista.ensureIndexIsVisible(lin);
                                       lin++;
                                   }
                                   pausa();
                                   if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                   }
                                   frame.fpaso.muestraPaso(
                                       "      |||28: P = P U {"+nrk+"}");
                                   frame.fpaso.muestraPaso("        P = "+
                                       formato_conjunto_regla(p1, Axioma, noterm, 8));
                                   if (listas==1){
                                      frame.fpaso.lista.setSelectedIndex(lin);
                                      frame.fpaso.lista.ensureIndexIsVisible(lin);
                                      lin++;
                                   }
                                   pausa();
                                   if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                   }
                                }
                                
                        }
                    }
                  }
                  
            }else {  //hay no terminales con subíndice
                //X1 ocupa un solo carácter si es terminal
                String x2 = con1.substring(0, 1);                
                // Every terminal lookup uses one character, so a terminal first symbol is
                // recognised from con1's first character. Otherwise the first symbol is tried as a
                // two-character name further down.
                if (Terminales.contains(x2)) {
                    // k=2, so nx2 below is the whole second symbol, one or two characters long.
                    if (lon == 2) {
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("  |7: Escoger (A->\u03b1) \u2208 P, con \u03b1 = X\u2081...Xk");
                            frame.fpaso.muestraPaso("    Sea "+r1+" \u2208 P");
                            if (listas==1){
                                 frame.fpaso.lista.setSelectedIndex(lin);
                                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                                 lin++;
                            }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                        }
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("  |8: k = 2");
                            if (listas==1){
                                lin = 11;
                                frame.fpaso.lista.setSelectedIndex(lin);
                                frame.fpaso.lista.ensureIndexIsVisible(lin);
                                lin++;
                            }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                        }
                        String nx2 = con1.substring(1);
                        // Example: S->aB1 with m=2 gives S->A3 B1 and A3->a.
                        if (noterm.contains(nx2)){
                            //nueva A
                            m++;
                            String sfin2 = "A"+m;
                            Reglas nr1= new Reglas(r1.antecedente(),sfin2,nx2);
                            Reglas nr2 = new Reglas(sfin2,x2);
                            p2.add(nr1);
                            p2.add(nr2);
                            if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("    ||12: X\u2081 \u2209 N ^ X\u2082 \u2208 N");
                                frame.fpaso.muestraPaso("      X\u2081 = "+x2+ ", X\u2082 = "+nx2);
                                if (listas==1){
                                    lin = 15;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                                frame.fpaso.muestraPaso("      |||13: m = "+m);
                                if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                                frame.fpaso.muestraPaso(
                                    "      |||14: P' = P' U {"+nr1+","+nr2+"}");
                                frame.fpaso.muestraPaso("        P' = "+
                                           formato_conjunto_regla(p2, Axioma, noterm, 7));
                                if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                            }        
                        } else{
                            // The second symbol is not a nonterminal, so it gets its own B name
                            // too. Example: S->ab with m=n=0 gives S->A1 B1, A1->a and B1->b.
                            m++;
                            n++;
                            String afin = "A"+m;
                            String bfin = "B"+n;
                            Reglas nr1 = new Reglas(r1.antecedente(), afin, bfin);
                            Reglas nr2= new Reglas(afin,x2);
                            Reglas nr3 = new Reglas(bfin,nx2);
                            p2.add(nr1);
                            p2.add(nr2);
                            p2.add(nr3);
                            if (modo_algoritmo==1){
                               frame.fpaso.muestraPaso("    ||15: X\u2081 \u2209 N ^ X\u2082 \u2209 N");
                               frame.fpaso.muestraPaso("      X\u2081 = "+x2+ " , X\u2082 = "+nx2);
                               if (listas==1){
                                   lin = 18;
                                   frame.fpaso.lista.setSelectedIndex(lin);
                                   frame.fpaso.lista.ensureIndexIsVisible(lin);
                                   lin++;
                               }
                               pausa();
                               if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                               }
                               frame.fpaso.muestraPaso("      |||16: m = "+m);
                               if (listas==1){
                                   frame.fpaso.lista.setSelectedIndex(lin);
                                   frame.fpaso.lista.ensureIndexIsVisible(lin);
                                   lin++;
                               }
                               pausa();
                               if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                               }
                               frame.fpaso.muestraPaso("      |||17: n = "+n);
                               if (listas==1){
                                   frame.fpaso.lista.setSelectedIndex(lin);
                                   frame.fpaso.lista.ensureIndexIsVisible(lin);
                                   lin++;
                               }
                               pausa();
                               if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                               }
                               frame.fpaso.muestraPaso(
                                   "      |||18: P' = P' U {"+nr1+","+nr2+","+nr3+"}");
                               frame.fpaso.muestraPaso("        P' = "+
                                     formato_conjunto_regla(p2, Axioma, noterm, 7));
                               if (listas==1){
                                     frame.fpaso.lista.setSelectedIndex(lin);
                                     frame.fpaso.lista.ensureIndexIsVisible(lin);
                                     lin++;
                               }
                               pausa();
                               if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                               }
                            }
                        }
                    } else{
                       // k≥3 with a terminal first symbol. The terminal gets A_m and B_n stands
                       // for the remaining symbols.
                       if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("  |7: Escoger (A->\u03b1) \u2208 P, con \u03b1 = X\u2081...Xk");
                            frame.fpaso.muestraPaso("    Sea "+r1+" \u2208 P");
                            if (listas==1){
                                 frame.fpaso.lista.setSelectedIndex(lin);
                                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                                 lin++;
                            }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }
                        }
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("  |19: k \u2265 3");
                            if (listas==1){
                                lin = 22;
                                frame.fpaso.lista.setSelectedIndex(lin);
                                frame.fpaso.lista.ensureIndexIsVisible(lin);
                                lin++;
                            }
                            pausa();
                            if (frame.fin){
                                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                gsol = pasaraFNC(0,listas);
                                frame.fin=false;
                                return gsol;
                            }    
                        }
                        // S->A_m B_n and A_m->x2 are the same for k=3 and k>3; only B_n's rule
                        // differs below.
                        m++;
                        n++;
                        String afin = "A"+m;
                        String bfin = "B"+n;
                        Reglas nr1 = new Reglas(r1.antecedente(), afin, bfin);
                        Reglas nr2= new Reglas(afin,x2);
                        p2.add(nr1);
                        p2.add(nr2);
                        if (modo_algoritmo==1){
                            frame.fpaso.muestraPaso("    ||23: X\u2081 \u2209 N");
                            frame.fpaso.muestraPaso("      X\u2081 = "+x2);
                            if (listas==1){
                                lin = 26;
                                frame.fpaso.lista.setSelectedIndex(lin);
                                frame.fpaso.lista.ensureIndexIsVisible(lin);
                                lin++;
                            }
                            pausa();
                            if (frame.fin){
                                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                 gsol = pasaraFNC(0,listas);
                                 frame.fin=false;
                                 return gsol;
                            }
                            frame.fpaso.muestraPaso("      |||24: m = "+m);
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                 gsol = pasaraFNC(0,listas);
                                 frame.fin=false;
                                 return gsol;
                            }
                            frame.fpaso.muestraPaso("      |||25: n = "+n);
                            if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                            }
                            pausa();
                            if (frame.fin){
                                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                 gsol = pasaraFNC(0,listas);
                                 frame.fin=false;
                                 return gsol;
                            }
                            frame.fpaso.muestraPaso(
                                "      |||26: P' = P' U {"+nr1+","+nr2+"}");
                            frame.fpaso.muestraPaso("        P' = "+
                                    formato_conjunto_regla(p2, Axioma, noterm, 7));
                            if (listas==1){
                                frame.fpaso.lista.setSelectedIndex(lin);
                                frame.fpaso.lista.ensureIndexIsVisible(lin);
                                lin++;
                            }
                            pausa();
                            if (frame.fin){
                                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                 gsol = pasaraFNC(0,listas);
                                 frame.fin=false;
                                 return gsol;
                            }
                         }
                        // k>3. Everything after the one-character terminal goes back to P under
                        // B_n, one symbol shorter.
                        if (lon > 3) {
                            String nxk = con1.substring(1);
                            Reglas nr = new Reglas(bfin,nxk);
                            p1.add(nr);
                            if (modo_algoritmo==1){
                                  frame.fpaso.muestraPaso("    ||27: Si k > 3");
                                  if (listas==1){
                                     lin = 30;
                                     frame.fpaso.lista.setSelectedIndex(lin);
                                     frame.fpaso.lista.ensureIndexIsVisible(lin);
                                     lin++;
                                   }
                                  pausa();
                                  if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                  }
                                  frame.fpaso.muestraPaso(
                                     "      |||28: P = P U {"+nr+"}");
                                  frame.fpaso.muestraPaso("        P = "+
                                           formato_conjunto_regla(p1, Axioma, noterm, 8));
                                  if (listas==1){
                                     frame.fpaso.lista.setSelectedIndex(lin);
                                     frame.fpaso.lista.ensureIndexIsVisible(lin);
                                     lin++;
                                  }
                                  pausa();
                                  if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                  }
                            }
                        } else {
                          if (modo_algoritmo==1){
                             frame.fpaso.muestraPaso("    ||29: Si k = 3");
                             if (listas==1){
                                 lin = 32;
                                 frame.fpaso.lista.setSelectedIndex(lin);
                                 frame.fpaso.lista.ensureIndexIsVisible(lin);
                                 lin++;
                             }
                             pausa();
                             if (frame.fin){
                                 frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                 gsol = pasaraFNC(0,listas);
                                 frame.fin=false;
                                 return gsol;
                             }
                          }
                          // k=3. The second symbol starts at index 1 because the terminal took one
                          // character. If it is a terminal, B_n's rule cannot be in normal form
                          // yet and goes back to P.
                          String nx2 = con1.substring(1,2);
                          String nx3 = con1.substring(2);
                          if (Terminales.contains(nx2)){
                             Reglas nr = new Reglas(bfin,nx2,nx3);
                             p1.add(nr);
                             if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso(
                                    "      |||31: X\u2082 \u2209 N \u00f3 X\u2083 \u2209 N => P = P U {"+nr+"}");
                                frame.fpaso.muestraPaso("        X\u2082 = "+nx2+ " , X\u2083 = "+nx3);
                                frame.fpaso.muestraPaso("        P = "+
                                         formato_conjunto_regla(p1, Axioma, noterm, 8));
                                if (listas==1){
                                    lin = 34;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                   frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                   gsol = pasaraFNC(0,listas);
                                   frame.fin=false;
                                   return gsol;
                                }
                             }
                          } else {
                             //X2 lleva subíndice, si no es un no terminal de un carácter
                             String nvx2 = noterm.contains(nx2) ? nx2 : con1.substring(1,3);
                             // A one-character nonterminal at index 1 is the second symbol, and the
                             // third starts at 2. Otherwise the character at index 1 is neither a
                             // terminal nor a one-character name, so the second symbol spans
                             // indices 1 and 2 and the third starts at 3. Example: aA1B2 gives
                             // B_n->A1B2, which goes to P' because both are nonterminals.
                             String nvx3 = con1.substring(1+nvx2.length());
                             if (noterm.contains(nvx2) && noterm.contains(nvx3)){
                                 Reglas nr = new Reglas(bfin,nvx2,nvx3);
                                 p2.add(nr);
                                 if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso(
                                       "      |||30: X\u2082 \u2208 N ^ X\u2083 \u2208 N => P' = P' U {"+nr+"}");
                                    frame.fpaso.muestraPaso("        X\u2082 = "+nvx2+ " , X\u2083 = "+nvx3);
                                    frame.fpaso.muestraPaso("        P' = "+
                                            formato_conjunto_regla(p2, Axioma, noterm, 7));
                                    if (listas==1){
                                        lin = 33;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                       frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                       gsol = pasaraFNC(0,listas);
                                       frame.fin=false;
                                       return gsol;
                                    }
                                 }
                             } else{
                                 Reglas nr = new Reglas(bfin,nvx2,nvx3);
                                 p1.add(nr);
                                 if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso(
                                        "      |||31: X\u2082 \u2209 N \u00f3 X\u2083 \u2209 N => P = P U {"+nr+"}");
                                    frame.fpaso.muestraPaso("        X\u2082 = "+nvx2+ " , X\u2083 = "+nvx3);
                                    frame.fpaso.muestraPaso("        P = "+
                                             formato_conjunto_regla(p1, Axioma, noterm, 8));
                                    if (listas==1){
                                        lin = 34;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                       frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                       gsol = pasaraFNC(0,listas);
                                       frame.fin=false;
                                       return gsol;
                                    }
                                 }
                             }
                          }
                        }   
                    }
                } else {
                    // The first character is not a terminal, so the first symbol is read as a
                    // two-character name, as A1 in A1b, or else as a one-character name, as C in Cb.
                    String nx1 = noterm.contains(con1.substring(0,2)) ? con1.substring(0,2) : con1.substring(0,1);
                    if (noterm.contains(nx1)){
                        if (lon == 2) {
                             if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("  |7: Escoger (A->\u03b1) \u2208 P, con \u03b1 = X\u2081...Xk");
                                frame.fpaso.muestraPaso("    Sea "+r1+" \u2208 P");
                                if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                   frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                   gsol = pasaraFNC(0,listas);
                                   frame.fin=false;
                                   return gsol;
                                }
                            }
                            if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("  |8: k = 2");
                                if (listas==1){
                                    lin = 11;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                            }
                            // Example: S->A1b with n=0 gives S->A1 B1 and B1->b. The second symbol
                            // starts right after the first, at index 2 here.
                            n++;
                            String sfin = "B"+n;
                            Reglas nr1 = new Reglas(r1.antecedente(), nx1, sfin);
                            // This is everything after the first symbol; for k=2 that is the
                            // second symbol.
                            Reglas nr2 = new Reglas(sfin,con1.substring(nx1.length()));
                            p2.add(nr1);
                            p2.add(nr2);
                            if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("    ||9: X\u2081 \u2208 N ^ X\u2082 \u2209 N");
                                frame.fpaso.muestraPaso("      X\u2081 = "+nx1+ ", X\u2082 = "+con1.substring(nx1.length()));
                                if (listas==1){
                                    lin = 12;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                     frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                     gsol = pasaraFNC(0,listas);
                                     frame.fin=false;
                                     return gsol;
                                }
                                frame.fpaso.muestraPaso("      |||10: n = "+n);
                                if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                                frame.fpaso.muestraPaso(
                                     "      |||11: P' = P' U {"+nr1+","+nr2+"}");
                               frame.fpaso.muestraPaso("        P' = "+
                                         formato_conjunto_regla(p2, Axioma, noterm, 7));
                                if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                     frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                     gsol = pasaraFNC(0,listas);
                                     frame.fin=false;
                                     return gsol;
                                }
                            }
                        }else {
                            if (modo_algoritmo==1){
                               frame.fpaso.muestraPaso("  |7: Escoger (A->\u03b1) \u2208 P, con \u03b1 = X\u2081...Xk");
                               frame.fpaso.muestraPaso("    Sea "+r1+" \u2208 P");
                               if (listas==1){
                                   frame.fpaso.lista.setSelectedIndex(lin);
                                   frame.fpaso.lista.ensureIndexIsVisible(lin);
                                   lin++;
                               }
                               pausa();
                               if (frame.fin){
                                   frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                   gsol = pasaraFNC(0,listas);
                                   frame.fin=false;
                                   return gsol;
                               }
                            }
                            if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("  |19: k \u2265 3");
                                if (listas==1){
                                    lin = 22;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if (frame.fin){
                                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                    gsol = pasaraFNC(0,listas);
                                    frame.fin=false;
                                    return gsol;
                                }
                            }
                            // The first symbol keeps its name, and the remaining symbols are
                            // named B_n.
                            n++;
                            String sfin = "B"+n;
                            Reglas nr1 = new Reglas(r1.antecedente(), nx1, sfin);
                            p2.add(nr1);
                            if (modo_algoritmo==1){
                                 frame.fpaso.muestraPaso("    ||20: X\u2081 \u2208 N");
                                 frame.fpaso.muestraPaso("      X\u2081 = "+nx1);
                                 if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                 }
                                 pausa();
                                 if (frame.fin){
                                      frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                      gsol = pasaraFNC(0,listas);
                                      frame.fin=false;
                                      return gsol;
                                 }
                                 frame.fpaso.muestraPaso("      |||21: n = "+n);
                                 if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                 }
                                 pausa();
                                 if (frame.fin){
                                      frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                      gsol = pasaraFNC(0,listas);
                                      frame.fin=false;
                                      return gsol;
                                 }
                                 frame.fpaso.muestraPaso(
                                     "      |||22: P' = P' U {"+nr1+"}");
                                 frame.fpaso.muestraPaso("        P' ="+
                                         formato_conjunto_regla(p2, Axioma, noterm, 7));
                                 if (listas==1){
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                 }
                                 pausa();
                                 if (frame.fin){
                                      frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                      gsol = pasaraFNC(0,listas);
                                      frame.fin=false;
                                      return gsol;
                                 }
                            }
                            if (lon > 3) {
                                // Everything after the first symbol goes back to P under B_n.
                                String xk = con1.substring(nx1.length());
                                Reglas nrk = new Reglas(sfin,xk);
                                p1.add(nrk);
                                if (modo_algoritmo==1){
                                   frame.fpaso.muestraPaso("    ||27: Si k > 3");
                                   if (listas==1){
                                     lin = 30;
                                     frame.fpaso.lista.setSelectedIndex(lin);
                                     frame.fpaso.lista.ensureIndexIsVisible(lin);
                                     lin++;
                                  }
                                  pausa();
                                  if (frame.fin){
                                     frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                     gsol = pasaraFNC(0,listas);
                                     frame.fin=false;
                                     return gsol;
                                  }
                                  frame.fpaso.muestraPaso(
                                            "      |||28: P = P U {"+nrk+"}");
                                  frame.fpaso.muestraPaso("        P = "+
                                            formato_conjunto_regla(p1, Axioma, noterm, 8));
                                  if (listas==1){
                                      frame.fpaso.lista.setSelectedIndex(lin);
                                      frame.fpaso.lista.ensureIndexIsVisible(lin);
                                      lin++;
                                  }
                                  pausa();
                                  if (frame.fin){
                                     frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                     gsol = pasaraFNC(0,listas);
                                     frame.fin=false;
                                     return gsol;
                                  }
                                }
                            } else if (lon==3){
                              if (modo_algoritmo==1){
                                  frame.fpaso.muestraPaso("    ||29: Si k = 3");
                                  if (listas==1){
                                     lin = 32;
                                     frame.fpaso.lista.setSelectedIndex(lin);
                                     frame.fpaso.lista.ensureIndexIsVisible(lin);
                                     lin++;
                                  }
                                  pausa();
                                  if (frame.fin){
                                     frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                     gsol = pasaraFNC(0,listas);
                                     frame.fin=false;
                                     return gsol;
                                  }
                              }
                              // The second symbol starts right after the first, at index 2 when the
                              // first took two characters. If that one character is neither a
                              // terminal nor a nonterminal, it is taken as a two-character name, and
                              // the third symbol moves one place on. Example: A1B2c, with no
                              // one-character B, gives nx2=B2 and nx3=c, so B_n->B2c goes back to P.
                              String nx2 = con1.substring(nx1.length(),nx1.length()+1);
                              String nx3 = con1.substring(nx1.length()+1);
                              //si X2 no es de un carácter, lleva subíndice
                              if (!Terminales.contains(nx2)&&!noterm.contains(nx2)){
                                  nx2 = con1.substring(nx1.length(),nx1.length()+2);
                                  nx3 = con1.substring(nx1.length()+2);
                              }  
                              Reglas nr = new Reglas(sfin,nx2,nx3);
                              if (noterm.contains(nx2) && noterm.contains(nx3)){
                                  p2.add(nr);
                                  if (modo_algoritmo==1){
                                     frame.fpaso.muestraPaso(
                                        "      |||30: X\u2082 \u2208 N ^ X\u2083 \u2208 N => P' = P' U {"+nr+"}");
                                     frame.fpaso.muestraPaso("        X\u2082 = "+nx2+ " , X\u2083 = "+nx3);
                                     frame.fpaso.muestraPaso("        P' = "+
                                             formato_conjunto_regla(p2, Axioma, noterm, 7));
                                     if (listas==1){
                                         lin = 33;
                                         frame.fpaso.lista.setSelectedIndex(lin);
                                         frame.fpaso.lista.ensureIndexIsVisible(lin);
                                         lin++;
                                     }
                                     pausa();
                                     if (frame.fin){
                                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        gsol = pasaraFNC(0,listas);
                                        frame.fin=false;
                                        return gsol;
                                     }
                                  }
                              } else{
                                 p1.add(nr);
                                 if (modo_algoritmo==1){
                                    frame.fpaso.muestraPaso(
                                        "      |||31: X\u2082 \u2209 N \u00f3 X\u2083 \u2209 N => P = P U {"+nr+"}");
                                    frame.fpaso.muestraPaso("        X\u2082 = "+nx2+ " , X\u2083 = "+nx3);
                                    frame.fpaso.muestraPaso("        P = "+
                                             formato_conjunto_regla(p1, Axioma, noterm, 8));
                                    if (listas==1){
                                        lin = 34;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if (frame.fin){
                                       frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                       gsol = pasaraFNC(0,listas);
                                       frame.fin=false;
                                       return gsol;
                                    }
                                 }
                              }
                            }
                        }
                    }
                }
            }
            // r1 is removed by copying p1 into a new set rather than through it2. p1 may have
            // gained a rule since it2 was created, and TreeSet iterators are fail-fast, so
            // it2.remove() would then throw ConcurrentModificationException. The copy drops every
            // element equal to r1 under equals, while the TreeSet itself locates elements by
            // compareTo.
            Iterator it5 = p1.iterator();
            SortedSet s5 = new TreeSet();
            while (it5.hasNext()) { //se quita r1 de p1
                Reglas r5 = (Reglas) it5.next();
                if (!r5.equals(r1)) s5.add(r5);
            }
            // From here p1 refers to the new set without r1.
            p1 = s5;
            if (modo_algoritmo==1){
                frame.fpaso.muestraPaso("  |32: P = P - {"+r1+"}");
                frame.fpaso.muestraPaso("    P = "+
                            formato_conjunto_regla(p1, Axioma, noterm, 6));
                if (listas==1){
                    lin = 35;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if (frame.fin){
                      frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                      gsol = pasaraFNC(0,listas);
                      frame.fin=false;
                      return gsol;
                }
            }        
        }
        
        //IMPRIME EL PASO 6 CON TODO, CUANDO P1 ES VACIO 
        if (modo_algoritmo==1){
           // Step 6 is shown once more after the loop, so the trace ends with P empty, the
           // condition that stopped the loop.
           frame.fpaso.muestraPaso("6: Mientras P \u2260 \u00d8 hacer: ");
           frame.fpaso.muestraPaso( "  P = "+
                          formato_conjunto_regla(p1, Axioma, mnt, 0));
           if (listas==1){
                lin = 9;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
           }
           pausa();
           if (frame.fin){
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraFNC(0,listas);
                frame.fin=false;
                return gsol;
           }
        }
            
        //obtenemos los nuevos no terminales An y Bn
        int orden = NoTerminales.size();
        Iterator it3 = NoTerminales.iterator();
        while (it3.hasNext()) {
            // The input's own NoTerminales objects are passed to gsol, not new ones.
            NoTerminales nt = (NoTerminales) it3.next(); 
            gsol.añadirNoTerminales(nt);
        }
        while (j<=m){
            NoTerminales nt = new NoTerminales();                
            nt.ponerNombre("A"+j);
            nt.ponerOrden(orden);
            gsol.añadirNoTerminales(nt);
            j++;
            orden++;
        }
        //y Bn
        while (k<=n){
            NoTerminales nt = new NoTerminales();                
            nt.ponerNombre("B"+k);
            nt.ponerOrden(orden);
            gsol.añadirNoTerminales(nt);
            k++;
            orden++;
        }
        //imprime la linea 33
        if (modo_algoritmo==1){
            // This is read from gsol, which now holds both the input names and the new ones.
            Set notermi = gsol.noTerminales();
            frame.fpaso.muestraPaso(
                "33: N' = N U {A\u2081,...,Am} U {B\u2081,...,Bm}");
            frame.fpaso.muestraPaso("  N' = "+
                           formato_conjunto(notermi));
            if (listas==1){
               lin = 36;
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
            }
            pausa();
            if (frame.fin){
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraFNC(0,listas);
                frame.fin=false;
                return gsol;
            }
        }
        
        //obtenemos los terminales de nuestra gramatica de entrada
        gsol.Terminales = Terminales;
        
        //obtenemos las reglas finales (P')
        Iterator it4 = p2.iterator();
        // Only P' reaches the result. It holds the input rules that were already in normal form
        // plus every rule built in the loop.
        while (it4.hasNext()) {
              Reglas rfin = (Reglas) it4.next(); 
              gsol.añadirRegla(rfin);
        }
        
        //obtenemos el axioma
        gsol.Axioma = Axioma;
        
        if (modo_algoritmo==1){
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso(
                 "Obtenemos G' = (N',T,P',S) con:");
            frame.fpaso.muestraPaso("N' = "+formato_conjunto(gsol.noTerminales()));
            frame.fpaso.muestraPaso("T = "+formato_conjunto(gsol.terminales()));
            frame.fpaso.muestraPaso("P' = "+
                   formato_conjunto_regla(gsol.Reglas, gsol.Axioma, 
                      gsol.noTerminales(),3));
             frame.fpaso.muestraPaso("S = "+subind(gsol.Axioma));
             if (listas==1){
                    frame.fpaso.lista.setSelectedIndex(lin+1);
                    lin++;
             }
             pausa();
             if (frame.fin){
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraFNC(0,listas);
                frame.fin=false;
                return gsol;
             }
        }

        // Called in both modes. In mode 1 mensajes is still empty, and in mode 0 it is empty when
        // every name is one character long.
        frame.ponerMensaje(mensajes);
        
        //se devuelve una gramatica nueva; la de entrada no se modifica
        return gsol;
    }


    /*********************************************************************/
    /**************** TRANSFORMACIONES AUTOMATICAS ***********************/
    /*********************************************************************/
        

    public Gramatica pasaraFNG(int tipo, int sel) {
        /*
         * Conversión a Forma Normal de Greibach (FNG)
         *
         * Entrada: Gramática G=(N,T,P,S) en FNC
         *
         * Salida:  Gramática G' = (N',T,P''',S) en FNG equivalente a G
         *
         * Con tipo == 1 se muestran los pasos en el tutor; con sel == 1
         * además se resalta la línea correspondiente del algoritmo.
         */
        int lin = 4;
        // The result is built in a new grammar. lin is the index of the algorithm line to
        // highlight, and it only moves when sel is 1.
        Gramatica gsol = new Gramatica(frame);
        Gramatica gaux = new Gramatica(frame);
        // G₁ is the grammar returned by noRI, which the tutor presents as the result of removing
        // left recursion. All later sets are built from it, not from this grammar.
        gaux = noRI(0,0);
        
        // Tutor output only; the computation below is the same for any tipo.
        if (tipo == 1) {
          frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL en FNC");
          frame.fpaso.muestraPaso(this.porPantalla());
          if (sel == 1) {
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
          }
          this.pausa();
          // On a user stop, the whole conversion is run again with tipo 0, which skips every
          // pause, so a complete grammar is still returned. The flag is cleared only after that
          // run ends.
          if (FramePrincipal.fin) {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            gsol = this.pasaraFNG(0, sel);
            FramePrincipal.fin = false;
            return gsol;
          }
          frame.fpaso.muestraPaso("2: Eliminamos la recursividad izquierda (Algoritmo 9.18)");
          frame.fpaso.muestraPaso("Obtenemos G₁ = (N',T,P'',S) con:");
          frame.fpaso.muestraPaso("N' = "+formato_conjunto(gaux.noTerminales()));
          frame.fpaso.muestraPaso("T = "+formato_conjunto(gaux.terminales()));
          frame.fpaso.muestraPaso("P'' = "+formato_conjunto_regla(gaux.Reglas,gaux.Axioma,gaux.noTerminales(),6));
          frame.fpaso.muestraPaso("S = "+this.subind(gaux.Axioma));
          frame.fpaso.muestraPaso("");
          if (sel == 1) {
            frame.fpaso.lista.setSelectedIndex(lin+1);
            lin += 2;
          }
          this.pausa();
          if (FramePrincipal.fin) {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            gsol = this.pasaraFNG(0, sel);
            FramePrincipal.fin = false;
            return gsol;
          }
        }
                
        SortedSet nb = new TreeSet();
        SortedSet p1 = new TreeSet();
        SortedSet p2 = new TreeSet();
        SortedSet p3 = new TreeSet();

        
        // Nb collects the non-terminals that are in G₁ but not in this grammar, with its names
        // renamed A₁… as in G₁. When both sets have the same size, Nb stays empty and every rule
        // goes to P₁ or P₂.
        if (this.NoTerminales.size() != gaux.NoTerminales.size()) {
            for(Iterator it=gaux.NoTerminales.iterator();it.hasNext();) {
                NoTerminales nt = (NoTerminales)it.next();
                if (!modificaGramatica(this).noTerminales().contains(nt.nt))
                    nb.add(nt.nt);
            }
        }
        for(Iterator it=gaux.Reglas.iterator();it.hasNext();) {
            Reglas r = (Reglas) it.next();
            String ant = r.antecedente();
            String con = r.consecuente();
            // Only the first character is tested against T, so terminals are expected to be single
            // characters. An empty consequent throws StringIndexOutOfBoundsException here.
            String s = con.substring(0,1);
            // The order of the tests matters: a rule of a new non-terminal goes to P₃ even when it
            // starts with a terminal.
            if (nb.contains(ant))
                p3.add(r);
            else if (gaux.Terminales.contains(s))
                p2.add(r);
            else
                p1.add(r);
        }

        // Mensajes para la parte del tutor
        if (tipo == 1) {
            frame.fpaso.muestraPaso("Nb = {Bi ∈N' | Bi ∉ N}");
            frame.fpaso.muestraPaso("  Nb = "+formato_conjunto(nb));
            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
            frame.fpaso.muestraPaso("P₁ = {(Ai->Ajα) ∈ P' | Ai,Aj ∈ N ^ i<j ^ α ∈ N'*}");
            frame.fpaso.muestraPaso("  P₁ = "+formato_conjunto_regla(p1,gaux.Axioma,gaux.noTerminales(),1));
            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
            frame.fpaso.muestraPaso("P₂ = {(Ai->aβ) ∈ P' | Ai∈ N ^ a ∈ T ^ β ∈ N'*}");
            frame.fpaso.muestraPaso("  P₂ = "+formato_conjunto_regla(p2,gaux.Axioma,gaux.noTerminales(),1));
            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
            frame.fpaso.muestraPaso("P₃ = {(Bi->Xjγ) ∈ P' | Bi ∈ Nb   Xj ∈ N U T ^ γ ∈ N'*}");
            frame.fpaso.muestraPaso("  P₃ = "+formato_conjunto_regla(p3,gaux.Axioma,gaux.noTerminales(),1));
            frame.fpaso.muestraPaso("");
            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
        }
        
        int k = this.NoTerminales.size()-1;
        // P₁ is copied because matched rules are removed from P₁ inside the loop, which would
        // break an iterator over P₁ itself.
        SortedSet paux = new TreeSet();
        for(Iterator itaux=p1.iterator();itaux.hasNext();) {
            Reglas raux = (Reglas) itaux.next();
            paux.add(raux);
        }
        // Indices run from the highest down to 1, so the P₂ rules made for higher indices are
        // already in P₂ when a lower index substitutes them.
        while (k>=1) {
            // Pnuevas is rebuilt for each k, so the tutor shows only the rules made for that
            // index. It is added to P₂ after every match, which repeats earlier rules, and the set
            // ignores them.
            SortedSet pnuevas = new TreeSet();
            for(Iterator it=paux.iterator();it.hasNext();) {
                Reglas r1 = (Reglas) it.next();
                String ant1 = r1.antecedente();
                // The index is read as the second character of the antecedent, so "A3" is handled
                // when k is 3; only one digit is read.
                String s1 = ant1.substring(1,2);
                String k1 = Integer.toString(k);
                if (s1.equals(k1)) {
                  String con1 = r1.consecuente();
                  // The leading non-terminal is taken as the first two characters of the
                  // consequent and the rest as α; for A3->A4A5 and A4->a, the new rule is built
                  // from "A3", "a" and "A5".
                  String s2 = con1.substring(0,2);
                  for(Iterator it1=p2.iterator();it1.hasNext();) {
                    Reglas r2 = (Reglas) it1.next();
                    String ant2 = r2.antecedente();
                    String con2 = r2.consecuente();
                    if (ant2.equals(s2)) {
                      Reglas nr = new Reglas(ant1,con2,con1.substring(2));
                      pnuevas.add(nr);
                    }
                  }
                  // New rules join P₂ only after the inner loop over P₂ has finished, so that loop
                  // never sees P₂ change while it iterates; every lower k can use them.
                  p2.addAll(pnuevas);
                  p1.remove(r1);        
                }
            }
            // Mensajes para la parte del tutor
            if (tipo == 1) {
              frame.fpaso.muestraPaso("Para k = "+k);
              if (sel == 1) {
                // lin is reset on each pass, so the same algorithm lines are highlighted for every
                // k.
                lin = 11;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
              }
              this.pausa();
              if (FramePrincipal.fin) {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = this.pasaraFNG(0, sel);
                FramePrincipal.fin = false;
                return gsol;
              }
              frame.fpaso.muestraPaso("  |4: Pnuevas = "+formato_conjunto_regla(pnuevas,gaux.Axioma,gaux.noTerminales(),5));
              if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
              }
              this.pausa();
              if (FramePrincipal.fin) {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = this.pasaraFNG(0, sel);
                FramePrincipal.fin = false;
                return gsol;
              }
              frame.fpaso.muestraPaso("  |5: P₂ = "+formato_conjunto_regla(p2,gaux.Axioma,gaux.noTerminales(),2));
              if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
              }
              this.pausa();
              if (FramePrincipal.fin) {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = this.pasaraFNG(0, sel);
                FramePrincipal.fin = false;
                return gsol;
              }
              frame.fpaso.muestraPaso("  |6: P₁ = "+formato_conjunto_regla(p1,gaux.Axioma,gaux.noTerminales(),2));
              frame.fpaso.muestraPaso("");
              if (sel == 1) {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
              }
              this.pausa();
              if (FramePrincipal.fin) {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = this.pasaraFNG(0, sel);
                FramePrincipal.fin = false;
                return gsol;
              }
            }
            k--;
        }
        
        SortedSet pnuevas1 = new TreeSet();
        SortedSet paux1 = new TreeSet();
        // P₃ is copied because rules are removed from P₃ while it is walked.
        for(Iterator itaux1=p3.iterator();itaux1.hasNext();) {
            Reglas raux1 = (Reglas) itaux1.next();
            paux1.add(raux1);
        }
        for(Iterator it3=paux1.iterator();it3.hasNext();) {
            Reglas r3 = (Reglas) it3.next();
            String ant3 = r3.antecedente();
            if (nb.contains(ant3)) {
                String con3 = r3.consecuente();
                String scon3 = con3.substring(0,2);
                for(Iterator it4=p2.iterator();it4.hasNext();) {
                    Reglas r4 = (Reglas) it4.next();
                    String ant4 = r4.antecedente();
                    String con4 = r4.consecuente();
                    if (ant4.equals(scon3)) {
                      Reglas nr = new Reglas(ant3,con4,con3.substring(2));
                      pnuevas1.add(nr);
                    }
                }
            }
            p3.remove(r3);
        }
        // Substituted rules are added only after the walk, so they are not revisited in the same
        // pass.
        p3.addAll(pnuevas1);
        // P''' is P₂ joined with the rewritten P₃; rules left in P₁ are not part of the result.
        SortedSet pfin = new TreeSet();
        pfin.addAll(p2);
        pfin.addAll(p3);
        // Mensajes para la parte del tutor
        if (tipo == 1) {
            frame.fpaso.muestraPaso("7: Pnuevas = (Bi->δγ) | Bi ∈ Nb ^ (Bi->Xiγ) ∈ P₃ ^ (Xi->δ) ∈ P₂}");
            frame.fpaso.muestraPaso("  Pnuevas = "+formato_conjunto_regla(pnuevas1,gaux.Axioma,gaux.noTerminales(),8));
            if (sel == 1) {
              // Jumps the highlight to step 7 of the listing, whatever lin reached in the loop.
              lin = 15;
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
            frame.fpaso.muestraPaso("8: P₃ = {P₃ - {(Bi->Xjγ) ∈ P₃ | Xj ∈ N}) U Pnuevas");
            frame.fpaso.muestraPaso("  P₃ = "+formato_conjunto_regla(p3,gaux.Axioma,gaux.noTerminales(),0));
            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
            frame.fpaso.muestraPaso("9: P'''= P₂ U P₃");
            frame.fpaso.muestraPaso("  P''' = "+formato_conjunto_regla(pfin,gaux.Axioma,gaux.noTerminales(),9));
            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin);
              frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
        }
        
        
        gsol.NoTerminales.addAll(gaux.NoTerminales);
        gsol.Terminales.addAll(gaux.Terminales);
        gsol.Reglas.addAll(pfin);
        gsol.Axioma = gaux.Axioma;

        // Mensajes para la parte del tutor
        if (tipo == 1) {
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso("Obtenemos G' = (N',T,P''',S) con:");
            frame.fpaso.muestraPaso("N' = "+formato_conjunto(gsol.noTerminales()));
            frame.fpaso.muestraPaso("T = "+formato_conjunto(gsol.terminales()));
            frame.fpaso.muestraPaso("P''' = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),10));
            frame.fpaso.muestraPaso("S ="+this.subind(gsol.Axioma));

            if (sel == 1) {
              frame.fpaso.lista.setSelectedIndex(lin+1);
              lin++;
            }
            this.pausa();
            if (FramePrincipal.fin) {
              frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
              gsol = this.pasaraFNG(0, sel);
              FramePrincipal.fin = false;
              return gsol;
            }
        }
        
        return gsol;

    } // FIN DE PASAR A FNG

			
	public Gramatica pasaraGRI(int tipo, int sel){ // Pasa una gramática cualquiera a una GRI
		/*
		 * 		tipo = 0 (sin pasos)
		 * 		tipo = 1 (con pasos)
		 */
		int lin=4;
		Gramatica gi= new Gramatica(this.frame); // Creamos la gramática con un No Terminal de más para el nuevo axioma
		// Añadir los No Terminales
		Iterator itn= NoTerminales.iterator();
		while( itn.hasNext()){
			gi.NoTerminales.add(itn.next());
		}
		if (tipo==1){
			frame.fpaso.muestraPaso("Sea G = (N,T,P,S)");
			frame.fpaso.muestraPaso(porPantalla());
			pausa();
			if (sel==1){ // hemos elegido la transformación paso a paso
			 	// lin indexes the algorithm listing in the step window. It starts at 4 and is
			 	// later forced to 8, 14 and 16, so the highlight follows the listing rather than a
			 	// running count.
			 	frame.fpaso.lista.setSelectedIndex(lin);
			    frame.fpaso.lista.ensureIndexIsVisible(lin);
			    lin++;
			}
			if( frame.fin){ // El usuario ha pulsado Finalizar
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
				// On Finalizar the whole transformation is rerun with tipo 0 so a complete grammar
				// is still returned. That pass never reads frame.fin, so it cannot recurse again.
				// The half-built gi is discarded.
				gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
				// frame.fin is cleared only after the silent rerun, so the next stepwise run
				// starts without the flag set.
				frame.fin=false;
				return gi;
			}
			frame.fpaso.muestraPaso("Añadimos los No Terminales a la nueva Gramática");
			Set noterminal= gi.noTerminales();
			frame.fpaso.muestraPaso("  N₁ = "+formato_conjunto(noterminal));
			if (sel==1){ // hemos elegido la transformación paso a paso
				lin=8;
			 	frame.fpaso.lista.setSelectedIndex(lin);
			    frame.fpaso.lista.ensureIndexIsVisible(lin);
			    lin++;
			}
			pausa();
			if( frame.fin){ // El usuario ha pulsado Finalizar
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
				gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
				frame.fin=false;
				return gi;
			}	
		}
		NoTerminales nt1=new NoTerminales();
		nt1.ponerNombre(Axioma+libre(Axioma,1,noTerminales()));
		// The new non-terminal takes the order after all existing ones. With 3 non-terminals it
		// gets order 4, so it cannot collide with an existing order.
		nt1.ponerOrden(NoTerminales.size()+1);
		gi.añadirNoTerminales(nt1); // Añadimos el nuevo No Terminal que hace de Axioma
		if (tipo==1){		
			frame.fpaso.muestraPaso("Añadimos el nuevo axioma ("+nt1+") a los No Terminales");
			Set noterminal1= gi.noTerminales();
			frame.fpaso.muestraPaso("  N₁ = "+formato_conjunto(noterminal1));
			pausa();
			if( frame.fin){ // El usuario ha pulsado Finalizar
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
				gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
				frame.fin=false;
				return gi;
			}
		}
		// Añadir los Terminales resultantes
		Iterator itt = Terminales.iterator();
		while( itt.hasNext()){
			gi.Terminales.add(itt.next()); // Los añadimos
		}
		if (tipo==1){
			frame.fpaso.muestraPaso("Añadimos los Terminales a la nueva Gramática");
			frame.fpaso.muestraPaso("  T₁ = "+formato_conjunto(gi.Terminales));	
			if (sel==1){ // hemos elegido la transformación paso a paso
				frame.fpaso.lista.setSelectedIndex(lin);
			    frame.fpaso.lista.ensureIndexIsVisible(lin);
			    lin++;
			}
			pausa();
			if( frame.fin){ // El usuario ha pulsado Finalizar
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
				gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
				frame.fin=false;
				return gi;
			}
		}
		
		// Añadimos el axioma, modificado
		String ax = nt1.getNoTerminal();
		gi.añadirAxioma(ax); // Añadimos el axioma pero con la modificación
		if(tipo==1){
			frame.fpaso.muestraPaso("Creamos las nuevas reglas de producción así:");
			frame.fpaso.muestraPaso("  (S₁->aA) | (A->a) ∈ P");
			frame.fpaso.muestraPaso("  (B->aA) | (A->Ba) ∈  P");
			frame.fpaso.muestraPaso("  (A->a) | (S->Aa) ∈  P");
			frame.fpaso.muestraPaso("  (S₁->a) | (S->a) ∈ P");
			// Only the selection is moved here. The listing is not scrolled to it, and lin keeps
			// its value.
			if (sel==1) frame.fpaso.lista.setSelectedIndex(10);
		}
		// Recorremos el SortedSet de Reglas y las modificamos
		Set lr= getReglas();
		Iterator it= lr.iterator();
		if(tipo==1){
			frame.fpaso.muestraPaso("Nuevas reglas generadas:");
		}
		while(it.hasNext()){
			Reglas r= (Reglas) it.next();
			// Caso 1: antecedente es Axioma
			if(r.antecedente.compareTo(Axioma)==0){
				// -> Si el consecuente es un solo terminal
				if(gi.Terminales.contains(r.consecuente[0])){
					// -> Hacemos dos nuevas reglas
					Reglas nr1= new Reglas(gi.Axioma(), r.consecuente[0]);
					Reglas nr2= new Reglas(gi.Axioma(), r.consecuente[0],Axioma());
					gi.añadirRegla(nr1);
					gi.añadirRegla(nr2);
					if(tipo==1){
						frame.fpaso.muestraPaso("  La regla "+r+" genera "+nr1);
						pausa();
						frame.fpaso.muestraPaso("  La regla "+r+" genera "+nr2);
						pausa();
						if( frame.fin){ // El usuario ha pulsado Finalizar
							frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
							gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
							frame.fin=false;
							return gi;
						}
					}
				}
				else{
					// Hacemos una para el terminal
					Reglas nr1= new Reglas(r.consecuente[0].substring(0,r.consecuente[0].length()-1),r.consecuente[0].substring(r.consecuente[0].length()-1)); //terminal
					// Same split, with the original antecedent appended. For S -> Ba this gives B
					// -> a S.
					Reglas nr2= new Reglas(r.consecuente[0].substring(0,r.consecuente[0].length()-1),r.consecuente[0].substring(r.consecuente[0].length()-1),r.antecedente);	// Otra para que desarrolle el consecuente
					gi.añadirRegla(nr1);
					gi.añadirRegla(nr2);
					if(tipo==1){
						frame.fpaso.muestraPaso("  La regla "+r+" genera "+nr1);
						pausa();
						frame.fpaso.muestraPaso("  La regla "+r+" genera "+nr2);
						pausa();
						if( frame.fin){ // El usuario ha pulsado Finalizar
							frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
							gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
							frame.fin=false;
							return gi;
						}
					}
				}
			}
			// Caso 2: el antecedente no es el Axioma
			else {
				// Only consecuente[0] is tested against the terminals. A rule A -> a becomes S1 ->
				// a A.
				if(gi.Terminales.contains(r.consecuente[0])){ // Si todo el consecuente es un terminal, se hace el desarrollo con el axioma directamente
					Reglas nr1= new Reglas(gi.Axioma(),r.consecuente[0],r.antecedente);
					gi.añadirRegla(nr1);
					if(tipo==1){
						frame.fpaso.muestraPaso("  La regla "+r+" genera "+nr1);
						pausa();
						if( frame.fin){ // El usuario ha pulsado Finalizar
							frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
							gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
							frame.fin=false;
							return gi;
						}
					}
				}
				else{ // Si no, el primer símbolo va aparte y después el desarrollo del consecuente
					// Same split before the last character as in case 1, with the antecedent appended. For A
					// -> Ba this gives B -> a A.
					Reglas nr1= new Reglas(r.consecuente[0].substring(0,r.consecuente[0].length()-1),r.consecuente[0].substring(r.consecuente[0].length()-1),r.antecedente);
					gi.añadirRegla(nr1);
					if(tipo==1){
						frame.fpaso.muestraPaso("  La regla "+r+" genera "+nr1);
						pausa();
						if( frame.fin){ // El usuario ha pulsado Finalizar
							frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
							gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
							frame.fin=false;
							return gi;
						}
					}
				}
			}	
		}
		if (tipo==1){
			frame.fpaso.muestraPaso("Añadimos el nuevo Axioma a la Gramática");
			frame.fpaso.muestraPaso("  S₁ = "+subind(gi.Axioma));
			if (sel==1){ // hemos elegido la transformación paso a paso
				lin=14;
			 	frame.fpaso.lista.setSelectedIndex(lin);
			    frame.fpaso.lista.ensureIndexIsVisible(lin);
			    lin++;
			}
			pausa();
			if( frame.fin){ // El usuario ha pulsado Finalizar
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
				gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
				frame.fin=false;
				return gi;
			}
		}
		if(tipo==1){
			frame.fpaso.muestraPaso("");
			frame.fpaso.muestraPaso("Obtenemos G₁ = (N₁,T₁,P₁,S₁)");	
			frame.fpaso.muestraPaso("N₁ = "+formato_conjunto(gi.noTerminales()));
			frame.fpaso.muestraPaso("T₁ = "+formato_conjunto(gi.terminales()));
			frame.fpaso.muestraPaso("P₁ = "+formato_conjunto_regla(gi.Reglas,gi.Axioma,gi.noTerminales(),3));
			frame.fpaso.muestraPaso("S₁ = "+subind(gi.Axioma));
			
			if (sel==1){ // hemos elegido la transformación paso a paso
				lin=16;
				frame.fpaso.lista.setSelectedIndex(lin);
			    frame.fpaso.lista.ensureIndexIsVisible(lin);
			    lin++;
			}
			pausa();
			if( frame.fin){ // El usuario ha pulsado Finalizar
				frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
				gi=pasaraGRI(0, sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
				frame.fin=false;
				return gi;
			}
		}
		return gi; // Devolvemos la nueva gramática
	}
	
	/*** Funciones para los paso a paso ***/
	// Para crear la pausa con la ventana de paso
		public void pausa(){
			// Each step waits on the step dialog d. frame.fin is read only after this call
			// returns.
			frame.fpaso.d.show();
		}
		
	// Para presentar por pantalla
		public String porPantalla(){
			String noterm, term, regp, axi, sol;
			Map m= new HashMap();
			noterm= new String("N = {");
			Iterator it= NoTerminales.iterator();
			while(it.hasNext()){
				NoTerminales note= (NoTerminales) it.next();
				noterm=noterm+note.toString();
				if(it.hasNext()) noterm=noterm+",";
			}
			noterm=noterm+"}";
            Set n1=noTerminales();
            
			// Hacemos la asociación nt -> producciones
            Iterator it1n1= n1.iterator();
            while(it1n1.hasNext()){
            	Set smap= new TreeSet();
            	// noTerminales() yields the names as Strings. The map is keyed by those names, not
            	// by NoTerminales objects.
            	String nt1 = (String) it1n1.next();
            	Iterator itmap= Reglas.iterator();
            	while (itmap.hasNext()){
            		Reglas rmap= (Reglas)itmap.next();
            		String ant= rmap.antecedente();
            		// A rule whose antecedent is not among the non-terminals is left out of the
            		// map. A non-terminal with no rules maps to an empty set.
            		if (ant.equals(nt1)){
            			smap.add(rmap.consecuente());
            		}
            	}
            	m.put(nt1,  smap);
            }
			term= new String("T = {");   
            Iterator iter= Terminales.iterator();
            while(iter.hasNext()){
            	term=term+(String)iter.next();
            	if (iter.hasNext())	term=term+",";
            }
            term=term+"}";
            regp= new String("P = ");
            regp=regp+formato_conjunto_regla(Reglas, Axioma, noTerminales(),0);
            axi = new String("S = "+subind(Axioma));                
            sol=new String();
            sol=sol+noterm+"\n"+term+"\n"+regp+"\n"+axi+"\n";
			return sol;
		}
		
	public Gramatica  propia(int tipo, int sel) { //La pasa a gramática propia
			/*					
			 * 		tipo = 0 (sin pasos)
			 * 		tipo = 1 (con pasos)
			 */
			Gramatica gsol = new Gramatica(this.frame);
			Gramatica gaux= new Gramatica(this.frame);
			Gramatica gaux1= new Gramatica(this.frame);
			
			// Para los Mensajes
			gaux=eliminar_inutiles(0,0);
			gaux1=modificaGramatica(gaux);
			// mensajitos is overwritten, not appended. A Finalizar rerun therefore rebuilds the
			// same text instead of duplicating it.
			this.frame.mensajitos="Equivalencia entre No Terminales"+"\n";
			for (Iterator mensit= gaux.NoTerminales.iterator(); mensit.hasNext(); ) {
				NoTerminales mensnt = (NoTerminales) mensit.next();
				int mensord = mensnt.getOrden();
				for (Iterator mensit2= gaux1.NoTerminales.iterator(); mensit2.hasNext(); ) {
					NoTerminales mensnt2 = (NoTerminales) mensit2.next();
					// Non-terminals are paired by equal order. This pairing depends on
					// modificaGramatica keeping each non-terminal's order while renaming it.
					if ( mensord == mensnt2.getOrden())
						
						this.frame.mensajitos=this.frame.mensajitos+mensnt.toString()+" => "+mensnt2.toString()+"\n";
				}
				
			}

			// Left recursion is removed from the renamed grammar gaux1, not from gaux.
			gsol=gaux1.noRI(0,-1);
			
			if (tipo==1){
				frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL con:");
				frame.fpaso.muestraPaso(porPantalla());
				pausa();
				if(frame.fin){ // El usuario ha pulsado Finalizar
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					// The rerun with tipo 0 shows the equivalence message itself. The early return
					// then skips the ponerMensaje call below, so the message appears once.
					gsol=propia(0,sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
					frame.fin=false;
					return gsol;
				}
			}
			if (tipo==1){
				frame.fpaso.muestraPaso("1: Aplicamos el Algoritmo 9.32 para eliminar los símbolos inútiles");
				frame.fpaso.muestraPaso("Obtenemos G' = (N',T',P',S') con:");
				frame.fpaso.muestraPaso("N' = "+formato_conjunto(gaux.noTerminales()));
				frame.fpaso.muestraPaso("T' = "+formato_conjunto(gaux.terminales()));
				frame.fpaso.muestraPaso("P' = "+formato_conjunto_regla(gaux.Reglas, gaux.Axioma,gaux.noTerminales(),3));
				frame.fpaso.muestraPaso("S' = "+subind(gaux.Axioma));
				frame.fpaso.muestraPaso("");
				if (sel==1) frame.fpaso.lista.setSelectedIndex(4);
				pausa();
				if(frame.fin){ // El usuario ha pulsado Finalizar
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol=propia(0,sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
					frame.fin=false;
					return gsol;
				}
				frame.fpaso.muestraPaso("2: Eliminamos Recursividad Izquierda (Algoritmo 9.18)");
				frame.fpaso.muestraPaso("Obtenemos G'' = (N'',T'',P'',S'') con:");
				frame.fpaso.muestraPaso("N'' = "+formato_conjunto(gsol.noTerminales()));
				frame.fpaso.muestraPaso("T'' = "+formato_conjunto(gsol.terminales()));
				frame.fpaso.muestraPaso("P'' = "+formato_conjunto_regla(gsol.Reglas, gsol.Axioma,gsol.noTerminales(),6));
				frame.fpaso.muestraPaso("S'' = "+subind(gsol.Axioma));
				if (sel==1) frame.fpaso.lista.setSelectedIndex(5);	
				pausa();
				if(frame.fin){ // El usuario ha pulsado Finalizar
					frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
					gsol=propia(0,sel); // Repetimos la transformación sin pasos para que nos devuelva la nueva gramática, aunque no ponga nada en pantalla
					frame.fin=false;
					return gsol;
				}
	
			}
			
			// Ponemos los mensajitos en pantalla
			frame.ponerMensaje(frame.mensajitos);
			
			return gsol;
		}

/** 
 * Dada una Gramatica, devuelve otra en la que el Axioma es nuevo y por tanto no aparece a la derecha de ninguna regla 
 */
   public Gramatica sinAxioma(int tipo, int sel){
       // With tipo 1 every step is shown through frame.fpaso, followed by a pause; any other value
       // builds the grammar silently. With sel 1 the matching pseudocode line is also highlighted.
       Gramatica gsol = new Gramatica(frame);
       // lin is the index of the pseudocode line to highlight in frame.fpaso.lista. It moves on by
       // one after each shown step when sel is 1.
       int lin=8;
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Sea G = (N,T,P,S)"); 
           frame.fpaso.muestraPaso(porPantalla());
           if(sel==1) frame.fpaso.lista.setSelectedIndex(4);
           pausa();
           // On interruption the whole construction runs again with tipo 0, which never pauses, so
           // a complete result is still returned. fin is cleared only after that run. Every later
           // interruption check follows the same pattern.
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       //Añadimos los NoTerminales del original incrementando su orden en 1
       Iterator itn = NoTerminales.iterator();
       while(itn.hasNext()){
           NoTerminales nt = (NoTerminales)itn.next();
           // The shift by one frees order 0 for the new axiom. It is made on a copy, so this
           // grammar's own set keeps its orders.
           NoTerminales nc = new NoTerminales();
           nc.ponerNombre(nt.getNoTerminal());
           nc.ponerOrden(nt.getOrden()+1);
           gsol.añadirNoTerminales(nc);
       }
       //Añadimos el nuevo axioma a N
       NoTerminales nuevo = new NoTerminales();
       // The new axiom is the old name plus the first number from 1 that gives no name of N: "S"
       // gives "S1", which subind shows as S₁, or "S2" when S1 is already a non-terminal.
       nuevo.ponerNombre(Axioma+libre(Axioma,1,noTerminales()));
       nuevo.ponerOrden(0);
       gsol.añadirNoTerminales(nuevo);
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Añadimos los No Terminales y el nuevo Axioma");
           Set s = gsol.noTerminales();
           frame.fpaso.muestraPaso("  N₁ = "+formato_conjunto(s));
           if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       //Añadimos los Terminales
       gsol.Terminales = Terminales;
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Añadimos los Terminales");
           frame.fpaso.muestraPaso("  T₁ = "+formato_conjunto(gsol.Terminales));
            if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       //Añadimos las reglas
       gsol.añadirAxioma(nuevo.getNoTerminal());
       Iterator itp = Reglas.iterator();
       while(itp.hasNext()){
           Reglas r = (Reglas)itp.next();
           // Each rule S -> α yields S1 -> α and is also kept as it is, so rules S -> aS | b give
           // S1 -> aS | b plus S -> aS | b. Right sides are copied unchanged; the new axiom is a name
           // not yet in N, so it appears on no right side.
           if(r.antecedente.equals(Axioma)){
               Reglas nr = new Reglas(gsol.Axioma,r.consecuente());
               gsol.añadirRegla(nr);
               gsol.añadirRegla(r);
           }
           else gsol.añadirRegla(r);
       }
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Añadimos reglas según {S₁ -> α | (S -> α) ∈ P} y obtenemos:");
           frame.fpaso.muestraPaso("  P₁ = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),tipo));
           if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
           frame.fpaso.muestraPaso("El nuevo axioma no pertenece a los No Terminales");
           frame.fpaso.muestraPaso("  "+subind(gsol.Axioma)+" ∉ N");
           if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("");
           frame.fpaso.muestraPaso("Obtenemos G₁ = (N₁,T₁,P₁,S₁)");
           frame.fpaso.muestraPaso("N₁ = "+formato_conjunto(gsol.noTerminales()));
           frame.fpaso.muestraPaso("T₁ = "+formato_conjunto(gsol.terminales()));
           frame.fpaso.muestraPaso("P₁ = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),3));
           frame.fpaso.muestraPaso("S₁ = "+subind(gsol.Axioma));
           if(sel==1)frame.fpaso.lista.setSelectedIndex(lin+1);
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       return gsol;
   }
   /** primer número desde i con el que s+i no es ningún No Terminal de n
    */
   public int libre(String s, int i, Set n){
       while(n.contains(s+i)) i++;
       return i;
   }
   /** escribe en lenguaje mate subindices en las variables
    */ 
   public String subind(String s){
       // Keeps the first character and turns each later digit into its subscript, so "A12" gives
       // "A₁₂" and "Ab" stays unchanged. s must not be empty, since "".substring(0,1) throws
       // StringIndexOutOfBoundsException.
       String res="";
       res=res+s.substring(0,1);
       for(int i=1; i<s.length(); i++){
           String aux = s.substring(i, i+1);
           if(aux.equals("0"))res=res+"₀";
           else if(aux.equals("1"))res=res+"₁";
           else if(aux.equals("2"))res=res+"₂";
           else if(aux.equals("3"))res=res+"₃";
           else if(aux.equals("4"))res=res+"₄";
           else if(aux.equals("5"))res=res+"₅";
           else if(aux.equals("6"))res=res+"₆";
           else if(aux.equals("7"))res=res+"₇";
           else if(aux.equals("8"))res=res+"₈";
           else if(aux.equals("9"))res=res+"₉";
           else res=res+aux;
       }
       return res;
   }
   // Primer simbolo de s: el no terminal mas largo con que empieza (A10 antes que A1) o su primer caracter.
   public String primerSimbolo(String s){
       String res=s.substring(0,1);
       for(int i=2; i<=s.length(); i++) if(noTerminales().contains(s.substring(0,i))) res=s.substring(0,i);
       return res;
   }
    /** Devuelve el conjunto de simbolos terminables a partir de los simbolos no terminales
     */
    public Set terminables(int tipo, int sel){
        // This is a fixed-point computation. VIEJO starts as T, and NUEVO also gets every left
        // side whose right side is made of terminals only. Each round copies NUEVO into VIEJO
        // and adds the left side of every rule whose right side is read as VIEJO symbols. NUEVO
        // only grows and is bounded by the grammar's symbols, so the loop ends on the first round
        // that adds nothing. The result holds the terminals as well as the terminable
        // nonterminals.
        int lin=4;
        Set sol = new HashSet();
        SortedSet viejo = new TreeSet();      
        SortedSet nuevo = new TreeSet();
        Iterator tit = Terminales.iterator(); 
        while(tit.hasNext())
        {
            viejo.add((String)tit.next());
        }
        if(tipo==1) //paso a paso
        { 
            frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL");
            frame.fpaso.muestraPaso(porPantalla());
            if(sel==1)
            {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
            }
            pausa();
            if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               sol=terminables(0, sel);
               frame.fin=false;
               return sol;
            }    
            frame.fpaso.muestraPaso("2: VIEJO = T");
            frame.fpaso.muestraPaso("  VIEJO = "+formato_conjunto(viejo));
            if(sel==1)
            {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
            }
            pausa();
            if(frame.fin)  //se ha interrumpido el algoritmo
            {
                //volvemos a ejecutar el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=terminables(0, sel);
                frame.fin=false;
                return sol;
            }
        }
        Iterator vit = viejo.iterator();
        while(vit.hasNext())
        {
          nuevo.add((String) vit.next());   
        }
      	Iterator rit = Reglas.iterator();
      	while(rit.hasNext())
        {
            Reglas r = (Reglas)rit.next();
            String rcon = r.consecuente();
            if(rcon.length()>0 && Terminales.containsAll(java.util.Arrays.asList(rcon.split("")))) //el elemento está en la izq de una regla que a la der solo tiene simbolos terminales
            {
                String rant = r.antecedente();
                nuevo.add(rant);   
            }     	  
      	}  
        
        if(tipo==1) //paso a paso
        { 
            frame.fpaso.muestraPaso("3: NUEVO = {A|(A->w) ∈ P ^ w ∈ T+} U VIEJO");
            frame.fpaso.muestraPaso("  NUEVO = "+formato_conjunto(nuevo));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin)  //se ha interrumpido el algoritmo
            {
                //volvemos a ejecutar el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=terminables(0, sel);
                frame.fin=false;
                return sol;
            }
        }
      
        while(!nuevo.equals(viejo))
        { 
            if(tipo==1) //paso a paso
            {
                frame.fpaso.muestraPaso("4: Mientras NUEVO ≠ VIEJO");
                frame.fpaso.muestraPaso("  NUEVO = "+formato_conjunto(nuevo)+"  VIEJO = "+formato_conjunto(viejo));
                if(sel==1)
                {
                    // Each round resets the highlight to pseudocode line 7, so every iteration
                    // marks the same lines.
                    lin=7;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin)  //se ha interrumpido el algoritmo
                {
                    //volvemos a ejecutar el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol=terminables(0, sel);
                    frame.fin=false;
                    return sol;
                }
            }
            Iterator nvit = nuevo.iterator();
            while(nvit.hasNext()) viejo.add((String)nvit.next());
            if(tipo==1) //paso a paso
            {
                frame.fpaso.muestraPaso("  |5: VIEJO = NUEVO");
                frame.fpaso.muestraPaso("    VIEJO = "+formato_conjunto(viejo));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin)  //se ha interrumpido el algoritmo
                {
                    //volvemos a ejecutar el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol=terminables(0, sel);
                    frame.fin=false;
                    return sol;
                }
            }
            Iterator rgit = Reglas.iterator();
            while(rgit.hasNext())
            {
                Reglas rg = (Reglas) rgit.next();
                String rgcon = rg.consecuente();
                boolean ok=true;
                int i=0;
                // The right side is read left to right, taking one character if VIEJO holds it and
                // otherwise two characters, for names such as "A1". The bound keeps i+2 within the
                // string, so the last character, when left alone, is checked after the loop.
                while(i<rgcon.length()-1)
                {
                    String s = rgcon.substring(i,i+1);
                    if(viejo.contains(s))i++;
                    else
                    {
                        String s1 = rgcon.substring(i,i+2);
                        if(viejo.contains(s1))i=i+2;
                        else
                        {
                            ok=false;
                            break;
                        }
                    }
               }
               if(ok && i==rgcon.length()-1 && !viejo.contains(rgcon.substring(i))) ok=false;
               if(ok)   nuevo.add(rg.antecedente);
            }
            if(tipo==1) //paso a paso
            {
                frame.fpaso.muestraPaso("  |6: NUEVO = VIEJO U {B|(B->α) ∈ P ^ α ∈ VIEJO+ }");
                frame.fpaso.muestraPaso("    NUEVO = "+formato_conjunto(nuevo));
                frame.fpaso.muestraPaso("");
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin)  //se ha interrumpido el algoritmo
                {
                    //volvemos a ejecutar el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol=terminables(0, sel);
                    frame.fin=false;
                    return sol;
                }
            }
        }
        Iterator nuvit = nuevo.iterator();
        while(nuvit.hasNext())
        {
            sol.add((String) nuvit.next());
        }
        if(tipo==1) //paso a paso
        {
           frame.fpaso.muestraPaso("7: TERMINABLES = NUEVO");
           frame.fpaso.muestraPaso("  TERMINABLES = "+formato_conjunto(sol));
           if(sel==1)
           {
                lin=10;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
           {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               sol=terminables(0, sel);
               frame.fin=false;
               return sol;
           }
           frame.fpaso.muestraPaso("FIN DEL ALGORITMO PARA OBTENER LOS SIMBOLOS TERMINBLES");
        }
        return sol;
    }
    /**Devuelve los terminales
     */
    public SortedSet terminales(){
        return Terminales;
    }
    
      /**dada una regla devuelve su tipo segun 5 Chomsky
       */
      public int tipoRegla(Reglas r){
        // The result depends on the length of the right side. Length 1 gives 0. Length 2 gives 1
        // when the second character is not a nonterminal, else 0. Length 3 gives 0 when the last
        // two characters name a nonterminal, 1 when the last character is a terminal, else 2.
        // Longer right sides give 1 when every character is a terminal, and 2 at the first one
        // that is not. An empty right side leaves -1.
        int sol=-1;
        String con = r.consecuente();
        Set noterminal=noTerminales();
        if(con.length()==1) sol=0; //tendrá entorno a si mismo
        else if(con.length()==2) //A+BC, A+Bc, A+aB, A+ab
        {
            if(!noterminal.contains(con.substring(1)))sol=1;//no tendrá entorno a si mismo
            else sol=0;
        }
        else if (con.length()==3) //A+BAB, A+aAB, A+AaB, A+abB ó A+aaB 
        {
            if(noterminal.contains(con.substring(1)))sol=0;//no tendrá entorno a si mismo
            else if(Terminales.contains(con.substring(2)))sol=1;
            else sol=2;
        }
        else {
            for(int i = 0; i<=con.length()-1; i++)
            {
                String aux = con.substring(i,i+1);
                if(!Terminales.contains(aux))
                {
                   sol=2;
                   break; 
                }
                sol=1;
            }
        }
        return sol;
      } 
      
      /** Verifica si existe w perteneciente a L(G)
       **/
      public boolean vacuidad(){
          boolean res=true;
          Set s = terminables(0,0);
          // Returns true when the axiom is terminable, that is, when L(G) holds at least one word.
          // False means the language is empty.
          if(!s.contains(Axioma)) return false;
          return res;
      }
      /**
       * Formats a symbol string for display. A two-character nonterminal such as "A1" becomes
       * "A₁", and longer strings are handled one character at a time.
       */
      String ver(String cad, Set ntr, Set ter){
        String res="";
        if(cad.length()==1)res=cad;
        else if(cad.length()==2)
        {
            if(ntr.contains(cad))res=subind(cad);             
            else res=cad;
        }
        else 
        {
            int i=0;
            while(i<cad.length())
            {
                String s = cad.substring(i, i+1);
                if(ter.contains(s))
                {
                    res=res+s;
                    i=i+1;
                }
                else //no terminal
                {
                    res=res+subind(s);
                    i=i+1;
                }
            }
        }
        return res;
    }
    /** Verifica que la gramática sea de la FNC
     */
    public boolean verificaFNC()   {
        // A first pass decides whether every nonterminal name is one character long. If so, a
        // right side must be one terminal, or two nonterminals. Otherwise names may take two
        // characters. A length-3 right side is then
        // split 2+1 or 1+2, depending on whether its first characters form a name, and length 4 is
        // split 2+2. Any other length returns false, and an empty rule set passes.
        boolean res=true;
        boolean ok=true;
        Set noterm=noTerminales();
        Iterator it = noterm.iterator();
        while(it.hasNext())
        { 
            // Elements of noTerminales() are read as String here.
            String n = (String)it.next();
            if(n.length()!=1)
            {
                ok=false;
                break;
            }    
        }
        if(ok)//todos los noterminales son de un carácter;
        {
            it = Reglas.iterator();
            while(it.hasNext())
            { 
                Reglas r = (Reglas)it.next();
                String con = r.consecuente();
                if(con.length()==1)
                {
                    if(!Terminales.contains(con))return false;
                }
                else if(con.length()==2)
                {
                    String c1 = con.substring(0,1);
                    String c2 = con.substring(1);
                    if(!noterm.contains(c1)|| !noterm.contains(c2))return false;
                }
                else return false;
            }
        }
        else
        {
            it = Reglas.iterator();
            while(it.hasNext())
            { 
                Reglas r = (Reglas)it.next();
                String con = r.consecuente();
                if(con.length()==1)
                {
                    if(!Terminales.contains(con))return false;
                }
                else if(con.length()==2)
                {
                    String c1 = con.substring(0,1);
                    String c2 = con.substring(1);
                    if(!noterm.contains(c1)|| !noterm.contains(c2))return false;
                }
                else if(con.length()==3)
                {
                    String c1 = con.substring(0,1);//en una regla de longitud3, o el primero de longitud 1 ó 2
                    if(noterm.contains(c1)) //empieza por noterminal
                    {
                        String c1a = con.substring(0,2);
                        if(noterm.contains(c1a))// 2-1
                        {
                            String c2 = con.substring(2);
                            if(!noterm.contains(c2))return false;//deben ser todos no terminales
                        }
                        else//1-2
                        {
                            String c2 = con.substring(1);
                            if(!noterm.contains(c2))return false;//deben ser todos no terminales
                        }
                    }
                    else                //empieza por terminal
                    {
                        c1 = con.substring(0,2);
                        String c2 = con.substring(2);
                        if(!noterm.contains(c1)||!noterm.contains(c2))return false;//deben ser no terminales los dos
                    }
                }
                else if(con.length()==4)
                {
                    String c1 = con.substring(0,2);//deben ser no terminales los dos
                    String c2 = con.substring(2);
                    if(!noterm.contains(c1)||!noterm.contains(c2))return false;
                }
                else return false;
            }
        }
        return res;
    }
    
    /**GCL: toda gramática se acepta como de contexto libre
     */
    public boolean verificaGCL()  {
        // Always true: no rule shape is rejected.
        return true;
    }
    /**GCL verifica si la gramática es de una gramatica limpia
     */
   public boolean verificaGCLpropia()  {
        // Returns true only when there is no ε rule and both checks hold. && skips the later
        // checks when one fails.
        return !verificaepsilonGCL()&&verificaNoRI()&&verificaNoInutiles();
     }
   /** Verifica si una gramática es del tipo de gramáticas lineales por la izquierda
     */
   public boolean verificaGLI(){
     // Every left side must be a nonterminal. A one-character right side must be a terminal or a
     // nonterminal. A longer one may begin with terminals, and the text after them, if any, must
     // name one nonterminal.
     boolean res=true;
     Set noterm=noTerminales();
     Iterator it = Reglas.iterator();
     while(it.hasNext()) {
        Reglas r = (Reglas)it.next();
        String ant = r.antecedente();
        String con = r.consecuente();
        if(!noterm.contains(ant)){res=false; break;}
        else 
        {
            if(con.length()==1) //E-> terminal ó E->no terminal
            {  
                if(!Terminales.contains(con)&&!noterm.contains(con))res=false;
            }
            else
            {
                int i = 0;
                String s = con.substring(i,i+1);
                while(Terminales.contains(s)&& i<con.length()-1)
                {
                    i++;
                    s = con.substring(i,i+1);
                }
                
                if(!Terminales.contains(s))
                {
                        String s1 = con.substring(i);
                        if(!noterm.contains(s1))res=false;
                }
            }
        }
        if(!res) break;                
     }
     return res;
   }
   
   /** Verifica si una gramática es del tipo de gramáticas lineales por la derecha
     */
   public boolean verificaGRD(){
     // Every left side must be a nonterminal, and ε and € are accepted as right sides. Other right
     // sides take at most three characters. Each is either a single terminal, a one-character
     // nonterminal followed by one terminal ("Ab"), or a two-character nonterminal followed by one
     // terminal ("A1b"). The first failing rule ends the loop with false.
     boolean res=true;
     Set noter=noTerminales();
     Iterator it = Reglas.iterator();
     while(it.hasNext())
     { 
        Reglas r = (Reglas)it.next();
        String ant = r.antecedente();
        String con = r.consecuente();
        if(!noter.contains(ant)){res=false; break;}
        // continue skips the length checks for the empty word.
        if(con.equals(("ε"))){res=true; continue;}
        if(con.equals(("€"))){res=true; continue;}
    
        if(con.length()>3){res=false; break;}
        if(con.length()==1)
        {  
            if(!Terminales.contains(con))res=false;
        }
        else
        {
            String s = con.substring(0,1);
            if(noter.contains(s) && Terminales.contains(con.substring(1)))
            {
               String s1 = con.substring(1);
               if(!Terminales.contains(s1))res=false;
           }
           else
           {
                String s1 = con.substring(0,2);
                if(!noter.contains(s1))res=false;
                else
                {
                    String s2 = con.substring(2);
                    if(!Terminales.contains(s2))res=false;
                }
           }
        }
        if(!res) break;
     }
     return res;
   }


	public boolean verificaGRI()
	{
	    boolean res = true;
	    Reglas r;
	    String ant, con;

	    Set noter = this.noTerminales();

	    Iterator it = Reglas.iterator();
	    while (it.hasNext())
	    {
		r = (Reglas) it.next();

		ant = r.antecedente();
		con = r.consecuente();

		if (! noter.contains(ant) ) {res = false; break;}

		// An empty consequent is accepted without the shape check, and the loop goes on to the
		// next rule.
		if (con.equals("\u03b5") ) {res = true; continue;} // epsilon es un terminal

		// The Euro sign is accepted the same way as epsilon here and in every epsilon check below.
		if (con.equals("\u20ac") ) {res = true; continue;} // Euro sign

		// A consequent is at most one terminal followed by a non-terminal of one or two
		// characters, as in "aB" or "aB1"; anything longer cannot fit that shape.
		if (con.length()>3) {res = false; break;}

		if (con.length()==1)
		{
		   if (! this.Terminales.contains(con) ) {res = false; break;}
		}
		else
		{
		   String s = con.substring(0,1);
		   if (! this.Terminales.contains(s) ) {res = false; break;}
		   s = con.substring(1);
		   if (! noter.contains(s) ) {res = false; break;}
		}
	    }
	    return res;
	}
	public boolean verificaNoInutiles()
	{
	   return this.verificaSinNoTerminables() && this.verificaSinInaccesibles();
	}
  public boolean verificaNoRI()
	{
	   boolean res=true;
	   Reglas r,r1;
	   String ant,con,s,s1;

		this.noTerminales();

	   Iterator it = Reglas.iterator();
	   while (it.hasNext())
	   {
		  r = (Reglas) it.next();
		  ant = r.antecedente();

		  Iterator it1 = Reglas.iterator();			// buscamos una regla cuyo consecuente empiece por el antecedente
		  while (it1.hasNext())
		{
			  r1 = (Reglas) it1.next();
			  con = r1.consecuente();

			  s = con.substring(0,1);
		  	if (ant.equals(s))			// el primer simbolo es el antecedente
		  	{
				  // False only when the matching rule is the rule itself, so A -> Ab counts but B
				  // -> Ab does not.
				  if (r.equals(r1))
				  {
					  return false;
				  }
		  	}
			else							// probamos con un antecedente de dos caracteres
			{
			 	  // Covers two-character antecedents such as "A1" in a consequent like "A1b".
			 	  if (con.length()>1)
				 	 {
		 		         s1 = con.substring(0,2);
				 	 if (ant.equals(s1) )
					 {
						  if (r.equals(r1)) return false;
					 }
		  		 }
		   	}
	       	}
	   }
	   return res;
	}
	public boolean verificaSinInaccesibles()
	{
	   	boolean res=true;
	   String s,s1;

	   Set noter = this.noTerminales();

	   Set ants = new TreeSet();				// Creamos el conjunto de antecedentes
	   Set cons = new TreeSet();				// Creamos el conjunto de consecuentes

	   Reglas r;
	   Iterator it = Reglas.iterator();
	   while (it.hasNext())
	   {
		r = (Reglas) it.next();					// obtenemos el antecedente de la regla
		s = r.antecedente();
		ants.add(s);         						// agregamos el antecedente al conjunto
	   }

	   it = Reglas.iterator();
	   while (it.hasNext())
	   {
		r = (Reglas) it.next();					// recorremos el consecuente de la regla
		String con = r.consecuente();
		// A character that is not a terminal or a one-character non-terminal is read together with
		// the next one, so "aB1c" yields "B1", and i skips the second character.
		for ( int i=0; i < con.length(); i++)
		{
			s = con.substring(i,i+1);
			if (this.Terminales.contains(s))  continue;

			if (noter.contains(s))
			{
				cons.add(s);       			// agregamos el no terminal al conjunto de consecuentes
				continue;
			}

			// no terminal de dos caracteres
			s1 = con.substring(i,i+2);
			if (noter.contains(s1))  { cons.add(s1); i++; continue; }
		}
	   }

	   it = ants.iterator();
	   while (it.hasNext())
	   {
		   s = (String) it.next();
		   // The axiom needs no rule that leads to it; any other antecedent must appear in some
		   // consequent.
		   if (s.equals(this.Axioma)  || cons.contains(s) ) continue;
		   else
		   {
			   return false;
		   }
	   }
	   return res;
	}
	public boolean verificaSinNoTerminables()
	{
	  	boolean res = true;

	   Set term = this.terminables(0,0);
	   Set noterm = this.noTerminales();

	   String n;

	   Iterator it = noterm.iterator();
	   while (it.hasNext())
	   {
		   n = (String) it.next();
		   if (term.contains(n)) continue;
		   else
		   {
			   return false;
		   }
	   }

	   // Terminals must also be in the terminable set, not only the non-terminals.
	   it = this.Terminales.iterator();
	   while (it.hasNext())
	   {
		   n = (String) it.next();
		   if (term.contains(n)) continue;
		   else
		   {
			   return false;
		   }
	   }
		return res;
	}
	public boolean verificaSinUnitarias()
	{
	   	boolean res = true;

	   	Set noter = this.noTerminales();

	   	Reglas r;
	   	String ant,con;

	   	Iterator it = Reglas.iterator();
	   	while (it.hasNext())
	   	{
		 	r = (Reglas) it.next();
		 	ant = r.antecedente();
		 	con = r.consecuente();

		// A unit rule has a consecuent that is one whole non-terminal, either "B" or "B1".
		if (con.length()==1)
		{
			if (noter.contains(con) ) 
				{res = false; break;}
		}
		else
		{
			if (con.length()==2)
			{
			   if (noter.contains(con) )
			   {
				 res = false;
				 break;
			   }
			}
		}
      	   }
	   return res;
	}

	public boolean verificaepsilonGCL()
	{
	    boolean res = false;
	    Reglas r;
	    String con;

	    this.noTerminales();

	    Iterator it = Reglas.iterator();
	    while (it.hasNext())
	    {
		    r = (Reglas) it.next();
		    con = r.consecuente();
                    if (con.length()==1)
                    {
                        if (con.equals("\u03b5") ) return true;  // epsilon
                        if (con.equals("\u20ac") ) return true;  // Euro sign
                    }
            }
            return res;
	}

	public boolean verificaepsilonGRD()
	{
	    boolean res = false;
	    Reglas r;
	    String con;

	    // Gives false, not an error, when the grammar does not have the required form.
	    if (! this.verificaGRD() ) return res;

	    Iterator it = Reglas.iterator();
	    while (it.hasNext())
	    {
		r = (Reglas) it.next();

		con = r.consecuente();

                if (con.length()==1)
		{
                    if (con.equals("\u03b5") ) return true;  // epsilon

                    if (con.equals("\u20ac") ) return true;  // Euro sign
		}
	    }
	    return res;
	}

	public boolean verificaepsilonGRI()
	{
	   boolean res = false;
	   Reglas r;
	   String con;

	   if (! this.verificaGRI() ) return res;

	   Iterator it = Reglas.iterator();
	   while (it.hasNext())
	   {
		r = (Reglas) it.next();

		con = r.consecuente();

                if (con.length()==1)
		{
                    if (con.equals("\u03b5") ) return true;  // epsilon

                    if (con.equals("\u20ac") ) return true;  // Euro sign
		}
	   }
	   return res;
	}
}
