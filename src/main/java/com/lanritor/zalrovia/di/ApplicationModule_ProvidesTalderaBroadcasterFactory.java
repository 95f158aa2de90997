/*
 * Supplies TalderaBroadcaster by passing an EncryptionTool, a PatientTrackingIO and a
 * NetworkUserRepository, each from its own provider, to
 * ApplicationModule.providesTalderaBroadcaster. The constructor and create store the providers
 * unchanged and only read them inside get().
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TalderaBroadcaster from an encryption tool, PatientTrackingIO and NetworkUserRepository.
 * This class holds no instance, so repeated get() calls reach the module each time.
 */
public final class ApplicationModule_ProvidesTalderaBroadcasterFactory implements Factory<TalderaBroadcaster> {
	private final ApplicationModule module;

	/**
	 * Yields the EncryptionTool passed to the module as the first argument.
	 */
	private final Provider<EncryptionTool> encryptionToolProvider;

	/**
	 * Yields the PatientTrackingIO passed to the module as the second argument.
	 */
	private final Provider<PatientTrackingIO> trackingIOProvider;

	/**
	 * Yields the NetworkUserRepository passed to the module as the third argument.
	 */
	private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

	public ApplicationModule_ProvidesTalderaBroadcasterFactory(ApplicationModule module, Provider<EncryptionTool> encryptionToolProvider,
	                                                           Provider<PatientTrackingIO> trackingIOProvider,
	                                                           Provider<NetworkUserRepository> networkUserRepositoryProvider) {
		this.module = module;
		this.encryptionToolProvider = encryptionToolProvider;
		this.trackingIOProvider = trackingIOProvider;
		this.networkUserRepositoryProvider = networkUserRepositoryProvider;
	}

	@Override
	public TalderaBroadcaster get() {
		// Providers are asked in argument order: encryption tool, tracking IO, then user
		// repository. An exception from one skips the rest and the module call. A null broadcaster
		// from the module throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
				module.providesTalderaBroadcaster(encryptionToolProvider.get(), trackingIOProvider.get(), networkUserRepositoryProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Wraps the constructor so callers hold only the Factory interface.
	 */
	public static Factory<TalderaBroadcaster> create(ApplicationModule module, Provider<EncryptionTool> encryptionToolProvider,
	                                                 Provider<PatientTrackingIO> trackingIOProvider,
	                                                 Provider<NetworkUserRepository> networkUserRepositoryProvider) {
		return new ApplicationModule_ProvidesTalderaBroadcasterFactory(module, encryptionToolProvider, trackingIOProvider,
				networkUserRepositoryProvider);
	}
}
