/*
 * Turns PatientArchiveModule.providePatientArchiveViewModel into a Dagger Factory. The module and
 * one Provider per method parameter are captured at construction without being invoked. On get(),
 * each provider is asked for its value in the module method's parameter order, and the fifteen
 * values go to the module method. A null result is rejected. Because providers are only stored,
 * the view model's dependencies, including the ExecReportGenerator built by the same module, are
 * requested only at get(), and this factory re-runs the module method on every get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.patientarchive.ExecReportGenerator;
import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PatientArchiveModule_ProvidePatientArchiveViewModelFactory
        implements Factory<PatientArchiveViewModel> {
    /**
     * Module instance whose providePatientArchiveViewModel does the actual construction. It also
     * carries the Context that the module's other binding uses.
     */
    private final PatientArchiveModule module;

    /**
     * Supplies the first argument, the archived-patient query handler. The provider fields below
     * follow the module method's parameter list one to one.
     */
    private final Provider<GetArchivedPatientsQueryHandler> archivePatientsQueryHandlerProvider;

    private final Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider;

    private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

    private final Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;

    private final Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider;

    private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;

    /**
     * Named firebaseProvider here but firebaseZalroviaAnalyticsProvider in the ExecReport factory;
     * both carry FirebaseZalroviaAnalytics.
     */
    private final Provider<FirebaseZalroviaAnalytics> firebaseProvider;

    /**
     * This ioProvider yields PatientTrackingIO. In PatientArchiveModule_ProvidesExecReportFactory,
     * the field of the same name yields ZalroviaIO.
     */
    private final Provider<PatientTrackingIO> ioProvider;

    private final Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider;

    /**
     * The DD1380 and SF600 handler providers, like execReportDataStoreProvider, also appear in
     * PatientArchiveModule_ProvidesExecReportFactory. The view model therefore receives these
     * types both directly and inside the ExecReportGenerator.
     */
    private final Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider;

    private final Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider;

    /**
     * Supplies the twelfth argument, the ZalroviaAudioRecorder, between the SF600 handler and the
     * ExecReportDataStore.
     */
    private final Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider;

    private final Provider<ExecReportDataStore> execReportDataStoreProvider;

    /**
     * Yields the object that PatientArchiveModule.providesExecReport builds, so calling get() on
     * it may run that method and its eight dependencies.
     */
    private final Provider<ExecReportGenerator> execReportGeneratorProvider;

    /**
     * Last of the fifteen providers, matching the module method's final parameter.
     */
    private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

    /**
     * Only stores references; no provider is called and nothing is validated. A null provider
     * therefore surfaces later, as a NullPointerException inside get().
     */
    public PatientArchiveModule_ProvidePatientArchiveViewModelFactory(
            PatientArchiveModule module,
            Provider<GetArchivedPatientsQueryHandler> archivePatientsQueryHandlerProvider,
            Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider,
            Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
            Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
            Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider,
            Provider<ZalroviaNavigation> zalroviaNavigationProvider,
            Provider<FirebaseZalroviaAnalytics> firebaseProvider,
            Provider<PatientTrackingIO> ioProvider,
            Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
            Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider,
            Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider,
            Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider,
            Provider<ExecReportDataStore> execReportDataStoreProvider,
            Provider<ExecReportGenerator> execReportGeneratorProvider,
            Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
        // Field assignments mirror the parameter list. The fields are final, so a factory's
        // dependencies are fixed once it is constructed.
        this.module = module;
        this.archivePatientsQueryHandlerProvider = archivePatientsQueryHandlerProvider;
        this.deletePatientsCommandHandlerProvider = deletePatientsCommandHandlerProvider;
        this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
        this.getPatientTrendsQueryHandlerProvider = getPatientTrendsQueryHandlerProvider;
        this.generateDocumentationCommandHandlerProvider = generateDocumentationCommandHandlerProvider;
        this.zalroviaNavigationProvider = zalroviaNavigationProvider;
        this.firebaseProvider = firebaseProvider;
        this.ioProvider = ioProvider;
        this.printReceiptCommandHandlerProvider = printReceiptCommandHandlerProvider;
        this.generateDD1380PDFCommandHandlerProvider = generateDD1380PDFCommandHandlerProvider;
        this.generateSF600PDFCommandHandlerProvider = generateSF600PDFCommandHandlerProvider;
        this.zalroviaAudioRecorderProvider = zalroviaAudioRecorderProvider;
        this.execReportDataStoreProvider = execReportDataStoreProvider;
        this.execReportGeneratorProvider = execReportGeneratorProvider;
        this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    }

    @Override
    public PatientArchiveViewModel get() {
        // Providers are called left to right. For example, ioProvider is the eighth get(), and its
        // PatientTrackingIO lands in the eighth parameter, io. If any provider throws, later
        // providers are not asked and the module method does not run. A null from the module
        // becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.providePatientArchiveViewModel(
                        archivePatientsQueryHandlerProvider.get(),
                        deletePatientsCommandHandlerProvider.get(),
                        getPatientQueryHandlerProvider.get(),
                        getPatientTrendsQueryHandlerProvider.get(),
                        generateDocumentationCommandHandlerProvider.get(),
                        zalroviaNavigationProvider.get(),
                        firebaseProvider.get(),
                        ioProvider.get(),
                        printReceiptCommandHandlerProvider.get(),
                        generateDD1380PDFCommandHandlerProvider.get(),
                        generateSF600PDFCommandHandlerProvider.get(),
                        zalroviaAudioRecorderProvider.get(),
                        execReportDataStoreProvider.get(),
                        execReportGeneratorProvider.get(),
                        getDD1380DocumentQueryHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, taking the same sixteen arguments. It returns the
     * Factory interface type, so callers do not depend on this class.
     */
    public static Factory<PatientArchiveViewModel> create(
            PatientArchiveModule module,
            Provider<GetArchivedPatientsQueryHandler> archivePatientsQueryHandlerProvider,
            Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider,
            Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
            Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
            Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider,
            Provider<ZalroviaNavigation> zalroviaNavigationProvider,
            Provider<FirebaseZalroviaAnalytics> firebaseProvider,
            Provider<PatientTrackingIO> ioProvider,
            Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
            Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider,
            Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider,
            Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider,
            Provider<ExecReportDataStore> execReportDataStoreProvider,
            Provider<ExecReportGenerator> execReportGeneratorProvider,
            Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
        // Arguments pass through in declaration order. Each position has a distinct Provider type,
        // so a misordered argument fails to compile rather than wiring the wrong dependency.
        return new PatientArchiveModule_ProvidePatientArchiveViewModelFactory(module, archivePatientsQueryHandlerProvider, deletePatientsCommandHandlerProvider, getPatientQueryHandlerProvider, getPatientTrendsQueryHandlerProvider, generateDocumentationCommandHandlerProvider, zalroviaNavigationProvider, firebaseProvider, ioProvider, printReceiptCommandHandlerProvider, generateDD1380PDFCommandHandlerProvider, generateSF600PDFCommandHandlerProvider, zalroviaAudioRecorderProvider, execReportDataStoreProvider, execReportGeneratorProvider, getDD1380DocumentQueryHandlerProvider);
    }
}
