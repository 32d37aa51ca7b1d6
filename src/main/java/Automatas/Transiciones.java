package Automatas;

/***
* Esta clase se refiere a las transiciones
* dentro de un autómata o gramática. Cada
* transición está formada por un estado inicial,
* una cadena que se leerá y se consumirá y el estado final.
*/


public class Transiciones implements Comparable {

	protected String inicio;
	protected String fin;
	protected String consume;




	/**
	 * The arguments come in the order start, end, consumed string. toString prints them as start,
	 * consumed, end.
	 */
	public Transiciones(String i, String f, String c)
	{
		inicio = i;
		fin = f;
		consume = c;
	}

	// Servicio para devolver la cadena consumida
	public String consume() {
		return consume;
	}

	// Servicio para comparar
	public int compareTo(Object o) {
		// Orders by start state, then consumed string, then end state.
		int res = inicio.compareTo(((Transiciones)o).inicio);
		if(res == 0)
			res = consume.compareTo(((Transiciones)o).consume);
		if(res == 0)
			res = fin.compareTo(((Transiciones)o).fin);
		return res;
	}


	// Servicio para devolver si ha hallado una igualdad
	public boolean equals(Object o) {
		boolean res = false;
		if(inicio.equals(((Transiciones)o).inicio) &&
		   consume.equals(((Transiciones)o).consume)&&
		   fin.equals(((Transiciones)o).fin)) {
			res = true;
		}
		return res;
	}

	// Servicio para devolver el estado final
	public String fin() {
		return fin;
	}

	// Servicio para devolver el valor hashCode
	public int hashCode() {
		return inicio.hashCode();
	}

	// Servicio para devolver el estado inicial
	public String inicio() {
		return inicio;
	}


	// Función que coloca los indices
	// Busca el substring a ser indicado y lo traduce al formato subindice
	public String subind(String s) {
		String res = "";
		res += s.substring(0, 1);

		for (int i=1; i<s.length(); i++) {
			String aux = s.substring(i , (i+1));

			if (aux.equals("0"))
				res += "\u2080";
			else if (aux.equals("1"))
				res += "\u2081";
			else if (aux.equals("2"))
				res += "\u2082";
			else if (aux.equals("3"))
				res += "\u2083";
			else if (aux.equals("4"))
				res += "\u2084";
			else if (aux.equals("5"))
				res += "\u2085";
			else if (aux.equals("6"))
				res += "\u2086";
			else if (aux.equals("7"))
				res += "\u2087";
			else if (aux.equals("8"))
				res += "\u2088";
			else if (aux.equals("9"))
				res += "\u2089";
			else
				res += aux;
		}
		return res;
	}


	/**
	 * Transiciones("q0","q1","a") prints "(q₀,a,q₁)". The consumed string gets no subscripts.
	 */
	public String toString() {
		// Los estados se indican con subíndices
		String s = "";
		s += subind(inicio)    + ",";
		s += consume + ",";
		s += subind(fin);
		return ('(' + s + ')');
	}
}
