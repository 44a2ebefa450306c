/*
 * Lazily creates one holder per process under the class lock. Its prefs field opens the private
 * preferences file named after the app's package.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide holder of the app's preferences file (the one AppConfig and the splash use).
 */
public class PrefsHelper {
    private static PrefsHelper instance;
    final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            // Only the application context is used, so the activity that happens to call first is
            // not kept alive.
            instance = new PrefsHelper(context.getApplicationContext());
        }
        return instance;
    }
}
