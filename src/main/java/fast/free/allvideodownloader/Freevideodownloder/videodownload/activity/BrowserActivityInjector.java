package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.SharedPreferences;

import service.AppService;

/**
 * Fills the appService and prefs fields of BrowserActivity from the two providers given at
 * construction.
 */
public final class BrowserActivityInjector implements r6.a<BrowserActivity> {
    private final j8.a<AppService> serviceProvider;
    private final j8.a<SharedPreferences> preferencesProvider;

    public BrowserActivityInjector(j8.a<AppService> serviceProvider,
                                   j8.a<SharedPreferences> preferencesProvider) {
        this.serviceProvider = serviceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static r6.a<BrowserActivity> create(j8.a<AppService> serviceProvider,
                                               j8.a<SharedPreferences> preferencesProvider) {
        return new BrowserActivityInjector(serviceProvider, preferencesProvider);
    }

    /**
     * Rejects null with NullPointerException before any provider is read. Each call asks both
     * providers again.
     */
    @Override
    public void a(BrowserActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appService = serviceProvider.get();
        instance.prefs = preferencesProvider.get();
    }
}
