package com.telvevel.mevo.graphs;

/**
 * Generic object which contais object of any type specified
 */
public class GraphGenericObject <T> {

    /**
     * Set only by the constructor and read through getGraphObject.
     */
    T graphObject;

    public GraphGenericObject(T t) {
        this.graphObject = t;
    }

    public T getGraphObject() {
        return graphObject;
    }
}
