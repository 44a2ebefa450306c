/*
 * Builds the app-level dependencies from an AppModule and exposes them through
 * AppComponentDependencies. The Builder requires the module before build. initialize then wraps
 * each module factory in DoubleCheck.provider, so each object is created on its first get() and
 * the same instance is returned afterwards. The getters only call get() on these providers, so no
 * object is created until it is first requested.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiClient;

import http.HttpClient;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import modules.ApiClientFactory;
import modules.AppModule;
import modules.ContextFactory;
import modules.HttpClientFactory;
import modules.ModuleBindingFactory;
import modules.SharedPreferencesFactory;

public final class AppComponentImpl  implements AppComponentDependencies {

    /**
     * Assigned once in initialize and only read afterwards.
     */
    private Provider<Context> contextProvider;
    private Provider<HttpClient> httpClientProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<SharedPreferences> sharedPrefsProvider;


    public static Builder builder() {
        return new Builder();
    }

    private AppComponentImpl(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        // DoubleCheck.provider gives lazy, once-only creation; every getContext() call returns the
        // same Context instance.
        this.contextProvider =
                DoubleCheck.provider(ContextFactory.create(builder.appModule));

        this.httpClientProvider =
                DoubleCheck.provider(HttpClientFactory.create(builder.appModule));
        // Built after httpClientProvider, because ApiClientFactory takes it as an input.
        this.apiClientProvider =
                DoubleCheck.provider(ApiClientFactory.create(builder.appModule, httpClientProvider));

        this.sharedPrefsProvider =
                DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule));
        // The returned provider is not stored
        DoubleCheck.provider(ModuleBindingFactory.create(builder.appModule));

    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    /**
     * Returns the ApiClient held in apiClientProvider.
     */
    @Override
    public ApiClient getApiClient() {
        return apiClientProvider.get();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return sharedPrefsProvider.get();
    }


    public static final class Builder {
        private AppModule appModule;

        private Builder() {}

        public Builder setAppModule(AppModule appModule) {
            // Preconditions.checkNotNull throws immediately on a null module, so a null never
            // reaches build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponentDependencies build() {
            // Calling build without setAppModule fails here, before any provider is created.
            if (appModule == null) {
                throw new IllegalStateException(
                        AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }
    }
}
