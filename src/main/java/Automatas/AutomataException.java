package Automatas;

// Excepcion de error del programa.
public class AutomataException extends RuntimeException {
  /**
   * Unchecked, so it can be thrown without a throws clause.
   */
  public AutomataException(String msg) {
    super(msg);
  }
  public AutomataException() {
    super();
  }
}
