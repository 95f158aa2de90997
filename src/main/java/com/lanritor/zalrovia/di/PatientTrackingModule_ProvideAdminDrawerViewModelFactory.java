/*
 * Adapts the admin drawer provider method of PatientTrackingModule to Dagger's Factory interface.
 * It is built, either directly or through the static create method, with the module instance and
 * one Provider for each of the twenty parameters of provideAdminDrawerViewModel. Each call to
 * get() asks every Provider for its value in the method's parameter order, calls the module method
 * with those values, and rejects a null result. The factory keeps no result between calls, so
 * every get() runs the module method again and resolves each dependency afresh from its Provider.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingViewModel;
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Factory<AdminDrawerViewModel>, which extends javax.inject.Provider, so this object
 * can itself be handed to anything that needs a Provider of the admin drawer view model.
 */
public final class PatientTrackingModule_ProvideAdminDrawerViewModelFactory implements Factory<AdminDrawerViewModel> {
  /**
   * The module whose instance method provideAdminDrawerViewModel does the actual construction; an
   * instance is required because that method is not static.
   */
  private final PatientTrackingModule module;

  /**
   * Providers are stored rather than resolved values, so nothing is built when the factory is
   * created; each value is obtained only when get() runs, and obtained again on every call.
   */
  private final Provider<PatientTrackingViewModel> patientTrackingViewModelProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider;

  private final Provider<ArchivePatientCommandHandler> archivePatientCommandHandlerProvider;

  private final Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider;

  private final Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider;

  private final Provider<TakePhotoCommandHandler> takePhotoCommandHandlerProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;

  private final Provider<UpdatePatientThresholdsCommandHandler>
      updatePatientThresholdsCommandHandlerProvider;

  private final Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider;

  private final Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider;

  private final Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider;

  private final Provider<RenameImageCommandHandler> renameImageCommandHandlerProvider;

  private final Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider;

  private final Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  /**
   * Together with the location service provider below, this completes the twenty Provider fields,
   * one per parameter of the module method and in the same order.
   */
  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  private final Provider<LocationService> locationServiceProvider;

  /**
   * Parameter order mirrors the module method's parameter order. No argument is checked for null
   * here, so a null module or Provider only shows up as a NullPointerException when get()
   * dereferences it.
   */
  public PatientTrackingModule_ProvideAdminDrawerViewModelFactory(
      PatientTrackingModule module,
      Provider<PatientTrackingViewModel> patientTrackingViewModelProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider,
      Provider<ArchivePatientCommandHandler> archivePatientCommandHandlerProvider,
      Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider,
      Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider,
      Provider<TakePhotoCommandHandler> takePhotoCommandHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<UpdatePatientThresholdsCommandHandler>
          updatePatientThresholdsCommandHandlerProvider,
      Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider,
      Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider,
      Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
      Provider<RenameImageCommandHandler> renameImageCommandHandlerProvider,
      Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider,
      Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<LocationService> locationServiceProvider) {
    // Plain field assignments; no Provider is invoked during construction, so creating the factory
    // has no effect on any dependency.
    this.module = module;
    // Resolved first in get(), before any handler, since it is the first argument to the module
    // method.
    this.patientTrackingViewModelProvider = patientTrackingViewModelProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.toggleTriagePatientCommandHandlerProvider = toggleTriagePatientCommandHandlerProvider;
    this.archivePatientCommandHandlerProvider = archivePatientCommandHandlerProvider;
    this.renamePatientCommandHandlerProvider = renamePatientCommandHandlerProvider;
    this.generateDocumentationCommandHandlerProvider = generateDocumentationCommandHandlerProvider;
    this.takePhotoCommandHandlerProvider = takePhotoCommandHandlerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.zalroviaNavigationProvider = zalroviaNavigationProvider;
    this.updatePatientThresholdsCommandHandlerProvider =
        updatePatientThresholdsCommandHandlerProvider;
    this.generateDD1380PDFCommandHandlerProvider = generateDD1380PDFCommandHandlerProvider;
    this.generateSF600PDFCommandHandlerProvider = generateSF600PDFCommandHandlerProvider;
    this.printReceiptCommandHandlerProvider = printReceiptCommandHandlerProvider;
    this.renameImageCommandHandlerProvider = renameImageCommandHandlerProvider;
    this.zalroviaAudioRecorderProvider = zalroviaAudioRecorderProvider;
    this.updatePatientCommandHandlerProvider = updatePatientCommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    // Last assignment; after this every field is set and, being final, never changes for the life
    // of the factory.
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Produces a new admin drawer view model on each call by resolving all twenty Providers and
   * handing the values to the module method; the factory itself keeps no result between calls.
   */
  @Override
  public AdminDrawerViewModel get() {
    // Java evaluates arguments left to right, so the Providers are asked in the listed order
    // starting with the tracking view model; if one throws, the later ones are not called and the
    // module method never runs. checkNotNull then throws a NullPointerException with the given
    // message if the module method returned null, and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(
        module.provideAdminDrawerViewModel(
            patientTrackingViewModelProvider.get(),
            getPatientQueryHandlerProvider.get(),
            toggleTriagePatientCommandHandlerProvider.get(),
            archivePatientCommandHandlerProvider.get(),
            renamePatientCommandHandlerProvider.get(),
            generateDocumentationCommandHandlerProvider.get(),
            takePhotoCommandHandlerProvider.get(),
            patientTrackingIOProvider.get(),
            zalroviaNavigationProvider.get(),
            updatePatientThresholdsCommandHandlerProvider.get(),
            generateDD1380PDFCommandHandlerProvider.get(),
            generateSF600PDFCommandHandlerProvider.get(),
            printReceiptCommandHandlerProvider.get(),
            renameImageCommandHandlerProvider.get(),
            zalroviaAudioRecorderProvider.get(),
            updatePatientCommandHandlerProvider.get(),
            editDD1380CommandHandlerProvider.get(),
            sendDD1380CommandHandlerProvider.get(),
            getDD1380DocumentQueryHandlerProvider.get(),
            locationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that takes the identical argument list and returns the
   * result typed only as Factory, so callers depend on the interface rather than this class.
   */
  public static Factory<AdminDrawerViewModel> create(
      PatientTrackingModule module,
      Provider<PatientTrackingViewModel> patientTrackingViewModelProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider,
      Provider<ArchivePatientCommandHandler> archivePatientCommandHandlerProvider,
      Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider,
      Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider,
      Provider<TakePhotoCommandHandler> takePhotoCommandHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<UpdatePatientThresholdsCommandHandler>
          updatePatientThresholdsCommandHandlerProvider,
      Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider,
      Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider,
      Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
      Provider<RenameImageCommandHandler> renameImageCommandHandlerProvider,
      Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider,
      Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<LocationService> locationServiceProvider) {
    // Delegates straight to the constructor with every argument in the same position, so calling
    // create(...) and calling new behave identically.
    return new PatientTrackingModule_ProvideAdminDrawerViewModelFactory(
        module,
        patientTrackingViewModelProvider,
        getPatientQueryHandlerProvider,
        toggleTriagePatientCommandHandlerProvider,
        archivePatientCommandHandlerProvider,
        renamePatientCommandHandlerProvider,
        generateDocumentationCommandHandlerProvider,
        takePhotoCommandHandlerProvider,
        patientTrackingIOProvider,
        zalroviaNavigationProvider,
        updatePatientThresholdsCommandHandlerProvider,
        generateDD1380PDFCommandHandlerProvider,
        generateSF600PDFCommandHandlerProvider,
        printReceiptCommandHandlerProvider,
        renameImageCommandHandlerProvider,
        zalroviaAudioRecorderProvider,
        updatePatientCommandHandlerProvider,
        editDD1380CommandHandlerProvider,
        sendDD1380CommandHandlerProvider,
        getDD1380DocumentQueryHandlerProvider,
        locationServiceProvider);
  }
}
