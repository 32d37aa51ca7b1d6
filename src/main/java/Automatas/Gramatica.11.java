package Automatas;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class Gramatica {

  protected String Axioma;
  protected SortedSet Reglas;
  protected SortedSet Terminales=new TreeSet();
  FramePrincipal frame;
      
 
  
 /*Esta funcion pasa la Gramatica libre de contexto a Automata
   * a pila no determinista aplicando el teorema con justificacion */
  
  
  public APND pasaraAPND(int just, int algori){
    // i is the highlighted line of the step list; it is used only when algori==1 and is reset to
    // fixed positions (6, 12) at each stage.
    int i=4;  // Para el select index
    /* Cremos un objeto aut de tipo APND con estados p y q*/
    APND aut = new APND(frame);
    Estados p=new Estados("p",0);
    Estados q=new Estados("q",1);
    aut.añadirEstado(p);
    aut.añadirEstado(q);
    
    /*Construimos el alfabeto de entrada formado por los Terminales*/
    
    aut.alfabeto = this.Terminales;
    
     /*Construimos el Alfabeto de la pila */
    
    Iterator iter= this.Terminales.iterator();
    while (iter.hasNext()){
      String t=(String)iter.next();
      aut.añadirAlfabetoPila(t);
    }
    
     //  Alfabeto de la pila también contiene a los No Terminales
    Set nt=this.noTerminales();
    // The stack alphabet is Γ = N ∪ T, because expansion moves push both kinds of symbols.
    aut.alfpila.addAll(nt);
    
    
    if (just==1){
      frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GCL");
      frame.fpaso.muestraPaso(this.porPantalla());
      if (algori==1){   //Se usa el algoritmo paso a paso
        frame.fpaso.lista.setSelectedIndex(i);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
       
        // Stopping mid-proof rebuilds the automaton with just=0, which never pauses or reads
        // frame.fin, so the caller still gets a complete APND and the recursion goes only one
        // level deep; fin is reset afterwards for the next run.
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR 
        frame.fin=false;
        return aut;
      }
      
      frame.fpaso.muestraPaso("K = {p,q} , Σ = T , Γ = V = N U T");
      frame.fpaso.muestraPaso("  K ="+this.formato_conjunto(aut.conjuntoEstados()));
      frame.fpaso.muestraPaso("  Σ ="+this.formato_conjunto(aut.alfabeto));
      frame.fpaso.muestraPaso("  Γ ="+this.formato_conjunto(aut.alfpila));
      frame.fpaso.muestraPaso("");
      if (algori==1){   //Se usa el algoritmo paso a paso
        i=6;
        frame.fpaso.lista.setSelectedIndex(i);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
       
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR 
        frame.fin=false;
        return aut;
      }
    }
    /* Creamos el conjunto de reglas*/
    
    if (just==1){ frame.fpaso.muestraPaso("Creamos el nuevo conjunto de reglas");}
    
     // a)  Desde p ∈ K , leemos e, sacamos e leido S, vamos a q y metemos S
     
    TransicionAPND t2= new TransicionAPND("p","ε","ε","q",Axioma);
    aut.añadirTransicion(t2);
    if (just==1){
      frame.fpaso.muestraPaso("  Añadimos: "+t2);
      
      if (algori==1){
        frame.fpaso.lista.setSelectedIndex(9);
        
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR
        frame.fin=false;
        return aut;
      }
     
    }
    // b) Por cada regla A->α ∈ P , leemos e, sacamos A y metemos α en la pila
    iter= Reglas.iterator();
    while (iter.hasNext()){
      Reglas r = (Reglas)iter.next();
      String A=r.antecedente();
      String alfa=r.consecuente();
      // Expansion move: it pops nonterminal A and pushes the right side alfa without reading
      // input. There is one move per rule, added in the sorted order of Reglas.
      TransicionAPND t= new TransicionAPND("q","ε",A,"q",alfa);
      aut.añadirTransicion(t);
      if (just==1){
        frame.fpaso.muestraPaso("  Añadimos: "+t);
        pausa();
        if (frame.fin==true){
          frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
          
          aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR
          frame.fin=false;
          return aut;
        }
     
        
      }
    }
    
    // c) Para cada símbolo terminal a , leemos a, sacamos a y no cambiamos de estado
    iter= this.Terminales.iterator();
    while (iter.hasNext()){
      String a=(String)iter.next();
      
      // Matching move: it consumes input symbol a only when a is on top of the stack.
      TransicionAPND t= new TransicionAPND("q",a,a,"q","ε");
      
      aut.añadirTransicion(t);
      if (just==1){
        frame.fpaso.muestraPaso("  Añadimos: "+t);
        
        pausa();
        if (frame.fin==true){
          frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
          
          aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR
          frame.fin=false;
          return aut;
        }
           
      }
    }
    // p is the start state and q is the only final state.
    aut.añadirInicial("p");
    aut.añadirFinales("q");
    
    if (just==1){
      frame.fpaso.muestraPaso("");
      frame.fpaso.muestraPaso("s = p , F = {q}");
      frame.fpaso.muestraPaso("  s = "+ aut.inicial());
      frame.fpaso.muestraPaso("  F = "+ this.formato_conjunto(aut.finales));
      
      if (algori==1){   //Se usa el algoritmo paso a paso
        i=12;
        frame.fpaso.lista.setSelectedIndex(i);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
      
      pausa();
      if (frame.fin==true){
        frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
        
        aut = this.pasaraAPND(0,algori); // Volvemos a calcular el APN SIN JUSTIFICAR 
        frame.fin=false;
        return aut;
      }
      
    }
    if (just==1){
      frame.fpaso.muestraPaso("");
      frame.fpaso.muestraPaso("Obtenemos un APND con:");
      frame.fpaso.muestraPaso(aut.mostrarAPND());
      
      if (algori==1){   //Se usa el algoritmo paso a paso
        frame.fpaso.lista.setSelectedIndex(i+1);
        frame.fpaso.lista.ensureIndexIsVisible(i);
        i++;
      }
    }
    
    return aut;
  }
  
  
}
