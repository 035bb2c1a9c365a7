/*
 * Holds one permission-name string constant, reached as Manifest.permission.C2D_MESSAGE.
 */
package com.teldetra.forwa.a9jacodes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.gremamedia.naijaussd.permission.C2D_MESSAGE";
    }
}
