package Automatas;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

// Comprobaciones sobre la forma de las reglas de la gramatica: reglas con epsilon,
// simbolos inaccesibles y no terminables, y reglas unitarias.
public class Gramatica
{

	protected String Axioma;

	protected SortedSet Reglas;
  	protected SortedSet Terminales= new TreeSet();

	public boolean verificaGRI()
	{
	    boolean res = true;
	    Reglas r;
	    String ant, con;

	    Set noter = this.noTerminales();

	    Iterator it = Reglas.iterator();
	    while (it.hasNext())
	    {
		r = (Reglas) it.next();

		ant = r.antecedente();
		con = r.consecuente();

		if (! noter.contains(ant) ) {res = false; break;}

		// An empty consequent is accepted without the shape check, and the loop goes on to the
		// next rule.
		if (con.equals("\u03b5") ) {res = true; continue;} // epsilon es un terminal

		// The Euro sign is accepted the same way as epsilon here and in every epsilon check below.
		if (con.equals("\u20ac") ) {res = true; continue;} // Euro sign

		// A consequent is at most one terminal followed by a non-terminal of one or two
		// characters, as in "aB" or "aB1"; anything longer cannot fit that shape.
		if (con.length()>3) {res = false; break;}

		if (con.length()==1)
		{
		   if (! this.Terminales.contains(con) ) {res = false; break;}
		}
		else
		{
		   String s = con.substring(0,1);
		   if (! this.Terminales.contains(s) ) {res = false; break;}
		   s = con.substring(1);
		   if (! noter.contains(s) ) {res = false; break;}
		}
	    }
	    return res;
	}
	public boolean verificaNoInutiles()
	{
	   boolean res = true;
           if ( this.verificaSinNoTerminables() && this.verificaSinInaccesibles() )  res=true;
	   else res = false;
	   return res;
	}
  public boolean verificaNoRI()
	{
	   boolean res=true;
	   Reglas r,r1;
	   String ant,con,s,s1;

		this.noTerminales();

	   Iterator it = Reglas.iterator();
	   while (it.hasNext())
	   {
		  r = (Reglas) it.next();
		  ant = r.antecedente();

		  Iterator it1 = Reglas.iterator();			// buscamos una regla cuyo consecuente empiece por el antecedente
		  while (it1.hasNext())
		{
			  r1 = (Reglas) it1.next();
			  con = r1.consecuente();

			  s = con.substring(0,1);
		  	if (ant.equals(s))			// el primer simbolo es el antecedente
		  	{
				  // False only when the matching rule is the rule itself, so A -> Ab counts but B
				  // -> Ab does not.
				  if (r.equals(r1))
				  {
					  return false;
				  }
		  	}
			else							// probamos con un antecedente de dos caracteres
			{
			 	  // Covers two-character antecedents such as "A1" in a consequent like "A1b".
			 	  if (con.length()>1)
				 	 {
		 		         s1 = con.substring(0,2);
				 	 if (ant.equals(s1) )
					 {
						  if (r.equals(r1)) return false;
					 }
		  		 }
		   	}
	       	}
	   }
	   return res;
	}
	public boolean verificaSinInaccesibles()
	{
	   	boolean res=true;
	   String s,s1;

	   Set noter = this.noTerminales();

	   Set ants = new TreeSet();				// Creamos el conjunto de antecedentes
	   Set cons = new TreeSet();				// Creamos el conjunto de consecuentes

	   Reglas r;
	   Iterator it = Reglas.iterator();
	   while (it.hasNext())
	   {
		r = (Reglas) it.next();					// obtenemos el antecedente de la regla
		s = r.antecedente();
		ants.add(s);         						// agregamos el antecedente al conjunto
	   }

	   it = Reglas.iterator();
	   while (it.hasNext())
	   {
		r = (Reglas) it.next();					// recorremos el consecuente de la regla
		String con = r.consecuente();
		// A character that is not a terminal or a one-character non-terminal is read together with
		// the next one, so "aB1c" yields "B1", and i skips the second character.
		for ( int i=0; i < con.length(); i++)
		{
			s = con.substring(i,i+1);
			if (this.Terminales.contains(s))  continue;

			if (noter.contains(s))
			{
				cons.add(s);       			// agregamos el no terminal al conjunto de consecuentes
				continue;
			}

			// no terminal de dos caracteres
			s1 = con.substring(i,i+2);
			if (noter.contains(s1))  { cons.add(s1); i++; continue; }
		}
	   }

	   it = ants.iterator();
	   while (it.hasNext())
	   {
		   s = (String) it.next();
		   // The axiom needs no rule that leads to it; any other antecedent must appear in some
		   // consequent.
		   if (s.equals(this.Axioma)  || cons.contains(s) ) continue;
		   else
		   {
			   return false;
		   }
	   }
	   return res;
	}
	public boolean verificaSinNoTerminables()
	{
	  	boolean res = true;

	   Set term = this.terminables(0,0);
	   Set noterm = this.noTerminales();

	   String n;

	   Iterator it = noterm.iterator();
	   while (it.hasNext())
	   {
		   n = (String) it.next();
		   if (term.contains(n)) continue;
		   else
		   {
			   return false;
		   }
	   }

	   // Terminals must also be in the terminable set, not only the non-terminals.
	   it = this.Terminales.iterator();
	   while (it.hasNext())
	   {
		   n = (String) it.next();
		   if (term.contains(n)) continue;
		   else
		   {
			   return false;
		   }
	   }
		return res;
	}
	public boolean verificaSinUnitarias()
	{
	   	boolean res = true;

	   	Set noter = this.noTerminales();

	   	Reglas r;
	   	String ant,con;

	   	Iterator it = Reglas.iterator();
	   	while (it.hasNext())
	   	{
		 	r = (Reglas) it.next();
		 	ant = r.antecedente();
		 	con = r.consecuente();

		// A unit rule has a consecuent that is one whole non-terminal, either "B" or "B1".
		if (con.length()==1)
		{
			if (noter.contains(con) ) 
				{res = false; break;}
		}
		else
		{
			if (con.length()==2)
			{
			   if (noter.contains(con) )
			   {
				 res = false;
				 break;
			   }
			}
		}
      	   }
	   return res;
	}

	public boolean verificaepsilonGCL()
	{
	    boolean res = false;
	    Reglas r;
	    String con;

	    this.noTerminales();

	    Iterator it = Reglas.iterator();
	    while (it.hasNext())
	    {
		    r = (Reglas) it.next();
		    con = r.consecuente();
                    if (con.length()==1)
                    {
                        if (con.equals("\u03b5") ) return true;  // epsilon
                        if (con.equals("\u20ac") ) return true;  // Euro sign
                    }
            }
            return res;
	}

	public boolean verificaepsilonGRD()
	{
	    boolean res = false;
	    Reglas r;
	    String con;

	    // Gives false, not an error, when the grammar does not have the required form.
	    if (! this.verificaGRD() ) return res;

	    Iterator it = Reglas.iterator();
	    while (it.hasNext())
	    {
		r = (Reglas) it.next();

		con = r.consecuente();

                if (con.length()==1)
		{
                    if (con.equals("\u03b5") ) return true;  // epsilon

                    if (con.equals("\u20ac") ) return true;  // Euro sign
		}
	    }
	    return res;
	}

	public boolean verificaepsilonGRI()
	{
	   boolean res = false;
	   Reglas r;
	   String con;

	   if (! this.verificaGRI() ) return res;

	   Iterator it = Reglas.iterator();
	   while (it.hasNext())
	   {
		r = (Reglas) it.next();

		con = r.consecuente();

                if (con.length()==1)
		{
                    if (con.equals("\u03b5") ) return true;  // epsilon

                    if (con.equals("\u20ac") ) return true;  // Euro sign
		}
	   }
	   return res;
	}
}
