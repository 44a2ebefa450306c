/*
 * Static helpers over one private preferences file named after the package, which return false or
 * an empty string for a missing key. The static fields hold the promo links and lists, and the
 * loaders overwrite them from each answer. Writes use apply, so a read right afterwards already
 * sees the new value, while the disk write happens later.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import apps.AppInfo;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

/**
 * App-wide settings and the promoted-app lists last received. The flags live in the app's own
 * preferences file, the one the splash keeps its "gm" flag in.
 */
public class AppConfig {
    /** The store link of the promo service's account and its privacy-policy page, from its answers. */
    public static String acLink;
    public static String privacyLink;
    /** The promo list of the home screen's dialog and drawer header, and the exit screen's list. */
    public static ArrayList<AppInfo> adItems = new ArrayList<>();
    public static ArrayList<AppInfo> exitApps = new ArrayList<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Base address of the promo service (ends with "/"): the "server_url" setting, else the
     * {@code server_url} string resource. Empty means no service is known.
     */
    public static String serverUrl(Context context) {
        // The resource is only the fallback: a stored "server_url", even an empty one, takes
        // precedence.
        return prefs(context).getString("server_url", context.getString(R.string.server_url));
    }
}
