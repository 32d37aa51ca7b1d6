package Automatas;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
* Clase que define una gramatica
*/

public class Gramatica {
  
  //Atributos de la GLC
  
   protected String Axioma;
   protected SortedSet NoTerminales = new TreeSet();
   /**
    * Unlike the other two sets, this one starts null and must be assigned before use, as noRDI
    * does for its result.
    */
   protected SortedSet Reglas;
   protected SortedSet Terminales = new TreeSet();
   FramePrincipal frame;
   
 
   
/**
* Metodo que realiza el algoritmo noRDI
* @return Devuelve la gramatica pedida con el algoritmo aplicado
*/
  
  public Gramatica noRDI(int tipo, int sel)
  { int lin=4;
    // tipo 1 prints every step and pauses between steps, while any other value runs without
    // output. sel 1 also highlights the current row of the step list, starting at row 4, and sel
    // -1 appends the equivalences to frame.mensajitos instead of showing them.
    String mensajes="";
  
    //Inicilizar variables
    Gramatica gsol=new Gramatica (frame),gaux = modificaGramatica(this);
    SortedSet ginint=NoTerminales,gauxntr=gaux.NoTerminales;
    //Sacar las equivalencias de los no terminales para poder volver a componer la solucion
    for (Iterator init=ginint.iterator();init.hasNext();)
    { NoTerminales notermin=(NoTerminales)init.next();
      for (Iterator gauxntrit=gauxntr.iterator();gauxntrit.hasNext();)
      { NoTerminales gauxntit= (NoTerminales) gauxntrit.next();
        // A nonterminal of this grammar and one of the adapted grammar are paired when their orden
        // matches, and each pair becomes a line "old=>new".
        if (notermin.orden==gauxntit.orden)
        mensajes=mensajes+notermin.toString()+"=>"+gauxntit.toString()+"\n";
      }
    }   
  
    //Muestra la gramatica inicial normalizada y adaptada antes de aplicar el algoritmo noRDI.
    if (tipo==1)
     { frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL,con N = {A₁,A₂,...,An} y S = A₁");
       Set fnt=gaux.noTerminales();    
       SortedSet sfnt=ordena(fnt);
      
       String sc=formato_conjunto(sfnt);
       frame.fpaso.muestraPaso("N = "+sc);
       frame.fpaso.muestraPaso("T = "+formato_conjunto(Terminales));
     
       String rord1=formato_conjunto_regla(gaux.Reglas,gaux.Axioma,fnt,0);
       frame.fpaso.muestraPaso("P = " + rord1); 
       frame.fpaso.muestraPaso("S = A₁\n");
       if (sel==1)
        {frame.fpaso.lista.setSelectedIndex(lin);
         frame.fpaso.lista.ensureIndexIsVisible(lin);
         lin++;  
        }
       
       pausa();
       if (frame.fin)
         {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
          // On cancel the whole algorithm is rerun with tipo 0, which never pauses or reads
          // frame.fin, so the returned grammar is still complete. The flag is cleared only after
          // that rerun.
          gsol=noRDI(0,sel);
          frame.fin=false;
          return gsol;
         }
              
      }
     
     //Pass1
     SortedSet reglasP0= new TreeSet();    
     //Descartamos las reglas de la forma A->A
     for (Iterator itp=gaux.Reglas.iterator();itp.hasNext();)
      {
        Reglas r=(Reglas) itp.next();
        String consecuente=r.consecuente();
        // A rule is dropped only when its consequent is a single character equal to its
        // antecedent; every longer consequent is kept.
        if (consecuente.length()==1)
         {
          if (!(r.antecedente.equals(consecuente)))
            reglasP0.add(r);
         }
        else
            reglasP0.add(r);       
      }   
    if (tipo==1)
       {
        frame.fpaso.muestraPaso("Construimos los siguientes conjuntos:");
        frame.fpaso.muestraPaso("  P0 = "+formato_conjunto_regla(reglasP0,gaux.Axioma,gaux.noTerminales(),1));
       
              if (sel==1)
               {lin=8;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;  
               }
               pausa();
              if (frame.fin)
                 {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                  gsol=noRDI(0,sel);
                     frame.fin=false;
                     return gsol;
                 } 
       }
     
      //Sacamos todas las reglas que tienen el mismo no terminal en el antecedente y consecuente y separamos en dos conjuntos
      //Las reglas con el mismo no terminal a la izquierda y a la derecha y las reglas que no tienen el mismo no terminal 
      //a la izquierda y a la derecha.
      Map rdi=new TreeMap();    
      Map nrdi=new TreeMap();
     for (Iterator itn=gaux.NoTerminales.iterator();itn.hasNext();)
      {
         NoTerminales nt=(NoTerminales) itn.next();
         String ntr=nt.getNoTerminal();
         SortedSet aux=new TreeSet();
         SortedSet auxn=new TreeSet();
         for (Iterator p0it=reglasP0.iterator();p0it.hasNext();)
           {
             Reglas reg=(Reglas) p0it.next();
             if (reg.antecedente.equals(ntr))
                {String rcon=reg.consecuente();
                 // Nonterminal names are two characters, so when the first symbol is not a
                 // terminal the first two are taken. For example, "A2b" yields "A2", so the rule
                 // A2 -> A2b goes to RDI(A2).
                 String scon=rcon.substring(0,1);
                 if (gaux.Terminales.contains(scon) ==false)
                  scon=rcon.substring(0,2);
                 if (scon.equals(ntr)) 
                  aux.add(reg);
                 else
                  auxn.add(reg);
                }
           }       
         rdi.put(ntr,aux);
         nrdi.put(ntr,auxn);       
      }
     
      if(tipo==1)
      {frame.fpaso.muestraPaso("");
       Set nt3=gaux.noTerminales();
       for (Iterator itnt3=nt3.iterator();itnt3.hasNext();)
         {String noter3=(String) itnt3.next();
          frame.fpaso.muestraPaso("  RDI("+subind(noter3)+") = "+formato_conjunto_regla((Set) rdi.get(noter3),gaux.Axioma,nt3,1));
         }      
       if (sel==1)
         {frame.fpaso.lista.setSelectedIndex(lin);
          frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
         }    
       pausa();
       if (frame.fin)
         {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
          gsol=noRDI(0,sel);
          frame.fin=false;
          return gsol;
         }

          
        frame.fpaso.muestraPaso("");
          for (Iterator it1nt3=nt3.iterator();it1nt3.hasNext();)
          {String noterm3 = (String) it1nt3.next();
          frame.fpaso.muestraPaso("  NRDI("+subind(noterm3)+") = "+formato_conjunto_regla((Set) nrdi.get(noterm3),gaux.Axioma,nt3,1));
           }
          if (sel==1)
              {frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
              }
           pausa();    
           if (frame.fin)
              {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=noRDI(0,sel);
               frame.fin=false;
               return gsol;
             }
      }   
      
      //Añadimos el mismo conjunto de No Terminales que la gramatica auxiliar
     for (Iterator gauxit=gaux.NoTerminales.iterator();gauxit.hasNext();)
      {
         NoTerminales gauxnt=(NoTerminales) gauxit.next();
         gsol.añadirNoTerminales(gauxnt);
      }
   
    //Creamos los nuevos no terminales
    Set noterm=gaux.noTerminales();
    SortedSet nuevosnoterm=new TreeSet(),bi=new TreeSet();
    for (Iterator notermit=noterm.iterator();notermit.hasNext();)
     {String snt=(String) notermit.next();
      Set sntc=(Set) rdi.get(snt);
      if (sntc.isEmpty()==false)
        {
          // Only the second character of the name is kept, so A3 gets B3.
          String nvnt="B"+snt.substring(1,2);
          bi.add(nvnt);
          NoTerminales nnterm= new NoTerminales();
          nnterm.ponerNombre(nvnt);
          //Colocamos el orden correspondiente en el nuevo conjunto de No Terminales de la gramatica
          Set solnoterm=gsol.noTerminales();      
          // The order is the number of nonterminals already in gsol, so new ones follow the
          // adapted ones in the order they are created.
          nnterm.ponerOrden(solnoterm.size());
          nuevosnoterm.add(nnterm);
          gsol.añadirNoTerminales(nnterm);
        }
     }  
         

    if (tipo==1)
       { 
        frame.fpaso.muestraPaso("");
        frame.fpaso.muestraPaso("  Nnuevos = "+formato_conjunto(bi)+"\n");
        if (sel==1)
        {frame.fpaso.lista.setSelectedIndex(lin);  
          frame.fpaso.lista.ensureIndexIsVisible(lin);          
          lin++;          
        }
        pausa();
        if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
         return gsol;
        }
      }
   
      
 //Construirmos P1 y P2  
   Map p1=new TreeMap(),p2=new TreeMap(),pn=new TreeMap();
   SortedSet mapv=new TreeSet();
   for (Iterator notermit1=noterm.iterator();notermit1.hasNext();)
   {String not1=(String) notermit1.next();
    //Sacar el conjunto del mapa que contiene las reglas RDI del no terminal i-esimo
    mapv=(SortedSet) rdi.get(not1);
    if (!mapv.isEmpty())
     {//Sacar el conjunto del mapa que contiene las reglas NRDI del no terminal i-esimo
      SortedSet nmapv=(SortedSet) nrdi.get(not1);//En los casos que no haya ninguna NRDI el conjunto estara vacio
      SortedSet nmapv1=new TreeSet(),nmapv2=new TreeSet();
      //Iterador para recorrer el conjunto con las reglas NRDI y formar el conjunto nescesario para P1
      boolean fallo=true;
      for (Iterator pit=nmapv.iterator();pit.hasNext();)
        {Reglas pr=(Reglas) pit.next(); 
         String prant=pr.antecedente(),prcon=pr.consecuente();
         if (prcon.length()==1)
           {prcon=prcon+"B"+prant.substring(1);
            Reglas nregla=new Reglas(prant,prcon);//Creamos una regla con el nuevo no terminal      
            nmapv1.add(nregla); 
            fallo=false;
          }
         nmapv1.add(pr);
        }
         
      // Without such a rule P1 cannot be formed, so the error is shown and AutomataException is
      // thrown, ending the run.
      if (fallo)
         {
           error("No se puede formar el conjunto P1("+subind(not1)+")");
           throw new AutomataException("Error no se puede formar el conjunto P1("+subind(not1)+")");
         }
      //Iterador para recorrer el conjunto con las reglas RDI y formar el conjunto nescesario para P2
      for (Iterator rdit=mapv.iterator();rdit.hasNext();)
        {Reglas rdireg=(Reglas) rdit.next();
         String rdant=rdireg.antecedente(),rdcon=rdireg.consecuente();
         String nrdant="B"+rdant.substring(1);
         // Dropping the leading two-character nonterminal leaves the rest of the rule. For
         // example, A2 -> A2b gives B2 -> bB2 and B2 -> b.
         String nrdcon=rdcon.substring(2)+nrdant;
         Reglas pr2=new Reglas(nrdant,nrdcon);
         Reglas pr21=new Reglas(nrdant,rdcon.substring(2));
         nmapv2.add(pr2);
         nmapv2.add(pr21);
        }
      p1.put(not1,nmapv1);
      p2.put(not1,nmapv2);
    }
    else
     {SortedSet nmapv=(SortedSet) nrdi.get(not1);
      p1.put(not1,nmapv);
      p2.put(not1,mapv);
     }
    SortedSet cs1=(SortedSet) p1.get(not1),cs2=(SortedSet) p2.get(not1),csn=new TreeSet();
    Iterator cs1it= cs1.iterator();
    while(cs1it.hasNext())
     csn.add(cs1it.next());
    Iterator cs2it= cs2.iterator();
    while(cs2it.hasNext())
     csn.add(cs2it.next());
    
    // Pnuevas is the union of P1 and P2 for this nonterminal; because they are sorted sets, equal
    // rules appear once.
    pn.put(not1,csn);
   }
   
 
   
   if (tipo==1)
    { Set msnt=gaux.noTerminales();
      for (Iterator itmsnt=msnt.iterator();itmsnt.hasNext();)
        {String msnoterm = (String) itmsnt.next();
         frame.fpaso.muestraPaso("  P1("+subind(msnoterm)+") = "+formato_conjunto_regla((Set) p1.get(msnoterm),gaux.Axioma,gsol.noTerminales(),1));
        if (sel==1)
          {lin=13;
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;  
          }
       pausa();
       if (frame.fin)
         {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
          gsol=noRDI(0,sel);
          frame.fin=false;
          return gsol;
         }
       frame.fpaso.muestraPaso("  P2("+subind(msnoterm)+") = "+formato_conjunto_regla((Set) p2.get(msnoterm),gaux.Axioma,gsol.noTerminales(),1));
        if (sel==1)
          {lin=16;
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;  
          }
       pausa();
       if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
         return gsol;
        }       
     
         frame.fpaso.muestraPaso("  Pnuevas("+subind(msnoterm)+") = "+formato_conjunto_regla((Set) pn.get(msnoterm),gaux.Axioma,gsol.noTerminales(),5));
        if (sel==1)
          {lin=19;
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;  
          }
       pausa();
        if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
         return gsol;
        }
         frame.fpaso.muestraPaso("");
    
   }
     }
   
   //Sacar el formato para las nuevas reglas de la gramatica;
   Set noterm1=gaux.noTerminales();
   SortedSet pfinal=new TreeSet ();
   for (Iterator noterm1it=noterm1.iterator();noterm1it.hasNext();)
   {String snt=(String) noterm1it.next();
    SortedSet spn=(SortedSet) pn.get(snt);
    for (Iterator spnit=spn.iterator();spnit.hasNext();)
     {Reglas spnr=(Reglas) spnit.next();
      pfinal.add(spnr);  
     }
   }
   //Añadir las reglas a la nueva gramatica
   gsol.Terminales=gaux.Terminales;
   gsol.Reglas=pfinal;  
   gsol.Axioma=gaux.Axioma;
   if(tipo==1)
    {frame.fpaso.muestraPaso("");
     frame.fpaso.muestraPaso("Obtenemos G' = (N',T,P',S) con:");  
     frame.fpaso.muestraPaso("N' = "+formato_conjunto(gsol.noTerminales()));
     frame.fpaso.muestraPaso("T = "+formato_conjunto(gsol.terminales()));
     frame.fpaso.muestraPaso("P' = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),3));
     frame.fpaso.muestraPaso("S = "+subind(gsol.Axioma()));  
     if (sel==1)
      {frame.fpaso.lista.setSelectedIndex(21);
      }    
     pausa();
   if (frame.fin)
        {frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
         gsol=noRDI(0,sel);
         frame.fin=false;
        return gsol;
        }
    }  
 // With sel -1 the equivalences accumulate in frame.mensajitos; with any other value they are
 // shown at once.
 if (sel==-1)
    frame.mensajitos=frame.mensajitos+"Equivalencia entre No Terminales tras noRDI\n"+mensajes; 
 else
    {String sms="Equivalencia entre No Terminales\n"+mensajes;
     frame.ponerMensaje(sms);
    }
   return gsol;
  }
 

  
  
}
