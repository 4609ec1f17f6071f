package com.telvevel.mevo.misc;

import android.util.Property;

/**
 * A {@link Property} holding float values; {@link #set(Object, Float)} forwards
 * to the type-specific {@link #setValue(Object, float)}.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {
  public FloatProperty(String name) {
    super(Float.class, name);
  }

  /**
   * A type-specific variant of {@link #set(Object, Object)} for fields of type <code>float</code>.
   */
  public abstract void setValue(T object, float value);

  /**
   * Final, so subclasses implement only setValue. A null Float throws NullPointerException when it
   * is unboxed.
   */
  @Override final public void set(T object, Float value) {
    setValue(object, value);
  }
}
