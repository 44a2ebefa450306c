/*
 * Reads and writes the link downloader's Instagram session values by key in the private
 * instagram_session preferences file, where a missing boolean reads false. Each getInstance call
 * returns a new wrapper, but every wrapper uses the same file, so a value written through one is
 * seen by the others.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram session of the link downloader: the signed-in flag and the cookie values sent
 * with each post request. Values live in one SharedPreferences file; a missing string reads "".
 */
public class SessionPrefs {
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_USER_ID = "user_id";

    private final SharedPreferences prefs;

    private SessionPrefs(Context context) {
        prefs = context.getSharedPreferences("instagram_session", Context.MODE_PRIVATE);
    }

    public static SessionPrefs getInstance(Context context) {
        return new SessionPrefs(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
