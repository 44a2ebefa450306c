/*
 * Robolectric tests of the first splash screen, run against the mock server that
 * ExitActivityTest.serve starts. A launch must store "1" under "gm" in the package-named
 * preferences and POST a first_launch report carrying the app name. Once five seconds of
 * main-looper time pass, it must also start SecondSplashActivity and finish. With no active
 * network, "gm" stays "0" until a later launch is online.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FirstSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // The offline test starts no server, so this field can still be null here.
        if (server != null) server.shutdown();
    }

    @Test
    public void splashReportsFirstLaunchAndOpensSecondSplash() throws Exception {
        server = ExitActivityTest.serve(app);
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        assertEquals("1", prefs.getString("gm", ""));
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        // Another request may arrive first, so one more is taken; the report must be one of the
        // first two requests.
        if (!report.getPath().equals("/first_launch")) report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", report.getMethod());
        assertTrue(report.getBody().readUtf8().contains("app_name=Video%20Downloader"));

        // Advancing the main looper clock runs posts delayed up to five seconds, and the handoff
        // must be among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SecondSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineFirstLaunchKeepsGmZeroUntilAnOnlineStart() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is kept so the second launch can restore the default connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        assertEquals("0", prefs.getString("gm", ""));
        shadowOf(cm).setActiveNetworkInfo(online);
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        assertEquals("1", prefs.getString("gm", ""));
    }
}
