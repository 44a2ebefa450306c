/*
 * Fetches the "splash" list through AppCounter and hands the parsed apps, or null, straight to the
 * listener on the main thread, without counting or storing them.
 */
package loader;

import android.content.Context;

import java.util.ArrayList;

import apps.AppInfo;

/**
 * Loads the "splash" list of promoted apps (the home screen's promo dialog and drawer header). See
 * AppCounter for the service's answer.
 */
public class AppDataLoader {

    public interface DataListener {
        void onAdListLoaded(ArrayList<AppInfo> apps);
    }

    public void register(final DataListener listener) {
        // The listener must be a Context for this cast; its application context is used for the
        // request and the parsing.
        final Context context = ((Context) listener).getApplicationContext();
        AppCounter.fetch(context, "splash", json -> listener.onAdListLoaded(AppCounter.readApps(context, json)));
    }
}
