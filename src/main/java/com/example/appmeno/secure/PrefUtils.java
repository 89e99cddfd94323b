/*
 * Singleton wrapper around the default shared preferences that saves and reads the Base64 key
 * string for EncryptDecryptUtils.
 */
package com.example.appmeno.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import static com.example.appmeno.secure.Constants.SECRET_KEY;

public class PrefUtils {

    public static  final PrefUtils prefUtils = new PrefUtils();
    public static SharedPreferences myPrefs = null;

    /**
     * myPrefs is set only on the first call, so getInstance must come before saveSecretKey and
     * getSecretKey; contexts passed later are ignored.
     */
    public static PrefUtils getInstance(Context context) {
        if(myPrefs == null){
            myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefUtils;
    }

    public void saveSecretKey(String secretKey){
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString(SECRET_KEY,secretKey);
        // commit writes synchronously, so the key is stored before the caller continues.
        editor.commit();
    }

    public String getSecretKey(){
        // Returns null when no key has been saved.
        return myPrefs.getString(SECRET_KEY,null);
    }
}
