package Automatas;

/***
 * Esta clase se refiere a las transiciones
 * dentro de un autómata o gramática. Cada
 * transición está formada por un estado inicial,
 * una cadena que se leerá y se consumirá, el símbolo
 * de la cima de la pila y la cadena que indica el
 * nuevo estado del autómata.
 */

public class TransicionAPND implements Comparable
{
	// Variables
	protected String inicial, cadena, cima, fin, cambio;

	// Constructor
	public TransicionAPND(String i, String c, String p, String f,	String m)
	{
		inicial = i;
		cadena = c;
		cima = p;
		fin = f;
		cambio = m;
	}

	// Servicio para devolver la cadena consumida
	public String cadena()
	{
		return cadena;
	}

	// Servicio para devolver la cadena del nuevo estado
	public String cambio()
	{
		return cambio;
	}

	// Servicio para devolver el símbolo de la cima de la pila
	public String cima()
	{
		return cima;
	}

	// Servicio para comparar
	public int compareTo(Object o)
	{
		// Orders by the five fields in turn, so a sorted set can find and remove a transition.
		TransicionAPND t = (TransicionAPND) o;
		return (inicial+","+cadena+","+cima+","+fin+","+cambio).compareTo(t.inicial+","+t.cadena+","+t.cima+","+t.fin+","+t.cambio);
	}

	// Servicio para devolver si ha hallado una igualdad
	public boolean equals(Object o)
	{
		TransicionAPND t = (TransicionAPND) o;
		boolean res = false;
		if(inicial.equals(t.inicial) && cadena.equals(t.cadena)&&
		   cima.equals(t.cima) && fin.equals(t.fin) && cambio.equals(t.cambio))
		{
			res = true;
		}
		return res;
	}

	// Servicio para devolver el estado final
	public String fin()
	{
		return fin;
	}

	// Servicio para devolver el valor hashCode
	public int hashCode(Object o)
	{
		return inicial.hashCode();
	}

	public int hashCode()
	{
		return inicial.hashCode();
	}

	// Servicio para devolver el estado inicial
	public String inicial()
	{
		return inicial;
	}

	// Función que coloca los indices
	// Busca el substring a ser indicado y lo traduce al formato subindice
	public String subind(String s)
	{
		String res = "";
		res += s.substring(0, 1);

		for (int i=1; i<s.length(); i++)
		{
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

	// Formato del string de cada transición
	public String toString()
	{
		String res = "";
		// The input string is printed without subscripts, so ("q0","a","Z0","q1","AZ0") prints
		// "((q₀,a,Z₀),(q₁,AZ₀))".
		res += "(" + subind(inicial) + "," + cadena + "," + subind(cima) + ")," ;
		res += "(" + subind(fin) + "," + subind(cambio) + ")";
		return "(" + res + ")";
	}
}
