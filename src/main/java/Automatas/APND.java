/*
 * Keeps a nondeterministic pushdown automaton as sorted sets of states, input symbols, stack
 * symbols, final states and TransicionAPND moves, plus the name of the initial state. Generar and
 * leerficheroAutomatas fill it from text using the same kind of checks, splitting every stack
 * string greedily into one- or two-character Γ symbols. ficheroAPND writes the form the file
 * reader expects, as a single URL-encoded line. pasaraSimple and pasaraGCL build their results in
 * new objects. With tipo 1 they print each step to frame.fpaso and wait in pausa; when frame.fin
 * is set they rerun with tipo 0 and return the finished result.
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
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class APND {    //clase Automata con Pila
    protected SortedSet alfabeto;       //alfabeto de entrada
    protected SortedSet alfpila;        //alfabeto de pila
    /**
     * Holds Estados objects, not names, and loading replaces the whole set through pasarConjunto.
     * conjuntoEstados() turns it into names, and pasaraSimple reads the highest orden from its
     * last element.
     */
    protected SortedSet estados=new TreeSet();        //conjunto de estados
    protected SortedSet finales;        //conjunto de estados finales
    /**
     * Owner of the error dialogs; the conversions also use its step panel fpaso and its fin flag.
     */
    FramePrincipal frame;
    protected String inicial;           //estado inicial
    protected SortedSet transiciones;   //transiciones

    /**
     * Every collection starts empty and inicial starts blank. A new automaton must be filled by
     * Generar, leerficheroAutomatas or the añadir methods before it is shown or converted.
     */
    public APND(FramePrincipal f) {
        alfabeto = new TreeSet();
        alfpila = new TreeSet();
        inicial = "";
        finales = new TreeSet();
        transiciones = new TreeSet();
        frame=f;
    }
//método para cargar un APND a partir de cadenas
//recibe como parámetros las cadenas correspondientes a los estados, al alfabeto
//de entrada, al alfabeto de pila, al estado inicial, a los estados finales y las transiciones
//y añade los datos al autómata
    public void Generar(String e,String a,String p,String ini,
                        String f,String tr){
        // The six parts are joined with newlines and then split again on "\n", so each part is
        // read as one line, in order. A part that is empty yields no token, and every later part
        // would then be read one line early. A part that holds its own newlines is split further,
        // which is how the transitions part carries one move per line.
        String s=new StringBuffer().append(e).append("\n").append(a).
        append("\n").append(p).append("\n").append(ini).append("\n").
        append(f).append("\n").append(tr).toString();
        // Names are gathered as plain strings so the checks below can test membership by name,
        // while estados itself ends up holding Estados objects.
        SortedSet estadosAux=new TreeSet();
        StringTokenizer lineas=new StringTokenizer(s,"\n");
        String lineaEstados=lineas.nextToken();
        // The delimiters drop spaces, tabs, commas, "=", braces and brackets, so "{q0, q1}" yields
        // q0 and q1; a repeated name collapses in the sorted set.
        StringTokenizer stkEstados=new StringTokenizer(lineaEstados," \t,={}[] ");
        while(stkEstados.hasMoreTokens())
			estadosAux.add(stkEstados.nextToken());
        // pasarConjunto parses the digits after the first letter of every name of two or more
        // characters, so a name such as "qa" throws NumberFormatException at this point.
        estados=pasarConjunto(estadosAux);
        String lineaAlfabeto=lineas.nextToken();
        StringTokenizer stkAlfabeto=new StringTokenizer(lineaAlfabeto," \t,={}[] ");
        // Symbols are added to the existing sets rather than to fresh ones, so loading into an
        // automaton that already has symbols keeps the old ones as well.
        while(stkAlfabeto.hasMoreTokens())
            alfabeto.add(stkAlfabeto.nextToken());
        String lineaPila=lineas.nextToken();
        StringTokenizer stkPila=new StringTokenizer(lineaPila," \t,={}[] ");
        while(stkPila.hasMoreTokens())
            alfpila.add(stkPila.nextToken());
        String lineaInicial=lineas.nextToken();
        StringTokenizer stkInicial=new StringTokenizer(lineaInicial," \t,={}[] ");
        // Only the first token is used, and any further names on the line are ignored. A name that
        // is not among the states throws AutomataException.
        String auxi=stkInicial.nextToken();
		if(!estadosAux.contains(auxi))
			throw new AutomataException("Error: Estado inicial no valido");
        inicial=auxi;
        String lineaFinales=lineas.nextToken();
        StringTokenizer stkFinales=new StringTokenizer(lineaFinales," \t,={}[] ");
        while(stkFinales.hasMoreTokens())
        {
			String auxf=stkFinales.nextToken();
            if(!estadosAux.contains(auxf))
            throw new AutomataException("Error: Estado Final no valido");
            finales.add(auxf);
        }
        String lineaDelta=lineas.nextToken();
        if(lineaDelta==null)
            throw new AutomataException("Error en la estructura del Automata");
        // Commas and parentheses are kept by this tokenizer, so the first token is the whole first
        // move, e.g. "(q0,a,Z,q1,AZ)". The next tokenizer splits it into start state, input
        // symbol, top string, target state and push string, in that order.
        StringTokenizer stkDelta=new StringTokenizer(lineaDelta," \t={}[] ");
        String aux5=stkDelta.nextToken();
        StringTokenizer stkaux=new StringTokenizer(aux5,"(,) ");
        String in=stkaux.nextToken();
        if(!estadosAux.contains(in))
            throw new AutomataException(new StringBuffer().append("Error el estado").
            append(in).append("no es valido").toString());
        String con=stkaux.nextToken();
        // The input symbol must be in Σ or be ε. € is also taken as ε, which is the spelling
        // maxind gives it.
        if(!alfabeto.contains(con)&&!con.equals("ε")&&!con.equals("€"))
            throw new AutomataException(new StringBuffer().append("Error ").append(con).
            append("no pertenece al alfabeto").toString());
        String fi=stkaux.nextToken();
        int i=0;
        boolean esta=true;
        // The top string is split greedily. A character that is a Γ symbol, ε or € advances by
        // one; otherwise the next two characters must form a Γ symbol and advance by two. With Γ =
        // {Z, A1}, "A1Z" passes as A1 then Z, while "AZ" fails at A. Math.min keeps the
        // two-character slice inside the string at its last character.
        while(i<=fi.length()-1)
        {
            String fix=fi.substring(i,i+1) ;
            if(alfpila.contains(fix) || fix.equals("ε") || fix.equals("€"))
                i ++;
            else
            {
            String fix1=fi.substring(i,Math.min(i+2,fi.length()));
            if(!alfpila.contains(fix1))
            {
                esta=false;
                break;
            }
            else
                i = i+2;
            }
        }
        if(!esta)
            throw new AutomataException(new StringBuffer().append("Error el estado ").
            append(fi).append(" no es un estado de pila valido").toString());
        String ne=stkaux.nextToken();
        if(!estadosAux.contains(ne))
            throw new AutomataException(new StringBuffer().append("Error el estado ").
            append(ne).append(" no es valido").toString());
        String np=stkaux.nextToken();
        int k=0;
        boolean npok=true;
        // The push string passes the same greedy Γ check as the top string.
        while(k<=np.length()-1)
        {
            String npx=np.substring(k,k+1);
            if(alfpila.contains(npx) || npx.equals("ε") || npx.equals("€"))
                k ++;
            else
                {
                String npx1=np.substring(k,Math.min(k+2,np.length()));
                if(!alfpila.contains(npx1))
                {
                    npok=false;
                    break;
                }
                else
                    k = k+2;
                }
        }
            if(!npok)
                throw new AutomataException(new StringBuffer().append("Error el estado ").
                append(np).append(" no es un estado de pila valido").toString());
            // The first move is stored only once all five parts pass. A failing move leaves
            // nothing of itself in transiciones, but the states, symbols and earlier data already
            // added stay.
            transiciones.add(new TransicionAPND(in,con,fi,ne,np));
        // Every further line holds one move, and a line that is exactly "}" ends the list. Tabs
        // and parentheses are delimiters below, so "\t(q1,b,A,q1,ε)" splits straight into its five
        // parts.
        lineaDelta=lineas.hasMoreTokens()?lineas.nextToken():null;
        if(lineaDelta!=null)
        {
			while(lineaDelta!=null&&!lineaDelta.equals("}"))
	            {
			StringTokenizer stkaux1=new StringTokenizer(lineaDelta,"\t(,) ");
			String in1=stkaux1.nextToken();
			if(!estadosAux.contains(in1))
			    throw new AutomataException(new StringBuffer().append("Error el estado").
			    append(in1).append("no es valido").toString());
            String con1=stkaux1.nextToken();
			if(!alfabeto.contains(con1)&&!con1.equals("ε")&&!con1.equals("€"))
			    throw new AutomataException(new StringBuffer().append("Error el caracter").
			    append(con1).append("no pertenece al alfabeto").toString());
            String fi1=stkaux1.nextToken();
			int j=0;
			boolean ok=true;
			while(j<=fi1.length()-1)
			{
			    String fiaux=fi1.substring(j,j+1);
			    if(alfpila.contains(fiaux) || fiaux.equals("ε") || fiaux.equals("€"))
			        j++;
			    else
			    {
					String fiaux1=fi1.substring(j,Math.min(j+2,fi1.length()));
				    if(!alfpila.contains(fiaux1))
				    {
				        ok=false;
				        break;
				    }
				    else
				        j = j+2;
			    }
			}
			if(!ok)
          		throw new AutomataException(new StringBuffer().append("Error el estado").
                append(fi1).append("no es un estado de pila valido").toString());
            String ne1=stkaux1.nextToken();
            if(!estadosAux.contains(ne1))
            	throw new AutomataException(new StringBuffer().append("Error el estado ").
            	append(ne1).append(" no es valido").toString());
			String np1 = stkaux1.nextToken();
			int l = 0;
			boolean np1ok = true;
			while(l<=np1.length()-1)
			{
    			String np1aux = np1.substring(l, l+1);
    			if(alfpila.contains(np1aux) || np1aux.equals("ε") || np1aux.equals("€"))
        			l ++;
    			else
    			{
        			String np1aux1 = np1.substring(l,Math.min(l+2,np1.length()));
        			if(!alfpila.contains(np1aux1))
        			{
            			np1ok = false;
            		break;
        			}
        			else
        				l = l+2;
    			}
			}
           	if(!np1ok)
               	throw new AutomataException(new StringBuffer().append("Error el estado ").
               	append(np1).append(" no es un estado de pila valido").toString());
            TransicionAPND t=new TransicionAPND(in1,con1,fi1,ne1,np1);
            transiciones.add(t);
            if(lineas.hasMoreTokens())
                lineaDelta=lineas.nextToken();
            else
                lineaDelta=null;
	}
	}
    }

    public void añadirAlfabeto(String s){
        alfabeto.add(s);
    }

    public void añadirAlfabetoPila(String s){
        alfpila.add(s);
    }

    /**
     * Takes an Estados object, unlike the other añadir methods, which take names; pasaraSimple
     * relies on the orden it carries.
     */
    public void añadirEstado(Estados e)
    {
        estados.add(e);
    }

    public void añadirFinales(String s)
    {
        finales.add(s);
    }

    public void añadirInicial(String s)
    {
        inicial =s;
    }

    /**
     * Indent for the continuation lines of formato_conjunto_transiciones. Each code from 0 to 5
     * picks a fixed run of spaces that lines up under the caller's heading, and any other code
     * gives no indent.
     */
    String añadirTab(int t)
    {

            String cad = "";
            switch (t)
            {
                case  0: cad =cad+ "     "; break;
                case  1: cad =cad+ "          "; break;
                case  2: cad =cad+ "            "; break;
                case  3: cad =cad+ "      "; break;
                case  4: cad =cad+ "         "; break;
                case  5: cad =cad+ "               "; break;
            }
            return cad;
    }

    public void añadirTransicion(TransicionAPND t){
       transiciones.add(t);
    }

    /**
     * Returns the set itself rather than a copy, so changes made by the caller show up in this
     * automaton.
     */
    public SortedSet alfabeto(){
        return alfabeto;
    }

    public SortedSet alfpila(){
        return alfpila;
    }

    /**
     * Letter names for the renamed nonterminals. Numbers 0 to 20 map straight to a letter, with 0
     * giving S, the axiom's name.
     */
    String caracter(int n)
    {
        String res = "";
        if (n <= 20)
        {
            switch (n)
            {
                case 0: res = "S"; break;
				case 1: res = "A"; break;
                case 2: res = "B"; break;
                case 3: res = "C"; break;
                case 4: res = "D"; break;
                case 5: res = "E"; break;
                case 6: res = "F"; break;
                case 7: res = "H"; break;
                case 8: res = "J"; break;
                case 9: res = "K"; break;
                case 10: res = "L"; break;
                case 11: res = "M"; break;
                case 12: res = "O"; break;
                case 13: res = "Q"; break;
                case 14: res = "R"; break;
                case 15: res = "U"; break;
                case 16: res = "V"; break;
                case 17: res = "W"; break;
                case 18: res = "X"; break;
                case 19: res = "Y"; break;
                case 20: res = "Z"; break;
            }
        }
        else
        {
        // Larger numbers use the letter of n % 20 followed by n / 20, so 25 gives "E1" and 40
        // gives "S2". A remainder of 20 cannot occur, so Z appears only for 20 itself.
        int cociente = n/20;
        int resto = n%20;
        String nr = caracter(resto);
        res = new StringBuffer().append(nr).append(cociente).toString();
        }
        return res;
    }

    /**
     * Names come back in string order, not in the order of estados, so q10 sorts before q2 here.
     */
    public SortedSet conjuntoEstados()
    {
        SortedSet s=new TreeSet();
        Iterator it=estados.iterator();
        while(it.hasNext())
			{
            Estados e=(Estados)it.next();
    		String e1=e.nombre;
    		s.add(e1);
			}
        return s;
    }

    /**
     * Shows msg in a modal error dialog over frame, with error.png loaded relative to this class.
     * The reader and save paths call it just before throwing AutomataException, so the user sees
     * the message and the caller still gets the exception.
     */
    void error(String msg)
    {
        ImageIcon buttonIcon = new ImageIcon(getClass().getResource("error.png"));
        JOptionPane.showMessageDialog(frame,msg,"ERROR",JOptionPane.ERROR_MESSAGE,buttonIcon);
    }

    public SortedSet estados(){
        return estados;
    }

    /**
     * Builds the save form: lines K=, Σ=, Γ=, s=, F=, then Δ={ with one tab-led move per line and
     * a closing "}". formato_conjunto turns digits into subscripts and maxind1 turns them back.
     * URL-encoding then turns the newlines into %0A, so the whole automaton becomes one line that
     * leerficheroAutomatas reads with a single readLine.
     */
    public String ficheroAPND()
    {
        String res = "";
        String e = "" ;
        String a = "" ;
        String p = "" ;
        String i = "" ;
        String f = "" ;
        String t = "";
        e = new StringBuffer().append("K=").append(formato_conjunto(conjuntoEstados())).append("\n").toString();
        a = new StringBuffer().append("\u03A3=").append(formato_conjunto(alfabeto)).append("\n").toString();
        p = new StringBuffer().append("\u0393=").append(formato_conjunto(alfpila)).append("\n").toString();
        i = new StringBuffer().append("s=").append(inicial).append("\n").toString();
        f = new StringBuffer().append("F=").append(formato_conjunto(finales)).append("\n").toString();
        String d = "";
        Iterator it = transiciones.iterator();
        while(it.hasNext())
				{
            d=new StringBuffer().append(d).append("\t").append(it.next()).append("\n").toString();
				}
        // The first move follows "Δ={" on the same line, because d starts with a tab rather than a
        // newline. The reader expects the first move there and every later move on its own line,
        // up to the lone "}".
        t=new StringBuffer().append("\u0394={").append(d).append("}\n").toString();
        res = new StringBuffer().append(res).append(e).append(a).append(p).append(i).append(f).append(t).toString();
        String sol="";
                try {
                    // maxind1 leaves the first character, the "K" of the first line, untouched.
                    // UTF-8 is a charset every Java platform must support, so the catch is not
                    // reached in practice.
                    sol=URLEncoder.encode(maxind1(res),"UTF-8");
                }catch(UnsupportedEncodingException ex){
                    error("Error al codificar los datos");
                    throw new AutomataException("Error al codificar los datos");
                }
        return sol;
    }

    public SortedSet finales(){
        return finales;
    }

    /**
     * Writes "{", then each element in the set's order through subind with commas between, then
     * "}"; an empty set gives "{}". The elements are cast to String, so callers pass names, never
     * Estados.
     */
    public String formato_conjunto(Set s)
    {
	   	String res="{";
	   	Iterator its = s.iterator();
	   	while(its.hasNext())
	          {
				res=new StringBuffer().append(res).append(subind((String)its.next())).toString();
				if(its.hasNext())
				    res=new StringBuffer().append(res).append(",").toString();
	          }
	   	res=new StringBuffer().append(res).append("}").toString();
	   	return res;
    }

    /**
     * Lays out moves grouped by start state. The initial state's moves go on the first line, then
     * each other state that has moves goes on its own line in name order, indented by
     * añadirTab(tb), and the last group closes with "}". An empty set gives "Ø". i must be a name
     * in e, because the map is only filled for those names. Example:
     * "{(q0,a,Z,q0,AZ),(q0,b,A,q1,ε),\n     (q1,b,A,q1,ε)}".
     */
    public String formato_conjunto_transiciones(Set s,Set e,String i,int tb){
       String res = "{";
       String cad = "";
       if(s.isEmpty())
          return "Ø";
       // Maps each state name to the sorted moves that start there. A state without moves maps to
       // an empty set, and the later steps use that to skip it.
       Map m=new HashMap();
       Iterator  it=e.iterator();
       while(it.hasNext())//llenado del map.
				{
			SortedSet smap=new TreeSet();
			String est=(String)it.next();
			Iterator its=s.iterator();
			while(its.hasNext())
					{
				TransicionAPND t=(TransicionAPND)its.next();
				String in=t.inicial();
				if(est.equals(in))
				    smap.add(t);
					}
			m.put(est,smap);
				}
       String incad="";
       Set inst=(Set)m.get(i);//escritura del estado inicial.
       if (!inst.isEmpty())
          {
	    	  	Iterator itaxst = inst.iterator();
	    	    while(itaxst.hasNext())
						{
					TransicionAPND sin=(TransicionAPND)itaxst.next();
					incad=new StringBuffer().append(incad).append(subind(sin.toString())).toString();
					if(itaxst.hasNext())
					   incad=new StringBuffer().append(incad).append(",").toString();
						}
	    	}

       SortedSet ntrax=new TreeSet();//escritura del resto de tranciciones.
       Iterator itntr = e.iterator();
	     while(itntr.hasNext())
			{
    		String sntr = (String)itntr.next();
    		if(!(sntr.equals(i))&&(!((Set)m.get(sntr)).isEmpty()))
    			ntrax.add(sntr);
			}
       // The ",\n" and the first indent are added only when the initial state wrote something. A
       // first group from another state therefore starts on the first line with no leading comma.
       if (!ntrax.isEmpty())
          {
       if(!(incad.equals("")))
          {incad=new StringBuffer().append(incad).append(",\n").toString();
           cad=añadirTab(tb);}
						Iterator itntrax = ntrax.iterator();
    		while(itntrax.hasNext())
    			{
    			String sntrax = (String)itntrax.next();
    			Set ssntrm = (Set)m.get(sntrax);
    				if(!ssntrm.isEmpty())
       				{Iterator itssntrm = ssntrm.iterator();
       	  			while(itssntrm.hasNext())
									{
				    TransicionAPND cad1 = (TransicionAPND)itssntrm.next();
				    cad=new StringBuffer().append(cad).append(subind(cad1.toString())).toString();
				    if(itssntrm.hasNext())
				     cad=new StringBuffer().append(cad).append(",").toString();
									}
       			// Groups are joined by ",\n" plus the indent, and the last group closes the brace.
       			// When no other state has moves, the else below puts the brace after the initial
       			// state's moves instead.
       			if(itntrax.hasNext())
       				cad=new StringBuffer().append(cad).append(",\n").append(añadirTab(tb)).toString();
       			else
       			cad=new StringBuffer().append(cad).append("}").toString();
          		}
    			}
	  }
       else
			incad=new StringBuffer().append(incad).append("}").toString();
       res=new StringBuffer().append(res).append(incad).append(cad).toString();
       return res;
    }

    public String inicial(){
        return inicial;
    }

    /**
     * Reads only the first line. ficheroAPND writes the whole automaton URL-encoded on one line,
     * and decoding restores the newlines the tokenizer below splits on.
     */
    public void leerficheroAutomatas(BufferedReader br)throws IOException
    {
        String s="";
                try{
                    s=URLDecoder.decode(br.readLine(),"UTF-8");
                }catch(UnsupportedEncodingException ex){
                    error("Error al decodificar los datos");
                    throw new AutomataException("Error al decodificar los datos");
                }
        // Files that hold δ, or that lack Γ, are refused before any parsing, with both a dialog
        // and an AutomataException.
        if(s.indexOf("δ")!=-1)
		{
			error("El fichero escogido contiene un AFD");
			throw new AutomataException("El fichero escogido contiene un APND");
		}
		if(s.indexOf("Γ")==-1)
		{
			error("El fichero escogido contiene un AFND");
			throw new AutomataException("El fichero escogido contiene un AFND");
		}
        SortedSet estadosAux=new TreeSet();
        StringTokenizer lineas=new StringTokenizer(s,"\n");
        String lineaEstados=lineas.nextToken();
        StringTokenizer stkEstados=new StringTokenizer(lineaEstados," \t,={}[] ");
        // Each line must start with its label, in the order K, Σ, Γ, s, F, Δ. The label is the
        // first token left by the same delimiters as Generar, so "K={q0,q1}" gives K, q0, q1.
        String aux=stkEstados.nextToken();
        if(aux.compareTo("K")!=0)
		{
			error("Error en la lectura de los Estados");
			throw new AutomataException("Error en la lectura de los Estados");
		}
        while(stkEstados.hasMoreTokens())
			estadosAux.add(stkEstados.nextToken());
        // As in Generar, estados is replaced while Σ, Γ and F are added to. Loading into an
        // automaton already in use therefore keeps its old symbols and final states.
        estados=pasarConjunto(estadosAux);
        String lineaAlfabeto=lineas.nextToken();
        StringTokenizer stkAlfabeto=new StringTokenizer(lineaAlfabeto," \t,={}[] ");
        String aux1=stkAlfabeto.nextToken();
        if(aux1.compareTo("Σ")!=0)
		{
			error("Error en la lectura del Alfabeto");
			throw new AutomataException("Error en la lectura del Alfabeto");
		}
        while(stkAlfabeto.hasMoreTokens())
			alfabeto.add(stkAlfabeto.nextToken());
        String lineaAlfPila=lineas.nextToken();
        StringTokenizer stkAlfPila=new StringTokenizer(lineaAlfPila," \t,={}[] ");
        String auxp=stkAlfPila.nextToken();
        if(auxp.compareTo("Γ")!=0)
		{
			error("Error en la lectura del Alfabeto de la Pila");
			throw new AutomataException("Error en la lectura del Alfabeto de la Pila");
		}
        while(stkAlfPila.hasMoreTokens())
			alfpila.add(stkAlfPila.nextToken());
        String lineaInicial=lineas.nextToken();
        StringTokenizer stkInicial=new StringTokenizer(lineaInicial," \t,={}[] ");
        String aux2=stkInicial.nextToken();
        if(aux2.compareTo("s")!=0)
		{
			error("Error en la lectura del Estado Inicial");
			throw new AutomataException("Error en la lectura del Estado Inicial");
		}
        // The initial state is the token after "s" and must be one of the names on the K line.
        String auxi=stkInicial.nextToken();
		if(!estadosAux.contains(auxi))
		{
			error("Error: Estado inicial no valido");
      	    throw new AutomataException("Error: Estado inicial no valido");
		}
        inicial=auxi;
        String lineaFinales=lineas.nextToken();
        StringTokenizer stkFinales=new StringTokenizer(lineaFinales," \t,={}[] ");
        String aux3=stkFinales.nextToken();
        if(aux3.compareTo("F")!=0)
		{
			error("Error en la lectura de los Estados Finales");
			throw new AutomataException("Error en la lectura de los Estados Finales");
		}
        while(stkFinales.hasMoreTokens())
        {
			String auxf=stkFinales.nextToken();
            if(!estadosAux.contains(auxf))
            {
                error("Error: Estado Final no valido");
				throw new AutomataException("Error: Estado Final no valido");
            }
            finales.add(auxf);
        }
        String lineaDelta=lineas.nextToken();
        if(lineaDelta==null)
        {
			error("Error en la estructura del Automata");
            throw new AutomataException("Error en la estructura del Automata");
        }
        // For the Δ line written by ficheroAPND, "Δ={\t(q0,a,Z,q1,AZ)" splits into "Δ" and the
        // first move. The move's own commas and parentheses survive for the next tokenizer.
        StringTokenizer stkDelta=new StringTokenizer(lineaDelta," \t={}[] ");
        String aux4=stkDelta.nextToken();
        if(aux4.compareTo("Δ")!=0)
		{
			error("Error en la lectura de las Transiciones");
			throw new AutomataException("Error en la lectura de las Transiciones");
		}
        String aux5=stkDelta.nextToken();
        StringTokenizer stkaux=new StringTokenizer(aux5,"(,) ");
        String in=stkaux.nextToken();
        if(!estadosAux.contains(in))
        {
            error(new StringBuffer().append("Error el estado ").append(in).append(" no es valido").toString());
            throw new AutomataException(new StringBuffer().append("Error el estado").append(in).append("no es valido").toString());
        }
        String con=stkaux.nextToken();
        // Only ε is taken here as the empty input symbol. € is accepted only in the top string of
        // the move on the Δ line, and ε alone elsewhere in this reader.
        if(!alfabeto.contains(con) && !con.equals("ε"))
        {
            error(new StringBuffer().append("Error ").append(con).append(" no pertenece al alfabeto").toString());
            throw new AutomataException(new StringBuffer().append("Error ").append(con).append("no pertenece al alfabeto").toString());
        }
        String fi=stkaux.nextToken();
        int i=0;
        boolean esta=true;
        while(i<=fi.length()-1)
        {
            String fix=fi.substring(i,i+1) ;
            if(alfpila.contains(fix) || fix.equals("ε") || fix.equals("€"))
                {
                i ++;
                }
            else
            {
            String fix1=fi.substring(i,Math.min(i+2,fi.length()));
            if(!alfpila.contains(fix1))
            {
                esta=false;
                break;
            }
            else
                i = i+2;
            }
        }
        if(!esta)
        {
            error(new StringBuffer().append("Error el estado ").append(fi).append(" no es un estado de pila valido").toString());
            throw new AutomataException(new StringBuffer().append("Error el estado ").append(fi).append(" no es un estado de pila valido").toString());
        }
        String ne=stkaux.nextToken();
        if(!estadosAux.contains(ne))
        {
            error(new StringBuffer().append("Error el estado ").append(ne).append(" no es valido").toString());
            throw new AutomataException(new StringBuffer().append("Error el estado ").append(ne).append(" no es valido").toString());
        }
        String np=stkaux.nextToken();
        int k=0;
        boolean npok=true;
        while(k<=np.length()-1)
        {
            String npx=np.substring(k,k+1);
            if(alfpila.contains(npx) || npx.equals("ε"))
                k ++;
            else
                {
                String npx1=np.substring(k,Math.min(k+2,np.length()));
                if(!alfpila.contains(npx1))
                {
                    npok=false;
                    break;
                }
                else
                    k = k+2;
                }
        }
            if(!npok)
            {
                error(new StringBuffer().append("Error el estado ").append(np).append(" no es un estado de pila valido").toString());
                throw new AutomataException(new StringBuffer().append("Error el estado ").append(np).append(" no es un estado de pila valido").toString());
            }
            transiciones.add(new TransicionAPND(in,con,fi,ne,np));
        lineaDelta=lineas.nextToken();
        if(lineaDelta!=null)
        {
			// Later moves sit on their own tab-led lines, and the lone "}" written by ficheroAPND
			// ends the list.
			while(lineaDelta!=null&&!lineaDelta.equals("}"))
			{
			StringTokenizer stkaux1=new StringTokenizer(lineaDelta,"\t(,) ");
			String in1=stkaux1.nextToken();
			if(!estadosAux.contains(in1))
			{
			    error(new StringBuffer().append("Error el estado ").append(in1).append(" no es valido").toString());
			    throw new AutomataException(new StringBuffer().append("Error el estado").append(in1).append("no es valido").toString());
			}
            String con1=stkaux1.nextToken();
			if(!alfabeto.contains(con1) && !con1.equals("ε"))
			{
			    error(new StringBuffer().append("Error el caracter ").append(con1).append(" no pertenece al alfabeto").toString());
			    throw new AutomataException(new StringBuffer().append("Error el caracter").append(con1).append("no pertenece al alfabeto").toString());
			}
            String fi1=stkaux1.nextToken();
			int j=0;
			boolean ok=true;
			while(j<=fi1.length()-1)
			{
			    String fiaux=fi1.substring(j,j+1);
			    if(alfpila.contains(fiaux) || fiaux.equals("ε"))
			        j++;
			    else
			    {
					String fiaux1=fi1.substring(j,Math.min(j+2,fi1.length()));
				    if(!alfpila.contains(fiaux1))
				    {
				        ok=false;
				        break;
				    }
					else
				        j = j+2;
			    }
			}
			if(!ok)
			{
          		error(new StringBuffer().append("Error el estado ").append(fi1).append(" no es un estado de pila valido").toString());
          		throw new AutomataException(new StringBuffer().append("Error el estado").append(fi1).append("no es un estado de pila valido").toString());
			}
            String ne1=stkaux1.nextToken();
            if(!estadosAux.contains(ne1))
			{
               	error(new StringBuffer().append("Error el estado ").append(ne1).append(" no es valido").toString());
               	throw new AutomataException(new StringBuffer().append("Error el estado ").append(ne1).append(" no es valido").toString());
			}
            String np1 = stkaux1.nextToken();
            int l = 0;
            boolean np1ok = true;
            while(l<=np1.length()-1)
            {
                String np1aux = np1.substring(l, l+1);
                if(alfpila.contains(np1aux) || np1aux.equals("ε"))
                    l ++;
                else
                {
                    String np1aux1 = np1.substring(l,Math.min(l+2,np1.length()));
                    if(!alfpila.contains(np1aux1))
                    {
                        np1ok = false;
                        break;
                    }
                    else
                        l = l+2;
                    }
            }
            if(!np1ok)
            {
                error(new StringBuffer().append("Error el estado ").append(np1).append(" no es un estado de pila valido").toString());
                throw new AutomataException(new StringBuffer().append("Error el estado ").append(np1).append(" no es un estado de pila valido").toString());
            }
            TransicionAPND t=new TransicionAPND(in1,con1,fi1,ne1,np1);
            transiciones.add(t);
            lineaDelta=lineas.nextToken();
	}
	}
    }

    /**
     * Opens the named file and closes the reader in the finally block, whether parsing succeeds or
     * throws. AutomataException from the parser passes through to the caller.
     */
    public void leerficheroAutomatas(String fichero){
        try{
            BufferedReader br= new BufferedReader(new FileReader(fichero));
            try{
	    	leerficheroAutomatas(br);
            }finally{
            br.close();
            }
        }catch(IOException e){
        }
    }

    /**
     * Reverses subind on every character after the first, and also writes ε as €. The first
     * character is copied as it is, and an empty string throws StringIndexOutOfBoundsException.
     */
    public String maxind(String s)
    {
                String res = "";
                res = new StringBuffer().append(res).append(s.substring(0,1)).toString();
                for(int i = 1; i < s.length();i++)
                {
                        String aux = s.substring(i, i+1) ;
                        if(aux.equals("₀"))
                                res = new StringBuffer().append(res).append("0").toString();
                        else if(aux.equals("₁"))
                                res = new StringBuffer().append(res).append("1").toString();
                        else if(aux.equals("₂"))
                                res = new StringBuffer().append(res).append("2").toString();
                        else if(aux.equals("₃"))
                                res = new StringBuffer().append(res).append("3").toString();
                        else if(aux.equals("₄"))
                                res = new StringBuffer().append(res).append("4").toString();
                        else if(aux.equals("₅"))
                                res = new StringBuffer().append(res).append("5").toString();
                        else if(aux.equals("₆"))
                                res = new StringBuffer().append(res).append("6").toString();
                        else if(aux.equals("₇"))
                                res = new StringBuffer().append(res).append("7").toString();
                        else if(aux.equals("₈"))
                                res = new StringBuffer().append(res).append("8").toString();
                        else if(aux.equals("₉"))
                                res = new StringBuffer().append(res).append("9").toString();
                        else if(aux.equals("ε"))
                                res = new StringBuffer().append(res).append("€").toString();
                        else
                                res = new StringBuffer().append(res).append(aux).toString();
        }
                return res;
    }
    /**
     * Same as maxind except that ε is kept. ficheroAPND uses this one, so saved files hold ε,
     * which the reader accepts.
     */
    public String maxind1(String s)
    {
        String res = "";
        res = new StringBuffer().append(res).append(s.substring(0,1)).toString();
        for(int i = 1; i < s.length();i++)
        {
                String aux = s.substring(i, i+1);
                if(aux.equals("₀"))
                        res = new StringBuffer().append(res).append("0").toString();
                else if(aux.equals("₁"))
                        res = new StringBuffer().append(res).append("1").toString();
                else if(aux.equals("₂"))
                        res = new StringBuffer().append(res).append("2").toString();
                else if(aux.equals("₃"))
                        res = new StringBuffer().append(res).append("3").toString();
                else if(aux.equals("₄"))
                        res = new StringBuffer().append(res).append("4").toString();
                else if(aux.equals("₅"))
                        res = new StringBuffer().append(res).append("5").toString();
                else if(aux.equals("₆"))
                        res = new StringBuffer().append(res).append("6").toString();
                else if(aux.equals("₇"))
                        res = new StringBuffer().append(res).append("7").toString();
                else if(aux.equals("₈"))
                        res = new StringBuffer().append(res).append("8").toString();
                else if(aux.equals("₉"))
                        res = new StringBuffer().append(res).append("9").toString();
                else
                        res = new StringBuffer().append(res).append(aux).toString();
        }
        return res;
    }

    /**
     * Display form: like the save form, but with spaced " = ", subscripted names and moves grouped
     * by formato_conjunto_transiciones. Δ is shown before s and F.
     */
    public String mostrarAPND()
    {
        String res = "";
        String e = "" ;
        String a = "" ;
        String p = "" ;
        String i = "" ;
        String f = "" ;
        String t = "";

        e = new StringBuffer().append("K = ").append(formato_conjunto(conjuntoEstados())).append("\n").toString();
        a = new StringBuffer().append("\u03A3 = ").append(formato_conjunto(alfabeto)).append("\n").toString();
        p = new StringBuffer().append("\u0393 = ").append(formato_conjunto(alfpila)).append("\n").toString();
        i = new StringBuffer().append("s = ").append(subind(inicial)).append("\n").toString();
        f = new StringBuffer().append("F = ").append(formato_conjunto(finales)).append("\n").toString();
        t=new StringBuffer().append("\u0394 = ").append(formato_conjunto_transiciones(transiciones,conjuntoEstados(),inicial,0)).append("\n").toString();
        res = new StringBuffer().append(res).append(e).append(a).append(p).append(t).append(i).append(f).toString();
        return res;
    }

    /**
     * Turns names into Estados. A name of two or more characters takes the number after its first
     * character as orden (q12 gives 12). "s" gets 0 and "f" gets 1, and any other one-character
     * name gets no orden set here. A non-numeric tail throws NumberFormatException.
     */
    public SortedSet pasarConjunto(SortedSet ss)
    {
        SortedSet res=new TreeSet();
        Iterator it=ss.iterator();
        while(it.hasNext())
        {
            String s=(String)it.next();
            Estados e = new Estados();
            e.addNombre(s);
            if(s.length() >= 2)
            {
                String n=s.substring(1);
                int orden=Integer.parseInt(n);
                e.addOrden(orden);
            }
            else
                if(s.equals("s"))
                    e.addOrden(0);
                    else
                        if(s.equals("f"))
                            e.addOrden(1);
            res.add(e);
        }
        return res;
    }

    /**
     * Builds a grammar whose nonterminals are named <p,A,q>, where p and q are states and A is a Γ
     * symbol or ε. It works in gaux with those long names, then copies the rules into gsol with
     * each name renamed to a letter by caracter. tipo 1 shows each step; sel 1 also moves the
     * highlight in fpaso.lista to the matching line of the listing.
     */
    public Gramatica pasaraGCL(int tipo,int sel)
    {
        int lin=4;
        Gramatica gsol=new Gramatica(frame);
        Gramatica gaux=new Gramatica(frame);
        // orden numbers the nonterminals in the order they are made, and the renaming gives letter
        // caracter(j) to orden j. S keeps orden 0, and the names starting at the initial state
        // come first, so they get the earliest letters.
        int orden=0;
        NoTerminales nt=new NoTerminales();
        nt.ponerNombre("S");
        nt.ponerOrden(orden);
        gaux.añadirNoTerminales(nt);
        orden++;
        gaux.añadirAxioma("S");
        // For each Γ symbol A this makes <s,A,s>, then <s,A,q> for the other states, then <s,ε,s>
        // and <s,ε,q>. The ε names are created again on each pass of this loop, each time with a
        // new orden.
        Iterator it= alfpila().iterator();
        while(it.hasNext())
        {
            String alfp=(String)it.next();
            Iterator ita=conjuntoEstados().iterator();
            while(ita.hasNext()){
                String est=(String)ita.next();
                if(est.equals(inicial))
                {
                    NoTerminales nt1=new NoTerminales();
                    nt1.ponerNombre(new StringBuffer().append("<").append(inicial).append(",").append(alfp).append(",").append(est).append(">").toString());
                    nt1.ponerOrden(orden);
                    orden++;
                    gaux.añadirNoTerminales(nt1);
                }
            }
            Iterator itb=conjuntoEstados().iterator();
            while(itb.hasNext()){
                String est=(String)itb.next();
                if(!est.equals(inicial))
                {
                    NoTerminales nt1=new NoTerminales();
                    nt1.ponerNombre(new StringBuffer().append("<").append(inicial).append(",").append(alfp).append(",").append(est).append(">").toString());
                    nt1.ponerOrden(orden);
                    orden++;
                    gaux.añadirNoTerminales(nt1);
                }
            }
            Iterator itc=conjuntoEstados().iterator();
            while(itc.hasNext()){
                String est=(String)itc.next();
                if(est.equals(inicial))
                {
                    NoTerminales nt1=new NoTerminales();
                    nt1.ponerNombre(new StringBuffer().append("<").append(inicial).append(",ε,").append(est).append(">").toString());
                    nt1.ponerOrden(orden);
                    orden++;
                    gaux.añadirNoTerminales(nt1);
                }
            }
            Iterator itd=conjuntoEstados().iterator();
            while(itd.hasNext()){
                String est=(String)itd.next();
                if(!est.equals(inicial))
                {
                    NoTerminales nt1=new NoTerminales();
                    nt1.ponerNombre(new StringBuffer().append("<").append(inicial).append(",ε,").append(est).append(">").toString());
                    nt1.ponerOrden(orden);
                    orden++;
                    gaux.añadirNoTerminales(nt1);
                }
            }
        }
        // Makes the same four kinds of name for every other start state p, again with the initial
        // state first among the end states.
        Iterator it1=conjuntoEstados().iterator();
        while(it1.hasNext())
        {
            String est=(String)it1.next();
            if(!est.equals(inicial)){
                Iterator it2= alfpila.iterator();
                while(it2.hasNext()){
                    String alfp=(String)it2.next();
                    Iterator it3=conjuntoEstados().iterator();
                    while(it3.hasNext())
                    {
                        String est1=(String)it3.next();
                        if(est1.equals(inicial))
                        {
                            NoTerminales nt1=new NoTerminales();
                            nt1.ponerNombre(new StringBuffer().append("<").append(est).append(",").append(alfp).append(",").append(est1).append(">").toString());
                            nt1.ponerOrden(orden);
                            orden++;
                            gaux.añadirNoTerminales(nt1);
                        }
                    }
                    Iterator ita1=conjuntoEstados().iterator();
                    while(ita1.hasNext())
                    {
                        String est1=(String)ita1.next();
                        if(!est1.equals(inicial))
                        {
                            NoTerminales nt2=new NoTerminales();
                            nt2.ponerNombre(new StringBuffer().append("<").append(est).append(",").append(alfp).append(",").append(est1).append(">").toString());
                            nt2.ponerOrden(orden);
                            orden++;
                            gaux.añadirNoTerminales(nt2);
                        }
                    }
                    Iterator itb=conjuntoEstados().iterator();
                    while(itb.hasNext())
                    {
                        String est1=(String)itb.next();
                        if(est1.equals(inicial))
                        {
                            NoTerminales nt1=new NoTerminales();
                            nt1.ponerNombre(new StringBuffer().append("<").append(est).append(",ε,").append(est1).append(">").toString());
                            nt1.ponerOrden(orden);
                            orden++;
                            gaux.añadirNoTerminales(nt1);
                        }
                    }
                    Iterator itc=conjuntoEstados().iterator();
                    while(itc.hasNext())
                    {
                        String est1=(String)itc.next();
                        if(!est1.equals(inicial))
                        {
                            NoTerminales nt1=new NoTerminales();
                            nt1.ponerNombre(new StringBuffer().append("<").append(est).append(",ε,").append(est1).append(">").toString());
                            nt1.ponerOrden(orden);
                            orden++;
                            gaux.añadirNoTerminales(nt1);
                        }
                    }
                }
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("Sea M = "+"(K,Σ,Γ,Δ,s,F) un APNDS"+", donde");
            frame.fpaso.muestraPaso(mostrarAPND());
            frame.fpaso.muestraPaso("");
            if (sel == 1)
            {
                // With sel 1, line lin of the listing is selected and scrolled into view. lin then
                // moves on, and is set to fixed indices where the listing steps back into a loop.
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin++;
            }
            pausa();
            // If the user stops here, the whole conversion runs again from scratch with tipo 0,
            // which shows nothing and never pauses, and that grammar is returned. fin is cleared
            // afterwards, so the next run starts normally.
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
            frame.fpaso.muestraPaso("Construimos G = (N,T,P,S) con:");
            Set noterm=gaux.noTerminales();
            Iterator iter1=noterm.iterator();
            // N is printed two names at a time: the first name and the one after it, then each
            // further pair on a new indented line.
            frame.fpaso.jTpasos.append("  N = {"+(String)iter1.next());
            if(iter1.hasNext())
                frame.fpaso.muestraPaso(","+(String)iter1.next()+",");
            while(iter1.hasNext())
            {
                frame.fpaso.jTpasos.append("       "+(String)iter1.next());
                if(iter1.hasNext())
                    frame.fpaso.muestraPaso(","+(String)iter1.next()+",");
            }
            frame.fpaso.muestraPaso(" }");
            if(sel == 1)
            {
                lin = 7;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin ++;
            }
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
        }
        // Σ becomes the terminal set, and the grammar holds this automaton's set object rather
        // than a copy.
        gaux.Terminales = alfabeto;
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso("  T = "+gaux.formato_conjunto(gaux.Terminales));
            frame.fpaso.muestraPaso("");
            if(sel == 1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin ++;
            }
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
        }
        // One start rule S → <s,ε,f> is added for each final state f.
        Iterator it4=finales.iterator();
        while(it4.hasNext())
        {
            String s= new StringBuffer().append("<").append(inicial).append(",ε,").append((String)it4.next()).append(">" ).toString();
            Reglas r=new Reglas(gaux.Axioma,s);
            gaux.añadirRegla(r);
        }
        // conj holds moves that push something, and conj1 holds those whose push string is exactly
        // "ε"; the two kinds give rules of different shape.
        SortedSet conj=new TreeSet();
        SortedSet conj1=new TreeSet();
        Iterator it5=transiciones.iterator();
        while(it5.hasNext())
        {
            TransicionAPND tran=(TransicionAPND)it5.next();
            if(!tran.cambio.equals("ε"))
                conj.add(tran);
            else
                conj1.add(tran);
        }
        Iterator it6=conj.iterator();
        while(it6.hasNext())
        {
            TransicionAPND tran1=(TransicionAPND)it6.next();
            String cb=tran1.cambio;
            // For a move (p,a,A,q,B) with a one-character push B, the rule is <p,A,r> → a<q,B,r>
            // for every state r.
            if(cb.length()==1)
            {
                Iterator it7=conjuntoEstados().iterator();
                while(it7.hasNext())
                {
                    String sf=(String)it7.next();
                    String s1=new StringBuffer().append("<").append(tran1.inicial).
                    append(",").append(tran1.cima).append(",").
                    append(sf).append(">").toString();
                    String s2=new StringBuffer().append("<").append(tran1.fin).
                    append(",").append(cb).append(",").append(sf).append(">").toString();
                    Reglas r1=new Reglas(s1,tran1.cadena,s2);
                    gaux.añadirRegla(r1);
                }
            }
            else
            {
                // Two characters are either one Γ symbol, handled like the one-symbol case, or two
                // one-character symbols B1B2. The latter give <p,A,r> → a<q,B1,r1><r1,B2,r> for
                // every pair of states r, r1, so two states yield four rules per move.
                if(cb.length()==2)
                {
                    if(alfpila.contains(cb))
                    {
                        Iterator it8=conjuntoEstados().iterator();
                        while(it8.hasNext())
                        {
                            String sf=(String)it8.next();
                            String s1=new StringBuffer().append("<").append(tran1.inicial).
                            append(",").append(tran1.cima).append(",").append(sf).
                            append(">").toString();
                            String s2=new StringBuffer().append("<").append(tran1.fin).
                            append(",").append(cb).append(",").append(sf).append(">").toString();
                            Reglas r1=new Reglas(s1,tran1.cadena,s2);
                            gaux.añadirRegla(r1);
                        }
                    }
                    else
                    {
                        Iterator it8=conjuntoEstados().iterator();
                        while(it8.hasNext())
                        {
                            String sf=(String)it8.next();
                            String s1=new StringBuffer().append("<").
                            append(tran1.inicial).append(",").append(tran1.cima).
                            append(",").append(sf).append(">").toString();
                            Iterator it9=conjuntoEstados().iterator();
                            while(it9.hasNext())
                            {
                                String sf1=(String)it9.next();
                                String s2=new StringBuffer().append("<").append(tran1.fin).
                                append(",").append(cb.substring(0,1)).append(",").
                                append(sf1).append("><").append(sf1).append(",").
                                append(cb.substring(1)).append(",").append(sf).
                                append(">").toString();
                                Reglas r2=new Reglas(s1,tran1.cadena,s2);
                                gaux.añadirRegla(r2);
                            }
                        }
                    }
                }
                else
                {
                    // Longer push strings B₁...Bn give <p,A,r> → a<q,B₁,r₁><r₁,B₂,r₂>...<rn-1,Bn,r>
                    // for every state r and r₁...rn-1 (lados). The first symbol is one character
                    // if that is in Γ, otherwise two; the rest must be Γ symbols too, or
                    // "APNDS mal formado" is raised.
                    String scb1=cb.substring(0,1);
                    String scb2=cb.substring(1);
                    if(alfpila.contains(scb1))
                    {
                        // Calling lados with the move's own target as end state is only a test
                        // that cb splits fully into Γ symbols. An empty result means it does not,
                        // and the conversion stops with an error.
                        if(!lados(tran1.fin,cb,tran1.fin).isEmpty())
                        {
                            Iterator it10=conjuntoEstados().iterator();
                            while(it10.hasNext())
                            {
                                String sf=(String)it10.next();
                                String s1=new StringBuffer().append("<").append(tran1.inicial).
                                append(",").append(tran1.cima).append(",").append(sf).
                                append(">").toString();
                                // lados(q,cb,sf) gives every chain of names from q to the end
                                // state sf. Each sf therefore gets one rule per choice of the
                                // middle states.
                                Iterator it11=lados(tran1.fin,cb,sf).iterator();
                                while(it11.hasNext())
                                {
                                    String s2=(String)it11.next();
                                    Reglas r2=new Reglas(s1,tran1.cadena,s2);
                                    gaux.añadirRegla(r2);
                                }
                            }
                        }
                        else
                        {
                            error("APNDS mal formado");
                            throw new AutomataException("APNDS mal formado");
                        }
                    }
                    else
                    {
                        // When the first character is not a Γ symbol, the first two characters
                        // must form one, or the push string is rejected as badly formed.
                        scb1=cb.substring(0,2);
                        scb2=cb.substring(2);
                        if(alfpila.contains(scb1))
                        {
                            if(!lados(tran1.fin,cb,tran1.fin).isEmpty())
                            {
                                Iterator it10=conjuntoEstados().iterator();
                                while(it10.hasNext())
                                {
                                    String sf=(String)it10.next();
                                    String s1=new StringBuffer().append("<").append(tran1.inicial).
                                    append(",").append(tran1.cima).append(",").append(sf).
                                    append(">").toString();
                                    Iterator it11=lados(tran1.fin,cb,sf).iterator();
                                    while(it11.hasNext())
                                    {
                                        String s2=(String)it11.next();
                                        Reglas r2=new Reglas(s1,tran1.cadena,s2);
                                        gaux.añadirRegla(r2);
                                    }
                                }
                            }
                            else
                            {
                                error("APNDS mal formado");
                                throw new AutomataException("APNDS mal formado");
                            }
                        }
                        else
                        {
                            error("APNDS mal formado 2");
                            throw new AutomataException("APNDS mal formado");
                        }
                    }
                }
            }
        }
        // Moves that push nothing give <p,A,r> → a<q,ε,r> for every state r.
        Iterator conj1it=conj1.iterator();
        while(conj1it.hasNext())
        {
            TransicionAPND t1=(TransicionAPND)conj1it.next();
            Iterator itt1=conjuntoEstados().iterator();
            while(itt1.hasNext())
            {
                String sf=(String)itt1.next();
                String s1=new StringBuffer().append("<").append(t1.inicial).append(",").append(t1.cima).append(",").append(sf).append(">").toString();
                String s2=new StringBuffer().append("<").append(t1.fin).append(",ε,").append(sf).append(">").toString();
                Reglas r3=new Reglas(s1,t1.cadena,s2);
                gaux.añadirRegla(r3);
            }
        }
        // Each state q closes a derivation with <q,ε,q> → ε.
        Iterator finit=conjuntoEstados().iterator();
        while(finit.hasNext())
        {
            String f=(String)finit.next();
            String s1=new StringBuffer().append("<").append(f).append(",ε,").append(f).append(">").toString();
            Reglas rf=new Reglas(s1,"ε");
            gaux.añadirRegla(rf);
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("  P = "+gaux.formato_conjunto_regla(gaux.Reglas,gaux.Axioma,gaux.noTerminales(),3));
            if(sel == 1)
            {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin ++;
            }
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso("Para una mayor claridad renombramos los No Terminales.\n");
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
        }
        // Maps every long name to its letter. For each j from 1 to size-1, the loop scans all
        // nonterminals for orden j, so S at orden 0 is never renamed.
        Map nombres = new TreeMap();
        for(int j = 1; j <= gaux.NoTerminales.size()-1; j++)
        {
            Iterator ntit = gaux.NoTerminales.iterator();
            while(ntit.hasNext())
            {
                NoTerminales ntr = (NoTerminales)ntit.next();
                if(ntr.orden == j)
                {
                // Letters follow caracter's table, so orden 1 becomes A.
                String c = caracter(j);
                nombres.put(ntr.nt, c);
                if(tipo==1)
                    frame.fpaso.muestraPaso(new StringBuffer().append(ntr.nt).append(" lo renombramos como ").append(c).toString());
                    NoTerminales nts = new NoTerminales();
                    nts.ponerNombre(c);
                    nts.ponerOrden(ntr.orden);
                    gsol.añadirNoTerminales(nts);
                }
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("");
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso("Renombramos también las Reglas\n");
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
        }
        // The axiom keeps the name S with orden 0. This matches the start rules, whose antecedent
        // S is a single character and is left unrenamed below.
        NoTerminales nta = new NoTerminales();
        nta.ponerNombre("S");
        nta.ponerOrden(0);
        gsol.añadirNoTerminales(nta);
        gsol.añadirAxioma("S");
        gsol.Terminales = gaux.Terminales;
        Iterator itr  = gaux.Reglas.iterator();
        while(itr.hasNext())
        {
            Reglas rsol = (Reglas)itr.next();
            if(tipo==1)
                frame.fpaso.jTpasos.append(new StringBuffer().append(rsol).append(" la renombramos como: ").toString());
            // The cases below go by the shape of the consequent. Length one means a terminal or ε;
            // anything longer is read as an optional leading input symbol followed by bracketed
            // names, each ending in ">".
            String ant = rsol.antecedente;
            String con = rsol.consecuente();
            // A one-character antecedent can only be S, which keeps its name; any other antecedent
            // is a bracketed name and is looked up in nombres.
            if(con.length()==1)
            {
                if(ant.length()==1)
                {
                    Reglas nr = new Reglas(ant, con);
                    gsol.añadirRegla(nr);
                    if(tipo==1)
                        frame.fpaso.muestraPaso(nr.toString());
                }
                else
                {
                    String ni = (String)nombres.get(ant);
                    Reglas nr = new Reglas(ni, con);
                    gsol.añadirRegla(nr);
                    if(tipo==1)
                        frame.fpaso.muestraPaso(nr.toString());
                }
            }
            else
            {
                String con1 = con.substring(0,1);
                if(alfabeto.contains(con1))
                {
                    // Splitting on ">" and putting ">" back recovers each name, so
                    // "<q0,A,q1><q1,Z,q0>" gives "<q0,A,q1>" and "<q1,Z,q0>". Their letters are
                    // joined, say "BC", so the rule becomes X → aBC.
                    String con2 = con.substring(1);
                    StringTokenizer st = new StringTokenizer(con2,">");
                    String ni = "";
                    while(st.hasMoreTokens())
                    {
                        String sts = st.nextToken();
                        sts = new StringBuffer().append(sts).append(">").toString();
                        ni = new StringBuffer().append(ni).append((String)nombres.get(sts)).toString();
                    }
                    String na = (String)nombres.get(ant);
                    Reglas nr = new Reglas(na, con1, ni);
                    gsol.añadirRegla(nr);
                    if(tipo==1)
                        frame.fpaso.muestraPaso(nr.toString());
                }
                else
                {
                    // A leading ε is dropped, so a rule <p,A,r> → ε<q,ε,r> becomes one whose right
                    // side is only the renamed name.
                    if(con1.equals("ε"))
                    {
                        String con2 = con.substring(1);
                        StringTokenizer st = new StringTokenizer(con2,">");
                        String ni = "";
                        while(st.hasMoreTokens())
                        {
                            String sts = st.nextToken();
                            sts = new StringBuffer().append(sts).append(">").toString();
                            ni = new StringBuffer().append(ni).append((String)nombres.get(sts)).toString();
                        }
                        String na = (String)nombres.get(ant);
                        Reglas nr = new Reglas(na, ni);
                        gsol.añadirRegla(nr);
                        if(tipo==1)
                            frame.fpaso.muestraPaso(nr.toString());
                    }
                    else
                    {
                        // What remains is the start rule S → <s,ε,f>. Its whole consequent is one
                        // name, and its antecedent S stays as it is.
                        String ni = (String)nombres.get(con);
                        Reglas nr = new Reglas(ant, ni);
                        gsol.añadirRegla(nr);
                        if(tipo==1)
                            frame.fpaso.muestraPaso(nr.toString());
                    }
                }
            }
        }
        if(tipo==1)
        {
            pausa();
            if(frame.fin)
            {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                gsol = pasaraGCL(0,sel);
                frame.fin = false;
                return gsol;
            }
            frame.fpaso.muestraPaso("");
            frame.fpaso.muestraPaso("Obtenemos G = (N,T,P,S) una GεCL");
            frame.fpaso.muestraPaso(gsol.porPantalla());
            if(sel == 1)
                frame.fpaso.lista.setSelectedIndex(22);
        }
        return gsol;
    }

    /**
     * Right sides <q,B₁,r₁><r₁,B₂,r₂>...<rn-1,Bn,r> of 10.28 for the push string cb = B₁...Bn, one
     * for every choice of the states r₁...rn-1. Each Bi is the whole rest if that is in Γ, else
     * one character if that is in Γ, else two. Empty if cb is not made of Γ symbols.
     */
    public SortedSet lados(String q,String cb,String r)
    {
        SortedSet res=new TreeSet();
        // If the whole string is one Γ symbol, there is a single side and no middle state is
        // chosen.
        if(alfpila.contains(cb))
            res.add("<"+q+","+cb+","+r+">");
        else
        {
            // Example with states {q0,q1} and Γ = {A,B,Z}: lados(q1,"ABZ",q0) tries each sf as the
            // end of A and recurses on "BZ", which again tries each state. That gives four sides,
            // such as "<q1,A,q0><q0,B,q1><q1,Z,q0>". If the prefix is not a Γ symbol, or nothing
            // follows it, the set stays empty.
            int u = alfpila.contains(cb.substring(0,1)) ? 1 : 2;
            if(cb.length()>u && alfpila.contains(cb.substring(0,u)))
            {
                Iterator it=conjuntoEstados().iterator();
                while(it.hasNext())
                {
                    String sf=(String)it.next();
                    Iterator it1=lados(sf,cb.substring(u),r).iterator();
                    while(it1.hasNext())
                        res.add("<"+q+","+cb.substring(0,u)+","+sf+">"+(String)it1.next());
                }
            }
        }
        return res;
    }

    /**
     * Builds a new automaton in two phases on the working copy aux. First, every move whose top
     * holds several Γ symbols is replaced by a chain of single pops through new states. Then every
     * move with top ε gets one added move per Γ symbol, which pops that symbol and pushes it back
     * under the original push string.
     */
    public APND pasaraSimple(int tipo,int sel){
        int lin = 4;
         APND sol = new APND(frame);
         APND aux = new APND(frame);
         Iterator eit = estados.iterator();
         while(eit.hasNext())
         aux.añadirEstado((Estados)eit.next());
         Iterator dit = transiciones.iterator();
         SortedSet d1 = new TreeSet();
         SortedSet d2 = new TreeSet();
         while (dit.hasNext())
         {
             TransicionAPND t = (TransicionAPND)dit.next();
             aux.añadirTransicion(t);
             // d1 collects moves whose top is more than one Γ symbol: any top of three or more
             // characters, and a two-character top that is not itself a Γ symbol. With Γ = {A, Z,
             // A1}, "A1" stays, while "AZ" and "AZA" go to d1.
             if(t.cima.length()>1)
                 if(t.cima.length()==2)
                 {
                     if(!(alfpila.contains(t.cima)))
                            d1.add(t);
                    }
                    else
                     d1.add(t);
                }
                // aux needs only states, moves and the initial name for the display steps; Σ, Γ
                // and F go into sol at the end.
                aux.inicial = inicial;
                if(tipo==1)
                    {
                frame.fpaso.muestraPaso("1: Sea M = (K,Σ,Γ,Δ,s,F) un APND con:");
                frame.fpaso.muestraPaso(mostrarAPND());
                frame.fpaso.muestraPaso("");
                if (sel == 1)
                {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin ++;
                }
                pausa();
                // A stop at any step reruns the whole conversion with tipo 0 on this automaton and
                // returns that result, so nothing from the step-mode run is reused.
                if(frame.fin)
                {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                }
                frame.fpaso.muestraPaso("2: K' = "+formato_conjunto(aux.conjuntoEstados()));
                if(sel == 1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                }
                pausa();
                if(frame.fin)
                {
                        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                        sol = pasaraSimple(0,sel);
                        frame.fin = false;
                        return sol;
                }
                // Indent code 4 lines up the continuation rows of Δ' under this heading.
                frame.fpaso.muestraPaso("3: Δ' = "+formato_conjunto_transiciones(aux.transiciones, aux.conjuntoEstados(),aux.inicial,4));
                if(sel == 1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                }
                pausa();
                if(frame.fin)
                {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                }
                frame.fpaso.muestraPaso("4: Δ> = "+formato_conjunto_transiciones( d1, aux.conjuntoEstados(),aux.inicial,4));
                frame.fpaso.muestraPaso("");
                if(sel == 1)
                {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                }
                pausa();
                if(frame.fin)
                {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                }
                    }
	// New states are q(r+1), q(r+2)...: above the highest number of any state, so no name clashes.
	int r = ((Estados)aux.estados.last()).getOrden();
	// Example: (p,a,ABZ,q,C) with r = 3 and n = 3 gives states q4 and q5 and the moves
	// (p,ε,A,q4,ε), (q4,ε,B,q5,ε) and (q5,a,Z,q,C); r then becomes 5.
	while(!d1.isEmpty())
         {
             Iterator d1it=d1.iterator();
             TransicionAPND t1=(TransicionAPND)d1it.next();
             if(tipo==1)
                 {
                if(d1.isEmpty())
                frame.fpaso.muestraPaso("5: Δ> = Ø");
                else
                frame.fpaso.muestraPaso("5: Δ> ≠ Ø");
                if(sel == 1)
                    {
                    lin = 8;
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                    }
                pausa();
                if(frame.fin)
                    {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                    }
                frame.fpaso.muestraPaso("  |6 K' = "+formato_conjunto(aux.conjuntoEstados()));
                if(sel == 1)
                    {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                    }
                pausa();
                if(frame.fin)
                    {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                    }
                frame.fpaso.muestraPaso("  |7 Sea "+t1+"∈ Δ>");
                if(sel == 1)
                    {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                    }
                pausa();
                if(frame.fin)
                    {
                    frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                    }
                }
                // t1 leaves both d1 and aux before its chain is added. The new moves all have
                // single-symbol tops and are never put in d1, so the loop ends.
                d1.remove(t1);
                aux.transiciones.remove(t1);
                // n counts the top's Γ symbols, and n-1 new states are needed to sit between the n
                // pops.
                int n = tamaño(t1.cima,alfpila);
                if(tipo ==1 )
                {
                    if(d1.isEmpty())
                    frame.fpaso.muestraPaso("  |8 Δ> = Ø");
                    else
                    frame.fpaso.muestraPaso("  |8 Δ> = "+formato_conjunto_transiciones(d1,aux.conjuntoEstados(),aux.inicial,2));
                    if(sel == 1)
                    {
                            frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                    }
                    pausa();
                    if(frame.fin)
                    {
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                    }
                    if(aux.transiciones.isEmpty())
                    frame.fpaso.muestraPaso("  |9 Δ = Ø");
                else
                    frame.fpaso.muestraPaso("  |9 Δ' = "+formato_conjunto_transiciones(aux.transiciones, aux.conjuntoEstados(),aux.inicial,2));
                    frame.fpaso.muestraPaso("");
                    if(sel == 1)
                    {
                    frame.fpaso.lista.setSelectedIndex(lin);
                    frame.fpaso.lista.ensureIndexIsVisible(lin);
                    lin ++;
                    }
                    pausa();
                    if(frame.fin)
                    {
                            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                    sol = pasaraSimple(0,sel);
                    frame.fin = false;
                    return sol;
                    }
                }
                // Adds states q(r+1) to q(r+n-1), each with orden equal to its number.
                for(int i=1;i<=n-1;i++)
                    {
                String k= new StringBuffer().append("q").append(r+i).toString();
                    Estados est = new Estados(k,r+i);
                    aux.añadirEstado(est);
                if(tipo==1)
                {
                    frame.fpaso.muestraPaso("  |10 Para i="+i);
                    if(sel == 1)
                    {
                        lin = 13;
                        frame.fpaso.lista.setSelectedIndex(lin);
                        frame.fpaso.lista.ensureIndexIsVisible(lin);
                        lin ++;
    }
    pausa();
    	if(frame.fin)
    	{
    		frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
			sol = pasaraSimple(0,sel);
    	     frame.fin = false;
    		return sol;
    	}
    frame.fpaso.muestraPaso("    ||11 K' = "+formato_conjunto(aux.conjuntoEstados()));
    frame.fpaso.muestraPaso("");
    if(sel == 1)
    {
    	frame.fpaso.lista.setSelectedIndex(lin);
    	frame.fpaso.lista.ensureIndexIsVisible(lin);
    	lin ++;
    }
    pausa();
    if(frame.fin)
    {
    	frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
		sol = pasaraSimple(0,sel);
    	frame.fin = false;
    	return sol;
    }
}
    }
    // The first symbol of the top string is popped by a move that reads ε and pushes ε. It goes
    // from the transition's start state to q(r+1). A one-character symbol is tried before a
    // two-character one.
    String cm = t1.cima();
    int l = 0;
    String cm1 = cm.substring(l,l+1);
    if(alfpila.contains(cm1))
    {
    String nest = new StringBuffer().append("q").append(r+1).toString();
    TransicionAPND t = new TransicionAPND(t1.inicial,"ε",cm1,nest,"ε");
    aux.añadirTransicion(t);
    l++;
    }
    else
    {
    	String cm2 = cm.substring(l,l+2);
    	if(alfpila.contains(cm2))
    	{
    		String nest = new StringBuffer().append("q").append(r+1).toString();
            TransicionAPND t = new TransicionAPND(t1.inicial,"ε",cm2,nest,"ε");
            aux.añadirTransicion(t);
            l+=2;
    	}
    }
    if(tipo==1)
    {
        frame.fpaso.muestraPaso(new StringBuffer().append("  |12 Δ' = ").append(formato_conjunto_transiciones(aux.transiciones, aux.conjuntoEstados(),aux.inicial,2)).toString());
        if(sel == 1)
        {
            lin = 15;
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
        }
        pausa();
        if(frame.fin)
        {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
        }
    }
    // The last symbol is popped from q(r+n-1) to the original target by the move that keeps the
    // original input and push string. m is cut back so that l..m covers only the middle symbols.
    int m = cm.length();
    String cm3 = cm.substring(m-1);
    if(alfpila.contains(cm3))
    {
        String nest = new StringBuffer().append("q").append(r+n-1).toString();
        TransicionAPND t = new TransicionAPND(nest,t1.cadena,cm3,t1.fin,t1.cambio);
        aux.añadirTransicion(t);
        m--;
    }
    else
    {
        String cm4 = cm.substring(m-2);
        if(alfpila.contains(cm4))
        {
            String nest = new StringBuffer().append("q").append(r+n-1).toString();
            TransicionAPND t = new TransicionAPND(nest,t1.cadena,cm4,t1.fin,t1.cambio);
            aux.añadirTransicion(t);
            m-=2;
        }
    }
    if(tipo==1)
    {
        frame.fpaso.muestraPaso("  |13 Δ' = "+formato_conjunto_transiciones( aux.transiciones, aux.conjuntoEstados(), aux.inicial,2));
        if(sel==1)
        {
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
        }
        pausa();
        if(frame.fin)
        {
            frame.fpaso.jTpasos.append("\nALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
        }
    }
    // Middle symbols between l and m are popped one by one by ε moves from q(r+ñ) to q(r+ñ+1),
    // starting at q(r+1). e only numbers the displayed step.
    int ñ = 1;
    int e = 2;
    while(l<m)
       {
        // ñ counts the chain states used so far. Each middle symbol advances the chain by one
        // state, so the last middle pop ends in q(r+n-1), where the final move starts.
        String cm5 = cm.substring(l,l+1);
        if(alfpila.contains(cm5))
        {
            String nest = new StringBuffer().append("q").append(r+ñ).toString();
            String nfin = new StringBuffer().append("q").append(r+ñ+1).toString();
            TransicionAPND t = new TransicionAPND(nest,"ε",cm5,nfin,"ε");
            aux.añadirTransicion(t);
            l++;
            ñ++;
        }
        else
        {
            // Math.min keeps the two-character slice from reaching into the last symbol, which is
            // already handled. A character that starts no Γ symbol is stepped over.
            String cm6 = cm.substring(l,Math.min(l+2,m));
            if(alfpila.contains(cm6))
        {
        String nest=new StringBuffer().append("q").append(r+ñ).toString();
        String nfin=new StringBuffer().append("q").append(r+ñ+1).toString();
        TransicionAPND t = new TransicionAPND(nest,"ε",cm6,nfin,"ε");
        aux.añadirTransicion(t);
        l+=2;
        ñ++;
        }
            else
                l++;
        }
        if(tipo==1)
        {
            frame.fpaso.muestraPaso(new StringBuffer().append("  | 14: Para i = ").append(e).append(":").toString());
            if(sel == 1)
            {
            lin = 17;
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
            }
            pausa();
            if(frame.fin)
            {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
            }
            e++;
            frame.fpaso.muestraPaso("    ||15 Δ' = "+formato_conjunto_transiciones(aux.transiciones, aux.conjuntoEstados(), aux.inicial,5));
            frame.fpaso.muestraPaso("");
            if(sel == 1)
            {
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
            }
            pausa();
            if(frame.fin)
            {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
            }
            }
        }
    // r moves past the states just added, so the next move's chain uses fresh numbers.
    r+=n-1;

    }
        // d2 is collected after the first phase, so it holds the original ε-top moves; every move
        // added above pops a Γ symbol.
        Iterator dit1 = aux.transiciones.iterator();
    while(dit1.hasNext())
        {
        TransicionAPND t = (TransicionAPND)dit1.next();
        if(t.cima.equals("ε"))
            d2.add(t);
    }
    if(tipo==1)
    {
        if(d2.isEmpty())
        frame.fpaso.muestraPaso("16: Δε"+" = Ø");
        else
        frame.fpaso.muestraPaso(new StringBuffer().append("16: Δε").append(" = ").append(formato_conjunto_transiciones(d2, aux.conjuntoEstados(), aux.inicial,4)).toString());
        frame.fpaso.muestraPaso("");
        if(sel == 1)
        {
        lin = 19;
        frame.fpaso.lista.setSelectedIndex(lin);
        frame.fpaso.lista.ensureIndexIsVisible(lin);
        lin ++;
        }
        pausa();
        if(frame.fin)
        {
        frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
        sol = pasaraSimple(0,sel);
        frame.fin = false;
        return sol;
        }
    }
    // t is the number of Γ symbols, which is how many moves each single-push ε-top move is
    // expanded into.
    int t = alfpila.size();
    // Each pass takes the first pending ε-top move. Splits add new pending moves with shorter
    // pushes, so the loop ends once every pending push is at most one symbol.
    while (!d2.isEmpty())
    {
        Iterator d2it=d2.iterator();
        TransicionAPND t2=(TransicionAPND)d2it.next();
        if(tipo==1)
        {
        if(d2.isEmpty())
        frame.fpaso.muestraPaso("17: "+"Δε = Ø:");
        else
        frame.fpaso.muestraPaso("17: "+"Δε ≠ Ø:");
        if(sel == 1)
            {
            lin = 20;
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
            }
        pausa();
        if(frame.fin)
            {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
            }
            frame.fpaso.muestraPaso("  |18 Sea "+t2+" ∈ Δε");
        if(sel == 1)
            {
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
            }
            pausa();
        if(frame.fin)
            {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
            }
        }
        // Only the work list d2 shrinks; the ε-top transition itself stays in aux.transiciones,
        // unless it pushes several symbols and is split below.
        d2.remove(t2);
        if(tipo ==1)
            {
            frame.fpaso.muestraPaso("  |19 "+"Δε"+" = "+formato_conjunto_transiciones(d2, aux.conjuntoEstados(), aux.inicial,4));
            frame.fpaso.muestraPaso("");
        if(sel == 1)
            {
            frame.fpaso.lista.setSelectedIndex(lin);
            frame.fpaso.lista.ensureIndexIsVisible(lin);
            lin ++;
            }
        pausa();
        if(frame.fin)
            {
            frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
            sol = pasaraSimple(0,sel);
            frame.fin = false;
            return sol;
            }
            }
        // An ε-top move that pushes several symbols goes first to a new state q(r) pushing all but
        // the top symbol, and from there an ε move pushes that one; both are then taken in turn.
        if(!t2.cambio.equals("ε") && tamaño(t2.cambio,alfpila)>1)
        {
            // u is the length of the first push symbol. Example with one-character symbols and r =
            // 5: (p,a,ε,q,ABZ) gives state q6, (p,a,ε,q6,BZ) and (q6,ε,ε,q,A). The first still
            // pushes two symbols and is split again on a later pass; the second is expanded per Γ
            // symbol.
            int u = alfpila.contains(t2.cambio.substring(0,1)) ? 1 : 2;
            r++;
            aux.añadirEstado(new Estados("q"+r,r));
            aux.transiciones.remove(t2);
            TransicionAPND ta = new TransicionAPND(t2.inicial,t2.cadena,"ε","q"+r,t2.cambio.substring(u));
            TransicionAPND tb = new TransicionAPND("q"+r,"ε","ε",t2.fin,t2.cambio.substring(0,u));
            aux.añadirTransicion(ta);
            aux.añadirTransicion(tb);
            d2.add(ta);
            d2.add(tb);
            continue;
        }
        // spila lists Γ in sorted order. For each symbol Z, the move (p,a,Z,q,γZ) is added,
        // popping Z and putting it back below the push string γ. With Γ = {A, Z}, (p,a,ε,q,A)
        // gives (p,a,A,q,AA) and (p,a,Z,q,AZ). A push of ε gives "εZ", which verificaTransiciones
        // cuts to "Z".
        Object[] spila = alfpila.toArray();
        for(int i=1; i<=t;i++)
        {
            String nest = (String)spila[i-1];
            TransicionAPND tran = new TransicionAPND(t2.inicial,t2.cadena,nest,t2.fin,t2.cambio+nest);
        aux.añadirTransicion(tran);
        if(tipo==1)
            {
        frame.fpaso.muestraPaso("  |20 Para i ="+i+ ":");
        if(sel==1)
            {
                lin = 23;
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin ++;
                }
                pausa();
                if(frame.fin)
                {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol = pasaraSimple(0,sel);
                frame.fin = false;
                return sol;
                }
                frame.fpaso.muestraPaso("    ||21 Δ' = "+formato_conjunto_transiciones(aux.transiciones, aux.conjuntoEstados(), aux.inicial,5));
                frame.fpaso.muestraPaso("");
                if(sel == 1)
                {
                frame.fpaso.lista.setSelectedIndex(lin);
                frame.fpaso.lista.ensureIndexIsVisible(lin);
                lin ++;
                }
                pausa();
                if(frame.fin)
                {
                frame.fpaso.jTpasos.append("\n ALGORITMO FINALIZADO POR EL USUARIO\n");
                sol = pasaraSimple(0,sel);
                frame.fin = false;
                return sol;
                }
            }
        }
    }
    // sol takes aux's states and cleaned moves. It holds this automaton's Σ, Γ and F set objects
    // and initial name rather than copies.
    sol.estados = aux.estados;
    sol.transiciones = verificaTransiciones(aux.transiciones);
    sol.alfabeto = alfabeto;
    sol.alfpila = alfpila;
    sol.inicial = inicial;
    sol.finales = finales;
    if(tipo==1)
        {
        frame.fpaso.muestraPaso("Obtenemos M'=(K',Σ,Γ,Δ',s,F) APNDS");
    frame.fpaso.muestraPaso("K'"+" = "+formato_conjunto(sol.conjuntoEstados()));
    frame.fpaso.muestraPaso("Σ = "+formato_conjunto(sol.alfabeto));
    frame.fpaso.muestraPaso("Γ = "+formato_conjunto(sol.alfpila));
    frame.fpaso.muestraPaso("Δ' = "+formato_conjunto_transiciones(sol.transiciones, sol.conjuntoEstados(),sol.inicial,3));
    frame.fpaso.muestraPaso("s"+" = "+subind(sol.inicial));
    frame.fpaso.muestraPaso("F = "+formato_conjunto(sol.finales));
    if(sel==1)
    frame.fpaso.lista.setSelectedIndex(26);
            }
    return sol;
    }

    /**
     * Shows the step dialog d of frame.fpaso. The conversions check frame.fin straight after each
     * call returns.
     */
    public void pausa()
    {
            frame.fpaso.d.show();
    }

    //escribe el automata en un PrintWriter
    public void salvarAPND(PrintWriter pw,APND a)
    {
            // Writes the one-line encoded form from ficheroAPND with no line break after it; the
            // reader needs only that first line.
            pw.print(a.ficheroAPND());
    }

    /**
     * Opens the file for writing, replacing any earlier content. On IOException it shows a dialog
     * and throws AutomataException.
     */
    public void salvarAPND(String fichero,APND a)
    {
        try{
                    PrintWriter pw= new PrintWriter(new FileWriter(fichero));
                    salvarAPND(pw,a);
                    pw.close();
            }catch(IOException e){
                    error("No se ha guardado el Automata");
                    throw new AutomataException("Error al Guardar los datos");
            }
    }

    /**
     * Writes every digit after the first character as its Unicode subscript, so "q10" becomes
     * "q₁₀". The first character is never changed, and an empty string throws.
     */
    public String subind(String s)
    {
                String res = "";
                res = new StringBuffer().append(res).append(s.substring(0,1)).toString();
                for(int i = 1; i < s.length();i++)
                        {
                        String aux = s.substring(i, i+1) ;
                        if(aux.equals("0"))
                                res = new StringBuffer().append(res).append("₀").toString();
                        else if(aux.equals("1"))
                                res = new StringBuffer().append(res).append("₁").toString();
                        else if(aux.equals("2"))
                                res = new StringBuffer().append(res).append("₂").toString();
                        else if(aux.equals("3"))
                                res = new StringBuffer().append(res).append("₃").toString();
                        else if(aux.equals("4"))
                                res = new StringBuffer().append(res).append("₄").toString();
                        else if(aux.equals("5"))
                                res = new StringBuffer().append(res).append("₅").toString();
                        else if(aux.equals("6"))
                                res = new StringBuffer().append(res).append("₆").toString();
                        else if(aux.equals("7"))
                                res = new StringBuffer().append(res).append("₇").toString();
                        else if(aux.equals("8"))
                                res = new StringBuffer().append(res).append("₈").toString();
                        else if(aux.equals("9"))
                                res = new StringBuffer().append(res).append("₉").toString();
                        else
                                res = new StringBuffer().append(res).append(aux).toString();
                        }
                return res;
        }

    /**
     * Counts the Γ symbols in cima with the same greedy split as the parsers. Characters that
     * match no Γ symbol, such as ε, are skipped and not counted.
     */
    int tamaño(String cima, SortedSet pila)
    {
        // With Γ = {Z, A1}, "A1Z" counts 2 and "εZ" counts 1.
        int sol = 0;
        int i = 0;
        while(i<=cima.length()-1)
        {
            String s = cima.substring(i,i+1) ;
            if(pila.contains(s))
            {
                i++;
                sol++;
            }
            else
            {
                String s1 = cima.substring(i,Math.min(i+2,cima.length())) ;
                if(pila.contains(s1))
                {
                    i+=2;
                    sol++;
                }
                else
                    i++;
            }
        }
        return sol;
    }

    public SortedSet transiciones(){
        return transiciones;
    }

    //método que verifica si un APND es simple
    public boolean verificaSimple()
    {
            // Gives true only when each move's top is a single character or a two-character Γ
            // symbol, and a top of ε pushes exactly one Γ symbol or ε. It returns false at the
            // first move that breaks this, and an empty move set gives true.
            boolean res = true;
            Iterator it = transiciones.iterator();
            while(it.hasNext())
            {
            TransicionAPND t = (TransicionAPND)it.next();
            String s = t.cima();
            int lon = s.length();
            if(lon>1)
                    if(lon==2)
                    {
                            if(!(alfpila.contains(s)))
                                    return false;
                            }
                    else
                            return false;
            else
            if(s.equals("\u03B5"))
            {
                    String gam = t.cambio();
                    if(!(alfpila.contains(gam))&&!(gam.equals("\u03B5")))
                            return false;
            }

            }
            return res;
    }

    /**
     * Push strings of one character are kept as they are. Longer ones lose every ε character, so
     * "εZ" becomes "Z" and "AεZ" becomes "AZ". The moves go into a new set, and s itself is not
     * changed.
     */
    public SortedSet verificaTransiciones(SortedSet s)
    {
            SortedSet res  = new TreeSet();
            Iterator it = s.iterator();
            while(it.hasNext())
            {
            TransicionAPND t = (TransicionAPND)it.next();
            String cambio = t.cambio();
            if(cambio.length()==1)
                    res.add(t);
            else
            {
                    String nueva = "";
                    for(int i=0;i<cambio.length();)
                    {
                            String c = cambio.substring(i,i+1);
                            if(!c.equals("ε"))
                            {
                                    nueva = new StringBuffer().append(nueva).append(c).toString();
                                    i++;
                            }
                            else
                                    i++;
                    }
                    TransicionAPND nt = new TransicionAPND(t.inicial(),t.cadena(),t.cima(),t.fin(),nueva);
                    res.add(nt);
            }
            }
            return res;
    }
}
