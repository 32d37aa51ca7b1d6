package Automatas;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds a grammar as an axiom, a sorted set of NoTerminales objects, a sorted set of terminal
 * strings and a sorted set of Reglas objects, and builds closure grammars from them.
 */
public class Gramatica {


   protected String Axioma;
   protected SortedSet NoTerminales = new TreeSet<>();
   protected SortedSet Reglas;
   protected SortedSet Terminales = new TreeSet<>();
   FramePrincipal frame;

  /**
   * Builds the star closure of this grammar. With opcion 1 each stage is printed and paused; with
   * opciponfs 1 the matching line of the step list is also highlighted.
   */
  public Gramatica cierreEstrella(int opcion,int opciponfs){
     int linea=4;
     Gramatica gsol= new Gramatica(frame);
     if(opcion==1){
       frame.fpaso.muestraPaso("Sea G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081) una GCL");
       frame.fpaso.muestraPaso("N\u2081 = " + formato_conjunto(this.noTerminales()));
       frame.fpaso.muestraPaso("T\u2081 = " + formato_conjunto(this.terminales()));
       frame.fpaso.muestraPaso("P\u2081 = " + formato_conjunto_regla(this.Reglas,Axioma,this.noTerminales(),3));
       frame.fpaso.muestraPaso("S\u2081 = " + subind(Axioma));
       //Seleccionar la linea de paso a paso
       if (opciponfs == 1)
       {
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        // A stop requested during the pause reruns the whole construction with opcion 0, which
        // prints and pauses nothing, so the caller still receives a complete grammar. The flag is
        // cleared only after that rerun.
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,opciponfs);
        frame.fin=false;
        return gsol;}
     }


     //nuevo axioma del lenguaje
     if (!Axioma.equals("S")){
       gsol.añadirAxioma("S");}
     else{gsol.añadirAxioma(Axioma+"1");}

     //añadimos todos los no terminales
     Iterator itn = (Iterator)NoTerminales.iterator();
     while (itn.hasNext()){
        NoTerminales n = (NoTerminales) itn.next();
        // Each order moves up by one so that order 0 is free for the new axiom. The increment is
        // made on the objects held in this grammar's own set.
        n.orden++;
        gsol.añadirNoTerminales(n);
     }

     //añadimos el nuevo axioma al conjunto de no terminales de la gramatica G
     NoTerminales nn = new NoTerminales();
     nn.ponerNombre(gsol.Axioma);
     nn.ponerOrden(0);
     gsol.añadirNoTerminales(nn);

     //añadimos todos los terminales
     Iterator itt = (Iterator)Terminales.iterator();
     while (itt.hasNext()){
        String t = (String) itt.next();
        gsol.añadirTerminales(t);
     }

     //se añaden las reglas nuevas del lenguaje
     Reglas r1 = new Reglas(gsol.Axioma,gsol.Axioma,gsol.Axioma);
     Reglas r2 = new Reglas(gsol.Axioma,Axioma);

     //añadimos todas las reglas de la gramatica G
     Iterator itr = (Iterator)Reglas.iterator();
     while (itr.hasNext()){
        Reglas r = (Reglas) itr.next();
        gsol.añadirRegla(r);
     }


     //añadimos dos reglas nuevas al conjunto de reglas
     gsol.añadirRegla(r1);
     gsol.añadirRegla(r2);

    if (opcion==1){
       frame.fpaso.muestraPaso("Construimos G = (N,T,P,S) con:");
       Set s = gsol.noTerminales();
       frame.fpaso.muestraPaso("Añadimos los No Terminales de la GCL más el nuevo Axioma");
       frame.fpaso.muestraPaso("  N = " + formato_conjunto(s));
       //marcar linea del paso a paso  2
       if (opciponfs == 1) {
           // The highlight jumps to line 7 here, whatever value linea reached in the first stage.
           linea=7;
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,opciponfs);
        frame.fin=false;
        return gsol;}
       frame.fpaso.muestraPaso("Añadimos los Terminales de la GCL");
       frame.fpaso.muestraPaso("  T = " + formato_conjunto(gsol.Terminales));
       //marcar linea del paso a paso  3
       if (opciponfs == 1) {frame.fpaso.lista.setSelectedIndex(linea);
                            frame.fpaso.lista.ensureIndexIsVisible(linea);
                            linea++;}
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,opciponfs);
        frame.fin=false;
        return gsol;}
       frame.fpaso.muestraPaso("Creamos el nuevo conjunto de Reglas");
       frame.fpaso.muestraPaso("  P = "+ formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),6));

       if (opciponfs == 1){
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,opciponfs);
        frame.fin=false;
        return gsol;}
       frame.fpaso.muestraPaso("El nuevo Axioma no es un No Terminal de la GCL");
       frame.fpaso.muestraPaso("  S = "+ gsol.Axioma);
       if (opciponfs == 1){
           frame.fpaso.lista.setSelectedIndex(linea);
           frame.fpaso.lista.ensureIndexIsVisible(linea);
           linea++;
       }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,opciponfs);
        frame.fin=false;
        return gsol;}
    }





    // C.E.4 en pantalla



    if (opcion==1){


    frame.fpaso.muestraPaso("");
    frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) con:");
    frame.fpaso.muestraPaso(gsol.porPantalla());
    // Unlike the earlier stages, this selects linea+1 and does not scroll the list.
    if (opciponfs == 1) {frame.fpaso.lista.setSelectedIndex(linea+1);
                         linea++;}
    this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreEstrella(0,opciponfs);
        frame.fin=false;
        return gsol;}
  }


    // C.E.4 se devuelve nuestra gramatica resultado.

    return(gsol);

   }


  /**
   * Builds the union of g1 and g2 under a new axiom "S". opcion and fspaso control printing,
   * pausing and highlighting as in cierreEstrella.
   */
  public Gramatica cierreUnion(int opcion, Gramatica g1, Gramatica g2,int fspaso)
   {
       Iterator itn,itt,itr;
       NoTerminales n,n1,n2;
       Reglas rn,rn1,r;
       String nom,t;
       Set noterm;
       int orden,lin=4;


       //creamos una nueva gramatica G
       Gramatica gsol = new Gramatica(frame);
       //Presentamos las gramaticas G1 y G2

       if(opcion==1){

       frame.fpaso.muestraPaso("Sean G\u2081 = (N\u2081,T\u2081,P\u2081,S\u2081)");
       frame.fpaso.muestraPaso("N\u2081 = "+ formato_conjunto(g1.noTerminales()));
       frame.fpaso.muestraPaso("T\u2081 = "+ formato_conjunto(g1.terminales()));
       frame.fpaso.muestraPaso("P\u2081 = "+ formato_conjunto_regla(g1.Reglas,g1.Axioma,g1.noTerminales(),3));
       frame.fpaso.muestraPaso("S\u2081 = "+ subind(g1.Axioma));
       frame.fpaso.muestraPaso("");
       frame.fpaso.muestraPaso("G\u2082 = (N\u2082,T\u2082,P\u2082,S\u2082)");
       frame.fpaso.muestraPaso("N\u2082 = "+ formato_conjunto(g2.noTerminales()));
       frame.fpaso.muestraPaso("T\u2082 = "+ formato_conjunto(g2.terminales()));
       frame.fpaso.muestraPaso("P\u2082 = "+ formato_conjunto_regla(g2.Reglas,g2.Axioma,g2.noTerminales(),3));
       frame.fpaso.muestraPaso("S\u2082 = "+ subind(g2.Axioma));


       //se marca la linea de paso a paso
       if (fspaso == 1){
          frame.fpaso.lista.setSelectedIndex(lin);
          frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
       }
       this.pausa();
        // Stopping reruns the construction silently. Orders are set with ponerOrden rather than
        // incremented, so the rerun assigns the same values again.
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,fspaso);
        frame.fin=false;
        return gsol;}
    }


       //añadimos el nuevo axioma "S", con orden 0
       gsol.añadirAxioma("S");
       //añadimos a G como NoTerminal el Axioma de G
       n = new NoTerminales();
       n.ponerNombre(gsol.Axioma);
       n.ponerOrden(0);
       gsol.añadirNoTerminales(n);
       //añadimos a G todos los no terminales de G1
       orden=1;
       itn = (Iterator)g1.NoTerminales.iterator();
       while (itn.hasNext()){
          n1 = (NoTerminales) itn.next();
          n1.ponerOrden(orden);
          orden++;
          gsol.añadirNoTerminales(n1);
       }

       // The names are taken after g1's non-terminals are added, so a g2 non-terminal whose name
       // is already present is skipped and does not use up an order.
       noterm=gsol.noTerminales();
       //añadimos a G todos los no terminales de G2
       itn = (Iterator)g2.NoTerminales.iterator();
       while (itn.hasNext()){
          n2 = (NoTerminales) itn.next();
          nom=n2.getNoTerminal();
          // The objects of g1 and g2 themselves are given new orders before they are added.
          if (!noterm.contains(nom)){
            n2.ponerOrden(orden);
            orden++;
            gsol.añadirNoTerminales(n2);
          }
       }

       if (opcion==1){
       frame.fpaso.muestraPaso("Añadimos los No Terminales de las GCL más el nuevo Axioma");
       noterm=gsol.noTerminales();
       frame.fpaso.muestraPaso("  N = "+ formato_conjunto(noterm));
       if (fspaso == 1)
               {
                  lin=8;
                  frame.fpaso.lista.setSelectedIndex(lin);
                  frame.fpaso.lista.ensureIndexIsVisible(lin);
                  lin++;
               }
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,fspaso);
        frame.fin=false;
        return gsol;}

    }
        //añadimos a la gramatica G todos los terminales de G1

       itt = (Iterator)g1.Terminales.iterator();
       while (itt.hasNext()){
          t= (String) itt.next();
          gsol.añadirTerminales(t);
       }
       //añadimos a G los terminales de G2
       itt = (Iterator)g2.Terminales.iterator();
       while (itt.hasNext()){
          t = (String) itt.next();
          // The contains check keeps terminals shared by g1 and g2 from being added twice.
          if (!gsol.Terminales.contains(t)){gsol.añadirTerminales(t);}
       }
     if(opcion==1){
       frame.fpaso.muestraPaso("Añadimos los Terminales de las GCL");
       frame.fpaso.muestraPaso("  T = "+ formato_conjunto(gsol.Terminales));

       if (fspaso == 1){
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;}
       this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,fspaso);
        frame.fin=false;
        return gsol;}
    }

       //añadimos a G las reglas de de G1
       itr = (Iterator)g1.Reglas.iterator();
       while (itr.hasNext()){
          r = (Reglas) itr.next();
          gsol.añadirRegla(r);
       }
       //añadimos a G las reglas de G2
       itr = (Iterator)g2.Reglas.iterator();
       while (itr.hasNext()){
          r= (Reglas) itr.next();
          // Rules already taken from g1 are not added again.
          if (!gsol.Reglas.contains(r)){gsol.añadirRegla(r);}
       }

       //añadimos las reglas en las que el nuevo axioma pasa al axioma de G1 o axioma de G2
       rn= new Reglas(gsol.Axioma,g1.Axioma);
       rn1= new Reglas(gsol.Axioma,g2.Axioma);
       gsol.añadirRegla(rn);
       gsol.añadirRegla(rn1);
       if (opcion==1){
       frame.fpaso.muestraPaso("Creamos el nuevo conjunto de Reglas");
       frame.fpaso.muestraPaso("  P = "+ formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),6));

       if (fspaso == 1){
           frame.fpaso.lista.setSelectedIndex(lin);
           frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;}
       this.pausa();

        if (frame.fin){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,fspaso);
        frame.fin=false;
        return gsol;}
    }

    // U.4 en pantalla


    if(opcion==1){



    frame.fpaso.muestraPaso("");
    frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) con:");
    frame.fpaso.muestraPaso(gsol.porPantalla());
    if (fspaso == 1) {
                         frame.fpaso.lista.setSelectedIndex(lin+1);
                         lin++;
                      }
    this.pausa();
        if (frame.fin){
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        gsol=cierreUnion(0,g1,g2,fspaso);
        frame.fin=false;
        return gsol;}
      }

    // U.4 se devuelve nuestra gramatica resultado.
    return(gsol);

       }

  /**
   * Returns the argument it was given, unchanged.
   */
  public Gramatica dameGramat(Gramatica g){
       return g;
   }

}
