package Automatas;

import java.util.Arrays;

/***
 * Esta clase define las reglas de una gramática
 * Con un antecedente y un consecuente, formado por
 * varios símbolos terminales o no terminales
 */


public class Reglas implements Comparable
{
	// Variables
	protected String antecedente;
	protected String [] consecuente;

	// Constructor con tres consecuentes
	public Reglas(String noterm, String cons, String cons1, String cons2)
	{
		antecedente = noterm;
		consecuente = new String [3];
		consecuente[0] = cons;
		consecuente[1] = cons1;
		consecuente[2] = cons2;
	}

	// Constructor con dos consecuentes
	public Reglas(String noterm, String cons, String cons1)
	{
		antecedente = noterm;
		consecuente = new String [2];
		consecuente[0] = cons;
		consecuente[1] = cons1;
	}

	// Constructor con un consecuente
	public Reglas(String noterm, String term)
	{
		antecedente = noterm;
		consecuente = new String [1];
		consecuente[0] = term;
	}

	// Constructor por defecto
	public Reglas()
	{
		// Both fields must be set with addAntecedente and addConsecuente before compareTo, equals,
		// consecuente or toString, which dereference them.
		antecedente = null;
		consecuente = null;
	}

	// Función para añadir el antecedente
	public void addAntecedente(String s)
	{
		antecedente = s;
	}

	// Función para añadir el consecuente
	public void addConsecuente(String s, String s1, String s2)
	{
		consecuente = new String [3];
		consecuente[0] = s;
		consecuente[1] = s1;
		consecuente[2] = s2;
	}

	// Función para añadir el consecuente
	public void addConsecuente(String s, String s1)
	{
		consecuente = new String [2];
		consecuente[0] = s;
		consecuente[1] = s1;
	}

	// Función para añadir el consecuente
	public void addConsecuente(String s)
	{
		consecuente = new String [1];
		consecuente[0] = s;
	}

	// Función que devuelve el antecedente de la regla
	public String antecedente()
	{
		return antecedente;
	}

	// Función de comparación
	// Ordena por antecedente
	public int compareTo(Object o)
	{
		// Rules sort by antecedent in ascending order, since negating r.compareTo(this) flips it.
		// A result of 0 needs an equal consequent too. Rules with the same antecedent are
		// ordered by their consequent symbols, then by consequent length.
		Reglas r = (Reglas) o;

		if (r.antecedente.equals(antecedente))
		{
			if (Arrays.equals(r.consecuente, consecuente))
				return 0;
			for (int i=0; i<Math.min(r.consecuente.length, consecuente.length); i++)
				if (!consecuente[i].equals(r.consecuente[i]))
					return consecuente[i].compareTo(r.consecuente[i]);
			return consecuente.length - r.consecuente.length;
		}
		else
			return r.antecedente.compareTo(antecedente)*(-1);
	}

	// Función que devuelve el consecuente de la regla
	public String consecuente()
	{
		// Concatenates the symbols without separators, e.g. {"A1","b"} gives "A1b".
		String s = new String("");
		for (int i=0; i<consecuente.length; i++)
			s += consecuente[i];
		return s;
	}

	// Función de comparación
	// Se chequea si dos reglas son iguales
	public boolean equals(Object o)
	{
		Reglas r = (Reglas) o;
		// The consequent arrays are compared element by element, not by reference.
		return (antecedente.equals(r.antecedente) && Arrays.equals(consecuente, r.consecuente));
	}

	// Función hashCode()
	public int hashCode()
	{
		return (antecedente.hashCode() + Arrays.hashCode(consecuente));
	}

	// Función hashCode()
	public int hashCode(Object o)
	{
		return (antecedente.hashCode() + consecuente.hashCode());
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

	// Función toString()
	public String toString()
	{
		// The consequent is joined before subscripting, e.g. S with {"A1","b"} prints "(S->A₁b)".
		return "(" + subind(antecedente) + "->" + subind(consecuente()) + ")";
	}
}
