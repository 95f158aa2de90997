/*
 * Wraps MedTimerModule.providesReminderDBMapper, which takes no arguments, as a Dagger Factory:
 * get() calls the module method on every invocation and throws NullPointerException if it returns
 * null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedTimerModule_ProvidesReminderDBMapperFactory
        implements Factory<ReminderDBMapper> {
    private final MedTimerModule module;

    public MedTimerModule_ProvidesReminderDBMapperFactory(MedTimerModule module) {
        this.module = module;
    }

    @Override
    public ReminderDBMapper get() {
        return Preconditions.checkNotNull(
                module.providesReminderDBMapper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReminderDBMapper> create(MedTimerModule module) {
        return new MedTimerModule_ProvidesReminderDBMapperFactory(module);
    }

    /** Proxies {@link MedTimerModule#providesReminderDBMapper()}. */
    public static ReminderDBMapper proxyProvidesReminderDBMapper(MedTimerModule instance) {
        // Direct call with no null check, for callers that already hold the module instance.
        return instance.providesReminderDBMapper();
    }
}
