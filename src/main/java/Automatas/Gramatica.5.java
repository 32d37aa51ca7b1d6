package Automatas;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * A grammar G = (N,T,P,S). Its transformations can run silently (tipo 0) or show each step through
 * frame.fpaso (tipo 1).
 */
public class Gramatica {

    /**Axioma.
     */
    protected String Axioma;

    /**Conjunto de NoTerminales.
     */
    protected SortedSet NoTerminales = new TreeSet();

    /**Conjunto de Reglas.
     */
    protected SortedSet Reglas;

    /**Conjunto de Terminales.
     */
    protected SortedSet Terminales = new TreeSet();

    /**
     * Step output, list highlighting and the 'Fin' flag all go through frame, so it must be set
     * before any call with tipo 1 and before error is used.
     */
    FramePrincipal frame;

    /**
     * Elimina el axioma de la parte derecha de las reglas y
     * añade la regla {S1 -> epsilon} a la gramática resultante.
     */
    public Gramatica epsilonGRD(int tipo, int sel)
    {
      // This is the list index of the first step highlighted when sel is 1. Each shown step
      // selects index lin and then advances it.
      int lin = 4;
      Gramatica gsol = new Gramatica(frame);
      Gramatica gaux = new Gramatica(frame);

      if(tipo == 1)//paso a paso
       {
         frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S)");
         frame.fpaso.muestraPaso("N = " + formato_conjunto(noTerminales()));
         frame.fpaso.muestraPaso("T = " + formato_conjunto(terminales()));
         frame.fpaso.muestraPaso("P = " +
                               formato_conjunto_regla2(Reglas,Axioma,noTerminales(),Terminales,0));
         frame.fpaso.muestraPaso("S = "+subind(Axioma));
         frame.fpaso.muestraPaso("");
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         // When the user presses 'Fin', the rest of the algorithm is rerun from the start with
         // tipo 0, so nothing more is shown and the full result is still returned. The tipo 0 run
         // never reads frame.fin, so clearing the flag after it returns is enough to reset it.
         if(frame.fin == true)           
          { frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            gsol = epsilonGRD(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      
      //eliminar axioma si aparece en la parte derecha:

      gaux = sinAxioma(0,0);
      
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("2: Eliminamos el Axioma a la derecha "+
                               "(Algoritmo 4.5)");
         // (char)8321 is the subscript one '₁', used to write N₁, T₁, P₁ and S₁.
         frame.fpaso.muestraPaso("  N"+(char)8321+" = "+
                               formato_conjunto(gaux.noTerminales()));
         frame.fpaso.muestraPaso("  T"+(char)8321+" = "+
                               formato_conjunto(gaux.terminales()));
         frame.fpaso.muestraPaso("  P"+(char)8321+" = "+
                               formato_conjunto_regla2(gaux.Reglas,gaux.Axioma,
                                                      gaux.noTerminales(),gaux.Terminales,1));
         frame.fpaso.muestraPaso("  S"+(char)8321+" = "+subind(gaux.Axioma));
         frame.fpaso.muestraPaso("");
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true) //gestion de si se accionó 'Fin' para terminar el algoritmo paso a paso
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRD(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      //añadir la regla {S'->epsilon} a gsol:

      Reglas r = new Reglas(gaux.Axioma,"\u03b5");

      //copiar no terminales, terminales y reglas de gaux en gsol:
      Iterator itn = gaux.NoTerminales.iterator();
      NoTerminales n; 
      while(itn.hasNext())
       {
         n = (NoTerminales)itn.next();
         gsol.añadirNoTerminales(n);
       }

      Iterator itt = gaux.Terminales.iterator();
      String t; 
      while(itt.hasNext())
       {
         t = (String) itt.next();
         gsol.añadirTerminales(t);
       }

      Iterator itr = gaux.Reglas.iterator();
      Reglas r1; 
      while(itr.hasNext())
       {
         r1 = (Reglas)itr.next();
         gsol.añadirRegla(r1);
       }
      // The ε rule is added only after every rule of gaux has been copied.
      gsol.añadirRegla(r);
     
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("3: Añadimos la regla {S\u2081 -> \u03b5}");
         frame.fpaso.muestraPaso("  Añadimos "+r);
         
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRD(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      // The axiom is set last, from gaux, so gsol keeps the axiom produced by sinAxioma.
      gsol.añadirAxioma(gaux.Axioma);
   
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("");
         frame.fpaso.muestraPaso("Obtenemos G' = (N"+(char)8321+",T"+(char)8321+",P',S"+
                               (char)8321+") con:");
         frame.fpaso.muestraPaso("N"+(char)8321+" = "+formato_conjunto(gsol.
              noTerminales()));
         frame.fpaso.muestraPaso("T"+(char)8321+" = "+
                             formato_conjunto(gsol.terminales()));
         frame.fpaso.muestraPaso("P' = "+
                     formato_conjunto_regla2(gsol.Reglas,gsol.Axioma,gsol.noTerminales()
                                            ,gsol.Terminales,3));
         frame.fpaso.muestraPaso("S"+(char)8321+" = "+subind(gsol.Axioma));
         
         if(sel == 1)
          {
           // The last step highlights lin+1 instead of lin, so it skips one list entry. For
           // example, after the three earlier steps lin is 7 and entry 8 is selected.
           frame.fpaso.lista.setSelectedIndex(lin+1);
            lin++;
          }
         pausa();
         
         if(frame.fin == true)
          { frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
            gsol = epsilonGRD(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      return gsol;
    }//epsilonGRD

    /**
     * Elimina el axioma de la parte derecha de las reglas y
     * añade la regla {S1 -> epsilon} a la gramática resultante.
     */
   public Gramatica epsilonGRI(int tipo, int sel) 
    {
      int lin = 4;
      Gramatica gsol = new Gramatica(frame);
      Gramatica gaux = new Gramatica(frame);

      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S)");
         frame.fpaso.muestraPaso(porPantalla());
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
          { frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            gsol = epsilonGRI(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      
      //eliminar axioma si aparece en la parte derecha:

      gaux = sinAxioma(0,0);
      
      if(tipo == 1) // modo paso a paso
       {
         frame.fpaso.muestraPaso("2: Eliminamos el Axioma a la derecha "+
                               "(Algoritmo 4.5)");
         frame.fpaso.muestraPaso("  N"+(char)8321+" = "+
                               formato_conjunto(gaux.noTerminales()));
         frame.fpaso.muestraPaso("  T"+(char)8321+" = "+
                               formato_conjunto(gaux.terminales()));
         frame.fpaso.muestraPaso("  P"+(char)8321+" = "+formato_conjunto_regla(gaux.Reglas,
                                       gaux.Axioma,gaux.noTerminales(),1));
         frame.fpaso.muestraPaso("  S"+(char)8321+" = "+subind(gaux.Axioma));
         frame.fpaso.muestraPaso("");
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRI(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      //añadir la regla {S'->epsilon} a gsol:

      Reglas r = new Reglas(gaux.Axioma,"\u03b5");

      //copiar no terminales, terminales y reglas de gaux en gsol:
      Iterator itn = gaux.NoTerminales.iterator();
      NoTerminales n; 
      while(itn.hasNext())
       {
         n = (NoTerminales)itn.next();
         gsol.añadirNoTerminales(n);
       }

      Iterator itt = gaux.Terminales.iterator();
      String t; 
      while(itt.hasNext())
       {
         t = (String) itt.next();
         gsol.añadirTerminales(t);
       }

       Iterator itr = gaux.Reglas.iterator();
      Reglas r1; 
      while(itr.hasNext())
       {
         r1 = (Reglas)itr.next();
         gsol.añadirRegla(r1);
       }
      gsol.añadirRegla(r);
     
      if(tipo == 1) //modo paso a paso
       {
         frame.fpaso.muestraPaso("3: Añadimos la regla {S\u2081 -> \u03b5}");
         frame.fpaso.muestraPaso("  Añadimos "+r);
         
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin); 
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
           {
             frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
             gsol = epsilonGRI(0,sel);
             frame.fin = false;
             return gsol;
           }
      }

      gsol.añadirAxioma(gaux.Axioma);
      if(tipo == 1) // modo paso a paso
       {
         frame.fpaso.muestraPaso("");
         frame.fpaso.muestraPaso("Obtenemos G' = (N"+(char)8321+",T"+(char)8321+",P',S"+
                               (char)8321+") con:");
         frame.fpaso.muestraPaso("N"+(char)8321+" = "+formato_conjunto(gsol.
              noTerminales()));
         frame.fpaso.muestraPaso("T"+(char)8321+" = "+
                             formato_conjunto(gsol.terminales()));
         frame.fpaso.muestraPaso("P' = "+
                     formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),3));  
         frame.fpaso.muestraPaso("S"+(char)8321+" = "+subind(gsol.Axioma));
         
         if(sel == 1) { frame.fpaso.lista.setSelectedIndex(lin+1);
                        lin++;
                      }
         pausa();
         
         if(frame.fin == true)
          { frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO \n");
            gsol = epsilonGRI(0,sel);
            frame.fin = false;
            return gsol;
          }
      }
      return gsol;
    }//epsiloGRI

 void error(String msg)
  {
   // The icon is loaded from "error.png" next to this class through getResource.
   ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
   JOptionPane.showMessageDialog(frame, msg, "ERROR", JOptionPane.ERROR_MESSAGE, buttonIcon);
  }

   public String formato_conjunto(Set s)
     {String res = "{";
      String st;
      // An empty set prints as "Ø" rather than "{}". Elements are cast to String, so s must hold
      // only Strings.
      if (s.isEmpty()) return "Ø";
      else {
        Iterator its = s.iterator();
        while(its.hasNext())
        { st = (String)its.next();
          res += subind(st);
          if (its.hasNext()) res += ",";
        }
        res += "}";
      }
      return res;
     }

    public String formato_conjunto_regla(Set s,String a,Set ntr,int t)
     {String res = "{";
      String cad = "";
      Reglas rmap;
      if (s.isEmpty()) return "Ø";
      else {
        // Each nonterminal in ntr is mapped to a TreeSet of the right sides of its rules, so
        // alternatives come out sorted and duplicates collapse. Rules whose left side is not in
        // ntr are never printed.
        Map m = new HashMap();
        Iterator it1n1 = ntr.iterator();
        String ant;
        while(it1n1.hasNext()) {
          Set smap = new TreeSet();
          String nt1 = (String)it1n1.next();
          Iterator itmap = s.iterator();
          while(itmap.hasNext()) {
            rmap = (Reglas)itmap.next();
            ant = rmap.antecedente();
            if(ant.equals(nt1)) {
              smap.add(rmap.consecuente());
            }
          }
          m.put(nt1,smap);
        }

        String axcad = "";
        // a must be in ntr, otherwise m.get(a) is null and isEmpty throws.
        Set axst = (Set)m.get(a);
        String sax;
        // The axiom's rules are printed first and only if it has any. For example, S->aA, S->b,
        // A->a with a = S give "{S-> aA|b," and then "A-> a}" on the next line, indented by
        // añadirTab(t). Each symbol passes through subind.
        if (!axst.isEmpty()) {
          axcad = subind(a) + "-> ";
          Iterator itaxst = axst.iterator();
          while(itaxst.hasNext()) {
            sax = (String)itaxst.next();
            axcad += subind(sax);
            if (itaxst.hasNext()) axcad += "|";
          }
        }

        Set ntrax = new TreeSet();
        String sntr;
        Iterator itntr = ntr.iterator();
        while(itntr.hasNext()) {
          sntr = (String)itntr.next();
          if (!sntr.equals(a)) {
            if (!((Set)m.get(sntr)).isEmpty()) ntrax.add(sntr);
          }
        }
        if (!ntrax.isEmpty()) { 
          // The separator and indent come before the other rules only when an axiom line was
          // written. Otherwise the first listed nonterminal follows "{" directly.
          if (!(axcad.equals(""))) {axcad += ",\n"; cad = añadirTab(t);}
          Iterator itntrax = ntrax.iterator();
          while(itntrax.hasNext()) {
            String sntrax = (String)itntrax.next();

            Set ssntrm = (Set)m.get(sntrax);
            if (!ssntrm.isEmpty()) {
              cad += subind(sntrax) + "-> ";
              Iterator itssntrm = ssntrm.iterator();
              while(itssntrm.hasNext()) {
                String cad1 = (String)itssntrm.next();
                cad += subind(cad1);
                if (itssntrm.hasNext()) cad += "|";
              }
            if (itntrax.hasNext()) cad += ",\n" + añadirTab(t);
            else cad += "}";
            }
          }
        } else axcad = axcad + "}";
        res += axcad + cad;
      }
      return res;
     }

    /**
     * t is the indentation level passed to añadirTab for each continuation line.
     */
    public String formato_conjunto_regla2(Set s, String a, Set ntr, Set ter,int t)
     {String res = "{";
      String cad = "";
      Reglas rmap;
      if (s.isEmpty()) return "Ø";
      else {
        Map m = new HashMap();
        Iterator it1n1 = ntr.iterator();
        String ant;
        while(it1n1.hasNext()) {
          Set smap = new TreeSet();
          String nt1 = (String)it1n1.next();
          Iterator itmap = s.iterator();
          while(itmap.hasNext()) {
            rmap = (Reglas)itmap.next();
            ant = rmap.antecedente();
            if(ant.equals(nt1)) {
              smap.add(rmap.consecuente());
            }
          }
          m.put(nt1,smap);
        }

        String axcad = "";
        Set axst = (Set)m.get(a);
        String sax;
          // Unlike formato_conjunto_regla, the axiom line and its ",\n" are always written, even
          // if the axiom has no rules. Right sides go through ver with ntr and ter instead of
          // subind.
          axcad = subind(a) + "-> ";
          Iterator itaxst = axst.iterator();
          while(itaxst.hasNext()) {
            sax = (String)itaxst.next();
            axcad += ver(sax, ntr, ter);
            if (itaxst.hasNext()) axcad += "|";
          }
          axcad+=",\n";

        Set ntrax = new TreeSet();
        String sntr;
        Iterator itntr = ntr.iterator();
        while(itntr.hasNext()) {
          sntr = (String)itntr.next();
          if (!sntr.equals(a)) {
            ntrax.add(sntr);
            // Every pass resets cad, so it ends up as a single indent whenever ntr holds some
            // symbol other than a.
            cad = añadirTab(t);
          }
        }
          Iterator itntrax = ntrax.iterator();
          while(itntrax.hasNext()) {
            String sntrax = (String)itntrax.next();

            Set ssntrm = (Set)m.get(sntrax);
            if (!ssntrm.isEmpty()) {
              cad += subind(sntrax) + "-> ";
              Iterator itssntrm = ssntrm.iterator();
              while(itssntrm.hasNext()) {
                String cad1 = (String)itssntrm.next();
                cad += ver(cad1, ntr, ter);
                if (itssntrm.hasNext()) cad += "|";
              }
            }
            // If ntrax is empty this loop never runs, and no closing brace is added.
            if (itntrax.hasNext()) cad += ",\n" + añadirTab(t);
            else cad += "}";
          }
        res += axcad + cad;
      }
      return res;
     }

   /**
    * This returns the field itself, not a copy, so changes made through it change this grammar's
    * rules.
    */
   public SortedSet getReglas() { return Reglas; }

   
}
/*End Gramatica*/
