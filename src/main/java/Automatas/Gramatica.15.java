package Automatas;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A grammar G = (N,T,P,S), where Axioma is S, NoTerminales is N, Terminales is T and Reglas is P.
 * The checks read right sides by slicing one or two characters at a time, so they assume symbol
 * names of that length.
 */
public class Gramatica {
	protected String Axioma;
	protected SortedSet NoTerminales = new TreeSet();
	protected SortedSet Reglas;
	protected SortedSet Terminales = new TreeSet();
    FramePrincipal frame;
/** 
 * Dada una Gramatica, devuelve otra en la que el Axioma es nuevo y por tanto no aparece a la derecha de ninguna regla 
 */
   public Gramatica sinAxioma(int tipo, int sel){
       // With tipo 1 every step is shown through frame.fpaso, followed by a pause; any other value
       // builds the grammar silently. With sel 1 the matching pseudocode line is also highlighted.
       Gramatica gsol = new Gramatica(frame);
       // lin is the index of the pseudocode line to highlight in frame.fpaso.lista. It moves on by
       // one after each shown step when sel is 1.
       int lin=8;
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Sea G = (N,T,P,S)"); 
           frame.fpaso.muestraPaso(porPantalla());
           if(sel==1) frame.fpaso.lista.setSelectedIndex(4);
           pausa();
           // On interruption the whole construction runs again with tipo 0, which never pauses, so
           // a complete result is still returned. fin is cleared only after that run. Every later
           // interruption check follows the same pattern.
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       //Añadimos los NoTerminales del original incrementando su orden en 1
       Iterator itn = NoTerminales.iterator();
       while(itn.hasNext()){
           NoTerminales nt = (NoTerminales)itn.next();
           // The shift by one frees order 0 for the new axiom. ponerOrden is called on the objects
           // taken from this grammar's own set, so their order changes here as well.
           nt.ponerOrden(nt.getOrden()+1);
           gsol.añadirNoTerminales(nt);
       }
       //Añadimos el nuevo axioma a N
       NoTerminales nuevo = new NoTerminales();
       // The new axiom is the old name plus "1": "S" gives "S1", which subind shows as S₁.
       nuevo.ponerNombre(Axioma+"1");
       nuevo.ponerOrden(0);
       gsol.añadirNoTerminales(nuevo);
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Añadimos los No Terminales y el nuevo Axioma");
           Set s = gsol.noTerminales();
           frame.fpaso.muestraPaso("  N₁ = "+formato_conjunto(s));
           if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       //Añadimos los Terminales
       gsol.Terminales = Terminales;
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Añadimos los Terminales");
           frame.fpaso.muestraPaso("  T₁ = "+formato_conjunto(gsol.Terminales));
            if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       //Añadimos las reglas
       gsol.añadirAxioma(Axioma+"1");
       Iterator itp = Reglas.iterator();
       while(itp.hasNext()){
           Reglas r = (Reglas)itp.next();
           // Each rule S -> α yields S1 -> α and is also kept as it is, so rules S -> aS | b give
           // S1 -> aS | b plus S -> aS | b. Right sides are copied unchanged, so the new axiom can
           // appear on a right side only if "S1" was already written there.
           if(r.antecedente.equals(Axioma)){
               Reglas nr = new Reglas(gsol.Axioma,r.consecuente());
               gsol.añadirRegla(nr);
               gsol.añadirRegla(r);
           }
           else gsol.añadirRegla(r);
       }
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("Añadimos reglas según {S₁ -> α | (S -> α) ∈ P} y obtenemos:");
           frame.fpaso.muestraPaso("  P₁ = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),tipo));
           if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
           frame.fpaso.muestraPaso("El nuevo axioma no pertenece a los No Terminales");
           frame.fpaso.muestraPaso("  "+subind(gsol.Axioma)+" ∉ N");
           if(sel==1)
           {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       if(tipo==1) //paso a paso
       { 
           frame.fpaso.muestraPaso("");
           frame.fpaso.muestraPaso("Obtenemos G₁ = (N₁,T₁,P₁,S₁)");
           frame.fpaso.muestraPaso("N₁ = "+formato_conjunto(gsol.noTerminales()));
           frame.fpaso.muestraPaso("T₁ = "+formato_conjunto(gsol.terminales()));
           frame.fpaso.muestraPaso("P₁ = "+formato_conjunto_regla(gsol.Reglas,gsol.Axioma,gsol.noTerminales(),3));
           frame.fpaso.muestraPaso("S₁ = "+subind(gsol.Axioma));
           if(sel==1)frame.fpaso.lista.setSelectedIndex(lin+1);
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO");
               gsol=sinAxioma(0, sel);
               frame.fin=false;
               return gsol;
            }
       }
       return gsol;
   }
   /** escribe en lenguaje mate subindices en las variables
    */ 
   public String subind(String s){
       // Keeps the first character and turns each later digit into its subscript, so "A12" gives
       // "A₁₂" and "Ab" stays unchanged. s must not be empty, since "".substring(0,1) throws
       // StringIndexOutOfBoundsException.
       String res="";
       res=res+s.substring(0,1);
       for(int i=1; i<s.length(); i++){
           String aux = s.substring(i, i+1);
           if(aux.equals("0"))res=res+"₀";
           else if(aux.equals("1"))res=res+"₁";
           else if(aux.equals("2"))res=res+"₂";
           else if(aux.equals("3"))res=res+"₃";
           else if(aux.equals("4"))res=res+"₄";
           else if(aux.equals("5"))res=res+"₅";
           else if(aux.equals("6"))res=res+"₆";
           else if(aux.equals("7"))res=res+"₇";
           else if(aux.equals("8"))res=res+"₈";
           else if(aux.equals("9"))res=res+"₉";
           else res=res+aux;
       }
       return res;
   }
    /** Devuelve el conjunto de simbolos terminables a partir de los simbolos no terminales
     */
    public Set terminables(int tipo, int sel){
        // This is a fixed-point computation. VIEJO starts as T, and NUEVO also gets every left
        // side whose right side is a single terminal character. Each round copies NUEVO into VIEJO
        // and adds the left side of every rule whose right side is read as VIEJO symbols. NUEVO
        // only grows and is bounded by the grammar's symbols, so the loop ends on the first round
        // that adds nothing. The result holds the terminals as well as the terminable
        // nonterminals.
        int lin=4;
        Set sol = new HashSet();
        SortedSet viejo = new TreeSet();      
        SortedSet nuevo = new TreeSet();
        Iterator tit = Terminales.iterator(); 
        while(tit.hasNext())
        {
            viejo.add((String)tit.next());
        }
        if(tipo==1) //paso a paso
        { 
            frame.fpaso.muestraPaso("1: Sea G = (N,T,P,S) una GCL");
            frame.fpaso.muestraPaso(porPantalla());
            if(sel==1)
            {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
            }
            pausa();
            if(frame.fin)  //se ha interrumpido el algoritmo
            {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               sol=terminables(0, sel);
               frame.fin=false;
               return sol;
            }    
            frame.fpaso.muestraPaso("2: VIEJO = T");
            frame.fpaso.muestraPaso("  VIEJO = "+formato_conjunto(viejo));
            if(sel==1)
            {
               frame.fpaso.lista.setSelectedIndex(lin);
               frame.fpaso.lista.ensureIndexIsVisible(lin);
               lin++;
            }
            pausa();
            if(frame.fin)  //se ha interrumpido el algoritmo
            {
                //volvemos a ejecutar el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=terminables(0, sel);
                frame.fin=false;
                return sol;
            }
        }
        Iterator vit = viejo.iterator();
        while(vit.hasNext())
        {
          nuevo.add((String) vit.next());   
        }
      	Iterator rit = Reglas.iterator();
      	while(rit.hasNext())
        {
            Reglas r = (Reglas)rit.next();
            String rcon = r.consecuente();
            // Only right sides of length one count here; longer ones are examined inside the loop.
            if(rcon.length()==1 && Terminales.contains(rcon)) //el elemento está en la izq de una regla que a la der tiene un solo simbolo terminal
            {
                String rant = r.antecedente();
                nuevo.add(rant);   
            }     	  
      	}  
        
        if(tipo==1) //paso a paso
        { 
            frame.fpaso.muestraPaso("3: NUEVO = {A|(A->w) ∈ P ^ w ∈ T+} U VIEJO");
            frame.fpaso.muestraPaso("  NUEVO = "+formato_conjunto(nuevo));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin)  //se ha interrumpido el algoritmo
            {
                //volvemos a ejecutar el algoritmo
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=terminables(0, sel);
                frame.fin=false;
                return sol;
            }
        }
      
        while(!nuevo.equals(viejo))
        { 
            if(tipo==1) //paso a paso
            {
                frame.fpaso.muestraPaso("4: Mientras NUEVO ≠ VIEJO");
                frame.fpaso.muestraPaso("  NUEVO = "+formato_conjunto(nuevo)+"  VIEJO = "+formato_conjunto(viejo));
                if(sel==1)
                {
                    // Each round resets the highlight to pseudocode line 7, so every iteration
                    // marks the same lines.
                    lin=7;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin)  //se ha interrumpido el algoritmo
                {
                    //volvemos a ejecutar el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol=terminables(0, sel);
                    frame.fin=false;
                    return sol;
                }
            }
            Iterator nvit = nuevo.iterator();
            while(nvit.hasNext()) viejo.add((String)nvit.next());
            if(tipo==1) //paso a paso
            {
                frame.fpaso.muestraPaso("  |5: VIEJO = NUEVO");
                frame.fpaso.muestraPaso("    VIEJO = "+formato_conjunto(viejo));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin)  //se ha interrumpido el algoritmo
                {
                    //volvemos a ejecutar el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol=terminables(0, sel);
                    frame.fin=false;
                    return sol;
                }
            }
            Iterator rgit = Reglas.iterator();
            while(rgit.hasNext())
            {
                Reglas rg = (Reglas) rgit.next();
                String rgcon = rg.consecuente();
                boolean ok=true;
                int i=0;
                // The right side is read left to right, taking one character if VIEJO holds it and
                // otherwise two characters, for names such as "A1". The bound keeps i+2 within the
                // string, so substring(i,i+2) cannot run past the end.
                while(i<rgcon.length()-1)
                {
                    String s = rgcon.substring(i,i+1);
                    if(viejo.contains(s))i++;
                    else
                    {
                        String s1 = rgcon.substring(i,i+2);
                        if(viejo.contains(s1))i=i+2;
                        else
                        {
                            ok=false;
                            break;
                        }
                    }
               }
               if(ok)   nuevo.add(rg.antecedente);
            }
            if(tipo==1) //paso a paso
            {
                frame.fpaso.muestraPaso("  |6: NUEVO = VIEJO U {B|(B->α) ∈ P ^ α ∈ VIEJO+ }");
                frame.fpaso.muestraPaso("    NUEVO = "+formato_conjunto(nuevo));
                frame.fpaso.muestraPaso("");
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin)  //se ha interrumpido el algoritmo
                {
                    //volvemos a ejecutar el algoritmo
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol=terminables(0, sel);
                    frame.fin=false;
                    return sol;
                }
            }
        }
        Iterator nuvit = nuevo.iterator();
        while(nuvit.hasNext())
        {
            sol.add((String) nuvit.next());
        }
        if(tipo==1) //paso a paso
        {
           frame.fpaso.muestraPaso("7: TERMINABLES = NUEVO");
           frame.fpaso.muestraPaso("  TERMINABLES = "+formato_conjunto(sol));
           if(sel==1)
           {
                lin=10;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
           }
           pausa();
           if(frame.fin)  //se ha interrumpido el algoritmo
           {
               //volvemos a ejecutar el algoritmo
               frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
               sol=terminables(0, sel);
               frame.fin=false;
               return sol;
           }
           frame.fpaso.muestraPaso("FIN DEL ALGORITMO PARA OBTENER LOS SIMBOLOS TERMINBLES");
        }
        return sol;
    }
    /**Devuelve los terminales
     */
    public SortedSet terminales(){
        return Terminales;
    }
    
      /**dada una regla devuelve su tipo segun 5 Chomsky
       */
      public int tipoRegla(Reglas r){
        // The result depends on the length of the right side. Length 1 gives 0. Length 2 gives 1
        // when the second character is not a nonterminal, else 0. Length 3 gives 0 when the last
        // two characters name a nonterminal, 1 when the last character is a terminal, else 2.
        // Longer right sides give 1 when every character is a terminal, and 2 at the first one
        // that is not. An empty right side leaves -1.
        int sol=-1;
        String con = r.consecuente();
        Set noterminal=noTerminales();
        if(con.length()==1) sol=0; //tendrá entorno a si mismo
        else if(con.length()==2) //A+BC, A+Bc, A+aB, A+ab
        {
            if(!noterminal.contains(con.substring(1)))sol=1;//no tendrá entorno a si mismo
            else sol=0;
        }
        else if (con.length()==3) //A+BAB, A+aAB, A+AaB, A+abB ó A+aaB 
        {
            if(noterminal.contains(con.substring(1)))sol=0;//no tendrá entorno a si mismo
            else if(Terminales.contains(con.substring(2)))sol=1;
            else sol=2;
        }
        else {
            for(int i = 0; i<=con.length()-1; i++)
            {
                String aux = con.substring(i,i+1);
                if(!Terminales.contains(aux))
                {
                   sol=2;
                   break; 
                }
                sol=1;
            }
        }
        return sol;
      } 
      
      /** Verifica si existe w perteneciente a L(G)
       **/
      public boolean vacuidad(){
          boolean res=true;
          Set s = terminables(0,0);
          // Returns true when the axiom is terminable, that is, when L(G) holds at least one word.
          // False means the language is empty.
          if(!s.contains(Axioma)) return false;
          return res;
      }
      /**
       * Formats a symbol string for display. A two-character nonterminal such as "A1" becomes
       * "A₁", and longer strings are handled one character at a time.
       */
      String ver(String cad, Set ntr, Set ter){
        String res="";
        if(cad.length()==1)res=cad;
        else if(cad.length()==2)
        {
            if(ntr.contains(cad))res=subind(cad);             
            else res=cad;
        }
        else 
        {
            int i=0;
            while(i<cad.length())
            {
                String s = cad.substring(i, i+1);
                if(ter.contains(s))
                {
                    res=res+s;
                    i=i+1;
                }
                else //no terminal
                {
                    res=res+subind(s);
                    i=i+1;
                }
            }
        }
        return res;
    }
    /** Verifica que la gramática sea de la FNC
     */
    public boolean verificaFNC()   {
        // A first pass decides whether every nonterminal name is one character long. If so, a
        // right side must be one terminal, or two characters of which at least one is a
        // nonterminal. Otherwise names may take two characters. A length-3 right side is then
        // split 2+1 or 1+2, depending on whether its first characters form a name, and length 4 is
        // split 2+2. Any other length returns false, and an empty rule set passes.
        boolean res=true;
        boolean ok=true;
        Set noterm=noTerminales();
        Iterator it = noterm.iterator();
        while(it.hasNext())
        { 
            // Elements of noTerminales() are read as String here.
            String n = (String)it.next();
            if(n.length()!=1)
            {
                ok=false;
                break;
            }    
        }
        if(ok)//todos los noterminales son de un carácter;
        {
            it = Reglas.iterator();
            while(it.hasNext())
            { 
                Reglas r = (Reglas)it.next();
                String con = r.consecuente();
                if(con.length()==1)
                {
                    if(!Terminales.contains(con))return false;
                }
                else if(con.length()==2)
                {
                    String c1 = con.substring(0,1);
                    String c2 = con.substring(1);
                    if(!noterm.contains(c1)&& !noterm.contains(c2))return false;
                }
                else return false;
            }
        }
        else
        {
            it = Reglas.iterator();
            while(it.hasNext())
            { 
                Reglas r = (Reglas)it.next();
                String con = r.consecuente();
                if(con.length()==1)
                {
                    if(!Terminales.contains(con))return false;
                }
                else if(con.length()==2)
                {
                    String c1 = con.substring(0,1);
                    String c2 = con.substring(1);
                    if(!noterm.contains(c1)&& !noterm.contains(c2))return false;
                }
                else if(con.length()==3)
                {
                    String c1 = con.substring(0,1);//en una regla de longitud3, o el primero de longitud 1 ó 2
                    if(noterm.contains(c1)) //empieza por noterminal
                    {
                        String c1a = con.substring(0,2);
                        if(noterm.contains(c1a))// 2-1
                        {
                            String c2 = con.substring(2);
                            if(!noterm.contains(c2))return false;//deben ser todos no terminales
                        }
                        else//1-2
                        {
                            String c2 = con.substring(1);
                            if(!noterm.contains(c2))return false;//deben ser todos no terminales
                        }
                    }
                    else                //empieza por terminal
                    {
                        c1 = con.substring(0,2);
                        String c2 = con.substring(2);
                        if(!noterm.contains(c1)&&!noterm.contains(c2))return false;//deben ser el primero o el ultimo de los dos
                    }
                }
                else if(con.length()==4)
                {
                    String c1 = con.substring(0,2);//deben ser el primero o el ultimo de los dos
                    String c2 = con.substring(2);
                    if(!noterm.contains(c1)&&!noterm.contains(c2))return false;
                }
                else return false;
            }
        }
        return res;
    }
    
    /**GCL: toda gramática se acepta como de contexto libre
     */
    public boolean verificaGCL()  {
        // Always true: no rule shape is rejected.
        boolean res=true;
        return res;
    }
    /**GCL verifica si la gramática es de una gramatica limpia
     */
   public boolean verificaGCLpropia()  {
        // Returns true only when both checks hold. && skips verificaNoInutiles when verificaNoRI
        // fails.
        boolean res=true;
        if(verificaNoRI()&&verificaNoInutiles())res=true;
        else res=false;
        return res;
     }
   /** Verifica si una gramática es del tipo de gramáticas lineales por la izquierda
     */
   public boolean verificaGLI(){
     // Every left side must be a nonterminal. A one-character right side must be a terminal. A
     // longer one may begin with a terminal, and the text after the skipped part must name one
     // nonterminal.
     boolean res=true;
     Set noterm=noTerminales();
     Iterator it = Reglas.iterator();
     while(it.hasNext()) {
        Reglas r = (Reglas)it.next();
        String ant = r.antecedente();
        String con = r.consecuente();
        if(!noterm.contains(ant)){res=false; break;}
        else 
        {
            if(con.length()==1) //E-> terminal ó E->no terminal
            {  
                if(!Terminales.contains(con))res=false;
            }
            else
            {
                int i = 0;
                String s = con.substring(i,i+1);
                while(Terminales.contains(s)&& i<s.length())
                {
                    i++;
                    s = con.substring(i,i+1);
                }
                
                if(!Terminales.contains(s))
                {
                        String s1 = con.substring(i);
                        if(!noterm.contains(s1))res=false;
                }
            }
        }
        if(!res) break;                
     }
     return res;
   }
   
   /** Verifica si una gramática es del tipo de gramáticas lineales por la derecha
     */
   public boolean verificaGRD(){
     // Every left side must be a nonterminal, and ε and € are accepted as right sides. Other right
     // sides take at most three characters. Each is either a single terminal, a one-character
     // nonterminal followed by one terminal ("Ab"), or a two-character nonterminal followed by one
     // terminal ("A1b"). The first failing rule ends the loop with false.
     boolean res=true;
     Set noter=noTerminales();
     Iterator it = Reglas.iterator();
     while(it.hasNext())
     { 
        Reglas r = (Reglas)it.next();
        String ant = r.antecedente();
        String con = r.consecuente();
        if(!noter.contains(ant)){res=false; break;}
        // continue skips the length checks for the empty word.
        if(con.equals(("ε"))){res=true; continue;}
        if(con.equals(("€"))){res=true; continue;}
    
        if(con.length()>3){res=false; break;}
        if(con.length()==1)
        {  
            if(!Terminales.contains(con))res=false;
        }
        else
        {
            String s = con.substring(0,1);
            if(noter.contains(s))
            {
               String s1 = con.substring(1);
               if(!Terminales.contains(s1))res=false;
           }
           else
           {
                String s1 = con.substring(0,2);
                if(!noter.contains(s1))res=false;
                else
                {
                    String s2 = con.substring(2);
                    if(!Terminales.contains(s2))res=false;
                }
           }
        }
        if(!res) break;
     }
     return res;
   } 
}
