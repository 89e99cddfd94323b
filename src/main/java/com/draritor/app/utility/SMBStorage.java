/*
 * Pre-fills four fields (server, share, user, password) from the private "smb" preferences. The
 * upload button saves the fields back, builds an smb URL that ends in the local file's name, and
 * copies the file there on a new thread. The outcome, either success or the exception's message,
 * is posted to the UI thread as a toast. The local file comes from the launching intent's "path"
 * extra and is resolved once in onCreate.
 */
package com.draritor.app.utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.notes.org.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import jcifs.context.SingletonContext;
import jcifs.smb.NtlmPasswordAuthenticator;
import jcifs.smb.SmbFile;

/**
 * Uploads the file named by the "path" extra to the SMB share the user names; the fields are kept
 * in preferences for the next time.
 */
public class SMBStorage extends Activity {

    private EditText server, share, user, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smb_storage);
        final SharedPreferences prefs = getSharedPreferences("smb", MODE_PRIVATE);
        server = fill(R.id.smb_server, prefs, "server");
        share = fill(R.id.smb_share, prefs, "share");
        user = fill(R.id.smb_user, prefs, "user");
        password = fill(R.id.smb_password, prefs, "password");
        // getStringExtra returns null when "path" is absent, and new File(null) throws
        // NullPointerException, so the launching intent has to carry it.
        final File file = new File(getIntent().getStringExtra("path"));

        findViewById(R.id.smb_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the transfer starts, so the entered values are kept even when the
                // upload fails.
                prefs.edit().putString("server", server.getText().toString()).putString("share", share.getText().toString())
                        .putString("user", user.getText().toString()).putString("password", password.getText().toString()).apply();
                // The remote file takes only the local file's name, not its directories.
                final String url = "smb://" + server.getText() + "/" + share.getText() + "/" + file.getName();
                final NtlmPasswordAuthenticator auth = new NtlmPasswordAuthenticator(user.getText().toString(), password.getText().toString());
                // Android forbids network I/O on the main thread, so the copy runs on a plain
                // background thread.
                new Thread() {
                    @Override
                    public void run() {
                        String msg;
                        // The resources close in reverse order: the output stream, then the input,
                        // then the SmbFile.
                        try (SmbFile remote = new SmbFile(url, SingletonContext.getInstance().withCredentials(auth));
                             InputStream in = new FileInputStream(file); OutputStream out = remote.getOutputStream()) {
                            byte[] buf = new byte[8192];
                            // Copies in 8 KB chunks until read signals the end of the stream.
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                            msg = getString(R.string.smb_uploaded, url);
                        } catch (Exception e) {
                            msg = getString(R.string.smb_failed, e.getMessage());
                        }
                        // msg is assigned in two branches, so this final copy is what the inner
                        // Runnable can capture.
                        final String text = msg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SMBStorage.this, text, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * Looks up a field, fills it with the saved value or an empty string when none is saved, and
     * returns it for the caller to keep.
     */
    private EditText fill(int id, SharedPreferences prefs, String key) {
        EditText field = findViewById(id);
        field.setText(prefs.getString(key, ""));
        return field;
    }
}
