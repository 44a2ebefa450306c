/*
 * Runs each start command as a download inside a foreground service. A command names a URL, a
 * folder and a title, and a single worker thread handles the commands one at a time, in the order
 * they arrive. download either copies the response bytes as they are or, for an HLS playlist,
 * switches to the variant that bestVariant picks and appends the init map and every segment to one
 * file. The outcome goes back to the main thread, which posts a completion or failure notice and
 * calls stopSelf with that command's start id.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.Download_HLS;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads extra URL into extra PATH as TITLE.mp4, one download after the other, in the
 * foreground. An HLS playlist is saved as its segments joined in order (for a master playlist,
 * those of its highest-bandwidth variant); anything else is saved as it is. Stops itself when the
 * last download is done.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private static final String CHANNEL = "downloads";
    /**
     * Captures the digits of a BANDWIDTH attribute, for example 2000000 from
     * BANDWIDTH=2000000,RESOLUTION=1280x720.
     */
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
    /**
     * Captures the quoted URI of an initialization-section line, such as init.mp4 from
     * #EXT-X-MAP:URI="init.mp4".
     */
    private static final Pattern MAP_URI = Pattern.compile("^#EXT-X-MAP:.*URI=\"([^\"]+)\"");

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Id 1 is MainActivity's copied-link notice; this service's notices count up from FOREGROUND_ID. */
    private static final int FOREGROUND_ID = 2;
    /**
     * Changed only inside mainHandler posts, so no lock is needed. Finished downloads get ids 3, 4
     * and so on, so each keeps its own notice instead of replacing the previous one.
     */
    private int noticeId = FOREGROUND_ID;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("URL");
        final String title = intent.getStringExtra("TITLE");
        final File file = new File(intent.getStringExtra("PATH"), title + ".mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL, getString(R.string.browser_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Every command reuses FOREGROUND_ID, so the ongoing notice shows the title of the latest
        // download started, even while an earlier one is still running.
        startForeground(FOREGROUND_ID, notice(getString(R.string.browser_downloading, title)));
        worker.execute(() -> {
            boolean done = false;
            try {
                download(url, file);
                done = true;
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Download of " + url + " failed", e);
                file.delete();
            }
            final String text = getString(done ? R.string.browser_download_complete : R.string.browser_download_failed,
                    file.getName());
            final boolean failed = !done;
            mainHandler.post(() -> {
                NotificationManagerCompat.from(this).notify(++noticeId, notice(text));
                if (failed) Toast.makeText(this, text, Toast.LENGTH_LONG).show();
                // stopSelf(startId) stops the service only if no later command has arrived since,
                // so queued downloads keep it alive until the last one ends.
                stopSelf(startId);
            });
        });
        return START_NOT_STICKY;
    }

    private Notification notice(String text) {
        return new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .build();
    }

    void download(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            URL source = new URL(url);
            HttpURLConnection connection = open(source);
            String type = String.valueOf(connection.getContentType()).toLowerCase();
            // A playlist is recognised by either an .m3u8 path or an mpegurl type such as
            // application/vnd.apple.mpegurl; anything else is streamed as it is.
            if (!source.getPath().endsWith(".m3u8") && !type.contains("mpegurl")) {
                copy(connection, out);
                return;
            }
            List<String> lines = readLines(connection);
            URL variant = bestVariant(source, lines);
            if (variant != null) {
                // source moves to the variant, so the variant's relative segment lines resolve
                // against its own address rather than the master playlist's.
                source = variant;
                lines = readLines(open(variant));
            }
            for (String line : lines) {
                Matcher map = MAP_URI.matcher(line);
                // The init map is copied where it appears, ahead of the segments that follow it,
                // so the joined file keeps the playlist's order.
                if (map.find()) {
                    copy(open(new URL(source, map.group(1))), out);
                } else if (line.startsWith("#EXT-X-KEY") && !line.contains("METHOD=NONE")) {
                    // Any key method other than NONE aborts the whole download, because segments
                    // are copied without decryption.
                    throw new IOException("Encrypted playlist " + source);
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    copy(open(new URL(source, line)), out);
                }
            }
        }
    }

    /** The highest-bandwidth variant of a master playlist, or null for a media playlist. */
    private static URL bestVariant(URL playlist, List<String> lines) throws IOException {
        URL best = null;
        long bestBandwidth = -1;
        long bandwidth = -1;
        boolean streamInf = false;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                Matcher matcher = BANDWIDTH.matcher(line);
                // A variant with no BANDWIDTH attribute counts as 0, which still beats the
                // starting -1, so it can be chosen.
                bandwidth = matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
                streamInf = true;
            } else if (streamInf && !line.isEmpty() && !line.startsWith("#")) {
                // Example: BANDWIDTH=800000 followed by low.m3u8, then BANDWIDTH=2000000 followed
                // by hi.m3u8, picks hi.m3u8. On a tie the earlier variant stays, because the test
                // is strictly greater.
                if (bandwidth > bestBandwidth) {
                    bestBandwidth = bandwidth;
                    best = new URL(playlist, line);
                }
                streamInf = false;
            }
        }
        return best;
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Any status outside 200 to 299 becomes an IOException that fails the download; for
        // example 404 / 100 is 4.
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    private static List<String> readLines(HttpURLConnection connection) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            // Lines are trimmed so that stray spaces or carriage returns cannot hide a leading #
            // or an empty line.
            for (String line; (line = reader.readLine()) != null; ) lines.add(line.trim());
        }
        return lines;
    }

    private static void copy(HttpURLConnection connection, OutputStream out) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    @Override
    public void onDestroy() {
        worker.shutdownNow();
        super.onDestroy();
    }
}
