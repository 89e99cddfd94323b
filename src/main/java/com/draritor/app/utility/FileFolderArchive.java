/*
 * A single static helper that streams one file's bytes into another, creating or truncating the
 * destination.
 */
package com.draritor.app.utility;

import com.example.appmeno.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File copying for the backup archive's restore.
 */
public class FileFolderArchive {

    public static void copyFileUsingStream(File source, File dest) throws IOException {
        // The arguments are evaluated left to right, so a missing source throws
        // FileNotFoundException before dest is opened or truncated.
        IoUtils.copy(new FileInputStream(source), new FileOutputStream(dest));
    }
}
