/*
 * Opens the main window through Prueba and checks its title, menu count, algorithm entries and
 * that ejecutar starts disabled; cerrar closes it after each test.
 */
package Automatas;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class AplicacionTest {

  @After
  public void cerrar() {
    Prueba.cerrar();
  }

  @Test
  public void abreLaVentanaPrincipalConSusMenusYAlgoritmos() {
    FramePrincipal f = Prueba.abrir();
    assertTrue(f.isShowing());
    assertEquals("Autómatas", f.getTitle());
    assertEquals(3, f.getJMenuBar().getMenuCount());
    assertEquals(41, f.algoritmos.getItemCount());
    assertFalse(f.ejecutar.isEnabled());
  }
}
