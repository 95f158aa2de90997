/*
 * Fills the four injected fields of a SensorDiscoveryView from Dagger providers. An instance holds
 * one provider per field, and injectMembers takes a value from each and assigns it straight into
 * the field. The static inject methods set a single field from a provider passed in, so io, vm,
 * nfcListener and createSensorFromBytesQueryHandler must stay non-private in SensorDiscoveryView.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorDiscoveryView_MembersInjector implements MembersInjector<SensorDiscoveryView> {
  private final Provider<SensorConfigurationIO> ioProvider;

  private final Provider<SensorDiscoveryViewModel> vmProvider;

  private final Provider<NfcListener> nfcListenerProvider;

  private final Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider;

  /**
   * Only stores the providers. No value is fetched until injectMembers or a static inject method
   * runs, and each injection asks its provider again.
   */
  public SensorDiscoveryView_MembersInjector(
      Provider<SensorConfigurationIO> ioProvider,
      Provider<SensorDiscoveryViewModel> vmProvider,
      Provider<NfcListener> nfcListenerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider) {
    this.ioProvider = ioProvider;
    this.vmProvider = vmProvider;
    this.nfcListenerProvider = nfcListenerProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
  }

  public static MembersInjector<SensorDiscoveryView> create(
      Provider<SensorConfigurationIO> ioProvider,
      Provider<SensorDiscoveryViewModel> vmProvider,
      Provider<NfcListener> nfcListenerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider) {
    return new SensorDiscoveryView_MembersInjector(
        ioProvider,
        vmProvider,
        nfcListenerProvider,
        createSensorFromBytesQueryHandlerProvider);
  }

  @Override
  public void injectMembers(SensorDiscoveryView instance) {
    // A null target fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider throws, the fields before it are already
    // assigned and the rest keep their old values.
    instance.io = ioProvider.get();
    instance.vm = vmProvider.get();
    instance.nfcListener = nfcListenerProvider.get();
    instance.createSensorFromBytesQueryHandler = createSensorFromBytesQueryHandlerProvider.get();
  }

  /**
   * Each static helper sets one field only, so a caller can inject fields one at a time. A null
   * instance fails on the assignment itself.
   */
  public static void injectIo(
      SensorDiscoveryView instance, Provider<SensorConfigurationIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectVm(
      SensorDiscoveryView instance, Provider<SensorDiscoveryViewModel> vmProvider) {
    instance.vm = vmProvider.get();
  }

  public static void injectNfcListener(
      SensorDiscoveryView instance, Provider<NfcListener> nfcListenerProvider) {
    instance.nfcListener = nfcListenerProvider.get();
  }

  public static void injectCreateSensorFromBytesQueryHandler(
      SensorDiscoveryView instance,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider) {
    instance.createSensorFromBytesQueryHandler = createSensorFromBytesQueryHandlerProvider.get();
  }
}
