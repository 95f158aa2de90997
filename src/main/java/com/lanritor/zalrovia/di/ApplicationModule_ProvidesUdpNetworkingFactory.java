/*
 * Builds a UdpNetworking by passing a PatientTrackingIO, a PatientSender, a SchedulerProvider and
 * an EncryptionTool to ApplicationModule.providesUdpNetworking. It takes the same dependencies as
 * the TCP networking factory except the TcpListener. Like that factory, it stores only providers
 * at construction and resolves all four again on every get().
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;
import com.lanritor.zalrovia.infrastructure.network.udp.UdpNetworking;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUdpNetworkingFactory
    implements Factory<UdpNetworking> {
  private final ApplicationModule module;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<PatientSender> patientSenderProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<EncryptionTool> encryptionToolProvider;

  /**
   * No argument is checked or resolved here, so a null provider fails only when get() dereferences
   * it.
   */
  public ApplicationModule_ProvidesUdpNetworkingFactory(ApplicationModule module,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<PatientSender> patientSenderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EncryptionTool> encryptionToolProvider) {
    this.module = module;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.patientSenderProvider = patientSenderProvider;
    this.schedulerProvider = schedulerProvider;
    this.encryptionToolProvider = encryptionToolProvider;
  }

  @Override
  public UdpNetworking get() {
    // The four providers are queried in the listed order, which matches the module method's
    // parameters. A null module result becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesUdpNetworking(
            patientTrackingIOProvider.get(),
            patientSenderProvider.get(),
            schedulerProvider.get(),
            encryptionToolProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. Each call returns a separate factory object.
   */
  public static Factory<UdpNetworking> create(ApplicationModule module,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<PatientSender> patientSenderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EncryptionTool> encryptionToolProvider) {
    return new ApplicationModule_ProvidesUdpNetworkingFactory(module,
        patientTrackingIOProvider,
        patientSenderProvider,
        schedulerProvider,
        encryptionToolProvider);
  }
}
