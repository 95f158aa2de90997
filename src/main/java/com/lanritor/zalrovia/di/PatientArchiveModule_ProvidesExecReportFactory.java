/*
 * Provides ExecReportGenerator instances to Dagger by calling
 * PatientArchiveModule.providesExecReport. It stores the module and eight dependency providers
 * when built through the constructor or create(). Each get() draws one value from every provider
 * in the module method's parameter order and returns the module's result, throwing
 * NullPointerException if that result is null. The module adds its own stored Context twice, so
 * the generator receives ten constructor arguments, though only eight come from here.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.patientarchive.ExecReportGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PatientArchiveModule_ProvidesExecReportFactory
        implements Factory<ExecReportGenerator> {
    /**
     * Needed for providesExecReport and, through it, for the Context the module stores; the
     * factory never touches the Context itself.
     */
    private final PatientArchiveModule module;

    private final Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider;

    private final Provider<PatientRepository> patientRepositoryProvider;

    /**
     * Supplies the DD1380DocumentRepository, the third parameter, which the module names
     * repository.
     */
    private final Provider<DD1380DocumentRepository> repositoryProvider;

    /**
     * ZalroviaIO and PatientTrackingIO are distinct dependencies, each with its own provider.
     */
    private final Provider<ZalroviaIO> ioProvider;

    /**
     * Fifth argument, placed right after the ZalroviaIO provider in every parameter list here.
     */
    private final Provider<PatientTrackingIO> patientTrackingIOProvider;

    /**
     * The module passes this ExecReportDataStore straight through to the generator.
     */
    private final Provider<ExecReportDataStore> execReportDataStoreProvider;

    private final Provider<GenerateDD1380PDFCommandHandler>
            generateDD1380PDFCommandHandlerProvider;

    private final Provider<GenerateSF600PDFCommandHandler>
            generateSF600PDFCommandHandlerProvider;

    /**
     * Stores references only. Providers are not invoked, so constructing the factory builds no
     * dependency.
     */
    public PatientArchiveModule_ProvidesExecReportFactory(
            PatientArchiveModule module,
            Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<DD1380DocumentRepository> repositoryProvider,
            Provider<ZalroviaIO> ioProvider,
            Provider<PatientTrackingIO> patientTrackingIOProvider,
            Provider<ExecReportDataStore> execReportDataStoreProvider,
            Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider,
            Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider) {
        this.module = module;
        this.firebaseZalroviaAnalyticsProvider = firebaseZalroviaAnalyticsProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.ioProvider = ioProvider;
        this.patientTrackingIOProvider = patientTrackingIOProvider;
        this.execReportDataStoreProvider = execReportDataStoreProvider;
        this.generateDD1380PDFCommandHandlerProvider = generateDD1380PDFCommandHandlerProvider;
        this.generateSF600PDFCommandHandlerProvider = generateSF600PDFCommandHandlerProvider;
    }

    @Override
    public ExecReportGenerator get() {
        // For example, ioProvider is the fourth get() and supplies ZalroviaIO to parameter io,
        // while patientTrackingIOProvider is the fifth and supplies patientTrackingIO. An
        // exception from any provider stops the remaining calls, and the module method does not
        // run.
        return Preconditions.checkNotNull(
                module.providesExecReport(
                        firebaseZalroviaAnalyticsProvider.get(),
                        patientRepositoryProvider.get(),
                        repositoryProvider.get(),
                        ioProvider.get(),
                        patientTrackingIOProvider.get(),
                        execReportDataStoreProvider.get(),
                        generateDD1380PDFCommandHandlerProvider.get(),
                        generateSF600PDFCommandHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, but returns the Factory interface so callers see only that
     * type.
     */
    public static Factory<ExecReportGenerator> create(
            PatientArchiveModule module,
            Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<DD1380DocumentRepository> repositoryProvider,
            Provider<ZalroviaIO> ioProvider,
            Provider<PatientTrackingIO> patientTrackingIOProvider,
            Provider<ExecReportDataStore> execReportDataStoreProvider,
            Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider,
            Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider) {
        // Each of the nine arguments has a different type, so passing them out of order fails to
        // compile.
        return new PatientArchiveModule_ProvidesExecReportFactory(
                module, firebaseZalroviaAnalyticsProvider, patientRepositoryProvider, repositoryProvider, ioProvider, patientTrackingIOProvider, execReportDataStoreProvider, generateDD1380PDFCommandHandlerProvider, generateSF600PDFCommandHandlerProvider);
    }
}
