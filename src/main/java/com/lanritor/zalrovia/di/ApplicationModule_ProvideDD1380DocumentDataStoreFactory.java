/*
 * Supplies the DD1380DocumentDataStore by passing the database open helper and a
 * DD1380DocumentDBMapper to ApplicationModule.provideDD1380DocumentDataStore. The mapper's own
 * module method also takes an open helper. One get() can therefore request the open helper twice,
 * once directly and once while building the mapper, and whether both are the same object depends
 * on how that provider supplies it.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380DocumentDataStoreFactory
        implements Factory<DD1380DocumentDataStore> {
    private final ApplicationModule module;

    private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

    private final Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider;

    public ApplicationModule_ProvideDD1380DocumentDataStoreFactory(
            ApplicationModule module,
            Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
            Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider) {
        this.module = module;
        this.dbOpenHelperProvider = dbOpenHelperProvider;
        this.dd1380DocumentDBMapperProvider = dd1380DocumentDBMapperProvider;
    }

    /**
     * The open helper is resolved before the mapper, following argument order. An exception from
     * either one skips the module call. A null result throws NullPointerException with the message
     * below.
     */
    @Override
    public DD1380DocumentDataStore get() {
        return Preconditions.checkNotNull(
                module.provideDD1380DocumentDataStore(
                        dbOpenHelperProvider.get(), dd1380DocumentDBMapperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. Its arguments are not checked for null.
     */
    public static Factory<DD1380DocumentDataStore> create(
            ApplicationModule module,
            Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
            Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider) {
        return new ApplicationModule_ProvideDD1380DocumentDataStoreFactory(
                module, dbOpenHelperProvider, dd1380DocumentDBMapperProvider);
    }
}
