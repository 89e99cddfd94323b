package com.draritor.notes;

/**
 * Holds the permission name used to guard the C2DM message feature.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission required to use the C2DM service feature.
         */
        public static final String C2D_MESSAGE="com.notes.org.permission.C2D_MESSAGE";
    }
}
