/*
 * Accepts folders and any file whose lower-cased name ends in a dot plus one of the registered
 * extensions; extensions are added one at a time and cleared together by reset.
 */
package Automatas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.filechooser.FileFilter;

/**
 * Filtro de los cuadros de abrir y guardar: muestra las carpetas y los ficheros
 * con una de sus extensiones.
 */
public class MyFileFilter extends FileFilter {
  List<String> extensiones = new ArrayList<String>();
  String descripcion = "";

  public MyFileFilter() {
  }

  public MyFileFilter(String extension, String description) {
    addExtension(extension);
    setDescription(description);
  }

  public void reset() {
    extensiones.clear();
  }

  public void addExtension(String extension) {
    // Stored lower-cased so that accept matches regardless of case: extension "GRM" accepts a file
    // named "g.Grm".
    extensiones.add(extension.toLowerCase());
  }

  public void setDescription(String description) {
    descripcion = description;
  }

  public boolean accept(File f) {
    if (f.isDirectory()) return true;
    String nombre = f.getName().toLowerCase();
    // The dot is prepended, so extension "grm" accepts "a.grm" but not "agrm".
    for (String ext : extensiones)
      if (nombre.endsWith("." + ext)) return true;
    return false;
  }

  public String getDescription() {
    return descripcion;
  }
}
