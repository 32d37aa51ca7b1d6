/*
 * Holds a nonterminal symbol as a name plus an order number. Instances sort first by order and
 * then by name. The name is printed with every digit after its first character turned into a
 * Unicode subscript.
 */
package Automatas;

/**
 * <p>Título: NoTerminales</p>
 *
 * <p>Descripción: Clase para el manejo de los símbolos no terminales</p>
 *
 */

public class NoTerminales implements Comparable
{
	// Variables
	protected String nt = "";
	protected int orden;

	// Comparador
	public int compareTo(Object o)
	{
		// Example: order 1 "S" against order 2 "A" gives -1 regardless of name; with equal orders,
		// "A1" sorts before "B" by plain string comparison.
		int res = -1;
		if (orden == ((NoTerminales) o).orden)
		{
			if (nt.equals(((NoTerminales) o).nt))
			{
				res = 0;
			}
			else
				res = nt.compareTo(((NoTerminales) o).nt);
		}
		else if (orden < ((NoTerminales) o).orden)
			res = -1;
		else if (orden > ((NoTerminales) o).orden)
			res =  1;
		return res;
	}

	// Comparador
	public boolean equals(Object o)
	{
		// True exactly when compareTo would return 0, because it checks both name and order.
		if (nt.equals(((NoTerminales) o).nt) && orden == ((NoTerminales) o).orden)
			return true;
		else
			return false;
	}

	// Devuelve no terminal
	public String getNoTerminal()
	{
		return nt;
	}

	// Devuelve orden
	public int getOrden()
	{
		return orden;
	}

	// Establece nombre
	public void ponerNombre(String s)
	{
		nt = s;
	}

	// Establece orden
	public void ponerOrden(int n)
	{
		orden = n;
	}

	// Función que coloca los indices
	public String subind(String s)
	{
		String res = "";
		// The first character is always copied as is, so "S12" becomes S₁₂ and a leading digit
		// stays full size; an empty string throws StringIndexOutOfBoundsException here.
		res += s.substring(0, 1);

		for (int i=1; i<s.length(); i++)
		{
			String aux = s.substring(i , (i+1));

			// Digits 0 to 9 map to the subscript characters U+2080 to U+2089; any other character
			// is kept unchanged.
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

	// Devuelve resultado
	public String toString()
	{
		return subind(nt);
	}
}
