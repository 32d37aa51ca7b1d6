/*
 * Represents one block of a partition: a sorted set of state names with a display name, an order
 * and a recorded size. Ordering compares the order first, then the stored size, then the set's
 * printed form. Equality and hashing use only the state set, so blocks with different names but
 * the same states are equal. The size comes from addTamano and is not derived from the set.
 */
package Automatas;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <p>Título: Particion</p>
 *
 */

public class Particion implements Comparable
{
	// Conjunto donde se almacenan estados
	SortedSet estados;
	String nombre = "";
	int orden;
	int tamano;

	// Constructor por defecto
	public Particion()
	{
		estados = new TreeSet();
		tamano = 0;
		orden = 0;
	}

	public void addNombre(String s)
	{
		nombre = s;
	}

	public void addOrden(int o)
	{
		orden = o;
	}

	public void addTamano(int t)
	{
		tamano = t;
	}

	public int compareTo(Object o)
	{
		// Example: with equal orders, size 2 against size 3 gives -1, while size 3 against size 2
		// keeps this initial 1.
		int res = 1;
		if (orden == ((Particion) o).orden)
		{
			if (tamano == ((Particion) o).tamano)
			{
				// With the same order and size, text such as "[q0, q1]" is compared, so the result
				// follows the set's ascending element order.
				res = estados.toString().compareTo(((Particion) o).estados.toString());
			}
			else if (tamano < ((Particion) o).tamano)
				res = (-1);
		}
		else if (orden < ((Particion) o).orden)
			res = (-1);
		else
			res = 1;

		return res;
	}

	public boolean equals(Object o)
	{
		boolean res = false;

		if (estados.isEmpty())
		{
			if (((Particion) o).estados.isEmpty())
			{
				res = true;
			}
		}
		else
		{
			res = estados.equals(((Particion) o).estados);
		}

		return res;
	}

	public SortedSet getEstados()
	{
		return estados;
	}

	public String getNombre()
	{
		return nombre;
	}

	public int getOrden()
	{
		return orden;
	}

	public int getTamano()
	{
		return tamano;
	}

	public int hashCode()
	{
		return estados.hashCode();
	}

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

	public String toString()
	{
		if (estados.isEmpty())
		{
			// An empty set prints as, for example, "P = Ø" whatever its order or size.
			return subind(nombre) + " = Ø";
		}
		else
		{
			Iterator it = estados.iterator();
			String s = "";

			while (it.hasNext())
			{
				// Each member is cast to String, so the set must hold only String elements or this
				// throws ClassCastException.
				s += subind((String) it.next());
				if (it.hasNext())
					s += ",";
			}

			// The == test is true for the field's initial "" literal, so a block that was never
			// named prints as {q₀,q₁} without a name.
			if (nombre == "")
				return "{" + s + "}";
			else if (s == "")
				return subind(nombre) + " = {}";
			else
				return subind(nombre) + " = {" + s + "}";
		}
	}
}
