/*
 * Hosts a WebView on the sign-in page and, after every page load finishes, reads the cookies for
 * that page's URL. storeSessionIfSignedIn stores the session and closes the activity on the first
 * load whose cookies hold both values, using cookieValue to pick them out of the cookie header.
 * Pages without both values, such as the sign-in form itself, leave the activity open.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.download.SessionPrefs;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

/**
 * Signs in on Instagram's own page. Once the site's cookies hold a session ({@code sessionid} and
 * {@code ds_user_id}), it stores them, marks the user signed in and returns RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity {
    static final String LOGIN_URL = "https://www.instagram.com/accounts/login/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        WebView webView = findViewById(R.id.webViewLogin);
        // JavaScript and DOM storage are turned on so the site's own page can run as it would in a
        // browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished load, so a session that first appears on any
                // later page is still caught.
                storeSessionIfSignedIn(url);
            }
        });
        webView.loadUrl(LOGIN_URL);
    }

    private void storeSessionIfSignedIn(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        String sessionId = cookieValue(cookies, "sessionid");
        String userId = cookieValue(cookies, "ds_user_id");
        // isFinishing stops a load that finishes after the first successful check from storing the
        // session again and calling finish a second time.
        if (sessionId.isEmpty() || userId.isEmpty() || isFinishing()) {
            return;
        }
        SessionPrefs session = SessionPrefs.getInstance(this);
        session.putString(SessionPrefs.KEY_SESSION_ID, sessionId);
        session.putString(SessionPrefs.KEY_USER_ID, userId);
        session.putBoolean(SessionPrefs.KEY_LOGGED_IN, true);
        // FacebookActivity reads the result Intent, so it must not be null.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /** The value of cookie {@code name} in a "a=1; b=2" header, or "". */
    private static String cookieValue(String cookies, String name) {
        if (cookies != null) {
            // Every piece after the first starts with a space ("a=1; b=2" splits into "a=1" and "
            // b=2"), hence the trim before comparing names.
            for (String cookie : cookies.split(";")) {
                // The limit of 2 keeps any '=' inside the value: "t=x=y" gives name "t" and value
                // "x=y". A piece with no '=' has length 1 and is skipped.
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return "";
    }
}
