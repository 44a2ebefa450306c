package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The in-app browser.
 */
public class BrowserActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";

    /**
     * Opens the browser on url; an empty url opens the start-up page chosen in the settings.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
