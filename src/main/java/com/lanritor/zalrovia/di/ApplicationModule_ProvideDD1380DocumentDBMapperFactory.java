/*
 * Supplies a DD1380DocumentDBMapper. It takes the database open helper from its provider and
 * passes it to ApplicationModule.provideDD1380DocumentDBMapper.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380DocumentDBMapperFactory
        implements Factory<DD1380DocumentDBMapper> {
    private final ApplicationModule module;

    /**
     * Kept unresolved until get().
     */
    private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

    public ApplicationModule_ProvideDD1380DocumentDBMapperFactory(
            ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider) {
        this.module = module;
        this.dbOpenHelperProvider = dbOpenHelperProvider;
    }

    /**
     * Resolves the open helper, then calls the module method. Each call repeats this because
     * nothing is cached. A null result throws NullPointerException with the message below.
     */
    @Override
    public DD1380DocumentDBMapper get() {
        return Preconditions.checkNotNull(
                module.provideDD1380DocumentDBMapper(dbOpenHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor that stores the same references.
     */
    public static Factory<DD1380DocumentDBMapper> create(
            ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider) {
        return new ApplicationModule_ProvideDD1380DocumentDBMapperFactory(
                module, dbOpenHelperProvider);
    }
}
