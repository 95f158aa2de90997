/*
 * Supplies LanNetworking by gathering six dependencies from their providers: id service,
 * encryption tool, patient sender, DD1380 edit handler, network user repository and
 * PatientTrackingIO. It passes them to ApplicationModule.providesLanNetworking. The constructor
 * and create take the providers in the same order that get() passes their values to the module. No
 * result is stored, so every get() asks all six providers and the module again.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.network.LanNetworking;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesLanNetworkingFactory implements Factory<LanNetworking> {
	private final ApplicationModule module;

	private final Provider<IdService> idServiceProvider;

	private final Provider<EncryptionTool> encryptionToolProvider;

	private final Provider<PatientSender> patientSenderProvider;

	private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

	private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

	/**
	 * Supplies the PatientTrackingIO that goes to the module as the last argument.
	 */
	private final Provider<PatientTrackingIO> ioProvider;

	/**
	 * A null module is not rejected here; it fails only when get() calls into it.
	 */
	public ApplicationModule_ProvidesLanNetworkingFactory(ApplicationModule module, Provider<IdService> idServiceProvider,
	                                                      Provider<EncryptionTool> encryptionToolProvider,
	                                                      Provider<PatientSender> patientSenderProvider,
	                                                      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
	                                                      Provider<NetworkUserRepository> networkUserRepositoryProvider,
	                                                      Provider<PatientTrackingIO> ioProvider) {
		this.module = module;
		this.idServiceProvider = idServiceProvider;
		this.encryptionToolProvider = encryptionToolProvider;
		this.patientSenderProvider = patientSenderProvider;
		this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
		this.networkUserRepositoryProvider = networkUserRepositoryProvider;
		this.ioProvider = ioProvider;
	}

	@Override
	public LanNetworking get() {
		// Arguments are evaluated left to right, so the providers run in the order id service,
		// encryption tool, patient sender, edit handler, user repository, IO. Any failure in an
		// earlier provider stops the later ones from being asked. A null LanNetworking from the
		// module becomes a NullPointerException with the message below.
		return Preconditions.checkNotNull(
				module.providesLanNetworking(idServiceProvider.get(), encryptionToolProvider.get(), patientSenderProvider.get(),
						editDD1380CommandHandlerProvider.get(), networkUserRepositoryProvider.get(), ioProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Produces the factory exactly as the constructor would, with the providers kept in the same
	 * positions.
	 */
	public static Factory<LanNetworking> create(ApplicationModule module, Provider<IdService> idServiceProvider,
	                                            Provider<EncryptionTool> encryptionToolProvider, Provider<PatientSender> patientSenderProvider,
	                                            Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
	                                            Provider<NetworkUserRepository> networkUserRepositoryProvider,
	                                            Provider<PatientTrackingIO> ioProvider) {
		return new ApplicationModule_ProvidesLanNetworkingFactory(module, idServiceProvider, encryptionToolProvider, patientSenderProvider,
				editDD1380CommandHandlerProvider, networkUserRepositoryProvider, ioProvider);
	}
}
