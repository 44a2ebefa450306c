/*
 * Robolectric tests for SettingsActivity and the screens it leads to. Typed settings must show
 * again on a new instance, the start-up choice must steer BrowserActivity, and history must list
 * HistoryDatabase pages newest first. The helpers open the screen, tap a row and return the dialog
 * it shows, and press OK, idling the main looper after each step so posted work and dialog
 * callbacks run before the checks. find walks a dialog's view tree, because its inputs are reached
 * by type and label rather than by id. Every reopen uses a fresh controller, so values survive
 * only through what was stored before destroy.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import database.HistoryDatabase;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<SettingsActivity> open() {
        // setup takes the activity through create, start and resume before the looper is drained.
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static AlertDialog tap(Activity a, int row) {
        a.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the most recently shown dialog; the cast requires that the
        // tapped row shows an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog d) {
        // The positive button runs the dialog's save listener, and the idle that follows lets any
        // work it posts finish.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the given type (and text, if not null) under v. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A null text matches any view of the type; otherwise the view is cast to TextView, so
        // type must be a TextView kind such as EditText or RadioButton.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child index order, so the earliest match in that order wins and null
            // comes back when nothing matches.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void typeHomePage(SettingsActivity a, String url) {
        AlertDialog d = tap(a, R.id.ll_home_page_url);
        // The first EditText in the dialog is taken as the URL field.
        find(d.getWindow().getDecorView(), EditText.class, null).setText(url);
        ok(d);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void typedSettingsSurviveReopening() {
        ActivityController<SettingsActivity> c = open();
        typeHomePage(c.get(), " example.com/news ");
        AlertDialog d = tap(c.get(), R.id.ll_start_up_page);
        // Radio options are picked by their visible label.
        find(d.getWindow().getDecorView(), RadioButton.class, "Home page").performClick();
        ok(d);
        // Tapping the row flips save-history away from its default.
        c.get().findViewById(R.id.ll_save_history).performClick();
        // the row saves at once, before any pause
        assertEquals(0, app.getSharedPreferences("video_downloader_settings", 0).getInt("settings_save_history", 1));
        // Full teardown, so the next open is a new instance that can only read stored values.
        c.pause().stop().destroy();

        c = open();
        assertEquals("http://example.com/news", text(c.get(), R.id.tv_home_page_url));
        assertEquals("Home page", text(c.get(), R.id.tv_start_up_page));
        assertFalse(((Switch) c.get().findViewById(R.id.sw_save_history)).isChecked());

        // A value of only spaces counts as empty, so the row falls back to its prompt text.
        typeHomePage(c.get(), "  ");
        c.pause().stop().destroy();
        assertEquals("Enter a home page", text(open().get(), R.id.tv_home_page_url));
        // each closed screen let its three download receivers go: only the open one's are left
        assertEquals(3, shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
    }

    @Test
    public void lastVisitedPageOutlivesTheSettingsScreen() {
        // openInBrowser only records the start; the recorded intent is then built into a real
        // BrowserActivity.
        BrowserActivity.openInBrowser(app, "http://two.test/b");
        WebView web = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.webView);
        // Calling the client's finish callback directly records this URL as the last visited page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://two.test/b");
        ActivityController<SettingsActivity> c = open();
        AlertDialog d = tap(c.get(), R.id.ll_start_up_page);
        find(d.getWindow().getDecorView(), RadioButton.class, "Last visited page").performClick();
        ok(d);
        c.pause().stop().destroy();

        // An empty URL leaves the browser to choose its start-up page, here the last visited one.
        BrowserActivity.openInBrowser(app, "");
        web = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.webView);
        assertEquals("http://two.test/b", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void historyShowsNewestFirstAndATapOpensTheBrowser() {
        // Pages are added oldest first, so a newest-first list puts Second at position 0.
        HistoryDatabase.getInstance(app).addPage("First", "http://one.example/");
        HistoryDatabase.getInstance(app).addPage("Second", "http://two.example/");
        open().get().findViewById(R.id.llshowhistory).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());

        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        ListView list = h.findViewById(R.id.lv_history);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Second", ((TextView) row.findViewById(R.id.tv_history_title)).getText().toString());
        // The row view is passed in so the click listener sees the same view the list would
        // supply.
        list.performItemClick(row, 0, 0);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://two.example/", browser.getStringExtra(BrowserActivity.EXTRA_URL));
    }

    @Test
    public void clearHistoryThenOkEmptiesIt() {
        HistoryDatabase.getInstance(app).addPage("First", "http://one.example/");
        // OK in the clear-history dialog empties the table before HistoryActivity reads it.
        ok(tap(open().get(), R.id.ll_clear_history));

        // Built with no intent, since this screen needs no extras to list its rows.
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(0, ((ListView) h.findViewById(R.id.lv_history)).getAdapter().getCount());
        assertEquals(View.VISIBLE, h.findViewById(R.id.tv_history_empty).getVisibility());
    }
}
