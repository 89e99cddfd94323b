/*
 * Robolectric tests that drive the sign-in screen the way a user reaches it, through the folder
 * screen's menu, for each way in: the LoveWorld username and password form, Google, Dropbox and
 * KingsChat, plus the sign-up link. Stub servers listen on the port parsed from the app's own
 * base-URL strings, so the app's real requests reach them. A sign-in counts as successful only
 * when the activity starts the folder screen and stores the matching "loginType" int in the
 * "prefs" preferences. A failure must start nothing and leave that value at 0. Each test calls
 * openLogin first, because it sets the controller and login fields the helpers read.
 */
package com.example.appmeno;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dropbox.core.android.AuthActivity;
import com.example.appmeno.apiservice.AccessTokenRequest;
import com.example.appmeno.apiservice.Services;
import com.example.appmeno.apiservice.TokenDatabase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.notes.org.R;
import com.obrenia.kingslogin.KingsLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import stubs.kingscloud.KingsCloudServer;
import stubs.webdav.WebDavServer;

import static com.example.appmeno.UploadBackupToLoveWorldCloudActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept beside the activity so a test can pause and resume it, which is when
     * the Dropbox result gets picked up.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @After
    public void forgetDropboxToken() {
        // AuthActivity.result is a static field of the Dropbox SDK, so it outlives a test;
        // clearing it stops one test's token from answering the next test's sign-in.
        AuthActivity.result = null;
    }

    /** Opens the sign-in from the folder screen's menu, as a user does. */
    private void openLogin() {
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        folder.onOptionsItemSelected(new RoboMenuItem(R.id.action_sign_in));
        // The intent the folder screen started is replayed into a fresh LoginActivity, so the
        // activity gets exactly the extras the app would give it.
        controller = Robolectric.buildActivity(LoginActivity.class, shadowOf(folder).getNextStartedActivity()).setup();
        login = controller.get();
    }

    private int loginType() {
        // 0 is the default when nothing is stored, and the tests read it as "no sign-in recorded".
        return app.getSharedPreferences("prefs", 0).getInt("loginType", 0);
    }

    private void assertReachedFolders(int loginType) throws Exception {
        // Sign-in can finish off the main thread, so this waits until an activity has been
        // started; peek leaves the intent in place for the next line to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FolderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(loginType, loginType());
    }

    private void signInToLoveWorld(String user, String password) {
        login.findViewById(R.id.lwc_login).performClick();
        // The LoveWorld button must first reveal the full-screen form, otherwise the fields filled
        // below would not be the ones on show.
        assertEquals(View.VISIBLE, login.findViewById(R.id.relFullScreen).getVisibility());
        ((EditText) login.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnContinue).performClick();
    }

    @Test
    public void loveWorldSignInChecksThePasswordAtTheCloud() throws Exception {
        // The WebDAV stub serves a temporary folder on the port of server_base_url and knows one
        // account, anna with password pw.
        WebDavServer server = new WebDavServer(Uri.parse(app.getString(R.string.server_base_url)).getPort(),
                Files.createTempDirectory("cloud").toFile(), "anna", "pw");
        try {
            openLogin();
            signInToLoveWorld("anna", "");
            // An empty password is rejected in the form itself with a "Required" error, before any
            // request is sent.
            assertEquals("Required", ((EditText) login.findViewById(R.id.edtPassword)).getError().toString());
            signInToLoveWorld("anna", "nope");
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Please enter valid username and password", ShadowToast.getTextOfLatestToast());
            // After a wrong password, nothing must be started and loginType must still read 0.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertEquals(0, loginType());

            signInToLoveWorld("anna", "pw");
            assertReachedFolders(LoginActivity.LOGIN_OWNCLOUD);
        } finally {
            server.stop();
        }
    }

    @Test
    public void loveWorldSignInFailsWhenTheCloudCannotBeReached() throws Exception {
        // No server is started in this test, so the connection fails and the toast carries the
        // HOST_NOT_AVAILABLE reason.
        openLogin();
        signInToLoveWorld("anna", "pw");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Sorry, can't login due to : HOST_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, loginType());
    }

    @Test
    public void googleSignInReadsTheResultHandedBack() throws Exception {
        openLogin();
        login.findViewById(R.id.google_login).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        // The second call returns null, which proves the click started exactly one activity: the
        // Google sign-in intent.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.getAction());
        // A default account is handed back as an OK result, and the login must accept it as a
        // finished Google sign-in.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        assertReachedFolders(LoginActivity.LOGIN_GDRIVE);
    }

    @Test
    public void dropboxSignInTakesTheTokenFromTheSdksAuthActivityAndAResetAsksAgain() throws Exception {
        openLogin();
        login.findViewById(R.id.dropbox_login).performClick();
        // The login started the Dropbox SDK's AuthActivity; running it with that intent makes it
        // open its web sign-in, which carries a state value.
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // The main looper is idled so AuthActivity actually posts the start of its web page before
        // the test reads it.
        ShadowLooper.idleMainLooper();
        Uri web = shadowOf(auth.get()).getNextStartedActivity().getData();
        // The redirect repeats the state from the web request so the SDK matches the reply to its
        // own request; the token secret "tok" is the token expected below.
        auth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("db-YOUR_DROPBOX_APP_KEY://1/connect?oauth_token=oauth2:"
                + "&oauth_token_secret=tok&uid=7&state=" + web.getQueryParameter("state"))));
        // Pausing and resuming makes the login check for the SDK's result, which is when it
        // finishes the Dropbox sign-in.
        controller.pause().resume();
        assertReachedFolders(LoginActivity.LOGIN_DROPBOX);
        // The Dropbox token is kept in "prefs" under the OUNCLOUD_NAME key.
        assertEquals("tok", app.getSharedPreferences("prefs", 0).getString("OUNCLOUD_NAME", ""));

        // After the settings' change-cloud, the next backup asks for a sign-in, which the SDK's
        // token left from this one does not answer.
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        folder.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Robolectric.buildActivity(SettingsActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get()
                .findViewById(R.id.ChangeCloud).performClick();
        folder.onOptionsItemSelected(new RoboMenuItem(R.id.action_backup));
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        // A 0 here shows the SDK's leftover static result did not sign the user back in.
        assertEquals(0, loginType());
    }

    @Test
    public void kingsChatSignInExchangesTheCodeForTokensAndARefusedCodeSignsNothingIn() throws Exception {
        // The KingsCloud stub listens on the port of kingscloud_base_url and stores its data in a
        // temporary folder.
        KingsCloudServer server = new KingsCloudServer(Uri.parse(app.getString(R.string.kingscloud_base_url)).getPort(),
                Files.createTempDirectory("kingscloud").toFile(), 20);
        server.start();
        try {
            openLogin();
            // The loop runs twice: first with a code that has already been spent, so the app's
            // exchange is refused, then with a fresh code that succeeds.
            for (boolean refused : new boolean[]{true, false}) {
                login.findViewById(R.id.kingscloud_login).performClick();
                Intent started = shadowOf(login).getNextStartedActivity();
                Activity signIn = Robolectric.buildActivity(KingsLoginActivity.class, started).setup().get();
                if (refused) {
                    // Spending the sign-in code here leaves it used up, so the app's own exchange
                    // of the same code gets a 401.
                    Services.INSTANCE.getKingschat().createToken(new AccessTokenRequest("code", app.getString(R.string.client_id),
                            shadowOf(signIn).getResultIntent().getStringExtra(KingsLoginActivity.EXTRA_CODE))).execute(); // used up
                }
                // KingsLoginActivity's result code and intent are handed back to the login as if
                // that screen had just closed.
                shadowOf(login).receiveResult(started, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
                if (refused) {
                    // The wait is for a toast that starts with "Sorry", so an earlier toast cannot
                    // end the wait too soon.
                    waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Sorry"));
                    assertEquals("Sorry, can't login due to : 401", ShadowToast.getTextOfLatestToast());
                    assertEquals(0, loginType());
                }
            }
            // Only the second, accepted pass may reach the folders and set the KingsChat login
            // type.
            assertReachedFolders(LoginActivity.LOGIN_KINGSCHAT);
            // A successful exchange must also store a non-empty refresh token.
            assertFalse(new TokenDatabase(app).getRefreshToken().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noAccountOpensTheSignUpPage() {
        openLogin();
        login.findViewById(R.id.noaccount).performClick();
        Activity page = Robolectric.buildActivity(Webview.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The Webview activity's first content child is its WebView, and it must have loaded the
        // signup_url string.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.signup_url), shadowOf(web).getLastLoadedUrl());
    }
}
