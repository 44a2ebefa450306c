/*
 * Creates a fresh DownloadReceiverHolder on every get(), and asks the context provider each time.
 * Field injection runs only after the constructor returns, so the constructor can use only the
 * Context. The injector passed in, such as ModelMembersInjector, decides which fields are filled
 * and from which providers. A caller that needs one shared holder must cache it, because this
 * factory keeps none.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.content.Context;

/**
 * Builds a DownloadReceiverHolder from the current context, then passes it with membersInjector to
 * MembersInjectors.injectMembers before returning it.
 */
public final class ModelProvider implements dagger.internal.Factory<DownloadReceiverHolder> {
  private final dagger.MembersInjector<DownloadReceiverHolder> membersInjector;
  private final javax.inject.Provider<Context> contextProvider;


  public ModelProvider(dagger.MembersInjector<DownloadReceiverHolder> membersInjector,
      javax.inject.Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  /**
   * The static factory only forwards both arguments to the constructor.
   */
  public static dagger.internal.Factory<DownloadReceiverHolder> create(dagger.MembersInjector<DownloadReceiverHolder> membersInjector,
      javax.inject.Provider<Context> contextProvider) {
    return new ModelProvider(membersInjector, contextProvider);
  }

  @Override
  public DownloadReceiverHolder get() {
    DownloadReceiverHolder instance = new DownloadReceiverHolder(contextProvider.get());
    dagger.internal.MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }

}
