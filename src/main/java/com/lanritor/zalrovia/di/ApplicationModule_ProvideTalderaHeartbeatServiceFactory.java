/*
 * Assembles the TalderaHeartbeatService from six inputs: the Taldera groups broadcaster, the
 * Taldera broadcaster, PatientTrackingIO, the tracked-patients and minimal-snapshot query
 * handlers, and the MedList. All six are pulled from providers inside get() and forwarded in that
 * order to ApplicationModule.provideTalderaHeartbeatService. The MedList provider can be backed by
 * ApplicationModule_ProvideMedListFactory, which needs an Android Context, so requesting the
 * heartbeat service may reach down to that Context.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.service.TalderaHeartbeatService;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TalderaHeartbeatService by calling ApplicationModule.provideTalderaHeartbeatService.
 * Nothing is cached here, so every get() builds the service again through the module.
 */
public final class ApplicationModule_ProvideTalderaHeartbeatServiceFactory
  implements Factory<TalderaHeartbeatService>
{
  private final ApplicationModule module;
  /**
   * The provider fields follow the parameter order of provideTalderaHeartbeatService, and get()
   * relies on that order when it forwards values by position.
   */
  private final Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider;
  private final Provider<TalderaBroadcaster> talderaBroadcasterProvider;
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;
  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;
  private final Provider<GetMinimalSnapshotQueryHandler> getMinimalSnapshotQueryHandlerProvider;
  private final Provider<MedList> medListProvider;
  
  /**
   * The constructor stores the seven references without checking them, so a null provider fails
   * only later, with a NullPointerException when get() calls it.
   */
  public ApplicationModule_ProvideTalderaHeartbeatServiceFactory(ApplicationModule module, Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider, Provider<TalderaBroadcaster> talderaBroadcasterProvider, Provider<PatientTrackingIO> patientTrackingIOProvider, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider, Provider<GetMinimalSnapshotQueryHandler> getMinimalSnapshotQueryHandlerProvider, Provider<MedList> medListProvider)
  {
    this.module = module;
    this.talderaGroupsBroadcasterProvider = talderaGroupsBroadcasterProvider;
    this.talderaBroadcasterProvider = talderaBroadcasterProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.getMinimalSnapshotQueryHandlerProvider = getMinimalSnapshotQueryHandlerProvider;
    this.medListProvider = medListProvider;
  }
  
  @Override
  public TalderaHeartbeatService get()
  {
    // Arguments are evaluated left to right, so the groups broadcaster is requested first and the
    // MedList last. If any provider throws, the remaining providers and the module method are not
    // called. A null service from the module raises a NullPointerException carrying the message
    // shown.
    return Preconditions.checkNotNull(this.module.provideTalderaHeartbeatService(this.talderaGroupsBroadcasterProvider.get(), this.talderaBroadcasterProvider.get(), 
      this.patientTrackingIOProvider.get(), this.getTrackedPatientsQueryHandlerProvider.get(), this.getMinimalSnapshotQueryHandlerProvider.get(), this.medListProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Static creator that forwards all seven arguments to the constructor and returns the result as
   * a Factory.
   */
  public static Factory<TalderaHeartbeatService> create(ApplicationModule module, Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider, Provider<TalderaBroadcaster> talderaBroadcasterProvider, Provider<PatientTrackingIO> patientTrackingIOProvider, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider, Provider<GetMinimalSnapshotQueryHandler> getMinimalSnapshotQueryHandlerProvider, Provider<MedList> medListProvider)
  {
    return new ApplicationModule_ProvideTalderaHeartbeatServiceFactory(module, talderaGroupsBroadcasterProvider, talderaBroadcasterProvider, patientTrackingIOProvider, getTrackedPatientsQueryHandlerProvider, getMinimalSnapshotQueryHandlerProvider, medListProvider);
  }
}
