/*
 * Builds a JGraph whose view factory draws EllipseCell vertices with ellipse views and
 * RoundRectangleCell vertices with rounded-rectangle views, leaving every other vertex to the
 * default factory.
 */
package Automatas;

import org.jgraph.JGraph;
import org.jgraph.cellview.JGraphEllipseView;
import org.jgraph.cellview.JGraphRoundRectView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.VertexView;
import org.jgraph.pad.EllipseCell;
import org.jgraph.pad.RoundRectangleCell;

public class MyJGraph extends JGraph
{
	public MyJGraph(GraphModel model)
	{
		super(model);
		// To override the Default View Appearence Behaviour
		getGraphLayoutCache().setFactory(new DefaultCellViewFactory()
		{
			protected VertexView createVertexView(Object v)
			{
				if (v instanceof EllipseCell)
				{
					return new JGraphEllipseView(v);
				}
				else if (v instanceof RoundRectangleCell)
				{
					return new JGraphRoundRectView(v);
				}
				else
				{
					return super.createVertexView(v);
				}
			}
		});
	}
}
