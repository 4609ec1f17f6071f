/*
 * Holds one foodie entry's id, picture and caption, with no logic.
 */
package com.telvevel.mevo.model;

/**
 * A "foodie" entry: a picture and its caption.
 */
public class MyFoodEntity {

    private long id;
    /**
     * A String, not a view object, and its content is whatever callers set.
     */
    private String imgView;
    private String text;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgView() {
        return imgView;
    }

    public void setImgView(String imgView) {
        this.imgView = imgView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
