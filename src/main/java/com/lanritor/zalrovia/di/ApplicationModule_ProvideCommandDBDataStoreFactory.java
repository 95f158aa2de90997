/*
 * Supplies a CommandDBDataStore. It resolves three dependencies, the database open helper,
 * IdService and MedList, and hands them to ApplicationModule.provideCommandDBDataStore. The
 * constructor and create() only keep the providers, and every call to get() resolves all three
 * again.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCommandDBDataStoreFactory
        implements Factory<CommandDBDataStore> {
    private final ApplicationModule module;

    private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

    private final Provider<IdService> idServiceProvider;

    /**
     * MedList comes from a library package rather than from the app's own domain packages. This
     * factory only passes it through unchanged.
     */
    private final Provider<MedList> medListProvider;

    public ApplicationModule_ProvideCommandDBDataStoreFactory(
            ApplicationModule module,
            Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
            Provider<IdService> idServiceProvider,
            Provider<MedList> medListProvider) {
        this.module = module;
        this.dbOpenHelperProvider = dbOpenHelperProvider;
        this.idServiceProvider = idServiceProvider;
        this.medListProvider = medListProvider;
    }

    /**
     * Java evaluates arguments left to right, so the providers are asked in this order: open
     * helper, IdService, then MedList. If any of them throws, the later ones are skipped and the
     * module method is never called. A null return from the module throws NullPointerException
     * with the message below.
     */
    @Override
    public CommandDBDataStore get() {
        return Preconditions.checkNotNull(
                module.provideCommandDBDataStore(
                        dbOpenHelperProvider.get(), idServiceProvider.get(), medListProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. The four references are stored without null checks.
     */
    public static Factory<CommandDBDataStore> create(
            ApplicationModule module,
            Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
            Provider<IdService> idServiceProvider,
            Provider<MedList> medListProvider) {
        return new ApplicationModule_ProvideCommandDBDataStoreFactory(
                module, dbOpenHelperProvider, idServiceProvider, medListProvider);
    }
}
