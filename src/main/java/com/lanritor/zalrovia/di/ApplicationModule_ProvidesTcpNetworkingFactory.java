/*
 * Assembles a TcpNetworking by passing five dependencies to
 * ApplicationModule.providesTcpNetworking: a TcpListener, a PatientTrackingIO, a PatientSender, a
 * SchedulerProvider and an EncryptionTool. Only references are stored at construction. Each get()
 * resolves all five providers afresh, calls the module method again and null-checks the result.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpListener;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpNetworking;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesTcpNetworkingFactory implements Factory<TcpNetworking> {
  private final ApplicationModule module;

  private final Provider<TcpListener> tcpListenerProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<PatientSender> patientSenderProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<EncryptionTool> encryptionToolProvider;

  /**
   * Keeps the module and the providers exactly as given, and nothing is resolved or validated
   * until get() runs.
   */
  public ApplicationModule_ProvidesTcpNetworkingFactory(ApplicationModule module,
      Provider<TcpListener> tcpListenerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<PatientSender> patientSenderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EncryptionTool> encryptionToolProvider) {
    this.module = module;
    this.tcpListenerProvider = tcpListenerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.patientSenderProvider = patientSenderProvider;
    this.schedulerProvider = schedulerProvider;
    this.encryptionToolProvider = encryptionToolProvider;
  }

  @Override
  public TcpNetworking get() {
    // The providers are called left to right in the listed order, which must line up with the
    // parameter order of providesTcpNetworking. A null result raises a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesTcpNetworking(
            tcpListenerProvider.get(),
            patientTrackingIOProvider.get(),
            patientSenderProvider.get(),
            schedulerProvider.get(),
            encryptionToolProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<TcpNetworking>.
   */
  public static Factory<TcpNetworking> create(ApplicationModule module,
      Provider<TcpListener> tcpListenerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<PatientSender> patientSenderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EncryptionTool> encryptionToolProvider) {
    return new ApplicationModule_ProvidesTcpNetworkingFactory(module,
        tcpListenerProvider,
        patientTrackingIOProvider,
        patientSenderProvider,
        schedulerProvider,
        encryptionToolProvider);
  }
}
