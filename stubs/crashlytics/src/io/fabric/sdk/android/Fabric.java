package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (not served): crash reporting is not rebuilt, so with() only keeps the kits.
 */
public class Fabric {
    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    /**
     * The real Fabric.with starts the given kits; this one only keeps them.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits);
    }
}
