package com.example.appmeno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.notes.org.R;

/**
 * Shows the LoveWorld cloud's sign-up page (the string setting signup_url), for a user with no
 * account yet.
 */
public class Webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a WebViewClient, links on the page would open in an outside browser rather than
        // in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(R.string.signup_url));
    }
}
