package Automatas;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Modela una gramática formal.
 * Se compone de no terminales, que son objetos de la clase NoTerminales,
 * terminales, que son objetos de la clase String, reglas, que son objetos
 * de la clase Reglas, y axioma.
 */

public class Gramatica {


	/**
	 * Reglas stays null until it is assigned.
	 */
	protected  SortedSet NoTerminales = new TreeSet(), Terminales = new TreeSet(),Reglas;
	protected  String Axioma ;

        FramePrincipal frame;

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
                                    // two, so the consequent's length decides how it is read. An
                                    // empty consequent matches no branch, and its rule lands in
                                    // neither set. Any other shape is reported through error and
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
                                            String snt = con.substring(0,2);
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
                     // Reset to 9 for each i; inside the inner loop, lin keeps counting up through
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
                                // Every rule in Pi> starts with a two-character nonterminal, so
                                // this splits the consequent into Aj and the rest α.
                                String partcon = sauxcon.substring(0,2);
                                String restcon = sauxcon.substring(2);
                                // Names are visited in sorted order, and every rule in saux starts
                                // with a nonterminal whose suffix sorts below aux's. When the
                                // names share their first character, that Pj≤ was already finished
                                // in an earlier pass of this loop. The lookup never returns null,
                                // because the partition stored a set for every name.
                                SortedSet sauxmenor = (SortedSet)Pmenor.get(partcon);

                                Iterator sauxmit = sauxmenor.iterator();
                                while (sauxmit.hasNext()){
                                    Reglas sauxmr = (Reglas)sauxmit.next();

                                    if (sauxmr.antecedente.equals(partcon)){
                                        Reglas nuevar = new Reglas(sauxr.antecedente,sauxmr.consecuente(),restcon);
                                        SNR.add(nuevar);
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
                                    // Only the character at index 1 of the consequent is compared
                                    // with the antecedent's suffix. Rules that pass go back into
                                    // Pi>.
                                    String snrcon = snreg.consecuente().substring(1,2);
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
			// loop ends only once saux holds no rule, that is, once substitution stops producing
			// rules that go back to Pi>.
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



}
