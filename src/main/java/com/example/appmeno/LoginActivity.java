/*
 * Offers four sign-in routes: ownCloud username and password, Google sign-in, Dropbox OAuth, and a
 * KingsLogin code that is exchanged for tokens. Every successful route ends the same way. It
 * writes an account string under OWNCLOUD_KEY_NAME and a LOGIN_* code under LoginType in the
 * ACCOUNT_PREFS_NAME preferences, starts FolderActivity and finishes the task's activities. The
 * password route probes a remote folder through mClient and decides in onRemoteOperationFinish.
 * Google results arrive through onActivityResult, the Dropbox token is read in onResume after the
 * browser flow returns, and the KingsLogin code arrives in onSuccess, which calls the token
 * service through Retrofit.
 */
package com.example.appmeno;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appmeno.apiservice.AccessTokenRequest;
import com.example.appmeno.apiservice.AccessTokenResponse;
import com.example.appmeno.apiservice.Services;
import com.example.appmeno.apiservice.TokenDatabase;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obrenia.kingslogin.CallbackManager;
import com.obrenia.kingslogin.KingsLoginCallback;
import com.obrenia.kingslogin.KingsLoginException;
import com.obrenia.kingslogin.KingsLoginManager;
import com.obrenia.kingslogin.helper.KingsLogin;
import com.obrenia.kingslogin.model.KcScopes;
import com.obrenia.kingslogin.widget.KingsLoginButton;
import com.notes.org.R;
import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.operations.OnRemoteOperationListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.ReadRemoteFolderOperation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, OnRemoteOperationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, KingsLoginCallback {
    public static final String ACCOUNT_PREFS_NAME = "prefs";
    /**
     * The value stored under this key depends on the route: the ownCloud username, the Dropbox
     * token, the Google display name, a fixed folder name, or the KingsLogin access token.
     */
    public static final String OWNCLOUD_KEY_NAME = "OUNCLOUD_NAME";
    /**
     * Only the ownCloud password route writes this key.
     */
    static final String OWNCLOUD_SECRET_NAME = "OUNCLOUD_SECRET";
    public static final String LoginType = "loginType";
    /**
     * One of these codes is stored under LoginType to record which route succeeded.
     */
    public static final int LOGIN_OWNCLOUD = 1, LOGIN_GDRIVE = 2, LOGIN_DROPBOX = 3,LOGIN_KINGSCHAT = 4;
    KingsLoginButton kingsLoginButton;
    CallbackManager callbackManager;
    /**
     * Created while the activity is built on the main thread, and handed to the remote folder
     * operation for delivering its result.
     */
    private Handler mHandler = new Handler();
    Button dropbox_login,kingscloud_login;
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
    private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";
    private GoogleApiClient mGoogleApiClient;
    private SignInButton login_with_google;
    /**
     * Both Google buttons start sign-in with this code, and onActivityResult matches on it.
     */
    private int RC_SIGN_IN = 100;
    private GoogleSignInOptions gso;
    ProgressDialog fileTransferDialog;
    OwnCloudClient mClient;
    private String PHOTO_DIR;
    private String accessToken = null;
    private static final int REQUEST_CODE_RESOLUTION = 1;
    TextView btnContinue;
    TextView txt;
    ImageView imgLogo;
    RelativeLayout relFullScreen,relKingsCloud,relLoveCloud;
    LinearLayout linearLayout;
    Button lwc_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_login);
        init();

        txt=findViewById(R.id.noaccount);
        // LinkMovementMethod makes link spans in the text clickable, and the click listener also
        // opens Webview for a tap anywhere on the view.
        txt.setMovementMethod(LinkMovementMethod.getInstance());

        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,Webview.class);
                startActivity(intent);
            }
        });

    }

    private void init() {
        fileTransferDialog = new ProgressDialog(this);
        fileTransferDialog.setMessage("Please Wait");
        fileTransferDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled, so the fields cannot be edited while a check runs. Each
        // path that shows it also dismisses it.
        fileTransferDialog.setCancelable(false);

       callbackManager = CallbackManager.Factory.INSTANCE.create();
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        kingsLoginButton = (KingsLoginButton) findViewById(R.id.btnKingsCloud);
        dropbox_login = (Button) findViewById(R.id.dropbox_login);
        kingscloud_login = (Button) findViewById(R.id.kingscloud_login);
        relKingsCloud = (RelativeLayout) findViewById(R.id.relKingsCloud);
        relLoveCloud = (RelativeLayout) findViewById(R.id.relLoveCloud);
        lwc_login=(Button) findViewById(R.id.lwc_login);
        btnContinue = (TextView) findViewById(R.id.btnContinue);
        this.login_with_google =  findViewById(R.id.login_with_google);
        relFullScreen = (RelativeLayout) findViewById(R.id.relFullScreen);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        KingsLogin.INSTANCE.init(this);
        // Registering this activity makes onSuccess, onCancel and onError receive the KingsLogin
        // outcome. This needs callbackManager to see results in onActivityResult.
        KingsLoginManager.Companion.getInstance().registerCallback(callbackManager, this);

        // The client points at server_base_url but has no credentials yet. checkLoginPassword adds
        // them before the first operation.
        mClient = OwnCloudClientFactory.createOwnCloudClient(
                Uri.parse(getString(R.string.server_base_url)),
                this,
                true
        );

        btnContinue.setOnClickListener(this);
        login_with_google.setOnClickListener(this);
        relFullScreen.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        // Taps on the wrapping layouts are forwarded as clicks on the inner buttons, so they go
        // through onClick below.
        relKingsCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kingscloud_login.performClick();
            }
        });
        relLoveCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lwc_login.performClick();
            }
        });


        // These views are registered by lookup, and onClick compares against the same findViewById
        // results.
        findViewById(R.id.kingscloud_login).setOnClickListener(this);
        findViewById(R.id.google_login).setOnClickListener(this);
        findViewById(R.id.dropbox_login).setOnClickListener(this);
        findViewById(R.id.lwc_login).setOnClickListener(this);

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // unresolved failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    /**
     * The fields are looked up again on each call instead of being kept in fields.
     */
    private EditText getEdtUserName() {
        return (EditText) findViewById(R.id.edtUserName);
    }

    private EditText getEdtPassword() {
        return (EditText) findViewById(R.id.edtPassword);
    }

    /**
     * Each branch compares the clicked view by reference, so a click runs only the branch for its
     * own view.
     */
    @Override
    public void onClick(View v) {
        if (v == this.btnContinue) {
            // The username is checked first, so the password error appears only once a username is
            // filled in. A login starts only when both fields are non-empty.
            if (TextUtils.isEmpty(getEdtUserName().getText().toString())) {
                getEdtUserName().setError("Required");
            } else if (TextUtils.isEmpty(getEdtPassword().getText().toString())) {
                getEdtPassword().setError("Required");
            } else {
                checkLoginPassword(getEdtUserName().getText().toString(), getEdtPassword().getText().toString());
            }
        }
        if (v == this.login_with_google) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
        if(v == findViewById(R.id.google_login)){

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
        if(v == findViewById(R.id.kingscloud_login)){
            Toast.makeText(this, "perfomrin", Toast.LENGTH_SHORT)
                    .show();
            // Clicks the KingsLoginButton, which starts the flow whose outcome comes back through
            // onSuccess, onCancel or onError.
            kingsLoginButton.performClick();
        }
        if (v == findViewById(R.id.dropbox_login)) {            // We must register a Dropbox "app" in order to use their authentication API.

            // Starts the Dropbox OAuth flow. The token is collected in onResume when this activity
            // comes back to the front.
            com.dropbox.core.android.Auth.startOAuth2Authentication(LoginActivity.this,"YOUR_DROPBOX_APP_KEY");
            // Replaces the launch intent with fromChange set to false, so onResume does not
            // discard the token this flow returns.
            setIntent(new Intent().putExtra("fromChange", false));

        }
        // lwc_login shows the relFullScreen overlay, and tapping the overlay hides it again.
        if(v == findViewById(R.id.lwc_login)){
            relFullScreen.setVisibility(View.VISIBLE);
        }
        if(v == relFullScreen){
            relFullScreen.setVisibility(View.GONE);
        }
        if(v == linearLayout){

        }

    }
    /**
     * Sets basic credentials on the shared client and probes a fixed folder. The result of that
     * probe decides the login.
     */
    private void checkLoginPassword(String username, String password) {
        mClient.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials(username, password));
        this.PHOTO_DIR = "/360Notebooks/";
        checkReadRootFolder(PHOTO_DIR);
    }

    private void checkReadRootFolder(String folderPath) {
        ReadRemoteFolderOperation operation = new ReadRemoteFolderOperation(folderPath);
        // The dialog is shown before the operation starts, and onRemoteOperationFinish dismisses
        // it.
        fileTransferDialog.show();
        operation.execute(mClient, this, mHandler);
    }

    @Override
    public void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result) {
        if (fileTransferDialog != null) {
            fileTransferDialog.dismiss();
        }
        // Example outcomes: UNAUTHORIZED shows the invalid-credentials message, any other failure
        // except FILE_NOT_FOUND shows its code, and success or FILE_NOT_FOUND saves the account.
        if (caller instanceof ReadRemoteFolderOperation) {
            if (result.getCode().name().equals("UNAUTHORIZED")) {
                Toast.makeText(this, "Please enter valid username and password", Toast.LENGTH_SHORT).show();
            } else if (!result.isSuccess() && !result.getCode().name().equals("FILE_NOT_FOUND")) {
                // Only a readable or not yet made backup folder proves the sign-in.
                Toast.makeText(this, "Sorry, can't login due to : " + result.getCode().name(), Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Reads the fields again instead of the arguments given to checkLoginPassword. The
                // non-cancellable dialog keeps them unchanged in between.
                editor.putString(OWNCLOUD_KEY_NAME,getEdtUserName().getText().toString());
                editor.putString(OWNCLOUD_SECRET_NAME,getEdtPassword().getText().toString());
                editor.putInt(LoginType,LOGIN_OWNCLOUD);
                // commit writes synchronously, so the values are stored before FolderActivity
                // starts.
                editor.commit();
                startActivity(new Intent(this, FolderActivity.class));
                finish();
                // finishAffinity also closes the activities below this one in the task, so
                // pressing Back in FolderActivity does not return to the login screen.
                finishAffinity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // KingsLogin results go to callbackManager first, and if it consumes one, nothing else
        // runs. Otherwise only RC_SIGN_IN is handled.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if(requestCode == RC_SIGN_IN){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first launch. When no Dropbox flow has finished, the
        // token is null and the screen stays as it is.
        Log.e("onResume>>","Yes");
        super.onResume();
            // Check if authentication succeeded.
            accessToken = com.dropbox.core.android.Auth.getOAuth2Token();
            // A launch intent with fromChange set to true makes this resume ignore any returned
            // token.
            if (getIntent().getBooleanExtra("fromChange", false))
                accessToken = null;
            if (accessToken != null) {
                SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The Dropbox token itself is stored as the account string.
                editor.putString(OWNCLOUD_KEY_NAME,accessToken);
                editor.putInt(LoginType,LOGIN_DROPBOX);
                editor.commit();
                startActivity(new Intent(this, FolderActivity.class));
                finish();
                finishAffinity();
            }
    }
    private void handleSignInResult(GoogleSignInResult result) {

        // Any unsuccessful result, including a cancelled chooser, shows Login Failed and leaves
        // the user on this screen.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The Google display name is stored as the account string.
            editor.putString(OWNCLOUD_KEY_NAME,acct.getDisplayName());
            editor.putInt(LoginType,LOGIN_GDRIVE);
            editor.commit();
            startActivity(new Intent(this,FolderActivity.class));
            finish();
            finishAffinity();

        } else {
            Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Records a Google login with the fixed folder name as the account string, without
        // checking any sign-in result.
        SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(OWNCLOUD_KEY_NAME,"360Notebooks");
        editor.putInt(LoginType,LOGIN_GDRIVE);
        editor.commit();
        startActivity(new Intent(this,FolderActivity.class));
        finish();
        finishAffinity();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCancel() {
        Toast.makeText(this,"Canceled",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(@NotNull KingsLoginException e) {
        Toast.makeText(this,"Error :"+e.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(@NotNull String code, @NotNull KcScopes kcScopes) {
        // The dialog stays up during the network call, and both Retrofit callbacks dismiss it.
        fileTransferDialog.show();
        String clientId=getResources().getString(R.string.client_id);
        // The authorization code from KingsLogin and the client_id resource are sent in a token
        // request.
        AccessTokenRequest accessTokenRequest=new AccessTokenRequest("code",clientId,code);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so they can touch views and start activities.
        Services.INSTANCE.getKingschat().createToken(accessTokenRequest).enqueue(new retrofit2.Callback<AccessTokenResponse>() {
            @Override
            public void onResponse(Call<AccessTokenResponse> call, Response<AccessTokenResponse> response) {

                // An error status has no body: no tokens, so no sign-in.
                if (response.body() == null) {
                    fileTransferDialog.dismiss();
                    Toast.makeText(LoginActivity.this,"Sorry, can't login due to : "+response.code(),Toast.LENGTH_LONG).show();
                    return;
                }
                TokenDatabase tokenDatabase = new TokenDatabase(LoginActivity.this);
                // Prefixing with an empty string turns a null token into the text "null" instead
                // of null. For example, a body without a refresh token stores "null".
                tokenDatabase.putAccessToken(""+response.body().getAccess_token());
                tokenDatabase.putRefreshToken(""+response.body().getRefresh_token());
                Toast.makeText(LoginActivity.this,"Login Successful.",Toast.LENGTH_LONG).show();
                fileTransferDialog.dismiss();

                SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(OWNCLOUD_KEY_NAME,""+response.body().getAccess_token());
                editor.putInt(LoginType,LOGIN_KINGSCHAT);
                // apply writes asynchronously, unlike the commit used on the other routes.
                editor.apply();

                startActivity(new Intent(LoginActivity.this,FolderActivity.class));
                finish();
                finishAffinity();

            }

            @Override
            public void onFailure(Call<AccessTokenResponse> call, Throwable t) {
                fileTransferDialog.dismiss();
                Toast.makeText(LoginActivity.this,"Sorry, can't login due to : "+t.toString(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
