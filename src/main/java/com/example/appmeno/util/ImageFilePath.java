/*
 * Turns a Uri into a file path according to its kind. A file Uri gives its own path. A document
 * Uri is split at its document id and resolved by provider authority. Any other content Uri is
 * queried directly. Provider lookups go through dataColumn, which reads the "_data" column of the
 * first matching row.
 */
package com.example.appmeno.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picked file or content Uri; null when it has none.
 */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked before the plain content case, because document Uris also use the content
        // scheme.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest"; for example "primary:Pictures/a.png" gives
            // split[0] "primary" and split[1] "Pictures/a.png".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    return "primary".equalsIgnoreCase(split[0])
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // For the downloads provider the first part of the id is parsed as a numeric
                    // row id and appended to the public downloads Uri.
                    return dataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])), null, null);
                case "com.android.providers.media.documents":
                    // Any type other than image or video falls back to the audio table, and
                    // split[1] is then matched as its _id.
                    Uri media = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    return dataColumn(context, media, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            // Null when the provider returns no cursor or the cursor has no row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
