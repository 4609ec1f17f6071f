package com.telvevel.mevo.misc;

/**
 * Factory for the loading sprite; always returns a rotating circle.
 */
public class SpriteFactory {

    /**
     * Each call builds a new instance, so callers never share a sprite.
     */
    public static Sprite create(Style style) {

        return new RotatingCircle();
    }
}
