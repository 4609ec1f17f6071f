/*
 * Adapts Property to primitive ints: the boxed set call unboxes and forwards to setValue, which
 * subclasses implement.
 */
package com.telvevel.mevo.misc;

import android.util.Property;

public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T object, int value);

    @Override
    public final void set(T object, Integer value) {
        setValue(object, value.intValue());
    }
}
