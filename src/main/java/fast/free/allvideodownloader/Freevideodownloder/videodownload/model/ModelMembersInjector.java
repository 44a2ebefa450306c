package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.content.SharedPreferences;

import config.Config;

/**
 * Fills the prefs and config fields of an existing DownloadReceiverHolder from their providers.
 */
public final class ModelMembersInjector implements r6.a<DownloadReceiverHolder> {
  private final j8.a<SharedPreferences> prefsProvider;
  private final j8.a<Config> configProvider;


  public ModelMembersInjector(j8.a<SharedPreferences> prefsProvider,
      j8.a<Config> configProvider) {
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
  }

  public static r6.a<DownloadReceiverHolder> create(j8.a<SharedPreferences> prefsProvider,
      j8.a<Config> configProvider) {
    return new ModelMembersInjector(prefsProvider, configProvider);
  }

  @Override
  public void a(DownloadReceiverHolder instance) {
    // A null instance fails here, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call invokes both providers' get again.
    instance.prefs = prefsProvider.get();
    instance.config = configProvider.get();
  }

}
