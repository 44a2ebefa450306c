/*
 * Dagger factory that supplies the Gson binding. get calls AppModule.provideGson on every request,
 * so each call gives a new Gson.
 */
package modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ModuleBindingFactory implements Factory<Gson> {
    private final AppModule module;

    public ModuleBindingFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<Gson> create(AppModule module) {
        return new ModuleBindingFactory(module);
    }

    @Override
    public Gson get() {
        return module.provideGson();
    }
}
