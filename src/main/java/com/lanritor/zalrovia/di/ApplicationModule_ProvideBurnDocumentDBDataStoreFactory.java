/*
 * Provides MedCardBurnSheetDataStore by handing a ZalroviaDBOpenHelper and an IdService to
 * ApplicationModule.provideBurnDocumentDBDataStore. Both providers are read on each get(), open
 * helper first, and the module is called again every time. No data store is cached here.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBurnDocumentDBDataStoreFactory implements Factory<MedCardBurnSheetDataStore> {
	private final ApplicationModule module;

	/**
	 * Its value reaches the module on every get(). Whether data stores share one open helper
	 * depends on this provider's scope.
	 */
	private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

	private final Provider<IdService> idServiceProvider;

	public ApplicationModule_ProvideBurnDocumentDBDataStoreFactory(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<IdService> idServiceProvider) {
		this.module = module;
		this.dbOpenHelperProvider = dbOpenHelperProvider;
		this.idServiceProvider = idServiceProvider;
	}

	@Override
	public MedCardBurnSheetDataStore get() {
		MedCardBurnSheetDataStore provided = module.provideBurnDocumentDBDataStore(dbOpenHelperProvider.get(), idServiceProvider.get());
		// A null from the module throws a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<MedCardBurnSheetDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<IdService> idServiceProvider) {
		return new ApplicationModule_ProvideBurnDocumentDBDataStoreFactory(module, dbOpenHelperProvider, idServiceProvider);
	}
}
