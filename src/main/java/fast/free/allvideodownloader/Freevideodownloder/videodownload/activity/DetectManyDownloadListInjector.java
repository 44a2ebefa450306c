package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.SharedPreferences;

import service.AppService;

/**
 * Fills DetectManyDownloadList from the providers. The AppService goes into the field named
 * sizeType.
 */
public final class DetectManyDownloadListInjector implements r6.a<DetectManyDownloadList> {
    private final j8.a<AppService> serviceProvider;
    private final j8.a<SharedPreferences> preferencesProvider;

    public DetectManyDownloadListInjector(
            j8.a<AppService> serviceProvider,
            j8.a<SharedPreferences> preferencesProvider) {
        this.serviceProvider = serviceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static r6.a<DetectManyDownloadList> create(
            j8.a<AppService> serviceProvider,
            j8.a<SharedPreferences> preferencesProvider) {
        return new DetectManyDownloadListInjector(serviceProvider, preferencesProvider);
    }

    /**
     * A null instance throws before any provider is read. Each call asks both providers again.
     */
    @Override
    public void a(DetectManyDownloadList instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.sizeType = serviceProvider.get();
        instance.prefs = preferencesProvider.get();
    }
}
