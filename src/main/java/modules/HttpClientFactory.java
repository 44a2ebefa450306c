/*
 * Dagger factory for the HttpClient binding. get calls AppModule.provideHttpClient each time, so
 * every call returns a new client that is not shared.
 */
package modules;

import http.HttpClient;

import dagger.internal.Factory;

public final class HttpClientFactory implements Factory<HttpClient> {
    private final AppModule module;

    public HttpClientFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<HttpClient> create(AppModule module) {
        return new HttpClientFactory(module);
    }

    @Override
    public HttpClient get() {
        return module.provideHttpClient();
    }
}
