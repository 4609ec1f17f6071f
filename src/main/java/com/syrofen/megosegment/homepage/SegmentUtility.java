package com.syrofen.megosegment.homepage;

/** The segment module's shared settings. */
public class SegmentUtility {

    /** The theme segment views are drawn in ("1", the platform's plain list). */
    public static String themeId = "1";

    private SegmentUtility() {
    }
}
