/*
 * Background task whose endpoint address is fixed at construction from AppConfig. The app name it
 * is executed with is posted, together with the package name, as a form on a worker thread.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import helper.AppConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Reports the app's first launch to the promo service: {@code POST <server_url>first_launch} with
 * the app's name and package. Nothing is sent when no service address is set.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    private final String url;
    private final String packageName;

    public FirstLaunchTask(Context context) {
        String base = AppConfig.serverUrl(context);
        // The base is used as it is, so it must end with a separator for first_launch to form its
        // own path segment.
        this.url = TextUtils.isEmpty(base) ? null : base + "first_launch";
        this.packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... appName) {
        if (url == null) {
            return null;
        }
        // execute must be given at least one string, because appName[0] is read without a check.
        FormBody body = new FormBody.Builder().add("app_name", appName[0]).add("package", packageName).build();
        try {
            // The response is closed without being read. Any failure is logged and swallowed, and
            // there is no retry.
            new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().close();
        } catch (Exception e) {
            Log.e("FirstLaunchTask", "report failed: " + e);
        }
        return null;
    }
}
