/*
 * Declares the activity-scoped bindings for the patient archive screen: an ExecReportGenerator and
 * a PatientArchiveViewModel. Dagger resolves each method's parameters from other bindings and then
 * calls the method to build the object. The view model takes the ExecReportGenerator as one of its
 * inputs, so building the view model requires the generator first. The Context given to the
 * constructor is the module's only state; it is handed to the generator, and the view model does
 * not receive it.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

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
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.patientarchive.ExecReportGenerator;
import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveViewModel;

import dagger.Provides;

@dagger.Module
public class PatientArchiveModule {
    /**
     * Held for the module's lifetime and read only by providesExecReport. Nothing here checks it
     * for null, so a null passed in reaches ExecReportGenerator as is.
     */
    private Context context;

    /**
     * The only constructor takes a Context, so Dagger cannot create this module on its own; an
     * instance must be passed to the component builder.
     */
    public PatientArchiveModule(Context context) {
        this.context = context;
    }

    @ActivityScope
    @Provides
    public ExecReportGenerator providesExecReport(FirebaseZalroviaAnalytics firebaseZalroviaAnalytics,
                                                  PatientRepository patientRepository,
                                                  DD1380DocumentRepository repository,
                                                  ZalroviaIO io,
                                                  PatientTrackingIO patientTrackingIO,
                                                  ExecReportDataStore execReportDataStore,
                                                  GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler,
                                                  GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler) {
        // The same stored Context fills two separate constructor parameters. ZalroviaIO and
        // PatientTrackingIO are passed side by side as distinct objects.
        return new ExecReportGenerator(firebaseZalroviaAnalytics, patientRepository,
                repository, io, patientTrackingIO, context, context, execReportDataStore,
                generateDD1380PDFCommandHandler, generateSF600PDFCommandHandler);
    }

    /**
     * Takes fifteen dependencies and forwards them unchanged, in the same order, to the
     * PatientArchiveViewModel constructor. The ExecReportGenerator argument comes from
     * providesExecReport above. The PDF handlers and ExecReportDataStore reach the view model both
     * directly and through that generator.
     */
    @ActivityScope
    @Provides
    public PatientArchiveViewModel providePatientArchiveViewModel(GetArchivedPatientsQueryHandler archivePatientsQueryHandler,
                                                                  DeletePatientsCommandHandler deletePatientsCommandHandler,
                                                                  GetPatientQueryHandler getPatientQueryHandler,
                                                                  GetPatientTrendsQueryHandler getPatientTrendsQueryHandler,
                                                                  GenerateDocumentationCommandHandler generateDocumentationCommandHandler,
                                                                  ZalroviaNavigation navigation,
                                                                  FirebaseZalroviaAnalytics firebase,
                                                                  PatientTrackingIO io,
                                                                  PrintReceiptCommandHandler printReceiptCommandHandler,
                                                                  GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler,
                                                                  GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler,
                                                                  ZalroviaAudioRecorder zalroviaAudioRecorder,
                                                                  ExecReportDataStore execReportDataStore,
                                                                  ExecReportGenerator execReportGenerator,
                                                                  GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler) {
        // The analytics parameter is named firebase here and firebaseZalroviaAnalytics in
        // providesExecReport, but both request the same FirebaseZalroviaAnalytics binding.
        return new PatientArchiveViewModel(archivePatientsQueryHandler,
                deletePatientsCommandHandler, getPatientQueryHandler, getPatientTrendsQueryHandler,
                generateDocumentationCommandHandler, navigation, firebase, io, printReceiptCommandHandler,
                generateDD1380PDFCommandHandler, generateSF600PDFCommandHandler,
                zalroviaAudioRecorder, execReportDataStore, execReportGenerator,
                getDD1380DocumentQueryHandler);
    }
}
