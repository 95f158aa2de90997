/*
 * Supplies a GeneratePatientNfcStringQueryHandler by taking one value from each of six providers
 * and passing them to ApplicationModule.provideGeneratePatientNfcStringQueryHandler. The six are
 * the document repository, the QR mapper, the patient repository, ZalroviaIO, the command data
 * store and the encryption tool. The constructor only stores the providers, so no dependency is
 * resolved until get() runs. Each get() calls the module method again. Whether callers receive a
 * shared handler or parts depends on the providers and the module, not on this class.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The module and the six providers are fixed at construction, so every call to get() draws from
 * the same sources.
 */
public final class ApplicationModule_ProvideGeneratePatientNfcStringQueryHandlerFactory implements Factory<GeneratePatientNfcStringQueryHandler> {
    private final ApplicationModule module;
    private final Provider<DD1380DocumentRepository> documentRepositoryProvider;
    private final Provider<DD1380DocumentQRMapper> documentQRMapperProvider;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<ZalroviaIO> zalroviaIOProvider;
    private final Provider<CommandDBDataStore> commandDBDataStoreProvider;
    private final Provider<EncryptionTool> encryptionToolProvider;

    /**
     * Stores each argument as given with no null check, so a null provider fails only later, when
     * get() dereferences it.
     */
    public ApplicationModule_ProvideGeneratePatientNfcStringQueryHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<DD1380DocumentQRMapper> documentQRMapperProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<CommandDBDataStore> commandDBDataStoreProvider, Provider<EncryptionTool> encryptionToolProvider) {
        this.module = module;
        this.documentRepositoryProvider = documentRepositoryProvider;
        this.documentQRMapperProvider = documentQRMapperProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.zalroviaIOProvider = zalroviaIOProvider;
        this.commandDBDataStoreProvider = commandDBDataStoreProvider;
        this.encryptionToolProvider = encryptionToolProvider;
    }

    /**
     * Provider values are fetched left to right in the parameter order of the module method, so
     * they must line up by position. If the module returns null, checkNotNull throws a
     * NullPointerException with this message rather than handing null on.
     */
    @Override
    public GeneratePatientNfcStringQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGeneratePatientNfcStringQueryHandler(this.documentRepositoryProvider.get(), this.documentQRMapperProvider.get(), this.patientRepositoryProvider.get(), this.zalroviaIOProvider.get(), this.commandDBDataStoreProvider.get(), this.encryptionToolProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor that returns the instance typed as the Factory
     * interface.
     */
    public static Factory<GeneratePatientNfcStringQueryHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<DD1380DocumentQRMapper> documentQRMapperProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<CommandDBDataStore> commandDBDataStoreProvider, Provider<EncryptionTool> encryptionToolProvider) {
        return new ApplicationModule_ProvideGeneratePatientNfcStringQueryHandlerFactory(module, documentRepositoryProvider, documentQRMapperProvider, patientRepositoryProvider, zalroviaIOProvider, commandDBDataStoreProvider, encryptionToolProvider);
    }
}
