package com.telvevel.mevo.misc;

/**
 * Kinds of loading sprite SpriteFactory can build.
 */
public enum Style {
    ROTATING_CIRCLE
}
