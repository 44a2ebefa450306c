/*
 * Dagger members injector for DownloadHelper: injectMembers sets the helper's model field by
 * calling the provider once per injection, and it rejects a null helper with a
 * NullPointerException.
 */
package download;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import javax.inject.Provider;

import dagger.MembersInjector;
import presenter.DownloadHelper;

/**
 * Gives a DownloadHelper its model.
 */
public final class DownloadNetworkFactory implements MembersInjector<DownloadHelper> {
    private final Provider<DownloadReceiverHolder> modelProvider;

    public DownloadNetworkFactory(Provider<DownloadReceiverHolder> modelProvider) {
        this.modelProvider = modelProvider;
    }

    /**
     * Static entry point that matches the constructor, for code that expects a MembersInjector.
     */
    public static MembersInjector<DownloadHelper> create(Provider<DownloadReceiverHolder> modelProvider) {
        return new DownloadNetworkFactory(modelProvider);
    }

    @Override
    public void injectMembers(DownloadHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.model = modelProvider.get();
    }
}
