package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat, as far as the served TapTargetView calls it (see
 * ViewCompat beside it).
 */
public class ContextCompat {
    /**
     * Always reads through Resources without the context's theme, where the library uses
     * Context.getColor on API 23 and up.
     */
    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
