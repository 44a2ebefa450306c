/*
 * Dagger factory for DownloadHelper: each get constructs a new helper from the context provider,
 * then runs the members injector over it (DownloadNetworkFactory, for example, sets its model).
 * Callers therefore never receive a helper whose injected fields are still unset.
 */
package download;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import presenter.DownloadHelper;

/**
 * Builds a new DownloadHelper on every get and injects its model.
 */
public final class NetworkCallModeler implements Factory<DownloadHelper> {
    private final MembersInjector<DownloadHelper> membersInjector;
    private final Provider<Context> contextProvider;

    public NetworkCallModeler(MembersInjector<DownloadHelper> membersInjector, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    public static Factory<DownloadHelper> create(MembersInjector<DownloadHelper> membersInjector,
                                                 Provider<Context> contextProvider) {
        return new NetworkCallModeler(membersInjector, contextProvider);
    }

    @Override
    public DownloadHelper get() {
        // The helper has to exist before injection can run; injectMembers hands back that same
        // instance once its members are set.
        return MembersInjectors.injectMembers(membersInjector, new DownloadHelper(contextProvider.get()));
    }
}
