package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TalderaGroupsBroadcaster from an encryption tool and NetworkUserRepository.
 * TalderaListener's factory also takes this type through its own provider.
 */
public final class ApplicationModule_ProvidesTalderaGroupsFactory implements Factory<TalderaGroupsBroadcaster> {
	private final ApplicationModule module;

	private final Provider<EncryptionTool> encryptionToolProvider;

	private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

	public ApplicationModule_ProvidesTalderaGroupsFactory(ApplicationModule module, Provider<EncryptionTool> encryptionToolProvider,
	                                                      Provider<NetworkUserRepository> networkUserRepositoryProvider) {
		this.module = module;
		this.encryptionToolProvider = encryptionToolProvider;
		this.networkUserRepositoryProvider = networkUserRepositoryProvider;
	}

	@Override
	public TalderaGroupsBroadcaster get() {
		// The encryption tool is resolved before the repository, matching providesTalderaGroups. A
		// null result raises NullPointerException with the message below.
		return Preconditions.checkNotNull(
				module.providesTalderaGroups(encryptionToolProvider.get(), networkUserRepositoryProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<TalderaGroupsBroadcaster> create(ApplicationModule module, Provider<EncryptionTool> encryptionToolProvider,
	                                                       Provider<NetworkUserRepository> networkUserRepositoryProvider) {
		return new ApplicationModule_ProvidesTalderaGroupsFactory(module, encryptionToolProvider, networkUserRepositoryProvider);
	}
}
