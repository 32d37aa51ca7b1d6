package Automatas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jgraph.JGraph;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.ParentMap;
import org.jgraph.pad.EllipseCell;
import org.jgraph.util.JGraphParallelEdgeRouter;

/**
 * Draws an automaton as a JGraph diagram and shows it in its own window. Each state is one 30x30
 * ellipse, each transition one labelled edge, and each self-loop a two-edge detour through an
 * empty helper cell. A small marker cell sends an arrow into the initial state. Both constructors
 * build the drawing and display the window immediately.
 */
public class Grafo {
    
    /**
     * Only one of afd and afnd is set, by whichever constructor ran.
     */
    AFD afd;
    AFND afnd;
	/**
	 * The window showing this graph, created and shown by each constructor.
	 */
	JFrame frame;
        FramePrincipal framep;
	JGraph graph;
	
        //*********************CONSTRUCTORA DE AFND**********************
        
	public Grafo(FramePrincipal fp,AFND aut) {
                
                // Builds the drawing from aut.computos, placing each state the first time a
                // transition mentions it, then the states left. It then marks aut.inicio and
                // opens the window.
                framep=fp;
		// Construct Model and Graph
                this.afnd=aut;
		// One attribute map gathers an entry per cell and is passed to every insert.
		Map atributos=new Hashtable();//Relacion cada celda con sus atributos
                // Keyed by state name. Presence here decides whether a transition endpoint needs a
                // new vertex.
                Map<String, EllipseCell> vertices = new TreeMap<String, EllipseCell>();//Relacion cada vertice con su nombre
                // Origin of each state vertex as "x,y", read back with buscarX and buscarY to
                // place loop helpers and the initial marker.
                Map<String, String> coordenadas = new TreeMap<String, String>();//Relacion cada vertice con sus coordenadas
                // Latest loop-helper origin per state, so several loops on one state are spread
                // along one row.
                Map<String, String> añadidos = new TreeMap<String, String>();//Relacion cada vertice que ha tenido que ser añadido con sus coordenadas
		
                
                int arrow = GraphConstants.ARROW_SIMPLE;
                GraphModel model = new DefaultGraphModel();	
		graph = new MyJGraph(model);
                graph.setCloneable(true);
                graph.setInvokesStopCellEditing(true);
                graph.setJumpToDefaultPort(true);
                // Labels cannot be edited in place, so they stay equal to the state names and
                // symbols.
                graph.setEditable(false);
                int i=0;//incremento
                int x=100;
                int y=100;
                // Transitions are drawn in iteration order, and that order decides which state
                // gets which layout slot.
                for(Iterator it=aut.computos.iterator();it.hasNext();){
                    Transiciones t=(Transiciones)it.next();
                    // Four cases, by which endpoints already have a vertex: neither, only the
                    // target, only the source, or both. A new vertex takes the next layout slot
                    // and an existing one is reused, so each state is drawn once however many
                    // transitions touch it.
                    if(!contiene(vertices,t.inicio) && !contiene(vertices,t.fin)){
						// Source and target differ, so two new vertices take two consecutive
						// slots, source first.
						if(!t.inicio.equals(t.fin)){
                                                    //***************NODO INICIAL**********************************
							EllipseCell v1 = new EllipseCell(t.inicio); // Get inicio node
					    	Map v1Attrib = new Hashtable();
                            atributos.put(v1,v1Attrib);// Create attributes for v1
                            
                            // Every state vertex is a 30x30 ellipse at the current slot.
                            Rectangle2D v1Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v1
							GraphConstants.setBounds(v1Attrib,v1Bounds);
							// Final states differ only by the 4-pixel border. All borders are
							// black.
							if(aut.finales.contains(t.inicio)){
								GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
								GraphConstants.setLineWidth(v1Attrib,4.0f);
							}else GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El resto sera negro
                            // Every edge gets a new port on each end. A vertex therefore ends up
                            // with one port per incident edge, plus two per loop.
                            DefaultPort v1p = new DefaultPort(); // Add a floating port
                            v1.add(v1p);// Add a floating port
                            
                            vertices.put(t.inicio, v1);// Add v1 to vertices
                            //Añadimos las coordenadas
                            String coord=x+","+y;
                            coordenadas.put(t.inicio, coord);//Guardamos las coordenadas del nodo
							// i counts the vertices placed so far and goes up before the cursor
							// moves in every branch. Every row holds exactly three slots, so the
							// i%3 test falls on the same step of each row.
							i++;
                            Object[] ec1 = new Object[] {v1};
							model.insert(ec1,atributos,null,null,null);  // Insertar
                        
                            // Slot stepping: each new vertex moves the cursor 200 right. The first
                            // step of a row keeps y, the second lifts it 40, and once x reaches
                            // 400 the next slot starts a new row at x=60, 200 lower. Starting from
                            // (100,100) the slots are (100,100), (300,100), (500,60), then
                            // (60,260), (260,260), (460,220), then (60,420).
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1) y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
							//*****************NODO FIN**************************************
                            EllipseCell v2 = new EllipseCell(t.fin); // Get fin node
                            Map v2Attrib = new Hashtable();
                            atributos.put(v2,v2Attrib);// Create attributes for v2
                            
                            Rectangle2D v2Bounds = new Rectangle2D.Double(x,y,30,30);// Create geometry for v2
                            GraphConstants.setBounds(v2Attrib,v2Bounds);
                            if(aut.finales.contains(t.fin)){
                            	GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
    	                        GraphConstants.setLineWidth(v2Attrib,4.0f);
    						}else GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El resto sera negro
                            DefaultPort v2p = new DefaultPort(); // Add a floating port
                            v2.add(v2p);// Add a floating port
                        
                            vertices.put(t.fin, v2);// Add v2 to vertices
                            //Añadimos las coordenadas
                            String coord1=x+","+y;
                            coordenadas.put(t.fin, coord1);//Guardamos las coordenadas del nodo
                           	Object[] ec2 = new Object[] {v2};
							model.insert(ec2,atributos,null,null,null); 
							
							i++;
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1)y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
							//***********ENLACE**********************************************
		                    DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
		                    Map edgeAttrib = new Hashtable();
		                    atributos.put(edge,edgeAttrib);// Create attributes for edge
		                    
		                    GraphConstants.setLineEnd(edgeAttrib,arrow);
							GraphConstants.setEndFill(edgeAttrib,true);
							GraphConstants.setLabelAlongEdge(edgeAttrib,true);
							// The shared parallel-edge router spreads apart edges that join the
							// same two vertices. This keeps several transitions between the same
							// pair of states from lying on top of each other.
							GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
							GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
							GraphConstants.setDisconnectable(edgeAttrib,false);
						
							ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
							Object[] celdas=new Object[] {edge,v1,v2};
							model.insert(celdas,atributos,cs,null,null);
						}
                                                else{
                                                        //***************BUCLE***************
                                                        EllipseCell v1 = new EllipseCell(t.inicio); // Get inicio node
					    	// Self-loop on a state not yet drawn: a single vertex takes one slot,
					    	// then the loop helper is added.
					    	Map v1Attrib = new Hashtable();
                            atributos.put(v1,v1Attrib);// Create attributes for v1
                            
                            Rectangle2D v1Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v1
							GraphConstants.setBounds(v1Attrib,v1Bounds);
							if(aut.finales.contains(t.inicio)){
								GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
								GraphConstants.setLineWidth(v1Attrib,4.0f);
							}else GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El resto sera negro
                            DefaultPort v1p = new DefaultPort(); // Add a floating port
							v1.add(v1p);
                            // A loop needs two ports on the state: one for the edge out to the
                            // helper and one for the edge back in.
                            DefaultPort v1p2=new DefaultPort();
							v1.add(v1p2);       
                            
                            vertices.put(t.inicio, v1);// Add v1 to vertices
                            //Añadimos las coordenadas
                            String coord=x+","+y;
                            coordenadas.put(t.inicio, coord);//Guardamos las coordenadas del nodo
							i++;
                            Object[] ec1 = new Object[] {v1};
							model.insert(ec1,atributos,null,null,null);  // Insertar
                        
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1) y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
							// A self-loop is drawn as two edges through this empty, zero-size
							// cell. The first edge runs from the state to the helper with no label
							// and no arrow. The second carries the consumed symbol and the arrow
							// back into the state, so the pair reads as one labelled loop.
							EllipseCell vaux=new EllipseCell("");
                    	    Map vauxAttrib=new Hashtable();
                            atributos.put(vaux,vauxAttrib);
                            int xx=0;int yy=0;
                            
                            Estados estado=buscarEstado(aut, t.inicio);
                            //Si ya ha sido añadido de primero entonces las coordenadas seran los anteriores mas 80
                            if(añadidos.containsKey(t.inicio)){
                            	String crda=añadidos.get(t.inicio);
                            	if(!crda.equals("")){
	                            	xx=buscarX(crda)+80;
	                            	yy=buscarY(crda);
                            	}
                            }else{
	                           	// The lookup uses the name that buscarEstado filled in from
	                           	// aut.estados, so t.inicio must be listed among the states. A
	                           	// missing entry leaves crd null, and buscarX then throws
	                           	// NullPointerException.
	                           	String crd=coordenadas.get(estado.nombre);
	                           	xx=buscarX(crd);
	                           	if(xx==30)xx=xx+60; else xx=xx-60;
	                           	yy=buscarY(crd)-40;
	            			}
                            // Zero width and height plus an empty label leave only the two edges
                            // visible at the helper.
                            Rectangle2D vauxBounds=new Rectangle2D.Double(xx,yy,0,0);
			 	            GraphConstants.setBounds(vauxAttrib,vauxBounds);
			 		    	DefaultPort vxp1=new DefaultPort();
			 		    	vaux.add(vxp1);
			 		    	DefaultPort vxp2=new DefaultPort();
			 		    	vaux.add(vxp2);
			 		    	String coorda=xx+","+yy;
			 		    	// The helper's origin is stored after use, so the next loop on this
			 		    	// state is placed 80 further right. Only the latest helper per state
			 		    	// is kept.
			 		    	añadidos.put(t.inicio, coorda);//Añadimos su coordenada
			 		    	Object[] ec=new Object[]{vaux};
			 		    	model.insert(ec,atributos, null,null,null);
			
			 		    // This first half of the loop has no label and no arrow.
			 		    DefaultEdge edge=new DefaultEdge();
			    		Map edgeAttrib=new Hashtable();
			    		atributos.put(edge,edgeAttrib);
			    		GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
				        GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
				        GraphConstants.setDisconnectable(edgeAttrib,false);
				        // The second half carries the symbol and the arrow, pointing back into the
				        // state.
				        DefaultEdge edge1=new DefaultEdge(t.consume);
				        Map edge1Attrib=new Hashtable();
				        atributos.put(edge1,edge1Attrib);
				        GraphConstants.setLineEnd(edge1Attrib,arrow);
				        GraphConstants.setEndFill(edge1Attrib,true);
				        GraphConstants.setDisconnectable(edge1Attrib,false);
					    GraphConstants.setRouting(edge1Attrib,JGraphParallelEdgeRouter.sharedInstance);
					    GraphConstants.setLineStyle(edge1Attrib,GraphConstants.STYLE_BEZIER); 
					    ConnectionSet cs=new ConnectionSet(edge,v1p,vxp1);
				        Object[] celdas=new Object[] {edge,v1,vaux};
				        ConnectionSet cs1=new ConnectionSet(edge1,vxp2,v1p2);
				        Object[] celdas1=new Object[] {edge1,vaux,v1};
				        model.insert(celdas,atributos,cs,null,null);
				        model.insert(celdas1,atributos,cs1,null,null);
			    	
                		}
                    }else 
                    	if(!contiene(vertices,t.inicio) && contiene(vertices,t.fin)){
						
							EllipseCell v1 = new EllipseCell(t.inicio); // Get inicio node
						    Map v1Attrib = new Hashtable();
                            atributos.put(v1,v1Attrib);// Create attributes for v1
                            
                            Rectangle2D v1Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v1
							GraphConstants.setBounds(v1Attrib,v1Bounds);
							if(aut.finales.contains(t.inicio)){
								GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
								GraphConstants.setLineWidth(v1Attrib,4.0f);
							}else GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El resto sera negro
		                    DefaultPort v1p = new DefaultPort(); // Add a floating port
                            v1.add(v1p);// Add a floating port
                        	
                            vertices.put(t.inicio, v1);// Add v1 to vertices
                            //Añadimos las coordenadas
                            String coord=x+","+y;
                            coordenadas.put(t.inicio, coord);//Guardamos las coordenadas del nodo
							i++;
                            Object[] ec = new Object[] {v1};
							model.insert(ec,atributos,null,null,null);  // Insertar
							
							if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1) y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
                    	    
                            // The target already has a vertex, so it keeps its slot and only gains
                            // a new port.
                            EllipseCell v2=vertices.get(t.fin); // Get v2
                	    	DefaultPort v2p = new DefaultPort();
                        	v2.add(v2p);// Add a floating port
                            
							DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
		                    Map edgeAttrib = new Hashtable();
		                    atributos.put(edge,edgeAttrib);// Create attributes for edge
		                    
		                    GraphConstants.setLineEnd(edgeAttrib,arrow);
							GraphConstants.setEndFill(edgeAttrib,true);
							GraphConstants.setLabelAlongEdge(edgeAttrib,true);
							GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
							GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
							GraphConstants.setDisconnectable(edgeAttrib,false);
						
							ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
							Object[] celdas=new Object[] {edge,v1,v2};
							model.insert(celdas,atributos,cs,null,null);
							
					}else 
                    	if(contiene(vertices,t.inicio) && !contiene(vertices,t.fin)){
							
						    // The source already has a vertex, so it keeps its slot and only gains
						    // a new port. Only the new target advances the cursor.
						    EllipseCell v1=vertices.get(t.inicio); // Get v1
                	    	DefaultPort v1p = new DefaultPort();
                        	v1.add(v1p);// Add a floating port
                		
							EllipseCell v2 = new EllipseCell(t.fin);
                            Map v2Attrib = new Hashtable();
                            atributos.put(v2,v2Attrib);// Create attributes for v2
                            
                            Rectangle2D v2Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v2
                            GraphConstants.setBounds(v2Attrib,v2Bounds);
                            if(aut.finales.contains(t.fin)){
                                GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
                                GraphConstants.setLineWidth(v2Attrib,4.0f);
                            } else GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El resto sera negro
                            DefaultPort v2p = new DefaultPort(); // Add a floating port
                            v2.add(v2p);// Add a floating port
                        
                            vertices.put(t.fin, v2);// Add v2 to vertices
                            //Añadimos las coordenadas
                            String coord=x+","+y;
                            coordenadas.put(t.fin, coord);//Guardamos las coordenadas del nodo
                            Object[] ec = new Object[] {v2};
							model.insert(ec,atributos,null,null,null);  // Insertar
							i++;
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1) y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
                            DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
		                    Map edgeAttrib = new Hashtable();
		                    atributos.put(edge,edgeAttrib);// Create attributes for edge
		                    
		                    GraphConstants.setLineEnd(edgeAttrib,arrow);
							GraphConstants.setEndFill(edgeAttrib,true);
							GraphConstants.setLabelAlongEdge(edgeAttrib,true);
							GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
							GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
							GraphConstants.setDisconnectable(edgeAttrib,false);
						
							ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
							Object[] celdas=new Object[] {edge,v1,v2};
							model.insert(celdas,atributos,cs,null,null);
                	    
					}else {
						// Both ends are already drawn: no slot is used, only new ports and the
						// edge.
						if(!t.inicio.equals(t.fin)){
                	        EllipseCell v1=vertices.get(t.inicio); // Get v1
                	        DefaultPort v1p = new DefaultPort();
				            v1.add(v1p);
				            
                	 	    EllipseCell v2=vertices.get(t.fin); // Get v2
				            DefaultPort v2p = new DefaultPort();
				            v2.add(v2p);
                            
				            DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
		                    Map edgeAttrib = new Hashtable();
		                    atributos.put(edge,edgeAttrib);// Create attributes for edge
		                    
		                    GraphConstants.setLineEnd(edgeAttrib,arrow);
							GraphConstants.setEndFill(edgeAttrib,true);
							GraphConstants.setLabelAlongEdge(edgeAttrib,true);
							GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
							GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
							GraphConstants.setDisconnectable(edgeAttrib,false);
						
							ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
							Object[] celdas=new Object[] {edge,v1,v2};
							model.insert(celdas,atributos,cs,null,null);
                	        }else{//Cuando es bucle tenemos q añadir una celda auxiliar que será relacionada con cada una de las transiciones
                    		
                        	// Loop on an already drawn state. The helper is placed relative to the
                        	// state's stored origin, or relative to its previous helper if it
                        	// already has a loop.
                        	int xx=0;
                			int yy=0;
                			EllipseCell v1=vertices.get(t.inicio); //Get v1
                			DefaultPort v1p = new DefaultPort();
				    	    v1.add(v1p);
				    	    DefaultPort v2p = new DefaultPort();
				    	    v1.add(v2p);
    				       
                	    	EllipseCell vaux=new EllipseCell("");
                	    	Map vauxAttrib=new Hashtable();
                            atributos.put(vaux,vauxAttrib);
                            
                            Estados estado=buscarEstado(aut, t.inicio);
                            //Si ya ha sido añadido de primero entonces las coordenadas seran los anteriores mas 80
                            if(añadidos.containsKey(t.inicio)){
                            	String crda=añadidos.get(t.inicio);
                            	if(!crda.equals("")){
	                            	xx=buscarX(crda)+80;
	                            	yy=buscarY(crda);
                            	}
                            }else{
	                           	String crd=coordenadas.get(estado.nombre);
	                           	xx=buscarX(crd);
	                           	if(xx==30)xx=xx+60; else xx=xx-60;
	                           	yy=buscarY(crd)-40;
	            			}
                    		
		 	               
                            Rectangle2D vauxBounds=new Rectangle2D.Double(xx,yy,0,0);
		 	            	GraphConstants.setBounds(vauxAttrib,vauxBounds);
		 		    	    DefaultPort vxp1=new DefaultPort();
		 		    	    vaux.add(vxp1);
		 		    	    DefaultPort vxp2=new DefaultPort();
		 		    	    vaux.add(vxp2);
		 		    	    String coorda=xx+","+yy;
		 		    	    añadidos.put(t.inicio, coorda);//Añadimos su coordenada
                            Object[] ec=new Object[]{vaux};
                            model.insert(ec,atributos, null,null,null);
                    		
                    		DefaultEdge edge=new DefaultEdge();
                    		Map edgeAttrib=new Hashtable();
                    		atributos.put(edge,edgeAttrib);
							GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
     		    	        GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
		 		    		GraphConstants.setDisconnectable(edgeAttrib,false);
		 		    		DefaultEdge edge1=new DefaultEdge(t.consume);
		 		    		Map edge1Attrib=new Hashtable();
		 		    		atributos.put(edge1,edge1Attrib);
		 		    		GraphConstants.setLineEnd(edge1Attrib,arrow);
		 		    		GraphConstants.setEndFill(edge1Attrib,true);
		 		    		GraphConstants.setRouting(edge1Attrib,JGraphParallelEdgeRouter.sharedInstance);
							GraphConstants.setLineStyle(edge1Attrib,GraphConstants.STYLE_BEZIER); 
			 		    	GraphConstants.setDisconnectable(edge1Attrib,false);
				        
				        	ConnectionSet cs=new ConnectionSet(edge,v1p,vxp1);
				        	Object[] celdas=new Object[] {edge,v1,vaux};
				        	ConnectionSet cs1=new ConnectionSet(edge1,vxp2,v2p);
				        	Object[] celdas1=new Object[] {edge1,vaux,v1};
				        	model.insert(celdas,atributos,cs,null,null);
				        	model.insert(celdas1,atributos,cs1,null,null);
                    		
                            }
					}
        		}
                // States that stand in no transition take the next free slots, so every state of K
                // is drawn.
                for(Iterator it=aut.estados.iterator();it.hasNext();){
                    String n=((Estados)it.next()).getNombre();
                    if(contiene(vertices,n)) continue;
                    EllipseCell v=new EllipseCell(n);
                    Map vAttrib=new Hashtable();
                    atributos.put(v,vAttrib);
                    GraphConstants.setBounds(vAttrib,new Rectangle2D.Double(x,y,30,30));
                    GraphConstants.setBorderColor(vAttrib,Color.BLACK);
                    if(aut.finales.contains(n)) GraphConstants.setLineWidth(vAttrib,4.0f);
                    vertices.put(n,v);
                    coordenadas.put(n,x+","+y);
                    model.insert(new Object[]{v},atributos,null,null,null);
                    i++;
                    if(x<400){x=x+200; if(i%3!=1) y=y-40;} else {x=60; y=y+200;}
                }
        		//Creo la celda que senyala el estado inicial con una flecha
                EllipseCell elc=vertices.get(aut.inicio);
                Map attelc=elc.getAttributes();
                // The initial state is pinned and unselectable because the marker cell below is
                // placed at the state's stored origin. If the state could be dragged away, the
                // start arrow would be left behind.
                GraphConstants.setMoveable(attelc,false);
                GraphConstants.setSelectable(attelc,false);
                DefaultPort velc=new DefaultPort();
                elc.add(velc);
                EllipseCell elcaux=new EllipseCell();
                Map elcauxAttrib=new Hashtable();
                atributos.put(elcaux,elcauxAttrib);
                int xx=0;int yy=0;
                 String crd=coordenadas.get(afnd.inicio);
             	xx=buscarX(crd);
             	yy=buscarY(crd);
                // The 2x2 marker shares the initial state's origin, for example (100,100) for a
                // state in the first slot. The edge from the marker into the state is what marks
                // the start.
                Rectangle2D elcauxBounds=new Rectangle2D.Double(xx,yy,2,2);
	 	       	GraphConstants.setBounds(elcauxAttrib,elcauxBounds);
	 	       	GraphConstants.setMoveable(elcauxAttrib,false);
	 	       	DefaultPort auxp1=new DefaultPort();
	 	       	elcaux.add(auxp1);
	 	       	DefaultEdge edge=new DefaultEdge();
	    		Map edgeAtt=new Hashtable();
	    		atributos.put(edge,edgeAtt);
	    		GraphConstants.setLineEnd(edgeAtt,arrow);
			    GraphConstants.setEndFill(edgeAtt,true);
			    GraphConstants.setRouting(edgeAtt,JGraphParallelEdgeRouter.sharedInstance);
	 		    GraphConstants.setLineStyle(edgeAtt,GraphConstants.STYLE_BEZIER); 
			    GraphConstants.setDisconnectable(edgeAtt,false);
                ConnectionSet csaux=new ConnectionSet(edge,auxp1,velc);
                Object[] cini=new Object[] {edge,elcaux,elc};
                model.insert(cini,atributos,csaux,null,null);

		// Show in Frame
		frame=new JFrame();
		frame.getContentPane().add(new JScrollPane(graph));
		frame.setTitle("Representación Gráfica");
		frame.setSize(new Dimension(500,500));
		frame.pack();
		frame.setVisible(true);
                // The icon path is resolved against the working directory.
                frame.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
	}

    
    //**********************CONSTRUCTORA DE AFD***********************************
    
	public Grafo(FramePrincipal fp,AFD aut) {
                
                // Same drawing as the AFND constructor, but it reads aut.f_transicion and
                // aut.inicial. The start marker is also made unselectable.
                framep=fp;
		// Construct Model and Graph
                this.afd=aut;
		Map atributos=new Hashtable();//Relacion cada celda con sus atributos
                Map<String, EllipseCell> vertices = new TreeMap<String, EllipseCell>();//Relacion cada vertice con su nombre
                Map<String, String> coordenadas = new TreeMap<String, String>();//Relacion cada vertice con sus coordenadas
                Map<String, String> añadidos = new TreeMap<String, String>();//Relacion cada vertice que ha tenido que ser añadido con sus coordenadas
                
                int arrow = GraphConstants.ARROW_SIMPLE;
                GraphModel model = new DefaultGraphModel();	
		graph = new MyJGraph(model);
                graph.setCloneable(true);
                graph.setInvokesStopCellEditing(true);
                graph.setJumpToDefaultPort(true);
                graph.setEditable(false);
                int i=0;//incremento
                int x=100;
                int y=100;
                // Transitions are drawn in iteration order, which fixes the layout slot of each
                // state.
                for(Iterator it=aut.f_transicion.iterator();it.hasNext();){//recorremos Cada transicion
                    Transiciones t=(Transiciones)it.next();
		    		if(!contiene(vertices,t.inicio) && !contiene(vertices,t.fin)){
						//Ninguno de los nodos ha sido añadido
						if(!t.inicio.equals(t.fin)){
                    		//Cuando el inicio y el fin son diferentes:
                           	    //***************NODO INICIAL**********************************
							EllipseCell v1 = new EllipseCell(t.inicio); // Get inicio node
					    	Map v1Attrib = new Hashtable();
                            atributos.put(v1,v1Attrib);// Create attributes for v1
                            
                            Rectangle2D v1Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v1
							GraphConstants.setBounds(v1Attrib,v1Bounds);
							if(aut.finales.contains(t.inicio)){
								GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
								GraphConstants.setLineWidth(v1Attrib,4.0f);
							}else GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El resto sera negro
                            DefaultPort v1p = new DefaultPort(); // Add a floating port
                            v1.add(v1p);// Add a floating port
                            
                            vertices.put(t.inicio, v1);// Add v1 to vertices
                            //Añadimos las coordenadas
                            String coord=x+","+y;
                            coordenadas.put(t.inicio, coord);//Guardamos las coordenadas del nodo
							i++;
                            Object[] ec1 = new Object[] {v1};
							model.insert(ec1,atributos,null,null,null);  // Insertar
                        
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1) y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
							//*****************************************************************
							//NODO FIN
                            EllipseCell v2 = new EllipseCell(t.fin); // Get fin node
                            Map v2Attrib = new Hashtable();
                            atributos.put(v2,v2Attrib);// Create attributes for v2
                            
                            Rectangle2D v2Bounds = new Rectangle2D.Double(x,y,30,30);// Create geometry for v2
                            GraphConstants.setBounds(v2Attrib,v2Bounds);
                            if(aut.finales.contains(t.fin)){
                            	GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
    	                        GraphConstants.setLineWidth(v2Attrib,4.0f);
    						}else GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El resto sera negro
                            DefaultPort v2p = new DefaultPort(); // Add a floating port
                            v2.add(v2p);// Add a floating port
                        
                            vertices.put(t.fin, v2);// Add v2 to vertices
                            //Añadimos las coordenadas
                            String coord1=x+","+y;
                            coordenadas.put(t.fin, coord1);//Guardamos las coordenadas del nodo
                           	Object[] ec2 = new Object[] {v2};
							model.insert(ec2,atributos,null,null,null); 
							
							i++;
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1)y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
							//*****************************************************************
							//CREACION DEL ENLACE
		                    DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
		                    Map edgeAttrib = new Hashtable();
		                    atributos.put(edge,edgeAttrib);// Create attributes for edge
		                    GraphConstants.setDisconnectable(edgeAttrib,false);
		                    GraphConstants.setLineEnd(edgeAttrib,arrow);
							GraphConstants.setEndFill(edgeAttrib,true);
							GraphConstants.setLabelAlongEdge(edgeAttrib,true);
							GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
							GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
							
							ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
							Object[] celdas=new Object[] {edge,v1,v2};
							model.insert(celdas,atributos,cs,null,null);
						}
                                                else{//Cuando el fin y el inicio son iguales
                                                        EllipseCell v1 = new EllipseCell(t.inicio); // Get inicio node
						    	Map v1Attrib = new Hashtable();
                	            atributos.put(v1,v1Attrib);// Create attributes for v1
                	            
                	            Rectangle2D v1Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v1
							    GraphConstants.setBounds(v1Attrib,v1Bounds);
								if(aut.finales.contains(t.inicio)){
									GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
									GraphConstants.setLineWidth(v1Attrib,4.0f);
								}else GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El resto sera negro
                	            DefaultPort v1p = new DefaultPort(); // Add a floating port
                                v1.add(v1p);
                	            
                                DefaultPort v1p2=new DefaultPort();
                                v1.add(v1p2);
                                
                                vertices.put(t.inicio, v1);// Add v1 to vertices
                                //Añadimos las coordenadas
                                String coord=x+","+y;
                                coordenadas.put(t.inicio, coord);//Guardamos las coordenadas del nodo
                                i++;
                                Object[] ec1 = new Object[] {v1};
                				model.insert(ec1,atributos,null,null,null);  // Insertar
                            
                                if(x<400){//Incrementamos la X
                					x=x+200;
                					if(i%3!=1) y=y-40;
                				}
                				else{x=60;
                					y=y+200;//Incrementamos la Y
                				}
                				EllipseCell vaux=new EllipseCell("");//Cell Auxiliar
                	    	    Map vauxAttrib=new Hashtable();
                                atributos.put(vaux,vauxAttrib);//Atributos de vaux
                                int xx=0;int yy=0;
                                
                                // Helper placement follows the same rule as in the AFND drawing.
                                // The first loop goes 60 left (or right when x is 30) and 40 up;
                                // each further loop on the state goes 80 further right.
                                Estados estado=buscarEstado(aut, t.inicio);
                                //Si ya ha sido añadido de primero entonces las coordenadas seran los anteriores mas 80
                                if(añadidos.containsKey(t.inicio)){
                                	String crda=añadidos.get(t.inicio);
                                	if(!crda.equals("")){
    	                            	xx=buscarX(crda)+80;
    	                            	yy=buscarY(crda);
                                	}
                                }else{
    	                           	String crd=coordenadas.get(estado.nombre);
    	                           	xx=buscarX(crd);
    	                           	if(xx==30)xx=xx+60; else xx=xx-60;
    	                           	yy=buscarY(crd)-40;
    	            			}
                                Rectangle2D vauxBounds=new Rectangle2D.Double(xx,yy,0,0);
    		 	            	GraphConstants.setBounds(vauxAttrib,vauxBounds);
    		 		    	    DefaultPort vxp1=new DefaultPort();
    		 		    	    vaux.add(vxp1);
    		 		    	    DefaultPort vxp2=new DefaultPort();
                                vaux.add(vxp2);
                                String coorda=xx+","+yy;
    		 		    	    añadidos.put(t.inicio, coorda);//Añadimos su coordenada
    		 		    	    Object[] ec=new Object[]{vaux};
    		 		    	    model.insert(ec,atributos, null,null,null);
    			                DefaultEdge edge=new DefaultEdge();
    		 		    	    Map edgeAttrib=new Hashtable();
    		 		    	    atributos.put(edge,edgeAttrib);
    			                GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
    				            GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER);
    				            GraphConstants.setDisconnectable(edgeAttrib,false);
    				            DefaultEdge edge1=new DefaultEdge(t.consume);
    				            Map edge1Attrib=new Hashtable();
    				        	atributos.put(edge1,edge1Attrib);
    				        	GraphConstants.setLineEnd(edge1Attrib,arrow);
    				        	GraphConstants.setEndFill(edge1Attrib,true);
                                GraphConstants.setDisconnectable(edge1Attrib,false);
                				GraphConstants.setRouting(edge1Attrib,JGraphParallelEdgeRouter.sharedInstance);
                				GraphConstants.setLineStyle(edge1Attrib,GraphConstants.STYLE_BEZIER); 
    				            ConnectionSet cs=new ConnectionSet(edge,v1p,vxp1);
    				            Object[] celdas=new Object[] {edge,v1,vaux};
    				            ConnectionSet cs1=new ConnectionSet(edge1,vxp2,v1p2);
    				            Object[] celdas1=new Object[] {edge1,vaux,v1};
    				            model.insert(celdas,atributos,cs,null,null);
    				            model.insert(celdas1,atributos,cs1,null,null);
                            	
                        	    }
                    }else 
                    	if(!contiene(vertices,t.inicio) && contiene(vertices,t.fin)){
								//Estado final ya añadido y estado inicial no
                	    		EllipseCell v1 = new EllipseCell(t.inicio); // Get inicio node
                				Map v1Attrib = new Hashtable();
                          		atributos.put(v1,v1Attrib);// Create attributes for v1
                          		Rectangle2D v1Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v1
        					    GraphConstants.setBounds(v1Attrib,v1Bounds);
        						if(aut.finales.contains(t.inicio)){
        							GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
        							GraphConstants.setLineWidth(v1Attrib,4.0f);
        						}else GraphConstants.setBorderColor(v1Attrib,Color.BLACK);//El resto sera negro
			                    DefaultPort v1p = new DefaultPort(); // Add a floating port
                                v1.add(v1p);// Add a floating port
                            
                                vertices.put(t.inicio, v1);// Add v1 to vertices
                                //Añadimos las coordenadas
                                String coord=x+","+y;
                                coordenadas.put(t.inicio, coord);//Guardamos las coordenadas del nodo
                				i++;
                                Object[] ec = new Object[] {v1};
        						model.insert(ec,atributos,null,null,null);  // Insertar
        						
        						if(x<400){//Incrementamos la X
        							x=x+200;
        							if(i%3!=1) y=y-40;
        						}
        						else{x=60;
        							y=y+200;//Incrementamos la Y
        						}
                	    
        						EllipseCell v2=vertices.get(t.fin); // Get v2
                    			DefaultPort v2p = new DefaultPort();
                            	v2.add(v2p);// Add a floating port
                            
		                    	DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
				                Map edgeAttrib = new Hashtable();
				                atributos.put(edge,edgeAttrib);// Create attributes for edge
		        	            GraphConstants.setDisconnectable(edgeAttrib,false);
				                GraphConstants.setLineEnd(edgeAttrib,arrow);
				                GraphConstants.setEndFill(edgeAttrib,true);
				                GraphConstants.setLabelAlongEdge(edgeAttrib,true);
				                GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
				                GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER);
				                
				                
				                ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
    			                Object[] celdas=new Object[] {edge,v1,v2};
    			                model.insert(celdas,atributos,cs,null,null);
        						continue;}
                    	
						else 
                    	if(contiene(vertices,t.inicio) && !contiene(vertices,t.fin)){
							//Estado inicial ha sido añadido y estado final no
                            EllipseCell v1=vertices.get(t.inicio); // Get v1
                    		DefaultPort v1p = new DefaultPort();
                    		v1.add(v1p);// Add a floating port
                		
                    		EllipseCell v2 = new EllipseCell(t.fin);
                            Map v2Attrib = new Hashtable();
                            atributos.put(v2,v2Attrib);// Create attributes for v2
                            
                            Rectangle2D v2Bounds = new Rectangle2D.Double(x,y,30,30); // Create geometry for v2
        					GraphConstants.setBounds(v2Attrib,v2Bounds);
        					if(aut.finales.contains(t.fin)){
                                GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El estado final se dibuja con borde grueso
                                GraphConstants.setLineWidth(v2Attrib,4.0f);
                            }else GraphConstants.setBorderColor(v2Attrib,Color.BLACK);//El resto sera negro
                            DefaultPort v2p = new DefaultPort(); // Add a floating port
                            v2.add(v2p);// Add a floating port
                        
                            vertices.put(t.fin, v2);// Add v2 to vertices
                            //Añadimos las coordenadas
                            String coord=x+","+y;
                            coordenadas.put(t.fin, coord);//Guardamos las coordenadas del nodo
                            Object[] ec = new Object[] {v2};
							model.insert(ec,atributos,null,null,null);  // Insertar
					
							i++;
                            if(x<400){//Incrementamos la X
								x=x+200;
								if(i%3!=1) y=y-40;
							}
							else{x=60;
								y=y+200;//Incrementamos la Y
							}
                            //Y añadimos el enlace entre los nodos v1 y v2 con su etiqueta correspondiente
                            DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
				            Map edgeAttrib = new Hashtable();
				            atributos.put(edge,edgeAttrib);// Create attributes for edge
				                    
				            GraphConstants.setLineEnd(edgeAttrib,arrow);
				            GraphConstants.setEndFill(edgeAttrib,true);
				            GraphConstants.setLabelAlongEdge(edgeAttrib,true);
				            GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
				            GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
				            GraphConstants.setDisconnectable(edgeAttrib,false);
                        
                            ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
			                Object[] celdas=new Object[] {edge,v1,v2};
			                model.insert(celdas,atributos,cs,null,null);
                	    
						}else {
							//Los dos nodos ya han sido añadidos
							if(!t.inicio.equals(t.fin)){//Cuando el nodo inicio y el nodo fin son diferentes
								EllipseCell v1=vertices.get(t.inicio); // Get v1
                	    	    DefaultPort v1p = new DefaultPort();
				                v1.add(v1p);
                            
				                EllipseCell v2=vertices.get(t.fin); // Get v2
                                DefaultPort v2p = new DefaultPort();
				                v2.add(v2p);
                            
				                DefaultEdge edge = new DefaultEdge(t.consume); // Get edge
		                	    Map edgeAttrib = new Hashtable();
		                        atributos.put(edge,edgeAttrib);// Create attributes for edge
		                    
		                        GraphConstants.setLineEnd(edgeAttrib,arrow);
					    	    GraphConstants.setEndFill(edgeAttrib,true);
					    	    GraphConstants.setLabelAlongEdge(edgeAttrib,true);
					    	    GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
					    	    GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
					    	    GraphConstants.setDisconnectable(edgeAttrib,false);
			    
					    	    ConnectionSet cs=new ConnectionSet(edge,v1p,v2p);
					    	    Object[] celdas=new Object[] {edge,v1,v2};
						        model.insert(celdas,atributos,cs,null,null);
                	        }else{//Cuando es bucle tenemos q añadir una celda auxiliar que será relacionada con cada una de las transiciones
            					EllipseCell v1=vertices.get(t.inicio); //Get v1
                	    	    DefaultPort v1p = new DefaultPort();
				                v1.add(v1p);
            					DefaultPort v2p = new DefaultPort();
				                v1.add(v2p);
            					EllipseCell vaux=new EllipseCell("");
	                	    	Map vauxAttrib=new Hashtable();
	                            atributos.put(vaux,vauxAttrib);
	                            int xx=0;
	                            int yy=0;
                            
	                            // Same helper placement rule; t.inicio must be listed in
	                            // aut.estados for the coordinate lookup to find it.
	                            Estados estado=buscarEstado(aut, t.inicio);
	                            //Si ya ha sido añadido de primero entonces las coordenadas seran los anteriores mas 80
	                            if(añadidos.containsKey(t.inicio)){
	                            	String crda=añadidos.get(t.inicio);
	                            	if(!crda.equals("")){
		                            	xx=buscarX(crda)+80;
		                            	yy=buscarY(crda);
	                            	}
	                            }else{
		                           	String crd=coordenadas.get(estado.nombre);
		                           	xx=buscarX(crd);
		                           	if(xx==30)xx=xx+60; else xx=xx-60;
		                           	yy=buscarY(crd)-40;
		            		    }
            					Rectangle2D vauxBounds=new Rectangle2D.Double(xx,yy,0,0);
		 		            	GraphConstants.setBounds(vauxAttrib,vauxBounds);
		 			    	    DefaultPort vxp1=new DefaultPort();
		 			    	    vaux.add(vxp1);
		 			    	    DefaultPort vxp2=new DefaultPort();
		 			    	    vaux.add(vxp2);
		 			    	    String coorda=xx+","+yy;
		 			    	    añadidos.put(t.inicio, coorda);//Añadimos su coordenada
            					Object[] ec=new Object[]{vaux};
            					model.insert(ec,atributos, null,null,null);
            					DefaultEdge edge=new DefaultEdge();
            					Map edgeAttrib=new Hashtable();
            					atributos.put(edge,edgeAttrib);
            					GraphConstants.setRouting(edgeAttrib,JGraphParallelEdgeRouter.sharedInstance);
         		    	        GraphConstants.setLineStyle(edgeAttrib,GraphConstants.STYLE_BEZIER); 
		 		        		GraphConstants.setDisconnectable(edgeAttrib,false);
		 		        		DefaultEdge edge1=new DefaultEdge(t.consume);
		 		        		Map edge1Attrib=new Hashtable();
		 		        		atributos.put(edge1,edge1Attrib);
		 		        		GraphConstants.setLineEnd(edge1Attrib,arrow);
		 		        		GraphConstants.setEndFill(edge1Attrib,true);
			 		        	GraphConstants.setDisconnectable(edge1Attrib,false);
		 		        		GraphConstants.setRouting(edge1Attrib,JGraphParallelEdgeRouter.sharedInstance);
				        		GraphConstants.setLineStyle(edge1Attrib,GraphConstants.STYLE_BEZIER); 
				        
				        		ConnectionSet cs=new ConnectionSet(edge,v1p,vxp1);
				        		Object[] celdas=new Object[] {edge,v1,vaux};
				        		ConnectionSet cs1=new ConnectionSet(edge1,vxp2,v2p);
				        		Object[] celdas1=new Object[] {edge1,vaux,v1};
				        		model.insert(celdas,atributos,cs,null,null);
				        		model.insert(celdas1,atributos,cs1,null,null);
            					
                            }
					}
        		}
                // States that stand in no transition take the next free slots, so every state of K
                // is drawn.
                for(Iterator it=aut.estados.iterator();it.hasNext();){
                    String n=((Estados)it.next()).getNombre();
                    if(contiene(vertices,n)) continue;
                    EllipseCell v=new EllipseCell(n);
                    Map vAttrib=new Hashtable();
                    atributos.put(v,vAttrib);
                    GraphConstants.setBounds(vAttrib,new Rectangle2D.Double(x,y,30,30));
                    GraphConstants.setBorderColor(vAttrib,Color.BLACK);
                    if(aut.finales.contains(n)) GraphConstants.setLineWidth(vAttrib,4.0f);
                    vertices.put(n,v);
                    coordenadas.put(n,x+","+y);
                    model.insert(new Object[]{v},atributos,null,null,null);
                    i++;
                    if(x<400){x=x+200; if(i%3!=1) y=y-40;} else {x=60; y=y+200;}
                }
        		//Creo la celda que senyala el estado inicial con una flecha
                EllipseCell elc=vertices.get(aut.inicial);
                Map attelc=elc.getAttributes();
                GraphConstants.setMoveable(attelc,false);
                GraphConstants.setSelectable(attelc,false);
                DefaultPort velc=new DefaultPort();
                elc.add(velc);
                EllipseCell elcaux=new EllipseCell();
                Map elcauxAttrib=new Hashtable();
                // The start marker here cannot be selected, so it cannot be dragged off the
                // initial state.
                GraphConstants.setSelectable(elcauxAttrib,false);
                atributos.put(elcaux,elcauxAttrib);
                int xx=0;int yy=0;
                 String crd=coordenadas.get(afd.inicial);
             	xx=buscarX(crd);
             	yy=buscarY(crd);
                Rectangle2D elcauxBounds=new Rectangle2D.Double(xx,yy,2,2);
	 	       	GraphConstants.setBounds(elcauxAttrib,elcauxBounds);
	 	       	GraphConstants.setMoveable(elcauxAttrib,false);
	 	       		DefaultPort auxp1=new DefaultPort();
	 	       		elcaux.add(auxp1);
	 	       		DefaultEdge edge=new DefaultEdge();
	    			Map edgeAtt=new Hashtable();
	    			atributos.put(edge,edgeAtt);
	    			GraphConstants.setLineEnd(edgeAtt,arrow);
			    	GraphConstants.setEndFill(edgeAtt,true);
			    	GraphConstants.setDisconnectable(edgeAtt,false);
			    	GraphConstants.setRouting(edgeAtt,JGraphParallelEdgeRouter.sharedInstance);
	 		    	GraphConstants.setLineStyle(edgeAtt,GraphConstants.STYLE_BEZIER); 
			    	
                		ConnectionSet csaux=new ConnectionSet(edge,auxp1,velc);
                		Object[] cini=new Object[] {edge,elcaux,elc};
                		model.insert(cini,atributos,csaux,null,null);

		// Show in Frame
		frame=new JFrame();
		frame.getContentPane().add(new JScrollPane(graph));
		frame.setTitle("Representación Gráfica");
		frame.setSize(new Dimension(500,500));
		frame.pack();
		frame.setVisible(true);
                frame.setIconImage(Toolkit.getDefaultToolkit().getImage("classes/Automatas/icono.png"));
	}

    
    //*************************METODOS ADICIONALES*************************
    
                public int apariciones(String s,SortedSet trans){
                // Counts the transitions in trans whose source is s, giving 0 when none match.
                // Elements must be Transiciones or the cast throws.
                int res=0;
                Iterator it=trans.iterator();
                while(it.hasNext()){
                    Transiciones t=(Transiciones)it.next();
                    if(s.equals(t.inicio))res++;
                }
                return res;
                }
                
                public Estados buscarEstado(AFND afnd,String s){
                // Returns a new Estados filled from the first state named s. When no state
                // matches, the new Estados is returned without a name or number set by this
                // method.
                Estados e=new Estados();
                Iterator it=afnd.estados.iterator();
                while(it.hasNext()){
                    Estados es=(Estados)it.next();
                    if(es.nombre.equals(s)){e.addNombre(es.nombre);e.addOrden(es.numero);break;}
                }
                return e;
            }
                
                public Estados buscarEstado(AFD afd,String s){
                // Same lookup over the states of an AFD.
                Estados e=new Estados();
                Iterator it=afd.estados.iterator();
                while(it.hasNext()){
                    Estados es=(Estados)it.next();
                    if(es.nombre.equals(s)){e.addNombre(es.nombre);e.addOrden(es.numero);break;}
                }
                return e;
        }
                
        public int buscarOrden(String e,SortedSet s){
                // Returns the numero of the last state named e in s, or 0 if none matches; the
                // whole set is scanned.
                int res=0;
                Iterator it=s.iterator();
            	while(it.hasNext()){
                    Estados est=(Estados)it.next();
                    if(e.equals(est.nombre))res=est.numero;
                }
            	return res;
            }
                
            public int buscarX(String c){
                // Parses the part before the first comma of an "x,y" string, so "300,100" gives
                // 300. A string without a comma makes substring throw
                // StringIndexOutOfBoundsException, and null throws NullPointerException.
                int ind=c.indexOf(",");
                String s=c.substring(0, ind);
            	return Integer.parseInt(s);
            }
            
            public int buscarY(String c){
                // "300,100" gives 100. Without a comma, indexOf is -1 and the whole string is
                // parsed, which throws NumberFormatException unless it is a bare integer.
                int ind=c.indexOf(",");
                String s=c.substring(ind+1);
            	return Integer.parseInt(s);
            }

            private boolean contiene(Map vertices, String string) {
                // Same outcome as vertices.containsKey(string) for String keys, found by a linear
                // scan. Every key must be a String, and a null argument gives false.
                boolean res=false;
            	Set claves=vertices.keySet();
            	for(Iterator it=claves.iterator();it.hasNext();){
                    String clv=(String)it.next();
                    if(clv.equals(string)){res=true;break;}
            	}
            	return res;
        	}

            public void exporta(String fich, Grafo grafo){
                    
                    // The image takes the graph component's current size, so the graph must
                    // already be laid out. A zero width or height makes the BufferedImage
                    // constructor throw IllegalArgumentException. The image has no alpha channel,
                    // as JPEG output needs.
                    BufferedImage image = new BufferedImage(grafo.graph.getWidth(),grafo.graph.getHeight(),BufferedImage.TYPE_INT_RGB);
                    Graphics2D g2 = image.createGraphics();
                    grafo.graph.paint(g2);
                    g2.dispose();
                        try
                        {
                            // ".jpeg" is appended to fich. A write failure is shown and ends the
                            // export, as a failed write of the HTML file does in exportar.
                            ImageIO.write(image, "jpeg", new File(fich+".jpeg"));
                        } catch (IOException e) {
                            e.printStackTrace();
                            framep.error("Error al exportar el fichero");
                            throw new AutomataException("Error al Guardar los datos");
                        }
            }
            public void group(Object[] cells)
            {
		// order() returns the cells in model order. The check below makes a null or empty result
		// insert nothing.
		cells = graph.order(cells);
		if (cells != null && cells.length > 0)
		{
			// A new parent cell: the ParentMap makes every given cell its child in a single
			// insert, with no attributes or connections.
			DefaultGraphCell group = new DefaultGraphCell();
			ParentMap map = new ParentMap();
			for (int i = 0; i < cells.length; i++)
			{
				map.addEntry(cells[i], group);
			}
			Object[] arg = { group };
			this.graph.getModel().insert(arg, null, null, map, null);
		}
            }
}
