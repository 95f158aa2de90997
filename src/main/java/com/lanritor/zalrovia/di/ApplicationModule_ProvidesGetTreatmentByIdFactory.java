/*
 * Supplies GetTreatmentByIdQueryHandler by taking a DD1380TreatmentDataStore from its provider and
 * passing it to ApplicationModule.providesGetTreatmentById. The factory keeps no result, so each
 * request repeats that single step.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetTreatmentByIdFactory implements Factory<GetTreatmentByIdQueryHandler> {
	private final ApplicationModule module;

	private final Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider;

	public ApplicationModule_ProvidesGetTreatmentByIdFactory(ApplicationModule module, Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider) {
		this.module = module;
		this.dd1380TreatmentDataStoreProvider = dd1380TreatmentDataStoreProvider;
	}

	@Override
	public GetTreatmentByIdQueryHandler get() {
		// The data store is fetched from the provider on every call, and a null handler from the
		// module fails here with NullPointerException.
		return Preconditions.checkNotNull(module.providesGetTreatmentById(dd1380TreatmentDataStoreProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Same as calling the constructor; the result is exposed only as Factory.
	 */
	public static Factory<GetTreatmentByIdQueryHandler> create(ApplicationModule module, Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider) {
		return new ApplicationModule_ProvidesGetTreatmentByIdFactory(module, dd1380TreatmentDataStoreProvider);
	}
}
