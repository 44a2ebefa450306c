/*
 * Robolectric tests for ExitActivity's promo grid, its exit dialogs and its network receiver, plus
 * two public static helpers that MainActivityTest reuses. serve starts a MockWebServer that
 * answers every request with ANSWER and stores its URL as server_url. waitFor then polls while
 * idling the main looper, because the answer arrives on another thread. launch can cut the network
 * first, then sends a connectivity broadcast so the activity's receiver reacts to the state. reset
 * clears the static AppConfig.exitApps list before each test, and stop shuts the server down
 * afterwards.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import helper.AppConfig;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import receiver.NetworkReceiver;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /** A promo answer: two apps. */
    public static final String ANSWER = "{\"privacy_link\":\"http://localhost/policy\",\"data\":["
            + "{\"name\":\"One\",\"description\":\"first\",\"icon\":\"\",\"link\":\"market://details?id=com.one\"},"
            + "{\"name\":\"Two\",\"description\":\"second\",\"icon\":\"\",\"link\":\"market://details?id=com.two\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    /** Serves ANSWER to every request and points the promo-service setting at it. */
    public static MockWebServer serve(Application app) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same body, so the tests don't depend on which path the app
                // requests.
                return new MockResponse().setBody(ANSWER);
            }
        });
        server.start();
        // The URL of the root path gives the base address with a trailing slash.
        AppConfig.putString(app, "server_url", server.url("/").toString());
        return server;
    }

    /** Idles the main looper until done holds (answers come from another thread). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; the condition is checked before each
        // sleep, and the final assert fails the test if time ran out.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void reset() {
        // exitApps is static, so without this reset a list filled in one test would show up in the
        // next.
        AppConfig.exitApps = new ArrayList<>();
    }

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
    }

    private ExitActivity launch(boolean online) {
        // A null active network makes the activity see no connection.
        if (!online) shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExitActivity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Sent after setup, so receivers registered during resume get it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void offlineGridComesFromExitJsonAndTapOpensLink() {
        // A cached answer stored under exit_json is what the grid shows when offline.
        AppConfig.putString(app, "exit_json", ANSWER);
        RecyclerView grid = launch(false).findViewById(R.id.rvAppList);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the second app in ANSWER, named Two.
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Two", ((TextView) cell.findViewById(R.id.tv_app_name)).getText().toString());
        cell.performClick();
        assertEquals("market://details?id=com.two", next().getDataString());
    }

    @Test
    public void offlineWithoutCacheShowsNoData() {
        // Offline with nothing cached, the empty-state image shows in place of the grid.
        ExitActivity a = launch(false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rvAppList).getVisibility());
    }

    @Test
    public void servedListFillsGridAndInstallOpensTheAppShown() throws Exception {
        server = serve(app);
        ExitActivity a = launch(true);
        RecyclerView grid = a.findViewById(R.id.rvAppList);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The served body is stored as is under exit_json, for later offline use.
        assertEquals(ANSWER, AppConfig.getString(app, "exit_json"));
        PackageInfo one = new PackageInfo();
        one.packageName = "com.one";
        // With com.one installed, the back dialog shows Two instead.
        shadowOf(app.getPackageManager()).installPackage(one);
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Two", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_install).performClick();
        assertEquals("market://details?id=com.two", next().getDataString());
    }

    @Test
    public void backShowsRateDialogUntilRatedThenThankYou() {
        launch(true).onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first tap on the don't-show-again row stores Rate_Dialog as true, and the second tap
        // leaves it true.
        dialog.findViewById(R.id.noshowagain_layout).performClick();
        assertTrue(AppConfig.getBoolean(app, "Rate_Dialog"));
        dialog.findViewById(R.id.noshowagain_layout).performClick();
        // The fourth star opens the market page for this package.
        dialog.findViewById(R.id.rate_star_img4).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(AppConfig.getBoolean(app, "Rate_Dialog"));
        dialog.findViewById(R.id.cancel_rate).performClick();
        assertEquals(ThankYouActivity.class.getName(), next().getComponent().getClassName());

        // With Rate_Dialog stored, back skips the dialog, starts ThankYouActivity at once and
        // finishes.
        ExitActivity again = launch(true);
        again.onBackPressed();
        assertEquals(ThankYouActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void resumesLeaveOneNetworkReceiver() {
        // Two pause and resume rounds: if resume registered a receiver that pause did not release,
        // three would be counted instead of one.
        Robolectric.buildActivity(ExitActivity.class).setup().pause().resume().pause().resume();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() instanceof NetworkReceiver).count());
    }
}
