/*
 * Gives Dagger the application Context by calling ApplicationModule.provideContext on every get,
 * caching nothing itself.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Factory for the application Context that ApplicationModule hands out.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideContext();
        // A null from the module fails at once with NullPointerException, so consumers never
        // receive a null Context.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(ApplicationModule module) {
        return new ApplicationModule_ProvideContextFactory(module);
    }
}
