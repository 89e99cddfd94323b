/*
 * Encrypts and decrypts a note's image and text files on external storage in place, using one AES
 * key kept Base64-encoded in shared preferences. getInstance must run first, because it sets the
 * static context, PrefUtils and LocalStorageHandler that the note methods read. encryptNotesData
 * turns name.png and name.txt into name.360pnc and name.360tnc through encode and then deletes the
 * plain files. decryptNotesData does the reverse through decode. getSecretKey creates and stores
 * the key on first use and rebuilds it from preferences afterwards, so both directions share one
 * key.
 */
package com.example.appmeno.secure;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.notes.org.R;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.example.appmeno.secure.Constants.CIPHER_ALGORITHM;
import static com.example.appmeno.secure.Constants.KEY_SPEC_ALGORITHM;
import static com.example.appmeno.secure.Constants.PROVIDER;

public class EncryptDecryptUtils {

    private static Context context;
    private static PrefUtils prefUtils;
    private static LocalStorageHandler db;
    public static EncryptDecryptUtils instance;

    public static EncryptDecryptUtils getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptDecryptUtils();
        }

        if (prefUtils == null) {
            prefUtils = PrefUtils.getInstance(context);
        }

        // The database helper is rebuilt when it is missing or when a different application
        // context arrives; the comparison runs before context is overwritten on the next line.
        if (db == null || EncryptDecryptUtils.context != context.getApplicationContext()) {
            db = new LocalStorageHandler(context.getApplicationContext());
        }

        EncryptDecryptUtils.context = context.getApplicationContext();
        return instance;
    }


    public void encryptNotesData(String note_name) throws Exception {
        Note_Details note_details = db.getNote(note_name);
        // The path is external storage, then a folder named by the app_name string, then the
        // stored note name; for a note named "trip.png" the base becomes the app_name folder plus
        // "trip".
        String imagePath = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/" + note_details.getname();
        // Every ".png" and ".txt" occurrence is removed, so both companion files share one base
        // path whichever extension the stored name carries.
        imagePath = imagePath.replace(".png", "").replace(".txt", "");
        Log.e("FilePath=>", imagePath);
        String png_filePath = imagePath.concat(".png");
        String txt_filePath = imagePath.concat(".txt");


        File pngFile = new File(png_filePath);
        File txtFile = new File(txt_filePath);
        if (pngFile.exists()) {
            byte[] fileArray = FileUtils.readFile(pngFile);
            // The encrypted copy is written before the plain file is deleted; the delete result is
            // only logged, not checked.
            FileUtils.saveFile(encode(getSecretKey(), fileArray), imagePath.concat(".360pnc"));
            Log.e("Deleted=>", pngFile.delete() + "<");
        }
        if (txtFile.exists()) {
            byte[] fileArray = FileUtils.readFile(txtFile);
            FileUtils.saveFile(encode(getSecretKey(), fileArray), imagePath.concat(".360tnc"));
            Log.e("Deleted=>", txtFile.delete() + "<");
        }
    }

    public void decryptNotesData(String note_name) throws Exception {
        Note_Details note_details = db.getNote(note_name);
        String imagePath = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/" + note_details.getname();
        imagePath = imagePath.replace(".png", "").replace(".txt", "");
        Log.e("FilePath=>", imagePath);
        String png_filePath = imagePath.concat(".360pnc");
        String txt_filePath = imagePath.concat(".360tnc");

        File pngFile = new File(png_filePath);
        File txtFile = new File(txt_filePath);
        if (pngFile.exists()) {
            byte[] fileArray = FileUtils.readFile(pngFile);
            // Decrypted bytes are written back under the plain extension before the encrypted file
            // is deleted, so the note ends in the state encryptNotesData started from.
            FileUtils.saveFile(decode(getSecretKey(), fileArray), imagePath.concat(".png"));
            Log.e("Deleted=>", pngFile.delete() + "<");
        }
        if (txtFile.exists()) {
            byte[] fileArray = FileUtils.readFile(txtFile);
            FileUtils.saveFile(decode(getSecretKey(), fileArray), imagePath.concat(".txt"));
            Log.e("Deleted=>", txtFile.delete() + "<");
        }
    }



    public static byte[] encode(SecretKey secretKey, byte[] messageBytes)
            throws Exception {

        byte[] raw = secretKey.getEncoded();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, raw.length, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM, PROVIDER);
        // The IV is a new array of block-size length (16 bytes for AES), built the same way in
        // encode and decode, so each pair of calls round-trips. With PKCS5 padding the output is
        // rounded up to the next 16-byte multiple: 20 input bytes give 32, and 32 give 48.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
                new byte[cipher.getBlockSize()]));
        return cipher.doFinal(messageBytes);
    }

    public static byte[] decode(SecretKey secretKey, byte[] encodedMessageBytes)
            throws Exception {

        // decode uses the key object directly, while encode rebuilds an AES SecretKeySpec from its
        // encoded bytes; both carry the same key material.
        final Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM, PROVIDER);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(
                new byte[cipher.getBlockSize()]));
        return cipher.doFinal(encodedMessageBytes);
    }


    public void saveSecretKey(SecretKey secretKey) {
        byte[] myEncodedKey = secretKey.getEncoded();

        // Encode the key as text without line breaks.
        String encodedKey = Base64.encodeToString(myEncodedKey, Base64.NO_WRAP);

        // Stored under the SECRET_KEY preference; a 32-byte key becomes a 44-character Base64
        // string.
        prefUtils.saveSecretKey(encodedKey);
    }

    public SecretKey getSecretKey() {
        String encodedKey = prefUtils.getSecretKey();

        // An absent or empty stored value means no key exists yet: a 256-bit key is generated,
        // persisted and returned. Later calls decode that stored value instead, so files encrypted
        // earlier stay decryptable.
        if (encodedKey == null || encodedKey.isEmpty()) {
            SecretKey secretKey = null;
            SecureRandom random = new SecureRandom();
            KeyGenerator keyGen = null;
            try {
                keyGen = KeyGenerator.getInstance(KEY_SPEC_ALGORITHM);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            keyGen.init(Constants.OUTPUT_KEY_LENGTH, random);
            secretKey = keyGen.generateKey();

            saveSecretKey(secretKey);
            return secretKey;
        }

        byte[] decodedKey = Base64.decode(encodedKey, Base64.NO_WRAP);

        // Rebuilds the key from all decoded bytes, so the length of the stored value decides the
        // AES key size.
        SecretKey secretKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, KEY_SPEC_ALGORITHM);
        return secretKey;
    }


}
