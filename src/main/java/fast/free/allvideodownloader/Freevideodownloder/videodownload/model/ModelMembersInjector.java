/*
 * Fills the prefs and config fields of a DownloadReceiverHolder that already exists. A
 * SharedPreferences and an ApiClient are drawn from the two providers. Each injectMembers call
 * asks both providers again, so whether holders share one instance depends on how the providers
 * are scoped. ModelProvider calls this after it builds a holder, so these fields are unset while
 * the holder's constructor runs.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.content.SharedPreferences;

import api.ApiClient;

public final class ModelMembersInjector implements dagger.MembersInjector<DownloadReceiverHolder> {
  private final javax.inject.Provider<SharedPreferences> prefsProvider;
  private final javax.inject.Provider<ApiClient> configProvider;


  public ModelMembersInjector(javax.inject.Provider<SharedPreferences> prefsProvider,
      javax.inject.Provider<ApiClient> configProvider) {
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
  }

  /**
   * The static factory only forwards both providers to the constructor.
   */
  public static dagger.MembersInjector<DownloadReceiverHolder> create(javax.inject.Provider<SharedPreferences> prefsProvider,
      javax.inject.Provider<ApiClient> configProvider) {
    return new ModelMembersInjector(prefsProvider, configProvider);
  }

  @Override
  public void injectMembers(DownloadReceiverHolder instance) {
    // A null holder fails here with a message, before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = prefsProvider.get();
    instance.config = configProvider.get();
  }

}
