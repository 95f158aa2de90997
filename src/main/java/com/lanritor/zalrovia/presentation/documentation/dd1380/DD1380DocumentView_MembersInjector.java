/*
 * Fills sixteen dependency fields of a DD1380DocumentView from sixteen javax.inject Provider
 * objects, one provider per field. The providers are stored by the constructor or by the static
 * create factory, which passes its arguments through in the same order. injectMembers then calls
 * get on each provider and writes the result straight into the view's field. These writes skip any
 * accessor, so every target field on the view must be visible from this package. Nothing is cached
 * here, so each injection asks every provider again; whether get returns a shared or a fresh
 * object depends on how that provider was bound.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All sixteen provider types differ, so passing arguments in the wrong order to the constructor or
 * to create fails to compile instead of crossing two fields.
 */
public final class DD1380DocumentView_MembersInjector
    implements MembersInjector<DD1380DocumentView> {
  /**
   * Supplies the view's getDocumentQueryHandler field.
   */
  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  /**
   * Supplies the view's nfcListener field; it is separate from the NfcMessageHandlers provider
   * further down, and each is asked on its own.
   */
  private final Provider<NfcListener> nfcListenerProvider;

  /**
   * Supplies the view's medPickerDialog field.
   */
  private final Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  /**
   * Yields CreateUnattachedTreatmentQueryHandler objects, which injectMembers stores in the view's
   * createUnattachedTreatmentCommandHandler field.
   */
  private final Provider<CreateUnattachedTreatmentQueryHandler>
      createUnattachedTreatmentCommandHandlerProvider;

  private final Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider;

  private final Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider;

  /**
   * Supplies the view's getTreatmentByIdQueryHandler field.
   */
  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  /**
   * Supplies the view's patientRepository field.
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Supplies the view's medList field, typed by the MedList class from the imported commands
   * library.
   */
  private final Provider<MedList> medListProvider;

  /**
   * Supplies the view's createSensorFromBytesQueryHandler field.
   */
  private final Provider<CreateSensorFromBytesQueryHandler>
      createSensorFromBytesQueryHandlerProvider;

  private final Provider<AttachSensorToPatientCommandHandler>
      attachSensorToPatientCommandHandlerProvider;

  /**
   * Supplies the view's nfcMessageHandlers field.
   */
  private final Provider<NfcMessageHandlers> nfcMessageHandlersProvider;

  /**
   * Supplies the view's notificationBuilder field, the last one injectMembers sets.
   */
  private final Provider<NotificationBuilder> notificationBuilderProvider;

  /**
   * Stores each provider without checking it, so a null provider only surfaces later as a
   * NullPointerException when injectMembers calls get on it.
   */
  public DD1380DocumentView_MembersInjector(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<NfcListener> nfcListenerProvider,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<CreateUnattachedTreatmentQueryHandler>
          createUnattachedTreatmentCommandHandlerProvider,
      Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider,
      Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<MedList> medListProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler>
          attachSensorToPatientCommandHandlerProvider,
      Provider<NfcMessageHandlers> nfcMessageHandlersProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.nfcListenerProvider = nfcListenerProvider;
    this.medPickerDialogProvider = medPickerDialogProvider;
    this.createUnattachedTreatmentCommandHandlerProvider = createUnattachedTreatmentCommandHandlerProvider;
    this.updateTreatmentCommandHandlerProvider = updateTreatmentCommandHandlerProvider;
    this.attachTreatmentCommandHandlerProvider = attachTreatmentCommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.medListProvider = medListProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
    this.attachSensorToPatientCommandHandlerProvider = attachSensorToPatientCommandHandlerProvider;
    this.nfcMessageHandlersProvider = nfcMessageHandlersProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  /**
   * Static factory with the same sixteen parameters as the constructor, giving callers a
   * MembersInjector typed to the interface.
   */
  public static MembersInjector<DD1380DocumentView> create(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<NfcListener> nfcListenerProvider,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<CreateUnattachedTreatmentQueryHandler>
          createUnattachedTreatmentCommandHandlerProvider,
      Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider,
      Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<MedList> medListProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler>
          attachSensorToPatientCommandHandlerProvider,
      Provider<NfcMessageHandlers> nfcMessageHandlersProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    // Arguments go through in the exact order received, matching the constructor's parameter list
    // one for one.
    return new DD1380DocumentView_MembersInjector(
        getDocumentQueryHandlerProvider,
        getPatientQueryHandlerProvider,
        nfcListenerProvider,
        medPickerDialogProvider,
        createUnattachedTreatmentCommandHandlerProvider,
        updateTreatmentCommandHandlerProvider,
        attachTreatmentCommandHandlerProvider,
        getTreatmentByIdQueryHandlerProvider,
        editDD1380CommandHandlerProvider,
        sendDD1380CommandHandlerProvider,
        patientRepositoryProvider,
        medListProvider,
        createSensorFromBytesQueryHandlerProvider,
        attachSensorToPatientCommandHandlerProvider,
        nfcMessageHandlersProvider,
        notificationBuilderProvider);
  }

  @Override
  public void injectMembers(DD1380DocumentView instance) {
    // The null check runs before any provider is touched, so a null view leaves every provider
    // uncalled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The get calls run in the order written; if one throws, fields assigned above it are already
    // set and those below keep their previous values, leaving a partly injected view.
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    instance.nfcListener = nfcListenerProvider.get();
    // The dialog object comes from its provider at injection time, so a view injected twice may
    // receive a different dialog the second time.
    instance.medPickerDialog = medPickerDialogProvider.get();
    // The stored object is a CreateUnattachedTreatmentQueryHandler, whatever the field name
    // suggests.
    instance.createUnattachedTreatmentCommandHandler = createUnattachedTreatmentCommandHandlerProvider.get();
    instance.updateTreatmentCommandHandler = updateTreatmentCommandHandlerProvider.get();
    instance.attachTreatmentCommandHandler = attachTreatmentCommandHandlerProvider.get();
    instance.getTreatmentByIdQueryHandler = getTreatmentByIdQueryHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    // The repository reference is written into the view like the handlers, with no separate setup
    // step.
    instance.patientRepository = patientRepositoryProvider.get();
    instance.medList = medListProvider.get();
    instance.createSensorFromBytesQueryHandler = createSensorFromBytesQueryHandlerProvider.get();
    instance.attachSensorToPatientCommandHandler = attachSensorToPatientCommandHandlerProvider.get();
    instance.nfcMessageHandlers = nfcMessageHandlersProvider.get();
    // Once this returns, every field is set, but each is non-null only if its provider returned
    // non-null; no value is checked here.
    instance.notificationBuilder = notificationBuilderProvider.get();
  }
}
