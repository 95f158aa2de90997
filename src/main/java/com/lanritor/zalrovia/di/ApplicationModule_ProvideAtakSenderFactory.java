/*
 * Builds an AtakSender from three query handlers, GetPatientQueryHandler,
 * GetDD1380DocumentQueryHandler and GetTrackedPatientsQueryHandler, which are passed to
 * ApplicationModule.provideAtakSender. The providers are stored in final fields. Each get() pulls
 * one value from each, in that order, and calls the module again, so the factory holds no
 * AtakSender between calls.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.infrastructure.location.AtakSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAtakSenderFactory implements Factory<AtakSender> {
	private final ApplicationModule module;

	private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

	private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

	private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

	public ApplicationModule_ProvideAtakSenderFactory(ApplicationModule module, Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider, Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
		this.module = module;
		this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
		this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
		this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
	}

	@Override
	public AtakSender get() {
		// Left-to-right evaluation means the patient query handler is obtained first and the
		// tracked-patients handler last. A throwing provider stops the rest from being asked.
		AtakSender provided = module.provideAtakSender(getPatientQueryHandlerProvider.get(), getDD1380DocumentQueryHandlerProvider.get(), getTrackedPatientsQueryHandlerProvider.get());
		// A null sender from the module is rejected with a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	/**
	 * Same as the constructor, with the providers in the same order.
	 */
	public static Factory<AtakSender> create(ApplicationModule module, Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider, Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
		return new ApplicationModule_ProvideAtakSenderFactory(module, getPatientQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider, getTrackedPatientsQueryHandlerProvider);
	}
}
