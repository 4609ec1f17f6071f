/*
 * Wraps a single comment string with a getter and setter, nothing more.
 */
package com.telvevel.mevo.model;

public class CommentEntity {
    String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
