package com.example.appmeno.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.TypedValue;

import com.notes.org.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the app's screens.
 */
public class Utils {

    public static String getValueOrEmptyString(String value) {
        return value == null ? "" : value;
    }

    public static int dp2px(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Decodes a note image, halving its size while it still covers both the asked size and the
     * screen (widthDp x heightDp); null when there is no such image.
     */
    public static Bitmap decodeFile(String path, int width, int height, String deviceName, float widthDp, float heightDp) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int minWidth = (int) Math.max(width, widthDp), minHeight = (int) Math.max(height, heightDp);
        int scale = 1;
        while (options.outWidth / scale / 2 >= minWidth && options.outHeight / scale / 2 >= minHeight) {
            scale *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A readable file path for a picked file or content Uri; content with no path of its own is
     * copied into the app folder under its display name.
     */
    public static String getAttachmentPath(Context context, Uri uri) {
        String path = ImageFilePath.getPath(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, new File(name).getName());
        try {
            IoUtils.copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(file));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static boolean deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }
}
