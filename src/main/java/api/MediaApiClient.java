/*
 * Wraps a Retrofit service for two media requests: a GET of JSON sent with a Cookie header, and a
 * form POST carrying a tweet id. Each getInstance call builds a new service over the shared static
 * httpClient. Each fetch method returns nothing itself; deliver subscribes to the request's
 * Observable and relays its value, error and completion to the caller's observer on the main
 * thread.
 */
package api;

import android.content.Context;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import models.MediaResponse;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Fetches the media descriptions of the link downloaders. Requests run on an I/O thread; the
 * answers reach the observer on the main thread.
 */
public class MediaApiClient {
    /** Every request goes through this client (replaceable, e.g. to route the calls elsewhere). */
    public static OkHttpClient httpClient = new OkHttpClient();

    interface MediaApi {
        @GET
        Observable<JsonObject> getJson(@Url String url, @Header("Cookie") String cookie);

        @FormUrlEncoded
        @POST
        Observable<MediaResponse> getTweetMedia(@Url String endpoint, @Field("id") String tweetId);
    }

    private final MediaApi api;

    private MediaApiClient() {
        // The base address only satisfies Retrofit's builder, because both methods take a full
        // @Url that replaces it. createWithScheduler makes every request subscribe on the I/O
        // scheduler, so callers need no subscribeOn.
        api = new Retrofit.Builder()
                .baseUrl("https://www.instagram.com/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(MediaApi.class);
    }

    public static MediaApiClient getInstance(Context context) {
        return new MediaApiClient();
    }

    /** GETs an Instagram post's JSON with the session cookie. */
    public void fetchInstagramData(DisposableObserver<JsonObject> observer, String url, String cookie) {
        deliver(api.getJson(url, cookie), observer);
    }

    /** POSTs the tweet id to the tweet-media endpoint. */
    public void fetchTweetVideo(DisposableObserver<MediaResponse> observer, String endpoint, String tweetId) {
        deliver(api.getTweetMedia(endpoint, tweetId), observer);
    }

    /**
     * The screens keep one observer per site and pass it on every request, and an observer can be
     * subscribed only once: so each answer is handed on to it until it is disposed.
     */
    private static <T> void deliver(Observable<T> answer, final DisposableObserver<T> observer) {
        // observeOn moves the three callbacks to the main thread once the request answers; each
        // request gets its own subscription here, so the caller's observer is never subscribed
        // itself.
        answer.observeOn(AndroidSchedulers.mainThread()).subscribe(
                value -> {
                    if (!observer.isDisposed()) observer.onNext(value);
                },
                error -> {
                    if (!observer.isDisposed()) observer.onError(error);
                },
                () -> {
                    if (!observer.isDisposed()) observer.onComplete();
                });
    }
}
