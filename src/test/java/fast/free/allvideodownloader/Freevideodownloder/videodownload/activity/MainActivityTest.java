/*
 * Robolectric tests drive MainActivity through its home buttons, navigation drawer, clipboard
 * watcher, share intents and promo feed. Each test checks which screen an action starts by taking
 * the next started intent from the shadow application. launch runs the full activity setup and
 * then drains the main looper, so posted work is done before any assertion. Started intents queue
 * in order, and each next() call uses up exactly one, so assertions must follow the order of the
 * clicks. The promo test borrows serve and waitFor from ExitActivityTest to answer from a local
 * mock server.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.ExitActivityTest.serve;
import static fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.ExitActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.*;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.*;
import helper.AppConfig;
import java.io.File;
import java.time.Duration;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application for the running test; launch, next and the system-service lookups
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the promo test and null in the others, which is why stop checks it before
     * shutting down.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // privacyLink is a static field, so without this reset it would carry over into later
        // tests in the same process.
        AppConfig.privacyLink = null;
        if (server != null) server.shutdown();
    }

    private MainActivity launch(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in order; a null intent means a
        // launch with no extras and no action.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains tasks the activity posted during setup, so views and listeners are ready before
        // the first click.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Runs the drawer's slide to its end: the host draws no frames, which would call computeScroll. */
    private static void settle(DrawerLayout drawer) {
        // Fifty rounds of 20 ms give one simulated second, enough for a full open or close slide
        // to reach its end.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private Intent next() {
        // Removes and returns the oldest started intent not yet read, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen) {
        // Compares class names because the intent carries a ComponentName, not the Class object.
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /**
     * shareType is static on MainActivity, so it holds the value set by the last action that chose
     * a site.
     */
    private void assertOpensSite(int shareType, String copied) {
        Intent i = next();
        // All four site buttons start the same screen; they differ only in shareType and in the
        // CopyIntent extra.
        assertEquals(FacebookActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(copied, i.getStringExtra("CopyIntent"));
        assertEquals(shareType, MainActivity.shareType);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity a = launch(null);
        // Order matters: the first button must set shareType 1 and the fourth 4, each with an
        // empty CopyIntent because nothing was shared.
        int[] sites = {R.id.ivFacebook, R.id.ivInsta, R.id.ivTwitter, R.id.btntiktok};
        for (int i = 0; i < sites.length; i++) {
            a.findViewById(sites[i]).performClick();
            assertOpensSite(i + 1, "");
        }
        int[] web = {R.id.btnsearch, R.id.btnvidstatus, R.id.ivDailymotion, R.id.ivVimeo};
        // Paired by index with web; the search button passes an empty URL and the other three pass
        // fixed start pages.
        String[] urls = {"", "https://www.vidstatusapp.com/", "https://www.dailymotion.com", "https://vimeo.com/watch"};
        for (int i = 0; i < web.length; i++) {
            a.findViewById(web[i]).performClick();
            assertEquals(urls[i], next().getStringExtra(BrowserActivity.EXTRA_URL));
        }
        int[] views = {R.id.btnwhatsapp, R.id.llDownload, R.id.llSettings, R.id.iv_adtop, R.id.ll_sliderad};
        // Paired by index with views; the last two entries are promo screens.
        Class<?>[] screens = {WhatsappActivity.class, DownloadActivity.class, SettingsActivity.class, HotAppsActivitySplash.class, HotAppsActivityExit.class};
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            assertStarted(screens[i]);
        }
    }

    @Test
    public void hamburgerTogglesDrawerBackClosesItThenOpensExit() {
        MainActivity a = launch(null);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation icon has no id, so it is reached by type as an ImageButton
        // child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // A progress of 1 means the arrow drawable finished turning, which shows that drawerToggle
        // followed the slide.
        assertEquals(1f, a.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);
        // With the drawer open, back only closes it; the following assertNull confirms that
        // nothing was started.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(next());
        // With the drawer shut, back goes on to start ExitActivity.
        a.onBackPressed();
        assertStarted(ExitActivity.class);
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity a = launch(null);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        ListView rows = a.findViewById(R.id.left_drawer);
        // Nine rows, positions 0 to 8, and each is tapped below.
        assertEquals(9, rows.getAdapter().getCount());
        // Passing false opens the drawer without animation, so it is open at once and row 0 has
        // something to close.
        drawer.openDrawer(Gravity.START, false);
        rows.performItemClick(null, 0, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Class<?>[] screens = {Howtodownload.class, BrowserActivity.class, HistoryActivity.class, SettingsActivity.class, DownloadActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Rows 1 to 5 map in order onto the screens array.
            rows.performItemClick(null, i + 1, 0);
            assertStarted(screens[i]);
        }
        // Row 6 stores Rate_Dialog as true and starts a market URI for this package.
        rows.performItemClick(null, 6, 0);
        assertTrue(AppConfig.getBoolean(app, "Rate_Dialog"));
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        // With checkActivities on, starting an intent that nothing resolves throws, so the second
        // tap on row 6 reaches its toast; it is turned off again so later starts are just
        // recorded.
        shadowOf(app).checkActivities(true);
        rows.performItemClick(null, 6, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        rows.performItemClick(null, 7, 0);
        // Row 7 starts a chooser, so the real share intent is the one wrapped in EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // The picture is passed as a content URI whose authority is the package name plus
        // ".provider".
        assertEquals(app.getPackageName() + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The shared picture is written to external cache as image.png, and a length above zero
        // shows bytes were written.
        assertTrue(new File(app.getExternalCacheDir(), "image.png").length() > 0);

        // Without a loaded promo answer, row 8 only shows a toast; the promo test shows the same
        // row starting WebActivity once data has arrived.
        rows.performItemClick(null, 8, 0);
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiedLinksPostANoticeCarryingTheLatestLink() {
        launch(null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Two links are copied in a row, so the listener fires twice.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/abc/"));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://twitter.com/x/status/1"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notice remains after two copies, so the second replaced the first.
        assertEquals(1, shadowOf(nm).size());
        // fullScreenIntent is a PendingIntent, and its shadow returns the intent it wraps.
        Intent reopen = shadowOf(shadowOf(nm).getAllNotifications().get(0).fullScreenIntent).getSavedIntent();
        assertEquals("https://twitter.com/x/status/1", reopen.getStringExtra("Notification"));
        // Relaunching with that intent picks the site from the link, here shareType 3, yet
        // CopyIntent stays empty.
        launch(reopen);
        assertOpensSite(3, "");
    }

    @Test
    public void sharedLinkOpensItsSiteWithTheLink() {
        // A shared link from a known host opens its site and passes the link as CopyIntent.
        launch(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://www.tiktok.com/@a/video/1"));
        assertOpensSite(4, "https://www.tiktok.com/@a/video/1");
        launch(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://likee.video/v/1"));
        // A link from a host not handled starts nothing.
        assertNull(next());
    }

    @Test
    public void servedPromoListsFillCountsHeaderAndDialog() throws Exception {
        // serve also stores the server URL under server_url, so the activity fetches from this
        // server.
        server = serve(app);
        MainActivity a = launch(null);
        // The connectivity broadcast reaches the activity's registered receivers, which start the
        // promo load.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView top = a.findViewById(R.id.tv_counttop);
        TextView slider = a.findViewById(R.id.tv_countslider);
        // Both counters and adList must reach 2, the number of apps in ANSWER's data array.
        waitFor(() -> top.getText().toString().equals("2") && slider.getText().toString().equals("2") && a.adList.size() == 2);
        // Advances the clock 1.5 s, so a dialog posted with a delay has time to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.adList.get(0).getTitle(), ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString());
        dialog.findViewById(R.id.dialog_download).performClick();
        assertEquals(a.adList.get(0).getLink(), next().getDataString());

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        settle(drawer);
        TextView name = a.findViewById(R.id.tv_appname);
        // The drawer header first shows the first app and, after a tap on it, the second, so each
        // tap moves to the next app.
        assertEquals(a.adList.get(0).getTitle(), name.getText().toString());
        a.findViewById(R.id.ll_applayout).performClick();
        assertEquals(a.adList.get(0).getLink(), next().getDataString());
        assertEquals(a.adList.get(1).getTitle(), name.getText().toString());

        ((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, 8, 0);
        assertStarted(WebActivity.class);
    }
}
