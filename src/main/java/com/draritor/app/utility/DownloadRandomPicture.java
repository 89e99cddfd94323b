/*
 * Runs a Dropbox download as an AsyncTask. On a worker thread it writes the first FileMetadata's
 * file to Download/<name> under external storage. On the main thread it then either shows the
 * error in a toast or starts OpenNotesActivity with the local file's Uri as data. A null result
 * from doInBackground means failure, and mErrorMsg carries the reason across to onPostExecute.
 */
package com.draritor.app.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.example.appmeno.OpenNotesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a Dropbox file, under the given name, into the Download folder of external storage
 * (where the restores put what they fetch) and opens it in OpenNotesActivity, which imports it.
 */
public class DownloadRandomPicture extends AsyncTask<FileMetadata, Void, File> {

    private final Context mContext;
    private final DbxClientV2 mDbxClient;
    private final String mName;
    /**
     * Set only when the download fails, and read in onPostExecute only when the result is null.
     */
    private String mErrorMsg;

    public DownloadRandomPicture(Context context, DbxClientV2 dbxClient, String name) {
        mContext = context;
        mDbxClient = dbxClient;
        mName = name;
    }

    @Override
    protected File doInBackground(FileMetadata... metadata) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Download"), mName);
        // mkdirs creates the Download folder when it is missing and its result is ignored, so a
        // failure here surfaces as the FileOutputStream's IOException below.
        file.getParentFile().mkdirs();
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // Only metadata[0] is used. Try-with-resources closes the stream before the caller
            // gets the File.
            mDbxClient.files().download(metadata[0].getPathDisplay()).download(outputStream);
            return file;
        } catch (DbxException | IOException e) {
            // Concatenating with "" turns a null exception message into the text null, so the
            // toast never receives a null string.
            mErrorMsg = "" + e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(mContext, mErrorMsg, Toast.LENGTH_LONG).show();
        } else {
            mContext.startActivity(new Intent(mContext, OpenNotesActivity.class).setData(Uri.fromFile(file)));
        }
    }
}
