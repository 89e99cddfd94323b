/*
 * Shared crypto settings: the "BC" provider name, a 256-bit key length, AES in CBC mode with PKCS5
 * padding, and the preference key name.
 */
package com.example.appmeno.secure;

public class Constants {

    public final static String PROVIDER = "BC";

    public final static int OUTPUT_KEY_LENGTH = 256;


    public  static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    public static final String KEY_SPEC_ALGORITHM = "AES";

    public  static final  String SECRET_KEY = "SECRET_KEY";

};
