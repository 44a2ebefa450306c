/*
 * Builds member injectors for the download fragment, the multi-download list and the browser
 * activity from an AppComponentDependencies. The three Factory providers forward each get() to the
 * dependencies object and reject null. They feed a chain of factories that ends in helperProvider.
 * Each screen injector takes helperProvider and sharedPrefsProvider. The inject methods only hand
 * the instance to the matching injector, so the builder must supply dependencies before any
 * injection.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiClient;

import presenter.DownloadHelper;
import download.DownloadNetworkFactory;
import download.NetworkCallModeler;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.BrowserActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.BrowserActivityInjector;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DetectManyDownloadList;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DetectManyDownloadListInjector;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DownloadFragment;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DownloadFragmentInjector;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.ModelMembersInjector;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.ModelProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dagger.MembersInjector;

import modules.LegacyModule;

/**
 * Wires the browser screens from an AppComponentDependencies. Build it with
 * builder().setAppComponentDependencies(...).build().
 */
public final class DaggerBrowserComponent implements DetectInjector {

    /**
     * All fields are assigned once in initialize, in dependency order, and are only read
     * afterwards.
     */
    private Provider<SharedPreferences> sharedPrefsProvider;
    private Provider<ApiClient> apiClientProvider;
    private MembersInjector<DownloadReceiverHolder> modelInjector;
    private Provider<DownloadReceiverHolder> downloadModel;
    private Provider<Context> contextProvider;
    private Provider<DownloadHelper> helperProvider;
    private MembersInjector<DownloadHelper> helperInjector;
    private MembersInjector<DownloadFragment> fragmentInjector;
    private MembersInjector<DetectManyDownloadList> detectListInjector;
    private MembersInjector<BrowserActivity> browserInjector;


    public static Builder builder() {
        return new Builder();
    }

    private DaggerBrowserComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Each field is passed to later create calls by its value at that moment. Assigning a provider
     * after the factory that takes it would hand that factory a null.
     */
    private void initialize(final Builder builder) {
        this.sharedPrefsProvider =
                new Factory<SharedPreferences>() {
                    // Asks dependencies on every get() and caches nothing here. A null result throws.
                    private final AppComponentDependencies dependencies = builder.dependencies;

                    @Override
                    public SharedPreferences get() {
                        return Preconditions.checkNotNull(
                                dependencies.getSharedPreferences(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Same forwarding and null check as the SharedPreferences provider, but for the ApiClient.
        this.apiClientProvider =
                new Factory<ApiClient>() {
                    private final AppComponentDependencies dependencies = builder.dependencies;

                    @Override
                    public ApiClient get() {
                        return Preconditions.checkNotNull(
                                dependencies.getApiClient(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Chain: prefs and the API client feed modelInjector, which with the context feeds
        // downloadModel, then helperInjector, then helperProvider.
        this.modelInjector =
                ModelMembersInjector.create(
                        sharedPrefsProvider, apiClientProvider);
        // Created after modelInjector but before downloadModel, the first factory in the chain
        // that takes the context.
        this.contextProvider =
                new Factory<Context>() {
                    private final AppComponentDependencies dependencies = builder.dependencies;

                    @Override
                    public Context get() {
                        return Preconditions.checkNotNull(
                                dependencies.getContext(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.downloadModel =
                ModelProvider.create(
                        modelInjector, contextProvider);
        // helperInjector depends only on downloadModel; helperProvider then pairs it with the
        // context.
        this.helperInjector =
                DownloadNetworkFactory.create(downloadModel);

        this.helperProvider =
                NetworkCallModeler.create(helperInjector, contextProvider);


        // Argument order differs between injector factories. This one takes prefs first, while the
        // other two take the helper provider first.
        this.fragmentInjector = DownloadFragmentInjector.create(this.sharedPrefsProvider,this.helperProvider);

        // Same inputs as fragmentInjector: only the helper provider and preferences reach the
        // screens.
        this.detectListInjector =
                DetectManyDownloadListInjector.create(
                        helperProvider, sharedPrefsProvider);

        // The browser activity gets the same pair of providers as the multi-download list.
        this.browserInjector =
                BrowserActivityInjector.create(
                        helperProvider, sharedPrefsProvider);
    }


    @Override
    public void injectFragment(DownloadFragment activity) {
        // Fills the fragment's members from the injector built in initialize; each call repeats
        // the injection.
        fragmentInjector.injectMembers(activity);
    }

    @Override
    public void injectDetectList(DetectManyDownloadList activity) {
        // Fills the multi-download list's members through detectListInjector.
        detectListInjector.injectMembers(activity);
    }

    @Override
    public void injectBrowser(BrowserActivity activity) {
        // Fills the browser activity's members through browserInjector.
        browserInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppComponentDependencies dependencies;

        private Builder() {}

        /**
         * The module is checked for null and then not stored, so it has no effect on the wiring.
         */
        @Deprecated
        public Builder setLegacyModule(LegacyModule legacyModule) {
            Preconditions.checkNotNull(legacyModule);
            return this;
        }

        public Builder setAppComponentDependencies(AppComponentDependencies dependencies) {
            // A null argument throws at once rather than at build.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public DetectInjector build() {
            // dependencies is the only required input. Without it build fails before any wiring.
            if (dependencies == null) {
                throw new IllegalStateException(
                        AppComponentDependencies.class.getCanonicalName() + " must be set");
            }
            return new DaggerBrowserComponent(this);
        }
    }
}
