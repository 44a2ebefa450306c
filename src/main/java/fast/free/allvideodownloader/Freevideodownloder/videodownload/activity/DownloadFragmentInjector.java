/*
 * A Dagger members injector that writes DownloadFragment's two package-private fields directly,
 * which is why it sits in the fragment's package. Each injectMembers call asks both providers
 * again, so whether the fragment gets a shared or a new instance depends on the providers alone.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;
import presenter.DownloadHelper;

/**
 * Fills DownloadFragment's prefs and downloadHelper; takes prefs first, as DaggerBrowserComponent
 * calls it.
 */
public final class DownloadFragmentInjector implements MembersInjector<DownloadFragment> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<DownloadHelper> helperProvider;

    public DownloadFragmentInjector(Provider<SharedPreferences> preferencesProvider, Provider<DownloadHelper> helperProvider) {
        this.preferencesProvider = preferencesProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<DownloadFragment> create(Provider<SharedPreferences> preferencesProvider,
                                                           Provider<DownloadHelper> helperProvider) {
        return new DownloadFragmentInjector(preferencesProvider, helperProvider);
    }

    @Override
    public void injectMembers(DownloadFragment instance) {
        // A null target fails at once with a message naming the cause, before either provider is
        // asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in order; if the preferences provider throws, downloadHelper is left
        // unset as well.
        instance.prefs = preferencesProvider.get();
        instance.downloadHelper = helperProvider.get();
    }
}
