package http;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client; the API client is built on it.
 */
public class HttpClient extends OkHttpClient {
}
