package Automatas;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A grammar as sorted sets of nonterminals, terminals and rules plus the start symbol; frame is
 * where the step-by-step algorithms print, highlight and pause.
 */
public class Gramatica {

    protected SortedSet NoTerminales = new TreeSet();     //Conjunto de NoTerminales
    protected SortedSet Terminales = new TreeSet();             //Conjunto de Terminales
    /**
     * Reglas starts with no set, so every algorithm here throws NullPointerException until one is
     * assigned.
     */
    protected SortedSet Reglas;             //Conjunto de Reglas
    protected String Axioma;                              //Símbolo inicial de NT
    FramePrincipal frame;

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
            frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una G&CL");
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
            if (con.equals("\u03b5")) { nuevo.add(ant); }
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
                Iterator it4 = viejo.iterator();
                while (it4.hasNext()) {
                    String s = (String) it4.next();
                    // Membership is a plain substring test of each VIEJO symbol against the
                    // consecuente, and a single match is enough to add the antecedent to NUEVO.
                    // Every pass rechecks all of VIEJO, not only the symbols added in the last
                    // pass.
                    if (con.indexOf(s) != -1) { nuevo.add(ant); }
                }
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
        Iterator it5 = Reglas.iterator();
        while (it5.hasNext()) {
            Reglas r = (Reglas) it5.next();
            // existe is reset once per rule, not per symbol, so after a two-character nonterminal
            // is seen it stays true for the rest of this consecuente.
            existe = false;
            String con = r.consecuente();
            String ant = r.antecedente();
            if (!con.equals("\u03b5")) {
                // The original rule always stays in P', and each rule added below drops exactly
                // one occurrence of a NUEVO symbol from it. reg is a TreeSet, so a rule built more
                // than once is kept once, which relies on Reglas being comparable.
                reg.add(r);     // P' ←P' U R
                if (con.length() > 1) {
                    for (int i = 0; i < con.length(); i++) {
                        String s = con.substring(i, i + 1);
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
}
