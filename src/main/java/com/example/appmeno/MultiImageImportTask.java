/*
 * Imports a batch of images as notes, one per URI, in the background and reports the last note
 * created to the listener on the UI thread. doInBackground splits the single comma-joined
 * parameter into URIs. For each one, createNewNote builds a note from the listener's attachment
 * path, and saveNoteData writes a PNG and a text file under rootDirName on external storage and
 * then inserts the note into noteDB. The listener supplies the paths, the bitmap and the folder
 * id, and it receives the result.
 */
package com.example.appmeno;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MultiImageImportTask extends AsyncTask<String, String, Note_Details> {


    /**
     * getAttachmentPath, getEmptyBitmap and getCurrentFolderId are called on the background
     * thread, and onComplete is called on the UI thread.
     */
    public interface ImportCompleteListener {
        void onComplete(Note_Details note);
        String getAttachmentPath(Uri fileUri);
        Bitmap getEmptyBitmap();
        int getCurrentFolderId();
    }

    private String rootDirName;
    private LocalStorageHandler noteDB;
    private ImportCompleteListener importCompleteListener;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public MultiImageImportTask(String rootDirName, LocalStorageHandler noteDB,ImportCompleteListener importCompleteListener) {
        this.rootDirName = rootDirName;
        this.importCompleteListener = importCompleteListener;
        this.noteDB = noteDB;
    }

    @Override
    protected Note_Details doInBackground(String... params) {
        // params[0] must hold the URIs joined by commas, so a URI that contains a comma is split
        // apart. An empty string still yields one empty entry.
        List<String> uris = new ArrayList<String>(Arrays.asList(params[0].split(",")));
        Note_Details note = null;
        for(int i=0; i<uris.size(); i++){
            Uri fileUri = Uri.parse(uris.get(i));

            note = createNewNote(this.importCompleteListener.getAttachmentPath(fileUri));
            // The text file mirrors the PNG name, so "X.png" becomes "X.txt".
            String txtFile = note.getname().replace(".png", ".txt");
            String color = " / #ff000000 / -1";
            String attachments = note.getname();
            saveNoteData(note, txtFile, color, attachments);
            try {
                // Names have one-second resolution, so waiting 1.1 s gives each imported note a
                // distinct name. Without the wait, two notes created in the same second would
                // overwrite each other's files.
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only the last note is returned.
        return note;
    }

    @Override
    protected void onPostExecute(Note_Details note) {
        super.onPostExecute(note);

        this.importCompleteListener.onComplete(note);
    }

    private Note_Details createNewNote(String attachmentPath) {

        // Every note in the current folder is loaded only to be counted. With 4 notes, the sid
        // becomes "5", and the next image counts 5 because saveNoteData has inserted in between.
        List<Note_Details> notes = this.noteDB.getAll("", this.importCompleteListener.getCurrentFolderId());
        Note_Details newNote= new Note_Details();
        newNote.setBack(attachmentPath);
        String nDate = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH).format(new Date());
        String mDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()) + ", "+ new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(new Date());
        newNote.settime(mDate);
        newNote.setname(nDate+".png");
        newNote.setcolor("#FFf8ffa0");
        newNote.setattachment("");
        newNote.setsid(String.valueOf(notes.size()+1));
        newNote.setNote_type("BOTH_TYPES_NOTE");
        return newNote;
    }

    private void saveNoteData(Note_Details newNote, String txtFile, String color, String attachment) {
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, this.rootDirName);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                dir.mkdir();
            }
            Bitmap image = this.importCompleteListener.getEmptyBitmap();
            File contentFile = new File(dir, txtFile);
            File attachmentImage = new File(dir, attachment);
            try {
                FileOutputStream out = new FileOutputStream(attachmentImage);
                // If getEmptyBitmap returns null, the resulting NullPointerException is caught,
                // and the text file and database row are still written.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (java.lang.NullPointerException ecpt) {
                ecpt.printStackTrace();
            }
            FileWriter writer = new FileWriter(contentFile);
            writer.append(color);
            writer.flush();
            writer.close();
            if (newNote != null) {
                newNote.setcontent(color);
                newNote.setname(attachment);
                newNote.setattachment("");
                this.noteDB.insert(newNote, this.importCompleteListener.getCurrentFolderId());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
