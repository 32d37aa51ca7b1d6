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

			GeneraGramatica(br);
			br.close();
		}
		catch (IOException e) {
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
		linear = lineas.nextToken();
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
	 * Builds the grammar for the concatenation of g1 and g2 under a new axiom "S". With tipo 1
	 * each step is shown and followed by a pause. Any other tipo computes silently. With sel 1 the
	 * matching line of fpaso.lista is selected at each step.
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
		gsol.añadirAxioma("S");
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
			// A non-terminal of g2 whose name is "S" or already appears in g1 is not added again,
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

}
