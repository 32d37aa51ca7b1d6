package Automatas;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class Gramatica {
	protected String Axioma;
	protected SortedSet NoTerminales = new TreeSet(); // Conjunto de noTerminales
	protected SortedSet Reglas; // Conjunto de reglas
	protected SortedSet Terminales = new TreeSet();
	FramePrincipal frame;
	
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
					// first of a two-character symbol. The extra i++ skips its second character.
					String l = c.substring(i,i+1);
					if(this.Terminales.contains(l)) nuevo.add(l);
					else if (noterm.contains(l)) nuevo.add(l);
					else {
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
						else {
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
}
