/*
 * Fetches the "top" list through AppCounter and updates the static topCount only when the answer
 * parsed. The listener receives the list, or null, either way, on the main thread.
 */
package loader;

import android.content.Context;

import java.util.ArrayList;

import apps.AppInfo;

/**
 * Loads the "top" list of promoted apps (the home screen's top area, HotAppsActivitySplash) and
 * counts it. See AppCounter for the service's answer.
 */
public class AdListLoader {
    public static int topCount;

    public interface AdListListener {
        void onTopCountUpdated(ArrayList<AppInfo> apps);
    }

    public void register(final AdListListener listener) {
        // The listener must itself be a Context, such as an activity, or this cast throws; the
        // application context is what gets passed on.
        final Context context = ((Context) listener).getApplicationContext();
        AppCounter.fetch(context, "top", json -> {
            ArrayList<AppInfo> apps = AppCounter.readApps(context, json);
            if (apps != null) {
                topCount = apps.size();
            }
            listener.onTopCountUpdated(apps);
        });
    }
}
