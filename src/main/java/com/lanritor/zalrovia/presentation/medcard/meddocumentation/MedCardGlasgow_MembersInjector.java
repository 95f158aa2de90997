/*
 * Fills seven dependency fields of a MedCardGlasgow instance from Dagger Provider objects. The
 * constructor, or the equivalent static create, keeps one provider per field. injectMembers then
 * calls get() on each provider and writes the result into the matching field in a fixed order. The
 * static inject methods each set a single field from a caller-supplied provider without needing an
 * injector instance.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract, so the host can have its fields populated after it
 * has been constructed elsewhere.
 */
public final class MedCardGlasgow_MembersInjector implements MembersInjector<MedCardGlasgow> {
  /**
   * All seven provider fields are final and assigned only in the constructor. None is
   * null-checked, so a null provider only fails, with NullPointerException, when get() is first
   * called on it.
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<IdService> idServiceProvider;

  /**
   * Stores the providers as given without validation. Each parameter has a distinct Provider type,
   * so passing arguments in the wrong position fails to compile rather than misrouting a
   * dependency.
   */
  public MedCardGlasgow_MembersInjector(
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<IdService> idServiceProvider) {
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.ioProvider = ioProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.idServiceProvider = idServiceProvider;
  }

  /**
   * Returns the same object the constructor would build, typed as the MembersInjector interface,
   * with the arguments passed through in unchanged order.
   */
  public static MembersInjector<MedCardGlasgow> create(
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<IdService> idServiceProvider) {
    return new MedCardGlasgow_MembersInjector(patientRepositoryProvider, ioProvider, getTrackedPatientsQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, idServiceProvider);
  }

  @Override
  public void injectMembers(MedCardGlasgow instance) {
    // Rejecting null here, before any get() call, means no provider runs for an instance that
    // cannot receive its values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time in this order. If a provider's get() throws, the fields
    // above it stay set and those below keep their previous values.
    instance.patientRepository = patientRepositoryProvider.get();
    instance.io = ioProvider.get();
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
    instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.idService = idServiceProvider.get();
  }

  /**
   * Repeats one assignment from injectMembers for a single field. The instance is not checked, so
   * for a null instance the provider's get() still runs before the assignment throws
   * NullPointerException.
   */
  public static void injectPatientRepository(MedCardGlasgow instance,
      Provider<PatientRepository> patientRepositoryProvider) {
    instance.patientRepository = patientRepositoryProvider.get();
  }

  /**
   * Sets only the io field. The other fields are left as they are.
   */
  public static void injectIo(MedCardGlasgow instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectGetTrackedPatientsQueryHandler(MedCardGlasgow instance,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }

  /**
   * Like the other single-field methods, this calls get() once per invocation, so calling it twice
   * asks the provider twice.
   */
  public static void injectGetDD1380DocumentQueryHandler(MedCardGlasgow instance,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
  }

  public static void injectEditDD1380CommandHandler(MedCardGlasgow instance,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider) {
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
  }

  public static void injectSendDD1380CommandHandler(MedCardGlasgow instance,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider) {
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
  }

  /**
   * Last of the per-field setters. Together with the six above it, it covers the same seven fields
   * that injectMembers assigns.
   */
  public static void injectIdService(MedCardGlasgow instance,
      Provider<IdService> idServiceProvider) {
    instance.idService = idServiceProvider.get();
  }
}
