package com.example.appmeno.secure;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;

/**
 * Reads and writes whole note files for EncryptDecryptUtils. Loading it registers the "BC"
 * provider (Constants.PROVIDER) that the note cipher asks for; adding it again is a no-op.
 */
public class FileUtils {

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static byte[] readFile(File file) throws IOException {
        // The buffer is sized from the file length, which must fit an int. readFully throws
        // EOFException if fewer bytes arrive.
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }

    public static void saveFile(byte[] data, String path) throws IOException {
        // Creates or truncates the file at path. The stream is closed even when the write fails.
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
