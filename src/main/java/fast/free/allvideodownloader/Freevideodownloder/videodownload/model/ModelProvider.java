package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.content.Context;

/**
 * Builds a DownloadReceiverHolder from the current context, then passes it with membersInjector to
 * s6.c.a before returning it.
 */
public final class ModelProvider implements s6.b<DownloadReceiverHolder> {
  private final r6.a<DownloadReceiverHolder> membersInjector;
  private final j8.a<Context> contextProvider;


  public ModelProvider(r6.a<DownloadReceiverHolder> membersInjector,
      j8.a<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  public static s6.b<DownloadReceiverHolder> create(r6.a<DownloadReceiverHolder> membersInjector,
      j8.a<Context> contextProvider) {
    return new ModelProvider(membersInjector, contextProvider);
  }

  @Override
  public DownloadReceiverHolder get() {
    // A new instance on every get; nothing is cached here.
    DownloadReceiverHolder instance = new DownloadReceiverHolder(contextProvider.get());
    s6.c.a(membersInjector, instance);
    return instance;
  }

}
