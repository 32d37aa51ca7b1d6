/*
 * Holds one regular expression as text, saves and loads it as a single URL-encoded line, and turns
 * it into an AFND. toAFND first builds a unit automaton for each symbol, then scans the text one
 * character at a time. A parenthesised group, and everything after a '+', is converted recursively
 * by a fresh ER, '*' applies cierreEstrella, and adjacent parts are joined with cierreConcat; each
 * result is stored in a map keyed by the text it covers. With tipo 1 each step is printed to
 * frame.fpaso and paused. If the user ends the run, the whole expression is rebuilt without
 * display, and parado carries that stop out of nested calls.
 */
package Automatas;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/** Esta clase es para los objetos que pertenezcan a la bidimensional para la expresion regular...
* Cuando se invoque a la clase ER significara  q se trabaja con la expresion regular
*/
public class ER implements Comparable {
    //Declaracion de la variables
    String expresion = "";
    /**
     * Window this ER reports to: it is handed to every AFND built here, is the parent of error
     * dialogs, and supplies the step panel fpaso and the stop flag fin that toAFND reads.
     */
    FramePrincipal frame;
    // Set in pausa when the user stops the step-by-step run, so the caller of a nested toAFND can
    // tell.
    boolean parado=false;

    //Constructor
    public ER(FramePrincipal f) {
       frame=f;
    }

    /** expresion la guardamos en el fichero
     * Guarda la ER en un fichero especificado por el usuario*/
    public void ExpresionaFichero(PrintWriter pw,ER e){
      String res="";
      // URL-encoding keeps the whole expression on one line: a space becomes '+', a literal '+'
      // becomes %2B and line breaks are escaped. So "a+b c" is written as a%2Bb+c, and
      // GeneraExpresionRegular reads it back with one readLine.
      try{ res=URLEncoder.encode(expresion,"UTF-8");}
          catch(UnsupportedEncodingException ex){error("Error al codificar los datos"); throw new AutomataException("Error al codificar los datos");}
      // The writer is left open here; the caller that supplied pw closes it.
      pw.println(res);
    }
    public void ExpresionaFichero(String fichero,ER e) {
        PrintWriter pw=null;
        // FileWriter creates or truncates the file, so any earlier content is replaced by the
        // single encoded line; the writer is closed before returning.
        try { pw=new PrintWriter(new FileWriter(fichero));
              ExpresionaFichero(pw,e);
              pw.close();
              return;
            }
        catch (IOException ex){error("No se ha guardado el fichero con la Gramatica");
                               throw new AutomataException("Error al crear el fichero "+fichero);}
    }

    /** Genera la expresion de un fichero cuyo nombre es especificado por el usuario */
    public void GeneraExpresionRegular(BufferedReader br) throws IOException {
        String ss="";
        String linea=br.readLine();
        if (linea==null) throw new IOException("Fichero vacio");
        try{ ss=(URLDecoder.decode(linea,"UTF-8"));}
          catch(UnsupportedEncodingException ex){error("Error al decodificar los datos");throw new AutomataException("Error al decodificar los datos"); }
        expresion=ss;
    }
    /**
     * Any IOException, including the empty-file case from the reader version, is swallowed here
     * and leaves expresion unchanged; the finally block closes the reader whenever it was opened.
     */
    public void GeneraExpresionRegular(String fichero) {
        BufferedReader br=null;
        try{    br =new BufferedReader(new FileReader(fichero)); GeneraExpresionRegular(br);}
        catch (IOException e)  {}
        finally { if (br!=null) try { br.close(); } catch (IOException e) {} }
    }

    //Metodo añadeExpresion se añade una expresion
    public void añadeExpresion(String s){
        expresion=s;
    }

    //Metodo compareTo. Comparacion con otra expresion regular
    public int compareTo(Object o) {
        // Ordering, equals and hashCode all depend only on the expression text, so two ER objects
        // with the same text act as the same map key. A non-ER argument fails on the cast.
        return expresion.compareTo(((ER)o).expresion);
    }

    //Metodo para copiar un automata
    AFND copiar(AFND a){
        AFND res = new AFND(frame);
        Estados e;
        Transiciones t;
        Iterator ite=a.estados.iterator();
		// Copiamos los estados
		while (ite.hasNext()){
		    e=(Estados) ite.next();
			res.añadirEstado(e);
		}
		// Copiamos el alfabeto
		String al;
		Iterator ita=a.alfabeto.iterator();
		while (ita.hasNext()){
		    al=(String) ita.next();
			res.añadirAlfabeto(al);
		}
		// Copiamos las transiciones
		Iterator itc=a.computos.iterator();
		while (itc.hasNext()){
		    t=(Transiciones) itc.next();
			res.añadirComputo(t);
		}
        res.inicio=a.inicio;
		// Copiamos los estados finales
		String f;
		Iterator itf=a.finales.iterator();
		while (itf.hasNext()){
		    f=(String) itf.next();
			res.añadirFin(f);
		}
		return res;
	}

	/** Crea un automata que reconoce el simbolo s; si s es Ø devuelve un automata sin transiciones ni estados finales*/
    AFND crear_unitario(String s){
        AFND a = new AFND(frame);
        if(s.equals("Ø")){
            Estados e=new Estados("q0",0);
            a.añadirEstado(e);
            a.añadirInicio("q0");
        }
        else {
            Estados e=new Estados("q0",0);
            Estados e1=new Estados("q1",1);
            a.añadirEstado(e);
            a.añadirEstado(e1);
            if (!s.equals("\u03b5")) a.añadirAlfabeto(s);
            a.añadirInicio("q0");
            a.añadirFin("q1");
            a.añadirComputo(new Transiciones("q0","q1",s));
        }
        return a;
    }

	/**
	 * Comprueba dos Expresiones Regulares si son iguales.
	 * @param o Expresion Regular con la cual se compara
     * @return true si son iguales, false en caso contrario.
	 */
    public boolean equals(Object o) {
        return (expresion.equals(((ER)o).expresion));
    }

    void error(String msg){
        // The icon is loaded as the class resource error.png beside this class; the dialog is
        // parented on frame and titled ERROR.
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
        JOptionPane.showMessageDialog(frame, msg, "ERROR", JOptionPane.ERROR_MESSAGE,  buttonIcon);
    }

	/**
	 * Devuelve la expresion regular.
     * @return un String con la ER.
	 */
    public String getER(){
        return expresion;
    }

    //hash propio
    public int hashCode() {
	    // Consistent with equals: equal expression texts give equal hash codes.
	    return expresion.hashCode();
    }

    //Realiza una pausa en el algoritmo
    public void pausa(){
        // Calls show on frame.fpaso.d. Afterwards, a true frame.fin sets parado, so an enclosing
        // toAFND that created this ER can see the stop once the nested call returns.
        frame.fpaso.d.show();
        if (frame.fin==true) parado=true;
    }

    //Reconstruye el mapa de automatas unitarios para cada simbolo de exp
    Map reinicia(Map m, String exp){
        AFND a,aux;
        Set keys = new HashSet();
        Map nm = new TreeMap();
        // The delimiters are dropped, so "ab+(c)*" gives the tokens "ab+" and "c". A one-character
        // token becomes a key as it is; longer tokens are split into characters, skipping spaces,
        // '+' and symbols already seen.
        StringTokenizer st = new StringTokenizer(exp,"[]()*");
        String s,s1;
        int i;
        while(st.hasMoreTokens()){
            s=st.nextToken();
            if (s.length()==1){
                a=crear_unitario(s);
                nm.put(s,a);
                keys.add(s);
            }
            else {
                for (i=0;i<s.length();i++){
                    s1=s.substring(i,i+1);
                    if (!s1.equals(" ") && !s1.equals("+") && !keys.contains(s1)) {
                        aux=crear_unitario(s1);
                        nm.put(s1,aux);
                        keys.add(s1);
                        }
                    }
                }
            }
        return nm;
    }

    /** Construye el AFND equivalente a la expresion regular.
     * Si tipo es 1 muestra los pasos del algoritmo; si sel es 1 resalta la linea correspondiente. */
    public AFND toAFND(int tipo,int sel) {

	// lin is the index selected in frame.fpaso.lista when sel is 1; it is set to a fixed position
	// before each kind of step is shown.
	int i,p,lin=4;
	String s, s1, kt;
	AFND a, aux, ax;
	Set keys = new HashSet();
	Map m = new TreeMap();
        AFND sol=new AFND(frame);

        // Step mode: show the expression, optionally highlight the list entry, and pause before
        // any work is done.
        if(tipo==1){
            frame.fpaso.muestraPaso("Sea la Expresión Regular:");
            frame.fpaso.muestraPaso(expresion);
            if(sel==1){
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            // When the user ends the run, the same expression is rebuilt with tipo 0, which shows
            // and pauses nothing, so a complete automaton is still returned. frame.fin is cleared
            // afterwards so the next run starts fresh. The same pattern follows every pause below.
            if(frame.fin==true){
                frame.fpaso.muestraPaso("\n ALGORTIMO FINALIZADO POR EL USUARIO\n");
                sol=toAFND(0,sel);
                frame.fin=false;
                return sol;
            }
        }

        // First pass: m maps every symbol in the text to its unit automaton from crear_unitario,
        // and keys collects those symbols, with the same splitting rules as reinicia.
        StringTokenizer st = new StringTokenizer(expresion,"[]()*");

		while(st.hasMoreTokens()){
		    s=st.nextToken();
			if (s.length()==1){
			    a=crear_unitario(s);
				m.put(s,a);
				keys.add(s);
			}
			else {
			    for (i=0;i<s.length();i++){
				    s1=s.substring(i,i+1);
					if (!s1.equals(" ") && !s1.equals("+") && !keys.contains(s1)) {
					    aux=crear_unitario(s1);
						m.put(s1,aux);
						keys.add(s1);
					}
				}
			}
		}

        if(tipo==1){
        frame.fpaso.muestraPaso("Obtenemos los autómatas para cada símbolo");
        // Lists each symbol's unit automaton in the HashSet's iteration order, which is not fixed.
        Iterator keysit = keys.iterator();
        while (keysit.hasNext()){
            kt=(String) keysit.next();
            frame.fpaso.muestraPaso("Para "+kt+":");
            frame.fpaso.muestraPaso(((AFND) m.get(kt)).mostrarAFND());
            }
        if(sel==1){
            lin=11;
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
            }
        pausa();
        if(frame.fin==true){
            frame.fpaso.muestraPaso("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=toAFND(0,sel);
            frame.fin=false;
            return sol;
            }
        }

		Iterator it=keys.iterator();
		while (it.hasNext()){
			String str = (String) it.next();
			if (!str.equals("Ø")) sol.añadirAlfabeto(str);
		}

		// Realizamos los procesos
		int longitud=expresion.length();
		// Each character of the expression is stored as a one-character string, so the scan below
		// indexes characters directly.
		String[] tokens=new String[longitud];

		for (i=0;i<longitud;i++){
		    s=expresion.substring(i,i+1);
			tokens[i]=s;
		}

		// mtok maps the text built so far to its automaton. tant is the key of the accumulated
		// result, and lant is the last plain symbol or group seen.
		Map mtok=new TreeMap();
		String lant="";
		String tant="";
		String tpos="";
        AFND a1=new AFND(frame);
        AFND a2=new AFND(frame);
        AFND af=new AFND(frame);
        String t1,resto,taux,t;
        int r1;

		// Main scan: each branch below advances r or throws. The '+' branch consumes the whole
		// rest of the text, and the loop ends when r reaches longitud.
		int r=0;
		while (r<longitud){
		    t=tokens[r];
		    // Opening parenthesis: copy characters up to the matching ')' into t1, tracking depth
		    // in p. For "(a(b)*)c" at r=0, p rises to 1 at the inner '(' and drops back at its
		    // ')', and the outer ')' ends the group with t1 = "a(b)*".
		    if (t.equals("(")){
				t1="";
				p=0;
                r1=r+1;

				while(r1<longitud) {
				taux=tokens[r1];

				if (taux.equals("(")) {
						p++;
                        t1=t1+taux;

						r1++;
					}
					else {
						if (taux.equals(")")) {
							if (p==0) {
						//Evalua t1
                            ER eaux=new ER(frame);
							eaux.añadeExpresion(t1);
							// The group is converted by a fresh ER with the same tipo and sel, so
							// its own steps are shown in turn.
							a=eaux.toAFND(tipo,sel);
							// If the user ended the run inside the group, this level also marks
							// itself stopped and returns a silent rebuild of its whole expression.
							// That lets the stop travel up through every enclosing call.
							if (eaux.parado) { parado=true; return toAFND(0,sel); }
                            //Guardamos en mtok el automata de t1
							mtok.put(t1,a);
							// r moves just past the closing ')'. The group becomes lant; unless a
							// '*' follows, it is concatenated to tant.
							lant=t1;
							if (r1+1>=longitud || !tokens[r1+1].equals("*")) {
								// For "a(bc)", tant "a" is joined with the group's automaton and
								// the result is stored under "abc"; the key omits the parentheses.
								if (!tant.equals("")) a=((AFND) mtok.get(tant)).cierreConcat(0,a,-1);
								tant=tant+t1;
								mtok.put(tant,a);
							}
							r1++; r=r1;
							break;
							}
							else {
								p--; t1=t1+taux; r1++;
							}
						}
						else {
							t1=t1+taux; r1++;
							}
					}
				}
				// Reaching the end of the text without a depth-zero ')' leaves r unchanged while
				// r1 has run to longitud: "(ab" ends with r 0 and r1 3. This shows a dialog and
				// throws AutomataException.
				if (r!=r1) {error("Falta un paréntesis de cierre"); throw new AutomataException("Falta un paréntesis de cierre en "+expresion);}
		    }
	    	else{
                // Star handling: the plain-symbol branch and the ')' branch leave a symbol or
                // group unjoined when the next character is '*'. This branch stars it and then
                // joins it onto tant.
                if (t.equals("*")){
				// Realiza el cierre de estrella sobre el token anterior y lo guarda en mtok
                    if(tokens[r-1].equals(")")){
                                    if (tpos.equals("")){
                                            // A '*' right after ')' stars the group stored under
                                            // lant. In "a(bc)*", the group "bc" is starred, joined
                                            // after tant "a" and stored under "abc*".
                                            af=((AFND) mtok.get(lant)).cierreEstrella(0,-1);
                                            if (!tant.equals("")) af=((AFND) mtok.get(tant)).cierreConcat(0,af,-1);
                                            tant=tant+lant+t;
                                            mtok.put(tant,af);

                                            if(tipo==1){
                                                frame.fpaso.muestraPaso("e) Hacemos el cierre estrella de "+tant);
                                                frame.fpaso.muestraPaso(af.mostrarAFND());
                                                if(sel==1){
                                                    lin=15;
                                                    frame.fpaso.lista.setSelectedIndex(lin);
                                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                                    lin++;
                                                    }
                                                pausa();
                                                if(frame.fin==true){
                                                    frame.fpaso.muestraPaso("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                                    sol=toAFND(0,sel);
                                                    frame.fin=false;
                                                    return sol;
                                                    }
                                            }

                                            r++;

                                    }
                                    else {
                                            af=(AFND) mtok.get(tpos);
                                            tpos=tpos+t;
                                            af=af.cierreEstrella(0,-1);
                                            mtok.put(tpos,af);

                                            r++;
                                    }
                    }

                    else {
                            // Star of a single symbol: lant was set by the plain-symbol branch,
                            // and its unit automaton from m is starred.
                            af=(AFND) m.get(lant);
                            af=af.cierreEstrella(0,-1);

                                    // Nothing has been accumulated yet, as in "a*b", so the
                                    // starred symbol starts the chain under the key "a*".
                                    if (tant.equals("")) {
                                            tant=tant+lant+t;
                                            mtok.put(tant,af);
                                            if(tipo==1){
                                                        frame.fpaso.muestraPaso("e) Hacemos el cierre estrella de "+tant);
                                                        frame.fpaso.muestraPaso(af.mostrarAFND());
                                                        if(sel==1){
                                                            lin=15;
                                                            frame.fpaso.lista.setSelectedIndex(lin);
                                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                                            lin++;
                                                            }
                                                        pausa();
                                                        if(frame.fin==true){
                                                            frame.fpaso.muestraPaso("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                                            sol=toAFND(0,sel);
                                                            frame.fin=false;
                                                            return sol;
                                                            }
                                                }
                                            r++;
                                    }
                                    else {
                                            // A star after other symbols: the starred symbol is
                                            // concatenated onto tant. For "ab*c", this gives the
                                            // key "ab*" before 'c' is read.
                                            if (tpos.equals("")) {
                                                a1=(AFND) mtok.get(tant);
                                                a1=a1.cierreConcat(0,af,-1);

                                                tant=tant+lant+t;
                                                mtok.put(tant,a1);
                                                if(tipo==1){
                                                            frame.fpaso.muestraPaso("d) Hacemos la concatenación para "+tant);
                                                            frame.fpaso.muestraPaso(a1.mostrarAFND());
                                                            if(sel==1){
                                                                lin=14;
                                                                frame.fpaso.lista.setSelectedIndex(lin);
                                                                frame.fpaso.lista.ensureIndexIsVisible(lin);
                                                                lin++;
                                                            }
                                                            pausa();
                                                            if(frame.fin==true){
                                                                frame.fpaso.muestraPaso("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                                                sol=toAFND(0,sel);
                                                                frame.fin=false;
                                                                return sol;
                                                            }
                                                }
                                            }
                                            else{
                                                a1=(AFND) mtok.get(tpos);
                                                a1=a1.cierreConcat(0,af,-1);
                                                tpos=tpos+lant+t;
                                                mtok.put(tpos,a1);
                                            }
                                            r++;
                                    }
                    }
			    }
                else {
                    // Union: everything before '+' is the left side and the entire rest of the
                    // text is the right side, so '+' binds more loosely than concatenation and
                    // star. For "ab+c*", the automaton for "ab" is united with the one for "c*".
                    if (t.equals("+")){
                        //recuperamos el automata de lo anterior
                        a1=(AFND) mtok.get(tant);
                        r++;
                        resto=expresion.substring(r);
                        //Se vuelve a llamar a toAFND con el resto del patron
                        ER eaux=new ER(frame);
                        eaux.añadeExpresion(resto);
                        // The right side is converted by a fresh ER; if the user stops there, the
                        // stop is passed up as in the group case.
                        a2=eaux.toAFND(tipo,sel);
                        if (eaux.parado) { parado=true; return toAFND(0,sel); }
                        a1=a1.cierreUnion(0,a2,-1);
                        tant=tant+t+resto;
                        //tant pasa a incluir el resto
                        mtok.put(tant,a1);
                        // r jumps to longitud, since the recursive call already consumed the rest
                        // of the text, and this ends the main loop.
                        r=r+resto.length();
                        if(tipo==1){
                                    frame.fpaso.muestraPaso("c) Hacemos la unión para "+tant);
                                    frame.fpaso.muestraPaso(a1.mostrarAFND());
                                    if(sel==1){
                                        lin=13;
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if(frame.fin==true){
                                        frame.fpaso.muestraPaso("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                        sol=toAFND(0,sel);
                                        frame.fin=false;
                                        return sol;
                                    }
                        }
                    }
                    else{
                        // Spaces only separate symbols and are skipped.
                        if (t.equals(" ")) r++;
                        else{
                    	        // The first plain symbol, unless starred, starts both tant and lant
                    	        // from its unit automaton in m.
                    	        if (lant.equals("") && !(r<longitud-1 && tokens[r+1].equals("*"))) {
                    			    lant=t;
                    				tant=t;
                    				af=(AFND) m.get(t);
                    				mtok.put(tant,af);
                    				r++;
                    		    }
                    		    else{
                            	    // A symbol followed by '*' is only recorded in lant; the star
                            	    // branch on the next character stars it and joins it.
                            	    if (r<longitud-1 && tokens[r+1].equals("*")){
                                    	                lant=t;
                        					            r++;
                    			}
                    			else {
                                    	        // Plain concatenation: for "abc", tant grows from
                                    	        // "a" to "ab" to "abc". Each key maps to the
                                    	        // accumulated automaton joined with the symbol's
                                    	        // unit automaton from m.
                                    	        if (tpos.equals("")){
                                    			        a1=(AFND) mtok.get(tant);
                        					    a2=(AFND) m.get(t);
                        					    ax=a1.cierreConcat(0,a2,-1);
                                                tant=tant+t;
                                        	    mtok.put(tant,ax);

                                            	// m is replaced with fresh unit automata after each
                                            	// join, so a symbol that occurs again, like the
                                            	// second 'a' in "aba", gets a new automaton rather
                                            	// than the one already joined.
                                            	m=reinicia(m,expresion);

                                                if(tipo==1){
                                                        frame.fpaso.muestraPaso("d) Hacemos la concatenación para "+tant);
                                                        frame.fpaso.muestraPaso(ax.mostrarAFND());
                                                        if(sel==1){
                                                            lin=14;
                                                            frame.fpaso.lista.setSelectedIndex(lin);
                                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                                            lin++;
                                                        }
                                                        pausa();
                                                        if(frame.fin==true){
                                                        frame.fpaso.muestraPaso("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                                                        sol=toAFND(0,sel);
                                                        frame.fin=false;
                                                        return sol;
                                                        }
                                                }
                                    	    }
                                    	    else{
                                    			    a1=(AFND) mtok.get(tpos);
                        					    a2=(AFND) m.get(t);
                        					    a1=a1.cierreConcat(0,a2,-1);
                                                tpos=tpos+t;
                                        	    mtok.put(tpos,a1);

                                            	m=reinicia(m,expresion);
                                    	    }
                        			r++;
                    			}
                    		    }
                        }
                    }
            }
        }
	    }

	    // The answer is the automaton stored under the final tant key, which covers the whole text
	    // read. An empty or all-space expression leaves tant empty with no entry under it, so null
	    // is returned.
	    sol=(AFND) mtok.get(tant);
        return sol;
	}

}
