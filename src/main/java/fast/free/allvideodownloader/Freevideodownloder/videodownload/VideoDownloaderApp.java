/*
 * Creates the Dagger browser component when the process starts, building it on an app component
 * made around this Application. Activities reach it through getInjector, which BaseVideoActivity
 * calls.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload;

import android.app.Application;

import app.di.AppComponentImpl;
import app.di.DaggerBrowserComponent;
import app.di.DetectInjector;
import modules.AppModule;

/**
 * Builds the dependency graph once, when the app starts.
 */
public class VideoDownloaderApp extends Application {
    private DetectInjector injector;

    @Override
    public void onCreate() {
        super.onCreate();
        injector = DaggerBrowserComponent.builder()
                .setAppComponentDependencies(AppComponentImpl.builder().setAppModule(new AppModule(this)).build())
                .build();
    }

    public DetectInjector getInjector() {
        return injector;
    }
}
