/*
 * Represents a nondeterministic finite automaton and builds new automata from it. It holds a set
 * of Estados objects, a set of alphabet symbols, a set of Transiciones, a start-state name and a
 * set of final-state names. Union, concatenation and star produce AFND results, while intersection
 * and pasarAFD produce a deterministic AFD. An automaton is loaded from five text parts passed to
 * Generar, or from the one-line URL-encoded text that ficheroAFND writes and leerficheroAutomatas
 * parses. Every construction takes tipo and sel: tipo 1 prints each step through frame.fpaso and
 * calls pausa, and a set frame.fin makes the method rerun itself silently and return that result.
 */
package Automatas;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AFND {

  /**
   * alfabeto holds the symbols as strings, and computos holds Transiciones read through their
   * inicio, consume and fin fields. The accessors alfabeto() and computos() hand out these live
   * sets, and several constructions below take them over by reference.
   */
  protected SortedSet alfabeto, computos;
  /**
   * estados holds Estados objects, not names. conjuntoEstados() yields the names, which are what
   * inicio, finales and the transitions refer to.
   */
  protected SortedSet estados = new TreeSet();
  /**
   * Name of the start state. Generar and leerficheroAutomatas only accept a name that is listed
   * among the states.
   */
  protected String inicio;
  /**
   * Names of the final states; each is checked against the state list when read from text.
   */
  protected SortedSet finales;
  /**
   * frame receives the error dialogs, the step-by-step output in fpaso and the summary text from
   * ponerMensaje. It also carries the fin flag that stops a stepped run.
   */
  FramePrincipal frame;

  /**
   * Starts with empty sets and an empty start name. An automaton built this way must be filled by
   * Generar, leerficheroAutomatas or the añadir methods before any construction uses it.
   */
  public AFND(FramePrincipal f) {
    alfabeto = new TreeSet();
    computos = new TreeSet();
    inicio = "";
    finales = new TreeSet();
    frame = f;
   }

  /**
   * Parses an automaton from five strings: state names, alphabet symbols, start state, final
   * states and transition lines. Values are added to this object's existing sets, so it should be
   * called on a fresh AFND. A failed check raises AutomataException, which is unchecked since no
   * throws clause is needed. Nothing is rolled back, so sets filled before the failure keep their
   * entries.
   */
  public void Generar(String e, String a, String ini, String f, String tr) {
   // The parts are joined with newlines and split again by line. Each argument must therefore be a
   // single line, except tr, whose lines each carry one transition.
   String cad=new StringBuffer().append(e).append("\n").append(a).append("\n").append(ini).append("\n").append(f).append("\n").append(tr).toString();

    // estadosAux keeps the plain names, so the start state, the final states and the transition
    // ends can be checked by string lookup.
    SortedSet estadosAux = new TreeSet();

    //Todo el paquete hasta el siguiente comentario es para la lectura de los
    //Estados del AFND
    StringTokenizer lineas=new StringTokenizer(cad,"\n");
    // The delimiter set treats spaces, tabs, commas, equals signs, braces and brackets as
    // separators. Both q0,q1 and {q0, q1} therefore give q0 and q1.
    String lineaEstados=lineas.nextToken();
    StringTokenizer stkEstados = new StringTokenizer(lineaEstados,
    " \t,={}[] ");

    while (stkEstados.hasMoreTokens()){
      estadosAux.add(stkEstados.nextToken());
    }

    // pasarConjunto converts the names into Estados, reading the number after the first character
    // as the state's orden. A longer name without a numeric tail, such as qx, fails with
    // NumberFormatException.
    this.estados=pasarConjunto(estadosAux);
    //Fin Lectura de los Estados del AFND

    //Lectura del Alfabeto del AFND
    String lineaAlfabeto = lineas.nextToken();
    StringTokenizer stkAlfabeto = new StringTokenizer(lineaAlfabeto,
                                                     " \t,={}[] ");

    while (stkAlfabeto.hasMoreTokens()){
      alfabeto.add(stkAlfabeto.nextToken());
    }
    //Fin de la lectura del Alfabeto del AFND

    //Lectura del estado inicial del  AFND
    String lineaInicial=lineas.nextToken();
    StringTokenizer stkInicial = new StringTokenizer(lineaInicial," \t,={}[] ");
    // Only the first token is taken as the start state; anything after it on the line is ignored.
    String auxi=stkInicial.nextToken();


    if (estadosAux.contains(auxi)) {
      inicio=auxi;
    }else{
      throw new AutomataException("Error: Estado inicial no valido");
    }
    //Fin de la lectura del estado inicial del AFND

    //Lectura de los estados finales del AFND
    String lineaFinales=lineas.nextToken();
    StringTokenizer stkFinales=new StringTokenizer(lineaFinales," \t,={}[] ");

    // Every token on the finals line must name a declared state, and the first unknown one aborts
    // the parse with the error below.
    while(stkFinales.hasMoreTokens()) {
      String auxf=stkFinales.nextToken();
      if (estadosAux.contains(auxf)) {
        finales.add(auxf);
      }else{
       throw new AutomataException("Error: Estado Final no valido");
      }
    }
    //Fin de la Lectura de los estados finales del AFND

    //Lectura de las transiciones del AFND
    String lineaDelta = lineas.nextToken();

    if (lineaDelta==null)
      throw new AutomataException("Error en la estructura del Automata");

    // Commas are not separators here, unlike in the lines above. The whole (origin,label,target)
    // group therefore stays one token and is split by the next tokenizer.
    StringTokenizer stkDelta = new StringTokenizer(lineaDelta, " \t={}[] ");
    String aux5=stkDelta.nextToken();
    StringTokenizer stkaux=new StringTokenizer(aux5,"(,) ");

    // The group yields origin, label and target in that order. The origin is checked first, then
    // the label, then the target.
    String in= stkaux.nextToken();
    if (estadosAux.contains(in)){
     String con=stkaux.nextToken();
     char c=' ';
     boolean esta=true;
     // A label longer than one character is read in several steps, and each of its characters must
     // equal the first character of some alphabet symbol. Example with alphabet {a,b}: label ab
     // passes, while label ac stops at c and the error names c.
     if(con.length()>1) {
       // Every symbol compared resets esta, so after the inner scan it is true only if the break
       // fired on a match. The outer loop stops at the first character that matched no symbol.
       for (int i=0;i<con.length() && esta;i++) {
         c=con.charAt(i);
         Iterator aiter=alfabeto.iterator();
         while (aiter.hasNext()) {
           String ss=(String)aiter.next();
           char sc=ss.charAt(0);
           if (sc==c) {
             esta=true;
             break;
           } else {
             esta=false;
           }
         }
       }
       if (esta) {
         String fi=stkaux.nextToken();
         if (estadosAux.contains(fi)) {
           Transiciones t=new Transiciones(in,fi,con);
           this.computos.add(t);
         } else {
           throw new AutomataException("Error el estado"+fi+"no es valido");
         }
       } else {
         throw new AutomataException("Error el caracter"+c+
                                         "no pertenece al alfabeto");
       }
      } else {
        // A one-character label must be an alphabet symbol itself or one of the two escaped
        // labels. Those two are accepted even though they are not in the alphabet.
        if (alfabeto.contains(con) || con.equals("\u03B5") || con.equals("\u20AC")) {
          String fi=stkaux.nextToken();
          if (estadosAux.contains(fi)) {
            Transiciones t=new Transiciones(in,fi,con);
            this.computos.add(t);
          } else {
            throw new AutomataException("Error el estado"+fi+"no es valido");
          }
        } else {
          throw new AutomataException("Error el caracter"+con+
                                               "no pertenece al alfabeto");
        }
      }
    } else {
      throw new AutomataException("Error el estado"+in+"no es valido");
    }

    // The remaining transition lines are read until a line that is just } or until the text runs
    // out.
    lineaDelta=lineas.hasMoreTokens()?lineas.nextToken():null;

    if (lineaDelta != null){
      String in1,con1,fi;
      while((lineaDelta != null)&&(!lineaDelta.equals("}"))){
        // Later lines are split directly on tabs, parentheses, commas and spaces, so a
        // tab-indented (q1,b,q2) yields q1, b and q2.
        StringTokenizer stkaux1=new StringTokenizer(lineaDelta,"\t(,) ");
        in1=stkaux1.nextToken();
        if (estadosAux.contains(in1)){
          con1=stkaux1.nextToken();
          char c=' ';
          boolean esta=true;
          if(con1.length()>1) {
            for (int i=0;i<con1.length() && esta;i++) {
              c=con1.charAt(i);
              Iterator ait=alfabeto.iterator();
              while (ait.hasNext()) {
                String ss=(String)ait.next();
                char sc=ss.charAt(0);
                if (sc==c) {
                  esta=true;
                  break;
                } else {
                  esta=false;
                }
              }
            }
            if (esta) {
              fi=stkaux1.nextToken();
              if (estadosAux.contains(fi)) {
                Transiciones t=new Transiciones(in1,fi,con1);
                this.computos.add(t);
              } else {
                throw new AutomataException("Error el estado"+fi+
                                            "no es valido");
              }
            } else {
                throw new AutomataException("Error el caracter"+c+
                               "no pertenece al alfabeto");
            }
          } else {
              if (alfabeto.contains(con1) || con1.equals("\u03B5") || con1.equals("\u20AC")) {
                fi=stkaux1.nextToken();
                if (estadosAux.contains(fi)) {
                  Transiciones t=new Transiciones(in1,fi,con1);
                  this.computos.add(t);
                } else {
                  throw new AutomataException("Error el estado"+fi+
                                               "no es valido");
                }
              } else {
                throw new AutomataException("Error el caracter"+con1+
                               "no pertenece al alfabeto");
              }
          }
          // The next line is fetched only after the current one was fully accepted; a line whose
          // origin is unknown throws before reaching here.
          if (lineas.hasMoreTokens())
            lineaDelta=lineas.nextToken();
            else lineaDelta=null;
        } else {
            throw new AutomataException("Error el estado"+in1+
                                        "no es valido");
        }
      }
    }
  }

  /**
   * Each adder writes straight into the live set. añadirEstado takes an Estados object, while
   * añadirFin and añadirInicio take plain names, and añadirInicio replaces the start rather than
   * adding one.
   */
  public void añadirAlfabeto(String a) {alfabeto.add(a);}
  public void añadirComputo(Transiciones t) {computos.add(t);}
  public void añadirEstado(Estados e) {estados.add(e);}
  public void añadirFin(String f) {finales.add(f);}
  public void añadirInicio(String i) {inicio=i;}

  /**
   * tb selects one of five fixed runs of spaces that indent the continuation lines of a transition
   * listing; any other value gives an empty string. Callers pass 0 from mostrarAFND, 1 and 2
   * during pasarAFD steps, and 3 or 4 in the closure steps.
   */
  String añadirTab(int t) {
    String cad="";
    switch(t){
      case 0: cad=new StringBuffer().append(cad).append("     ").toString();
              break;

      case 1: cad=new StringBuffer().append(cad).append("         ").toString();
              break;

      case 2: cad=new StringBuffer().append(cad).append("              ").toString();
              break;

      case 3: cad=new StringBuffer().append(cad).append("      ").toString();
              break;

      case 4: cad=new StringBuffer().append(cad).append("       ").toString();
              break;
    }
    return cad;
  }

  /**
   * Returns the live alphabet set, not a copy, so a caller that adds to it changes this automaton.
   */
  public SortedSet alfabeto() {return this.alfabeto;}

  /**
   * Collects the targets of single steps: for each state e in est, each transition with origin e
   * and a label exactly equal to l adds its target. No ε steps are followed. Example: (q0,a,q1)
   * and (q0,a,q2) with est={q0} and l=a give {q1,q2}, and an empty est gives an empty set.
   */
  SortedSet cL(SortedSet com,SortedSet est,String l) {
    SortedSet res=new TreeSet();

    Iterator estit=est.iterator();
    while (estit.hasNext()) {
      String e=(String)estit.next();
      Iterator comit=com.iterator();
      while (comit.hasNext()) {
        Transiciones t=(Transiciones)comit.next();
        if (e.equals(t.inicio) && l.equals(t.consume)) {
          res.add(t.fin);
        }
      }
    }
    return res;
  }

  /**
   * Builds an automaton for the concatenation of this automaton with a1. It merges the states,
   * alphabets and transitions of both renamed automata and gives every final of the first an ε
   * move to the second's start. The start is the first's start and the finals are the second's.
   * The combined description of the inputs is also sent to frame.ponerMensaje at the end.
   */
  public AFND cierreConcat(int tipo,AFND a1, int sel) {
    String mensajes="";                  // tipo=1 con pasos
    int lin=4;                           // tipo=0 sin pasos
    AFND sol=new AFND(this.frame);
    AFND aux=new AFND(this.frame);
    AFND aux1=new AFND(this.frame);

    // With sel -1 only a1 is renamed, by shifting its numbers past this automaton's state count.
    // Example: if this has q0, q1 and q2, a1's q0 and q1 become q3 and q4. Otherwise modifica2
    // inserts 1 or 2 after the first letter, so q0 becomes q10 in the first automaton and q20 in
    // the second.
    if (sel==-1) {
      aux=this;
      aux1=a1.modifica_ER(this.estados.size());
    }else{
      aux=this.modifica2(1,1);
      aux1=a1.modifica2(2,aux.estados.size()+1);
    }

    // Step mode prints both renamed automata. The row set in fpaso.lista only moves its highlight,
    // and only when sel is 1.
    if (tipo==1)
    {
      this.frame.fpaso.muestraPaso("Renombramos los AFND");
      this.frame.fpaso.muestraPaso("para que los conjuntos de estados sean disjuntos");
      this.frame.fpaso.muestraPaso("M₁ = (K₁,Σ₁,Δ₁,s₁,F₁)");
      this.frame.fpaso.muestraPaso("K₁ = "+formato_conjunto(aux.conjuntoEstados()));
      this.frame.fpaso.muestraPaso("Σ₁ = "+formato_conjunto(aux.alfabeto()));
      this.frame.fpaso.muestraPaso("Δ₁ = "+formato_conjunto_computos(aux.computos(),aux.conjuntoEstados(),aux.inicio, 3));
      this.frame.fpaso.muestraPaso("s₁ = "+subind(aux.inicio));
      this.frame.fpaso.muestraPaso("F₁ = "+formato_conjunto(aux.finales())+"\n");
      this.frame.fpaso.muestraPaso("M₂ = (K₂,Σ₂,Δ₂,s₂,F₂)");
      this.frame.fpaso.muestraPaso("K₂ = "+formato_conjunto(aux1.conjuntoEstados()));
      this.frame.fpaso.muestraPaso("Σ₂ = "+formato_conjunto(aux1.alfabeto()));
      this.frame.fpaso.muestraPaso("Δ₂ = "+formato_conjunto_computos(aux1.computos(),aux1.conjuntoEstados(),aux1.inicio, 3));
      this.frame.fpaso.muestraPaso("s₂ = "+subind(aux1.inicio));
      this.frame.fpaso.muestraPaso("F₂ = "+formato_conjunto(aux1.finales())+"\n");

      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      // After each pause, a set frame.fin ends the stepped run. The whole construction is redone
      // with tipo 0, which prints and pauses nothing and never reads fin. Only then is fin
      // cleared, so the caller still gets a complete automaton.
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreConcat(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }

    // mensajes repeats the renamed inputs as text for ponerMensaje and is built whatever tipo is.
    mensajes =new StringBuffer().append("Renombramos los AFND\n")
                  .append("para que los conjuntos de estados sean disjuntos\n")
                  .append("M₁ = (K₁,Σ₁,Δ₁,s₁,F₁)\n")
                  .append("K₁ = ")
                  .append(formato_conjunto(aux.conjuntoEstados())).append("\n")
                  .append("Σ₁ = ")
                  .append(formato_conjunto(aux.alfabeto())).append("\n")
                  .append("Δ₁ = ")
                  .append(formato_conjunto_computos(aux.computos(),aux.conjuntoEstados(),aux.inicio,3)).append("\n")
                  .append("s₁ = ").append(subind(aux.inicio)).append("\n")
                  .append("F₁ = ")
                  .append(formato_conjunto(aux.finales()))
                  .append("\n\n\n")
                  .append("M₂ = (K₂,Σ₂,Δ₂,s₂,F₂)\n")
                  .append("K₂ = ")
                  .append(formato_conjunto(aux1.conjuntoEstados())).append("\n")
                  .append("Σ₂ = ")
                  .append(formato_conjunto(aux1.alfabeto())).append("\n")
                  .append("Δ₂ = ")
                  .append(formato_conjunto_computos(aux1.computos(),aux1.conjuntoEstados(),aux1.inicio,3)).append("\n")
                  .append("s₂ = ").append(subind(aux1.inicio())).append("\n")
                  .append("F₂ = ").append(formato_conjunto(aux1.finales())).append("\n").toString();
    // sol takes aux's state set itself, not a copy, and then adds aux1's states to it. The
    // alphabet and transitions below are merged the same way.
    sol.estados=aux.estados;
    sol.estados.addAll(aux1.estados);

    if (tipo==1)
    {
      this.frame.fpaso.muestraPaso("Añadimos los estados de los AFND");
      this.frame.fpaso.muestraPaso("  K = "+formato_conjunto(sol.conjuntoEstados()));
      if (sel==1){
        lin=8;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
      this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
          sol=this.cierreConcat(0,a1,0);
          this.frame.fin=false;
          return sol;
      }
    }

    sol.alfabeto=aux.alfabeto;
    sol.alfabeto.addAll(aux1.alfabeto);

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Añadimos los alfabetos de los AFND");
      this.frame.fpaso.muestraPaso("  Σ = "+formato_conjunto(sol.alfabeto));
      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreConcat(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }

    sol.computos=aux.computos;
    sol.computos.addAll(aux1.computos);

    // These ε moves are the only link between the two parts. An accepted word first reaches a
    // final state of the first automaton, jumps to the second's start, and ends in one of the
    // second's finals.
    Iterator it = aux.finales.iterator();
    while (it.hasNext()){
      String s = (String)it.next();
      Transiciones t =new Transiciones(s,aux1.inicio,"ε");
      sol.computos.add(t);
    }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Creamos el nuevo conjunto de transiciones");
      this.frame.fpaso.muestraPaso("  Δ = "+formato_conjunto_computos(sol.computos,sol.conjuntoEstados(),aux.inicio,4));
      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreConcat(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }

    // The start stays the first automaton's start; concatenation adds no new start state.
    sol.inicio=aux.inicio;

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("El estado inicial es el de M₁");
      this.frame.fpaso.muestraPaso("  s = "+subind(sol.inicio));

      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreConcat(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }

    // Only the second automaton's finals are added. sol.finales starts empty because sol was
    // freshly built, so the first's finals stop being final.
    Iterator itf = aux1.finales.iterator();
    while (itf.hasNext()){
      String sf = (String)itf.next();
      sol.añadirFin(sf);
    }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Los estados finales son los de M₂");
      this.frame.fpaso.muestraPaso("  F = "+formato_conjunto(sol.finales));
      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreConcat(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("\nConstruimos M = (K,Σ,Δ,s,F) con: ");
      this.frame.fpaso.muestraPaso(sol.mostrarAFND());
      if (sel==1) {
        lin=14;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreConcat(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }

    // Both a normal run and the silent rerun after a stop reach this call, while the stopped run
    // returns earlier, so the message is sent once either way.
    this.frame.ponerMensaje(mensajes);

    return sol;
  }

  /**
   * Returns est plus every state reached by one or more transitions labelled s from a state in
   * est. The result is a new set, and est is not changed.
   */
  SortedSet cierreE(SortedSet com,SortedSet est,String s) {
    SortedSet res=new TreeSet();
    SortedSet aux=new TreeSet();
    Iterator estit=est.iterator();
    while (estit.hasNext()) {
      String e=(String)estit.next();
      Iterator comit=com.iterator();
      while (comit.hasNext()) {
        Transiciones t=(Transiciones)comit.next();
        if (e.equals(t.inicio) && s.equals(t.consume)){
          aux.add(t.fin);
        }
      }
    }
    res.addAll(est);
    res.addAll(aux);
    // The recursion stops once a pass adds no new state, and it always ends because the result
    // only grows within a finite set of states. Example: (q0,ε,q1) and (q1,ε,q2) from {q0} give
    // {q0,q1}, then {q0,q1,q2}, then the same size, which is returned.
    return res.size()==est.size() ? res : cierreE(com,res,s);
  }

  /**
   * Builds an automaton for the star of this one. A new start q0 is added that is also final, and
   * every final state, the new one included, gets an ε move to the renamed old start. The old
   * states, alphabet and transitions are kept. The final q0 makes the empty word accepted, and the
   * moves back to the old start allow any number of repetitions.
   */
  public AFND cierreEstrella(int tipo, int sel) {
    String mensajes="";
    int lin=4;
    AFND sol=new AFND(this.frame);
    AFND aux=new AFND(this.frame);

    // Renaming first frees the name q0. modifica_ER(1) shifts every number up by one, so q0
    // becomes q1, and modifica2(1,1) turns q0 into q10.
    if (sel==-1) {
      aux=this.modifica_ER(1);
    }else{
      aux=this.modifica2(1,1);
    }

    if (tipo==1)
    {
      this.frame.fpaso.muestraPaso("Renombramos el AFND");
      this.frame.fpaso.muestraPaso("para evitar redundancia en el nombre de los estados");
      this.frame.fpaso.muestraPaso("M = (K,Σ,Δ,s,F)");
      this.frame.fpaso.muestraPaso(aux.mostrarAFND());
      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreEstrella(0,0);
            this.frame.fin=false;
            return sol;
      }
    }

    mensajes = new StringBuffer()
                  .append("Renombramos el AFND\n")
                  .append("para evitar redundancia en el nombre de los estados\n")
                  .append("M = (K,Σ,Δ,s,F)\n")
                  .append(aux.mostrarAFND()).toString();

    sol.inicio="q0";
    sol.estados=aux.estados;
    // The new start gets orden 0, matching its name, and is added to the same set object that aux
    // holds.
    Estados ne=new Estados(sol.inicio,0);
    sol.añadirEstado(ne);

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Añadimos los estados del AFND más el nuevo inicial");
      this.frame.fpaso.muestraPaso("  K = "+formato_conjunto(sol.conjuntoEstados()));
      if (sel==1) {
        lin=8;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreEstrella(0,0);
            this.frame.fin=false;
            return sol;
      }
    }
    sol.alfabeto=aux.alfabeto;

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Añadimos el alfabeto del AFND");
      this.frame.fpaso.muestraPaso("  Σ = "+formato_conjunto(sol.alfabeto));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreEstrella(0,0);
            this.frame.fin=false;
            return sol;
      }
    }

    // q0 is put in the finals before the loop below, so the loop also creates (q0,ε,old start).
    // That move is the only way out of the new start.
    sol.finales=aux.finales;
    sol.finales.add(sol.inicio);

    sol.computos=aux.computos;
    Iterator it = sol.finales.iterator();
    while (it.hasNext()){
        String f =(String)it.next();
        Transiciones t =new Transiciones(f,aux.inicio,"ε");
        sol.computos.add(t);
    }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Creamos el nuevo conjunto de transiciones");
      this.frame.fpaso.muestraPaso("  Δ = "+formato_conjunto_computos(sol.computos,sol.conjuntoEstados(),sol.inicio,4));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreEstrella(0,0);
            this.frame.fin=false;
            return sol;
      }
    }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Los estados finales son los del AFND más el nuevo inicial");
      this.frame.fpaso.muestraPaso("  F = "+formato_conjunto(sol.finales));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreEstrella(0,0);
            this.frame.fin=false;
            return sol;
      }
    }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("\nConstruimos M = (K,Σ,Δ,s,F) con: ");
      this.frame.fpaso.muestraPaso(sol.mostrarAFND());
      if (sel==1) {
        lin=13;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol=this.cierreEstrella(0,0);
            this.frame.fin=false;
            return sol;
      }
    }

    this.frame.ponerMensaje(mensajes);

    return sol;
  }

  /**
   * Computes the intersection as the complement of the union of the two complements. Each input is
   * made deterministic with pasarAFD and renamed with modifica, then each is complemented. The
   * complements are joined with cierreUnion, that result is made deterministic again, and its
   * complement is returned. All helper calls run with tipo 0, so step mode only prints the
   * intermediate automata.
   */
  public AFD cierreInterseccion(int tipo, AFND a1, int sel) {
    int lin=4;
    AFD sol=new AFD(this.frame);

    if (tipo==1){
      this.frame.fpaso.muestraPaso("Sean M₁ y M₂ dos AFND: ");
      this.frame.fpaso.muestraPaso("M₁ = (K₁,Σ₁,Δ₁,s₁,F₁)");
      this.frame.fpaso.muestraPaso("K₁ = "+formato_conjunto(this.conjuntoEstados()));
      this.frame.fpaso.muestraPaso("Σ₁ = "+formato_conjunto(this.alfabeto()));
      this.frame.fpaso.muestraPaso("Δ₁ = "+formato_conjunto_computos(this.computos(),this.conjuntoEstados(),this.inicio,3));
      this.frame.fpaso.muestraPaso("s₁ = "+subind(this.inicio()));
      this.frame.fpaso.muestraPaso("F₁ = "+formato_conjunto(this.finales())+"\n");
      this.frame.fpaso.muestraPaso("M₂ = (K₂,Σ₂,Δ₂,s₂,F₂)");
      this.frame.fpaso.muestraPaso("K₂ = "+formato_conjunto(a1.conjuntoEstados()));
      this.frame.fpaso.muestraPaso("Σ₂ = "+formato_conjunto(a1.alfabeto()));
      this.frame.fpaso.muestraPaso("Δ₂ = "+formato_conjunto_computos(a1.computos(),a1.conjuntoEstados(),a1.inicio,3));
      this.frame.fpaso.muestraPaso("s₂ = "+subind(a1.inicio()));
      this.frame.fpaso.muestraPaso("F₂ = "+formato_conjunto(a1.finales()));
      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            // A stop reruns the whole intersection silently with sel 0, as in the other
            // constructions.
            sol=this.cierreInterseccion(0,a1,0);
            this.frame.fin=false;
            return sol;
      }
    }
   new AFND(this.frame);
   new AFD(this.frame);

   // The complement step is applied only to AFD objects, so both inputs are converted first.
   AFD af1=this.pasarAFD(0,0);
   AFD af2=a1.pasarAFD(0,0);
   AFD m1=af1.modifica(3,1);
   AFD m2=af2.modifica(4,m1.estados.size()+1);
   if (tipo==1){
     this.frame.fpaso.muestraPaso("\nConvertimos los AFND en AFD (Algoritmo 6.46)");
     this.frame.fpaso.muestraPaso("M₃ = (K₃,Σ₃,δ₃,s₃,F₃)");
     this.frame.fpaso.muestraPaso("K₃ = "+formato_conjunto(m1.conjuntoEstados()));
     this.frame.fpaso.muestraPaso("Σ₃ = "+formato_conjunto(m1.alfabeto()));
     this.frame.fpaso.muestraPaso("δ₃ = "+formato_conjunto_computos(m1.f_transicion(),m1.conjuntoEstados(),m1.inicial,3));
     this.frame.fpaso.muestraPaso("s₃ = "+subind(m1.inicial()));
     this.frame.fpaso.muestraPaso("F₃ = "+formato_conjunto(m1.finales())+"\n");
     this.frame.fpaso.muestraPaso("M₄ = (K₄,Σ₄,δ₄,s₄,F₄)");
     this.frame.fpaso.muestraPaso("K₄ = "+formato_conjunto(m2.conjuntoEstados()));
     this.frame.fpaso.muestraPaso("Σ₄ = "+formato_conjunto(m2.alfabeto()));
     this.frame.fpaso.muestraPaso("δ₄ = "+formato_conjunto_computos(m2.f_transicion(),m2.conjuntoEstados(),m2.inicial,3));
     this.frame.fpaso.muestraPaso("s₄ = "+subind(m2.inicial()));
     this.frame.fpaso.muestraPaso("F₄ = "+formato_conjunto(m2.finales()));
     if (sel==1){
       this.frame.fpaso.lista.setSelectedIndex(lin);
       this.frame.fpaso.lista.ensureIndexIsVisible(lin);
       lin++;
     }
     pausa();
     if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreInterseccion(0,a1,0);
           this.frame.fin=false;
           return sol;
     }
   }
   AFD af3=m1.cierreComplemento(0,0);
   AFD af4=m2.cierreComplemento(0,0);
   if (tipo==1){
     this.frame.fpaso.muestraPaso("\nObtenemos los complementos de los AFD (Algoritmo 7.8)");
     this.frame.fpaso.muestraPaso("M₅ = (K₅,Σ₅,δ₅,s₅,F₅ = K₃ - F₃)");
     this.frame.fpaso.muestraPaso("K₅ = "+formato_conjunto(af3.conjuntoEstados()));
     this.frame.fpaso.muestraPaso("Σ₅ = "+formato_conjunto(af3.alfabeto()));
     this.frame.fpaso.muestraPaso("δ₅ = "+formato_conjunto_computos(af3.f_transicion(),af3.conjuntoEstados(),af3.inicial,3));
     this.frame.fpaso.muestraPaso("s₅ = "+subind(af3.inicial()));
     this.frame.fpaso.muestraPaso("F₅ = "+formato_conjunto(af3.finales())+"\n");
     this.frame.fpaso.muestraPaso("M₆ = (K₆,Σ₆,δ₆,s₆,F₆ = K₄ - F₄)");
     this.frame.fpaso.muestraPaso("K₆ = "+formato_conjunto(af4.conjuntoEstados()));
     this.frame.fpaso.muestraPaso("Σ₆ = "+formato_conjunto(af4.alfabeto()));
     this.frame.fpaso.muestraPaso("δ₆ = "+formato_conjunto_computos(af4.f_transicion(),af4.conjuntoEstados(),af4.inicial,3));
     this.frame.fpaso.muestraPaso("s₆ = "+subind(af4.inicial()));
     this.frame.fpaso.muestraPaso("F₆ = "+formato_conjunto(af4.finales()));
     if (sel==1){
       this.frame.fpaso.lista.setSelectedIndex(lin);
       this.frame.fpaso.lista.ensureIndexIsVisible(lin);
       lin++;
     }
     pausa();
     if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreInterseccion(0,a1,0);
           this.frame.fin=false;
           return sol;
     }
   }
   AFND m3=af3.cierreUnion(0,af4,0);
   if (tipo==1){
     this.frame.fpaso.muestraPaso("\nHacemos la Union de los AFD (Algoritmo 7.2a)");
     this.frame.fpaso.muestraPaso("M₇ = (K₇,Σ₇,Δ₇,s₇,F₇)");
     this.frame.fpaso.muestraPaso("K₇ = "+formato_conjunto(m3.conjuntoEstados()));
     this.frame.fpaso.muestraPaso("Σ₇ = "+formato_conjunto(m3.alfabeto()));
     this.frame.fpaso.muestraPaso("Δ₇ = "+formato_conjunto_computos(m3.computos(),m3.conjuntoEstados(),m3.inicio,3));
     this.frame.fpaso.muestraPaso("s₇ = "+subind(m3.inicio()));
     this.frame.fpaso.muestraPaso("F₇ = "+formato_conjunto(m3.finales()));
     if (sel==1){
       this.frame.fpaso.lista.setSelectedIndex(lin);
       this.frame.fpaso.lista.ensureIndexIsVisible(lin);
       lin++;
     }
     pausa();
     if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreInterseccion(0,a1,0);
           this.frame.fin=false;
           return sol;
     }
   }

   // The union m3 is an AFND, so it is converted again before the final complement.
   AFD af5=m3.pasarAFD(0,0);
   af5=af5.modifica(8,0);
   if (tipo==1){
     this.frame.fpaso.muestraPaso("\nConvertimos el AFND en AFD (Algoritmo 6.46)");
     this.frame.fpaso.muestraPaso("M₈ = (K₈,Σ₈,δ₈,s₈,F₈)");
     this.frame.fpaso.muestraPaso("K₈ = "+formato_conjunto(af5.conjuntoEstados()));
     this.frame.fpaso.muestraPaso("Σ₈ = "+formato_conjunto(af5.alfabeto()));
     this.frame.fpaso.muestraPaso("δ₈ = "+formato_conjunto_computos(af5.f_transicion(),af5.conjuntoEstados(),af5.inicial,3));
     this.frame.fpaso.muestraPaso("s₈ = "+subind(af5.inicial()));
     this.frame.fpaso.muestraPaso("F₈ = "+formato_conjunto(af5.finales()));
     if (sel==1){
       this.frame.fpaso.lista.setSelectedIndex(lin);
       this.frame.fpaso.lista.ensureIndexIsVisible(lin);
     }
     pausa();
     if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreInterseccion(0,a1,0);
           this.frame.fin=false;
           return sol;
     }
   }
   sol=af5.cierreComplemento(0,0);
   if (tipo==1){
     this.frame.fpaso.muestraPaso("\nObtenemos el complementario (Algoritmo 7.8)");
     this.frame.fpaso.muestraPaso("M = (K₈,Σ₈,δ₈,s₈,K₈ - F₈)");
     this.frame.fpaso.muestraPaso(sol.mostrarAFD());

     if (sel==1){
       this.frame.fpaso.lista.setSelectedIndex(lin);
       this.frame.fpaso.lista.ensureIndexIsVisible(lin);
     }
     pausa();
     if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreInterseccion(0,a1,0);
           this.frame.fin=false;
           return sol;
     }
   }
   return sol;
  }

  /**
   * For each state: ε steps, an l step, then ε steps, with the results joined over all states.
   * Example: (q0,ε,q1), (q1,a,q2) and (q2,ε,q3) give {q2,q3} for est={q0} and l="a".
   */
  SortedSet cierreL(SortedSet com,SortedSet est,String l) {
    SortedSet res=new TreeSet();
    SortedSet aux=new TreeSet();
    SortedSet aux1=new TreeSet();

    Iterator estit=est.iterator();
    while(estit.hasNext()) {
      String e=(String)estit.next();
      SortedSet estaux=new TreeSet();
      estaux.add(e);
      // The ε closure comes first, so states reached for free before reading l also take the step.
      aux=this.cierreE(com,estaux,"ε");
      // Then exactly one step on l is taken from that closure.
      aux=this.cL(com,aux,l);
      // Then the ε closure of the targets is taken, so states reached for free after reading l are
      // included.
      aux=this.cierreE(com,aux,"ε");
      estaux.clear();
      // The results from each starting state are joined. estaux is a new set for every state, so
      // the clear only empties one that has already been used.
      aux1.addAll(aux);
    }
    res=aux1;
    return res;
  }

  /**
   * Builds an automaton for the union of this automaton with a1. Both are renamed apart, and a new
   * start q0 gets ε moves to both renamed starts. The states, alphabets, transitions and finals of
   * the two are merged, and the inputs' description goes to ponerMensaje at the end.
   */
  public AFND cierreUnion(int tipo, AFND a1, int sel) {
    String mensajes="";                 // tipo=1 con pasos
    int lin=4;                          // tipo=0 sin pasos
    AFND sol=new AFND(this.frame);
    AFND aux=new AFND(this.frame);
    AFND aux1=new AFND(this.frame);

    // Both renamings leave q0 unused. With sel -1, this automaton shifts by one and a1 by this's
    // state count plus one: this={q0,q1} and a1={q0,q1,q2} become q1,q2 and q3,q4,q5. Otherwise
    // modifica2 gives names such as q10 and q20, with orden values from 1 and from aux's size plus
    // 1.
    if (sel==-1) {
      aux=this.modifica_ER(1);
      aux1=a1.modifica_ER(this.estados.size()+1);
    }else{
      aux=this.modifica2(1,1);
      aux1=a1.modifica2(2,aux.estados.size()+1);

    }

    if (tipo==1){
      this.frame.fpaso.muestraPaso("Renombramos los AFND");
      this.frame.fpaso.muestraPaso("para que los conjuntos de estados sean disjuntos");
      this.frame.fpaso.muestraPaso("M₁ = (K₁,Σ₁,Δ₁,s₁,F₁)");
      this.frame.fpaso.muestraPaso("K₁ = "+formato_conjunto(aux.conjuntoEstados()));
      this.frame.fpaso.muestraPaso("Σ₁ = "+formato_conjunto(aux.alfabeto()));
      this.frame.fpaso.muestraPaso("Δ₁ = "+formato_conjunto_computos(aux.computos(),aux.conjuntoEstados(),aux.inicio,3));
      this.frame.fpaso.muestraPaso("s₁ = "+subind(aux.inicio));
      this.frame.fpaso.muestraPaso("F₁ = "+formato_conjunto(aux.finales())+"\n");
      this.frame.fpaso.muestraPaso("M₂ = (K₂,Σ₂,Δ₂,s₂,F₂)");
      this.frame.fpaso.muestraPaso("K₂ = "+formato_conjunto(aux1.conjuntoEstados()));
      this.frame.fpaso.muestraPaso("Σ₂ = "+formato_conjunto(aux1.alfabeto()));
      this.frame.fpaso.muestraPaso("Δ₂ = "+formato_conjunto_computos(aux1.computos(),aux1.conjuntoEstados(),aux1.inicio,3));
      this.frame.fpaso.muestraPaso("s₂ = "+subind(aux1.inicio));
      this.frame.fpaso.muestraPaso("F₂ = "+formato_conjunto(aux1.finales())+"\n");
      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreUnion(0,a1,0);
           this.frame.fin=false;
           return sol;
      }
    }

    mensajes = new StringBuffer()
          .append("Renombramos los AFND\n")
          .append("para que los conjuntos de estados sean disjuntos\n")
          .append("M₁ = (K₁,Σ₁,Δ₁,s₁,F₁)\n")
          .append("K₁ = ")
          .append(formato_conjunto(aux.conjuntoEstados())).append("\n")
          .append("Σ₁ = ")
          .append(formato_conjunto(aux.alfabeto())).append("\n")
          .append("Δ₁ = ")
          .append(formato_conjunto_computos(aux.computos(),aux.conjuntoEstados(),aux.inicio,3)).append("\n")
          .append("s₁ = ").append(subind(aux.inicio)).append("\n")
          .append("F₁ = ")
          .append(formato_conjunto(aux.finales()))
          .append("\n\n\n")
          .append("M₂ = (K₂,Σ₂,Δ₂,s₂,F₂)\n")
          .append("K₂ = ")
          .append(formato_conjunto(aux1.conjuntoEstados())).append("\n")
          .append("Σ₂ = ")
          .append(formato_conjunto(aux1.alfabeto())).append("\n")
          .append("Δ₂ = ")
          .append(formato_conjunto_computos(aux1.computos(),aux1.conjuntoEstados(),aux1.inicio,3)).append("\n")
          .append("s₂ = ").append(subind(aux1.inicio())).append("\n")
          .append("F₂ = ")
          .append(formato_conjunto(aux1.finales()))
          .append("\n").toString();

    sol.inicio="q0";
    sol.estados=aux.estados;
    sol.estados.addAll(aux1.estados);

    // The new start has orden 0 and is added to the merged set that sol shares with aux.
    Estados ne=new Estados(sol.inicio,0);
    sol.añadirEstado(ne);

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Añadimos los estados de los AFND más el nuevo inicial");
      this.frame.fpaso.muestraPaso("  K = "+formato_conjunto(sol.conjuntoEstados()));
      if (sel==1) {
        lin=8;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreUnion(0,a1,0);
           this.frame.fin=false;
           return sol;
      }
    }
    sol.alfabeto=aux.alfabeto;
    sol.alfabeto.addAll(aux1.alfabeto);

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Añadimos los alfabetos de los AFND");
      this.frame.fpaso.muestraPaso("  Σ = "+formato_conjunto(sol.alfabeto));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreUnion(0,a1,0);
           this.frame.fin=false;
           return sol;
      }
    }

    // t1 and t2 are the only moves out of q0, so each accepted word follows one of the two renamed
    // automata from its start.
    Transiciones t1=new Transiciones(sol.inicio,aux.inicio,"ε");
    Transiciones t2=new Transiciones(sol.inicio,aux1.inicio,"ε");
    sol.computos=aux.computos;
    sol.computos.addAll(aux1.computos);
    sol.computos.add(t1);
    sol.computos.add(t2);

     if (tipo==1) {
      this.frame.fpaso.muestraPaso("Creamos el nuevo conjunto de transiciones");
      this.frame.fpaso.muestraPaso("  Δ = "+formato_conjunto_computos(sol.computos,sol.conjuntoEstados(),sol.inicio,4));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreUnion(0,a1,0);
           this.frame.fin=false;
           return sol;
      }
     }

    // The finals are the union of both sets. q0 is not final, so the empty word is accepted only
    // when one of the inputs accepts it.
    sol.finales=aux.finales;
    sol.finales.addAll(aux1.finales);

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("Añadimos los estados finales");
      this.frame.fpaso.muestraPaso("  F = "+formato_conjunto(sol.finales));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreUnion(0,a1,0);
           this.frame.fin=false;
           return sol;
      }
    }
    if (tipo==1) {
      this.frame.fpaso.muestraPaso("\nObtenemos M = (K,Σ,Δ,s,F) con: ");
      this.frame.fpaso.muestraPaso(sol.mostrarAFND());
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin+1);
        lin++;
      }
      pausa();
      if (this.frame.fin){
       this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
           sol=this.cierreUnion(0,a1,0);
           this.frame.fin=false;
           return sol;
      }
    }
    this.frame.ponerMensaje(mensajes);
    return sol;
  }

  /**
   * Tests membership by content: it is true when some partition in s has a state set equal to p's,
   * whatever the names. pasarAFD relies on this because a fresh P keeps the name P until it is
   * known to be new.
   */
  boolean comprobar(SortedSet s, Particion p) {
    boolean res=false;
    Iterator its=s.iterator();
    while (its.hasNext()) {
      Particion ps=(Particion)its.next();
      if (ps.estados.equals(p.estados)) {
        res=true;
        break;
      }
    }
    return res;
  }

  public SortedSet computos() {return this.computos;}

  /**
   * Builds a new sorted set of the state names, so changing the result leaves the automaton
   * unchanged.
   */
  public SortedSet conjuntoEstados() {
    SortedSet s=new TreeSet();
    Iterator it=this.estados.iterator();
    while (it.hasNext()) {
      Estados e=(Estados)it.next();
      s.add(e.nombre);
    }
    return s;
  }

  /**
   * Loads error.png from the class's own package resources and shows msg in a modal error dialog
   * over the frame.
   */
  void error(String msg) {
      ImageIcon buttonIcon=new ImageIcon(this.getClass().getResource("error.png"));
      JOptionPane.showMessageDialog(this.frame,msg,"ERROR",JOptionPane.ERROR_MESSAGE,buttonIcon);
  }

  public SortedSet estados() {return this.estados;}

  /**
   * Maps partitions to their names, which serve as the state list when Δ' is printed during
   * pasarAFD.
   */
  public Set estados_particion(Set s) {
    Set res=new TreeSet();
    Iterator it=s.iterator();
    while (it.hasNext()) {
      Particion p=(Particion)it.next();
      res.add(p.getNombre());
    }
    return res;
  }

  /**
   * Serialises the automaton as K={...}, Σ={...}, s=..., F={...} and Δ={, with one tab-indented
   * transition per line and a closing }. maxind1 first turns subscript digits back into plain
   * digits. URL encoding in UTF-8 then escapes the newlines, so the whole automaton becomes one
   * line. leerficheroAutomatas reads it back with a single readLine and decodes it.
   */
  public String ficheroAFND() {
    String s="";

    String e="K={";
    Iterator it=this.conjuntoEstados().iterator();
    while (it.hasNext()) {
      e=new StringBuffer().append(e).append((String)it.next()).toString();
      if (it.hasNext()) e=new StringBuffer().append(e).append(",").toString();
    }
    e=new StringBuffer().append(e).append("}").toString();

    String a="Σ={";
    Iterator ait=this.alfabeto.iterator();
    while (ait.hasNext()) {
      a=new StringBuffer().append(a).append((String)ait.next()).toString();
      if (ait.hasNext()) a=new StringBuffer().append(a).append(",").toString();
    }
    a=new StringBuffer().append(a).append("}").toString();

    // The start part is written into s, which starts empty, and carries no braces, unlike the
    // other parts.
    s=new StringBuffer().append(s).append("s=").append(this.inicio).toString();

    String f="F={";
    Iterator fit=this.finales.iterator();
    while (fit.hasNext()) {
      f=new StringBuffer().append(f).append((String)fit.next()).toString();
      if (fit.hasNext()) f=new StringBuffer().append(f).append(",").toString();
    }
    f=new StringBuffer().append(f).append("}").toString();

    // Each transition is written by its toString, and the reader splits each one as
    // (origin,label,target).
    String d="Δ={";
    Iterator ite=this.computos.iterator();
    while (ite.hasNext()) {
    d=new StringBuffer().append(d).append("\t").append(ite.next()).append("\n").toString();
    }
    d=new StringBuffer().append(d).append("}").toString();

    String sol=new StringBuffer().append(e).append("\n").append(a).append("\n").append(s).append("\n").append(f).append("\n").append(d).toString();
    String res="";
    try {
      // UTF-8 is a charset every Java platform must support, so this catch is not reached in
      // practice; if it were, it would still show a dialog before throwing.
      res=URLEncoder.encode(this.maxind1(sol),"UTF-8");
    }catch (UnsupportedEncodingException ex) {
      this.error("Error al codificar los datos");
      throw new AutomataException("Error al codificar los datos");
    }
    return res;
  }

  public SortedSet finales() {return this.finales;}

  /**
   * Writes a set of names as {a,b} with subscripted digits, or as Ø when the set is empty.
   * Example: {q0,q12} becomes {q₀,q₁₂}. Elements are cast to String, so the set must hold names,
   * not Estados.
   */
  public String formato_conjunto(Set s) {
    if (s.isEmpty()) return "Ø";
    String res="{";
    Iterator its=s.iterator();
    while (its.hasNext()) {
      res=new StringBuffer().append(res).append(subind((String)its.next())).toString();
      if (its.hasNext()) res=new StringBuffer().append(res).append(",").toString();
    }
    res=new StringBuffer().append(res).append("}").toString();
    return res;
  }

 /**
  * Lays out the transitions in s for display, grouped by origin. e supplies the names to group by,
  * i the start state whose group comes first, and tb the indent from añadirTab. Transitions whose
  * origin is not in e are left out. Example with tb 0: (q0,a,q1), (q1,b,q2) and (q2,a,q2) give the
  * q₀ group right after {, then the q₁ and q₂ groups on indented lines, the last closed with }.
  */
 public String formato_conjunto_computos(Set s, Set e, String i, int tb) {
   // Agrupa las transiciones por estado de origen: primero las del estado
   // inicial y despues las del resto, una linea por estado tabulada con tb

   String res="{";
   String cad="";
   if (s.isEmpty()) return "Ø";
   // m maps each name in e to a sorted set of its outgoing transitions, which is empty when it has
   // none. Both loops below read from m.
   Map m=new HashMap();
   Iterator it=e.iterator();
   while (it.hasNext()) {
     Set smap=new TreeSet();
     String est=(String)it.next();
     Iterator its=s.iterator();
     while (its.hasNext()) {
       Transiciones t=(Transiciones)its.next();
       String in=t.inicio();
       if (est.equals(in))
         smap.add(t);
     }
     m.put(est,smap);
   }

   String incad="";
   // i must be one of the names in e, since only those have an entry in m.
   Set inst=(Set)m.get(i);
   if (!inst.isEmpty()) {
     Iterator itaxst=inst.iterator();
     while (itaxst.hasNext()) {
       Transiciones sin=(Transiciones)itaxst.next();
       incad=new StringBuffer().append(incad).append(subind(sin.toString())).toString();
       if (itaxst.hasNext())
         incad=new StringBuffer().append(incad).append(",").toString();
     }
   }

   Set ntrax=new TreeSet();
   Iterator itntr=e.iterator();
   while (itntr.hasNext()) {
     // 1, excluimos el estado inicial a desarrollar
     String sntr=(String)itntr.next();
     if (!(sntr.equals(i)) && !(((Set)m.get(sntr)).isEmpty())) {
     // 2, excluimos aquellos estados sin transiciones
       ntrax.add(sntr);
   }}

   // If other groups follow, the start group ends with a comma and newline, and cad opens with the
   // indent. If the start has no transitions, the first other group goes directly after {,
   // unindented.
   if (!ntrax.isEmpty()) {
     if (!incad.equals("")) {

       incad=new StringBuffer().append(incad).append(",\n").toString();
       cad=añadirTab(tb);
     }
     Iterator itntrax=ntrax.iterator();
     while (itntrax.hasNext()) {
       String sntrax=(String)itntrax.next();
       Set ssntrm=(Set)m.get(sntrax);
       if (!ssntrm.isEmpty()) {
         Iterator itssntrm=ssntrm.iterator();
         while (itssntrm.hasNext()) {
           Transiciones cad1=(Transiciones)itssntrm.next();
           cad=new StringBuffer().append(cad).append(subind(cad1.toString())).toString();
           if (itssntrm.hasNext())
             cad=new StringBuffer().append(cad).append(",").toString();
         }
         // Groups are separated by a comma, newline and indent, and only the last one gets the
         // closing brace. When no other state has transitions, the brace goes after the start
         // group instead, so exactly one } is written.
         if (itntrax.hasNext())
           cad=new StringBuffer().append(cad).append(",\n").append(añadirTab(tb)).toString();
         else
           cad=new StringBuffer().append(cad).append("}").toString();
       }
      }
    } else {incad=new StringBuffer().append(incad).append("}").toString();}

   res=new StringBuffer().append(res).append(incad).append(cad).toString();
  return res;
 }

  /**
   * Lists partitions with their own toString and no subscripting. An empty set gives {}, since
   * there is no Ø case here as there is in formato_conjunto.
   */
  public String formato_conjunto_particiones(Set s) {

    String res="{";
    Iterator its=s.iterator();
    while (its.hasNext()) {
      Particion p=(Particion)its.next();
      res=new StringBuffer().append(res).append(p).toString();
      if (its.hasNext()) res=new StringBuffer().append(res).append(",").toString();
    }
    res=new StringBuffer().append(res).append("}").toString();
    return res;
  }

  /**
   * True when every partition of s1 has a content match in s2 (see comprobar), including when s1
   * is empty. The check runs one way only. pasarAFD can still use it as an equality test, because
   * every partition it adds to k2 is taken from k1.
   */
  boolean iguales(SortedSet s1,SortedSet s2) {
    boolean res=true;
    Iterator its1=s1.iterator();
    while (its1.hasNext()) {
      Particion ps1=(Particion)its1.next();
      if (!comprobar(s2,ps1)){
        res=false;
        break;
      }
        else res=true;
    }
    return res;
  }

  public String inicio() {return this.inicio;}

  /**
   * Reads an automaton saved by ficheroAFND. One URL-encoded line is decoded into the five parts,
   * and each part must start with its header token K, Σ, s, F or Δ. Parsing and validation then
   * follow Generar, except that each failure is also shown in an error dialog before
   * AutomataException is thrown. Data is added to this object's sets, so it should be read into a
   * fresh AFND.
   */
  public void leerficheroAutomatas(BufferedReader br) throws IOException {
    String s="";
     try {
      // Only the first line is read; the saved format fits on one line because its newlines are
      // URL-encoded.
      s=URLDecoder.decode(br.readLine(),"UTF-8");
     } catch (UnsupportedEncodingException ex) {
      this.error("Error al decodificar los datos");
      throw new AutomataException("Error al decodificar los datos");
     }
    // Texts containing Γ or δ are rejected before any parsing, with the messages naming the other
    // automaton kinds.
    if (s.indexOf("Γ")!=-1) {
      this.error("El fichero escogido contiene un APND");
      throw new AutomataException("El fichero escogido contiene un APND");
    }

    if (s.indexOf("δ")!=-1) {
      this.error("El fichero escogido contiene un AFD");
      throw new AutomataException("El fichero escogido contiene un AFD");
    }

    SortedSet estadosAux = new TreeSet();

    //Todo el paquete hasta el siguiente comentario es para la lectura de los
    //Estados del AFND
    StringTokenizer lineas=new StringTokenizer(s,"\n");
    String lineaEstados=lineas.nextToken();
    StringTokenizer stkEstados = new StringTokenizer(lineaEstados,
    " \t,={}[] ");

    // The header is the first token because = and braces are separators, so K={q0,q1} gives K, q0
    // and q1.
    String aux=stkEstados.nextToken();

    if (aux.compareTo("K")!=0) {
      this.error("Error en la lectura de los Estados");
      throw new AutomataException("Error en la lectura de los Estados");
    }

    while (stkEstados.hasMoreTokens()){
      estadosAux.add(stkEstados.nextToken());
    }

    this.estados=pasarConjunto(estadosAux);
    //Fin Lectura de los Estados del AFND

    //Lectura del Alfabeto del AFND
    String lineaAlfabeto = lineas.nextToken();
    StringTokenizer stkAlfabeto = new StringTokenizer(lineaAlfabeto,
                                                     " \t,={}[] ");
    String aux1=stkAlfabeto.nextToken();
    if (aux1.compareTo("Σ")!=0) {
      this.error("Error en la lectura del Alfabeto");
      throw new AutomataException("Error en la lectura del Alfabeto");
    }

    while (stkAlfabeto.hasMoreTokens()){
      alfabeto.add(stkAlfabeto.nextToken());
    }
    //Fin de la lectura del Alfabeto del AFND

    //Lectura del estado inicial del  AFND
    String lineaInicial=lineas.nextToken();
    StringTokenizer stkInicial = new StringTokenizer(lineaInicial," \t,={}[] ");
    String aux2=stkInicial.nextToken();
    if (aux2.compareTo("s")!=0) {
      this.error("Error en la lectura del Estado Inicial");
      throw new AutomataException("Error en la lectura del Estado Inicial");
    }

    // After the s header, the next token is the start state: s=q0 gives s, then q0.
    String auxi=stkInicial.nextToken();
    if (estadosAux.contains(auxi)) {
      inicio=auxi;
    }else{
      this.error("Error: Estado inicial no valido");
      throw new AutomataException("Error: Estado inicial no valido");
    }
    //Fin de la lectura del estado inicial del AFND

    //Lectura de los estados finales del AFND
    String lineaFinales=lineas.nextToken();
    StringTokenizer stkFinales=new StringTokenizer(lineaFinales," \t,={}[] ");
    String aux3=stkFinales.nextToken();
    if(aux3.compareTo("F")!=0) {
      this.error("Error en la lectura de los Estados Finales");
      throw new AutomataException("Error en la lectura de los Estados Finales");
    }

    while(stkFinales.hasMoreTokens()) {
	String auxf=stkFinales.nextToken();
	if (estadosAux.contains(auxf)) {
	    finales.add(auxf);
	}else{
	  this.error("Error: Estado Final no valido");
	  throw new AutomataException("Error: Estado Final no valido");
	}
    }
    //Fin de la Lectura de los estados finales del AFND

    //Lectura de las transiciones del AFND
    String lineaDelta = lineas.nextToken();

    if (lineaDelta==null){
      this.error("Error en la estructura del Automata");
      throw new AutomataException("Error en la estructura del Automata");
    }

    // As in Generar, the first transition shares its line with the Δ={ header. Since commas are
    // not separators here, Δ={ followed by a tab and (q0,a,q1) gives Δ and (q0,a,q1).
    StringTokenizer stkDelta = new StringTokenizer(lineaDelta, " \t={}[] ");
    String aux4=stkDelta.nextToken();
    if (aux4.compareTo("Δ")!=0) {
      this.error("Error en la lectura de las Transiciones");
      throw new AutomataException("Error en la lectura de las Transiciones");
    }
    String aux5=stkDelta.nextToken();
    StringTokenizer stkaux=new StringTokenizer(aux5,"(,) ");

    String in= stkaux.nextToken();
    if (estadosAux.contains(in)){
     String con=stkaux.nextToken();
     char c=' ';
     boolean esta=true;
     if(con.length()>1) {
       for (int i=0;i<con.length() && esta;i++) {
	 c=con.charAt(i);
	 Iterator aiter=alfabeto.iterator();
	 while (aiter.hasNext()) {
	   String ss=(String)aiter.next();
	   char sc=ss.charAt(0);
	   if (sc==c) {
	       esta=true;
	       break;
	   } else {
	       esta=false;
	   }
	}
       }
      if (esta) {
	  String fi=stkaux.nextToken();
	  if (estadosAux.contains(fi)) {
	      Transiciones t=new Transiciones(in,fi,con);
	      this.computos.add(t);
	  } else {
	      this.error("Error el estado "+fi+" no es valido");
	      throw new AutomataException("Error el estado"+fi+"no es valido");
	  }
      } else {
        this.error("Error el caracter "+c+ " no pertenece al alfabeto");
	      throw new AutomataException("Error el caracter"+c+
	                                       "no pertenece al alfabeto");
      }
     } else {
	 if (alfabeto.contains(con) || con.equals("\u03B5") || con.equals("\u20AC")) {
	     String fi=stkaux.nextToken();
	     if (estadosAux.contains(fi)) {
		 Transiciones t=new Transiciones(in,fi,con);
		 this.computos.add(t);
	     } else {
		 this.error("Error el estado "+fi+" no es valido");
		 throw new AutomataException("Error el estado"+fi+"no es valido");
	     }
	 } else {
	   this.error("Error el caracter "+con+ " no pertenece al alfabeto");
	   throw new AutomataException("Error el caracter"+con+
	                                         "no pertenece al alfabeto");
	 }
     }
    } else {
      this.error("Error el estado "+in+" no es valido");
      throw new AutomataException("Error el estado"+in+"no es valido");
    }

    // Later lines are read until the closing } line that ficheroAFND writes.
    lineaDelta=lineas.nextToken();

    if (lineaDelta != null){
      String in1,con1,fi;
      while((lineaDelta != null)&&(!lineaDelta.equals("}"))){
	StringTokenizer stkaux1=new StringTokenizer(lineaDelta,"\t(,) ");
	in1=stkaux1.nextToken();
	if (estadosAux.contains(in1)){
	  con1=stkaux1.nextToken();
	  char c=' ';
	  boolean esta=true;
	  if(con1.length()>1) {
	    for (int i=0;i<con1.length() && esta;i++) {
	      c=con1.charAt(i);
	      Iterator ait=alfabeto.iterator();
	      while (ait.hasNext()) {
		String ss=(String)ait.next();
		char sc=ss.charAt(0);
		if (sc==c) {
		  esta=true;
		  break;
		} else {
		  esta=false;
		}
	      }
	    }
	  if (esta) {
	    fi=stkaux1.nextToken();
	    if (estadosAux.contains(fi)) {
	      Transiciones t=new Transiciones(in1,fi,con1);
	      this.computos.add(t);
	    } else {
	      this.error("Error el estado "+fi+" no es valido");
	      throw new AutomataException("Error el estado"+fi+
                                            "no es valido");
            }
	    } else {
		this.error("Error el caracter "+c+" no pertenece al alfabeto");
		throw new AutomataException("Error el caracter"+c+
			      "no pertenece al alfabeto");
	    }
	  } else {
	     if (alfabeto.contains(con1) || con1.equals("\u03B5") || con1.equals("\u20AC")) {
	       fi=stkaux1.nextToken();
	     if (estadosAux.contains(fi)) {
	       Transiciones t=new Transiciones(in1,fi,con1);
	       this.computos.add(t);
	     } else {
	       this.error("Error el estado "+fi+" no es valido");
	       throw new AutomataException("Error el estado"+fi+
					   "no es valido");
	     }
	   } else {
             this.error("Error el caracter "+con1+" no pertenece al alfabeto");
	     throw new AutomataException("Error el caracter"+con1+
			    "no pertenece al alfabeto");
	   }
       }
        lineaDelta=lineas.nextToken();
      } else {
            this.error("Error el estado "+in1+" no es valido");
            throw new AutomataException("Error el estado"+in1+
                                        "no es valido");
      }
     }
    }
  }

  /**
   * Opens the file, parses it, and closes the reader in finally even when parsing throws. An
   * IOException from opening or reading becomes a dialog plus AutomataException. An
   * AutomataException from parsing passes through unchanged.
   */
  public void leerficheroAutomatas(String fichero) {
  	try {
	    	BufferedReader br = new BufferedReader(new FileReader(fichero));

		try {
			this.leerficheroAutomatas(br);
		} finally {
			br.close();
		}
        } catch (IOException e) {
        	this.error("Error al leer el fichero con el Automata");
		throw new AutomataException("Error al leer el fichero con el Automata");
        }
  }

  /**
   * Turns subscript digits into plain digits, and ε into the escaped symbol that the parser also
   * accepts; the first character is copied unchanged. Each character is handled on its own, so q₁₂
   * becomes q12. s must be non-empty, since substring(0,1) is taken first.
   */
  public String maxind(String s) {
    String res="";
    res=new StringBuffer().append(res).append(s.substring(0,1)).toString();
    for (int i=1;i<s.length();i++) {
      String aux=s.substring(i,i+1);
      if (aux.equals("₀"))
        res=new StringBuffer().append(res).append("0").toString();
        else
        if (aux.equals("₁"))
            res=new StringBuffer().append(res).append("1").toString();
        else
        if (aux.equals("₂"))
            res=new StringBuffer().append(res).append("2").toString();
        else
        if (aux.equals("₃"))
            res=new StringBuffer().append(res).append("3").toString();
        else
        if (aux.equals("₄"))
            res=new StringBuffer().append(res).append("4").toString();
        else
        if (aux.equals("₅"))
            res=new StringBuffer().append(res).append("5").toString();
        else
        if (aux.equals("₆"))
            res=new StringBuffer().append(res).append("6").toString();
        else
        if (aux.equals("₇"))
            res=new StringBuffer().append(res).append("7").toString();
        else
        if (aux.equals("₈"))
            res=new StringBuffer().append(res).append("8").toString();
        else
        if (aux.equals("₉"))
            res=new StringBuffer().append(res).append("9").toString();
        else
        if (aux.equals("ε"))
            res=new StringBuffer().append(res).append("\u20AC").toString();
             else res=new StringBuffer().append(res).append(aux).toString();
    }

    return res;
  }

  /**
   * Same conversion as maxind but without the ε replacement, so ε labels stay ε. ficheroAFND
   * applies it to the whole text: (q₀,a,q₁) becomes (q0,a,q1).
   */
  public String maxind1(String s) {
    String res="";
    res=new StringBuffer().append(res).append(s.substring(0,1)).toString();
    for (int i=1;i<s.length();i++) {
      String aux=s.substring(i,i+1);
      if (aux.equals("₀"))
        res=new StringBuffer().append(res).append("0").toString();
        else
        if (aux.equals("₁"))
            res=new StringBuffer().append(res).append("1").toString();
        else
        if (aux.equals("₂"))
            res=new StringBuffer().append(res).append("2").toString();
        else
        if (aux.equals("₃"))
            res=new StringBuffer().append(res).append("3").toString();
        else
        if (aux.equals("₄"))
            res=new StringBuffer().append(res).append("4").toString();
        else
        if (aux.equals("₅"))
            res=new StringBuffer().append(res).append("5").toString();
        else
        if (aux.equals("₆"))
            res=new StringBuffer().append(res).append("6").toString();
        else
        if (aux.equals("₇"))
            res=new StringBuffer().append(res).append("7").toString();
        else
        if (aux.equals("₈"))
            res=new StringBuffer().append(res).append("8").toString();
        else
        if (aux.equals("₉"))
            res=new StringBuffer().append(res).append("9").toString();
             else res=new StringBuffer().append(res).append(aux).toString();
    }

    return res;
  }

  /**
   * Builds a renamed copy in which the states, transition ends, start and finals are all rewritten
   * alike, so every reference still names a state of res. New Estados get orden values tam, tam+1
   * and so on, in the set's iteration order. Names must have at least one character, and labels
   * are kept.
   */
  AFND modifica2(int n, int tam) {
    // Renombra los estados insertando n tras la primera letra del nombre
    // para que los estados de dos automatas queden disjuntos.
    AFND res=new AFND(this.frame);
    Iterator it=this.estados.iterator();
    while(it.hasNext()) {
      Estados e=(Estados)it.next();
      String s=e.getNombre();
      String s1=s.substring(0,1);
      // n goes between the first letter and the rest of the name: "q3" with n=1 becomes "q13" and
      // "q12" with n=2 becomes "q212", so distinct names stay distinct.
      String s2=s.substring(1);

      String ne=new StringBuffer().append(s1).append(n).append(s2).toString();
      Estados e1=new Estados(ne,tam);
      res.añadirEstado(e1);
      tam++;
    }
    // res gets a copy of this's alphabet, so a union or concatenation that adds to it leaves
    // this unchanged.
    res.alfabeto=new TreeSet(this.alfabeto);
    Iterator it1=this.computos.iterator();
    while(it1.hasNext()) {
      Transiciones t=(Transiciones)it1.next();
      String s=t.inicio();
      String f=t.fin();
      String ns="",nf="";
      // Transition ends get the same insertion as the states, as do the start and the finals
      // below.
      ns=new StringBuffer().append(s.substring(0,1)).append(n).append(s.substring(1)).toString();

      nf=new StringBuffer().append(f.substring(0,1)).append(n).append(f.substring(1)).toString();

      Transiciones nt=new Transiciones(ns,nf,t.consume());
      res.computos.add(nt);
    }
    String in="";
    in=new StringBuffer().append(this.inicio.substring(0,1)).append(n).append(this.inicio.substring(1)).toString();
    res.inicio=in;
    Iterator it2=this.finales.iterator();
    while(it2.hasNext()) {
      String s=(String)it2.next();
      String ns="";

      ns=new StringBuffer().append(s.substring(0,1)).append(n).append(s.substring(1)).toString();

      res.finales.add(ns);
    }
    return res;
  }

  /**
   * Returns a copy whose names keep their first character and have their number increased by n;
   * the new number becomes the orden. Example: q2 with n=3 becomes q5 with orden 5. Every name
   * must be a letter followed by an integer, or Integer.parseInt throws NumberFormatException. res
   * uses this automaton's alphabet set itself rather than a copy.
   */
  AFND modifica_ER(int n) {
    AFND res=new AFND(this.frame);
    Iterator it=this.estados.iterator();
    while (it.hasNext()) {
      Estados est=(Estados)it.next();
      String s=est.getNombre();
      String s1=s.substring(0,1);
      String ne=new StringBuffer().append(s1).append(Integer.toString(Integer.parseInt(s.substring(1))+n)).toString();
      String no=ne.substring(1);
      Estados e1=new Estados(ne,Integer.parseInt(no));
      res.añadirEstado(e1);
    }
    res.alfabeto=this.alfabeto;

    Iterator itc=this.computos.iterator();
    while (itc.hasNext()) {
      Transiciones t=(Transiciones)itc.next();
      String t1=t.inicio();
      String t2=t.fin();
      String aux=new StringBuffer().append(t1.substring(0,1)).append(Integer.toString(Integer.parseInt(t1.substring(1))+n)).toString();
      String aux1=new StringBuffer().append(t2.substring(0,1)).append(Integer.toString(Integer.parseInt(t2.substring(1))+n)).toString();
      Transiciones tn=new Transiciones(aux,aux1,t.consume());
      res.añadirComputo(tn);
    }
    String ni=new StringBuffer().append(inicio.substring(0,1)).append(Integer.toString(Integer.parseInt(inicio.substring(1))+n)).toString();
    res.añadirInicio(ni);

    Iterator itf=this.finales.iterator();
    while (itf.hasNext()) {
      String f=(String)itf.next();
      String nf=new StringBuffer().append(f.substring(0,1)).append(Integer.toString(Integer.parseInt(f.substring(1))+n)).toString();
      res.añadirFin(nf);
    }
   return res;
  }

 /**
  * Formats the automaton as five lines, K, Σ, Δ, s and F, with subscripted names for display. The
  * alphabet is written as is, and Δ is laid out by formato_conjunto_computos with the start group
  * first and indent 0.
  */
 public String mostrarAFND() {
    String s="";
    String e="";
    String a="";
    String f="";

    Iterator it=this.conjuntoEstados().iterator();
    while (it.hasNext()) {
      e=new StringBuffer().append(e).append(subind((String)it.next())).toString();
      if (it.hasNext()) e=new StringBuffer().append(e).append(",").toString();
    }
    s=new StringBuffer().append(s).append("K = {").append(e).append("}\n").toString();

    Iterator ait=this.alfabeto.iterator();
    while (ait.hasNext()) {
      a=new StringBuffer().append(a).append(ait.next()).toString();
      if (ait.hasNext()) a=new StringBuffer().append(a).append(",").toString();
    }

    s=new StringBuffer().append(s).append("Σ = {").append(a).append("}\n").toString();
    s=new StringBuffer()
          .append(s)
          .append("Δ = ")
          .append(formato_conjunto_computos(this.computos,this.conjuntoEstados(),this.inicio(),0))
          .append("\n")
          .toString();
    s=new StringBuffer().append(s).append("s = ").append(subind(this.inicio)).append("\n").toString();

    Iterator fit=this.finales.iterator();
    while (fit.hasNext()) {
      f=new StringBuffer().append(f).append(subind((String)fit.next())).toString();
      if (fit.hasNext()) f=new StringBuffer().append(f).append(",").toString();
    }

    s=new StringBuffer().append(s).append("F = {").append(f).append("}\n").toString();

    return s;
 }

 /**
  * Converts this automaton into an equivalent AFD in two phases on a working copy a1. First, each
  * transition whose label has several characters is split into a chain of one-character
  * transitions through new states. Then the subset construction builds partitions Q0, Q1 and so
  * on: Q0 is the ε closure of the start, and each pending partition and symbol gives a target set
  * through cierreL. The partitions become AFD states q0, q1, ..., and a partition is final if it
  * holds an original final state.
  */
 public AFD pasarAFD(int tipo, int sel) {
     int lin=4;
     AFD aut=new AFD(this.frame);
     AFND a1=new AFND(this.frame);

     // a1 gets new sets holding the same Estados and Transiciones objects. Adding states and
     // transitions to a1 therefore leaves this automaton's sets unchanged.
     Iterator eit=this.estados.iterator();
     while (eit.hasNext()) {
       Estados e=(Estados)eit.next();
       a1.añadirEstado(e);
     }

     Iterator alfit=this.alfabeto.iterator();
     while (alfit.hasNext()) {
       String a=(String)alfit.next();
       a1.añadirAlfabeto(a);
     }

     Iterator tit=this.computos.iterator();
     while (tit.hasNext()) {
       Transiciones t=(Transiciones)tit.next();
       a1.añadirComputo(t);
     }

     a1.añadirInicio(this.inicio);

     Iterator fit=this.finales.iterator();
     while (fit.hasNext()) {
       String s=(String)fit.next();
       a1.añadirFin(s);
     }

     // 2.- Escoger las transiciones con |u|>1 (Cuyo consume tiene mas de 1 carac)
     SortedSet s=new TreeSet(); // son las transiciones con |u|>1, las que usaremos
     SortedSet nc=new TreeSet(); // contiene la lista del resto de transiciones
     // The transitions are split into s, with labels of two or more characters, and nc, with
     // one-character labels including the ε ones.
     Object[] c=a1.computos.toArray();
     for (int i=0;i<c.length;i++) {
       Transiciones t=(Transiciones)c[i];
       if (t.consume.length()>1) s.add(t);
       else nc.add(t);
     }
    if (tipo==1) {
        this.frame.fpaso.muestraPaso("1: Sea M₁ = (K,Σ,Δ,s,F) un AFND");
        this.frame.fpaso.muestraPaso(this.mostrarAFND());
        if (sel==1){
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
           this.frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
    }

    if (tipo==1) {
        this.frame.fpaso.muestraPaso("2: Escoger las transiciones con |u|>1");
        this.frame.fpaso.muestraPaso("  Δ> = "+formato_conjunto_computos(s,a1.conjuntoEstados(),a1.inicio,1));

        if (sel==1){
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
           this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
    }

    // 3.- Las transiciones con |u|=1 que son las compatibles con AFD se quedaran
    // en a1.computos
    a1.computos=nc;
    if (tipo==1) {
      this.frame.fpaso.muestraPaso("3: Mientras Δ>  ≠ 0 partir las transiciones con |u|>1");

      if (sel==1){
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
         this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
             aut=this.pasarAFD(0,sel);
             this.frame.fin=false;
             return aut;
      }
    }
    // Each pass removes one transition from s, and a label of length L adds L-1 states and L
    // transitions. New transitions go into a1.computos and never back into s, so the loop ends.
    while (!s.isEmpty()) {
     // 5.1 y 5.2
      Iterator sit=s.iterator();
      Transiciones tr=(Transiciones)sit.next();
      if (tipo==1) {
        lin=8;
        this.frame.fpaso.muestraPaso("  |5: Escoger una transición del conjunto Δ> ");
        this.frame.fpaso.muestraPaso("    Escogemos = "+tr);

        if (sel==1){
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
          this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
             aut=this.pasarAFD(0,sel);
             this.frame.fin=false;
             return aut;
        }
      }
      // The chosen transition leaves the pending set here, through the iterator, since
      // Transiciones.compareTo cannot find it in a set of three or more; the loop ends once every
      // multi-character transition has been split.
      sit.remove();

     // 6.
     if (tipo==1) {
        this.frame.fpaso.muestraPaso("  |6: Eliminamos la transición del conjunto Δ> ");
        this.frame.fpaso.muestraPaso("    Δ> = "+formato_conjunto_computos(s,a1.conjuntoEstados(),a1.inicio,1));

        if (sel==1){
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
          this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
     }

     // 7.- Eliminamos la transiciones con |u|>1 que hemos escogido.
     Iterator tranit=this.computos.iterator();
     // conaux is built only for the step display, and a1.computos is not changed by it.
     SortedSet conaux=new TreeSet();
     while (tranit.hasNext()) {
       Transiciones trnaux=(Transiciones)tranit.next();
       // ponemos todos computos del AFND_original cuyo consume tiene mas
       // de un caracter menos en el que consideremos.
       if (!trnaux.equals(tr) && s.contains(trnaux))
          conaux.add(trnaux);
     }
     // Unimos con las transiciones que tienen |u|=1
     conaux.addAll(a1.computos);
     if (tipo==1) {
        this.frame.fpaso.muestraPaso("  |7: Eliminamos la transición del AFND");
        this.frame.fpaso.muestraPaso("    Δ = "+formato_conjunto_computos(conaux,a1.conjuntoEstados(),a1.inicio,1));

        if (sel==1){
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
          this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
      }


     // 8 y 9. Los nuevos estados se numeran a partir del ultimo de K
     int num=((Estados)a1.estados.last()).getOrden();

     // Añadimos los nuevos estados.
     for (int i=1;i<=tr.consume.length()-1;i++) {
       // Numbering starts right after the highest state number, so no new state takes a number
       // already in K. num is recomputed from a1's growing state set for each split transition.
       // Example: K={q0,q1,q2} and (q0,abc,q2) give num=2 and new states q3 and q4, then
       // (q0,a,q3), (q4,c,q2) and (q3,b,q4). A label of length L adds L-1 states.
       Estados eaux=new Estados();
       eaux.addNombre(new StringBuffer().append("q").append(num+i).toString());
       eaux.addOrden(num+i);
       a1.añadirEstado(eaux);
     }

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("  8 y 9: Añadimos los nuevos estados a K");
      this.frame.fpaso.muestraPaso("    K = "+formato_conjunto(a1.conjuntoEstados()));

      if (sel==1) {
        lin++;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
      }
    }

    // 10. Guardamos la transicion inicial
    String saux=tr.consume;
    // The first piece reads the label's first character from the original origin into the first
    // new state q(num+1).
    Transiciones nt=new Transiciones(tr.inicio,new StringBuffer().append("q").append(num+1).toString(),saux.substring(0,1));
    a1.computos.add(nt);

    if (tipo==1) {
      this.frame.fpaso.muestraPaso("  |10: Añadimos la transición (q,σ₁,qr+1)");
      this.frame.fpaso.muestraPaso("    Añadimos = "+nt);

      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
      }
    }

    // 11. Guardamos la transición final
    String ni=new StringBuffer().append("q").append(num+tr.consume.length()-1).toString();
    String cu=saux.substring(tr.consume.length()-1);
    Transiciones nt1=new Transiciones(ni,tr.fin,cu);
    a1.computos.add(nt1);
    if (tipo==1) {
      this.frame.fpaso.muestraPaso("  |11: Añadimos la transición (qr+|u|-1,σ|u|,q')");
      this.frame.fpaso.muestraPaso("    Añadimos = "+nt1);

      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
      }

      this.frame.fpaso.muestraPaso("  |12: Para k desde 2 hasta |u|-1");
      this.frame.fpaso.muestraPaso("");
    }

    // 12.
    for (int k=2;k<=tr.consume.length()-1;k++) {
       // The middle pieces link consecutive new states and read characters 2 to L-1. Example:
       // label abcd with num=2 adds q3, q4 and q5, and this loop adds (q3,b,q4) and (q4,c,q5). The
       // pieces above add (q0,a,q3) and (q5,d,target).
       String ni1=new StringBuffer().append("q").append(num+k-1).toString();
       String fi1=new StringBuffer().append("q").append(num+k).toString();
       String cu1=saux.substring(k-1,k);
       // 13. Añadir la transición
       Transiciones nt2=new Transiciones(ni1,fi1,cu1);
       a1.computos.add(nt2);

       if (tipo==1) {
         this.frame.fpaso.muestraPaso("  |13: Añadimos la transición (qr+k-1,σk,qr+k)");
         this.frame.fpaso.muestraPaso("    Añadimos="+nt2+"\n");

         if (sel==1){
           lin=16;
           this.frame.fpaso.lista.setSelectedIndex(lin);
           this.frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;
         }
         pausa();
         if (this.frame.fin){
           this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
         }
       }
    }
   }
   // salida shows a1 after splitting, replacing any earlier text.
   if (tipo==1) {
      this.frame.salida.setText("Tras 3, tenemos el siguiente AFND\n");
      this.frame.salida.append(a1.mostrarAFND()+"\n");
   }
   SortedSet in=new TreeSet();
   in.add(a1.inicio);
   Particion p=new Particion();
   p.addNombre("Q0");
   // Q0 is the ε closure of the start over the split transitions. Each state of the AFD is a set
   // of a1's states named Q plus a number.
   p.estados=this.cierreE(a1.computos,in,"ε");
   p.addTamano(p.estados.size());
   p.addOrden(0);
   if (tipo==1) {
      this.frame.fpaso.muestraPaso("15: Hacer Cierre-ε de s");
      this.frame.fpaso.muestraPaso("  "+p);

      if (sel==1) {
        lin=18;
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
      }
   }
   // k1 holds every partition found so far and k2 those already processed. ne is the number of the
   // last partition named, so new ones become Q1, Q2 and so on.
   SortedSet k1=new TreeSet();
   k1.add(p);
   int ne=0;

   SortedSet k2=new TreeSet();
   SortedSet d1=new TreeSet(); // seran los nuevos computos

   if (tipo==1) {
      this.frame.fpaso.muestraPaso("16:");
      this.frame.fpaso.muestraPaso("  K₁ = "+formato_conjunto_particiones(k1)+"   ne = "+ne+"   K₂ = "+formato_conjunto_particiones(k2)+"  Δ' = "+formato_conjunto(d1));
      if (sel==1) {
        this.frame.fpaso.lista.setSelectedIndex(lin);
        this.frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin++;
      }
      pausa();
      if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
      }
   }
   // The loop runs while some partition in k1 is unprocessed. Each pass processes one, and k1
   // grows only by contents not seen before, of which there are finitely many, so the loop ends.
   boolean ig=iguales(k1,k2);
   while (!(ig)) {
      if (tipo==1) {
         this.frame.fpaso.muestraPaso("17: Mientras K₁ ≠ K₂");
         this.frame.fpaso.muestraPaso("  K₁ = "+formato_conjunto_particiones(k1));
         this.frame.fpaso.muestraPaso("  K₂ = "+formato_conjunto_particiones(k2));

         if (sel==1) {
           lin=20;
           this.frame.fpaso.lista.setSelectedIndex(lin);
           this.frame.fpaso.lista.ensureIndexIsVisible(lin);
           lin++;
         }
         pausa();
         if (this.frame.fin){
           this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
         }
      }
      // kaux is k1 minus k2, the unprocessed partitions. The loop test found a difference, so kaux
      // is not empty, and the first one in Particion's ordering is taken.
      SortedSet kaux=new TreeSet();
      Iterator kit=k1.iterator();
      while (kit.hasNext()) {
        Particion pk=(Particion)kit.next();
        if (!(k2.contains(pk))) kaux.add(pk);
      }
      Iterator k2it=k2.iterator();
      while (k2it.hasNext()) {
        Particion pk2=(Particion)k2it.next();
        kaux.remove(pk2);
      }

      if (tipo==1) {
        this.frame.fpaso.muestraPaso("  |18: Escoger un Qt' de K₁-K₂");
        this.frame.fpaso.muestraPaso("    K₁-K₂ = "+formato_conjunto_particiones(kaux));
      }
      // Cogemos el primero
      Particion p1=(Particion)kaux.first();
      if (tipo==1) {
        this.frame.fpaso.muestraPaso("    Escogemos "+subind(p1.nombre));
        if (sel==1) {
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
      }

      k2.add(p1);
      if (tipo==1) {
        this.frame.fpaso.muestraPaso("  |19: Añadimos el conjunto a K₂");
        this.frame.fpaso.muestraPaso("    K₂ = "+formato_conjunto_particiones(k2));

        if (sel==1) {
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
          this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
      }

      // Each symbol of this automaton's alphabet is tried in turn. The resulting transition goes
      // either to a new partition or to the existing one with the same content.
      Iterator ait=alfabeto.iterator();
      while (ait.hasNext()) {
        String l=(String)ait.next();
        if (tipo==1) {
          this.frame.fpaso.muestraPaso("  |20: (para "+l+")");
          if (sel==1) {
            lin=23;
            this.frame.fpaso.lista.setSelectedIndex(lin);
            this.frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
          }
          pausa();
          if (this.frame.fin){
               this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
          }
        }

        Particion pc=new Particion();
        pc.addNombre("P");
        // P is every state reachable from p1's states by ε steps, a step on l, then ε steps.
        // An empty P still counts as a partition: it becomes a state whose transitions all lead
        // back to itself.
        pc.estados=this.cierreL(a1.computos,p1.estados,l);
        pc.addTamano(pc.estados.size());
        if (tipo==1) {
          this.frame.fpaso.muestraPaso("    ||21: P = Cierre-"+l+"("+subind(p1.nombre)+")");
          this.frame.fpaso.muestraPaso("      "+pc);

          if (sel==1) {
            this.frame.fpaso.lista.setSelectedIndex(lin);
            this.frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
          }
          pausa();
          if (this.frame.fin){
               this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
          }
        }

        // P's content is compared with every known partition, because its name is still the
        // placeholder P.
        boolean esta=comprobar(k1,pc);
        if (!esta) {
          ne++;
          if (tipo==1) {
            this.frame.fpaso.muestraPaso("    ||22: Si P ∉ K₁");

          if (sel==1) {
            lin=25;
            this.frame.fpaso.lista.setSelectedIndex(lin);
            this.frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
          }
          pausa();
          if (this.frame.fin){
            this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
          }
	  this.frame.fpaso.muestraPaso("      |||23: ne = ne + 1");
          this.frame.fpaso.muestraPaso("        ne = "+ne);

	 if (sel==1) {
            this.frame.fpaso.lista.setSelectedIndex(lin);
            this.frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
          }
          pausa();
          if (this.frame.fin){
            this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
          }
         }
          // A new content is renamed from P to Q followed by the updated count and ordered by that
          // number. It is then added to k1, so a later pass will process it.
          pc.addNombre(new StringBuffer().append("Q").append(ne).toString());
          pc.addOrden(ne);
          if (tipo==1){
            this.frame.fpaso.muestraPaso("      |||24: "+subind(pc.getNombre())+" = P");
            this.frame.fpaso.muestraPaso("        "+pc);

            if (sel==1) {
               this.frame.fpaso.lista.setSelectedIndex(lin);
               this.frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            pausa();
            if (this.frame.fin){
              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
            }
          }
         k1.add(pc);
         if (tipo==1) {
            this.frame.fpaso.muestraPaso("      |||25: Añadimos el conjunto a K₁");
            this.frame.fpaso.muestraPaso("        K₁ = "+formato_conjunto_particiones(k1));

            if (sel==1) {
               this.frame.fpaso.lista.setSelectedIndex(lin);
               this.frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            pausa();
            if (this.frame.fin){
              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
            }
         }
        // P es nuevo: añadimos la transición hacia él
        Transiciones nvt=new Transiciones(p1.nombre,pc.nombre,l);
        // The transition is recorded with partition names, which are lower-cased when copied into
        // the AFD.
        d1.add(nvt);
        if (tipo==1) {
          this.frame.fpaso.muestraPaso(new StringBuffer().append("      |||26: Δ' = Δ' U {(").append(subind(p1.nombre)).append(",").append(l).append(",").append(subind(pc.nombre)).append(")}").toString());
          this.frame.fpaso.muestraPaso(new StringBuffer().append("        Δ' = ").append(formato_conjunto_computos(d1,this.estados_particion(k1),"Q0",2)).append("\n").toString());

          if (sel==1) {
            this.frame.fpaso.lista.setSelectedIndex(lin);
            this.frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin++;
          }
          pausa();
          if (this.frame.fin){
              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
          }
        }
      } else { if (tipo==1) {
        this.frame.fpaso.muestraPaso("    ||27: P = Q"+"j"+" ∈ K₁");
        if (sel==1) {
          lin=30;
          this.frame.fpaso.lista.setSelectedIndex(lin);
          this.frame.fpaso.lista.ensureIndexIsVisible(lin);
          lin++;
        }
        pausa();
        if (this.frame.fin){
            this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
        }
      }
      // For known content, the existing partition is looked up with equals, and its name is used
      // as the target, so the placeholder P never appears in d1.
      Iterator it1=k1.iterator();
      while (it1.hasNext()) {
        Particion p27=(Particion)it1.next();
        if (p27.equals(pc)) {
          Transiciones t27=new Transiciones(p1.nombre,p27.nombre,l);
          d1.add(t27);
          if (tipo==1) {
            this.frame.fpaso.muestraPaso("      |||28: Δ'=Δ' U {(Qt,ai,Qj)}");
            this.frame.fpaso.muestraPaso("        Δ' = "+formato_conjunto_computos(d1,this.estados_particion(k1),"Q0",2)+"\n");

            if (sel==1) {
              this.frame.fpaso.lista.setSelectedIndex(lin);
              this.frame.fpaso.lista.ensureIndexIsVisible(lin);
              lin++;
            }
            pausa();
            if (this.frame.fin){
               this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
            }
          }
          break;
        }

        }
      }
    }
    // The test is recomputed after p1 is processed, since both k1 and k2 may have grown.
    ig=iguales(k1,k2);
  }

  // Each partition becomes an AFD state by lower-casing its name, so Q3 becomes q3 with orden 3.
  Iterator itef=k1.iterator();
  while (itef.hasNext()) {
    Particion pf=(Particion)itef.next();
    String nom=pf.nombre.toLowerCase();
    String num=nom.substring(1);
    Estados nve=new Estados(nom,Integer.parseInt(num));
    aut.añadirEstado(nve);
  }

  if (tipo==1) {
          this.frame.fpaso.muestraPaso("Obtenemos M₂ = (K',Σ',δ,s',F')");
          this.frame.fpaso.muestraPaso("  K' = "+formato_conjunto(aut.conjuntoEstados()));
          pausa();
          if (this.frame.fin){
              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
          }
  }

  // aut uses a1's alphabet set itself; a1 copied this automaton's symbols, so the symbols are the
  // same.
  aut.alfabeto=a1.alfabeto;
  if (tipo==1) {
    this.frame.fpaso.muestraPaso("  Σ' = "+formato_conjunto(aut.alfabeto));
    pausa();
    if (this.frame.fin){
              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
    }
  }

  // The start is q0 because Q0 is built first as the closure of the start state.
  aut.inicial="q0";
//ponemos los computos
   Iterator itd1=d1.iterator();
   // Each d1 transition is copied with lower-cased ends and the same label.
   while (itd1.hasNext()) {
     Transiciones td1=(Transiciones)itd1.next();
     Transiciones tnew=new Transiciones(td1.inicio.toLowerCase(),td1.fin.toLowerCase(),td1.consume);
     aut.f_transicion.add(tnew);
   }
   if (tipo==1) {
    this.frame.fpaso.muestraPaso("  δ = "+formato_conjunto_computos(aut.f_transicion(),aut.conjuntoEstados(),aut.inicial,4));
    pausa();
    if (this.frame.fin){
          this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
   }
   }

   if (tipo==1) {
    this.frame.fpaso.muestraPaso("  s' = "+subind(aut.inicial));
    pausa();
    if (this.frame.fin){
          this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
    }
   }

   // A partition is final if its state set contains any final state of this automaton, so states
   // added by splitting are never final on their own. A partition holding several finals is added
   // once, since aut.finales is a set.
   Iterator itfin=this.finales.iterator();
   while (itfin.hasNext()) {
     String estf=(String)itfin.next();
     Iterator iterk=k1.iterator();
     while (iterk.hasNext()) {
       Particion ppkan=(Particion)iterk.next();
       if (ppkan.estados.contains(estf)) {
         aut.finales.add(ppkan.nombre.toLowerCase());
       }
     }
   }
   if (tipo==1) {
    this.frame.fpaso.muestraPaso("  F' = "+formato_conjunto(aut.finales));
    pausa();
    if (this.frame.fin){
              this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               aut=this.pasarAFD(0,sel);
               this.frame.fin=false;
               return aut;
    }
  }

   return aut;
  }

  /**
   * Turns names into Estados, with the part after the first character giving the orden, so q12
   * gets 12. One-character names get 0 for s and 1 for f, and any other one-character name gets no
   * orden here. A longer name whose tail is not an integer throws NumberFormatException.
   */
  public SortedSet pasarConjunto(SortedSet ss) {
     SortedSet res=new TreeSet();
     Iterator it=ss.iterator();
     while(it.hasNext()) {
        String s=(String)it.next();
        Estados e=new Estados();
        e.addNombre(s);
        if (s.length()>=2){
          String n=s.substring(1);
          int orden=Integer.parseInt(n);
          e.addOrden(orden);
        } else
        if (s.equals("s")) e.addOrden(0);
          else if (s.equals("f")) e.addOrden(1);
        res.add(e);
     }
    return res;
  }

  /**
   * Called after each displayed step; every caller checks frame.fin right after it returns.
   */
  public void pausa() {
    this.frame.fpaso.d.show();
  }

  /**
   * Writes a's text, not this automaton's, with print and no line end. The output is one line
   * anyway, because ficheroAFND URL-encodes the newlines.
   */
  public void salvarAFND(PrintWriter pw,AFND a) {
    pw.print(a.ficheroAFND());
  }

  /**
   * Writes a to the named file. An IOException shows a dialog and becomes AutomataException.
   */
  public void salvarAFND(String fichero,AFND a) {
    try {
      PrintWriter pw = new PrintWriter(new FileWriter(fichero));

      this.salvarAFND(pw,a);

      pw.close();
    }catch (IOException e) {
      this.error("No se ha guardado el Automata");
      throw new AutomataException("Error al Guardar los datos");
    }
  }

  /**
   * Turns every plain digit after the first character into its subscript form for display, so q12
   * becomes q₁₂, and maxind1 reverses it. s must be non-empty.
   */
  public String subind(String s) {
    String res="";
    res=new StringBuffer().append(res).append(s.substring(0,1)).toString();
    for (int i=1;i<s.length();i++) {
      String aux=s.substring(i,i+1);
      if (aux.equals("0"))
          res=new StringBuffer().append(res).append("₀").toString();
        else
        if (aux.equals("1"))
            res=new StringBuffer().append(res).append("₁").toString();
        else
        if (aux.equals("2"))
            res=new StringBuffer().append(res).append("₂").toString();
        else
        if (aux.equals("3"))
            res=new StringBuffer().append(res).append("₃").toString();
        else
        if (aux.equals("4"))
            res=new StringBuffer().append(res).append("₄").toString();
        else
        if (aux.equals("5"))
            res=new StringBuffer().append(res).append("₅").toString();
        else
        if (aux.equals("6"))
            res=new StringBuffer().append(res).append("₆").toString();
        else
        if (aux.equals("7"))
            res=new StringBuffer().append(res).append("₇").toString();
        else
        if (aux.equals("8"))
            res=new StringBuffer().append(res).append("₈").toString();
        else
        if (aux.equals("9"))
            res=new StringBuffer().append(res).append("₉").toString();
             else res=new StringBuffer().append(res).append(aux).toString();
    }

    return res;
  }

}
