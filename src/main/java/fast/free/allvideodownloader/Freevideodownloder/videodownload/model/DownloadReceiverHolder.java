/*
 * download enqueues a file with the system DownloadManager and keeps the new id in the static
 * downloadId. The shared completeReceiver, once a screen registers it for completion broadcasts,
 * compares each broadcast's id with downloadId and shows a toast only on a match. Because the id
 * is static and overwritten, a newer download takes over, and an older download then completes
 * without a toast. prefs and config are public and set from outside.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import api.ApiClient;

/**
 * Holds the download-complete receiver that the screens register, and the download state the
 * presenter works with.
 */
public class DownloadReceiverHolder {
    /**
     * Id of the newest download enqueued through this holder; only its completion is announced.
     */
    public static long downloadId = -1;

    public static BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is what a broadcast without an id yields; it can only match while downloadId
            // still holds its start value of -1, before any enqueue.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public SharedPreferences prefs;
    public ApiClient config;
    private final Context context;

    public DownloadReceiverHolder(Context context) {
        this.context = context;
    }

    /**
     * Enqueues url with DownloadManager into Download/VideoDownloader/VideoDownloader/fileName,
     * showing title in the notification; completeReceiver announces it.
     */
    public void download(String url, String title, String fileName) {
        // The file goes into the shared Downloads folder under the nested
        // VideoDownloader/VideoDownloader path, and the notification stays visible after
        // completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        "/VideoDownloader/VideoDownloader/" + fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that later arrives in the broadcast's EXTRA_DOWNLOAD_ID, which is
        // what the receiver compares against.
        downloadId = manager.enqueue(request);
    }
}
