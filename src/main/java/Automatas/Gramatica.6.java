package Automatas;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Grammar whose nonterminals, terminals and rules are kept in sorted sets; frame drives the
 * step-by-step display.
 */
public class Gramatica{
	protected String Axioma;
	/**
	 * A TreeSet without a comparator: elements must be mutually comparable, and elements equal by
	 * compareTo are kept once.
	 */
	protected SortedSet NoTerminales=new TreeSet();
	/**
	 * Not initialized here. glitogri iterates it without a null check, so it must be set before
	 * the call.
	 */
	protected SortedSet Reglas;
	protected SortedSet Terminales=new TreeSet();

	FramePrincipal frame;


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
	 	 		// the first fresh one is "A3" with orden 2, and the next is "A4" with orden 3. The
	 	 		// original nonterminals are copied into gsol first, so the count starts from their
	 	 		// number.
	 	 		m++;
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
	 	 		Reglas nueva=new Reglas(reg.antecedente,s,(String)fin);//hemos declarado la primera regla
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
	 	 		 		m++;
	 	 		 		fin =("A"+m);
	 	 		 		Reglas nueva1=new Reglas(in,s1,(String)fin);//hemos declarado la siguiente regla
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
	 	// Sends the highlight back to the loop head for the next iteration. 7, and 18 and 30
	 	// below, are indices into frame.fpaso.lista and must match its listing.
	 	if (sel==1) lin=7;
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
	 		 	m++;
	 		 	String fin =("A"+m);
	 		 	

	 		 	if (tipo==1) {
	 		 		frame.fpaso.muestraPaso("  |14: K-REGLAS, descomponemos la regla según |w|");
	 		 		if (sel==1) {
	 		 			frame.fpaso.lista.setSelectedIndex(lin);
	 		 			frame.fpaso.lista.ensureIndexIsVisible(lin);
	 		 			lin=lin+5;
	 		 		}
	 		 	}
	 		 	Reglas nueva=new Reglas(reg.antecedente,sc2,(String)fin);//hemos declarado la primera regla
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
	 		 		 		m++;
	 		 		 		fin =("A"+m);
	 		 		 		Reglas nueva1=new Reglas(in,sc21,(String)fin);//hemos declarado la siguiente regla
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

	 		 // Only this case adds a closing rule; with any other remaining length the chain of
	 		 // new rules ends at fin.
	 		 if ((k2-i)==3){//si tras salir del bucle mientras quedan exactamente 3 caracteres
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
		 		 		 			m++;
	 		 			 			String fin4 = ("A"+m);
	 		 			 			Reglas nueva4=new Reglas(in,s4,(String)fin4);//hemos declarado la siguiente regla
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
	 		if (sel==1) lin=18;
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
	}
