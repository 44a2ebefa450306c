/*
 * A Dagger factory for ApiClient that holds no instance: each get takes an HttpClient from its
 * provider and passes it to AppModule.provideApiClient.
 */
package modules;

import api.ApiClient;
import http.HttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiClientFactory implements Factory<ApiClient> {
    private final AppModule module;
    private final Provider<HttpClient> httpClientProvider;

    public ApiClientFactory(AppModule module, Provider<HttpClient> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    public static Factory<ApiClient> create(AppModule module, Provider<HttpClient> httpClientProvider) {
        return new ApiClientFactory(module, httpClientProvider);
    }

    @Override
    public ApiClient get() {
        // The HTTP client provider is asked on every call, so a new HttpClient comes with each
        // ApiClient unless that provider returns the same one.
        return module.provideApiClient(httpClientProvider.get());
    }
}
