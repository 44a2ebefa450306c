/*
 * Dagger factory for the Context binding: get delegates to AppModule.provideContext on every call,
 * so it always yields the module's application context.
 */
package modules;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }

    @Override
    public Context get() {
        return module.provideContext();
    }
}
