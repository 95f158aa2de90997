/*
 * Supplies TalderaListener by resolving a PatientParser, MedList, PatientService,
 * NetworkUserRepository, TalderaGroupsBroadcaster and EncryptionTool from six providers. All six
 * go to ApplicationModule.providesTalderaListener. Each get() asks all six providers again and
 * calls the module again, keeping nothing between calls.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.service.PatientService;
import com.lanritor.zalrovia.infrastructure.network.PatientParser;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TalderaListener from six dependencies, including a TalderaGroupsBroadcaster. Whether the
 * listener and other consumers see the same broadcaster depends entirely on the provider passed
 * in.
 */
public final class ApplicationModule_ProvidesTalderaListenerFactory implements Factory<TalderaListener> {
	private final ApplicationModule module;

	private final Provider<PatientParser> patientParserProvider;

	/**
	 * Supplies the MedList passed to the module second, right after the parser.
	 */
	private final Provider<MedList> medListProvider;

	private final Provider<PatientService> patientServiceProvider;

	private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

	/**
	 * Supplies the TalderaGroupsBroadcaster; its value is fetched anew on each get(), so sharing
	 * depends on this provider's behaviour.
	 */
	private final Provider<TalderaGroupsBroadcaster> talderaGroupsProvider;

	/**
	 * Supplies the EncryptionTool, resolved last in get().
	 */
	private final Provider<EncryptionTool> encryptionToolProvider;

	/**
	 * The parameter order here must match the order passed to providesTalderaListener in get().
	 * Two arguments of the same type would not be caught if swapped.
	 */
	public ApplicationModule_ProvidesTalderaListenerFactory(ApplicationModule module, Provider<PatientParser> patientParserProvider,
	                                                        Provider<MedList> medListProvider, Provider<PatientService> patientServiceProvider,
	                                                        Provider<NetworkUserRepository> networkUserRepositoryProvider,
	                                                        Provider<TalderaGroupsBroadcaster> talderaGroupsProvider,
	                                                        Provider<EncryptionTool> encryptionToolProvider) {
		this.module = module;
		this.patientParserProvider = patientParserProvider;
		this.medListProvider = medListProvider;
		this.patientServiceProvider = patientServiceProvider;
		this.networkUserRepositoryProvider = networkUserRepositoryProvider;
		this.talderaGroupsProvider = talderaGroupsProvider;
		this.encryptionToolProvider = encryptionToolProvider;
	}

	@Override
	public TalderaListener get() {
		// Arguments are evaluated left to right: parser, med list, patient service, user
		// repository, groups broadcaster, encryption tool. If any provider throws, the remaining
		// ones and the module are not called. A null listener from the module becomes a
		// NullPointerException with the message below.
		return Preconditions.checkNotNull(
				module.providesTalderaListener(patientParserProvider.get(), medListProvider.get(), patientServiceProvider.get(),
						networkUserRepositoryProvider.get(), talderaGroupsProvider.get(), encryptionToolProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static constructor shortcut; it keeps the constructor's parameter order.
	 */
	public static Factory<TalderaListener> create(ApplicationModule module, Provider<PatientParser> patientParserProvider,
	                                              Provider<MedList> medListProvider, Provider<PatientService> patientServiceProvider,
	                                              Provider<NetworkUserRepository> networkUserRepositoryProvider,
	                                              Provider<TalderaGroupsBroadcaster> talderaGroupsProvider,
	                                              Provider<EncryptionTool> encryptionToolProvider) {
		return new ApplicationModule_ProvidesTalderaListenerFactory(module, patientParserProvider, medListProvider, patientServiceProvider,
				networkUserRepositoryProvider, talderaGroupsProvider, encryptionToolProvider);
	}
}
