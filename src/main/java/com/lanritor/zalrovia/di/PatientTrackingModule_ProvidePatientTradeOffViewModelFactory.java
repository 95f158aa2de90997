/*
 * Supplies a PatientHandOffViewModel through providePatientTradeOffViewModel on the
 * PatientTrackingModule, holding the module and 15 Providers. It follows the same pattern as the
 * tracking view model factory. Construction only stores references, and get() resolves each
 * Provider in parameter order, calls the module method and rejects a null result. Several types,
 * including GetDD1380DocumentQueryHandler, GetPatientQueryHandler and
 * GetPatientTrendsQueryHandler, also feed the tracking view model. Whether both view models share
 * one instance of them is decided by the Providers passed in.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientAgeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientStabilityCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a PatientHandOffViewModel although the class and module method are named for TradeOff.
 * Callers must look it up by the view model type it yields.
 */
public final class PatientTrackingModule_ProvidePatientTradeOffViewModelFactory implements Factory<PatientHandOffViewModel> {
  private final PatientTrackingModule module;
  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;
  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;
  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;
  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;
  private final Provider<UpdatePatientStabilityCommandHandler> updatePatientStabilityCommandHandlerProvider;
  private final Provider<UpdatePatientAgeCommandHandler> updatePatientAgeCommandHandlerProvider;
  private final Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider;
  private final Provider<GeneratePatientNfcStringQueryHandler> generatePatientNfcStringQueryHandlerProvider;
  /**
   * The only dependency drawn from the export library package rather than the app's own packages.
   * It is the ninth argument of the module call.
   */
  private final Provider<DD1380DocumentQRMapper> qrMapperProvider;
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;
  private final Provider<ZalroviaIO> zalroviaIOProvider;
  private final Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider;
  private final Provider<ArchivePatientCommandHandler> archivePatientCommandHandlerProvider;
  /**
   * The parameter order here follows providePatientTradeOffViewModel, not the tracking factory:
   * navigation is fourteenth and the trends handler last. Adding a dependency means inserting it
   * at the matching position in the fields, both parameter lists and get().
   */
  private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;
  private final Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;

  /**
   * Stores the module and the 15 Providers without null checks. A null Provider surfaces as a
   * NullPointerException only when get() reaches it.
   */
  public PatientTrackingModule_ProvidePatientTradeOffViewModelFactory(PatientTrackingModule module,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdatePatientStabilityCommandHandler> updatePatientStabilityCommandHandlerProvider,
      Provider<UpdatePatientAgeCommandHandler> updatePatientAgeCommandHandlerProvider,
      Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider,
      Provider<GeneratePatientNfcStringQueryHandler> generatePatientNfcStringQueryHandlerProvider,
      Provider<DD1380DocumentQRMapper> qrMapperProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
      Provider<ArchivePatientCommandHandler> archivePatientCommandHandlerProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider) {
    this.module = module;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.updatePatientStabilityCommandHandlerProvider = updatePatientStabilityCommandHandlerProvider;
    this.updatePatientAgeCommandHandlerProvider = updatePatientAgeCommandHandlerProvider;
    this.generatePatientQRCodeQueryHandlerProvider = generatePatientQRCodeQueryHandlerProvider;
    this.generatePatientNfcStringQueryHandlerProvider = generatePatientNfcStringQueryHandlerProvider;
    this.qrMapperProvider = qrMapperProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
    this.printReceiptCommandHandlerProvider = printReceiptCommandHandlerProvider;
    this.archivePatientCommandHandlerProvider = archivePatientCommandHandlerProvider;
    this.zalroviaNavigationProvider = zalroviaNavigationProvider;
    this.getPatientTrendsQueryHandlerProvider = getPatientTrendsQueryHandlerProvider;
  }

  /**
   * Resolves the 15 Providers left to right and then calls the module method. If any Provider
   * throws, the later ones are not asked and no view model is built. Nothing is cached, so each
   * get() reaches the module method again.
   */
  @Override
  public PatientHandOffViewModel get() {
    // Returns the module's result unchanged when non-null. A null result throws a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
    module.providePatientTradeOffViewModel(getDD1380DocumentQueryHandlerProvider.get(), editDD1380CommandHandlerProvider.get(), sendDD1380CommandHandlerProvider.get(), getPatientQueryHandlerProvider.get(), updatePatientStabilityCommandHandlerProvider.get(), updatePatientAgeCommandHandlerProvider.get(), generatePatientQRCodeQueryHandlerProvider.get(), generatePatientNfcStringQueryHandlerProvider.get(), qrMapperProvider.get(), patientTrackingIOProvider.get(), zalroviaIOProvider.get(), printReceiptCommandHandlerProvider.get(), archivePatientCommandHandlerProvider.get(), zalroviaNavigationProvider.get(), getPatientTrendsQueryHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the constructor's exact argument order. It returns the Factory
   * interface type, so callers depend only on get().
   */
  public static Factory<PatientHandOffViewModel> create(PatientTrackingModule module,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdatePatientStabilityCommandHandler> updatePatientStabilityCommandHandlerProvider,
      Provider<UpdatePatientAgeCommandHandler> updatePatientAgeCommandHandlerProvider,
      Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider,
      Provider<GeneratePatientNfcStringQueryHandler> generatePatientNfcStringQueryHandlerProvider,
      Provider<DD1380DocumentQRMapper> qrMapperProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
      Provider<ArchivePatientCommandHandler> archivePatientCommandHandlerProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider) {
    // Forwards every argument unchanged. The distinct Provider<...> types make a swapped pair a
    // compile error rather than a wrong injection.
    return new PatientTrackingModule_ProvidePatientTradeOffViewModelFactory(module, getDD1380DocumentQueryHandlerProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, getPatientQueryHandlerProvider, updatePatientStabilityCommandHandlerProvider, updatePatientAgeCommandHandlerProvider, generatePatientQRCodeQueryHandlerProvider, generatePatientNfcStringQueryHandlerProvider, qrMapperProvider, patientTrackingIOProvider, zalroviaIOProvider, printReceiptCommandHandlerProvider, archivePatientCommandHandlerProvider, zalroviaNavigationProvider, getPatientTrendsQueryHandlerProvider);
  }
}
