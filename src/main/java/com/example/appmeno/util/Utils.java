/*
 * Static helpers used across the app's screens: dp conversion, downscaled bitmap decoding,
 * resolving picked attachments to readable files, sharing a note, the PDF history and the backup
 * archive. Sharing renders noteView into a PNG or a one-page PDF in external storage and sends it,
 * together with any attachment files, through a chooser. Backup walks the folder tree from group 1
 * through LocalStorageHandler and writes each folder's data.sql and its notes' files into one zip.
 * It then starts the upload screen picked by the stored login type.
 */
package com.example.appmeno.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.draritor.app.utility.DBRoulette;
import com.draritor.app.utility.GroupNode;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.example.appmeno.LoginActivity;
import com.example.appmeno.SettingsActivity;
import com.example.appmeno.UploadBackupToDropboxActivity;
import com.example.appmeno.UploadBackupToGDriveActivity;
import com.example.appmeno.UploadBackupToKingsCloudActivity;
import com.example.appmeno.UploadBackupToLoveWorldCloudActivity;
import com.example.appmeno.secure.EncryptDecryptUtils;
import com.example.appmeno.secure.FileUtils;
import com.notes.org.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

/**
 * Helpers shared by the app's screens.
 */
public class Utils {

    public static String getValueOrEmptyString(String value) {
        return value == null ? "" : value;
    }

    public static int dp2px(Resources resources, int dp) {
        // Scales dp by the display density and rounds the result; for example, 16 dp at density
        // 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Decodes a note image, halving its size while it still covers both the asked size and the
     * screen (widthDp x heightDp); null when there is no such image.
     */
    public static Bitmap decodeFile(String path, int width, int height, String deviceName, float widthDp, float heightDp) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive bounds mean the file is missing or is not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Each target dimension is the larger of the asked size and the screen value.
        int minWidth = (int) Math.max(width, widthDp), minHeight = (int) Math.max(height, heightDp);
        int scale = 1;
        // Doubles the sample size while one more halving still meets both targets. For example, a
        // 4000x3000 image with a 1000x700 target passes at 2000x1500 and at 1000x750 but not at
        // 500x375, so scale ends at 4.
        while (options.outWidth / scale / 2 >= minWidth && options.outHeight / scale / 2 >= minHeight) {
            scale *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this second pass decodes pixels at the
        // chosen sample size.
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
        // A resolved path is used only if the file can be read; otherwise the content is copied.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The fallback name is the Uri's last segment, replaced by the provider's display name
        // when the provider gives one.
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
        // getName keeps only the last path component of the name, so the copy lands directly in
        // dir.
        File file = new File(dir, new File(name).getName());
        // Any I/O or runtime failure while opening or copying the stream makes the result null.
        try {
            IoUtils.copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(file));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The dialog is already shown and cannot be cancelled, so the caller must dismiss it.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Deletes children depth first, because a directory must be empty before File.delete can
     * remove it. The result reports only whether dir itself was deleted.
     */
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

    /**
     * Asks how to share the note: as an image of noteView, as text or as a PDF of noteView; the
     * attachments' files ("aname") go along. The cloud choice hands the image to DBRoulette.
     */
    public static void showShareDialog(final Activity activity, final View noteView, final String text,
                                       final ArrayList<HashMap<String, String>> attachments) {
        new AlertDialog.Builder(activity).setTitle(R.string.share_note)
                .setItems(R.array.share_types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // which is the picked index in R.array.share_types. shareNote reads 0
                            // as image, 1 as text, 2 as PDF and 3 as the cloud.
                            shareNote(activity, noteView, text, attachments, which);
                        } catch (IOException e) {
                            // Only IOException is caught here; it is logged and the dialog closes
                            // with nothing shared.
                            Log.e("showShareDialog", "" + e.getMessage());
                        }
                    }
                }).show();
    }

    private static void shareNote(Activity activity, View noteView, String text,
                                  ArrayList<HashMap<String, String>> attachments, int which) throws IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        ArrayList<Uri> files = new ArrayList<>();
        if (which == 1) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            // Both the image and the PDF go to one fixed file in external storage, so each share
            // overwrites the previous one.
            File file = new File(Environment.getExternalStorageDirectory(),
                    activity.getString(R.string.app_name) + "Share" + (which != 2 ? ".png" : ".pdf"));
            FileOutputStream out = new FileOutputStream(file);
            if (which != 2) {
                // Needs noteView to be laid out, because the bitmap takes its current width and
                // height.
                Bitmap bitmap = Bitmap.createBitmap(noteView.getWidth(), noteView.getHeight(), Bitmap.Config.ARGB_8888);
                noteView.draw(new Canvas(bitmap));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                PdfDocument document = new PdfDocument();
                // One page of the view's own size, numbered 1, receives the view's drawing.
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(noteView.getWidth(), noteView.getHeight(), 1).create());
                noteView.draw(page.getCanvas());
                document.finishPage(page);
                document.writeTo(out);
                document.close();
            }
            out.close();
            // The cloud choice stops here: only the rendered file's path is passed on, with no
            // attachments and no chooser.
            if (which == 3) {
                activity.startActivity(new Intent(activity, DBRoulette.class).putExtra("path", file.getPath()));
                return;
            }
            intent.setType(which == 0 ? "image/png" : "application/pdf");
            files.add(Uri.fromFile(file));
        }
        // Only attachments that carry an "aname" key add a file.
        for (HashMap<String, String> attachment : attachments) {
            if (attachment.containsKey("aname")) {
                files.add(Uri.fromFile(new File(attachment.get("aname"))));
            }
        }
        // Several streams need SEND_MULTIPLE with a wildcard type. A text share with even one
        // attachment also switches, so text plus one file sends one Uri as a list, while an image
        // alone stays a single EXTRA_STREAM.
        if (files.size() > 1 || (which == 1 && files.size() > 0)) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        } else if (files.size() == 1) {
            // A single file keeps the specific type set above.
            intent.putExtra(Intent.EXTRA_STREAM, files.get(0));
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_note)));
    }

    /**
     * Writes the backup archive of all folders and notes, the one OpenNotesActivity restores, tells
     * where it is and hands it ("path") to the upload screen of the signed-in cloud, or opens the
     * sign-in when none is.
     */
    public static void syncNote(Activity activity, View view) throws Exception {
        File archive = getBackupFile();
        // Each run overwrites the archive at the fixed backup location.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        File notesDir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // Starts at group 1 with an empty entry prefix, which addGroupToArchive treats as the
        // root.
        addGroupToArchive(activity, new LocalStorageHandler(activity), zip, notesDir, "", 1);
        zip.close();
        Snackbar.make(view, activity.getString(R.string.backup_saved, archive.getAbsolutePath()),
                Snackbar.LENGTH_LONG).show();
        SharedPreferences prefs = activity.getSharedPreferences(LoginActivity.ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
        // 0 means no account. Values 1 to 4 pick an entry of uploads after subtracting one.
        int loginType = prefs.getInt(LoginActivity.LoginType, 0);
        if (loginType == 0) {
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("fromChange", true));
            return;
        }
        Class<?>[] uploads = {UploadBackupToLoveWorldCloudActivity.class, UploadBackupToGDriveActivity.class,
                UploadBackupToDropboxActivity.class, UploadBackupToKingsCloudActivity.class};
        // SyncTime is recorded only when an upload screen is about to start, not when the sign-in
        // opens.
        prefs.edit().putLong("SyncTime", System.currentTimeMillis()).apply();
        activity.startActivity(new Intent(activity, uploads[loginType - 1]).putExtra("path", archive.getAbsolutePath()));
    }

    /**
     * A folder's data.sql holds its own statement first, then its notes'; each sub folder gets a
     * directory of its own. The root's data.sql is read from its odd statements only, so there
     * each note's statement follows the root's. A locked note's files, kept encrypted, go in plain:
     * another install has another key.
     */
    private static void addGroupToArchive(Context context, LocalStorageHandler db, ZipOutputStream zip, File notesDir,
                                          String dir, int groupId) throws Exception {
        // At the root no group statement is added up front; the root's statement is added before
        // each note below.
        StringBuilder sql = new StringBuilder(dir.isEmpty() ? "" : db.getGroupSqlStatement(groupId));
        // Type 2 nodes are sub folders and recurse with a "folder<id>/" prefix. Every other node
        // is handled as a note.
        for (GroupNode node : db.getSubGroup(groupId, 2)) {
            if (node.getType() == 2) {
                addGroupToArchive(context, db, zip, notesDir, dir + "folder" + node.getId() + "/", node.getId());
                continue;
            }
            // At the root, two notes A and B give the order: root, A, root, B. In a sub folder,
            // the folder's statement comes once, followed by A and B.
            sql.append(dir.isEmpty() ? db.getGroupSqlStatement(1) : "").append(db.getNoteSqlStatement(node.getId()));
            Note_Details note = db.getNote(String.valueOf(node.getId()));
            // Stripping ".png" and ".txt" leaves the base name, so the plain and locked variants
            // of a note map to the same entry name.
            String name = note.getname().replace(".png", "").replace(".txt", "");
            addFileToArchive(zip, dir + name + ".png", new File(notesDir, name + ".png"));
            addFileToArchive(zip, dir + name + ".txt", new File(notesDir, name + ".txt"));
            // Locked files are stored under the plain entry names, so a restored note comes back
            // unlocked.
            addLockedFileToArchive(context, zip, dir + name + ".png", new File(notesDir, name + ".360pnc"));
            addLockedFileToArchive(context, zip, dir + name + ".txt", new File(notesDir, name + ".360tnc"));
            if (!TextUtils.isEmpty(note.getBack())) {
                File background = new File(note.getBack());
                // The "backgroundImage" prefix keeps backgrounds apart from the note file names in
                // the same directory.
                addFileToArchive(zip, dir + "backgroundImage" + background.getName(), background);
            }
        }
        // data.sql is written after the loop, because its statements are complete only once every
        // node has been visited.
        zip.putNextEntry(new ZipEntry(dir + "data.sql"));
        zip.write(sql.toString().getBytes("UTF-8"));
        zip.closeEntry();
    }

    private static void addFileToArchive(ZipOutputStream zip, String entry, File file) throws IOException {
        // Files that do not exist are skipped without an entry.
        if (!file.exists()) {
            return;
        }
        try {
            // ZipOutputStream rejects a repeated entry name with ZipException.
            zip.putNextEntry(new ZipEntry(entry));
        } catch (ZipException e) {
            return; // a background that another note of the folder already brought
        }
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            zip.write(buffer, 0, length);
        }
        in.close();
        zip.closeEntry();
    }

    private static void addLockedFileToArchive(Context context, ZipOutputStream zip, String entry, File file)
            throws Exception {
        if (file.exists()) {
            zip.putNextEntry(new ZipEntry(entry));
            // Reads the whole encrypted file into memory and decodes it with this install's secret
            // key.
            zip.write(EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(context).getSecretKey(),
                    FileUtils.readFile(file)));
            zip.closeEntry();
        }
    }

    /** Keeps a PDF brought into a note in the PDF history that the settings show. */
    public static void addToPdfHistory(Context context, String path) {
        // The check ignores case, so "A.PDF" also counts.
        if (path.toLowerCase().endsWith(".pdf")) {
            SharedPreferences history = PreferenceManager.getDefaultSharedPreferences(context);
            // Works on a copy, because the set that getStringSet returns must not be changed.
            // Since it is a set, adding the same path twice keeps one entry.
            Set<String> links = new HashSet<>(history.getStringSet(SettingsActivity.PDF_History, new HashSet<String>()));
            links.add(path);
            // commit writes synchronously, so the history is saved when the method returns.
            history.edit().putStringSet(SettingsActivity.PDF_History, links).commit();
        }
    }

    /** The backup archive that syncNote writes. */
    public static File getBackupFile() {
        return new File(Environment.getExternalStorageDirectory(), "360NotebooksShare.360");
    }
}
