/*
 * Supplies NfcMessageHandlers by delegating to ApplicationModule.provideNfcMessageHandlers. The
 * constructor, or the static create helper, only stores the module and twelve providers, so no
 * dependency is built at that point. Each get() call pulls one fresh value from every provider,
 * passes them to the module in the parameter order that method declares, and turns a null result
 * into an exception. No instance is kept between calls, so whether callers share one
 * NfcMessageHandlers depends on how this factory is wrapped, not on this class.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNfcMessageHandlersFactory implements Factory<NfcMessageHandlers> {
  /**
   * The module whose provideNfcMessageHandlers does the real construction; it is used on every
   * get() for the factory's lifetime.
   */
  private final ApplicationModule module;

  /**
   * Supplies a CreateUnattachedTreatmentQueryHandler, the query type, which becomes the first
   * argument to provideNfcMessageHandlers.
   */
  private final Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider;

  private final Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider;

  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  /**
   * Supplies the MedList from the commands library. Among the twelve inputs it is the only one
   * that is neither a handler nor a repository.
   */
  private final Provider<MedList> medListProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider;

  /**
   * The one repository among the twelve inputs; it is passed ninth, between the sensor query
   * handler and the sensor attach command handler.
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider;

  private final Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  public ApplicationModule_ProvideNfcMessageHandlersFactory(ApplicationModule module,
      Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider,
      Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<MedList> medListProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    // Assignment only: no provider is called here. A provider that fails therefore surfaces at
    // get() time, not when the factory is built.
    this.module = module;
    this.createUnattachedTreatmentCommandHandlerProvider = createUnattachedTreatmentCommandHandlerProvider;
    this.attachTreatmentCommandHandlerProvider = attachTreatmentCommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.medListProvider = medListProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.attachSensorToPatientCommandHandlerProvider = attachSensorToPatientCommandHandlerProvider;
    this.createPatientQueryHandlerProvider = createPatientQueryHandlerProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
  }

  /**
   * Each call asks every provider again, so any per-call cost or new instances come from the
   * providers and the module, not from caching here.
   */
  @Override
  public NfcMessageHandlers get() {  
    // Java evaluates the twelve provider.get() arguments left to right, so dependencies are
    // requested in field order, and an exception from any of them stops the module call. A null
    // from the module makes checkNotNull throw NullPointerException with the message below, so
    // null never reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideNfcMessageHandlers(createUnattachedTreatmentCommandHandlerProvider.get(), attachTreatmentCommandHandlerProvider.get(), getTreatmentByIdQueryHandlerProvider.get(), getDD1380DocumentQueryHandlerProvider.get(), medListProvider.get(), editDD1380CommandHandlerProvider.get(), sendDD1380CommandHandlerProvider.get(), createSensorFromBytesQueryHandlerProvider.get(), patientRepositoryProvider.get(), attachSensorToPatientCommandHandlerProvider.get(), createPatientQueryHandlerProvider.get(), getTrackedPatientsQueryHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same thirteen arguments in the same order.
   * Two providers of the same generic type would not be caught by the compiler if swapped, so the
   * order must be kept in step with the constructor.
   */
  public static Factory<NfcMessageHandlers> create(ApplicationModule module, Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider, Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider, Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider, Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider, Provider<MedList> medListProvider, Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider, Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider, Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider, Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {  
    return new ApplicationModule_ProvideNfcMessageHandlersFactory(module, createUnattachedTreatmentCommandHandlerProvider, attachTreatmentCommandHandlerProvider, getTreatmentByIdQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider, medListProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, createSensorFromBytesQueryHandlerProvider, patientRepositoryProvider, attachSensorToPatientCommandHandlerProvider, createPatientQueryHandlerProvider, getTrackedPatientsQueryHandlerProvider);
  }
}
