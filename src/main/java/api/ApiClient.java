/*
 * Retrofit interface for player configuration JSON; the @Url argument is the request address, and
 * a relative one is resolved against BASE_URL.
 */
package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Player configuration API (the model's config).
 */
public interface ApiClient {
    String BASE_URL = "https://player.vimeo.com/";

    /**
     * Fetches the player configuration of one video: configUrl is player.vimeo.com/video/ID/config.
     */
    @GET
    Observable<JsonObject> getConfig(@Url String configUrl);
}
