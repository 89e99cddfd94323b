/*
 * Lets the user send the note file named by the launching intent's "path" extra to Dropbox or an
 * ownCloud server, list one fixed remote folder on either, and download a chosen entry; two
 * further buttons hand the same path to other upload screens. Dropbox sign-in runs through the
 * library's OAuth2 flow and is picked up in onResume, while ownCloud credentials come from a
 * dialog and are kept in the same preferences file. ownCloud operations run asynchronously and
 * report back through onRemoteOperationFinish and onTransferProgress, sharing one progress dialog
 * field. Both providers fill one shared list of maps that ListAdapter shows, and each row's keys
 * decide which provider downloads it.
 */
package com.draritor.app.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.example.appmeno.OpenNotesActivity;
import com.example.appmeno.UploadBackupToGDriveActivity;
import com.notes.org.R;
import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.OnRemoteOperationListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.CreateRemoteFolderOperation;
import com.owncloud.android.lib.resources.files.DownloadRemoteFileOperation;
import com.owncloud.android.lib.resources.files.ReadRemoteFolderOperation;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.owncloud.android.lib.resources.files.UploadRemoteFileOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uploads a note to and lists and downloads notes from Dropbox and ownCloud.
 */
@SuppressWarnings("deprecation")
public class DBRoulette extends Activity  implements OnRemoteOperationListener, OnDatatransferProgressListener {
    private static final String TAG = "DBRoulette";

    private static final boolean USE_OAUTH1 = false;

    /**
     * Used both to start Dropbox OAuth2 sign-in and to build the "db-" URL scheme that
     * checkAppKeySetup probes.
     */
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
    private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";


    /**
     * Preference key under which initAndLoadData stores the "oauth2:" marker; ACCESS_SECRET_NAME
     * holds the token itself.
     */
    private static final String ACCESS_KEY_NAME = "YOUR_DROPBOX_APP_KEY";
    private static final String ACCESS_SECRET_NAME = "YOUR_DROPBOX_APP_SECRET";
    /**
     * One preferences file holds the Dropbox token and the ownCloud username and password, so
     * clearKeys wipes the stored sign-in data of both providers at once.
     */
    private static final String ACCOUNT_PREFS_NAME = "prefs";

    /**
     * Preference keys for the ownCloud username and password; isLoveCloudLoggedIn treats the
     * account as signed in only when both are non-empty.
     */
    private static final String OWNCLOUD_KEY_NAME = "OUNCLOUD_NAME";
    private static final String OWNCLOUD_SECRET_NAME = "OUNCLOUD_SECRET";

    /**
     * Remote folder used on both Dropbox and ownCloud for uploads, listings and downloads; set in
     * onCreate.
     */
    private String PHOTO_DIR;

    /**
     * Only one ownCloud progress dialog is tracked at a time: each start method overwrites this
     * field, and onRemoteOperationFinish dismisses whatever it holds and nulls it.
     */
    private ProgressDialog fileTransferDialog = null;


    private Button mRoulette, lmRoulette, mLovButton,mKingscloud, mSubmit,mSmbButton,gd_button,DmList,LmList;
    /**
     * One flag for both providers, so once either is signed in, both the Dropbox and the ownCloud
     * button act as log-out.
     */
    private boolean mLoggedIn;
    /**
     * Created with the activity on the main thread, so work posted here and ownCloud callbacks
     * passed this handler run on the UI thread.
     */
    private Handler mHandler = new Handler();;
    /**
     * Local download folder; set by a row click just before startDownload and read again when the
     * download succeeds to build the file URI.
     */
    private File root;
    ListView lv_list;
    TextView tv_text;


    /**
     * Shared by both listing paths and by ListAdapter, which keeps this same reference; each
     * listing clears it before filling it again.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

    /**
     * Dropbox OAuth2 token read in onResume; null when the user has not completed Dropbox sign-in.
     */
    private String accessToken  = null;

    /**
     * Kept across activity recreation through onSaveInstanceState and the saved bundle in
     * onCreate.
     */
    private String mCameraFileName;

    /**
     * Local path of the note taken from the launching intent; every upload button sends this file.
     */
    String path;

    /**
     * ownCloud client for the server in R.string.server_base_url; credentials are attached later
     * by the login dialog or isLoveCloudLoggedIn.
     */
    private OwnCloudClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trailing slash matters: startUpload and the adapter append file names directly,
        // giving "/360Notebooks/note.360".
        PHOTO_DIR = "/360Notebooks/";

        if (savedInstanceState != null) {
            mCameraFileName = savedInstanceState.getString("mCameraFileName");
        }

        mClient = OwnCloudClientFactory.createOwnCloudClient(
                Uri.parse(getString(R.string.server_base_url)),
                this,
                true
        );

        setContentView(R.layout.activity_dropbox);
        // The launching intent must carry extras: getExtras() returns null otherwise and this call
        // would throw.
        path=getIntent().getExtras().getString("path");
        Log.i("", " path " +path);
        checkAppKeySetup();

        mSmbButton = (Button) this.findViewById(R.id.smb_button);
        mLovButton = (Button) this.findViewById(R.id.lov_button);
        mKingscloud = (Button) this.findViewById(R.id.kingscloud_button);
        mSubmit = (Button) this.findViewById(R.id.auth_button);
        gd_button = (Button) this.findViewById(R.id.gd_button);

        mKingscloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Reuses the sign-in layout with both input fields hidden, so the dialog shows
                    // only the "Coming Soon..." message and an OK button.
                    AlertDialog.Builder  builder = new AlertDialog.Builder(DBRoulette.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View rootView = inflater.inflate(R.layout.dialog_signin, null);
                    EditText username=(EditText)rootView.findViewById(R.id.username);
                    EditText password=(EditText)rootView.findViewById((R.id.password));
                    username.setVisibility(View.GONE);
                    password.setVisibility(View.GONE);
                    TextView massage=(TextView)rootView.findViewById(R.id.massage);
                    massage.setVisibility(View.VISIBLE);
                    massage.setText("Coming Soon...");
                    builder.setView(rootView)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });


                    builder.create().show();


            }
        });


        // Dropbox button: the OAuth2 flow leaves this activity, and the token it yields is read in
        // onResume when the user returns.
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // This logs you out if you're logged in, or vice versa
                if (mLoggedIn) {
                    logOut();
                } else {
                    // Start the remote authentication
                    Auth.startOAuth2Authentication(DBRoulette.this, APP_KEY);
                }
            }
        });


        // ownCloud button: with no one signed in it opens the credentials dialog; credentials are
        // checked only by later server calls, not here.
        mLovButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This logs you out if you're logged in, or vice versa
                if (mLoggedIn) {
                    logOut();
                } else {

                    createOwnCloudLogin();
                }
            }
        });

        mRoulette = (Button) this.findViewById(R.id.roulette_button);
        lmRoulette = (Button) this.findViewById(R.id.roulette_buttonl);

        mRoulette.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the file at path to the same remote folder on Dropbox, using the client
                // set up by initAndLoadData.
                new UploadPicture(DBRoulette.this, DropboxClientFactory.getClient(),PHOTO_DIR, new File(path)).execute();
            }
        });

        lmRoulette.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File file = new File(path);
                // ownCloud upload of the same file; progress and completion come back through this
                // activity's listener methods.
                startUpload(file, PHOTO_DIR, "image/*");

            }
        });



        mSmbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the note path on to the SMB screen, started in a new task.
                final Intent loginIntent = new Intent(DBRoulette.this, SMBStorage.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginIntent.putExtra("path", path);
                startActivity(loginIntent);
            }
        });


        gd_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent loginIntent = new Intent(DBRoulette.this, UploadBackupToGDriveActivity.class);
                loginIntent.putExtra("path", path);
                startActivity(loginIntent);

            }
        });


        DmList= (Button) this.findViewById(R.id.list_button_dropbo);
        LmList = (Button) this.findViewById(R.id.list_button_love);
        tv_text = (TextView) findViewById(R.id.tv_text);
        lv_list = (ListView) findViewById(R.id.lv_list);

        // Dropbox listing runs on a background thread and fills the shared list before the adapter
        // is set.
        DmList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new getdropboxlist().execute();

            }
        });

        LmList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ownCloud listing; its result is turned into list rows in
                // onRemoteOperationFinish.
                startReadRootFolder(PHOTO_DIR);

            }
        });


    }


    /**
     * Asynchronously loads the content of a folder in the OwnCloud account.
     *
     *
     * @param   remoteFolderPath    Path of the remote folder to read.
     */
    private void startReadRootFolder(String remoteFolderPath) {

        // The dialog is shown before execute so it is already in fileTransferDialog when the
        // finish callback dismisses it on mHandler.
        ReadRemoteFolderOperation refreshOperation = new ReadRemoteFolderOperation(remoteFolderPath);

        fileTransferDialog = new ProgressDialog(DBRoulette.this);
        fileTransferDialog.setTitle("Sync...");
        fileTransferDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fileTransferDialog.setMessage("Please wait...");
        fileTransferDialog.setCancelable(false);
        fileTransferDialog.show();
        refreshOperation.execute(mClient, this, mHandler);

    }

    /**
     * Asynchronously creates a folder in the OwnCloud account.
     *
     *
     * @param   remoteFolderPath    Path of the remote folder to create.
     */
    private void startFolderCreation(String remoteFolderPath) {

        // Passing false means parent folders are not created, so the parent of remoteFolderPath
        // must already exist; the result goes to onRemoteOperationFinish like every other
        // operation.
        CreateRemoteFolderOperation createOperation = new CreateRemoteFolderOperation(remoteFolderPath, false);
        createOperation.execute(mClient, this, mHandler);

    }


    /**
     * Asynchronously uploads a file to the OwnCloud account.
     *
     *
     * @param   file                Local file to upload.
     * @param   remoteFolderPath    Path of the remote folder to upload into.
     * @param   mimeType            MIME type of the file.
     */
    private void startUpload(File file, String remoteFolderPath, String mimeType) {

        // The file name is appended to the folder, so the remote target is, for example,
        // "/360Notebooks/note.360".
        remoteFolderPath = remoteFolderPath + file.getName();
        // Uploads by absolute local path and registers this activity for byte counts, which
        // onTransferProgress shows in the dialog opened below.
        Log.e("FilePath:", remoteFolderPath);
        UploadRemoteFileOperation upload = new UploadRemoteFileOperation(file.getAbsolutePath(), remoteFolderPath, mimeType);

        upload.addDatatransferProgressListener(this);
        fileTransferDialog = new ProgressDialog(DBRoulette.this);
        fileTransferDialog.setTitle("Sync...");
        fileTransferDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fileTransferDialog.setMessage("Please wait...");
        fileTransferDialog.setCancelable(false);
        fileTransferDialog.show();
        upload.execute(mClient, this, mHandler);
    }

    private void startDownload(String remoteFolderPath, File file){

        // Downloads the remote file into the folder given by file; success is handled in
        // onRemoteOperationFinish, which opens the note.
        final DownloadRemoteFileOperation downloadOperation = new DownloadRemoteFileOperation(remoteFolderPath, file.getAbsolutePath());
        downloadOperation.addDatatransferProgressListener(this);

        fileTransferDialog = new ProgressDialog(DBRoulette.this);
        fileTransferDialog.setTitle("Sync...");
        fileTransferDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fileTransferDialog.setMessage("Please wait...");
        fileTransferDialog.setCancelable(false);
        // Cancel stops the transfer and nulls the shared field, so the later finish callback and
        // progress updates find no dialog and skip it.
        fileTransferDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadOperation.cancel();
                showToast("Canceled");
                fileTransferDialog.cancel();
                fileTransferDialog = null;
            }
        });
        fileTransferDialog.show();
        downloadOperation.execute(mClient, this, mHandler);

    }



    /**
     * Shows new items received from OwnCloud server after a folder synchronization.
     *
     * @param operation Operation performed.
     * @param result    Result of the operation.
     */
    @Override
    public void onRemoteOperationFinish(RemoteOperation operation, RemoteOperationResult result) {
        // Runs for every operation type, so a dialog from any start method is closed before the
        // result is handled.
        if (fileTransferDialog != null) {
            fileTransferDialog.dismiss();
            fileTransferDialog = null;
        }

        if (operation instanceof ReadRemoteFolderOperation) {
            Log.e("FolderList", result.isSuccess() + "");
            if (result.isSuccess()) {
                ArrayList<Object> data = result.getData();
                // Result data holds RemoteFile entries for the folder, which the loop below casts
                // and filters.
                Log.e("FolderList", data.size() + "");

                // The shared list is cleared only on success, so a failed listing leaves earlier
                // rows and the current adapter unchanged.
                list.clear();

                for (RemoteFile file : (ArrayList<RemoteFile>) (Object) data) {
                    // Entries whose MIME type is "DIR" are folders and get no row, so only files
                    // can be chosen for download.
                    if (!file.getMimeType().equalsIgnoreCase("DIR")) {


                        HashMap<String, Object> map;
                        map = new HashMap<String, Object>();
                        // Strips the folder part of the remote path: "/360Notebooks/a.360" becomes
                        // "a.360"; every occurrence of the folder string is removed, not only the
                        // leading one.
                        String itemName = file.getRemotePath().replace(PHOTO_DIR, "");
                        Log.i("Item Name", itemName);
                        map.put("filepath", itemName);
                        // The presence of this key, not its value, marks the row as ownCloud;
                        // ListAdapter checks it with containsKey to pick the download path.
                        map.put("isOwnCloud", file.getMimeType());
                        list.add(map);
                    }
                }

                // An empty folder, or one with only subfolders, hides the list and shows the
                // no-items text instead.
                if (list.size() > 0) {

                    lv_list.setVisibility(View.VISIBLE);
                    lv_list.setAdapter(new ListAdapter(DBRoulette.this, list));
                    tv_text.setBackgroundColor(Color.WHITE);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(R.string.download);
                } else {
                    lv_list.setVisibility(View.GONE);
                    tv_text.setBackgroundColor(Color.WHITE);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(R.string.no_items);

                }
            }
        }
        if (operation instanceof DownloadRemoteFileOperation) {
            if (result.isSuccess()) {
                final Intent intent = new Intent(DBRoulette.this, OpenNotesActivity.class);
                // Opens a fixed file name in the remote folder's name under the local download
                // folder, not the name of the row that was tapped; root must already be set by the
                // row click.
                intent.setData(Uri.parse("file:///" + root.getAbsolutePath() + PHOTO_DIR + "/360NotebooksShare.360"));
                startActivity(intent);
                // Closes this activity and all activities below it in the same task, leaving the
                // opened note in front.
                finishAffinity();
            }

        }

        if (operation instanceof CreateRemoteFolderOperation) {
            if (result.isSuccess()) {

            }
        }

        if (operation instanceof UploadRemoteFileOperation) {

            if (result.isSuccess()) {

            }
        }

    }

    /**
     * Shows the transference progress of a file in the progress dialog
     *
     * @param progressRate          Bytes transferred since the last call
     * @param totalTransferredSoFar Number of bytes transferred until now
     * @param totalToTransfer   Total size of the file being transferred
     * @param filePath          Complete file path of the file in the server
     */
    @Override
    public void onTransferProgress(long progressRate, final long totalTransferredSoFar,
                                   final long totalToTransfer, String filePath) {

        // The listener may be called off the main thread, so the dialog update is posted to
        // mHandler; a null check skips it after Cancel or once the operation has finished.
        mHandler.post(new Runnable() {
            public void run() {
                if (fileTransferDialog != null) {
                    // For example, 2048 bytes done of an 8192-byte file shows "Please wait... 2048
                    // of 8192 transferred...".
                    fileTransferDialog.setMessage(String.format("Please wait...\n %d of %d transferred...", totalTransferredSoFar, totalToTransfer));
                }
            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mCameraFileName", mCameraFileName);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns the token produced by the OAuth2 flow started from the Dropbox button, or null
        // if that flow has not completed.
        accessToken = Auth.getOAuth2Token();
        if (accessToken != null) {
            // Runs on every resume while a token is available, re-initialising the Dropbox client
            // and storing the token again.
            initAndLoadData(accessToken);
            setLoggedIn(true);
        } else if (isLoveCloudLoggedIn()) {
            setLoggedIn(true);
        }
    }


    private void logOut() {
        // Remove credentials from the session
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DropboxClientFactory.canGetClient())
                        DropboxClientFactory.getClient().auth().tokenRevoke();
                } catch (DbxException e) {
                    e.printStackTrace();
                }
            }
        });

        // Clear our stored keys
        clearKeys();
        // Change UI state to display logged out version
        setLoggedIn(false);
        showToast("Logout Successfull");
        // The activity closes right after log-out, so the logged-out button layout is never
        // redrawn.
        finish();
    }

    /**
     * Change the UI state to a logged in status.
     *
     * @param loggedIn boolean
     */
    private void setLoggedIn(boolean loggedIn) {
        // Only the true case changes the UI; false just resets the flag.
        mLoggedIn = loggedIn;
        if (loggedIn) {
            // Stored ownCloud credentials take priority: if both providers are signed in, only the
            // ownCloud buttons are shown.
            if(!isLoveCloudLoggedIn()) {
                mSubmit.setText(R.string.ulink);
                DmList.setVisibility(View.VISIBLE);
                mRoulette.setVisibility(View.VISIBLE);
                mLovButton.setVisibility(View.GONE);
                mKingscloud.setVisibility(View.GONE);
                mSmbButton.setVisibility(View.GONE);
            }else{
                mLovButton.setText(R.string.ulink_loveworld);
                LmList.setVisibility(View.VISIBLE);
                lmRoulette.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.GONE);
                mKingscloud.setVisibility(View.GONE);
                mSmbButton.setVisibility(View.GONE);
            }

        }
    }

    private void checkAppKeySetup() {
        // Check to make sure that we have a valid app key
        if (APP_KEY.startsWith("CHANGE") ||
                APP_SECRET.startsWith("CHANGE")) {
            showToast("You must apply for an app key and secret from developers.dropbox.com, and add them to the DBRoulette ap before trying it.");
            finish();
            return;
        }

        // Check if the app has set up its manifest properly.
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        String scheme = "db-" + APP_KEY;
        String uri = scheme + "://" + 1 + "/test";
        testIntent.setData(Uri.parse(uri));
        PackageManager pm = getPackageManager();
        if (pm.queryIntentActivities(testIntent, 0).isEmpty()) {
            showToast("URL scheme in your app's " +
                    "manifest is not set up correctly. You should have a " +
                    "com.dropbox.client2.android.AuthActivity with the " +
                    "scheme: " + scheme);
            finish();
        }
    }

    private void showToast(String msg) {
        Toast error = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        error.show();
    }


    /**
     * Removes all stored credentials.
     */
    private void clearKeys() {
        // commit writes synchronously, so later reads in this activity see the cleared values.
        SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
    }

    private void initAndLoadData(String accessToken) {
        // Prepares the client that UploadPicture, getdropboxlist and DownloadRandomPicture get
        // from DropboxClientFactory.getClient().
        DropboxClientFactory.init(accessToken);

        SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(ACCESS_KEY_NAME, "oauth2:");
        edit.putString(ACCESS_SECRET_NAME, accessToken);
        edit.commit();
    }



    private void createOwnCloudLogin() {
        AlertDialog.Builder  builder = new AlertDialog.Builder(DBRoulette.this);
        LayoutInflater inflater = getLayoutInflater();
        final View rootView = inflater.inflate(R.layout.dialog_signin, null);

        builder.setView(rootView)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EditText username = (EditText) rootView.findViewById(R.id.username);
                        EditText password = (EditText) rootView.findViewById((R.id.password));

                        // If either field is empty, the dialog simply closes and nothing is saved
                        // or changed.
                        if (!TextUtils.isEmpty(username.getText()) &&
                                !TextUtils.isEmpty(password.getText())) {
                            SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString(OWNCLOUD_KEY_NAME, username.getText().toString());
                            edit.putString(OWNCLOUD_SECRET_NAME, password.getText().toString());
                            // The commit must come before setLoggedIn, which reads these values
                            // back through isLoveCloudLoggedIn to choose the ownCloud button
                            // layout.
                            edit.commit();
                            setLoggedIn(true);
                            // Attaches the typed credentials as basic auth for all later ownCloud
                            // operations on this client.
                            mClient.setCredentials(
                                    OwnCloudCredentialsFactory.newBasicCredentials(
                                            username.getText().toString(),
                                            password.getText().toString()
                                    )
                            );

                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        builder.create().show();
    }


    private boolean isLoveCloudLoggedIn() {
        SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, MODE_PRIVATE);
        // A missing key gives null and an empty string counts as missing, so either case means not
        // signed in.
        String key = prefs.getString(OWNCLOUD_KEY_NAME, null);
        String secret = prefs.getString(OWNCLOUD_SECRET_NAME, null);
        if (key == null || secret == null || key.length() == 0 || secret.length() == 0) {
            return false;
        }
        // Also sets the stored credentials on mClient, so calling this check prepares the client
        // for ownCloud operations.
        mClient.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials(key, secret));
        return true;

    }

    /**
     * Lists the Dropbox folder: a spinner is shown before, the network call runs in the
     * background, and the rows are bound afterwards on the UI thread.
     */
    public class getdropboxlist extends  AsyncTask<String, Void, Void>{

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DBRoulette.this);
            dialog.setTitle("Sync...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... voids) {
            // Clears the same list an adapter from an earlier listing may still show; the new
            // adapter is set in onPostExecute.
            list.clear();
            try {
                // All entries, files and folders alike, become rows; a DbxException is only
                // logged, leaving the list empty or partial.
                for (com.dropbox.core.v2.files.Metadata metadata : DropboxClientFactory.getClient().files().listFolder(PHOTO_DIR).getEntries()) {


                    HashMap<String, Object> map;
                    map = new HashMap<String, Object>();

                    Log.i("Item Name", metadata.getName());
                    map.put("filepath", metadata.getName());
                    // The Dropbox metadata is kept in the row so a click can download it; these
                    // rows have no "isOwnCloud" key.
                    map.put("fileMataData",metadata);

                    list.add(map);
                }
            } catch (DbxException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();

            // Shows the rows with the download hint, or hides the list and shows the no-items text
            // when nothing was found.
            if (list.size() > 0) {

                lv_list.setVisibility(View.VISIBLE);
                lv_list.setAdapter(new ListAdapter(DBRoulette.this, list));
                tv_text.setBackgroundColor(Color.WHITE);
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText(R.string.download);
            } else {
                lv_list.setVisibility(View.GONE);
                tv_text.setBackgroundColor(Color.WHITE);
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText(R.string.no_items);

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shows the "filepath" of each row in the shared list and starts a download from the matching
     * provider when a row is tapped.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        /**
         * Replaced by the constructor argument, so the adapter shares the caller's list rather
         * than holding a copy.
         */
        private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        private Context context;

        public ListAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
            this.context = context;
            this.data = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            // Returns the position itself rather than the row map; click handling reads the map
            // straight from data.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder = new ViewHolder();
            // A new row view is inflated for every call; convertView is not reused, so rows hold
            // no state from earlier positions.
            final View vi = inflater.inflate(R.layout.custom_layout, null);
            holder.spin_text = (TextView) vi.findViewById(R.id.spin_text);
            holder.spin_text.setText(data.get(position).get("filepath").toString());
            vi.setTag(holder);

            vi.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {

                                          // ownCloud rows download "/360Notebooks/<name>" into the
                                          // Download folder on external storage, which root keeps
                                          // for the success handler.
                                          if(data.get(position).containsKey("isOwnCloud")){
                                              root= new File(Environment.getExternalStorageDirectory(), "Download");
                                              startDownload(PHOTO_DIR+data.get(position).get("filepath"), root);
                                          }else {
                                              Metadata metadata=(Metadata) data.get(position).get("fileMataData");
                                              DownloadRandomPicture openSingleItemTask= new DownloadRandomPicture(DBRoulette.this, DropboxClientFactory.getClient(),data.get(position).get("filepath").toString());
                                              // Only file entries are downloaded; a tapped Dropbox
                                              // folder entry does nothing.
                                              if (metadata instanceof FileMetadata) {
                                                  openSingleItemTask.execute((FileMetadata)metadata);
                                              }

                                          }



                                      }
                                  }
            );
            return vi;
        }

        public  class ViewHolder {
            public TextView spin_text;
        }

    }


}
