/*
 * A bare WebView fills the screen; giving it a plain WebViewClient keeps link taps loading inside
 * it rather than opening another app.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import helper.AppConfig;

/**
 * Shows the privacy-policy page the promo service named (AppConfig.privacyLink).
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // privacyLink stays null until a promo answer with a non-empty privacy_link has been read.
        webView.loadUrl(AppConfig.privacyLink);
    }
}
