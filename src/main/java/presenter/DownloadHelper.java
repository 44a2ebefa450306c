/*
 * Drives the browser's Vimeo flow. loadVideos turns a page address into the player config address,
 * fetches it through model.config on an I/O thread and parses the title, the first thumbnail and
 * the progressive files. It then hands the files to the attached view on the main thread.
 * downloadVideo builds a file-system-friendly name and passes the job to the model. detachView
 * cancels any pending load.
 */
package presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.VideoListListener;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.entity.VideoEntityJson;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presenter of the browser screens: loads the videos of a Vimeo page through the model's config
 * API for the attached view, and downloads a chosen video through the model.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";
    /**
     * Group 1 is the all-digit path segment that either ends the path or is followed by /, ? or #.
     * A path /channels/x/123456 gives 123456, while /123abc does not match.
     */
    private static final Pattern VIMEO_PAGE =
            Pattern.compile("^https?://(?:www\\.|player\\.)?vimeo\\.com/(?:[^?#]*/)?(\\d+)(?:[/?#]|$)");

    private final Context context;
    /**
     * Never assigned here. The caller must set it before loadVideos or downloadVideo, because both
     * dereference it.
     */
    public DownloadReceiverHolder model;
    private VideoListListener view;
    private Disposable request;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    public void attachView(VideoListListener view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // Disposing the pending load stops its result from arriving after the view is gone.
        if (request != null) request.dispose();
    }

    /**
     * On a Vimeo video page (vimeo.com/ID) fetches the player configuration from player.vimeo.com
     * (same scheme as the page), stores the video's title and thumbnail in the preferences and
     * hands the view its files (quality and url each). Returns false for any other page.
     */
    public boolean loadVideos(String pageUrl) {
        Matcher matcher = VIMEO_PAGE.matcher(pageUrl);
        if (!matcher.find()) return false;
        final String configUrl = Uri.parse(pageUrl).getScheme() + "://player.vimeo.com/video/"
                + matcher.group(1) + "/config";
        // Only the newest page's load may reach the view, so any earlier load is cancelled first.
        if (request != null) request.dispose();
        // readVideos runs inside map on the I/O thread, so its preferences write and any parse
        // exception happen there. A missing JSON field becomes an exception that ends in onError.
        request = model.config.getConfig(configUrl)
                .map(this::readVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<VideoEntityJson>>() {
                    @Override
                    public void onNext(List<VideoEntityJson> videos) {
                        if (view != null) view.onVideosLoaded(videos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not told.
                        Log.e(TAG, "Could not read the video configuration " + configUrl, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // True means a load was started, not that any video was found.
        return true;
    }

    private List<VideoEntityJson> readVideos(JsonObject config) {
        JsonObject video = config.getAsJsonObject("video");
        String thumbnail = "";
        // Takes the first entry in the object's order and stops. With no thumbnails the value
        // stays empty.
        for (Map.Entry<String, JsonElement> thumb : video.getAsJsonObject("thumbs").entrySet()) {
            thumbnail = thumb.getValue().getAsString();
            break;
        }
        // Stored before the file list is read, so the title and thumbnail are saved even when
        // parsing the files fails afterwards.
        model.prefs.edit()
                .putString(context.getString(R.string.video_title_key), video.get("title").getAsString())
                .putString(context.getString(R.string.video_thumbnail_key), thumbnail)
                .apply();
        List<VideoEntityJson> videos = new ArrayList<>();
        for (JsonElement element : config.getAsJsonObject("request").getAsJsonObject("files")
                .getAsJsonArray("progressive")) {
            VideoEntityJson entry = new VideoEntityJson();
            entry.quality = element.getAsJsonObject().get("quality").getAsString();
            entry.url = element.getAsJsonObject().get("url").getAsString();
            videos.add(entry);
        }
        return videos;
    }

    /**
     * Downloads url through the model, shown as title and saved as title_time.mp4. The thumbnail
     * is not part of the download.
     */
    public void downloadVideo(String url, String title, String thumbnail) {
        // Each run of characters that file names forbid becomes one underscore, so a title a/b:c
        // becomes a_b_c. An empty title becomes Video.
        String name = title.isEmpty() ? "Video" : title.replaceAll("[\\\\/:*?\"<>|]+", "_");
        // The timestamp has one-second resolution. The raw title, not the cleaned name, is what
        // the model is given for display.
        model.download(url, title, name + "_"
                + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".mp4");
    }
}
