/*
 * Dagger member injector for DetectManyDownloadList, built through create from a helper provider
 * and a preferences provider. Each injectMembers call pulls a value from both providers and
 * assigns them to the target's fields. Nothing is kept between calls, so repeated injection gets
 * whatever the providers hand out at that moment.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.SharedPreferences;

import presenter.DownloadHelper;

/**
 * Fills DetectManyDownloadList from the providers: the presenter into downloadHelper, and prefs.
 */
public final class DetectManyDownloadListInjector implements dagger.MembersInjector<DetectManyDownloadList> {
    private final javax.inject.Provider<DownloadHelper> helperProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public DetectManyDownloadListInjector(
            javax.inject.Provider<DownloadHelper> helperProvider,
            javax.inject.Provider<SharedPreferences> preferencesProvider) {
        this.helperProvider = helperProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static dagger.MembersInjector<DetectManyDownloadList> create(
            javax.inject.Provider<DownloadHelper> helperProvider,
            javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new DetectManyDownloadListInjector(helperProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(DetectManyDownloadList instance) {
        // Rejecting null up front means neither provider's get runs for a missing target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.downloadHelper = helperProvider.get();
        instance.prefs = preferencesProvider.get();
    }
}
