/*
 * Hands Dagger the SchedulerProvider from ApplicationModule, calling the module once per get and
 * holding no instance of its own.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.internal.Factory;

/**
 * Factory for SchedulerProvider; unscoped, so each call builds a new one.
 */
public final class ApplicationModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideSchedulerProviderFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        SchedulerProvider provided = module.provideSchedulerProvider();
        // A null from the module is rejected with NullPointerException, so consumers never receive
        // a null provider.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut equal to the constructor; every later get calls the module it receives here.
     */
    public static Factory<SchedulerProvider> create(ApplicationModule module) {
        return new ApplicationModule_ProvideSchedulerProviderFactory(module);
    }
}
