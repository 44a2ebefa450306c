package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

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
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public SharedPreferences prefs;
    private final Context context;

    public DownloadReceiverHolder(Context context) {
        this.context = context;
    }
}
