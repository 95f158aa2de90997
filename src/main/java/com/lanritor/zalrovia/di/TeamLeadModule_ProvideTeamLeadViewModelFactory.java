/*
 * Builds the team lead view model on demand for the dependency graph. It holds the module plus one
 * Provider per constructor dependency. Each get() asks every provider for a value, passes the
 * eleven results in parameter order to the module's provides method, and rejects a null return.
 * Nothing is cached here, so every get() runs the provides method again and yields a new view
 * model; any reuse has to come from whatever wraps this factory. The static create and the
 * constructor are interchangeable ways to build it.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose get() is the single entry the graph calls when a
 * TeamLeadViewModel is needed.
 */
public final class TeamLeadModule_ProvideTeamLeadViewModelFactory implements Factory<TeamLeadViewModel> {
  /**
   * The module instance is supplied by the caller, and it is needed because the provides method is
   * an instance method, not a static one.
   */
  private final TeamLeadModule module;

  /**
   * Providers are kept rather than values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider;

  private final Provider<CreatePlatformCommandHandler> createPlatformCommandHandlerProvider;

  private final Provider<DeletePlatformsCommandHandler> deletePlatformsCommandHandlerProvider;

  private final Provider<UpdatePlatformCommandHandler> updatePlatformCommandHandlerProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  private final Provider<AddPatientsToPlatformCommandHandler>
      addPatientsToPlatformCommandHandlerProvider;

  private final Provider<RemovePatientsFromPlatformsCommandHandler>
      removePatientsFromPlatformsCommandHandlerProvider;

  private final Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider;

  private final Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<UpdatePatientPlatformRankCommandHandler>
      updatePatientPlatformRankCommandHandlerProvider;

  /**
   * Only stores references. No provider is called or null-checked here, so a null provider first
   * shows up as a NullPointerException inside get().
   */
  public TeamLeadModule_ProvideTeamLeadViewModelFactory(TeamLeadModule module,
      Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider,
      Provider<CreatePlatformCommandHandler> createPlatformCommandHandlerProvider,
      Provider<DeletePlatformsCommandHandler> deletePlatformsCommandHandlerProvider,
      Provider<UpdatePlatformCommandHandler> updatePlatformCommandHandlerProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<AddPatientsToPlatformCommandHandler> addPatientsToPlatformCommandHandlerProvider,
      Provider<RemovePatientsFromPlatformsCommandHandler>
          removePatientsFromPlatformsCommandHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<UpdatePatientPlatformRankCommandHandler>
          updatePatientPlatformRankCommandHandlerProvider) {
    // The assignments copy the arguments one to one. Their order has no effect, since nothing is
    // read until get().
    this.module = module;
    this.getPlatformsQueryHandlerProvider = getPlatformsQueryHandlerProvider;
    this.createPlatformCommandHandlerProvider = createPlatformCommandHandlerProvider;
    this.deletePlatformsCommandHandlerProvider = deletePlatformsCommandHandlerProvider;
    this.updatePlatformCommandHandlerProvider = updatePlatformCommandHandlerProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.addPatientsToPlatformCommandHandlerProvider = addPatientsToPlatformCommandHandlerProvider;
    this.removePatientsFromPlatformsCommandHandlerProvider =
        removePatientsFromPlatformsCommandHandlerProvider;
    this.createPatientQueryHandlerProvider = createPatientQueryHandlerProvider;
    this.printReceiptCommandHandlerProvider = printReceiptCommandHandlerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.updatePatientPlatformRankCommandHandlerProvider =
        updatePatientPlatformRankCommandHandlerProvider;
  }

  /**
   * Each call builds a fresh view model from freshly requested dependencies. Whether those
   * dependencies are themselves new instances depends on their own providers.
   */
  @Override
  public TeamLeadViewModel get() {
    // Java evaluates the provider calls left to right, so dependencies are obtained in parameter
    // order, and an exception from one stops the later ones from being requested. checkNotNull
    // then throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideTeamLeadViewModel(
            getPlatformsQueryHandlerProvider.get(),
            createPlatformCommandHandlerProvider.get(),
            deletePlatformsCommandHandlerProvider.get(),
            updatePlatformCommandHandlerProvider.get(),
            getTrackedPatientsQueryHandlerProvider.get(),
            addPatientsToPlatformCommandHandlerProvider.get(),
            removePatientsFromPlatformsCommandHandlerProvider.get(),
            createPatientQueryHandlerProvider.get(),
            printReceiptCommandHandlerProvider.get(),
            patientTrackingIOProvider.get(),
            updatePatientPlatformRankCommandHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returning the same object typed as the Factory
   * interface.
   */
  public static Factory<TeamLeadViewModel> create(TeamLeadModule module,
      Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider,
      Provider<CreatePlatformCommandHandler> createPlatformCommandHandlerProvider,
      Provider<DeletePlatformsCommandHandler> deletePlatformsCommandHandlerProvider,
      Provider<UpdatePlatformCommandHandler> updatePlatformCommandHandlerProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<AddPatientsToPlatformCommandHandler> addPatientsToPlatformCommandHandlerProvider,
      Provider<RemovePatientsFromPlatformsCommandHandler>
          removePatientsFromPlatformsCommandHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<PrintReceiptCommandHandler> printReceiptCommandHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<UpdatePatientPlatformRankCommandHandler>
          updatePatientPlatformRankCommandHandlerProvider) {
    return new TeamLeadModule_ProvideTeamLeadViewModelFactory(module,
        getPlatformsQueryHandlerProvider, createPlatformCommandHandlerProvider,
        deletePlatformsCommandHandlerProvider, updatePlatformCommandHandlerProvider,
        getTrackedPatientsQueryHandlerProvider, addPatientsToPlatformCommandHandlerProvider,
        removePatientsFromPlatformsCommandHandlerProvider, createPatientQueryHandlerProvider,
        printReceiptCommandHandlerProvider, patientTrackingIOProvider,
        updatePatientPlatformRankCommandHandlerProvider);
  }
}
