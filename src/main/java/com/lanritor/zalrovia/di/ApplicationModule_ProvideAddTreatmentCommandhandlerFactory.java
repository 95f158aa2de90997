/*
 * Supplies AddTreatmentCommandHandler by passing the DD1380TreatmentDataStore from one provider to
 * ApplicationModule.provideAddTreatmentCommandhandler on every get(), with no caching in the
 * factory.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddTreatmentCommandHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAddTreatmentCommandhandlerFactory implements Factory<AddTreatmentCommandHandler> {
	private final ApplicationModule module;

	/**
	 * This is the only dependency, and it is read afresh on each get(). Whether two handlers share
	 * a data store depends on how this provider is scoped.
	 */
	private final Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider;

	public ApplicationModule_ProvideAddTreatmentCommandhandlerFactory(ApplicationModule module, Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider) {
		this.module = module;
		this.medTreatmentDataStoreProvider = medTreatmentDataStoreProvider;
	}

	@Override
	public AddTreatmentCommandHandler get() {
		AddTreatmentCommandHandler provided = module.provideAddTreatmentCommandhandler(medTreatmentDataStoreProvider.get());
		// A null handler from the module ends in a NullPointerException instead of being returned.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<AddTreatmentCommandHandler> create(ApplicationModule module, Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider) {
		return new ApplicationModule_ProvideAddTreatmentCommandhandlerFactory(module, medTreatmentDataStoreProvider);
	}
}
