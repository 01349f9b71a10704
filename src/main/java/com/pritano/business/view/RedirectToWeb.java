package com.pritano.business.view;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the link passed in the "WebLink" extra (a tile's web link or the printer trouble-shoot
 * link) inside the app. The page fills the screen in a WebView built in code; pages it links to
 * open in the same WebView, and back steps back through them before it closes the screen.
 */
public class RedirectToWeb extends AppCompatActivity {

    /* Used for getting the class simple name while used as Tag in logs */
    final String className = this.getClass().getSimpleName();

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Followed links stay in this WebView instead of leaving for the browser.
        webView.setWebViewClient(new WebViewClient());

        String webLink = getIntent().getStringExtra("WebLink");
        Log.wtf(className + " -> onCreate -> WebLink -> ", webLink);
        webView.loadUrl(webLink);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
