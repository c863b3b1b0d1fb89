/*
 * Exposes the app's C2D_MESSAGE permission name as a constant under Manifest.permission.
 */
package com.quamelio.marathinews;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.quamelio.marathinews.permission.C2D_MESSAGE";
    }
}
