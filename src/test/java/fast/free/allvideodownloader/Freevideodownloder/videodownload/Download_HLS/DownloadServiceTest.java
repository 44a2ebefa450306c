/*
 * Drives the HLS download service end to end against a local MockWebServer. The run helper queues
 * the given response bodies followed by a 404 and starts the service with URL, TITLE and PATH
 * extras. It then pumps the main looper until the service stops itself with the start id it was
 * given. Each test then checks what the service did: the recorded requests, the bytes written to
 * the output file, the notification left on screen or the failure toast.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.Download_HLS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.MainActivity;
import java.io.File;
import java.nio.file.Files;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The service is expected to join the PATH extra (this file's parent plus a slash), the TITLE
     * "Video_1" and ".mp4" into exactly this path.
     */
    private final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out/Video_1.mp4");

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void run(String path, String... bodies) throws Exception {
        for (String body : bodies) server.enqueue(new MockResponse().setBody(body));
        // The trailing 404 answers any request beyond the queued bodies, so a surplus fetch fails
        // rather than blocking on an empty queue.
        server.enqueue(new MockResponse().setResponseCode(404));
        Intent intent = new Intent().putExtra("URL", server.url(path).toString())
                .putExtra("TITLE", "Video_1").putExtra("PATH", file.getParent() + "/");
        // Start id 7 is what the polling loop below waits to see passed to stopSelf, marking the
        // end of this command.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 7).get();
        // The service must already have gone to the foreground with notification id 2 right after
        // startCommand.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        // The work runs off the main thread, so this polls up to 3000 times at 10 ms, about 30
        // seconds; idling the main looper lets callbacks posted back, such as stopSelf, run.
        for (int i = 0; i < 3000 && shadowOf(service).getStopSelfId() != 7; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, shadowOf(service).getStopSelfId());
    }

    @Test
    public void masterPlaylistSegmentsAreJoinedInOrder() throws Exception {
        // The master lists a 200000 and a 900000 bandwidth variant; the higher one is expected,
        // its relative URI hd/high.m3u8 resolves against the master's folder, and its segments
        // then resolve against hd/.
        run("/master.m3u8",
                "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=200000\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=900000\nhd/high.m3u8\n",
                "#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n", "first-", "second");
        // The first recorded request is the master playlist itself and is discarded.
        server.takeRequest();
        assertEquals("/hd/high.m3u8", server.takeRequest().getPath());
        assertEquals("/hd/seg0.ts", server.takeRequest().getPath());
        // Segment bodies are appended in playlist order, so the file holds exactly "first-"
        // followed by "second".
        assertArrayEquals("first-second".getBytes(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDownloadLeavesTheCopiedLinkNoticeInPlace() throws Exception {
        // MainActivity is started first so that the link put on the clipboard afterwards is shown
        // in its notice with id 1, separate from the service's id 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "https://twitter.com/x/status/1"));
        run("/plain.mp4", "video");
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals("https://twitter.com/x/status/1",
                shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void failureIsReported() throws Exception {
        // No bodies are queued, so the very first request receives the 404.
        run("/gone.mp4");
        assertEquals("Download failed: Video_1.mp4", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no partial output file behind.
        assertFalse(file.exists());
    }
}
