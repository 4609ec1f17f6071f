package com.telvevel.mevo.graphs;

/**
 * Defines method which needs to implement for graphable objects
 */
public interface IGraphCommon {

    /**
     * The object's value, as text, for plotting on a graph.
     */
    public String getValue();
}
