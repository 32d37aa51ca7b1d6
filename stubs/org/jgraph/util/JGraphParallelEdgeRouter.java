// Stand-in for JGraph's example router JGraphParallelEdgeRouter (not in the served jar): hands on
// to the served ParallelEdgeRouter, which spreads parallel edges apart.
package org.jgraph.util;

public class JGraphParallelEdgeRouter extends ParallelEdgeRouter {
  public static final ParallelEdgeRouter sharedInstance = ParallelEdgeRouter.getSharedInstance();
}
