package Automatas;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class Gramatica {
	
	protected String Axioma;
	/**
	 * TreeSet orders its elements by comparison, so all elements added must be mutually
	 * comparable. Adding an element that compares equal to one already present has no effect.
	 */
	protected SortedSet NoTerminales= new TreeSet();
	protected SortedSet Reglas;
	protected SortedSet Terminales= new TreeSet();
	FramePrincipal frame;
			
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
		nt1.ponerNombre("S1");
		// The new non-terminal takes the order after all existing ones. With 3 non-terminals it
		// gets order 4, so it cannot collide with an existing order.
		nt1.ponerOrden(NoTerminales.size()+1);
		gi.añadirNoTerminales(nt1); // Añadimos el nuevo No Terminal que hace de Axioma
		if (tipo==1){		
			frame.fpaso.muestraPaso("Añadimos el nuevo axioma ("+Axioma+"₁) a los No Terminales");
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
		String ax = Axioma()+"1";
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
					Reglas nr1= new Reglas(r.consecuente[0].substring(0,1),r.consecuente[0].substring(1)); //terminal
					// Same split, with the original antecedent appended. For S -> Ba this gives B
					// -> a S.
					Reglas nr2= new Reglas(r.consecuente[0].substring(0,1),r.consecuente[0].substring(1),r.antecedente);	// Otra para que desarrolle el consecuente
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
					// Same first-character split as in case 1, with the antecedent appended. For A
					// -> Ba this gives B -> a A.
					Reglas nr1= new Reglas(r.consecuente[0].substring(0,1),r.consecuente[0].substring(1),r.antecedente);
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
		
}
