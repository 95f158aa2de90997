/*
 * Assembles the LocationService: on each get() it pulls the GPS receiver, the UDP CoT receiver,
 * ZalroviaIO and the PatientRepository from their providers and hands them to
 * ApplicationModule.provideLocationService. The class stores providers rather than objects, so the
 * receivers and the repository are resolved when a LocationService is requested, not when this
 * factory is built.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.infrastructure.location.GpsReceiver;
import com.lanritor.zalrovia.infrastructure.location.UdpCotReceiver;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the LocationService from four inputs: the GPS receiver, the UDP CoT receiver, ZalroviaIO
 * and the patient repository. No instance is kept here.
 */
public final class ApplicationModule_ProvideLocationServiceFactory
  implements Factory<LocationService>
{
  private final ApplicationModule module;
  /**
   * Each provider field is final, is set once by the constructor and is read only in get().
   */
  private final Provider<GpsReceiver> gpsReceiverProvider;
  private final Provider<UdpCotReceiver> cotReceiverProvider;
  private final Provider<ZalroviaIO> ioProvider;
  private final Provider<PatientRepository> patientRepositoryProvider;
  
  public ApplicationModule_ProvideLocationServiceFactory(ApplicationModule module, Provider<GpsReceiver> gpsReceiverProvider, Provider<UdpCotReceiver> cotReceiverProvider, Provider<ZalroviaIO> ioProvider, Provider<PatientRepository> patientRepositoryProvider)
  {
    this.module = module;
    this.gpsReceiverProvider = gpsReceiverProvider;
    this.cotReceiverProvider = cotReceiverProvider;
    this.ioProvider = ioProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }
  
  @Override
  public LocationService get()
  {
    // Providers are called in argument order, GPS first and the repository last. A null module
    // result triggers a NullPointerException with the given message.
    return Preconditions.checkNotNull(this.module.provideLocationService(this.gpsReceiverProvider.get(), this.cotReceiverProvider.get(), this.ioProvider.get(), this.patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LocationService> create(ApplicationModule module, Provider<GpsReceiver> gpsReceiverProvider, Provider<UdpCotReceiver> cotReceiverProvider, Provider<ZalroviaIO> ioProvider, Provider<PatientRepository> patientRepositoryProvider)
  {
    return new ApplicationModule_ProvideLocationServiceFactory(module, gpsReceiverProvider, cotReceiverProvider, ioProvider, patientRepositoryProvider);
  }
}
