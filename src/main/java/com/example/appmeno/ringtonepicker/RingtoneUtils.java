/*
 * Resolves the URI to a Ringtone through RingtoneManager and returns that ringtone's title for the
 * given context.
 */
package com.example.appmeno.ringtonepicker;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneUtils {

    public static String getRingtoneName(Context context, Uri uri) {
        return RingtoneManager.getRingtone(context, uri).getTitle(context);
    }
}
