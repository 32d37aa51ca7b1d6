package Automatas;

/**
 * Clase que implementa el objeto <B>Estados</B>.
 * Cuando se hable de estados la clase referente sera ésta <I>Automatas.Estados</I>.<BR>
 * Esta clase contiene el nombre y el número al cual pertenece el estado,<BR>
 * No es necesario saber si es o no un estado inicial o final,<BR>
 * esto se controla mediante un Set en la clase <I>Automatas.AFND</I>.
 */
public class Estados implements Comparable {
	protected String nombre;	//Nombre del estado, será la q0, q1,...
	protected int numero;		//Número identificativo del estado

	//Constructores
	public Estados(String nom, int num) {
		nombre=nom;
		numero=num;
	}
	/**
	 * Empty name and numero -1 until addNombre and addOrden set them.
	 */
	public Estados() {
		nombre="";
		numero=-1;
	}

	/** Añade el nombre del estado */
	public void addNombre(String nom) {
		nombre=nom;
	}
	/** Añade el número del estado */
	public void addOrden(int num) {
		numero=num;
	}

	/**
	 * Compara dos Estados para luego ordenarlos.
	 * @param o Objeto con el cual se compara
	 * @return 0 si son iguales, -1 si el numero de este estado es menor que o, y 1 en caso contario.
	 */
	public int compareTo(Object o) {
	    Estados e = (Estados)o;
	    // Orders by numero, then by name, so states that share a number (s, f, p, q1...) all stay.
	    if (numero==e.numero) return nombre.compareTo(e.nombre);
	    if (numero<e.numero) return -1;
	    return 1;
	}

	/**
	 * Compara dos estados
	 * @param o Objeto con el cual se compara
	 * @return true si son iguales, false en caso contrario.
	 */
	public boolean equals(Object o) {
	    // Needs both name and number to match; a non-Estados argument throws ClassCastException.
	    Estados e = (Estados) o;
	    if ((nombre.equals(e.nombre)) && (numero == e.numero)) return true;
	    return false;
	}

	/** Devuelve el nombre del estado */
	public String getNombre() {
	    return nombre;
	}

	/** Devuelve el número del estado */
	public int getOrden() {
		return numero;
	}


	/**
	 * @return hash propio, el del nombre
	 */
	public int hashCode() {
	    // Uses the name only, so states that are equal always hash alike.
	    return nombre.hashCode();
	}

	/**
	 * Todo digito tras el primer caracter es considerado como subindice. Tal que z73 -> z₇₃
	 * @param s Nombre del estado
	 * @return El nombre del estado con todos los digitos tras el primer caracter en subindice.
	 */
	public String subind(String s){
	    String res="";
	    // An empty s gives "". The first character is kept as it is even if it is a digit, so
	    // "q10" becomes "q₁₀".
	    if (s.length()>0) res=res+s.substring(0,1);
	    for (int i=1;i<s.length();i++) {
	        String aux=s.substring(i,i+1);
	        if (aux.equals("0")) res=res+"\u2080";
	        else if (aux.equals("1")) res=res+"\u2081";
	        else if (aux.equals("2")) res=res+"\u2082";
	        else if (aux.equals("3")) res=res+"\u2083";
	        else if (aux.equals("4")) res=res+"\u2084";
	        else if (aux.equals("5")) res=res+"\u2085";
	        else if (aux.equals("6")) res=res+"\u2086";
	        else if (aux.equals("7")) res=res+"\u2087";
	        else if (aux.equals("8")) res=res+"\u2088";
	        else if (aux.equals("9")) res=res+"\u2089";
	        else res=res+aux;
	    }
	    return res;
	}

	/** Devuelve el texto correspondiente al estado */
	public String toString(){
		return subind(nombre);
	}

}
