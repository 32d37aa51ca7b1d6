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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Names are plain strings in alfabeto, finales, inicial and inside each Transiciones, while
 * estados holds Estados objects; conjuntoEstados turns the objects into names, and pasarConjunto
 * turns names into objects.
 */
public class AFD
{
    /**
     * Symbols as strings. Algorithms iterate this set in TreeSet order, which fixes the order of
     * the terminals, of the symbols tried in minimizar and of the self-loops built there. The
     * complement, the minimized automaton, the reachable part and every modifica copy take this
     * same set object instead of a copy.
     */
    protected SortedSet    alfabeto;
    /**
     * Estados objects, kept in the order Estados' own comparison gives. A state's position in this
     * iteration, counted from 0 by posicion, is the number used for the non-terminals Ni and for
     * the i, j and h of R(i,j,h), so changing how Estados sort changes those outputs.
     */
    protected SortedSet     estados;
    /**
     * Transiciones objects, each with origin inicio, target fin and symbol consume. Nothing in the
     * set itself limits a state to one move per symbol; verificaAFD is what checks that.
     */
    protected SortedSet      f_transicion;
    /**
     * Names of the final states; Generar and leerficheroAutomatas check each one against the
     * declared states before adding it.
     */
    protected SortedSet     finales;
    /**
     * Supplies the step window fpaso, the stop flag fin that is read after every pause, and
     * ponerMensaje for the closing summary; error dialogs are shown over it.
     */
    FramePrincipal           frame;
    /**
     * Name of the start state; null until a reader or añadirInicial sets it, and it must be set
     * before modifica, which takes its first character.
     */
    protected String        inicial;
    /**
     * Keys are the text "R(i,j,h)" and values the expression text for that key. funcionR stores
     * every sub-result it computes and pasarER stores each top term; the step display and the
     * final rebuild in pasarER then read the values back by key.
     */
    Map                      mr;//Resultados de R(i,j,h) ya calculados
    /**
     * Gathers every R key that funcionR produces, each stored once since this is a set of strings.
     */
    Set                      st=new TreeSet();

    /**
     * Starts with empty sets, an empty R map and no start state; the readers and the constructions
     * fill the fields afterwards, and f is kept for dialogs and step output.
     */
    public AFD(FramePrincipal f)
    {
        mr=new TreeMap();
        estados = new TreeSet();
        alfabeto = new TreeSet();
        f_transicion = new TreeSet();
        finales = new TreeSet();
        frame=f;
    }

    /**
     * Genera un AFD a partir de las cadenas de estados, alfabeto, estado
     * inicial, estados finales y transiciones.
     * Se comprueba que el estado inicial, los finales y cada transición
     * usen estados y símbolos válidos; cada transición se guarda como un
     * objeto Transiciones.
     */
    public void Generar(String e, String a, String i, String f,
            String tr)
    {
        // The five pieces are joined with newlines so one tokenizer can hand them out as lines.
        // StringTokenizer merges adjacent delimiters, so an empty piece produces no line and the
        // following piece is read in its place; each piece therefore needs at least one token.
        String s = e + "\n" + a + "\n" + i + "\n" + f + "\n" +
        		tr;

        // Plain state names, kept beside estados because the checks below compare names with
        // contains.
        SortedSet estadosAux = new TreeSet();
        StringTokenizer lineas = new StringTokenizer(s, "\n");
        // Estados
        String lineaEstados = lineas.nextToken();
        // Spaces, tabs, commas, equals signs, braces and brackets all separate tokens, so
        // "{q0,q1}" and "q0 q1" give the same two names. No label is expected here, unlike
        // leerficheroAutomatas, so a leading "K" would itself be taken as a state name.
        StringTokenizer stkEstados =
                new StringTokenizer(lineaEstados, " \t,={}[] ");
        while (stkEstados.hasMoreTokens())
        {
            estadosAux.add(stkEstados.nextToken());
        }
        // pasarConjunto takes each state's order number from the text after its first character,
        // so a name such as "qa" makes it throw NumberFormatException.
        estados=pasarConjunto(estadosAux);
        String lineaAlfabeto = lineas.nextToken();
        StringTokenizer stkAlfabeto =
                new StringTokenizer(lineaAlfabeto, " \t,={}[] ");
        while (stkAlfabeto.hasMoreTokens())
        {
            // Symbols are added to the existing set, which is empty on a new AFD; finales and
            // f_transicion also grow in place, while estados is replaced by a new set.
            alfabeto.add(stkAlfabeto.nextToken());
        }

        String lineaInicial = lineas.nextToken();
        StringTokenizer stkInicial =
                new StringTokenizer(lineaInicial, " \t,={}[] ");

        // Only the first token of the line is used. A name that is not among the states raises
        // AutomataException, and a line with no token makes nextToken throw
        // NoSuchElementException.
        String auxi = stkInicial.nextToken();
            if (estadosAux.contains(auxi))
                inicial = auxi;
            else
            {
                throw new AutomataException("Error: Estado inicial no valido");
            }


        String lineaFinales = lineas.nextToken();
        StringTokenizer stkFinales =
                new StringTokenizer(lineaFinales, " \t,={}[] ");
        
        // Every final name must be a declared state; the first unknown one aborts with
        // AutomataException after the earlier finals have already been added.
        while (stkFinales.hasMoreTokens())
        {
            String auxf = stkFinales.nextToken();
                if (estadosAux.contains(auxf))
                    finales.add(auxf);
                else
                {
                    throw new AutomataException(
                            "Error: Estado Final no valido");
                }
        }

        String lineaDelta = lineas.nextToken();
        if (lineaDelta == null)
            throw new AutomataException("Error en la estructura del Automata");

        // The comma is not a delimiter for this first transition line, so a transition written as
        // "(q0,a,q1)" stays one token and is split below on "(,) "; any further token on this line
        // is ignored.
        StringTokenizer stkDelta= new StringTokenizer(lineaDelta, " \t={}[] ");
        String aux5 = stkDelta.nextToken();
        // The written order is origin, symbol, target, while the Transiciones constructor takes
        // origin, target, symbol: "(q0,a,q1)" becomes new Transiciones("q0","q1","a"). The parts
        // are checked in that written order, and the first bad one raises AutomataException naming
        // it.
        StringTokenizer stkaux = new StringTokenizer(aux5, "(,) ");
            String in=stkaux.nextToken();
            if(estadosAux.contains(in))
            {
                String con=stkaux.nextToken();
                if(alfabeto.contains(con))
                {
                    String fi=stkaux.nextToken();
                    if(estadosAux.contains(fi))
                    {
                        Transiciones t=new Transiciones(in,fi,con);
                        f_transicion.add(t);
                    }
                    else
                    {
                        throw new AutomataException("Error el estado"+fi+"no es valido");
                    }
                }
                else
                {
                    throw new AutomataException("Error el caracter"+con+"no pertenece al alfabeto");
                }
            }
            else
            {
                throw new AutomataException("Error el estado"+in+"no es valido");
            }
        // Each further line holds one transition; lines are read until one that is exactly "}" or
        // until no line is left.
        lineaDelta = lineas.hasMoreTokens() ? lineas.nextToken() : null;
        if (lineaDelta != null)
        {
            while (lineaDelta != null && !lineaDelta.equals("}"))
            {
            	// Tab is a delimiter here so lines indented with a tab, as ficheroAFD writes them,
            	// parse like unindented ones. The closing line must be "}" with nothing else on
            	// it, or it is parsed as a transition and rejected.
            	StringTokenizer stkaux1 =new StringTokenizer(lineaDelta, "\t(,) ");
                String in1=stkaux1.nextToken();
                if(estadosAux.contains(in1))
                {
                    String con1=stkaux1.nextToken();
                    if(alfabeto.contains(con1))
                    {
                        String fi1=stkaux1.nextToken();
                        if(estadosAux.contains(fi1))
                        {
                            Transiciones t1=new Transiciones(in1,fi1,con1);
                            f_transicion.add(t1);
                        }
                        else
                            throw new AutomataException("Error el estado"+fi1+"no es valido");
                    }
                    else
                        throw new AutomataException("Error el caracter"+con1+"no pertenece al alfabeto");
                }
                else
                    throw new AutomataException("Error el estado"+in1+"no es valido");
                
                if (lineas.hasMoreTokens())
                lineaDelta = lineas.nextToken();
                else
                    lineaDelta =null;
            }
        }
    }

    public void añadirAlfabeto(String a)
    {
        alfabeto.add(a);
    }

    /**
     * Takes an Estados object, unlike the other adders which take names; its order number decides
     * its position for posicion.
     */
    public void añadirEstado(Estados e)
    {
        estados.add(e);
    }

    public void añadirFinales(String f)
    {
        finales.add(f);
    }

    /**
     * Replaces the start name without checking that a state of that name exists.
     */
    public void añadirInicial(String i)
    {
        inicial = i;
    }

    /**
     * Returns the run of spaces that aligns the continuation lines of a transition set under its
     * first entry: code 0 gives 5 spaces for mostrarAFD's "δ = {", 1 gives 8 for "  δ' = {", 3
     * gives 6 for "δ₁ = {", 4 gives 7 for "  Δ = {", 2 gives 12, and any other code gives an empty
     * string.
     */
    String añadirTab(int t)
    {
     String cad = "";
     switch(t)
     {
        case 0:
                cad += "     ";
            break;
        case 1:
               cad += "        ";
            break;
        case 2:
                cad += "            ";
            break;
        case 3:
                cad += "      ";
            break;
        case 4:
                cad += "       ";
            break;
        default:
           break;
     }
     return cad;
    }

    public void añadirTransicion(Transiciones t)
    {
        f_transicion.add(t);
    }

    /**
     * Builds the grammar of this automaton. Each state gets one non-terminal Ni. Each transition
     * qi→qj on a gives a rule Ni→aNj, plus Ni→a when qj is final. The axiom is the Ni of the start.
     */
    public Gramatica afdtogri(int tipo,int sel)
    {
        // lin is the row of the algorithm listing to highlight when sel is 1; it advances one row
        // per step and is set to fixed rows where the listing skips ahead.
        int lin=4;
        Gramatica rg = new Gramatica(frame); // gramática regular inicializada
        // a vacío
        Iterator kit = estados.iterator();
        // N0…N(n-1) are numbered by position in estados, and the rules below take the same number
        // through posicion, whatever the state names are.
        for (int i = 0; kit.hasNext() && i < estados.size(); i++)
        { // obtención de No terminal
            String ne = "N" + i;
            NoTerminales nt = new NoTerminales();
            nt.ponerNombre(ne);
            nt.ponerOrden(i);
            rg.añadirNoTerminales(nt);
        }
        // In step mode each stage prints, may highlight its row, and pauses. If frame.fin is set
        // after the pause, the whole conversion runs again with tipo 0, which never prints, pauses
        // or reads fin, so a full grammar is still returned; fin is cleared only after that rerun.
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Sea M = (K,\u03a3,\u03b4,s,F)");
            frame.fpaso.muestraPaso(mostrarAFD());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                rg=afdtogri(0,sel);
                frame.fin=false;
                return rg;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Creamos el conjunto de No Terminales, así:");
            frame.fpaso.muestraPaso("  K = "+formato_conjunto(conjuntoEstados())+" => N = "+formato_conjunto(rg.noTerminales()));
            if(sel==1)
            {
                lin=10;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                rg=afdtogri(0,sel);
                frame.fin=false;
                return rg;
            }
        }
        // The terminals are exactly the alphabet symbols, added in sorted order.
        Iterator ait = alfabeto.iterator();
        while (ait.hasNext())
        {
            String as = (String) ait.next(); // paso para añadir terminales
            // al conjunto de la clase
                rg.añadirTerminales(as);
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Creamos el conjunto de Terminales, así:");
            frame.fpaso.muestraPaso("  \u03A3 = "+formato_conjunto(alfabeto)+" => T = "+formato_conjunto(rg.Terminales));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                rg=afdtogri(0,sel);
                frame.fin=false;
                return rg;
            }
            // The rule schema is shown once before the rules that each transition produces.
            frame.fpaso.muestraPaso("P = {Ni->arNj | \u03b4(qi,ar) = qj} U");
            frame.fpaso.muestraPaso("    {Ni->ar | [\u03b4(qi,ar) = qj ^ qj \u2208 F]}");
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                rg=afdtogri(0,sel);
                frame.fin=false;
                return rg;
            }
            frame.fpaso.muestraPaso("Reglas Añadidas");
        }
        // Worked example: with estados q0 and q1 in that order, q1 final and a move from q0 to q1
        // on a, this loop adds N0→aN1 and then N0→a.
        Iterator tit = f_transicion.iterator();
        while (tit.hasNext())
        {
            Transiciones t = (Transiciones) tit.next();
            String in = t.inicio();     // estado de partida, estado de
            String fi = t.fin();        // llegada y símbolo consumido
            String con = t.consume();   // por la transición
            // posicion returns estados.size() for a name that is not a state, so such a name would
            // give a non-terminal beyond the N0…N(n-1) created above.
            Reglas r = new Reglas("N"+posicion(in),con,"N"+posicion(fi));
                rg.añadirRegla(r);
                if(tipo==1)
                    {
                    frame.fpaso.muestraPaso("  La transicion "+t+" genera la regla "+r);
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                        rg=afdtogri(0,sel);
                        frame.fin=false;
                        return rg;
                    }
                }
            if (finales.contains(fi))   //añadimos otra regla al no terminal
            {                           //si f pertenece a los finales del AFD
                Reglas r1 = new Reglas("N"+posicion(in),con);
                rg.añadirRegla(r1);
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("  La transicion "+t+" genera la regla "+r1);
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                        rg=afdtogri(0,sel);
                        frame.fin=false;
                        return rg;
                    }
                }
            }
        }
        // The axiom is the non-terminal of the initial state.
        rg.añadirAxioma("N"+posicion(inicial));
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("S = Ni con qi = s");
                frame.fpaso.muestraPaso("  S = "+subind(rg.Axioma));
                if(sel==1)
                {
                    lin=lin+1;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                    rg=afdtogri(0,sel);
                    frame.fin=false;
                    return rg;
                }
            }
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("");
                frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) con:");
                // porPantalla renders the finished grammar; rg is the same object that is
                // returned.
                frame.fpaso.muestraPaso(rg.porPantalla());
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin+1);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO "+"\n");
                    rg=afdtogri(0,sel);
                    frame.fin=false;
                    return rg;
                }
            }
        return rg;
    }

    /**
     * Returns the live set, not a copy; a caller that adds to it changes this automaton.
     */
    public SortedSet alfabeto()
    {
        return alfabeto;
    }

    /**
     * Devuelve true si la expresión regular "s" contiene el símbolo
     * del conjunto vacío.
     */
    public boolean buscarVacio(String s)
    {
        // Only Ø itself counts: an expression that holds Ø inside, as in a starred Ø, is not empty.
        boolean ok = false;
        // Callers pass simpar output, so "(Ø)" has already lost its parentheses and counts as Ø
        // here.
        if (!s.equals("\u00d8"))
        {
            ok = false;
        }
        else
        {
            ok = true;
        }
        return ok;
    }

    /**
     * Devuelve la expresión regular sin los vacíos
     */
    public String buscarVacioFinal(String s)
    {
        // Splits on every " U ", the separator pasarER puts between the terms for each final state,
        // and joins the parts that are not Ø with "+". With no " U ", the string comes back
        // unchanged.
        String res = "";
        String s1 = "";
        String aux = s;
        // Example: "(a) U (Ø) U (b)" splits into "(a)", "(Ø)" and "(b)"; the Ø part is dropped and
        // the result is "(a)+(b)". Each kept part keeps its own parentheses, as simpar is only
        // used to test for Ø.
        int in = aux.indexOf(" U ");
        if (in == -1)
        {
            res = s;
        }
        else
        {
            while (in != -1)
            {
                s1 = aux.substring(0, in);
                if (!buscarVacio(simpar(s1.trim())))
                {
                    res += s1 + "+";
                }
                aux=aux.substring(in+3);
                in = aux.indexOf(" U ");
            }
            // The last part is kept the same way. The result is Ø only when every part is Ø.
            if (!buscarVacio(simpar(aux.trim())))
                res += aux;
            else if (res.equals(""))
                res="\u00d8";
            else
                res = res.substring(0, res.length() - 1);
        }


        return res;
    }

    /**
     * Builds ¬M by swapping final and non-final states. sol takes this automaton's estados,
     * alfabeto and f_transicion set objects themselves, so a later change to either automaton's
     * sets shows in the other; only finales is a new set. The swap yields the complement language
     * when every state has a move on every symbol, which verificaAFD checks.
     */
    public AFD cierreComplemento(int tipo,int sel)
    {
        int lin=4;
        AFD sol = new AFD(frame);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Sea M = (K,\u03a3,\u03b4,s,F) un AFD con: ");
            frame.fpaso.muestraPaso(mostrarAFD());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                // The silent rerun also passes sel as 0, since with tipo 0 nothing is highlighted.
                sol=cierreComplemento(0,0);
                frame.fin=false;
                return sol;
            }
        }
        sol.estados = estados;
        sol.alfabeto = alfabeto;
        sol.f_transicion = f_transicion;
        sol.inicial = inicial;
        // Every state name that is not in finales becomes final in sol.
        Iterator it = conjuntoEstados().iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            if (!finales.contains(s))
                sol.finales.add(s);
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("\nConstruimos ¬M = (K,\u03a3,\u03b4,s,K-F) con: ");
            frame.fpaso.muestraPaso(sol.mostrarAFD());
            if(sel==1)
            {
                lin=6;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreComplemento(0,0);
                frame.fin=false;
                return sol;
            }
        }
        return sol;
    }

    /**
     * Builds an AFND for L(this)·L(a1). Both inputs are first copied by modifica with tags 1 and
     * 2, so state q0 of this becomes q10 and q0 of a1 becomes q20, which keeps the two state sets
     * apart.
     */
    public AFND cierreConcatenacion(int tipo, AFD a1,int sel)
    {
        String mensajes = "";
        int lin=4;
        AFND sol = new AFND(frame);
        AFD aux = modifica(1, 1);
        // a1's copy is numbered from aux.estados.size()+1, directly after this copy's states
        // numbered 1…n, so the order numbers do not overlap either.
        AFD aux1 = a1.modifica(2, aux.estados.size() + 1);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Renombramos los AFD");
            frame.fpaso.muestraPaso("para que los conjuntos de estados sean disjuntos");
            frame.fpaso.muestraPaso("M\u2081 = (K\u2081,\u03A3\u2081,\u03b4\u2081,s\u2081,F\u2081)");
            frame.fpaso.muestraPaso("K\u2081 = "+formato_conjunto(aux.conjuntoEstados()));
            frame.fpaso.muestraPaso("\u03A3\u2081 = "+formato_conjunto(aux.alfabeto()));
            frame.fpaso.muestraPaso("\u03b4\u2081 = "+formato_conjunto_computos(aux.f_transicion, aux.conjuntoEstados(),aux.inicial,3));
            frame.fpaso.muestraPaso("s\u2081 = "+subind(aux.inicial));
            frame.fpaso.muestraPaso("F\u2081 = "+formato_conjunto(aux.finales())+"\n");
            frame.fpaso.muestraPaso("M\u2082 = (K\u2082,\u03A3\u2082,\u03b4\u2082,s\u2082,F\u2082)");
            frame.fpaso.muestraPaso("K\u2082 = "+formato_conjunto(aux1.conjuntoEstados()));
            frame.fpaso.muestraPaso("\u03A3\u2082 = "+formato_conjunto(aux1.alfabeto()));
            frame.fpaso.muestraPaso("\u03b4\u2082 = "+formato_conjunto_computos(aux1.f_transicion, aux1.conjuntoEstados(),aux1.inicial,3));
            frame.fpaso.muestraPaso("s\u2082 = "+subind(aux1.inicial));
            frame.fpaso.muestraPaso("F\u2082 = "+formato_conjunto(aux1.finales())+"\n");
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        // The same description is kept as text and handed to frame.ponerMensaje at the end, in
        // step mode and silent mode alike.
        mensajes = "Renombramos los AFD\n" +
                "para que los conjuntos de estados sean disjuntos\n" +
        "M\u2081 = (K\u2081,\u03A3\u2081,\u03b4\u2081,s\u2081,F\u2081)\n" +
     "K\u2081 = " +formato_conjunto(aux.conjuntoEstados()) + "\n" +
                "\u03A3\u2081 = " +formato_conjunto(aux.alfabeto) + "\n" +
                "\u03b4\u2081 = " +formato_conjunto_computos(aux.f_transicion, aux.conjuntoEstados(),aux.inicial,3) + "\n" +
                "s\u2081 = " +subind(aux.inicial) + "\n" +
                "F\u2081 = " +formato_conjunto(aux.finales()) + "\n\n\n" +
        "M\u2082 = (K\u2082,\u03A3\u2082,\u03b4\u2082,s\u2082,F\u2082)\n" +
        "K\u2082 = " +formato_conjunto(aux1.conjuntoEstados()) + "\n" +
                "\u03A3\u2082 = " +formato_conjunto(aux1.alfabeto) + "\n" +
                "\u03b4\u2082 = " +formato_conjunto_computos(aux1.f_transicion, aux1.conjuntoEstados(),aux1.inicial,3) + "\n" +
                "s\u2082 = " +subind(aux1.inicial) + "\n" +
                "F\u2082 = " +formato_conjunto(aux1.finales()) + "\n" +"\n";
        // aux is a fresh copy from modifica, so using its state set as sol's and adding a1's
        // states to it leaves this automaton and a1 untouched.
        sol.estados = aux.estados;
        sol.estados.addAll(aux1.estados);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos los estados de los AFD");
            frame.fpaso.muestraPaso("  K = "+formato_conjunto(sol.conjuntoEstados()));
            if(sel==1)
            {
                lin=8;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        // aux.alfabeto is this automaton's own set, since modifica does not copy the alphabet. It
        // is therefore copied before a1's symbols are added.
        sol.alfabeto = new TreeSet(aux.alfabeto);
        sol.alfabeto.addAll(aux1.alfabeto);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos los alfabetos de los AFD");
            frame.fpaso.muestraPaso("  \u03A3 = "+formato_conjunto(sol.alfabeto));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        // Δ is δ₁ ∪ δ₂ plus one ε-move from each final state of M₁ to the start of M₂; aux's
        // transition set is again a fresh copy, and ε is not added to Σ.
        sol.computos = aux.f_transicion;
        sol.computos.addAll(aux1.f_transicion);
        Iterator it = aux.finales.iterator();
        while (it.hasNext())
        {
            String s = (String) it.next();
            Transiciones t = new Transiciones(s, aux1.inicial,
                    "\u03b5");
            sol.computos.add(t);
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Creamos el nuevo conjunto de transiciones");
            frame.fpaso.muestraPaso("  \u0394 = "+formato_conjunto_computos(sol.computos,sol.conjuntoEstados(),aux.inicial,4));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        // The start is M₁'s and the finals are M₂'s, so a word is accepted only after it passes
        // through one of the ε-moves into M₂.
        sol.inicio = aux.inicial;
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("El estado inicial es el de M\u2081");
            frame.fpaso.muestraPaso("  s = "+subind(sol.inicio));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        sol.finales = aux1.finales;
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Los estados finales son los de M\u2082");
            frame.fpaso.muestraPaso("  F = "+formato_conjunto(sol.finales));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("\nConstruimos M = (K,\u03A3,\u0394,s,F) con: ");
            frame.fpaso.muestraPaso(sol.mostrarAFND());
            if(sel==1)
            {
                lin=14;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreConcatenacion(0,a1,0);
                frame.fin=false;
                return sol;
            }
        }
        // ponerMensaje runs on every path that reaches the end; the early returns after a user
        // stop rely on their silent rerun to post it.
        frame.ponerMensaje(mensajes);
        return sol;
    }

    /**
     * Builds an AFND for L(this)*: a fresh start q0 that is also final, plus ε-moves from every
     * final state, q0 included, to the old start of the renamed copy.
     */
    public AFND cierreEstrella(int tipo,int sel)
    {
        String mensajes = "";
        int lin=4;
        AFND sol = new AFND(frame);
        AFD aux = modifica(1, 1);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Renombramos el AFD");
            frame.fpaso.muestraPaso("para evitar redundancia en el nombre de los estados");
            frame.fpaso.muestraPaso("M = (K,\u03A3,\u03b4,s,F)");
            frame.fpaso.muestraPaso(aux.mostrarAFD());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreEstrella(0,0);
                frame.fin=false;
                return sol;
            }
        }
        mensajes = "Renombramos el AFD\npara evitar redundancia en el nombre " +
                "de los estados" + "\n" + "M = (K,\u03A3,\u03b4,s,F)" + "\n" +
                aux.mostrarAFD();
        // The name q0 cannot match a renamed state, because modifica always puts the tag 1 as the
        // second character of their names.
        sol.inicio = "q0";
        Estados e = new Estados(sol.inicio, 0);
        // sol.estados is aux's fresh set, extended in place with q0 at order 0, while the renamed
        // states are numbered from 1.
        sol.estados = aux.estados;
        sol.añadirEstado(e);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos los estados del AFD más el nuevo inicial");
            frame.fpaso.muestraPaso("  K = "+formato_conjunto(sol.conjuntoEstados()));
            if(sel==1)
            {
                lin=8;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreEstrella(0,0);
                frame.fin=false;
                return sol;
            }
        }
        // This is this automaton's own alfabeto set, since modifica shares it; adding to
        // sol.alfabeto would change this automaton's alphabet too.
        sol.alfabeto = aux.alfabeto;
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos el alfabeto del AFD");
            frame.fpaso.muestraPaso("  \u03A3 = "+formato_conjunto(sol.alfabeto));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreEstrella(0,0);
                frame.fin=false;
                return sol;
            }
        }
        sol.finales = aux.finales;
        sol.finales.add(sol.inicio);
        sol.computos = aux.f_transicion;
        // The loop runs over finales after q0 was added, so q0 also gets an ε-move to the old
        // start; that move is what lets a non-empty word begin from the new start.
        Iterator it = sol.finales.iterator();
        while (it.hasNext())
        {
            String f = (String) it.next();
            Transiciones t = new Transiciones(f, aux.inicial,
                    "\u03b5");
            sol.computos.add(t);
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Creamos el nuevo conjunto de transiciones");
            frame.fpaso.muestraPaso("  \u0394 = "+formato_conjunto_computos(sol.computos,sol.conjuntoEstados(),sol.inicio,4));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreEstrella(0,0);
                frame.fin=false;
                return sol;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Los estados finales son los del AFD más el nuevo inicial");
            frame.fpaso.muestraPaso("  F = "+formato_conjunto(sol.finales));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreEstrella(0,0);
                frame.fin=false;
                return sol;
            }
        }
        if(tipo==1)
        {
        frame.fpaso.muestraPaso("\nConstruimos M = (K,\u03A3,\u0394,s,F) con: ");
        frame.fpaso.muestraPaso(sol.mostrarAFND());
            if(sel==1)
            {
                lin=13;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreEstrella(0,0);
                frame.fin=false;
                return sol;
            }
        }
        frame.ponerMensaje(mensajes);
        return sol;
    }

    /**
     * Builds an AFND for L(this) ∪ L(a): both automata are renamed apart as in
     * cierreConcatenacion, a new start q0 gets ε-moves to both old starts, and the finals of both
     * stay final.
     */
    public AFND cierreUnion(int tipo, AFD a, int sel)
    {
        String mensajes = "";
        int lin=4;
        AFND sol = new AFND(frame);
        AFD aux = modifica(1, 1);
        AFD aux1 = a.modifica(2, aux.estados.size() + 1);
        if(tipo==1)
        {
        frame.fpaso.muestraPaso("Renombramos los AFD");
        frame.fpaso.muestraPaso("para que los conjuntos de estados sean disjuntos");
        frame.fpaso.muestraPaso("M\u2081 = (K\u2081,\u03A3\u2081,\u03b4\u2081,s\u2081,F\u2081)");
        frame.fpaso.muestraPaso("K\u2081 = "+formato_conjunto(aux.conjuntoEstados()));
        frame.fpaso.muestraPaso("\u03A3\u2081 = "+formato_conjunto(aux.alfabeto()));
        frame.fpaso.muestraPaso("\u03b4\u2081 = "+formato_conjunto_computos(aux.f_transicion, aux.conjuntoEstados(), aux.inicial,3));
        frame.fpaso.muestraPaso("s\u2081 = "+subind(aux.inicial));
        frame.fpaso.muestraPaso("F\u2081 = "+formato_conjunto(aux.finales())+"\n");
        frame.fpaso.muestraPaso("M\u2082 = (K\u2082,\u03A3\u2082,\u03b4\u2082,s\u2082,F\u2082)");
        frame.fpaso.muestraPaso("K\u2082 = "+formato_conjunto(aux1.conjuntoEstados()));
        frame.fpaso.muestraPaso("\u03A3\u2082 = "+formato_conjunto(aux1.alfabeto()));
        frame.fpaso.muestraPaso("\u03b4\u2082 = "+formato_conjunto_computos(aux1.f_transicion, aux1.conjuntoEstados(), aux1.inicial,3));
        frame.fpaso.muestraPaso("s\u2082 = "+subind(aux1.inicial));
        frame.fpaso.muestraPaso("F\u2082 = "+ formato_conjunto(aux1.finales())+"\n");
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreUnion(0,a,0);
                frame.fin=false;
                return sol;
            }
        }
        mensajes = "Renombramos los AFD\n" +
                "para que los conjuntos de estados sean disjuntos\n" +
                "M\u2081 = (K\u2081,\u03A3\u2081,\u03b4\u2081,s\u2081,F\u2081)\n" +
                "K\u2081 = " +
                formato_conjunto(aux.conjuntoEstados()) + "\n" + "\u03A3\u2081 = " +
                formato_conjunto(aux.alfabeto) + "\n" +
                "\u03b4\u2081 = "+formato_conjunto_computos(aux.f_transicion, aux.conjuntoEstados(),aux.inicial,3)
                + "\n" + "s\u2081 = " +subind(aux.inicial) + "\n" +
                "F\u2081 = " + formato_conjunto(aux.finales()) + "\n\n\n" +
                "M\u2082 = (K\u2082,\u03A3\u2082,\u03b4\u2082,s\u2082,F\u2082)\n" +
                "K\u2082 = " + formato_conjunto(aux1.conjuntoEstados()) + "\n" +
                "\u03A3\u2082 = " + formato_conjunto(aux1.alfabeto) + "\n" +
                "\u03b4\u2082 = "+formato_conjunto_computos(aux1.f_transicion, aux1.conjuntoEstados(),aux1.inicial,3) + "\n" +
                "s\u2082 = "+subind(aux1.inicial) + "\n" +
                "F\u2082 = " + formato_conjunto(aux1.finales()) + "\n" + "\n";
        // As in cierreEstrella, q0 cannot match a renamed state, whose second character is the tag
        // 1 or 2.
        sol.inicio = "q0";
        sol.estados = aux.estados;
        sol.estados.addAll(aux1.estados);
        Estados e = new Estados(sol.inicio, 0);
        sol.añadirEstado(e);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos los estados de los AFD más el nuevo inicial");
            frame.fpaso.muestraPaso("  K = "+formato_conjunto(sol.conjuntoEstados()));
            if(sel==1)
            {
                lin=8;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreUnion(0,a,0);
                frame.fin=false;
                return sol;
            }
        }
        sol.alfabeto = new TreeSet(aux.alfabeto);
        // As in cierreConcatenacion, aux.alfabeto is this automaton's own set, so it is copied
        // before a's symbols are added.
        sol.alfabeto.addAll(aux1.alfabeto);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos los alfabetos");
            frame.fpaso.muestraPaso("  \u03A3 = "+formato_conjunto(sol.alfabeto));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreUnion(0,a,0);
                frame.fin=false;
                return sol;
            }
        }
        // These two ε-moves are the only transitions leaving q0.
        Transiciones t1 = new Transiciones(sol.inicio, aux.inicial,
                "\u03b5");
        Transiciones t2 = new Transiciones(sol.inicio, aux1.inicial,
                "\u03b5");
        sol.computos = aux.f_transicion;
        sol.computos.addAll(aux1.f_transicion);
        sol.computos.add(t1);
        sol.computos.add(t2);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Creamos el nuevo conjunto de transiciones");
            frame.fpaso.muestraPaso("  \u0394 = "+formato_conjunto_computos(sol.computos,sol.conjuntoEstados(),sol.inicio,4));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreUnion(0,a,0);
                frame.fin=false;
                return sol;
            }
        }
        // aux.finales is the copy's own set, extended in place with the finals of the second copy.
        sol.finales = aux.finales;
        sol.finales.addAll(aux1.finales);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Añadimos los estados finales");
            frame.fpaso.muestraPaso("  F = "+formato_conjunto(sol.finales));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreUnion(0,a,0);
                frame.fin=false;
                return sol;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("\nObtenemos M = (K,\u03A3,\u0394,s,F) AFND con: ");
            frame.fpaso.muestraPaso(sol.mostrarAFND());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin+1);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol=cierreUnion(0,a,0);
                frame.fin=false;
                return sol;
            }
        }
        frame.ponerMensaje(mensajes);
        return sol;
    }

    /**
     * Returns a new set of the names in string order, which can differ from the order of estados;
     * for example q10 sorts before q2 here. Positions for N and R always come from estados through
     * posicion, not from this set.
     */
    public SortedSet conjuntoEstados()
    {
        SortedSet s=new TreeSet();
        Iterator it=estados.iterator();
        while(it.hasNext())
        {
            Estados e=(Estados)it.next();
            s.add(e.nombre);
        }
        return s;
    }

    // coloco en el conjunto d los factores resultantes de una descomposición
    // de la función R
    public String descompone(String s,Set d)
    {
        // Reads i, j and h of "R(i,j,h)" as whole numbers. For example, "R(0,2,2)" gives
        // "R(0,2,1) + R(0,1,1)R(1,1,1)*R(1,2,1)" and adds those four keys to d. Because d is a set, keys that repeat are stored once.
        String res="";
        int in=indices(s)[0]; // se rescata del String que
                                               // incluye toda la función, la
        int fi=indices(s)[1]; // composición de los tres
        int h=indices(s)[2];  // números
        String s1="R("+in+","+fi+","+(h-1)+")";
        String s2="R("+in+","+(h-1)+","+(h-1)+")";
        String s3="R("+(h-1)+","+(h-1)+","+(h-1)+")";
        String s4="R("+(h-1)+","+fi+","+(h-1)+")";
        res=s1+" + "+s2+s3+"*"+s4;
        // se introducen en el conjunto d
        d.add(s1);
        d.add(s2);
        d.add(s3);
        d.add(s4);
    return res;
    }

    /**
     * Returns a new AFD holding only the states reachable from the start, with the matching finals
     * and transitions; this automaton is not changed, though the result shares its alfabeto set.
     * VIEJO is the set already expanded and NUEVO the set found so far.
     */
    public AFD eliminarInaccesible(int tipo, int sel)
    {   AFD na = new AFD(frame);
        int lin=4;
        SortedSet viejo = new TreeSet();
        SortedSet nuevo = new TreeSet();
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("1: Sea M\u2081 = (K,\u03A3,\u03b4,s,F) un AFD");
            frame.fpaso.muestraPaso(mostrarAFD());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }
        viejo.add(inicial);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("2: VIEJO = {s}");
            frame.fpaso.muestraPaso("  VIEJO = "+formato_conjunto(viejo));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }
        // First step: NUEVO is the targets of the moves that leave s, plus s itself.
        Iterator iter = f_transicion.iterator();
        while (iter.hasNext())
        {
            Transiciones t = (Transiciones) iter.next();
            // si la transición parte de un estado de viejo, su estado de
            // llegada se añade a nuevo
            if (viejo.contains(t.inicio()))
                nuevo.add(t.fin());
        }
        nuevo.addAll(viejo);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("3: NUEVO = {q | \u03b4(s,\u03c3) = q ^ \u03c3 \u2208 \u03A3 } U VIEJO");
            frame.fpaso.muestraPaso("  NUEVO = "+formato_conjunto(nuevo)+", VIEJO = "
                    +formato_conjunto(viejo));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }
        // se repite hasta que no aparezcan estados nuevos
        while (!nuevo.equals(viejo))
        {
            if(tipo==1)
                {
                frame.fpaso.muestraPaso("4: Mientras NUEVO \u2260 VIEJO");
                frame.fpaso.muestraPaso("  NUEVO = "+formato_conjunto(nuevo)
                        +", "+"VIEJO = "+formato_conjunto(viejo));
                if(sel==1)
                {
                    lin=7;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin=lin+1;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                    na=eliminarInaccesible(0,sel);
                    frame.fin=false;
                    return na;
                }
            }
            // Each pass collects in saux the targets of moves from every state of NUEVO, then
            // VIEJO takes NUEVO and NUEVO grows by saux. NUEVO always contains VIEJO, so the loop
            // ends when a pass adds no state. Example: s=q0 with q0→q1, q1→q2 and q3 unreachable:
            // VIEJO {q0}, NUEVO {q0,q1}; then NUEVO {q0,q1,q2}; then no change, so q3 is dropped.
            SortedSet saux = new TreeSet();
            Iterator it = nuevo.iterator();
            while (it.hasNext())
            {
                String e = (String) it.next();
                Iterator itera = f_transicion.iterator();
                while (itera.hasNext())
                {
                    Transiciones tr = (Transiciones) itera.next();
                    if (tr.inicio().equals(e))
                        saux.add(tr.fin());
                }
            }
            viejo.addAll(nuevo);
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("  |5: VIEJO = NUEVO");
                frame.fpaso.muestraPaso("    NUEVO = "+formato_conjunto(nuevo)+
                        ", VIEJO = "+formato_conjunto(viejo));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin=lin+1;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                    na=eliminarInaccesible(0,sel);
                    frame.fin=false;
                    return na;
                }
            }
            nuevo.addAll(saux);
            nuevo.addAll(viejo);
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("  |6: NUEVO = NUEVO U {q' | \u03b4(q,\u03c3) = q' ^ q \u2208 VIEJO ^ \u03c3 \u2208 \u03A3}");
                frame.fpaso.muestraPaso("    NUEVO = "+formato_conjunto(nuevo)+
                        ", VIEJO = "+formato_conjunto(viejo));
                frame.fpaso.muestraPaso("");
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin=lin+1;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                    na=eliminarInaccesible(0,sel);
                    frame.fin=false;
                    return na;
                }
            }
        }
        // pasarConjunto rebuilds Estados from the kept names, so the result's order numbers come
        // from the names again, not from the original objects.
        na.estados = pasarConjunto(nuevo);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("En los siguientes pasos montamos el AFD a devolver");
            frame.fpaso.muestraPaso("7: K' = NUEVO");
            frame.fpaso.muestraPaso("  K' = "+formato_conjunto(na.conjuntoEstados()));
            if(sel==1)
            {
                lin=10;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }
        // The result uses this automaton's alfabeto set object, not a copy.
        na.alfabeto = alfabeto();
        SortedSet aux = new TreeSet();
        aux.addAll(nuevo);
        // F' = NUEVO ∩ F is built on a fresh set, so this automaton's finales is left untouched.
        aux.retainAll(finales());
        na.finales = aux;
        na.inicial = inicial();
        // A move is kept when both its ends survive and its symbol is in Σ. Since the targets of a
        // reachable state are reachable too, every move out of a kept state stays.
        Iterator iterat = f_transicion.iterator();
        while (iterat.hasNext())
        {
            Transiciones tran = (Transiciones) iterat.next();
            if (na.conjuntoEstados().contains(tran.inicio)
                    && na.conjuntoEstados().contains(tran.fin)
                    && na.alfabeto.contains(tran.consume))
                na.f_transicion.add(tran);
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("8: F' = NUEVO \u2229 F");
            frame.fpaso.muestraPaso("  F' = "+formato_conjunto(na.finales));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }

        if(tipo==1)
        {
            frame.fpaso.muestraPaso("9: \u03B4\'(q,\u03c3) = q' con q,q' \u2208 K' ^ \u03c3 \u2208 \u03A3");
            frame.fpaso.muestraPaso("  \u03B4' = "+formato_conjunto_computos(na.f_transicion, na.conjuntoEstados(),na.inicial,1));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso("Obtenemos M\u2082 = (K',\u03A3,\u03B4',s,F') con:");
            frame.fpaso.muestraPaso("K' = "+formato_conjunto(na.conjuntoEstados()));
            frame.fpaso.muestraPaso("\u03A3 = "+formato_conjunto(na.alfabeto()));
            frame.fpaso.muestraPaso("\u03B4' = "+formato_conjunto_computos(na.f_transicion, na.conjuntoEstados(),inicial,3));
            frame.fpaso.muestraPaso("s = "+na.inicial);
            frame.fpaso.muestraPaso("F' = "+formato_conjunto(na.finales()));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin+1);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO "+"\n");
                na=eliminarInaccesible(0,sel);
                frame.fin=false;
                return na;
            }
        }
        return na;
    }

    /**
     * Shows a modal error box over frame with the icon error.png, looked up next to this class;
     * callers throw AutomataException themselves afterwards.
     */
    void error(String msg)
    {
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
    	JOptionPane.showMessageDialog (frame, msg, "ERROR", JOptionPane.ERROR_MESSAGE,buttonIcon);
    }

    /**
     * Returns the live set of Estados objects, not a copy.
     */
    public SortedSet estados()
    {
        return estados;
    }

    // da como resultado de un conjunto de transiciones, consumido un
    // caracter por un estado para llegar hacia otro
    public String existe(SortedSet s, String e1, String e2)
    {
        // Returns the symbol of a transition from e1 to e2, or Ø when there is none. If several
        // symbols lead from e1 to e2, their union is returned, as in "a+b".
        String res = "";
        boolean esta = false;
        Iterator it = s.iterator();
        while (it.hasNext())
        {
            Transiciones t = (Transiciones) it.next();
            if (t.inicio.equals(e1) && t.fin.equals(e2))
            {
                // Example: moves from q0 to q1 on a and on b give "a+b", in f_transicion order;
                // funcionR wraps the result in brackets.
                res = esta ? res + "+" + t.consume : t.consume;
                esta = true;
            }
        }
        if (esta)
            return res;
        else
            return "\u00d8";
    }

    public SortedSet f_transicion()
    {
        return f_transicion;
    }

    /**
     * Writes the layout leerficheroAutomatas reads: lines K={…}, Σ={…}, s=…, F={…} and δ={, where
     * every move is preceded by a tab and followed by a newline, so the first sits on the δ line
     * and the closing brace ends up alone on the last line. maxind maps subscript digits back to
     * plain ones, and URL encoding turns the newlines into escapes, so the whole automaton becomes
     * one line, which is all the reader reads.
     */
    public String ficheroAFD()
    {
        String s = "";//estado inicial
        //Conjunto de Estados
        String e = "K={";
        SortedSet c = conjuntoEstados();
        Iterator it = c.iterator();
        while (it.hasNext())
        {
            e = e + (String) it.next();
            if (it.hasNext())
                e += ",";
        }
        e += "}";
        //Alfabeto
        String a = "\u03a3={";
        Iterator ait = alfabeto.iterator();
        while (ait.hasNext())
        {
            a = a+(String) ait.next();
            if (ait.hasNext())
                a+=",";
        }
        a+="}";
        //estado inicial
        s=s+"s=" + inicial;
        //Finales
        String f = "F={";
        Iterator fit = finales.iterator();
        while (fit.hasNext())
        {
            f = f + (String) fit.next();
            if (fit.hasNext())
                f += ",";
        }
        f += "}";
        //Funcion de transicion
        String d = "\u03b4={";
        Iterator ite = f_transicion.iterator();
        while (ite.hasNext())
        {
            d = d + "\t" + ite.next() + "\n";
        }
        d += "}";

        String sol = e + "\n" + a + "\n" + s + "\n" + f + "\n" + d;
        String res="";
            try
            {
            res=URLEncoder.encode(maxind(sol),"UTF-8");
            }
            catch(UnsupportedEncodingException ex)
            {
                error("Error al codificar los datos");
                throw new AutomataException("Error al codificar los datos");
            }
        return res;
    }

    /**
     * Returns the live set of final names, not a copy.
     */
    public SortedSet finales()
    {
        return finales;
    }


    /* Método que da un formato al conjunto "s"  con subíndices para cada
     * elemento. Devuelve una cadena.
     * inserta una llave inicial con números en subíndice y coma con
     * llave final
     */
    public String formato_conjunto(Set s)
    {
        // Elements must be strings; each goes through subind, so {q0,q12} prints as {q₀,q₁₂}.
        String res="{";
        Iterator its=s.iterator();
        while (its.hasNext())
        {
            String se =(String) its.next();
            res+=subind(se);
            if (its.hasNext())
                res+=",";
        }
        res+="}";
        return res;
    }

    // da formato a un conjunto de transiciones
    public String formato_conjunto_computos(Set s,Set e,String i,int tb)
    {
        // Lays out a transition set for display: Ø when empty, otherwise the moves leaving start i
        // on the first line, then one line per other state that has moves, in the order of e, each
        // later line indented by añadirTab(tb) and the whole closed by "}". Moves whose origin is
        // not in e are left out. Example with moves t1 from start q0 and t2 from q1, tb 0: "{t1,\n
        // t2}", with subscripts.
        String res="{";
        String cad="";
            if(s.isEmpty())
                return "\u00d8";
            Map m=new HashMap(); // crea un mapa nuevo
            // agrupamos el conjunto de transiciones s por cada estado
            Iterator it=e.iterator();
            while(it.hasNext())
            {
                Set smap=new TreeSet();//creamos un conjunto por cada iteración
                //se buscan los estados de inicio de la función de transición
                String est=(String)it.next();
                Iterator its=s.iterator();
                while(its.hasNext())
                {
                    Transiciones t=(Transiciones)its.next();
                    String in=t.inicio();
                    if(est.equals(in))
                        smap.add(t);
                }
                m.put(est,smap);
            }
            String incad="";
            Set inst=(Set)m.get(i);
                if(inst!=null && !inst.isEmpty())
                {
                Iterator itaxst=inst.iterator();
                //Obtenemos las transiciones
                while(itaxst.hasNext())
                    {
                    Transiciones sin=(Transiciones)itaxst.next();
                    incad+=subind(sin.toString());
                    if(itaxst.hasNext())
                        incad+=",";
                    }
                }
            Set ntrax=new TreeSet();
            Iterator itntr=e.iterator();
            while(itntr.hasNext())
            {
                String sntr=(String)itntr.next();
                if(!sntr.equals(i))
                {
                    // Every name in e got an entry in m in the loop above, so this get finds a
                    // set.
                    if( !((Set)m.get(sntr)).isEmpty())
                    {
                    ntrax.add(sntr);
                    }
                }
            }
            if(!ntrax.isEmpty())
            {
                if(!incad.equals(""))
                {
                incad+=",\n";
                // The indent before the first other state is added only when the start line
                // exists; without it the other states begin right after "{".
                cad=añadirTab(tb);
                }
                Iterator itntrax=ntrax.iterator();
                while(itntrax.hasNext())
                {
                    String sntrax=(String)itntrax.next();
                    Set ssntrm=(Set)m.get(sntrax);
                    if(!ssntrm.isEmpty())
                    {
                        Iterator itssntrm=ssntrm.iterator();
                        while(itssntrm.hasNext())
                        {
                        Transiciones cad1=(Transiciones)itssntrm.next();
                        cad+=subind(cad1.toString());
                        if(itssntrm.hasNext())
                            cad+=",";
                        }
                        if(itntrax.hasNext())
                            cad+=",\n"+añadirTab(tb);
                        else
                            cad+="}";
                    }
                }
            }
            else
                incad+="}";
        res+=incad+cad;
    return res;
    }

    /**
     * Each part is printed with Particion's own text, separated by commas inside braces.
     */
    public String formato_conjunto_particiones(Set s)
    {
        String res="{";
        Iterator its=s.iterator();
        while (its.hasNext())
        {
            Particion p =(Particion) its.next();
            res+=p;
            if (its.hasNext())
                res+=",";
        }
        res+="}";
        return res;
    }

    // función de Ginsburg
    /*
     * Se utiliza como herramienta para la obtención de expresiones regulares.
     * Consta de tres argumentos:
     *   i: número de estado desde se comienza
     *   j: número de estado en el que se termina
     *   h: número de estados intermedios con los que resultado buscado de
            ser descompuesto hasta llegar a 0
     */
    public String funcionR(AFD a,int i,int j,int h)
    {
        // R(i,j,h) stands for the paths from the state numbered i to the state numbered j whose
        // intermediate states all have numbers below h. For h>0 it is R(i,j,h-1) +
        // R(i,h-1,h-1)R(h-1,h-1,h-1)*R(h-1,j,h-1). The intermediate state is always the number
        // h-1; the states are numbered 0…h-1 by their position in estados, with h = |K| on top.
        String res="";
            int in=i;           // valor inicial
            int fi=j;
            int hh=h;
            if(h==0){           // h no contiene estados intermedios
                // Level 0 with i == j produces "[a+ε]" when a transition from the state to itself
                // exists, and ε otherwise. The ε stands for staying on the state without reading
                // anything.
                if(i==j){       // el estado inicial es el mismo que el final
                    String e1="";
                    String e2="";
                    // se obtienen los nombres de los estados con número
                    // i y j
                    Iterator it=a.estados.iterator();
                    // Names are looked up by position in estados, because the R indices are
                    // positions, not names.
                    int p=0;
                    while(it.hasNext()){
                        Estados est=(Estados)it.next();
                        if(p==i)
                            e1=est.nombre;
                        if(p++==j)
                            e2=est.nombre;}
                    // otra vez por cada transición observa si el inicio y fin
                    // coinciden con los estados buscados
                    Iterator itt=a.f_transicion.iterator();
                    // Without a self-loop on the state, res stays empty and becomes ε below, and
                    // this call stores nothing in mr; the caller one level up stores its own
                    // simplified value for this key. With several self-loops the same assignment
                    // repeats, since existe already joins all their symbols.
                    while(itt.hasNext()){
                        Transiciones t=(Transiciones)itt.next();
                        if(t.inicio.equals(e1)&&t.fin.equals(e2)){
                            String raux=existe(a.f_transicion,e1,e2);
                            res="["+raux+"+\u03b5"+"]";
                            String mp="R("+i+","+j+","+h+")";
                            String mv=raux+"+\u03b5";
                            mr.put(mp,mv);
                            st.add(mp);}}}
                else{           // el estado final es distinto del inicial
                    // se buscan los mismos nombres que antes
                    String e1="";
                    String e2="";
                    Iterator it=a.estados.iterator();
                    int p=0;
                    while(it.hasNext()){
                        Estados est=(Estados)it.next();
                        if(p==i)
                            e1=est.nombre;
                        if(p++==j)
                            e2=est.nombre;}
                    // Example: with no move from the state at position 0 to the one at position 1,
                    // this gives "[Ø]" and mr maps "R(0,1,0)" to Ø.
                    String raux=existe(a.f_transicion,e1,e2);
                    res="["+raux+"]";
                    String mp="R("+i+","+j+","+h+")";
                    // mp almacena la configuración de las 3 variables
                    // de entrada admitidas en esta función, en el orden i,
                    // j y h, por medio de String.
                    mr.put(mp,raux);
                    st.add(mp);}}
            else{               // h si contiene estados intermedios
                in=i;
                fi=j;
                hh=h-1;
                // cada String es de la siguiente forma R(i,j,h)
                // las llamadas recursivas modifican el parámetro que indica
                // estados intermedios h restándole 1. Aunque se puedan repetir
                // ciertas expresiones, la herramienta "simplifica"
                // las depura.
                String simp1=simplifica(funcionR(a,in,fi,hh));
                String simp2=simplifica(funcionR(a,in,hh,hh));
                String simp3=simplifica(funcionR(a,hh,hh,hh));
                String simp4=simplifica(funcionR(a,hh,fi,hh));
                // This shape, {[x]}+{[y][(z)*][w]}, is what simplifica parses. Braces separate the
                // union terms, and brackets separate the factors, so the delimiters must stay
                // exactly as written.
                res="{["+simp1+"]"+"}+{"+"["+simp2+"]"+"["+"("+simp3+")*"
                                        +"]"+"["+simp4+"]"+"}";
                String s1="R("+in+","+fi+","+hh+")";
                String s2="R("+in+","+hh+","+hh+")";
                String s3="R("+hh+","+hh+","+hh+")";
                String s4="R("+hh+","+fi+","+hh+")";
                // These stored values are what pasarER shows when it recomposes level by level and
                // what its final rebuild reads for the top terms.
                mr.put(s1,simp1);mr.put(s2,simp2);mr.put(s3,simp3);mr.put(s4,simp4);
                // se guardan los datos para después poder
                // obtener la descomposición
                if(!st.contains(s1))
                    st.add(s1);
                if(!st.contains(s2))
                    st.add(s2);
                if(!st.contains(s3))
                    st.add(s3);
                if(!st.contains(s4))
                    st.add(s4);}
        // se eliminan paréntesis innecesarios
        if(!res.equals("")){
            // simplifica turns the {…}+{…} text into a plain expression; at level 0 it only strips
            // the brackets, so "[a+b]" gives "a+b".
            res=simplifica(res);}
        else
            res="\u03b5";
        String rsol="R("+i+","+j+","+h+")";
        // The result is returned inside parentheses; callers that need the bare text pass it
        // through simpar.
        res="("+res+")";
        return res;
    }

    public String inicial()
    {
        return inicial;
    }

    /**
     * Lee un AFD del buffer br. La primera línea, codificada en URL,
     * contiene los estados, el alfabeto, el estado inicial, los estados
     * finales y las transiciones; se comprueba que cada elemento sea
     * válido antes de añadirlo al AFD.
     */
    public void leerficheroAutomatas(BufferedReader br) throws IOException
    {
        // Only the first line is read, since ficheroAFD writes the whole automaton there,
        // URL-encoded.
        String linea=br.readLine(); // línea codificada del fichero
        String s="";
            try
            {
            s=URLDecoder.decode(linea,"UTF-8");
            }
            catch(UnsupportedEncodingException ex)
            {
                error("Error al decodificar los datos");
                throw new AutomataException("Error al decodificar los datos");
            }

        // los símbolos Gamma y Delta indican que el fichero contiene
        // un APND o un AFND
        if(s.indexOf("\u0393")!=-1){
            error("El fichero escogido contiene un APND");
            throw new AutomataException("El fichero escogido contiene un APND");
        }
        if(s.indexOf("\u0394")!=-1){
            error("El fichero escogido contiene un AFND\nUtilize el algoritmo 6.46 para convertirlo en AFD");
            throw new AutomataException("El fichero escogido contiene un AFND");
        }
        SortedSet estadosAux=new TreeSet();
		StringTokenizer lineas = new StringTokenizer(s,"\n");
		String lineaEstados = lineas.nextToken();
		StringTokenizer stkEstados = new StringTokenizer(lineaEstados," \t,={}[] ");
		String aux=stkEstados.nextToken();
		// Unlike Generar, every line must start with its label, K, Σ, s, F and δ in that order,
		// checked with compareTo before its contents are read; a wrong label shows a dialog and
		// throws AutomataException. State names go through the same pasarConjunto rule as in
		// Generar.
		if(aux.compareTo("K")==0)
		{
			while(stkEstados.hasMoreTokens())
			{
			estadosAux.add(stkEstados.nextToken());
			}
            estados=pasarConjunto(estadosAux);
		}
		else
		{
                        error("Error en la lectura de los Estados");
			throw new AutomataException("Error en la lectura de los Estados");
		}
        String lineaAlfabeto = lineas.nextToken();
        StringTokenizer stkAlfabeto = new StringTokenizer(lineaAlfabeto," \t,={}[] ");
        String aux1 =stkAlfabeto.nextToken();
        if(aux1.compareTo("\u03a3")==0)
        {
            while(stkAlfabeto.hasMoreTokens())
            {
                alfabeto.add(stkAlfabeto.nextToken());
            }
        }
        else
        {
            error("Error en la lectura del Alfabeto");
            throw new AutomataException("Error en la lectura del Alfabeto");
        }
        String lineaInicial = lineas.nextToken();
        StringTokenizer stkInicial = new StringTokenizer(lineaInicial," \t,={}[] ");
        String aux2 =stkInicial.nextToken();
        if(aux2.compareTo("s")==0)
        {
            String auxi=stkInicial.nextToken();
            if(estadosAux.contains(auxi))
                inicial=auxi;
            else
            {
                error("Error: Estado inicial no valido");
                throw new AutomataException("Error: Estado inicial no valido"+auxi);
            }
        }
        else
        {
            error("Error en la lectura del Estado Inicial");
            throw new AutomataException("Error en la lectura del Estado Inicial");
        }
        String lineaFinales = lineas.nextToken();
        StringTokenizer stkFinales = new StringTokenizer(lineaFinales," \t,={}[] ");
        String aux3 =stkFinales.nextToken();
        if(aux3.compareTo("F")==0)
        {
            while(stkFinales.hasMoreTokens())
            {
                String auxf=stkFinales.nextToken();
                if(estadosAux.contains(auxf))
                    finales.add(auxf);
                else
                {
                    error("Error: Estado Final no valido");
                    throw new AutomataException("Error: Estado Final no valido");
                }
            }
        }
        else
        {
            error("Error en la lectura de los Estados Finales");
            throw new AutomataException("Error en la lectura de los Estados Finales");
        }
        String lineaDelta = lineas.nextToken();
		if(lineaDelta==null)
		{
                    error("Error en la estructura del Automata");
			throw new AutomataException("Error en la estructura del Automata");
		}
		else
		{
			StringTokenizer stkDelta= new StringTokenizer(lineaDelta," \t={}[] ");
            String aux4 =stkDelta.nextToken();
            if(aux4.compareTo("\u03b4")==0)
            {
                // Only the first move on the δ line is taken; the comma is not a delimiter there,
                // so "(q0,a,q1)" arrives whole and is split below, with the symbol second and the
                // target third.
                String aux5 =stkDelta.nextToken();
                StringTokenizer stkaux = new StringTokenizer(aux5,"(,) ");
                String in=stkaux.nextToken();
                if(estadosAux.contains(in))
                {
                    String con=stkaux.nextToken();
                    if(alfabeto.contains(con))
                    {
                        String fi=stkaux.nextToken();
                        if(estadosAux.contains(fi))
                        {
                            Transiciones t=new Transiciones(in,fi,con);
                            f_transicion.add(t);
                        }
                        else
                        {
                            error("Error el estado "+fi+" no es valido");
                            throw new AutomataException("Error el estado"+fi+"no es valido");
                        }
                    }
                    else
                    {
                        error("Error el caracter "+con+" no pertenece al alfabeto");
                        throw new AutomataException("Error el caracter"+con+"no pertenece al alfabeto");
                    }
                }
                else
                {
                    error("Error el estado "+in+" no es valido");
                    throw new AutomataException("Error el estado"+in+"no es valido");
                }
                // The loop ends at a line that is exactly "}". nextToken throws
                // NoSuchElementException when no line is left, so the closing "}" line that
                // ficheroAFD writes must be present.
                lineaDelta = lineas.nextToken();
                if (lineaDelta != null)
                {
                    while (lineaDelta != null && !lineaDelta.equals("}"))
                    {
                        stkaux = new StringTokenizer(lineaDelta, "\t(,) ");
                        String in1=stkaux.nextToken();
                        if(estadosAux.contains(in1))
                        {
                            String con1=stkaux.nextToken();
                            if(alfabeto.contains(con1))
                            {
                                String fi1=stkaux.nextToken();
                                if(estadosAux.contains(fi1))
                                {
                                    Transiciones t1=new Transiciones(in1,fi1,con1);
                                    f_transicion.add(t1);
                                }
                                else
                                {
                                    error("Error el estado "+fi1+" no es valido");
                                    throw new AutomataException("Error el estado"+fi1+"no es valido");
                                }
                            }
                            else
                            {
                                error("Error el caracater "+con1+" no pertenece al alfabeto");
                                throw new AutomataException("Error el caracter"+con1+"no pertenece al alfabeto");
                            }
                        }
                        else
                        {
                            error("Error el estado "+in1+" no es valido");
                            throw new AutomataException("Error el estado"+in1+"no es valido");
                        }
                        lineaDelta = lineas.nextToken();
                    }
                }
            }
            else
            {
                error("Error en la lectura de las Transiciones");
                throw new AutomataException("Error en la lectura de las Transiciones");
            }
		}
    }

    /**
     * Opens the named file and parses it, closing the reader in the finally block even when
     * parsing throws. An IOException from opening, reading or closing is caught and dropped with
     * no dialog, while an AutomataException from the parser passes through to the caller.
     */
    public void leerficheroAutomatas(String fichero)
    {
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(fichero));
            try
            {
                leerficheroAutomatas(br);
            }
            finally
            {
                br.close();
            }
        }
        catch (IOException e)
        {}
    }

    /**
     * Inverse of subind for file output: the first character is copied unchanged and each later
     * subscript digit becomes its plain digit, so "q₁₂" becomes "q12"; ε after the first position
     * is also replaced. s must not be empty, as substring(0,1) needs one character.
     */
    public String maxind(String s)
    {
        String res="";
        res=res+s.substring(0,1);
        for(int i=1;i<s.length();i++)
        {
            String aux=s.substring(i,i+1);
            if(aux.equals("\u2080"))
                res=res+"0";
            else if(aux.equals("\u2081"))
                res=res+"1";
            else if(aux.equals("\u2082"))
                res=res+"2";
            else if(aux.equals("\u2083"))
                res=res+"3";
            else if(aux.equals("\u2084"))
                res=res+"4";
            else if(aux.equals("\u2085"))
                res=res+"5";
            else if(aux.equals("\u2086"))
                res=res+"6";
            else if(aux.equals("\u2087"))
                res=res+"7";
            else if(aux.equals("\u2088"))
                res=res+"8";
            else if(aux.equals("\u2089"))
                res=res+"9";
            else if(aux.equals("\u03b5"))
                res=res+"\u20ac";
            else
                res=res+aux;
        }

        return res;
    }

    /**
     * Returns a new AFD in three cases: when every state is final, a single state q0 that is final
     * and loops on every symbol; when none is final, the same state non-final; otherwise one state
     * per class found by partition refinement. This automaton is not changed, but the result takes
     * its alfabeto set object.
     */
    public AFD minimizar(int tipo,int sel)
    {
        String mensajes = "";
        int lin=4;
        AFD a2 = new AFD(frame);
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("1: Sea M = (K,\u03A3,\u03b4,s,F) un AFD");
            frame.fpaso.muestraPaso(mostrarAFD());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                a2=minimizar(0,sel);
                frame.fin=false;
                return a2;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("2: Si F = K");
            frame.fpaso.muestraPaso("  K = "+formato_conjunto(conjuntoEstados())+"  F = "
                    +formato_conjunto(finales));
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                a2=minimizar(0,sel);
                frame.fin=false;
                return a2;
            }
        }
        // Case F = K: the single state accepts every word.
        if (conjuntoEstados().equals(finales))
        {
            Estados e = new Estados("q0", 0);
            a2.añadirEstado(e);
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("  |3: K\' = {q\u2080}");
                frame.fpaso.muestraPaso("    K\' = "+formato_conjunto(a2.conjuntoEstados()));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            a2.alfabeto = alfabeto;
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("El alfabeto es el mismo del Autómata a minimizar");
                frame.fpaso.muestraPaso("    \u03A3\' = "+formato_conjunto(a2.alfabeto));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            Iterator iter = a2.alfabeto.iterator();
            while (iter.hasNext())
            {
                // One self-loop per symbol keeps the single-state automaton complete.
                Transiciones t = new Transiciones("q0", "q0",
                        (String) iter.next());
                a2.f_transicion.add(t);
            }
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    \u03B4\' = "+formato_conjunto_computos(a2.f_transicion, a2.conjuntoEstados(), a2.inicial, 1));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            a2.inicial = "q0";
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    s\' = "+subind(a2.inicial));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            a2.finales.add("q0");
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    F\' = "+formato_conjunto(a2.finales));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
        }
        else if(tipo==1)
        {
            // This step text is shown only when the case F = K did not apply; the F = Ø test below
            // runs either way.
            frame.fpaso.muestraPaso("4: Sino, si F = \u00d8");
            frame.fpaso.muestraPaso("  F = "+formato_conjunto(finales));
            if(sel==1)
            {
                lin=11;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                a2=minimizar(0,sel);
                frame.fin=false;
                return a2;
            }

        }
        // Case F = Ø: the single state accepts nothing.
        if (finales.isEmpty())
        {
            Estados e = new Estados("q0", 0);
            a2.añadirEstado(e);
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("  |5: K\' = {q\u2080}");
                frame.fpaso.muestraPaso("    K\' = "+formato_conjunto(a2.conjuntoEstados()));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            a2.alfabeto = alfabeto;
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    \u03A3\' = "+formato_conjunto(a2.alfabeto));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            Iterator iter = a2.alfabeto.iterator();
            while (iter.hasNext())
            {
                Transiciones t = new Transiciones("q0", "q0",
                        (String) iter.next());
                a2.f_transicion.add(t);
            }
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    \u03B4\' = "+formato_conjunto_computos(a2.f_transicion, a2.conjuntoEstados(), a2.inicial,1));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            a2.inicial = "q0";
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    s\' = "+subind(a2.inicial));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            // A new empty set is used, not this automaton's empty finales.
            a2.finales = new TreeSet();
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("    F\' = "+formato_conjunto(a2.finales));
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
        }
        else if (!conjuntoEstados().equals(finales))
        {
            // Reached when F is not empty; the test skips refinement when F = K, whose result was
            // built above.
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("6: Si no se dan los casos 2 y 4");
                if(sel==1)
                {
                    lin=17;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            // Initial partition: Q0 holds the non-final states and Q1 the final ones, each with
            // its size and order number. particiones is a TreeSet, so its iteration order, and
            // whether two parts count as the same, follow Particion's own comparison.
            SortedSet particiones = new TreeSet();
            Particion p1 = new Particion();
            Particion p2 = new Particion();
            Iterator it = estados.iterator();
            // añade una partición con los estados que no son finales y otra
            // que guarda los que son finales
            while (it.hasNext())
            {
                Estados sg = (Estados) it.next();
                if (finales.contains(sg.getNombre()))
                {
                    p2.estados.add(sg.getNombre());
                } else
                {
                    p1.estados.add(sg.getNombre());
                }
            }
            p1.addNombre("Q0");
            p2.addNombre("Q1");
            p1.addTamano(p1.estados.size());
            p2.addTamano(p2.estados.size());
            p1.addOrden(0);
            p2.addOrden(1);
            particiones.add(p2);// se añade en primer lugar la de los finales
            particiones.add(p1);
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("  |7: \u03A0 ={ Q\u2080 = {qi \u2208 K | qi \u2209 F},");
                frame.fpaso.muestraPaso("           Q\u2081 = {qi \u2208 K | qi \u2208 F} }");
                frame.fpaso.muestraPaso("    \u03A0 = "+particiones);
                if(sel==1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin++;
                }
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                    a2=minimizar(0,sel);
                    frame.fin=false;
                    return a2;
                }
            }
            // refinamiento de las particiones
            boolean salto = true;
            // The scan walks the parts by index c. A split resets c to 0 and rescans the new set
            // of parts from the start, so the scan ends only after a full pass with no split.
            // Every path that advances c also clears salto, so once the scan ends the outer loop
            // ends too.
            while (salto)
            {
                Object[] ap = particiones.toArray();
                int c = 0;
                while (c < ap.length)
                {
                    Particion paux = (Particion) ap[c];

                    if(tipo==1)
                    {
                        frame.fpaso.muestraPaso("  |8: Para cada Qt de \u03A0, con ||Qt||>1 hacer");
                        frame.fpaso.muestraPaso("    "+paux);
                        if(sel==1)
                        {
                            lin=20;
                            frame.fpaso.lista.setSelectedIndex(lin);
                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                            lin++;
                        }
                        pausa();
                        if(frame.fin==true)
                        {
                            frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                            a2=minimizar(0,sel);
                            frame.fin=false;
                            return a2;
                        }
                    }
                    // A part with one state cannot be split; tamano was set through addTamano when
                    // the part was made.
                    if (paux.tamano > 1)
                    {
                        Iterator it_alfabeto = alfabeto.iterator();
                        boolean modifica = false;
                        // Symbols are tried in order until one splits the part; a split sets
                        // modifica, which ends this loop.
                        while (it_alfabeto.hasNext() && !modifica)
                        {
                            String alf = (String) it_alfabeto.next();
                            if(tipo==1)
                            {
                                frame.fpaso.muestraPaso("    ||9: Para cada letra del alfabeto");
                                frame.fpaso.muestraPaso("      (para "+alf+")");
                                if(sel==1)
                                {
                                    lin=21;
                                    frame.fpaso.lista.setSelectedIndex(lin);
                                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                                    lin++;
                                }
                                pausa();
                                if(frame.fin==true)
                                {
                                    frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                                    a2=minimizar(0,sel);
                                    frame.fin=false;
                                    return a2;
                                }
                            }
                            // h receives the non-empty parts of this split, at most two. distintos
                            // may still mix states that lead to different parts; the rescan after
                            // the split separates them later.
                            SortedSet h = new TreeSet();
                            Particion iguales = new Particion();
                            Particion distintos = new Particion();
                            Iterator it_est = paux.estados.iterator();
                            Particion destino = null;
                            // For symbol alf, a state goes to iguales if its alf-target lies in
                            // the same part as the first state's, and to distintos otherwise. A
                            // state with no transition on alf goes to neither part, so every state
                            // needs a transition on every symbol, which is what verificaAFD checks.
                            while (it_est.hasNext())
                            {
                                String est = (String) it_est.next();
                                Iterator it_trans = f_transicion.iterator();
                                while (it_trans.hasNext())
                                {
                                    Transiciones tr = (Transiciones) it_trans.
                                            next();
                                    if (tr.inicio.equals(est) &&
                                            tr.consume.equals(alf))
                                    {
                                        // si el estado de llegada está en la misma
                                        // partición que el del primero, el de partida
                                        // va a "iguales"; si no, a "distintos"
                                        Particion pd = particionDe(particiones, tr.fin);
                                        if (destino == null)
                                            destino = pd;
                                        if (pd == destino)
                                        {
                                            iguales.estados.add(tr.inicio);
                                        } else
                                        {
                                            distintos.estados.add(tr.inicio);
                                        }
                                    }
                                }

                            }
                                // Sizes and order numbers for the new parts: iguales keeps paux's
                                // order and distintos takes the next, while below every other
                                // part's order rises by h.size()-1. Example: splitting a part of
                                // order 0 while the other part has order 1 gives orders 0 and 1 to
                                // the halves and 2 to the other part.
                                iguales.addTamano(iguales.estados.size());
                                distintos.addTamano(distintos.estados.size());
                                iguales.addOrden(paux.getOrden());
                                distintos.addOrden(paux.getOrden() + 1);
                                if (iguales.getTamano() != 0)
                                {
                                    h.add(iguales);// se introducen en el conjunto
                                }
                                if (distintos.getTamano() != 0)
                                {                  // h las particiones
                                    h.add(distintos);   //  no vacías
                                }
                                if(tipo==1)
                                {
                                    frame.fpaso.muestraPaso("      |||10: H = DD(Qt,aj)");
                                    frame.fpaso.muestraPaso("        H = DD("+
                                            subind(paux.nombre)+","+alf+") = "+formato_conjunto_particiones(h));
                                    if(sel==1)
                                    {
                                        frame.fpaso.lista.setSelectedIndex(lin);
                                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                                        lin++;
                                    }
                                    pausa();
                                    if(frame.fin==true)
                                    {
                                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                                        a2=minimizar(0,sel);
                                        frame.fin=false;
                                        return a2;
                                    }
                                }
                                // Two non-empty parts mean this symbol separates the states of
                                // paux, so Π becomes (Π − {paux}) ∪ H.
                                if (h.size() > 1)
                                {
                                    if(tipo==1)
                                    {
                                        frame.fpaso.muestraPaso("      |||11: Si ||H||> 1");
                                        if(sel==1)
                                        {
                                            frame.fpaso.lista.setSelectedIndex(lin);
                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                            lin++;
                                        }
                                        pausa();
                                        if(frame.fin==true)
                                        {
                                            frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                                            a2=minimizar(0,sel);
                                            frame.fin=false;
                                            return a2;
                                        }
                                    }
                                    SortedSet saux = new TreeSet();
                                    Iterator iterpart = particiones.iterator();
                                    while (iterpart.hasNext())
                                    {
                                        Particion party = (Particion) iterpart.
                                                next();
                                        if(!party.equals(paux))
                                        {
                                            party.addOrden(party.getOrden() +
                                                    h.size() - 1);
                                            saux.add(party);
                                        }
                                    }
                                    Iterator ith = h.iterator();
                                    while (ith.hasNext())
                                    {
                                        Particion ph = (Particion) ith.next();
                                        saux.add(ph);
                                    }
                                    if(tipo==1)
                                    {
                                        frame.fpaso.muestraPaso("        ||||12: \u03A0 = (\u03A0 - {Qt}) U H");
                                        frame.fpaso.muestraPaso("          \u03A0 = "+formato_conjunto_particiones(saux));
                                        if(sel==1)
                                        {
                                            frame.fpaso.lista.setSelectedIndex(lin);
                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                            lin++;
                                        }
                                        pausa();
                                        if(frame.fin==true)
                                        {
                                            frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                                            a2=minimizar(0,sel);
                                            frame.fin=false;
                                            return a2;
                                        }
                                    }
                                    // After each split the parts are renamed Q0, Q1, … in set
                                    // order; together with the first names Q0 and Q1, this keeps
                                    // the names Q0…Q(n-1) for n parts, which the states q0…q(n-1)
                                    // built below match in lower case.
                                    particiones = saux;
                                    Iterator itpart = saux.iterator();
                                    int i = 0;
                                    while (itpart.hasNext())
                                    {
                                        Particion pt = (Particion) itpart.next();
                                        pt.addNombre("Q" + i);
                                        i++;
                                    }
                                    if(tipo==1)
                                    {
                                        frame.fpaso.muestraPaso(
                                        "        ||||13: Volvemos a numerar las particiones");
                                        frame.fpaso.muestraPaso("          \u03A0 = "+formato_conjunto_particiones(saux));
                                        if(sel==1)
                                        {
                                            frame.fpaso.lista.setSelectedIndex(lin);
                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                            lin++;
                                        }
                                        pausa();
                                        if(frame.fin==true)
                                        {
                                            frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                                            a2=minimizar(0,sel);
                                            frame.fin=false;
                                            return a2;
                                        }
                                    }
                                    // The scan restarts over the new parts: continue returns to
                                    // the symbol loop, which stops because modifica is now true,
                                    // and the continue after that loop returns to the part loop
                                    // with c at 0.
                                    ap = saux.toArray();
                                    c = 0;
                                    modifica = true;
                                    if(tipo==1)
                                    {
                                        frame.fpaso.muestraPaso("        ||||14: Ir a 8");
                                        if(sel==1)
                                        {
                                            frame.fpaso.lista.setSelectedIndex(lin);
                                            frame.fpaso.lista.ensureIndexIsVisible(lin);
                                            lin++;
                                        }
                                        pausa();
                                        if(frame.fin==true)
                                        {
                                            frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                                            a2=minimizar(0,sel);
                                            frame.fin=false;
                                            return a2;
                                        }
                                    }
                                    continue;
                                }
                                // No split on this symbol; after the last symbol the scan moves on
                                // to the next part.
                                if (!it_alfabeto.hasNext())
                                    c++;
                                salto=false;
                            }
                            continue;
                        }
                    c++;
                    salto=false;
                }
            }
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("");
                    frame.fpaso.muestraPaso(
                    "Acabado el algoritmo montamos el nuevo AFD minimo");
                    frame.fpaso.muestraPaso("  \u03A0 = "+particiones+"\n");
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                        a2=minimizar(0,sel);
                        frame.fin=false;
                        return a2;
                    }
                }
                // The summary lists each part with its members, so the user can map the old states
                // to the new ones.
                mensajes = "Equivalencia entre estados del AFD inicial y el AFD minimo\n";
                Iterator finitm=particiones.iterator();
                while(finitm.hasNext())
                {
                    Particion finp=(Particion)finitm.next();
                    mensajes+="  "+finp+"\n";
                }
                // One state per part, named q0…q(n-1) with matching order numbers.
                for (int m = 0; m <= particiones.size() - 1; m++)
                {
                    Estados e = new Estados();
                    e.addNombre("q" + m);
                    e.addOrden(m);
                    a2.añadirEstado(e);
                }
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("M\u2082 = (K\',\u03A3\',\u03B4\',s\',F\')");
                    frame.fpaso.muestraPaso("K\' = "+formato_conjunto(a2.conjuntoEstados()));
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                        a2=minimizar(0,sel);
                        frame.fin=false;
                        return a2;
                    }
                }
                a2.alfabeto = alfabeto;
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("\u03A3\' = "+formato_conjunto(a2.alfabeto));
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                        a2=minimizar(0,sel);
                        frame.fin=false;
                        return a2;
                    }
                }
                Iterator ppt = particiones.iterator();
                while (ppt.hasNext())
                {
                    Particion p4 = (Particion) ppt.next();
                    // The new start is the part that contains the old start.
                    if (p4.estados.contains(inicial))
                    {
                        a2.inicial = p4.getNombre().toLowerCase();
                    }
                }
                Iterator iterador = particiones.iterator();
                while (iterador.hasNext())
                {
                    Particion partaux = (Particion) iterador.next();
                    // The first state of each part stands for it: refinement stops only when, for
                    // every part and symbol, all its states with a move on that symbol lead into
                    // one part, so one representative is enough. If the representative has no move
                    // on a symbol, efin stays empty, no part contains it, and no move is added for
                    // that symbol.
                    String est = (String) partaux.estados.first();
                    Iterator italf = a2.alfabeto.iterator();
                    while (italf.hasNext())
                    {
                        String letra = (String) italf.next();
                        Iterator itrans = f_transicion.iterator();
                        String efin = "";
                        while (itrans.hasNext())
                        {
                            Transiciones trn = (Transiciones) itrans.next();
                            if (trn.inicio.equals(est) &&
                                    trn.consume.equals(letra))
                            {
                                efin = trn.fin;
                            }
                        }
                        Iterator partit = particiones.iterator();
                        while (partit.hasNext())
                        {
                            Particion pp = (Particion) partit.next();
                            if (pp.estados.contains(efin))
                            {
                                Transiciones nt = new Transiciones(partaux.
                                        nombre.toLowerCase(),
                                        pp.nombre.
                                        toLowerCase(),
                                        letra);
                                a2.f_transicion.add(nt);
                            }
                        }
                    }
                }
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("\u03B4\' = "+formato_conjunto_computos(a2.f_transicion, a2.conjuntoEstados(), a2.inicial,3));
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                        a2=minimizar(0,sel);
                        frame.fin=false;
                        return a2;
                    }
                }
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("s\' = "+subind(a2.inicial));
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                        a2=minimizar(0,sel);
                        frame.fin=false;
                        return a2;
                    }
                }
                // A part becomes final when it holds a final state; the first partition separates
                // finals from the rest and later splits only divide parts, so each part is all
                // final or all non-final.
                Iterator finit = finales.iterator();
                while (finit.hasNext())
                {
                    String sfin = (String) finit.next();
                    Iterator pptf = particiones.iterator();
                    while (pptf.hasNext())
                    {
                        Particion p5 = (Particion) pptf.next();
                        if (p5.estados.contains(sfin))
                        {
                            a2.finales.add(p5.getNombre().toLowerCase());
                        }
                    }
                }
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("F\' = "+formato_conjunto(a2.finales));
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n ");
                        a2=minimizar(0,sel);
                        frame.fin=false;
                        return a2;
                    }
                }
        }
        // In the two single-state cases mensajes is still empty when it is posted.
        frame.ponerMensaje(mensajes);
        return a2;
    }

    /**
     * Makes a copy in which each state name is tagged with n and the states are numbered from tam
     * in iteration order. The tag goes after the first letter: q3 with n=2 becomes q23 and q13
     * becomes q213, so distinct names stay distinct.
     */
    AFD modifica(int n, int tam)
    {
        AFD res = new AFD(frame);
        Iterator it = estados.iterator();
        while (it.hasNext())
        {
            Estados e = (Estados) it.next();
            String s = e.getNombre();
            // A name needs at least one character, since substring(0,1) throws on an empty one.
            String s1 = s.substring(0, 1);
            String s2 = s.substring(1);
            String ne = s1 + n + s2;
            Estados e1 = new Estados(ne, tam);
            res.estados.add(e1);
            tam++;
        }
        // The copy shares this automaton's alfabeto set, while its states, transitions and finals
        // are new sets.
        res.alfabeto = alfabeto;
        Iterator it1 = f_transicion.iterator();
        while (it1.hasNext())
        {
            Transiciones t = (Transiciones) it1.next();
            String s = t.inicio();
            String f = t.fin();
            String ns = "";
            String nf = "";
            ns=s.substring(0, 1) + n + s.substring(1);
            nf=f.substring(0, 1) + n + f.substring(1);
            // Transitions are renamed the same way and keep their symbol, so they match the
            // renamed states.
            Transiciones nt = new Transiciones(ns, nf,t.consume());
            res.f_transicion.add(nt);
        }
        String in = "";
        in=inicial.substring(0, 1) + n + inicial.substring(1);
        res.inicial = in;
        Iterator it2 = finales.iterator();
        while (it2.hasNext())
        {
            String s = (String) it2.next();
            String ns = "";
            ns=s.substring(0, 1) + n + s.substring(1);
            res.finales.add(ns);
        }
        return res;
    }

    /**
     * Builds the multi-line text K, Σ, δ, s and F used by the step window and the messages; state
     * names get subscripts, symbols do not, and δ is laid out with tab code 0 to align under "δ =
     * {".
     */
    public String mostrarAFD()
    {
        String s="";
        String e="";
        String a="";
        String f="";

        SortedSet c=conjuntoEstados();
        Iterator it=c.iterator();

        while(it.hasNext())
        {
            String se=(String)it.next();
            e=e+subind(se);
            
            if(it.hasNext())
            e+=",";
        }
        s+="K = {"+e+"}\n";
        Iterator ait=alfabeto.iterator();
        while(ait.hasNext())
        {
            a+=ait.next();
            if(ait.hasNext())
                a+=",";
        }
        s+="\u03a3 = {"+a+"}\n";
        s+="\u03b4 = "+formato_conjunto_computos(f_transicion, c, inicial,0)+"\n";
        s+="s = "+subind(inicial)+"\n";
        Iterator fit=finales.iterator();
        while(fit.hasNext())
        {
            String sf=(String)fit.next();
            f+=subind(sf);
            if(fit.hasNext())
                f+=",";
        }
        s+="F = {"+f+"}\n";
        return s;
    }

    /**
     * Builds an Estados for each name, taking the order from the text after the first character:
     * "q12" gets 12. One-character names get 0 for "s", 1 for "f" and no order otherwise; a longer
     * name whose tail is not an integer makes parseInt throw NumberFormatException.
     */
    public SortedSet pasarConjunto(SortedSet ss)
    {
        SortedSet res=new TreeSet();
        Iterator it=ss.iterator();
            while(it.hasNext())
            {
                String s=(String)it.next();
                Estados e=new Estados();
                e.addNombre(s);
                    if(s.length()>=2)
                    {
                    String n=s.substring(1);
                    int orden=Integer.parseInt(n);
                    e.addOrden(orden);
                    }
                    else if(s.equals("s"))
                        e.addOrden(0);
                    else if(s.equals("f"))
                        e.addOrden(1);
                res.add(e);
            }
        return res;
    }

    /**
     * Turns this automaton into a regular expression: the language is the union over final states
     * f of R(s,f,|K|), each computed by funcionR. In step mode it first shows each top term's
     * split, then the splits down to level 0 and the values up again from mr. The returned ER
     * holds the rebuilt union with its Ø terms removed by buscarVacioFinal.
     */
    public ER pasarER(int tipo,int sel)
    {
        ER exp = new ER(frame);
        String sex = "";
        Set desc = new HashSet();//para las descomposiciones
        String re = "";
        // veces counts the finals, one R term each.
        int veces = finales.size();
        int lin=4;
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Sea M = (K,\u03A3,\u03b4,s,F) un AFD con:");
            frame.fpaso.muestraPaso(mostrarAFD());
            if(sel==1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.jTpasos.append("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                exp=pasarER(0,sel);
                frame.fin=false;
                return exp;
            }
        }
        Iterator it = estados.iterator();
        // in stays -1 if the start name is not a state.
        int in = -1;
        int fi = -1;
        int h = estados.size();
        String aux = "";
        String sol = "";
        // se buscan los enteros representativos de los estados
        while (it.hasNext())
        {
            Estados est = (Estados) it.next();
            if (est.nombre.equals(inicial))
                in = posicion(est.nombre);
        }
        // This first pass only builds the text of the union to show; the computing pass below
        // builds it again.
        Iterator itfn = finales.iterator();
        while(itfn.hasNext())
        {
            String s=(String)itfn.next();
            // Start and finals are numbered by position in estados, as funcionR looks them up.
            fi=posicion(s);
            re="R("+in+","+fi+","+h+")";
            sex+=re;
            if(itfn.hasNext())
                sex+=" U ";
        }

        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Vamos a obtener una Expresión Regular de la forma");
            frame.fpaso.muestraPaso(sex);
            if(sel==1)
            {
                lin=12;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.muestraPaso("\n"+" ALGORITMO FINALIZADO POR EL USUARIO\n");
                exp=pasarER(0,sel);
                frame.fin=false;
                return exp;
            }
        }
        sex="";
        re="";
        fi=-1;
        Iterator itf=finales.iterator();
        // funciones de Ginsburg desde el inicial a cada estado final "fi"
        while(itf.hasNext())
        {
            String s=(String)itf.next();
            fi=posicion(s);
            re="R("+in+","+fi+","+h+")";
            sex+=re;
            // funcionR works on this automaton's mr, so after this call mr holds the sub-results
            // it computed, from level 0 up to level |K|-1, for this term.
            aux=funcionR(this,in,fi,h);
            if(!aux.equals("")) // el resultado vacio no admitido
                sol+=aux;
            // sol joins the funcionR results with "+"; it is stored in mr below and then replaced
            // by the rebuild.
            if(itf.hasNext()){
                if(!sol.equals(""))
                    sol+="+";
                sex+=" U ";}
            mr.put(re,aux);
            if(tipo==1)
            {
                frame.fpaso.muestraPaso("\nDescomponemos y obtenemos");
                frame.fpaso.muestraPaso(re+" = "+descompone(re,desc));
                frame.fpaso.muestraPaso("");
                pausa();
                if(frame.fin==true)
                {
                    frame.fpaso.muestraPaso("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                    exp=pasarER(0,sel);
                    frame.fin=false;
                    return exp;
                }
            }
            if(tipo==1)
            {
                // Downward display: for each level from |K|-1 to 1, each collected key at that
                // level is split into its four keys one level lower, which join desc. desc is a
                // HashSet, so the keys within one level show in no fixed order.
                h=h-1;
                // las de cada descomposición se depuran
                while(h>0)
                {
                    Set desc1=new HashSet();
                    Iterator itd=desc.iterator();
                    while(itd.hasNext())
                    {
                        String sx=(String)itd.next();
                        //En base al valor de h
                        int p6=indices(sx)[2];
                        if(p6==h)
                        {
                            frame.fpaso.muestraPaso(sx+" = "+descompone(sx,desc1));
                        }
                    }
                    desc.addAll(desc1);
                    h=h-1;
                    frame.fpaso.muestraPaso("");
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.muestraPaso("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                        exp=pasarER(0,sel);
                        frame.fin=false;
                        return exp;
                    }

                }
                // After the loop h is 0, so the level 0 values are shown from mr.
                if(h==0)
                {
                    Iterator itde=desc.iterator();
                    while(itde.hasNext())
                    {
                        String sb=(String)itde.next();
                        if(indices(sb)[2]==h)
                        {
                            frame.fpaso.muestraPaso(sb+" = "+mr.get(sb));
                        }
                    }
                }
                frame.fpaso.muestraPaso("");
                frame.fpaso.muestraPaso("Recomponemos las expresiones");
                // Upward display: each key at levels 1…|K|-1 is shown with its four factors and
                // its own value, all read from mr.
                h=h+1;
                // de la misma forma se van volviendo a concatenar
                while(h<estados.size())
                {
                    Iterator itdex=desc.iterator();
                    while(itdex.hasNext())
                    {
                        String sb=(String)itdex.next();
                        int[] r=indices(sb);
                        if(r[2]==h)
                        {
                            //Factores de R con h-1
                            String uno="R("+r[0]+","+r[1]+","+(r[2]-1)+")";
                            String dos="R("+r[0]+","+(r[2]-1)+","+(r[2]-1)+")";
                            String tres="R("+(r[2]-1)+","+(r[2]-1)+","+(r[2]-1)+")";
                            String cuatro="R("+(r[2]-1)+","+r[1]+","+(r[2]-1)+")";
                            frame.fpaso.muestraPaso(sb+" = "
                                        +simpar((String)mr.get(uno))+" + "+simpar((String)mr.get(dos))
                                        +"("+simpar((String)mr.get(tres))+")*"
                                        +simpar((String)mr.get(cuatro))
                                        +" = "+simpar((String)mr.get(sb)));
                        }
                    }
                    pausa();
                    if(frame.fin==true)
                    {
                        frame.fpaso.muestraPaso("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                        exp=pasarER(0,sel);
                        frame.fin=false;
                        return exp;
                    }
                    h=h+1;
                    frame.fpaso.muestraPaso("");
                }
                    // Las variables son pertenecientes a la función R() recompuesta
                    // las cuatro variables corresponden a los 4 factores de Ginsburg
                    if(veces>1)
                    {
                        // Only with more than one final is each top term's own rebuild shown here;
                        // with a single final the closing step below shows it.
                        int[] r=indices(re);
                        String uno="R("+r[0]+","+r[1]+","+(r[2]-1)+")";
                        String dos="R("+r[0]+","+(r[2]-1)+","+(r[2]-1)+")";
                        String tres="R("+(r[2]-1)+","+(r[2]-1)+","+(r[2]-1)+")";
                        String cuatro="R("+(r[2]-1)+","+r[1]+","+(r[2]-1)+")";
                        String guno=simpar((String)mr.get(uno));
                        String gdos=simpar((String)mr.get(dos));
                        String gtres=simpar((String)mr.get(tres));
                        String gcuatro=simpar((String)mr.get(cuatro));
                        // Combining rules: a concatenation containing Ø is Ø, and Ø vanishes from
                        // a union. So if the first factor is Ø, only the second term can remain.
                        // If a factor of the second term is Ø, only the first factor remains; the
                        // starred one never is, since R(k,k,k-1) holds ε.
                        if(buscarVacio(guno))
                        {
                            if(!buscarVacio(gdos))
                            {
                                if(!buscarVacio(gtres))
                                {
                                    if(!buscarVacio(gcuatro))
                                    {
                                        frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+gdos+"("+gtres+")*"+gcuatro);
                                    }
                                    else
                                    {
                                        frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+"\u00d8");
                                    }
                                }
                                else
                                {
                                    frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+"\u00d8");
                                }
                            }
                            else
                            {
                                frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+"\u00d8");
                            }
                        }
                        else
                        {
                            if(!buscarVacio(gdos))
                            {
                                if(!buscarVacio(gtres))
                                {
                                    if(!buscarVacio(gcuatro))
                                    {
                                        frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro);
                                    }
                                    else
                                    {
                                        frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+guno);
                                    }
                                }
                                else
                                {
                                    frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+guno);
                                }
                            }
                            else
                            {
                                frame.fpaso.muestraPaso(re+" = "
                                            +guno+" + "+gdos+"("+gtres+")*"+gcuatro
                                            +" = "+guno);
                            }
                        }
                        pausa();
                        if(frame.fin==true)
                        {
                            frame.fpaso.muestraPaso("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                            exp=pasarER(0,sel);
                            frame.fin=false;
                            return exp;
                        }
                    }
            }
        }
        mr.put(sex,sol);
        // Each term of sex, joined with " U ", is rebuilt the same way. With F = Ø there is no
        // term and the language is Ø.
        sol="\u00d8";
        // sex lists the top keys joined by " U ", so splitting it gives one key per final.
        String[] terminos=sex.split(" U ");
        int con=0;
        // Each top key is rebuilt from its four level |K|-1 values with the Ø rules shown above.
        // Example: with values Ø, a, b and c for the four factors the term is "a(b)*c"; with a, Ø,
        // b and c it is just "a".
        while(con<veces)
            {
                // se vuelve a calcular las expresiones
                int[] r=indices(terminos[con]);
                String un="R("+r[0]+","+r[1]+","+(r[2]-1)+")";
                String sod="R("+r[0]+","+(r[2]-1)+","+(r[2]-1)+")";
                String tre="R("+(r[2]-1)+","+(r[2]-1)+","+(r[2]-1)+")";
                String cua="R("+(r[2]-1)+","+r[1]+","+(r[2]-1)+")";
                    String gun=simpar((String)mr.get(un));
                    String gsod=simpar((String)mr.get(sod));
                    String gtre=simpar((String)mr.get(tre));
                    String gcua=simpar((String)mr.get(cua));
                    String sol1="";
                            if(buscarVacio(gun))
                            {
                                if(!buscarVacio(gsod))
                                {
                                    if(!buscarVacio(gtre))
                                    {
                                        if(!buscarVacio(gcua))
                                        {
                                            sol1=gsod+"("+gtre+")*"+gcua;
                                        }
                                        else sol1="\u00d8";
                                    }
                                    else sol1="\u00d8";
                                }
                                else sol1="\u00d8";
                            }
                            else
                            {
                                if(!buscarVacio(gsod))
                                {
                                    if(!buscarVacio(gtre))
                                    {
                                        if(!buscarVacio(gcua))
                                        {
                                            sol1=gun+"+"+gsod+"("+gtre+")*"+gcua;
                                        }
                                        else sol1=gun;
                                    }
                                    else sol1=gun;
                                }
                                else sol1=gun;
                            }
                // Terms are nested as "(earlier) U (next)": two finals giving a and b produce "(a)
                // U (b)", which buscarVacioFinal turns into "(a)+(b)".
                sol=con==0?sol1:"("+sol+")"+" U "+"("+sol1+")";
            con=con+1;
            }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Finalmente obtenemos la expresión buscada");
            frame.fpaso.muestraPaso(sex+" = "+sol);
            if(sel==1)
            {
                lin=12;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin=lin+1;
            }
            pausa();
            if(frame.fin==true)
            {
                frame.fpaso.muestraPaso("\n"+"ALGORITMO FINALIZADO POR EL USUARIO\n");
                exp=pasarER(0,sel);
                frame.fin=false;
                return exp;
            }
        }
        String expfin=buscarVacioFinal(sol);
        exp.expresion=expfin;
        return exp;
    }

    // muestra el diálogo de pausa entre pasos
    public void pausa()
    {
    // Each step of the step-by-step constructions calls this and then reads frame.fin to see
    // whether the user stopped the run.
    frame.fpaso.d.show();
    }

    // i, j y h de "R(i,j,h)" (el primer término si hay varios), con las cifras que tengan
    public int[] indices(String r)
    {
        // Example: "R(0,12,3)" gives {0,12,3}. Only the first parenthesised group is read, and a
        // part that is not an integer throws NumberFormatException.
        String[] n=r.substring(r.indexOf("(")+1,r.indexOf(")")).split(",");
        return new int[]{Integer.parseInt(n[0]),Integer.parseInt(n[1]),Integer.parseInt(n[2])};
    }

    /**
     * Posición del estado e en estados (0 el primero): el número que le dan 7.15 y 7.18.
     */
    public int posicion(String e)
    {
        int i=0;
        Iterator it=estados.iterator();
        // The loop stops on the first match, so the result counts the states before it; for a name
        // not in estados it runs through all of them and returns estados.size().
        while(it.hasNext() && !((Estados)it.next()).nombre.equals(e))
            i++;
        return i;
    }

    /**
     * Returns the part object itself, so minimizar can compare parts with ==; null when no part
     * holds e.
     */
    private Particion particionDe(SortedSet particiones, String e)
    {
        Iterator it = particiones.iterator();
        while (it.hasNext())
        {
            Particion p = (Particion) it.next();
            if (p.estados.contains(e))
                return p;
        }
        return null;
    }

    /**
     * Writes a's encoded line with print, so no line break is added; the reader only needs the
     * first line.
     */
    public void salvarAFD(PrintWriter pw,AFD a)
    {
        pw.print(a.ficheroAFD());
    }

    /**
     * Writes a, not this automaton. An IOException here can only come from creating the
     * FileWriter, since PrintWriter's print and close do not throw it; it shows a dialog and
     * becomes AutomataException. close flushes the text to the file.
     */
    public void salvarAFD(String fichero, AFD a)
    {
        try
        {
            PrintWriter pw=new PrintWriter(new FileWriter(fichero));
            salvarAFD(pw,a);
            pw.close();
        }
        catch(IOException e)
        {
            error("No se ha guardado el Automata");
            throw new AutomataException("Error al Guardar los datos");
        }
    }

    // elimina paréntesis innecesarios
    String simpar(String s)
    {
    // Leaves s ready to be joined as a factor: outer parentheses around the whole string are
    // removed, so "(a)" becomes "a", and a union such as "a+b" is put between parentheses.
    int p=0;
    // Examples: "(a)(b)" stays as it is, because the depth returns to 0 before the end; "((a+b))"
    // loses both outer pairs and then gains one for the union, giving "(a+b)"; an empty string
    // comes back empty.
    boolean union=false, externo=s.startsWith("(");
    for(int i=0;i<s.length();i++)
        {
        if(s.charAt(i)=='(') p++;
        if(s.charAt(i)==')') p--;
        // externo survives only if the depth first returns to 0 at the last character, that is,
        // when the opening parenthesis matches the final one.
        if(p==0 && i<s.length()-1) externo=false;
        if(p==0 && s.charAt(i)=='+') union=true;
        }
    if(externo)
        return simpar(s.substring(1,s.length()-1));
    return union ? "("+s+")" : s;
    }

    /**
     * Simplifica el argumento "exp" para obtener el resultado final
     * en forma de expresión regular.
     */
    public String simplifica(String exp)
    {
        // The input is the text funcionR builds. With "{[a]}+{[b][(c)*][d]}" the tokens are "[a]",
        // "+" and "[b][(c)*][d]". The first term gives aux = "a". The second term splits on the
        // brackets into b, "(c)*" and d, so s1, s2 and s4 hold b, c and d, and the result is
        // "(a)+bc*d". Factors keep their own parentheses.
        String sol = "";    // expresión final simplificada
        StringTokenizer st = new StringTokenizer(exp, "{}"); // cada elemento va
        // entre llaves como los factores de la función Ginsburg
        String s = st.nextToken(); // primer elemento, no lleva + (unión)
        StringTokenizer st1 = new StringTokenizer(s, "[()]");
        String aux = st1.nextToken(); // primer factor
        // los elementos siguientes contienen la descomposición
        if (st.hasMoreTokens())
        {
            aux = s.substring(1, s.length() - 1);
            if(!aux.equals("\u00d8"))
                sol=aux;
            String aux1 = "";
            boolean cabe = false;
            // With the text funcionR builds there is exactly one term after the first, so this
            // loop runs once.
            while (st.hasMoreTokens())
            {
                s = st.nextToken();
                // se salta el separador "+" entre elementos
                if (s.equals("+"))
                    s = st.nextToken();
                StringTokenizer st2 = new StringTokenizer(s, "[]");
                // solo contiene los factores de la expresión resultante
                String s1 = st2.nextToken(); //R(i,h-1,h-1)
                String s2 = st2.nextToken(); //(R(h-1,h-1,h-1))*
                // The starred factor arrives as "(c)*"; the first character and the last two are
                // cut off, leaving c.
                s2 = s2.substring(1, s2.length() - 2);
                String s4 = st2.nextToken(); //R(h-1,fi,h-1)
                // A Ø in s1 or s4 makes the method return the first term alone, Ø included.
                // For example, "{[Ø]}+{[Ø][(c)*][d]}" gives "Ø". s2 holds ε, so Ø* never occurs.
                if (s1.equals("\u00d8") || s4.equals("\u00d8"))
                {
                    sol = aux;
                    return sol;
                }
                // Since s2 holds ε, (u+ε)* is u*, ε* is ε, and a factor equal to s2 next to its
                // star adds nothing; ε factors are left out too.
                String s3 = s2.endsWith("+\u03b5") ? s2.substring(0, s2.length() - 2) : s2;
                // Examples: s2 "a+ε" gives "a*", s2 "ab+ε" gives "(ab)*", and s2 "ε" gives
                // nothing.
                s3 = s3.equals("\u03b5") ? "" : s3.length() == 1 ? s3 + "*" : "(" + s3 + ")*";
                aux1 = (s1.equals(s2) || s1.equals("\u03b5") ? "" : simpar(s1)) + s3
                        + (s4.equals(s2) || s4.equals("\u03b5") ? "" : simpar(s4));
                if (aux1.equals(""))
                    aux1 = "\u03b5";
                // The first term lies within the second when it equals s4 while s1 equals s2,
                // or equals s1 while s4 equals s2.
                cabe = (aux.equals(s4) && s1.equals(s2)) || (aux.equals(s1) && s4.equals(s2));
            }
            if(!sol.equals(""))
            {
                // If the second term already holds the first, the union is not written twice
                // and aux1 alone is kept.
                if (!cabe)
                {
                    // Example: for a single state with a self-loop on a, R(0,0,1) arrives as
                    // "{[a+ε]}+{[a+ε][(a+ε)*][a+ε]}": s3 is "a*", both outer factors equal s2 and
                    // drop out, cabe holds, and the result is "a*" rather than this union.
                    sol = "(" + sol + ")" + "+" + aux1;
                }
                else
                {
                    sol = aux1;
                }
            }
            else
                sol = aux1;
        }

        else
        {
            // Level 0 text such as "[a+b]": when the bracket holds only the first token, its
            // content is returned, here "a+b"; anything left after it, as in "[(a)]", returns exp
            // unchanged.
            String aux2=s.substring(aux.length()+2);
            if(!aux2.equals(""))
                sol=exp;
            else
                sol=aux;
        }
        return sol;
    }

    /**
     * Display form of a name: the first character is kept and every later digit becomes its
     * subscript, so "q12" shows as q₁₂; other characters pass through. s must not be empty.
     */
    public String subind(String s)
    {
        String res="";
        res=res+s.substring(0,1);
        for(int i=1;i<s.length();i++)
        {
            String aux=s.substring(i,i+1);
            if(aux.equals("0"))
                res=res+"\u2080";
            else if(aux.equals("1"))
                res=res+"\u2081";
            else if(aux.equals("2"))
                res=res+"\u2082";
            else if(aux.equals("3"))
                res=res+"\u2083";
            else if(aux.equals("4"))
                res=res+"\u2084";
            else if(aux.equals("5"))
                res=res+"\u2085";
            else if(aux.equals("6"))
                res=res+"\u2086";
            else if(aux.equals("7"))
                res=res+"\u2087";
            else if(aux.equals("8"))
                res=res+"\u2088";
            else if(aux.equals("9"))
                res=res+"\u2089";
            else
                res=res+aux;
        }
        return res;
    }

    public boolean verificaAFD()
    {
        // True when every transition's symbol is in Σ, no state repeats a symbol and every state is
        // the origin of exactly |Σ| transitions, counted per state in m.
        boolean res = true;
        SortedSet pares = new TreeSet();
        String nom = "";
        int n = 0;
        String num = "";
        // m holds each state's count of outgoing moves as a decimal string, starting at "0".
        Map m = new TreeMap();
        Iterator eit = estados.iterator();
        while (eit.hasNext())
        {
            Estados e = (Estados) eit.next();
            nom = e.getNombre();
            n = 0;
            num = Integer.toString(n);
            m.put(nom, num);
        }
        Iterator it = f_transicion.iterator();
        while (it.hasNext())
        {
            Transiciones t = (Transiciones) it.next();
            String s = t.inicio;
            String s1 = t.consume;
            // pares.add returns false for a state and symbol already seen, which means a second
            // move on one symbol.
            if (!alfabeto.contains(s1) || !pares.add(s + "," + s1))
            {
                return false;
            }
            // A move from a name that is not a state finds no entry, and Integer.parseInt(null)
            // throws NumberFormatException.
            String veces = (String) m.get(s);
            int cont = Integer.parseInt(veces);
            cont++;
            veces = Integer.toString(cont);
            m.put(s, veces);
        }
        Iterator it2 = estados.iterator();
        while (it2.hasNext())
        {
            Estados e1 = (Estados) it2.next();
            String ne1 = e1.getNombre();
            String ve1 = (String) m.get(ne1);
            int vce1 = Integer.parseInt(ve1);
            // With no repeated pairs and only known symbols, a count equal to |Σ| means exactly
            // one move per symbol. Example: Σ={a,b} and q0 with moves on a and b counts 2 and
            // passes; with a move on a only it counts 1 and fails.
            if (vce1 != alfabeto.size())
            {
                return false;
            }
        }
        return res;
    }

    public boolean verificaAFDsininaccesibles()
    {
        // False when some state can't be reached from the start, that is, when some state is
        // not among those that 6.51 keeps.
        boolean res = true;
        // Runs the reachability construction silently with tipo 0, so its step output and pauses
        // are skipped.
        Set nf = eliminarInaccesible(0,0).conjuntoEstados();
        Iterator it1 = conjuntoEstados().iterator();
        while (it1.hasNext())
        {
            String s = (String) it1.next();
            if (!nf.contains(s))
            {
                if (!s.equals(inicial))
                {
                    return false;
                }
            }
        }
        return res;
    }

}
