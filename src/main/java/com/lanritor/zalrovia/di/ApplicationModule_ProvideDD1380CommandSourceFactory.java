/*
 * Supplies the DD1380CommandSource. It resolves a CommandDBDataStore and passes it to
 * ApplicationModule.provideDD1380CommandSource.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380CommandSourceFactory
        implements Factory<DD1380CommandSource> {
    private final ApplicationModule module;

    /**
     * The store behind this provider is built by the module from an open helper, IdService and
     * MedList. Resolving it can therefore trigger all three.
     */
    private final Provider<CommandDBDataStore> dbDataStoreProvider;

    public ApplicationModule_ProvideDD1380CommandSourceFactory(
            ApplicationModule module, Provider<CommandDBDataStore> dbDataStoreProvider) {
        this.module = module;
        this.dbDataStoreProvider = dbDataStoreProvider;
    }

    /**
     * Asks for the store, then calls the module. Nothing is retained between calls, and a null
     * result throws NullPointerException.
     */
    @Override
    public DD1380CommandSource get() {
        return Preconditions.checkNotNull(
                module.provideDD1380CommandSource(dbDataStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor that stores the two references.
     */
    public static Factory<DD1380CommandSource> create(
            ApplicationModule module, Provider<CommandDBDataStore> dbDataStoreProvider) {
        return new ApplicationModule_ProvideDD1380CommandSourceFactory(module, dbDataStoreProvider);
    }
}
