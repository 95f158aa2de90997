/*
 * Supplies GetUnattachedTreatmentsQueryHandler by handing a DD1380TreatmentDataStore, taken from
 * the field medTreatmentDataStoreProvider, to
 * ApplicationModule.providesGetUnattachedTreatmentsQueryHandler. Each get() repeats the lookup and
 * the module call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQueryHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetUnattachedTreatmentsQueryHandlerFactory
		implements
			Factory<GetUnattachedTreatmentsQueryHandler> {
	private final ApplicationModule module;

	/**
	 * Despite the field name, this provider yields the same DD1380TreatmentDataStore type used by
	 * the treatment-by-id factory.
	 */
	private final Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider;

	public ApplicationModule_ProvidesGetUnattachedTreatmentsQueryHandlerFactory(ApplicationModule module, Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider) {
		this.module = module;
		this.medTreatmentDataStoreProvider = medTreatmentDataStoreProvider;
	}

	@Override
	public GetUnattachedTreatmentsQueryHandler get() {
		// A null from the module throws NullPointerException with the message below, so callers
		// never receive null.
		return Preconditions.checkNotNull(module.providesGetUnattachedTreatmentsQueryHandler(medTreatmentDataStoreProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static constructor shortcut returning the Factory interface.
	 */
	public static Factory<GetUnattachedTreatmentsQueryHandler> create(ApplicationModule module, Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider) {
		return new ApplicationModule_ProvidesGetUnattachedTreatmentsQueryHandlerFactory(module, medTreatmentDataStoreProvider);
	}
}
