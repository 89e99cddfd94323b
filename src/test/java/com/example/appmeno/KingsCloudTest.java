/*
 * Robolectric tests of sign-in, token refresh, upload and restore against a local stub of the
 * cloud, which each test starts on the port of kingscloud_base_url with a temporary store and
 * stops afterwards. exchange trades a sign-in code for tokens and keeps them in TokenDatabase,
 * where the screens read them. backups fills the 360Notebooks folder through the same API the app
 * uses, writing each file's own name as its content. await polls a condition while running
 * main-thread work. step holds the server's lock so an answer has to wait, which lets a test stop
 * the server or change its items between two calls.
 */
package com.example.appmeno;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmeno.apiservice.AccessTokenRequest;
import com.example.appmeno.apiservice.AccessTokenResponse;
import com.example.appmeno.apiservice.KingscloudService;
import com.example.appmeno.apiservice.Services;
import com.example.appmeno.apiservice.TokenDatabase;
import com.notes.org.R;
import com.obrenia.kingslogin.CallbackManager;
import com.obrenia.kingslogin.KingsLoginActivity;
import com.obrenia.kingslogin.KingsLoginCallback;
import com.obrenia.kingslogin.KingsLoginException;
import com.obrenia.kingslogin.KingsLoginManager;
import com.obrenia.kingslogin.helper.KingsLogin;
import com.obrenia.kingslogin.model.CreateFolderRequest;
import com.obrenia.kingslogin.model.FilePresignedUrlRequest;
import com.obrenia.kingslogin.model.FilePresignedUrlResponse;
import com.obrenia.kingslogin.model.Item;
import com.obrenia.kingslogin.model.KcScopes;
import com.obrenia.kingslogin.model.Status;
import com.obrenia.kingslogin.model.Type;
import com.obrenia.kingslogin.widget.KingsLoginButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.kingscloud.KingsCloudServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KingsCloudTest {
    Context app;
    KingsCloudServer server;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The stub keeps what it creates in server.items and the file contents in the temporary
        // folder, so tests can check both.
        server = new KingsCloudServer(Uri.parse(app.getString(R.string.kingscloud_base_url)).getPort(),
                Files.createTempDirectory("kingscloud").toFile(), 2);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
        // callbacks posted from network threads can run; the final check fails the test on
        // timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What LoginActivity.onSuccess does with the sign-in's authorization code. */
    TokenDatabase exchange(String code) throws IOException {
        // Sends the code together with the app's client_id, blocking until the answer arrives.
        AccessTokenResponse response = Services.INSTANCE.getKingschat()
                .createToken(new AccessTokenRequest("code", app.getString(R.string.client_id), code)).execute().body();
        TokenDatabase tokens = new TokenDatabase(app);
        // Each token is turned into text by concatenation, so a missing one is stored as the
        // string null.
        tokens.putAccessToken("" + response.getAccess_token());
        tokens.putRefreshToken("" + response.getRefresh_token());
        return tokens;
    }

    /**
     * Runs run while the server, which answers one request at a time holding itself, is held; then
     * waits until the answer to what run asked waits on the main thread, not yet run.
     */
    void step(Runnable run) throws InterruptedException {
        synchronized (server) {
            run.run();
        }
        // Waits at most about ten seconds for an answer to be posted to the main looper; it does
        // not fail on timeout and does not run what was posted.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
    }

    /** Makes the backup folder with a file of each name, as an upload does. */
    void backups(String auth, String... names) throws IOException {
        KingscloudService cloud = Services.INSTANCE.getKingscloud();
        // The new folder's id becomes the parent of each uploaded file.
        String folder = cloud.createDirectory(auth, CreateFolderRequest.newBuilder().setName("360Notebooks").build())
                .execute().body().getItem().getId();
        for (String name : names) {
            FilePresignedUrlResponse url = cloud.createPreSignedUrlForUpload(auth, FilePresignedUrlRequest.newBuilder()
                    .setParentItemId(folder).setName(name).setType(Type.archive).build()).execute().body();
            // Each file holds its own name as content, so a restored c.360 contains the text
            // c.360; the response is closed to free its connection.
            new OkHttpClient().newCall(new Request.Builder().url(url.getPresignedUrl())
                    .put(RequestBody.create(null, name.getBytes())).build()).execute().close();
        }
    }

    String upload(File backup) throws InterruptedException {
        UploadBackupToKingsCloudActivity activity = Robolectric.buildActivity(UploadBackupToKingsCloudActivity.class,
                new Intent(app, UploadBackupToKingsCloudActivity.class).putExtra("path", backup.getPath())).setup().get();
        TextView text = activity.findViewById(R.id.txtUploading);
        // The status text moves off kingscloud_uploading once the upload ends, with either the
        // success text or a failure message.
        await(() -> !text.getText().toString().equals(app.getString(R.string.kingscloud_uploading)));
        return text.getText().toString();
    }

    @Test
    public void signInCodeIsExchangedForTokensThatTheCloudAccepts() throws Exception {
        // A plain activity hosts the login button and receives the sign-in result.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackManager callbackManager = CallbackManager.Factory.INSTANCE.create();
        String[] code = new String[1];
        KingsLogin.INSTANCE.init(login);
        KingsLoginManager.Companion.getInstance().registerCallback(callbackManager, new KingsLoginCallback() {
            public void onSuccess(String token, KcScopes scopes) { code[0] = token; }
            public void onCancel() { }
            public void onError(KingsLoginException error) { }
        });
        new KingsLoginButton(login, null).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(KingsLoginActivity.class, started.intent).setup().get();
        // onActivityResult must claim the result for the registered login, and doing so passes the
        // code to onSuccess.
        assertTrue(callbackManager.onActivityResult(started.requestCode,
                shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent()));

        TokenDatabase tokens = exchange(code[0]);
        // The exchanged tokens must be accepted by the cloud: a directory lookup made with them
        // answers 200.
        assertEquals(200, Services.INSTANCE.getKingscloud()
                .getDirectory(tokens.getAuthorizationToken(), "360Notebooks").execute().code());
    }

    @Test
    public void uploadCreatesTheMissingFolderStoresTheFileAndMarksItUploaded() throws Exception {
        exchange("upload");
        File backup = File.createTempFile("backup", ".360");
        byte[] bytes = "data.sql and notes".getBytes();
        Files.write(backup.toPath(), bytes);

        assertEquals("File(s) Uploaded Successfully !", upload(backup));
        // The folder is created before the file, so items 0 and 1 come in that order.
        Item folder = server.items.get(0), file = server.items.get(1);
        assertEquals("360Notebooks", folder.getName());
        assertEquals(Type.folder, folder.getType());
        assertEquals(folder.getId(), file.getParentItemId());
        // The uploaded name must have the form 360NotebooksShare(…).360 and not be the local
        // file's name.
        assertTrue(file.getName().startsWith("360NotebooksShare(") && file.getName().endsWith(").360"));
        assertEquals(Status.uploaded, file.getStatus());
        assertArrayEquals(bytes, Files.readAllBytes(server.file(file.getId()).toPath()));
    }

    @Test
    public void aRefusedTokenIsRefreshedAndTheCallMadeAgain() throws Exception {
        TokenDatabase tokens = exchange("refresh");
        String refreshToken = tokens.getRefreshToken();
        // Because the folder already exists, the upload adds only its file, and the total stays at
        // two items.
        Services.INSTANCE.getKingscloud().createDirectory(tokens.getAuthorizationToken(),
                CreateFolderRequest.newBuilder().setName("360Notebooks").build()).execute();
        // The stub refuses this access token, so the screen has to refresh before it can go on.
        tokens.putAccessToken("expired");

        assertEquals("File(s) Uploaded Successfully !", upload(File.createTempFile("backup", ".360")));
        assertNotEquals("Bearer expired", tokens.getAuthorizationToken());
        // The refresh must replace both tokens, including the refresh token itself.
        assertNotEquals(refreshToken, tokens.getRefreshToken());
        assertEquals(2, server.items.size());
        assertEquals(server.items.get(0).getId(), server.items.get(1).getParentItemId());
    }

    @Test
    public void aRefusedUploadIsToldAsFailed() throws Exception {
        backups(exchange("refused").getAuthorizationToken());
        ActivityController<UploadBackupToKingsCloudActivity> controller = Robolectric.buildActivity(UploadBackupToKingsCloudActivity.class,
                new Intent(app, UploadBackupToKingsCloudActivity.class).putExtra("path", File.createTempFile("backup", ".360").getPath()));
        // The two steps bring the upload to where its presigned URL has been made and the answer
        // waits on the main thread, so removing item 1, the file, makes the later PUT fail with
        // 400.
        step(controller::setup);
        step(ShadowLooper::idleMainLooper);
        server.items.remove(1); // the store then refuses the PUT of the presigned URL just made
        TextView text = controller.get().findViewById(R.id.txtUploading);
        await(() -> !text.getText().toString().equals(app.getString(R.string.kingscloud_uploading)));
        assertEquals("File(s) Uploading Failed due to 400", text.getText().toString());
    }

    @Test
    public void anUnreachableCloudEndsTheUploadAsFailed() throws Exception {
        // With the server stopped first, the very first request fails.
        server.stop();
        String said = upload(File.createTempFile("backup", ".360"));
        assertTrue(said, said.startsWith("File(s) Uploading Failed due to "));
    }

    @Test
    public void aRefusedRefreshIsOnlyLogged() throws Exception {
        TokenDatabase tokens = new TokenDatabase(app);
        tokens.putAccessToken("expired");
        tokens.putRefreshToken("revoked");
        Robolectric.buildActivity(RestoreFromKingsCloudActivity.class).setup();
        // Waits for the refresh callback's log entry that begins with onResponse; the refused
        // refresh must leave the stored refresh token unchanged.
        await(() -> ShadowLog.getLogsForTag("getRefreshToken>>").stream().anyMatch(log -> log.msg.startsWith("onResponse")));
        assertEquals("revoked", tokens.getRefreshToken());
    }

    @Test
    public void aNetworkFailureOnTheFirstPageEndsTheLoadingAndSaysSo() throws Exception {
        backups(exchange("first").getAuthorizationToken(), "a.360");
        ActivityController<RestoreFromKingsCloudActivity> controller = Robolectric.buildActivity(RestoreFromKingsCloudActivity.class);
        // Setup's first request is held until the step ends and the server then stops, so the
        // request after it fails and the progress view must hide.
        step(controller::setup);
        server.stop();
        View progress = controller.get().findViewById(R.id.linProgress);
        await(() -> progress.getVisibility() == View.GONE);
        String said = ((TextView) controller.get().findViewById(R.id.txtNoBackupFound)).getText().toString();
        assertTrue(said, said.startsWith("Can't list the backups due to : "));
    }

    @Test
    public void aNetworkFailureOnALaterPageShowsThePagesFetched() throws Exception {
        backups(exchange("later").getAuthorizationToken(), "a.360", "b.360", "c.360");
        ActivityController<RestoreFromKingsCloudActivity> controller = Robolectric.buildActivity(RestoreFromKingsCloudActivity.class);
        step(controller::setup);
        // Two steps let the first answers through before the server stops; with three backups, the
        // two rows shown are those fetched before the failure, and the progress view must still
        // hide.
        step(ShadowLooper::idleMainLooper);
        server.stop();
        ListView list = controller.get().findViewById(R.id.lv_list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, controller.get().findViewById(R.id.linProgress).getVisibility());
    }

    @Test
    public void restoreListsTheBackupFolderAcrossPagesAndHandsThePickedFileToOpenNotes() throws Exception {
        backups(exchange("restore").getAuthorizationToken(), "a.360", "b.360", "c.360");

        RestoreFromKingsCloudActivity activity = Robolectric.buildActivity(RestoreFromKingsCloudActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // c.360, the last file made, is expected at the top of the list.
        assertEquals("c.360", ((TextView) row.findViewById(R.id.spin_text)).getText().toString());
        new TokenDatabase(app).putAccessToken("expired"); // the download's link is asked for after a refresh
        row.performClick();
        // Confirming the dialog starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent open = shadow.getNextStartedActivity();
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/c.360");
        assertEquals(OpenNotesActivity.class.getName(), open.getComponent().getClassName());
        // Absolute paths are compared, so the Uri's path must name that same file in the Download
        // folder.
        assertEquals(downloaded.getAbsolutePath(), new File(open.getData().getPath()).getAbsolutePath());
        // The file's content is its own name, as backups wrote it.
        assertEquals("c.360", new String(Files.readAllBytes(downloaded.toPath())));
        // Every dialog shown along the way must be dismissed by the end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
