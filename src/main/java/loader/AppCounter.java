/*
 * fetch builds "<base><list>?package=<package>", runs it on one shared OkHttp client and posts the
 * body text, or null, back to the main thread. readApps turns that text into AppInfo entries and
 * updates the links in AppConfig along the way. register joins the two for the exit list and
 * stores the raw answer only when it parsed. The other loaders reuse fetch and readApps for their
 * own lists.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import apps.AppInfo;
import helper.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the exit list of promoted apps from the promo service, counts it for the home screen's
 * slider area and keeps the last answer under "exit_json" for offline use.
 * <p>
 * The service answers {@code GET <server_url><list>?package=<this app>} with
 * {@code {"ac_link": ..., "privacy_link": ..., "data": [{"name", "description", "icon", "link"}, ...]}}.
 * Listeners are called on the main thread, with null when no answer could be had.
 */
public class AppCounter {
    public static int sliderCount;
    /**
     * One client serves every request, so all lists share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface CountListener {
        void onSliderCountUpdated(ArrayList<AppInfo> apps);
    }

    /** The listener is the screen asking, so also the Context the setting is read from. */
    public void register(final CountListener listener) {
        // Only a listener that is also a Context can register, because of this cast.
        final Context context = ((Context) listener).getApplicationContext();
        fetch(context, "exit", json -> {
            ArrayList<AppInfo> apps = readApps(context, json);
            if (apps != null) {
                // Only an answer that parsed is saved, so a failed fetch leaves the previous
                // exit_json in place.
                AppConfig.putString(context, "exit_json", json);
                sliderCount = apps.size();
            }
            listener.onSliderCountUpdated(apps);
        });
    }

    /** The apps of an answer's data array, leaving out this app's own entry. */
    public ArrayList<AppInfo> parseApps(Context context, JSONArray data) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            String link = app.getString("link");
            // With package a.b, a link ending in "id=a.b" is left out. getString throws for an
            // entry without name or link, and that discards the whole list.
            if (!link.endsWith("id=" + context.getPackageName())) {
                apps.add(new AppInfo(app.getString("name"), app.optString("description"), app.optString("icon"), link));
            }
        }
        return apps;
    }

    interface Answer {
        void onAnswer(String json);
    }

    /** Asks the service for one list; the answer's text, or null, reaches answer on the main thread. */
    static void fetch(Context context, String list, final Answer answer) {
        // Every outcome, including failure, goes through this handler, so listeners may touch
        // views.
        final Handler main = new Handler(Looper.getMainLooper());
        String base = AppConfig.serverUrl(context);
        // With no base address no request is made, but null is still posted rather than passed
        // back directly, so the callback never runs before fetch returns.
        if (TextUtils.isEmpty(base)) {
            main.post(() -> answer.onAnswer(null));
            return;
        }
        // base must end with "/": with the list "exit" the path becomes
        // "<base>exit?package=<package>"; without the slash the list name would run into the last
        // path segment.
        Request request = new Request.Builder().url(base + list + "?package=" + context.getPackageName()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer.onAnswer(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A status outside 2xx counts as no answer; the body has to be read here, on
                // OkHttp's thread, before the response is closed.
                final String body = response.isSuccessful() ? response.body().string() : null;
                // Closing releases the connection for reuse; the text has already been copied into
                // body.
                response.close();
                main.post(() -> answer.onAnswer(body));
            }
        });
    }

    /**
     * The apps of an answer, or null when there is none or it is not a list. Its non-empty
     * ac_link and privacy_link replace those in AppConfig.
     */
    static ArrayList<AppInfo> readApps(Context context, String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // optString gives "" for a missing key, so an answer without links keeps the previous
            // ones.
            if (!TextUtils.isEmpty(obj.optString("ac_link"))) {
                AppConfig.acLink = obj.optString("ac_link");
            }
            if (!TextUtils.isEmpty(obj.optString("privacy_link"))) {
                AppConfig.privacyLink = obj.optString("privacy_link");
            }
            // A missing or non-array "data" throws JSONException, which ends in null just as
            // malformed text does; the links above may already have been updated by then.
            return new AppCounter().parseApps(context, obj.getJSONArray("data"));
        } catch (JSONException e) {
            return null;
        }
    }
}
