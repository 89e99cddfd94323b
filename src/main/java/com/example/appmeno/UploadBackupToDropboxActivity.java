/*
 * Uploads one local file, named by the "path" intent extra, to a fixed remote folder in a Dropbox
 * account and shows the outcome before closing. onCreate reads the path, initialises
 * DropboxClientFactory with the account name kept in the "prefs" shared preferences, and at once
 * starts UploadPicture, an AsyncTask that streams the file on a background thread. Its
 * onPostExecute runs on the main thread, updates the status text and progress bar held by the
 * activity, and finishes the activity two seconds later whether the upload succeeded or failed.
 */
package com.example.appmeno;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.UploadUploader;
import com.dropbox.core.v2.files.WriteMode;
import com.draritor.app.utility.DropboxClientFactory;
import com.notes.org.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadBackupToDropboxActivity extends AppCompatActivity {

    private String PHOTO_DIR;
    TextView txtUploading;
    ProgressBar ProgressBar;

    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_backup_to_dropbox);

        txtUploading = findViewById(R.id.txtUploading);
        ProgressBar = findViewById(R.id.ProgressBar);

        // Remote folder prefix; it ends with a slash so that a file name can be appended to it
        // directly.
        PHOTO_DIR = "/360Notebooks/";

        path = getIntent().getExtras().getString("path");
        Log.i("", " path " + path);

        String dbxName = getSharedPreferences("prefs", MODE_PRIVATE).getString("OUNCLOUD_NAME", "");
        // The factory has to be initialised here, before UploadFiles asks it for a client.
        DropboxClientFactory.init(dbxName);

        UploadFiles();

    }

    private void UploadFiles() {
        new UploadPicture(UploadBackupToDropboxActivity.this, DropboxClientFactory.getClient(), PHOTO_DIR, new File(path)).execute();
    }

    /**
     * Declared as an inner, non-static class so that onPostExecute can reach the activity's views
     * and call finish().
     */
    public class UploadPicture extends AsyncTask<Void, Long, Boolean> {

        private final DbxClientV2 mDbxClient;
        private UploadUploader mRequest;
        private String mErrorMsg;
        private long mFileLen;

        private Context mContext;
        private String mPath;
        private File mFile;

        public UploadPicture(Context context, DbxClientV2 dbxClient, String path, File file) {
            mContext = context.getApplicationContext();
            mFileLen = file.length();
            mDbxClient = dbxClient;
            mPath = path;
            mFile = file;
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // try-with-resources closes the stream on both the success and the error path. For
            // example, "/360Notebooks/" plus "backup.360" gives "/360Notebooks/backup.360".
            // OVERWRITE replaces a remote file of that name instead of failing.
            try (InputStream inputStream = new FileInputStream(mFile)) {
                String path = mPath + mFile.getName();
                mRequest = mDbxClient.files().uploadBuilder(path).withMode(WriteMode.OVERWRITE).start();
                mRequest.uploadAndFinish(inputStream);
            } catch (DbxException | IOException e) {
                // Appending "" turns a null exception message into the text "null", so the failure
                // message never prints a null reference.
                mErrorMsg = e.getMessage() + "";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.i("", " upload " + result);
            if (result) {
                ProgressBar.setVisibility(View.GONE);
                txtUploading.setText("File(s) Uploaded Successfully !");
                // The two-second delay gives the user time to read the result before the activity
                // closes itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            } else {
                txtUploading.setText("File(s) Uploading Failed due to " + mErrorMsg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

        }
    }
}
