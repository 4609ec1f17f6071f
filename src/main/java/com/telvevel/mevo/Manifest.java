/*
 * Holds app-scoped permission name strings as constants nested in a final class.
 */
package com.telvevel.mevo;

public final class Manifest {
    public static final class permission_2 {
        public static final String C2D_MESSAGE="com.telvevel.mevo.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.telvevel.mevo.permission.MAPS_RECEIVE";
    }
}
