/*
 * Supplies a GenerateSF600PDFCommandHandler by passing four provider values to
 * ApplicationModule.provideGenerateSF600PDFCommandHandler. The four are the PDF drawer, the
 * document repository, PatientTrackingIO and the patient repository. The constructor only stores
 * the providers, and get() resolves them each time it is called.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory with four providers plus the module, all set once in the constructor.
 */
public final class ApplicationModule_ProvideGenerateSF600PDFCommandHandlerFactory implements Factory<GenerateSF600PDFCommandHandler> {
    private final ApplicationModule module;
    private final Provider<SF600DrawToPDF> drawToPDFProvider;
    private final Provider<DD1380DocumentRepository> documentRepositoryProvider;
    private final Provider<PatientTrackingIO> ioProvider;
    private final Provider<PatientRepository> patientRepositoryProvider;

    /**
     * Stores the providers unchecked, so a null one is noticed only when get() calls it.
     */
    public ApplicationModule_ProvideGenerateSF600PDFCommandHandlerFactory(ApplicationModule module, Provider<SF600DrawToPDF> drawToPDFProvider, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<PatientTrackingIO> ioProvider, Provider<PatientRepository> patientRepositoryProvider) {
        this.module = module;
        this.drawToPDFProvider = drawToPDFProvider;
        this.documentRepositoryProvider = documentRepositoryProvider;
        this.ioProvider = ioProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
    }

    /**
     * Provider values are fetched in the module method's parameter order. If the module returns
     * null, a NullPointerException is thrown with this message.
     */
    @Override
    public GenerateSF600PDFCommandHandler get() {
        return Preconditions.checkNotNull(this.module.provideGenerateSF600PDFCommandHandler(this.drawToPDFProvider.get(), this.documentRepositoryProvider.get(), this.ioProvider.get(), this.patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor, typed as the Factory interface.
     */
    public static Factory<GenerateSF600PDFCommandHandler> create(ApplicationModule module, Provider<SF600DrawToPDF> drawToPDFProvider, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<PatientTrackingIO> ioProvider, Provider<PatientRepository> patientRepositoryProvider) {
        return new ApplicationModule_ProvideGenerateSF600PDFCommandHandlerFactory(module, drawToPDFProvider, documentRepositoryProvider, ioProvider, patientRepositoryProvider);
    }
}
