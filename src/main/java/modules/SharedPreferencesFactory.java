/*
 * Dagger factory for the SharedPreferences binding. get asks AppModule for the settings file on
 * every call, so every caller reaches the same named preferences file.
 */
package modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    public SharedPreferencesFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<SharedPreferences> create(AppModule module) {
        return new SharedPreferencesFactory(module);
    }

    @Override
    public SharedPreferences get() {
        return module.provideSharedPreferences();
    }
}
