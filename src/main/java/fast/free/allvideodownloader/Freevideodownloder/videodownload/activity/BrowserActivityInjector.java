/*
 * Implements Dagger member injection for BrowserActivity: the static create factory wraps two
 * providers, and injectMembers later writes their values straight into the activity's
 * package-visible fields. No value is cached here; every injectMembers call asks each provider
 * again, so any sharing or reuse depends only on how the providers are scoped.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.SharedPreferences;

import presenter.DownloadHelper;

/**
 * Fills the downloadHelper and prefs fields of BrowserActivity from the two providers given at
 * construction.
 */
public final class BrowserActivityInjector implements dagger.MembersInjector<BrowserActivity> {
    private final javax.inject.Provider<DownloadHelper> helperProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public BrowserActivityInjector(javax.inject.Provider<DownloadHelper> helperProvider,
                                   javax.inject.Provider<SharedPreferences> preferencesProvider) {
        this.helperProvider = helperProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static dagger.MembersInjector<BrowserActivity> create(javax.inject.Provider<DownloadHelper> helperProvider,
                                               javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new BrowserActivityInjector(helperProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(BrowserActivity instance) {
        // A null target fails fast, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helper is fetched before prefs, each from its own provider.
        instance.downloadHelper = helperProvider.get();
        instance.prefs = preferencesProvider.get();
    }
}
