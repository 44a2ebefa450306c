/*
 * Hosts a WebView browser that watches every resource a page requests. Likely media addresses get
 * a HEAD check off the UI thread, and those answering with a video or playlist type join the
 * static detectedVideos list; DownloadHelper reports Vimeo qualities through onVideosLoaded. A new
 * page start empties the lists and increments a page counter, and checks that belong to an earlier
 * page are then ignored. The download button opens a list screen chosen from what was collected.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import database.HistoryDatabase;
import helper.AppConfig;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.entity.VideoEntityJson;

import app.download.FileSizeUtils;
import media.DownloadItem;
import presenter.DownloadHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The in-app browser. It collects the videos the shown page loads, and on a Vimeo page the
 * qualities of its video, and offers them for download.
 */
public class BrowserActivity extends BaseVideoActivity implements VideoListListener {
    public static final String EXTRA_URL = "url";
    private static final String TAG = "BrowserActivity";
    private static final String KEY_LAST_PAGE = "last_visited_page";
    /** Resources that are never videos; they are not asked for their type. */
    private static final Pattern NOT_MEDIA = Pattern.compile(
            "\\.(js|css|png|jpe?g|gif|svg|webp|ico|woff2?|ttf|html?)([?#].*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * Static, so the lists outlive this activity instance; all three are emptied at each page
     * start.
     */
    public static final List<VideoEntityJson> vimeoVideos = new ArrayList<>();
    public static final List<String> vimeoQualities = new ArrayList<>();
    public static final List<DownloadItem> detectedVideos = new ArrayList<>();

    DownloadHelper downloadHelper;
    SharedPreferences prefs;
    private Unbinder unbinder;
    private EditText etAddress;
    private WebView webView;
    /**
     * Two threads do the HEAD checks, so at most two run at once and the rest wait in the queue.
     */
    private final ExecutorService checker = Executors.newFixedThreadPool(2);
    /** Counts the pages started, so a late answer about an earlier page is dropped. */
    private volatile int pageCount;

    /**
     * Opens the browser on url; an empty url opens the start-up page chosen in the settings.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, because there is no
        // current task to put the screen in.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // downloadHelper and prefs are never assigned in this class, so injection must run before
        // attachView or startUpPage uses them.
        getActivityComponent().injectBrowser(this);
        downloadHelper.attachView(this);
        unbinder = ButterKnife.bind(this);
        etAddress = findViewById(R.id.etAddress);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient());
        etAddress.setOnEditorActionListener((view, actionId, event) -> {
            loadPage(view.getText().toString());
            return true;
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        loadPage(TextUtils.isEmpty(url) ? startUpPage() : url);
    }

    /** The start-up setting: 0 a blank page, 1 the home page, 2 the last visited page. */
    private String startUpPage() {
        switch (prefs.getInt("settings_start_up_page", 0)) {
            case 1:
                return homePage();
            case 2:
                String last = AppConfig.getString(this, KEY_LAST_PAGE);
                // An empty stored address, as on a first run, gives a blank page.
                return last.isEmpty() ? "about:blank" : last;
            default:
                return "about:blank";
        }
    }

    private String homePage() {
        return prefs.getString("settings_home_page_url", "google.com");
    }

    private void loadPage(String address) {
        String url = address.trim();
        if (!url.contains("://") && !url.startsWith("about:")) url = "https://" + url;
        etAddress.setText(url);
        webView.loadUrl(url);
    }

    void onClickImgIcHome() {
        loadPage(homePage());
    }

    /** Offers what the page holds: the Vimeo qualities, the one video, or the list of videos. */
    void onClickCvDownload() {
        if (!vimeoVideos.isEmpty()) {
            startActivity(new Intent(this, DetectManyDownloadList.class).putExtra("FILESIZE", "Vimeo_video"));
        } else if (detectedVideos.size() == 1 && !detectedVideos.get(0).isPlaylist()) {
            DownloadItem item = detectedVideos.get(0);
            // A size below zero means the server sent no Content-Length, so the size text is left
            // empty.
            startActivity(new Intent(this, DetectVideoList.class)
                    .putExtra("DOWNURL", item.getUrl())
                    .putExtra("FILESIZE", item.getSize() < 0 ? "" : FileSizeUtils.formatFileSize(item.getSize(), this)));
        } else if (!detectedVideos.isEmpty()) {
            // A playlist goes here too: only DownloadService joins its segments.
            startActivity(new Intent(this, DetectManyDownloadList.class)
                    .putExtra("FILESIZE", getString(R.string.browser_videos_found, detectedVideos.size())));
        } else {
            Toast.makeText(this, R.string.browser_no_video, Toast.LENGTH_SHORT).show();
        }
    }

    void onClickClear() {
        etAddress.setText("");
    }

    void onClickRefresh() {
        webView.reload();
    }

    @Override
    public void onVideosLoaded(List<VideoEntityJson> videoList) {
        vimeoVideos.clear();
        vimeoVideos.addAll(videoList);
        vimeoQualities.clear();
        for (VideoEntityJson video : videoList) {
            // Keeps each quality once, in first-seen order; for example 720p, 360p, 720p becomes
            // 720p, 360p.
            if (!vimeoQualities.contains(video.quality)) vimeoQualities.add(video.quality);
        }
    }

    /** Asks the server for the type and size of url; a video or an HLS playlist joins detectedVideos. */
    private void checkResource(final String url, final int page) {
        try {
            // Runs on a checker thread; getContentType sends the HEAD request and waits for the
            // headers.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            // String.valueOf turns a missing type into the text null, which fails the test below.
            // video/mp4 and application/x-mpegurl pass the test, while video/mp2t fails it.
            String type = String.valueOf(connection.getContentType()).toLowerCase();
            String length = connection.getHeaderField("Content-Length");
            connection.disconnect();
            // HLS segments (video/mp2t) are parts of a playlist, not videos of their own.
            if (!(type.startsWith("video/") && !type.equals("video/mp2t")) && !type.contains("mpegurl")) return;
            // -1 marks an unknown size. A malformed length throws NumberFormatException, which is
            // only logged, and the resource is skipped.
            final long size = length == null ? -1 : Long.parseLong(length.trim());
            runOnUiThread(() -> {
                // The list is changed only here, on the main thread. An answer for an earlier
                // page, or for a URL already in the list, is dropped.
                if (page != pageCount) return;
                for (DownloadItem item : detectedVideos) {
                    if (item.getUrl().equals(url)) return;
                }
                detectedVideos.add(new DownloadItem(url, type, size));
            });
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, "Could not check " + url, e);
        }
    }

    class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The counter goes up before the lists are cleared, so checks already queued for the
            // old page fail the page test in checkResource.
            pageCount++;
            etAddress.setText(url);
            detectedVideos.clear();
            vimeoVideos.clear();
            vimeoQualities.clear();
            // Hands the new address to DownloadHelper, which onCreate attached to this activity as
            // its view.
            downloadHelper.loadVideos(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // about:blank and other non-http pages are neither remembered as the last page nor
            // written to history.
            if (!url.startsWith("http")) return;
            AppConfig.putString(BrowserActivity.this, KEY_LAST_PAGE, url);
            // A missing setting counts as 1, so history is saved unless the stored value is
            // something else.
            if (prefs.getInt("settings_save_history", 1) == 1) {
                HistoryDatabase.getInstance(BrowserActivity.this).addPage(view.getTitle(), url);
            }
        }

        /** Runs for every resource the page loads, off the main thread. */
        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
            // Example: style.css?v=2 and logo.PNG match NOT_MEDIA and are skipped, while clip.mp4
            // goes to a HEAD check. The page number is read here, so a page started later cannot
            // change it.
            if (url.startsWith("http") && !NOT_MEDIA.matcher(url).find()) {
                final int page = pageCount;
                checker.execute(() -> checkResource(url, page));
            }
            // Returning null lets the WebView load the resource itself; the check runs alongside
            // the load, not in its place.
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Queued checks are dropped, and detachView unhooks this activity from DownloadHelper
        // before the views are unbound.
        webView.stopLoading();
        webView.destroy();
        checker.shutdownNow();
        downloadHelper.detachView();
        unbinder.unbind();
        super.onDestroy();
    }
}
