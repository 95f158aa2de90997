/*
 * Sets each @Inject field of MedCardNfcMedList from its own Provider. The twelve providers are
 * fixed when the injector is built, through the constructor or create, and injectMembers pulls one
 * value from each and writes it straight into the matching field. The static per-field methods let
 * a caller set a single field without building the whole injector. Because the target fields have
 * no access modifier, this class must stay in the controller's package to write them.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardNfcMedList_MembersInjector implements MembersInjector<MedCardNfcMedList> {
  /**
   * Each provider is asked for a value only when injection runs, not when the injector is built.
   */
  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  private final Provider<GetUnattachedTreatmentsQueryHandler> getUnattachedTreatmentsQueryHandlerProvider;

  private final Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider;

  private final Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  private final Provider<NfcListener> nfcListenerProvider;

  private final Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider;

  private final Provider<RemoveTreatmentCommandHandler> removeTreatmentCommandHandlerProvider;

  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  /**
   * Despite the Command in its name, this provider supplies the query handler that turns NFC tag
   * text into an unattached treatment.
   */
  private final Provider<CreateUnattachedTreatmentQueryHandler>
      createUnattachedTreatmentCommandHandlerProvider;

  private final Provider<MedList> medListProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  /**
   * The parameter order here, and in create, must stay in step with the order callers pass
   * providers, since several are only told apart by their types.
   */
  public MedCardNfcMedList_MembersInjector(
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider, Provider<GetUnattachedTreatmentsQueryHandler> getUnattachedTreatmentsQueryHandlerProvider, Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider, Provider<DD1380MedPickerDialog> medPickerDialogProvider, Provider<NfcListener> nfcListenerProvider, Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider, Provider<RemoveTreatmentCommandHandler> removeTreatmentCommandHandlerProvider, Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider, Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider, Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider, Provider<MedList> medListProvider, Provider<NotificationBuilder> notificationBuilderProvider) {
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.getUnattachedTreatmentsQueryHandlerProvider = getUnattachedTreatmentsQueryHandlerProvider;
    this.attachTreatmentCommandHandlerProvider = attachTreatmentCommandHandlerProvider;
    this.medPickerDialogProvider = medPickerDialogProvider;
    this.nfcListenerProvider = nfcListenerProvider;
    this.updateTreatmentCommandHandlerProvider = updateTreatmentCommandHandlerProvider;
    this.removeTreatmentCommandHandlerProvider = removeTreatmentCommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.createUnattachedTreatmentCommandHandlerProvider = createUnattachedTreatmentCommandHandlerProvider;
    this.medListProvider = medListProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  /**
   * Static factory taking the same twelve providers in the same order, then delegating to the
   * constructor.
   */
  public static MembersInjector<MedCardNfcMedList> create(
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider, Provider<GetUnattachedTreatmentsQueryHandler> getUnattachedTreatmentsQueryHandlerProvider, Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider, Provider<DD1380MedPickerDialog> medPickerDialogProvider, Provider<NfcListener> nfcListenerProvider, Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider, Provider<RemoveTreatmentCommandHandler> removeTreatmentCommandHandlerProvider, Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider, Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider, Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider, Provider<MedList> medListProvider, Provider<NotificationBuilder> notificationBuilderProvider) {
    return new MedCardNfcMedList_MembersInjector(getTrackedPatientsQueryHandlerProvider, getUnattachedTreatmentsQueryHandlerProvider, attachTreatmentCommandHandlerProvider, medPickerDialogProvider, nfcListenerProvider, updateTreatmentCommandHandlerProvider, removeTreatmentCommandHandlerProvider, getTreatmentByIdQueryHandlerProvider, sendDD1380CommandHandlerProvider, createUnattachedTreatmentCommandHandlerProvider, medListProvider, notificationBuilderProvider);
  }

  @Override
  public void injectMembers(MedCardNfcMedList instance) {
    // A null target fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one after another in this fixed order; each get may hand back a new or a
    // shared instance, depending on how the provider is bound.
    injectGetTrackedPatientsQueryHandler(instance, getTrackedPatientsQueryHandlerProvider);
    injectGetUnattachedTreatmentsQueryHandler(instance, getUnattachedTreatmentsQueryHandlerProvider);
    injectAttachTreatmentCommandHandler(instance, attachTreatmentCommandHandlerProvider);
    injectMedPickerDialog(instance, medPickerDialogProvider);
    injectNfcListener(instance, nfcListenerProvider);
    injectUpdateTreatmentCommandHandler(instance, updateTreatmentCommandHandlerProvider);
    injectRemoveTreatmentCommandHandler(instance, removeTreatmentCommandHandlerProvider);
    injectGetTreatmentByIdQueryHandler(instance, getTreatmentByIdQueryHandlerProvider);
    injectSendDD1380CommandHandler(instance, sendDD1380CommandHandlerProvider);
    injectCreateUnattachedTreatmentCommandHandler(instance, createUnattachedTreatmentCommandHandlerProvider);
    injectMedList(instance, medListProvider);
    injectNotificationBuilder(instance, notificationBuilderProvider);
  }

  /**
   * Pulls a value from the provider and assigns it to the controller's field directly; the patient
   * list query in onCreateView depends on it.
   */
  public static void injectGetTrackedPatientsQueryHandler(
      MedCardNfcMedList instance,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }

  /**
   * Supplies the handler that getTreatments uses to load the med list.
   */
  public static void injectGetUnattachedTreatmentsQueryHandler(MedCardNfcMedList instance,
      Provider<GetUnattachedTreatmentsQueryHandler> getUnattachedTreatmentsQueryHandlerProvider) {
    instance.getUnattachedTreatmentsQueryHandler = getUnattachedTreatmentsQueryHandlerProvider.get();
  }

  /**
   * Supplies the handler for the attach step of the attach chain.
   */
  public static void injectAttachTreatmentCommandHandler(MedCardNfcMedList instance,
      Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider) {
    instance.attachTreatmentCommandHandler = attachTreatmentCommandHandlerProvider.get();
  }

  /**
   * Supplies the dialog that showMedDialog opens.
   */
  public static void injectMedPickerDialog(MedCardNfcMedList instance,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider) {
    instance.medPickerDialog = medPickerDialogProvider.get();
  }

  /**
   * Supplies the source of NFC med reads that onCreateView subscribes to.
   */
  public static void injectNfcListener(MedCardNfcMedList instance,
      Provider<NfcListener> nfcListenerProvider) {
    instance.nfcListener = nfcListenerProvider.get();
  }

  /**
   * Supplies the handler that saves the treatment edited in the picker.
   */
  public static void injectUpdateTreatmentCommandHandler(MedCardNfcMedList instance,
      Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider) {
    instance.updateTreatmentCommandHandler = updateTreatmentCommandHandlerProvider.get();
  }

  /**
   * Supplies the handler behind the long-press delete.
   */
  public static void injectRemoveTreatmentCommandHandler(MedCardNfcMedList instance,
      Provider<RemoveTreatmentCommandHandler> removeTreatmentCommandHandlerProvider) {
    instance.removeTreatmentCommandHandler = removeTreatmentCommandHandlerProvider.get();
  }

  /**
   * Supplies the handler that reads the treatment back by id before logging.
   */
  public static void injectGetTreatmentByIdQueryHandler(MedCardNfcMedList instance,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider) {
    instance.getTreatmentByIdQueryHandler = getTreatmentByIdQueryHandlerProvider.get();
  }

  /**
   * Supplies the handler that sends the log commands.
   */
  public static void injectSendDD1380CommandHandler(MedCardNfcMedList instance,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider) {
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
  }

  /**
   * Stored in the field with the Command name, which createUnattachedTreatment calls.
   */
  public static void injectCreateUnattachedTreatmentCommandHandler(MedCardNfcMedList instance,
      Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider) {
    instance.createUnattachedTreatmentCommandHandler = createUnattachedTreatmentCommandHandlerProvider.get();
  }

  /**
   * Supplies the lookup that decides between the standard and the custom med log command.
   */
  public static void injectMedList(MedCardNfcMedList instance, Provider<MedList> medListProvider) {
    instance.medList = medListProvider.get();
  }

  /**
   * Supplies the builder behind the notification shown for each NFC read.
   */
  public static void injectNotificationBuilder(MedCardNfcMedList instance,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    instance.notificationBuilder = notificationBuilderProvider.get();
  }
}
