/*
 * Produces the NetworkingSender by giving ApplicationModule.providesNetworkingSender three
 * transport objects (LanNetworking, TcpNetworking and UdpNetworking) plus PatientTrackingIO. All
 * four are held as Providers and resolved, in that order, only when get runs, so constructing the
 * factory obtains no transport object. Whether the sender uses one transport or several is decided
 * inside the module method, not here.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.LanNetworking;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpNetworking;
import com.lanritor.zalrovia.infrastructure.network.udp.UdpNetworking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNetworkingSenderFactory implements Factory<NetworkingSender> {
  private final ApplicationModule module;

  private final Provider<LanNetworking> lanNetworkingProvider;

  private final Provider<TcpNetworking> tcpNetworkingProvider;

  private final Provider<UdpNetworking> udpNetworkingProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidesNetworkingSenderFactory(
      ApplicationModule module,
      Provider<LanNetworking> lanNetworkingProvider,
      Provider<TcpNetworking> tcpNetworkingProvider,
      Provider<UdpNetworking> udpNetworkingProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.lanNetworkingProvider = lanNetworkingProvider;
    this.tcpNetworkingProvider = tcpNetworkingProvider;
    this.udpNetworkingProvider = udpNetworkingProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  /**
   * A null from the module raises NullPointerException with the message below. A failing Provider
   * stops the call before the module method is reached. For example, if UdpNetworking cannot be
   * provided, the LAN and TCP objects have already been requested but no sender is built.
   */
  @Override
  public NetworkingSender get() {
    return Preconditions.checkNotNull(
        module.providesNetworkingSender(
            lanNetworkingProvider.get(),
            tcpNetworkingProvider.get(),
            udpNetworkingProvider.get(),
            patientTrackingIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the module and the four Providers in the same
   * order and returning the instance as the Factory interface.
   */
  public static Factory<NetworkingSender> create(
      ApplicationModule module,
      Provider<LanNetworking> lanNetworkingProvider,
      Provider<TcpNetworking> tcpNetworkingProvider,
      Provider<UdpNetworking> udpNetworkingProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesNetworkingSenderFactory(
        module,
        lanNetworkingProvider,
        tcpNetworkingProvider,
        udpNetworkingProvider,
        patientTrackingIOProvider);
  }
}
