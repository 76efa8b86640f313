/*
 * Holds two permission-name strings as constants under Manifest.permission, each prefixed with the
 * package name.
 */
package com.zennolor.ac;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.zennolor.ac.permission.C2D_MESSAGE";

        public static final String MAPS_RECEIVE = "com.zennolor.ac.permission.MAPS_RECEIVE";
    }
}
