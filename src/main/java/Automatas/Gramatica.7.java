package Automatas;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * ****************************************************
 * TAD GRAMATICAS
 * ----------------------------------------------------
 ****************************************************
 */
public class Gramatica {
    FramePrincipal frame;
    protected SortedSet NoTerminales = new TreeSet();
    protected SortedSet Terminales = new TreeSet();
    /**
     * Unlike the two sets above this starts as null, so it must be assigned before gritoafnd or
     * modificaGramatica iterates it.
     */
    protected SortedSet Reglas;
    protected String Axioma;

    /**
     * Builds the automaton for a right-linear grammar. There is one state "q" + orden per
     * nonterminal and one extra final state. With tipo 1 each step is written to frame.fpaso and
     * waits in pausa(). With sel 1 the matching row of fpaso.lista is also highlighted.
     */
    public AFND gritoafnd(int tipo, int sel) {
        AFND afnd = new AFND(this.frame);
        int lin = 4;
        Iterator nit = this.NoTerminales.iterator();
        for (int i = 0; nit.hasNext() && i <= this.NoTerminales.size(); i++) {
            NoTerminales nt = (NoTerminales) nit.next();
            String est = "q" + nt.orden;
            Estados e = new Estados(est, nt.orden);
            afnd.añadirEstado(e);
        }
        // The extra state is numbered with the count of nonterminals, for example q3 for three
        // nonterminals. It is the target of every rule whose consequent has at most one character,
        // and it is the only final state.
        String est = "q" + this.NoTerminales.size();
        Estados e = new Estados(est, this.NoTerminales.size());
        afnd.añadirEstado(e);
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Sea G = (N,T,P,S) una GRI");
            this.frame.fpaso.muestraPaso(porPantalla());
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                // On user abort the automaton is rebuilt from scratch with tipo 0, which shows
                // nothing and never reads FramePrincipal.fin. The caller therefore still receives
                // a complete automaton. The flag is cleared only after that call returns.
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Creamos el conjunto de Estados, así:");
            Set noterm = noTerminales();
            this.frame.fpaso.muestraPaso("  N = " + formato_conjunto(noterm) + "=> K = " + formato_conjunto(afnd.conjuntoEstados()));
            if (sel == 1) {
                // Rows 4, 10 and 14 are fixed positions in fpaso.lista, so these numbers must move
                // with the text of that list.
                lin = 10;
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        Iterator ait = this.Terminales.iterator();
        while (ait.hasNext()) {
            String alf = (String) ait.next();
            afnd.añadirAlfabeto(alf);
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Creamos el alfabeto, así:");
            this.frame.fpaso.muestraPaso("  T=" + formato_conjunto(this.Terminales) + "=> Σ = " + formato_conjunto(afnd.alfabeto));
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        // The start state is always q0, whatever Axioma holds.
        afnd.añadirInicio("q0");
        String fin = "q" + this.NoTerminales.size();
        afnd.añadirFin(fin);
        Iterator rit = this.Reglas.iterator();
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Creamos el conjunto de Transiciones, asi:");
            this.frame.fpaso.muestraPaso("    (Qi,a,Qj) | (Ni -> aNj) ∈ P");
            this.frame.fpaso.muestraPaso("    (Qi,a,Qm+1) | (Ni -> a) ∈ P");
            this.frame.fpaso.muestraPaso("Transciones generadas:");
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
        }
        // Each rule yields exactly one transition, and every rule must name nonterminals known to
        // buscarnt.
        while (rit.hasNext()) {
            Reglas r = (Reglas) rit.next();
            String ant = r.antecedente();
            NoTerminales nt = buscarnt(ant);
            String con = r.consecuente();
            // A consequent longer than one character is read as one terminal followed by the name
            // of a nonterminal. With B of orden 2, A -> aB gives (qA, a, q2). Anything shorter
            // goes to the final state, and an empty consequent gives a transition labelled "".
            if (con.length() > 1) {
                String in = "q" + nt.orden;
                String cm = con.substring(0, 1);
                NoTerminales nt1 = buscarnt(con.substring(1));
                String fn = "q" + nt1.orden;
                Transiciones t = new Transiciones(in, fn, cm);
                afnd.añadirComputo(t);
                if (tipo == 1) {
                    this.frame.fpaso.muestraPaso("  La regla " + r + " genera la transición " + t);
                    pausa();
                    if (FramePrincipal.fin == true) {
                        this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                        afnd = gritoafnd(0, sel);
                        FramePrincipal.fin = false;
                        return afnd;
                    }
                }
                continue;
            }
            String in = "q" + nt.orden;
            Transiciones t = new Transiciones(in, fin, con);
            afnd.añadirComputo(t);
            if (tipo == 1) {
                this.frame.fpaso.muestraPaso("  La regla " + r + " genera la transición " + t);
                pausa();
                if (FramePrincipal.fin == true) {
                    this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    afnd = gritoafnd(0, sel);
                    FramePrincipal.fin = false;
                    return afnd;
                }
            }
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("Añadimos q₀ como estado inicial");
            this.frame.fpaso.muestraPaso("  s = " + subind(afnd.inicio));
            if (sel == 1) {
                lin = 14;
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
            this.frame.fpaso.muestraPaso("Añadimos " + subind(fin) + " como estado final");
            this.frame.fpaso.muestraPaso("  F = " + formato_conjunto(afnd.finales));
            if (sel == 1) {
                this.frame.fpaso.lista.setSelectedIndex(lin);
                this.frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        if (tipo == 1) {
            this.frame.fpaso.muestraPaso("");
            this.frame.fpaso.muestraPaso("Obtenemos M = (K,Σ,Δ,s,F) con:");
            this.frame.fpaso.muestraPaso(afnd.mostrarAFND());
            if (sel == 1) {
                // This selects one row past lin and does not scroll the list to it.
                this.frame.fpaso.lista.setSelectedIndex(lin + 1);
                lin++;
            }
            pausa();
            if (FramePrincipal.fin == true) {
                this.frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                afnd = gritoafnd(0, sel);
                FramePrincipal.fin = false;
                return afnd;
            }
        }
        return afnd;
    }

    /**
     * Turns subscript digits back into plain digits and ε into €, so "q₁₂" becomes "q12". The
     * first character is copied unchanged even if it is a subscript. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public String maxind(String s) {
        String res = "";
        res = res + s.substring(0, 1);
        for (int i = 1; i < s.length(); i++) {
            String aux = s.substring(i, i + 1);
            if (aux.equals("₀")) {
                res = res + "0";
            } else if (aux.equals("₁")) {
                res = res + "1";
            } else if (aux.equals("₂")) {
                res = res + "2";
            } else if (aux.equals("₃")) {
                res = res + "3";
            } else if (aux.equals("₄")) {
                res = res + "4";
            } else if (aux.equals("₅")) {
                res = res + "5";
            } else if (aux.equals("₆")) {
                res = res + "6";
            } else if (aux.equals("₇")) {
                res = res + "7";
            } else if (aux.equals("₈")) {
                res = res + "8";
            } else if (aux.equals("₉")) {
                res = res + "9";
            } else if (aux.equals("ε")) {
                res = res + "€";
            } else {
                res = res + aux;
            }
        }
        return res;
    }

    /**
     * Same as maxind but leaves ε unchanged.
     */
    public String maxind1(String s) {
        String res = "";
        res = res + s.substring(0, 1);
        for (int i = 1; i < s.length(); i++) {
            String aux = s.substring(i, i + 1);
            if (aux.equals("₀")) {
                res = res + "0";
            } else if (aux.equals("₁")) {
                res = res + "1";
            } else if (aux.equals("₂")) {
                res = res + "2";
            } else if (aux.equals("₃")) {
                res = res + "3";
            } else if (aux.equals("₄")) {
                res = res + "4";
            } else if (aux.equals("₅")) {
                res = res + "5";
            } else if (aux.equals("₆")) {
                res = res + "6";
            } else if (aux.equals("₇")) {
                res = res + "7";
            } else if (aux.equals("₈")) {
                res = res + "8";
            } else if (aux.equals("₉")) {
                res = res + "9";
            } else {
                res = res + aux;
            }
        }
        return res;
    }

    /*  Renombra los no terminales de g como A1, A2, A3, ... segun su orden
        y reescribe las reglas y el axioma con los nuevos nombres.
        En el consecuente se prueba primero un no terminal de dos simbolos
        y despues uno de un simbolo; los terminales se copian tal cual.
     */
    public Gramatica modificaGramatica(Gramatica g) {
        Gramatica g1 = new Gramatica(this.frame);
        SortedSet nuevosnt = new TreeSet();
        Iterator it = g.NoTerminales.iterator();
        while (it.hasNext()) {
            NoTerminales n = (NoTerminales) it.next();
            NoTerminales nn = new NoTerminales();
            // Names follow orden plus one, so orden 0 becomes A1 and orden 4 becomes A5. The orden
            // is kept so that old and new names can be matched.
            nn.ponerNombre("A" + (n.getOrden() + 1));
            nn.ponerOrden(n.orden);
            nuevosnt.add(nn);
        }
        SortedSet nuevasr = new TreeSet();
        Iterator itr = g.Reglas.iterator();
        while (itr.hasNext()) {
            Reglas reg = (Reglas) itr.next();
            String ant = reg.antecedente();
            // If the antecedent is not a known nonterminal, o stays -1 and the new antecedent is
            // "".
            int o = -1;
            Iterator eit = g.NoTerminales.iterator();
            while (eit.hasNext()) {
                NoTerminales n2 = (NoTerminales) eit.next();
                if (n2.getNoTerminal().equals(ant))
                    o = n2.getOrden();
            }
            String nant = "";
            Iterator nvit = nuevosnt.iterator();
            while (nvit.hasNext()) {
                NoTerminales n3 = (NoTerminales) nvit.next();
                if (n3.orden == o)
                    nant = n3.getNoTerminal();
            }
            String con = reg.consecuente();
            String ncon = "";
            Set noterm = g.noTerminales();
            int i = 0;
            // The loop stops one character early so that the two-character lookahead stays inside
            // the string. The last character is handled after the loop.
            while (i < con.length() - 1) {
                String s = con.substring(i, i + 1);
                // A two-character nonterminal is tried only when its first character is itself a
                // nonterminal. With S and S' both declared, "aS'" becomes "a" plus the new name of
                // S', not the new name of S followed by a quote.
                if (noterm.contains(s)) {
                    String s1 = con.substring(i, i + 2);
                    if (noterm.contains(s1)) {
                        int orn = -1;
                        Iterator eit1 = g.NoTerminales.iterator();
                        while (eit1.hasNext()) {
                            NoTerminales n4 = (NoTerminales) eit1.next();
                            if (n4.getNoTerminal().equals(s1))
                                orn = n4.getOrden();
                        }
                        String ns = "";
                        Iterator nvit1 = nuevosnt.iterator();
                        while (nvit1.hasNext()) {
                            NoTerminales n5 = (NoTerminales) nvit1.next();
                            if (n5.orden == orn)
                                ns = n5.getNoTerminal();
                        }
                        ncon = ncon + ns;
                        // Skipping both characters may consume the last one, leaving i equal to
                        // the length, so the check below is then skipped.
                        i += 2;
                        continue;
                    }
                    int orn = -1;
                    Iterator eit1 = g.NoTerminales.iterator();
                    while (eit1.hasNext()) {
                        NoTerminales n4 = (NoTerminales) eit1.next();
                        if (n4.getNoTerminal().equals(s))
                            orn = n4.getOrden();
                    }
                    String ns = "";
                    Iterator nvit1 = nuevosnt.iterator();
                    while (nvit1.hasNext()) {
                        NoTerminales n5 = (NoTerminales) nvit1.next();
                        if (n5.orden == orn)
                            ns = n5.getNoTerminal();
                    }
                    ncon = ncon + ns;
                    i++;
                    continue;
                }
                // Characters that are not nonterminals, terminals included, are copied unchanged.
                ncon = ncon + s;
                i++;
            }
            // This also covers a one-character consequent, since the loop above never runs for it.
            // An empty consequent ends as "".
            if (i == con.length() - 1) {
                String s = con.substring(i);
                if (noterm.contains(s)) {
                    int orn = -1;
                    Iterator eit1 = g.NoTerminales.iterator();
                    while (eit1.hasNext()) {
                        NoTerminales n4 = (NoTerminales) eit1.next();
                        if (n4.getNoTerminal().equals(s))
                            orn = n4.getOrden();
                    }
                    String ns = "";
                    Iterator nvit1 = nuevosnt.iterator();
                    while (nvit1.hasNext()) {
                        NoTerminales n5 = (NoTerminales) nvit1.next();
                        if (n5.orden == orn)
                            ns = n5.getNoTerminal();
                    }
                    ncon = ncon + ns;
                } else {
                    ncon = ncon + s;
                }
            }
            Reglas novar = new Reglas(nant, ncon);
            // Rules that become equal after renaming are kept once by the sorted set.
            nuevasr.add(novar);
        }
        g1.NoTerminales = nuevosnt;
        g1.Terminales = g.terminales();
        g1.Reglas = nuevasr;
        Iterator axit = g.NoTerminales.iterator();
        int oa = -1;
        while (axit.hasNext()) {
            NoTerminales axn = (NoTerminales) axit.next();
            // If Axioma is not among the nonterminals, oa stays -1 and the new axiom is "".
            if (axn.getNoTerminal().equals(g.Axioma))
                oa = axn.getOrden();
        }
        Iterator naxit = nuevosnt.iterator();
        String axi = "";
        while (naxit.hasNext()) {
            NoTerminales naxn = (NoTerminales) naxit.next();
            if (naxn.getOrden() == oa) {
                axi = naxn.getNoTerminal();
            }
        }
        g1.añadirAxioma(axi);
        return g1;
    }
}
