/*
 * Uploads the file named by the "path" intent extra to an ownCloud-compatible server whose base
 * URL is the server_base_url string resource. onCreate builds the OwnCloudClient, then
 * isLoveCloudLoggedIn loads the stored name and secret from the "prefs" shared preferences into
 * it. Without both values the activity shows a toast and closes; otherwise startUpload runs an
 * UploadRemoteFileOperation with this activity as its listener. onRemoteOperationFinish shows the
 * outcome and finishes two seconds later. Back presses only show a toast, so the activity cannot
 * be left during the transfer.
 */
package com.example.appmeno;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.notes.org.R;
import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.OnRemoteOperationListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.UploadRemoteFileOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadBackupToLoveWorldCloudActivity extends AppCompatActivity implements OnDatatransferProgressListener, OnRemoteOperationListener {

    private Handler mHandler;

    private String PHOTO_DIR;
    ArrayList<HashMap<String, Object>> list;

    private static final String ACCOUNT_PREFS_NAME = "prefs";
    private static final String OWNCLOUD_SECRET_NAME = "OUNCLOUD_SECRET";
    private static final String OWNCLOUD_KEY_NAME = "OUNCLOUD_NAME";

    private OwnCloudClient mClient;

    private File root;

    TextView txtUploading;
    ProgressBar ProgressBar;

    String path;

    public UploadBackupToLoveWorldCloudActivity() {
        // The Handler is created in the constructor, so it is bound to the main thread that
        // constructs the activity and exists before onCreate runs.
        mHandler = new Handler();
        list = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_backup_to_love_world_cloud);

        txtUploading = findViewById(R.id.txtUploading);
        ProgressBar = findViewById(R.id.ProgressBar);

        PHOTO_DIR = "/360Notebooks/";

        path = getIntent().getExtras().getString("path");
        Log.i("", " path " + path);

        mClient = OwnCloudClientFactory.createOwnCloudClient(
                Uri.parse(getString(R.string.server_base_url)), this, true);

        // The check has to run before the upload because isLoveCloudLoggedIn is also what attaches
        // the credentials to mClient.
        if (!isLoveCloudLoggedIn()) {
            showToast("you are not logged in to LOVE WORLD CLOUD");
            finish();
        } else {
            startUpload(new File(path), PHOTO_DIR, "image/*");
        }
    }

    private void startUpload(File file, String PHOTO_DIR, String type) {
        // The remote path names the file, e.g. "/360Notebooks/" + "a.360" gives
        // "/360Notebooks/a.360".
        String path = PHOTO_DIR + file.getName();
        Log.e("FilePath:", path);
        UploadRemoteFileOperation upload = new UploadRemoteFileOperation(file.getAbsolutePath(),
                path, type);
        upload.addDatatransferProgressListener(this);
        // mHandler is passed to execute so that the finish callback is delivered on the main
        // thread, where the views can be changed.
        upload.execute(mClient, this, mHandler);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private boolean isLoveCloudLoggedIn() {
        SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, MODE_PRIVATE);
        String name = prefs.getString(OWNCLOUD_KEY_NAME, null);
        String secret = prefs.getString(OWNCLOUD_SECRET_NAME, null);
        // A null or empty name or secret counts as logged out. For example, a stored name with an
        // empty secret returns false and leaves mClient without credentials.
        if (name != null && secret != null && name.length() != 0
                && secret.length() != 0) {
            mClient.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials(name,
                    secret));
            return true;
        }
        return false;
    }

    @Override
    public void onTransferProgress(final long progressRate, final long totalTransferredSoFar,
                                   final long totalToTransfer, String fileName) {
        // Progress updates change nothing on screen; the posted Runnable is empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRemoteOperationFinish(RemoteOperation operation, RemoteOperationResult result) {
        if (result.isSuccess()) {
            ProgressBar.setVisibility(View.GONE);
            txtUploading.setText("File(s) Uploaded Successfully !");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            // A failure shows the name of the result code's enum constant instead of a free-text
            // message.
            txtUploading.setText("File(s) Uploading Failed due to " + result.getCode().name());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back presses show this toast instead of closing the activity.
        Toast.makeText(this, "Please wait till files syncing process in progress....", Toast.LENGTH_SHORT).show();
    }
}
