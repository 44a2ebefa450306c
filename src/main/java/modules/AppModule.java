/*
 * Builds the app-wide objects by hand: the application context, a new HTTP client, a new Gson, a
 * Retrofit-backed ApiClient and the settings preferences file. Each factory class in this package
 * wraps one of these methods. Every method except provideContext creates its result anew on each
 * call.
 */
package modules;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiClient;
import com.google.gson.Gson;
import http.HttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide bindings: the context, the HTTP and API clients and the settings preferences.
 */
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        // Keeps only the application context, so the module never holds on to the activity it was
        // built from.
        this.context = context.getApplicationContext();
    }

    Context provideContext() {
        return context;
    }

    HttpClient provideHttpClient() {
        return new HttpClient();
    }

    Gson provideGson() {
        return new Gson();
    }

    ApiClient provideApiClient(HttpClient httpClient) {
        // Calls provideGson directly, so the converter gets its own Gson rather than one from the
        // Gson binding. The RxJava2 adapter lets ApiClient methods return Rx types.
        return new Retrofit.Builder()
                .baseUrl(ApiClient.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    /** The file SettingsActivity writes; the browser screens read and write it too. */
    SharedPreferences provideSharedPreferences() {
        return context.getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE);
    }
}
