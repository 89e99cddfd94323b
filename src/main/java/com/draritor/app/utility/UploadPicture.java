/*
 * Uploads one local file to Dropbox in the background while a horizontal progress dialog shows the
 * percent sent. The constructor builds and shows the dialog. doInBackground streams the file to
 * mPath plus the file name in overwrite mode, onProgressUpdate turns byte counts into percent, and
 * onPostExecute dismisses the dialog and toasts the outcome. The dialog's Cancel button aborts the
 * uploader that doInBackground stores in mRequest.
 */
package com.draritor.app.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.util.IOUtil;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.UploadUploader;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public  class UploadPicture extends AsyncTask<Void, Long, Boolean> {

    private final DbxClientV2 mDbxClient;
    private final ProgressDialog mDialog;
    private UploadUploader mRequest;

    private Context mContext;
    private String mErrorMsg;
    private String mPath;
    private File mFile;
    private long mFileLen;

    public UploadPicture(Context context, DbxClientV2 dbxClient, String path, File file) {
        // The application context is kept only for toasts, while the dialog is built on the
        // context passed in.
        mContext = context.getApplicationContext();

        mFileLen = file.length();
        mDbxClient = dbxClient;
        mPath = path;
        mFile = file;

        mDialog = new ProgressDialog(context);
        mDialog.setMax(100);
        mDialog.setMessage("Uploading " + file.getName());
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Until start() returns, mRequest is null and this check makes Cancel skip the
                // abort.
                if (mRequest != null) {
                    mRequest.abort();
                }
            }
        });

        mDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (InputStream inputStream = new FileInputStream(mFile)) {
            // Upload the file.
            String path = mPath + mFile.getName();

            mRequest = mDbxClient.files().uploadBuilder(path)
                    .withMode(WriteMode.OVERWRITE)
                    .start();
            mRequest.uploadAndFinish(inputStream, new IOUtil.ProgressListener() {
                @Override
                public void onProgress(long bytesWritten) {
                    publishProgress(bytesWritten);
                }
            });

            return true;
        } catch (DbxException | IOException e) {
            // Concatenating turns a null message into the text "null", so the failure toast always
            // has a string.
            mErrorMsg = ""+e.getMessage();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        // Rounds to the nearest percent: 2 of 3 bytes gives 66.67 + 0.5 = 67.17, which truncates
        // to 67.
        int percent = (int)(100.0*(double)progress[0]/mFileLen + 0.5);
        mDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mDialog.dismiss();

        Log.i(""," upload "+result);

        if (result) {
            showToast("File Successfully Uploaded");
        } else {
            showToast(mErrorMsg);
        }

    }

    private void showToast(String msg) {
        Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        error.show();
    }

}
