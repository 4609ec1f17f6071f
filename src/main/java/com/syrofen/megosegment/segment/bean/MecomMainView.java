package com.syrofen.megosegment.segment.bean;

/** A catalogue entry a segment links to (a category or an item), as the catalogue screens take it in JSON. */
public class MecomMainView {

    public String tittle;
    public String boxId;
    public String type;
}
