/*
 * Supplies ReminderDBDataStore instances to Dagger by delegating to
 * MedTimerModule.providesReminderDBDataStore. The constructor or create() captures the module and
 * three providers. Each get() pulls the open helper, mapper and id service from those providers,
 * passes them to the module method and rejects a null result. proxyProvidesReminderDBDataStore
 * calls the same module method directly with ready-made arguments.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedTimerModule_ProvidesReminderDBDataStoreFactory
        implements Factory<ReminderDBDataStore> {
    private final MedTimerModule module;

    private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

    private final Provider<ReminderDBMapper> reminderDBMapperProvider;

    private final Provider<IdService> idServiceProvider;

    public MedTimerModule_ProvidesReminderDBDataStoreFactory(
            MedTimerModule module,
            Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
            Provider<ReminderDBMapper> reminderDBMapperProvider,
            Provider<IdService> idServiceProvider) {
        this.module = module;
        this.dbOpenHelperProvider = dbOpenHelperProvider;
        this.reminderDBMapperProvider = reminderDBMapperProvider;
        this.idServiceProvider = idServiceProvider;
    }

    @Override
    public ReminderDBDataStore get() {
        // Each call asks every provider afresh, in the module method's parameter order, then calls
        // the module. A null return raises NullPointerException with the message below instead of
        // entering the object graph.
        return Preconditions.checkNotNull(
                module.providesReminderDBDataStore(
                        dbOpenHelperProvider.get(), reminderDBMapperProvider.get(), idServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor. The providers are only held, not called, so no dependency is built
     * until get().
     */
    public static Factory<ReminderDBDataStore> create(
            MedTimerModule module,
            Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
            Provider<ReminderDBMapper> reminderDBMapperProvider,
            Provider<IdService> idServiceProvider) {
        return new MedTimerModule_ProvidesReminderDBDataStoreFactory(
                module, dbOpenHelperProvider, reminderDBMapperProvider, idServiceProvider);
    }

    /** Proxies {@link MedTimerModule#providesReminderDBDataStore(ZalroviaDBOpenHelper, ReminderDBMapper, IdService)}. */
    public static ReminderDBDataStore proxyProvidesReminderDBDataStore(
            MedTimerModule instance,
            ZalroviaDBOpenHelper dbOpenHelper,
            ReminderDBMapper reminderDBMapper,
            IdService idService) {
        // Skips the providers and the null check, so a null return from the module passes straight
        // through.
        return instance.providesReminderDBDataStore(dbOpenHelper, reminderDBMapper, idService);
    }
}
