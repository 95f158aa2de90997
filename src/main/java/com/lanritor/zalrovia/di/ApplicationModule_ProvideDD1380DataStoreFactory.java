/*
 * Supplies a DD1380EventDataStore through ApplicationModule.provideDD1380DataStore. It resolves
 * three dependencies for that call: the database open helper, a DD1380EventMapper and IdService.
 * Callers receive the type named in the Factory declaration, whatever the module method is called.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380DataStoreFactory
        implements Factory<DD1380EventDataStore> {
    private final ApplicationModule module;

    private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

    /**
     * Only the mapper is specific to DD1380 events. The open helper and IdService are the same
     * types that the command store factory takes.
     */
    private final Provider<DD1380EventMapper> eventMapperProvider;

    private final Provider<IdService> idServiceProvider;

    public ApplicationModule_ProvideDD1380DataStoreFactory(
            ApplicationModule module,
            Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
            Provider<DD1380EventMapper> eventMapperProvider,
            Provider<IdService> idServiceProvider) {
        this.module = module;
        this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
        this.eventMapperProvider = eventMapperProvider;
        this.idServiceProvider = idServiceProvider;
    }

    /**
     * The providers are asked in order: open helper, event mapper, IdService. A throw from one
     * skips the rest and the module call. A null from the module throws NullPointerException with
     * the message below, and no instance is kept between calls.
     */
    @Override
    public DD1380EventDataStore get() {
        return Preconditions.checkNotNull(
                module.provideDD1380DataStore(
                        zalroviaDBOpenHelperProvider.get(),
                        eventMapperProvider.get(),
                        idServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. It stores the four references without null checks.
     */
    public static Factory<DD1380EventDataStore> create(
            ApplicationModule module,
            Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
            Provider<DD1380EventMapper> eventMapperProvider,
            Provider<IdService> idServiceProvider) {
        return new ApplicationModule_ProvideDD1380DataStoreFactory(
                module, zalroviaDBOpenHelperProvider, eventMapperProvider, idServiceProvider);
    }
}
