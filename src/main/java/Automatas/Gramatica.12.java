package Automatas;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A grammar held as its start symbol and sets of nonterminals, rules and terminals, plus the frame
 * that shows conversion steps. pasaraFNC builds from it a new grammar whose rules have the forms
 * of step 2: A->BC or A->a.
 */
public class Gramatica {

    protected String Axioma;
    /**
     * Holds NoTerminales objects. The name strings used in membership tests come from
     * noTerminales() instead.
     */
    protected SortedSet NoTerminales = new TreeSet();
    protected SortedSet Reglas;
    /**
     * Every membership test on this set uses a one-character substring.
     */
    protected SortedSet Terminales = new TreeSet();
    /**
     * Used in both modes: for the step view and the fin flag in mode 1, and for ponerMensaje at
     * the end of every run.
     */
    FramePrincipal frame;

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
                          } else if (!noterm.contains(nx2)){
                             //X2 lleva subíndice
                             String nvx2 = con1.substring(1,3);
                             // The character at index 1 is neither a terminal nor a one-character
                             // name, so the second symbol spans indices 1 and 2 and the third
                             // starts at 3. Example: aA1B2 gives B_n->A1B2, which goes to P'
                             // because both are nonterminals.
                             String nvx3 = con1.substring(3);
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
                    // two-character name, as A1 in A1b.
                    String nx1 = con1.substring(0,2);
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
                            // starts at index 2.
                            n++;
                            String sfin = "B"+n;
                            Reglas nr1 = new Reglas(r1.antecedente(), nx1, sfin);
                            // substring(2) is everything after the two-character first symbol; for
                            // k=2 that is the second symbol.
                            Reglas nr2 = new Reglas(sfin,con1.substring(2));
                            p2.add(nr1);
                            p2.add(nr2);
                            if (modo_algoritmo==1){
                                frame.fpaso.muestraPaso("    ||9: X\u2081 \u2208 N ^ X\u2082 \u2209 N");
                                frame.fpaso.muestraPaso("      X\u2081 = "+nx1+ ", X\u2082 = "+con1.substring(2));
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
                            // The two-character first symbol keeps its name, and the remaining
                            // symbols are named B_n.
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
                                // Everything after the two-character first symbol goes back to P
                                // under B_n.
                                String xk = con1.substring(2);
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
                              // The second symbol starts at index 2 because the first took two
                              // characters. If that one character is neither a terminal nor a
                              // nonterminal, it is taken as a two-character name, and the third
                              // symbol moves to index 4. Example: A1B2c, with no one-character B,
                              // gives nx2=B2 and nx3=c, so B_n->B2c goes back to P.
                              String nx2 = con1.substring(2,3);
                              String nx3 = con1.substring(3);
                              //si X2 no es de un carácter, lleva subíndice
                              if (!Terminales.contains(nx2)&&!noterm.contains(nx2)){
                                  nx2 = con1.substring(2,4);
                                  nx3 = con1.substring(4);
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
    
}
