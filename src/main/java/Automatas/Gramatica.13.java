package Automatas;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class Gramatica {
    protected String Axioma;        //Vble para el Axioma
    /**
     * Elements are NoTerminales objects, whose nt field holds the name.
     */
    protected SortedSet NoTerminales = new TreeSet();  //Vble para el conjunto de vbles
    protected SortedSet Reglas;       //Vble para el conjunto de reglas
    protected SortedSet Terminales = new TreeSet(); //Vble para el conjunto de terminales
    FramePrincipal frame;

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

        
        // Nb collects the non-terminals that are in G₁ but not in this grammar. When both sets
        // have the same size, Nb stays empty and every rule goes to P₁ or P₂.
        if (this.NoTerminales.size() != gaux.NoTerminales.size()) {
            for(Iterator it=gaux.NoTerminales.iterator();it.hasNext();) {
                NoTerminales nt = (NoTerminales)it.next();
                if (!this.NoTerminales.contains(nt))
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
        gsol.NoTerminales.addAll(nb);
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
 

   } // FIN DE CLASE GRAMATICA
