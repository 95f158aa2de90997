/*
 * Supplies AttachVitalCommandHandler by passing the VitalService from its provider to
 * ApplicationModule.provideAttachVitalCommandHandler on every get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.service.VitalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAttachVitalCommandHandlerFactory implements Factory<AttachVitalCommandHandler> {
	private final ApplicationModule module;

	/**
	 * Read on each get(); this factory keeps neither the VitalService nor the handler it yields.
	 */
	private final Provider<VitalService> vitalServiceProvider;

	public ApplicationModule_ProvideAttachVitalCommandHandlerFactory(ApplicationModule module, Provider<VitalService> vitalServiceProvider) {
		this.module = module;
		this.vitalServiceProvider = vitalServiceProvider;
	}

	@Override
	public AttachVitalCommandHandler get() {
		AttachVitalCommandHandler provided = module.provideAttachVitalCommandHandler(vitalServiceProvider.get());
		// A null handler raises a NullPointerException rather than being handed on.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	/**
	 * Static equivalent of the constructor.
	 */
	public static Factory<AttachVitalCommandHandler> create(ApplicationModule module, Provider<VitalService> vitalServiceProvider) {
		return new ApplicationModule_ProvideAttachVitalCommandHandlerFactory(module, vitalServiceProvider);
	}
}
