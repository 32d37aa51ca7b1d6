/*
 * Shows a fixed-size, non-resizable window with a read-only text area inside a scroll pane.
 * escribe appends one line per message to that area. The constructor builds the layout through
 * jbInit; any exception there is only printed, leaving the window partly built.
 */
package Automatas;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>Ventana donde se muestran los mensajes de información sobre error, etc</p>
 *
 */

public class VentanaMsg extends JFrame
{
	JTextArea Mensajes = new JTextArea();
	JScrollPane jScrollPane1 = new JScrollPane();
	XYLayout xYLayout1 = new XYLayout();

	public VentanaMsg()
	{
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// Función que añade información
	public void escribe(String msg)
	{
		// A newline follows every message, so each call starts a fresh line; setEditable(false)
		// blocks user typing but not append.
		Mensajes.append(msg + "\n");
	}

	// Inicializa la ventana con los parámetros
	void jbInit() throws Exception
	{
		this.getContentPane().setLayout(xYLayout1);
		Mensajes.setEnabled(true);
		Mensajes.setMaximumSize(new Dimension(200, 200));
		Mensajes.setMinimumSize(new Dimension(200, 200));
		Mensajes.setToolTipText("");
		Mensajes.setEditable(false);
		xYLayout1.setWidth(450);
		xYLayout1.setHeight(300);
		jScrollPane1.setMaximumSize(new Dimension(300, 300));
		jScrollPane1.setMinimumSize(new Dimension(300, 300));
		jScrollPane1.setPreferredSize(new Dimension(300, 300));
		this.setResizable(false);
		// The scroll pane sits at x=13, y=16 with size 423x267 inside the 450x300 layout, leaving
		// a small margin on each side.
		getContentPane().add(jScrollPane1, new XYConstraints(13, 16, 423, 267));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
		// Putting the text area in the viewport lets the scroll pane scroll it once the text
		// exceeds the visible region.
		jScrollPane1.getViewport().add(Mensajes, null);
	}
}
