/*
 * Exercises the in-app browser: opening through openInBrowser, the start-up page and history
 * settings, each toolbar button, video detection from intercepted requests, and the Vimeo quality
 * flow down to a DownloadManager request and its completion toast. A MockWebServer dispatcher
 * plays every host. It answers the Vimeo config path with JSON naming a title and two progressive
 * qualities, and every other request with a 2048-byte Content-Length and a content type chosen
 * from the path's extension. The detected-video lists are static on BrowserActivity and are
 * emptied before each test.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.download.StoragePermissions;
import database.HistoryDatabase;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file name the activity reads; edits here are committed synchronously so the
     * next open sees them.
     */
    private final SharedPreferences settings = app.getSharedPreferences("video_downloader_settings", 0);
    private final MockWebServer server = new MockWebServer();
    private ActivityController<BrowserActivity> browser;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        // These lists are static, so entries left by an earlier test would change the counts
        // asserted below.
        BrowserActivity.detectedVideos.clear();
        BrowserActivity.vimeoVideos.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String line = request.getRequestLine();
                // Proxied requests carry the absolute URL in the request line, so the config is
                // matched by a path fragment whatever the host.
                if (line.contains("/video/123/config")) {
                    return new MockResponse().setBody("{\"video\":{\"title\":\"Sea\",\"thumbs\":{\"640\":\"t.jpg\"}},\"request\":{\"files\":{\"progressive\":"
                            + "[{\"quality\":\"720p\",\"url\":\"http://v.test/720.mp4\"},{\"quality\":\"360p\",\"url\":\"http://v.test/360.mp4\"}]}}}");
                }
                // The trailing space matches the end of the path before " HTTP/1.1": "GET /one.mp4
                // HTTP/1.1" contains ".mp4 " and gets video/mp4, while "GET /feed HTTP/1.1" gets
                // text/plain.
                return new MockResponse().setHeader("Content-Length", "2048").setHeader("Content-Type",
                        line.contains(".mp4 ") ? "video/mp4" : line.contains(".webm ") ? "video/webm" : "text/plain");
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // The proxy set by the Vimeo test is cleared so it does not route traffic in later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /**
     * openInBrowser only starts an intent; that intent is captured and replayed into a built
     * activity, and the URL its WebView loaded first is returned.
     */
    private String open(String url) {
        BrowserActivity.openInBrowser(app, url);
        browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        web = browser.get().findViewById(R.id.webView);
        client = shadowOf(web).getWebViewClient();
        return shadowOf(web).getLastLoadedUrl();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of 10 ms; idling the main looper each round lets results posted back
        // from background work be applied before the condition is checked again.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void click(int id) {
        // Toolbar views are reached through the WebView's root view, which is the activity's view
        // tree.
        web.getRootView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startUpPageAndHistoryFollowTheSettings() {
        // With no settings stored, an empty URL opens about:blank.
        assertEquals("about:blank", open(""));
        settings.edit().putInt("settings_start_up_page", 1).putString("settings_home_page_url", "home.test").commit();
        assertEquals("https://home.test", open(""));
        // History saving is on by default, so this finished page is recorded.
        client.onPageFinished(web, "http://a.test/kept");
        // Start-up page 2 reopens the last finished page; with history saving now 0, the next page
        // becomes the last page but is not added to history.
        settings.edit().putInt("settings_start_up_page", 2).putInt("settings_save_history", 0).commit();
        client.onPageFinished(web, "http://a.test/last");
        assertEquals("http://a.test/last", open(""));
        // Only the page finished before history was turned off is in the database.
        assertEquals(1, HistoryDatabase.getInstance(app).getPages().size());
        assertEquals("http://a.test/kept", HistoryDatabase.getInstance(app).getPages().get(0).getUrl());
    }

    @Test
    public void addressOpensAndEachToolbarButtonDoesItsOwnThing() {
        settings.edit().putString("settings_home_page_url", "http://home.test/").commit();
        assertEquals("http://example.test/", open("http://example.test/"));
        EditText address = web.getRootView().findViewById(R.id.etAddress);
        assertEquals("http://example.test/", address.getText().toString());
        // Clear empties the address field without triggering a reload.
        click(R.id.imgClear);
        assertEquals("", address.getText().toString());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        click(R.id.imgRefresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals("http://example.test/", shadowOf(web).getLastLoadedUrl());
        click(R.id.imgIcHome);
        assertEquals("http://home.test/", shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With nothing detected, the download button only shows a toast and leaves the page
        // unreloaded.
        click(R.id.cvDownload);
        assertEquals("No video found on this page", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Destroying the activity must also destroy its WebView.
        browser.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void detectedVideosOpenTheMatchingScreen() throws Exception {
        open("http://example.test/");
        // Each intercepted URL is probed on the server, so both requests arrive; only /one.mp4,
        // served as video/mp4, becomes a detected video, and /feed as text/plain does not.
        client.shouldInterceptRequest(web, server.url("/feed").toString());
        client.shouldInterceptRequest(web, server.url("/one.mp4").toString());
        waitFor(() -> server.getRequestCount() == 2 && BrowserActivity.detectedVideos.size() == 1);
        click(R.id.cvDownload);
        Intent single = shadowOf(app).getNextStartedActivity();
        assertEquals(DetectVideoList.class.getName(), single.getComponent().getClassName());
        assertEquals(server.url("/one.mp4").toString(), single.getStringExtra("DOWNURL"));
        // The 2048-byte Content-Length is shown as "2.0 KiB".
        assertEquals("2.0 KiB", single.getStringExtra("FILESIZE"));

        // A second detected video switches the download button to the list screen, which gets a
        // count instead of a size.
        client.shouldInterceptRequest(web, server.url("/two.webm").toString());
        waitFor(() -> BrowserActivity.detectedVideos.size() == 2);
        click(R.id.cvDownload);
        Intent many = shadowOf(app).getNextStartedActivity();
        assertEquals(DetectManyDownloadList.class.getName(), many.getComponent().getClassName());
        assertEquals("Videos found: 2", many.getStringExtra("FILESIZE"));
    }

    @Test
    public void vimeoQualityChoiceDownloadsItsUrlUnderTheStoredTitle() throws Exception {
        // The proxy routes the vimeo.com hosts to the mock server, whose dispatcher answers the
        // config path.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        open("http://vimeo.com/123");
        // Page start on a Vimeo URL with numeric id 123 fetches the player config for that id in
        // the background.
        client.onPageStarted(web, "http://vimeo.com/123", null);
        waitFor(() -> BrowserActivity.vimeoQualities.size() == 2);
        assertTrue(server.takeRequest().getRequestLine().contains("player.vimeo.com/video/123/config"));
        click(R.id.cvDownload);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // For Vimeo, the FILESIZE extra carries a label rather than a size.
        assertEquals("Vimeo_video", intent.getStringExtra("FILESIZE"));

        RecyclerView rv = Robolectric.buildActivity(DetectManyDownloadList.class, intent).setup().get()
                .findViewById(R.id.recyclerDownloadSheetList);
        // A manual layout makes the RecyclerView create its view holders so items can be clicked.
        rv.layout(0, 0, 480, 800);
        // Storage permissions are granted before the click so it proceeds to enqueue the download.
        shadowOf(app).grantPermissions(StoragePermissions.permissions);
        // Position 1 is the 360p entry, the second quality in the config's order.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(DownloadReceiverHolder.downloadId);
        assertEquals("http://v.test/360.mp4", shadowOf(request).getUri().toString());
        // The request title is the video title stored from the config, not the quality label.
        assertEquals("Sea", shadowOf(request).getTitle().toString());
        // the completion of that download is announced
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadReceiverHolder.downloadId));
        // The completion broadcast is handled on the main looper, so it is idled before reading
        // the toast.
        ShadowLooper.idleMainLooper();
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
    }
}
