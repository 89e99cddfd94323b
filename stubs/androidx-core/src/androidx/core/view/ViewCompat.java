package androidx.core.view;

import android.view.View;

/**
 * Stand-in for androidx.core's ViewCompat, as far as the served TapTargetView calls it: the app is
 * on support library 28, whose resources clash with androidx.core's, so that AAR can't come in.
 */
public class ViewCompat {
    /**
     * Going by size alone, a laid-out view of zero width or height gives false here; the library
     * asks View.isLaidOut on API 19 and up.
     */
    public static boolean isLaidOut(View view) {
        return view.getWidth() > 0 && view.getHeight() > 0;
    }
}
