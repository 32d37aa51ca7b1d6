package Automatas;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Context-free grammar G = (N,T,P,S). Axioma is S and Reglas holds the rules, while frame receives
 * the step-by-step trace.
 */
public class Gramatica {	

    protected String Axioma;

	protected SortedSet NoTerminales = new TreeSet(), Reglas,
			Terminales = new TreeSet();
	FramePrincipal frame;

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
                                String cr2 = r2.consecuente();
                                // ax records which nonterminals were already expanded for this
                                // rule, so none is copied twice.
                                if (!(ax.contains(an))) {
                                    // Only the nonterminal this unit rule points to is expanded,
                                    // not the whole closure. For A->B, A->x is added for every
                                    // rule B->x in P, whatever x is.
                                    if (cr2.equals(an)){
                                        Set regaux = new HashSet();
                                        Iterator bit =this.Reglas.iterator();
                                        while (bit.hasNext()) {
                                            Reglas breg = (Reglas)bit.next();
                                            String ant1 = breg.antecedente();
                                            if (ant1.equals(an)) {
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


}
