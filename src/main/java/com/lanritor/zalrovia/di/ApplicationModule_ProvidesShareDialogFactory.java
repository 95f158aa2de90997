/*
 * Builds a ShareDialog on demand by passing nine dependencies, each taken from its own Provider,
 * to ApplicationModule.providesShareDialog. The constructor and the static create method only
 * store the module and the providers, so nothing is resolved until get() runs. Each get() call
 * queries all nine providers again and calls the module method again, because the factory keeps no
 * earlier result. The module's result is null-checked before it is returned, so a null from the
 * module fails here and not at the point where the dialog is used.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.VitalRepository;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesShareDialogFactory implements Factory<ShareDialog> {
  /**
   * The module's providesShareDialog method does the actual construction. This module is held for
   * the factory's whole life and is used on every get() call.
   */
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<VitalRepository> vitalRepositoryProvider;

  private final Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  /**
   * Stores its arguments without calling any of them, so creating this factory never builds the
   * dependencies. No argument is checked here, and a null provider fails only when get()
   * dereferences it.
   */
  public ApplicationModule_ProvidesShareDialogFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<VitalRepository> vitalRepositoryProvider,
      Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.dd1380DocumentRepositoryProvider = dd1380DocumentRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.vitalRepositoryProvider = vitalRepositoryProvider;
    this.generatePatientQRCodeQueryHandlerProvider = generatePatientQRCodeQueryHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.updateAhltaTCommandHandlerProvider = updateAhltaTCommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
  }

  @Override
  public ShareDialog get() {
    // Java evaluates arguments left to right, so the providers are queried in the listed order,
    // from the patient repository through the send command handler. This order must match the
    // parameter order of providesShareDialog. If the module returns null, checkNotNull throws a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesShareDialog(
            patientRepositoryProvider.get(),
            patientTrackingIOProvider.get(),
            dd1380DocumentRepositoryProvider.get(),
            schedulerProvider.get(),
            vitalRepositoryProvider.get(),
            generatePatientQRCodeQueryHandlerProvider.get(),
            editDD1380CommandHandlerProvider.get(),
            updateAhltaTCommandHandlerProvider.get(),
            sendDD1380CommandHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as Factory<ShareDialog>.
   * It adds no checks and no caching.
   */
  public static Factory<ShareDialog> create(
      ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<VitalRepository> vitalRepositoryProvider,
      Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider) {
    return new ApplicationModule_ProvidesShareDialogFactory(module,
        patientRepositoryProvider,
        patientTrackingIOProvider,
        dd1380DocumentRepositoryProvider,
        schedulerProvider,
        vitalRepositoryProvider,
        generatePatientQRCodeQueryHandlerProvider,
        editDD1380CommandHandlerProvider,
        updateAhltaTCommandHandlerProvider,
        sendDD1380CommandHandlerProvider);
  }
}
