package com.syrofen.megoeventbuilder.bean;

/** A property of a reward event, or a value of the user's that reward rules compare with: the property id and its value. */
public class CustomProperty {

    public final String id;
    public final Object value;

    public CustomProperty(String id, Object value) {
        this.id = id;
        this.value = value;
    }
}
