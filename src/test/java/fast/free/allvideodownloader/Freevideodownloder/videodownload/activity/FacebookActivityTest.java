/*
 * Types links into the shared link-download screen the way a user would; the site is chosen by
 * MainActivity.shareType, with 1 Facebook, 2 Instagram, 3 Twitter and 4 TikTok in these tests. A
 * MockWebServer is set as the system HTTP proxy, so site hosts are answered locally and request
 * lines carry full URLs. Each download is read back from the shadow DownloadManager as "media URL
 * -> path under external storage". Also covered are paste filtering, the error toasts, Instagram
 * sign-in and sign-out stored in SessionPrefs, and the how-to screen.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.MediaApiClient;
import app.download.SessionPrefs;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The link downloaders, typed as a user would, against a local server that plays the sites. */
@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {
    /**
     * Destination folder relative to external storage, as the requests helper reports paths.
     */
    private static final String FOLDER = "Download/VideoDownloader/VideoDownloader/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer site = new MockWebServer();

    @Before
    public void playTheSites() throws Exception {
        site.start();
        // HTTP clients that use the system proxy send every plain http request to the mock server,
        // whatever the host.
        System.setProperty("http.proxyHost", site.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(site.getPort()));
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // MediaApiClient.httpClient is static; the tweet tests swap it, so a plain client is
        // restored to keep the swap from leaking into later tests.
        MediaApiClient.httpClient = new OkHttpClient();
        site.shutdown();
    }

    private FacebookActivity open(int shareType, Intent intent) {
        // shareType is static and read when the screen is built, so it must be set before building
        // the activity.
        MainActivity.shareType = shareType;
        return Robolectric.buildActivity(FacebookActivity.class, intent).setup().get();
    }

    private FacebookActivity download(int shareType, String link) {
        // A null intent means no CopyIntent extra is supplied.
        FacebookActivity a = open(shareType, null);
        ((EditText) a.findViewById(R.id.et_text)).setText(link);
        a.findViewById(R.id.login_btn1).performClick();
        return a;
    }

    /** Waits for the screen's downloads; each is "media url -> destination under the public storage". */
    private List<String> requests(int count) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, idling the main looper so downloads enqueued from
        // posted callbacks are counted.
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < 500 && dm.getRequestCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        List<String> out = new ArrayList<>();
        String storage = Environment.getExternalStorageDirectory().getPath();
        // Ids are scanned upward from 0, skipping absent ones, until as many requests as the
        // manager reports are collected.
        for (long id = 0; out.size() < dm.getRequestCount(); id++) {
            DownloadManager.Request r = dm.getRequest(id);
            if (r != null) {
                String destination = new File(shadowOf(r).getDestination().getPath()).getPath();
                // The storage prefix and its slash are cut off, leaving a path such as the FOLDER
                // constant plus a file name.
                out.add(shadowOf(r).getUri() + " -> " + destination.substring(storage.length() + 1));
            }
        }
        return out;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void pasteKeepsOnlyTheSitesLink() {
        // A CopyIntent link for this screen's site is what paste puts in the field.
        FacebookActivity a = open(1, new Intent().putExtra("CopyIntent", "https://m.facebook.com/watch/?v=7"));
        a.findViewById(R.id.tv_paste).performClick();
        assertEquals("https://m.facebook.com/watch/?v=7", a.urlEditText.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.facebook.com/watch/?v=8"));
        // An empty CopyIntent makes paste fall back to the clipboard.
        FacebookActivity b = open(1, new Intent().putExtra("CopyIntent", ""));
        b.findViewById(R.id.tv_paste).performClick();
        assertEquals("https://www.facebook.com/watch/?v=8", b.urlEditText.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/u/status/1"));
        b.findViewById(R.id.tv_paste).performClick();
        // A link for another site is not pasted, so the field is left empty.
        assertEquals("", b.urlEditText.getText().toString());
    }

    @Test
    public void emptyFieldNoLinkAndOtherSitesLinkGiveTheirToasts() {
        // An empty field gives enter_url, while text without a link or another site's link gives
        // enter_valid_url.
        FacebookActivity a = download(1, "");
        assertEquals(app.getString(R.string.enter_url), toast());
        a.urlEditText.setText("facebook video");
        a.findViewById(R.id.login_btn1).performClick();
        assertEquals(app.getString(R.string.enter_valid_url), toast());
        a.urlEditText.setText("http://www.instagram.com/p/ABC/");
        a.findViewById(R.id.login_btn1).performClick();
        assertEquals(app.getString(R.string.enter_valid_url), toast());
    }

    @Test
    public void twitterScreenRejectsOtherSiteWithoutLeavingAProgressDialog() {
        // On the Twitter screen another site's link gives enter_url, and no progress dialog may
        // stay shown.
        download(3, "http://www.facebook.com/watch/?v=1");
        assertEquals(app.getString(R.string.enter_url), toast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void facebookPageDownloadsItsOgVideo() throws Exception {
        // The og:video meta content is the URL downloaded; the file is named after its last path
        // segment without the query, plus .mp4.
        site.enqueue(new MockResponse().setBody("<html><head><meta property=\"og:video\" "
                + "content=\"http://video.fbcdn.net/v/t42/clip?oh=1\"></head></html>"));
        download(1, "http://www.facebook.com/watch/?v=1");
        assertEquals("[http://video.fbcdn.net/v/t42/clip?oh=1 -> " + FOLDER + "clip.mp4]", requests(1).toString());
        // The page is fetched with GET at the typed address, as the proxied request line shows.
        assertEquals("GET http://www.facebook.com/watch/?v=1 HTTP/1.1", site.takeRequest().getRequestLine());
    }

    @Test
    public void instagramPostDownloadsEveryItemWithTheSessionCookie() throws Exception {
        // Stored session values are expected as the Cookie header, ds_user_id first and sessionid
        // second.
        SessionPrefs.getInstance(app).putString(SessionPrefs.KEY_USER_ID, "42");
        SessionPrefs.getInstance(app).putString(SessionPrefs.KEY_SESSION_ID, "s3cr3t");
        // A sidecar post: the video child uses its video_url, and the image child uses the last of
        // its display_resources.
        site.enqueue(new MockResponse().setBody("{\"graphql\":{\"shortcode_media\":{\"is_video\":false,"
                + "\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"is_video\":true,\"video_url\":\"http://cdn.ig.net/v/one.mp4\"}},"
                + "{\"node\":{\"is_video\":false,\"display_resources\":["
                + "{\"src\":\"http://cdn.ig.net/p/small.jpg\"},{\"src\":\"http://cdn.ig.net/p/big.jpg\"}]}}]}}}}"));
        download(2, "http://www.instagram.com/p/ABC/?igshid=x");
        assertEquals("[http://cdn.ig.net/v/one.mp4 -> " + FOLDER + "one.mp4, "
                + "http://cdn.ig.net/p/big.jpg -> " + FOLDER + "big.jpg]", requests(2).toString());
        RecordedRequest get = site.takeRequest();
        // The typed query is replaced by __a=1 to fetch the post as JSON.
        assertEquals("GET http://www.instagram.com/p/ABC/?__a=1 HTTP/1.1", get.getRequestLine());
        assertEquals("ds_user_id=42; sessionid=s3cr3t", get.getHeader("Cookie"));
    }

    private void tweet(String answer) {
        // The fixed https endpoint is reached as plain http through the local server.
        MediaApiClient.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http").build()).build()))
                .build();
        site.enqueue(new MockResponse().setBody(answer));
        // The status id is taken from the path, ignoring the ?s=20 query, and posted as a form
        // field.
        download(3, "http://twitter.com/someone/status/1234567890?s=20");
    }

    @Test
    public void tweetWithAnImageDownloadsItemZero() throws Exception {
        // Of two images, only item 0 is downloaded.
        tweet("{\"items\":[{\"url\":\"http://pbs.twimg.com/media/pic.jpg\",\"type\":\"image\"},"
                + "{\"url\":\"http://pbs.twimg.com/media/other.jpg\",\"type\":\"image\"}]}");
        assertEquals("[http://pbs.twimg.com/media/pic.jpg -> " + FOLDER + "pic.jpg]", requests(1).toString());
        RecordedRequest post = site.takeRequest();
        assertEquals("POST http://twittervideodownloaderpro.com/twittervideodownloadv2/index.php HTTP/1.1",
                post.getRequestLine());
        assertEquals("id=1234567890", post.getBody().readUtf8());
    }

    @Test
    public void tweetWithVideoVariantsDownloadsTheLast() throws Exception {
        // Of two video variants, the last listed one is downloaded.
        tweet("{\"items\":[{\"url\":\"http://video.twimg.com/vid/320x180/low.mp4\",\"type\":\"video\"},"
                + "{\"url\":\"http://video.twimg.com/vid/1280x720/high.mp4\",\"type\":\"video\"}]}");
        assertEquals("[http://video.twimg.com/vid/1280x720/high.mp4 -> " + FOLDER + "high.mp4]", requests(1).toString());
    }

    @Test
    public void tiktokPageDownloadsItsContentUrl() throws Exception {
        // The contentUrl in the videoObject script is the URL downloaded; the file is named
        // tiktok_ plus digits and .mp4.
        site.enqueue(new MockResponse().setBody("<html><body>"
                + "<script id=\"videoObject\" type=\"application/json\">{\"contentUrl\":\"http://v16.tiktokcdn.com/v/abc\"}</script>"
                + "<script id=\"__NEXT_DATA__\" type=\"application/json\">{}</script></body></html>"));
        download(4, "http://www.tiktok.com/@someone/video/123");
        String request = requests(1).get(0);
        assertTrue(request, request.matches("http://v16\\.tiktokcdn\\.com/v/abc -> " + FOLDER + "tiktok_\\d+\\.mp4"));
    }

    @Test
    public void signInStoresTheSessionAndSignOutClearsIt() {
        // Cookies are cleared so the screen starts signed out with the switch unchecked.
        CookieManager.getInstance().removeAllCookies(null);
        FacebookActivity a = open(2, null);
        Switch signedIn = a.findViewById(R.id.SwitchLogin);
        assertFalse(signedIn.isChecked());
        // Tapping the login row while signed out starts LoginActivity for a result.
        a.findViewById(R.id.RLLoginInstagram).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        WebView page = login.findViewById(R.id.webViewLogin);
        // Finishing the login page itself does not complete sign-in.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.instagram.com/accounts/login/");
        assertFalse(login.isFinishing());

        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=s3cr3t");
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=42");
        // With both session cookies present, a later finished page completes sign-in and finishes
        // the login screen.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.instagram.com/");
        assertTrue(login.isFinishing());
        // The login result is delivered back by hand, since Robolectric does not return it on its
        // own.
        shadowOf(a).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        SessionPrefs session = SessionPrefs.getInstance(app);
        assertEquals("s3cr3t", session.getString(SessionPrefs.KEY_SESSION_ID));
        assertEquals("42", session.getString(SessionPrefs.KEY_USER_ID));
        assertTrue(signedIn.isChecked());

        a.findViewById(R.id.RLLoginInstagram).performClick();
        // While signed in, the same row asks for confirmation, and the positive button signs out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(signedIn.isChecked());
        assertFalse(session.getBoolean(SessionPrefs.KEY_LOGGED_IN));
        // Sign-out leaves the logged-in flag false and the session id as an empty string.
        assertEquals("", session.getString(SessionPrefs.KEY_SESSION_ID));
    }

    @Test
    public void howToUseOpensFromTheScreen() {
        FacebookActivity a = open(1, null);
        a.findViewById(R.id.btnuse).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        HowToUse howTo = Robolectric.buildActivity(HowToUse.class, next).setup().get();
        String steps = ((TextView) howTo.findViewById(R.id.tvHowToUseSteps)).getText().toString();
        // The how-to screen opens from this screen and shows the copy-link step.
        assertTrue(steps, steps.contains("Copy link"));
    }
}
