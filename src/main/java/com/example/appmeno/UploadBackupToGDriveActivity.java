/*
 * Uploads the file named by the "path" intent extra to the root folder of the user's Google Drive
 * through the Google Play services Drive API. The client is built once in onResume, connected on
 * every resume and disconnected in onStop. A connection failure either starts the resolution flow
 * or shows an error dialog. Once the client is connected, onConnected asks for new DriveContents.
 * driveContentsCallback passes them to CreateFileOnGoogleDrive, which copies the file's bytes into
 * them on a worker thread and then asks Drive to create the file. fileCallback shows the result
 * and closes the activity two seconds later.
 */
package com.example.appmeno;

import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.notes.org.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadBackupToGDriveActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "Upload GDrive Activity";
    /**
     * Request code that identifies the resolution activity started in onConnectionFailed.
     */
    private static final int REQUEST_CODE_RESOLUTION = 1;

    // Google API Client object.
    private GoogleApiClient mGoogleApiClient;

    TextView txtUploading;
    ProgressBar progressBar;

    public DriveFile file;

    private String PHOTO_DIR;

    String path;

    //a callback method to receive results when we create a new content queue.
    final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    // Only a successful contents request moves on. The progress bar is made
                    // visible just before the copy starts.
                    if (result.getStatus().isSuccess()) {
                        progressBar.setVisibility(View.VISIBLE);
                        CreateFileOnGoogleDrive(result);
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_backup_to_gdrive);

        txtUploading = findViewById(R.id.txtUploading);
        progressBar = findViewById(R.id.ProgressBar);

        PHOTO_DIR = "/360Notebooks/";

        path = getIntent().getExtras().getString("path");
        Log.i("", " path " + path);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Building the client only once means that onStop's disconnect and the next resume's
        // connect both act on the same instance.
        if (mGoogleApiClient == null) {
            // Create the API client and bind it to an instance variable.
            // We use this instance as the callback for connection and connection failures.
            // Since no account name is passed, the user is prompted to choose.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // Connect the client.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "GoogleApiClient connection failed: " + result.toString());
        // Without a resolution, the error dialog is shown with request code 0 and the method
        // returns. With a resolution, a system activity is started so the user can pick an account
        // or grant access.
        if (!result.hasResolution()) {
            // Show a localized error dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(
                    this, result.getErrorCode(), 0).show();
            return;
        }
        try {
            result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Exception while starting resolution activity", e);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_LONG).show();
        // Drive requests need a connected client, so the contents request waits for this callback.
        DriveApi driveApi = Drive.DriveApi;
        driveApi.newDriveContents(mGoogleApiClient).setResultCallback(driveContentsCallback);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "GoogleApiClient connection suspended");
    }

    public void CreateFileOnGoogleDrive(DriveApi.DriveContentsResult result) {

        final DriveContents driveContents = result.getDriveContents();
        // The copy runs off the main thread because reading the file and writing the contents both
        // block. UI updates from this thread go through runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {

                File file = new File(path);
                // If the file is missing, the thread returns before any copying and before any
                // file is created on Drive.
                if (!file.exists()) {
                    return;
                }

                InputStream inputStream;
                OutputStream outputStream = driveContents.getOutputStream();

                // Copies in 1024-byte chunks until read returns -1 at end of file. For example, a
                // 2500-byte file is written as 1024, 1024 and 452 bytes.
                byte[] buf = new byte[1024];
                int len = 0;

                try {
                    inputStream = new FileInputStream(file);
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }


                    inputStream.close();
                    outputStream.close();

                } catch (IOException e) {
                    // A read or write error ends the upload here, so no part of the backup is
                    // created on Drive.
                    Log.e(TAG, e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtUploading.setText("File(s) Uploading Failed due to " + e.getMessage());
                        }
                    });
                    return;
                }

                // Names the Drive file after the local file, marks it starred, and gives it the
                // generic binary MIME type.
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(file.getName())
                        .setMimeType("application/octet-stream")
                        .setStarred(true).build();


                // create a file in root folder
                Drive.DriveApi.getRootFolder(mGoogleApiClient)
                        .createFile(mGoogleApiClient, changeSet, driveContents)
                        .setResultCallback(fileCallback);
            }

        };
        thread.start();
    }

    // callback on file creation.
    private final ResultCallback<DriveFolder.DriveFileResult> fileCallback = new
            ResultCallback<DriveFolder.DriveFileResult>() {
                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    // On success the progress bar is hidden. On failure it stays visible and the
                    // status message from Drive is shown. Both branches close the activity after
                    // two seconds.
                    if (result.getStatus().isSuccess()) {
                        progressBar.setVisibility(View.GONE);
                        txtUploading.setText("File(s) Uploaded Successfully !");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        txtUploading.setText("File(s) Uploading Failed due to " + result.getStatus().getStatusMessage());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }
            };
}
