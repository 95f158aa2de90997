/*
 * Sets fifteen dependency fields on a ZalroviaApplication from Dagger Provider objects. An
 * injector is built once with all fifteen providers, through the constructor or create, and keeps
 * them in final fields. injectMembers then pulls one object from each provider and writes it
 * straight into the matching field of the instance it is given. The static injectX methods do the
 * same for a single field with a provider the caller passes in, so they need no injector instance.
 * Because the fields are written directly, each target field on ZalroviaApplication must be
 * visible from this package, which rules out private.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.event.LoggedDocumentVitalsEventHandler;
import com.lanritor.zalrovia.domain.event.SensorConnectedEventHandler;
import com.lanritor.zalrovia.domain.event.SensorDisconnectedEventHandler;
import com.lanritor.zalrovia.domain.event.SensorScannedHandler;
import com.lanritor.zalrovia.domain.event.SensorTickedHandler;
import com.lanritor.zalrovia.domain.event.TrendsLoggedHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.service.DomainService;
import com.lanritor.zalrovia.domain.service.TalderaHeartbeatService;
import com.lanritor.zalrovia.infrastructure.network.LanNetworking;
import com.lanritor.zalrovia.infrastructure.network.NetworkSharing;
import com.lanritor.zalrovia.infrastructure.network.PatientSharing;
import com.lanritor.zalrovia.infrastructure.network.PlatformSharing;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaListener;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a ZalroviaApplication, one Provider per field. Each field gets its
 * own get() call, so whether two injections share an object depends on that provider's scope, not
 * on this class.
 */
public final class ZalroviaApplication_MembersInjector implements MembersInjector<ZalroviaApplication> {
  /**
   * Supplies the DomainService that injectMembers writes first; like every provider field here it
   * is final and set only in the constructor, so an injector never changes which providers it
   * uses.
   */
  private final Provider<DomainService> domainServiceProvider;

  private final Provider<SensorTickedHandler> sensorTickedHandlerProvider;

  private final Provider<SensorConnectedEventHandler> sensorConnectedEventHandlerProvider;

  private final Provider<SensorScannedHandler> sensorScannedHandlerProvider;

  private final Provider<TrendsLoggedHandler> trendsLoggedHandlerProvider;

  private final Provider<SensorDisconnectedEventHandler> sensorDisconnectedEventHandlerProvider;

  private final Provider<LoggedDocumentVitalsEventHandler>
      loggedDocumentVitalsEventHandlerProvider;

  /**
   * The four networking providers starting here are called in this same order inside
   * injectMembers, so if an earlier get() throws, the later networking fields are never set.
   */
  private final Provider<LanNetworking> lanNetworkingProvider;

  private final Provider<NetworkSharing> networkSharingProvider;

  private final Provider<PatientSharing> patientSharingProvider;

  private final Provider<PlatformSharing> platformSharingProvider;

  private final Provider<TalderaHeartbeatService> talderaHeartbeatServiceProvider;

  private final Provider<TalderaListener> talderaListenerProvider;

  private final Provider<MedList> medListProvider;

  /**
   * Feeds instance.trackingIO; the view-model factory also takes a PatientTrackingIO provider, and
   * whether the application and a view model see the same object depends on how that binding is
   * scoped.
   */
  private final Provider<PatientTrackingIO> trackingIOProvider;

  /**
   * Stores the providers without checking them; a null provider is only noticed when injectMembers
   * reaches its get() call, as a NullPointerException.
   */
  public ZalroviaApplication_MembersInjector(
      Provider<DomainService> domainServiceProvider,
      Provider<SensorTickedHandler> sensorTickedHandlerProvider,
      Provider<SensorConnectedEventHandler> sensorConnectedEventHandlerProvider,
      Provider<SensorScannedHandler> sensorScannedHandlerProvider,
      Provider<TrendsLoggedHandler> trendsLoggedHandlerProvider,
      Provider<SensorDisconnectedEventHandler> sensorDisconnectedEventHandlerProvider,
      Provider<LoggedDocumentVitalsEventHandler> loggedDocumentVitalsEventHandlerProvider,
      Provider<LanNetworking> lanNetworkingProvider,
      Provider<NetworkSharing> networkSharingProvider,
      Provider<PatientSharing> patientSharingProvider,
      Provider<PlatformSharing> platformSharingProvider,
      Provider<TalderaHeartbeatService> talderaHeartbeatServiceProvider,
      Provider<TalderaListener> talderaListenerProvider,
      Provider<MedList> medListProvider,
      Provider<PatientTrackingIO> trackingIOProvider) {
    this.domainServiceProvider = domainServiceProvider;
    this.sensorTickedHandlerProvider = sensorTickedHandlerProvider;
    this.sensorConnectedEventHandlerProvider = sensorConnectedEventHandlerProvider;
    this.sensorScannedHandlerProvider = sensorScannedHandlerProvider;
    this.trendsLoggedHandlerProvider = trendsLoggedHandlerProvider;
    this.sensorDisconnectedEventHandlerProvider = sensorDisconnectedEventHandlerProvider;
    this.loggedDocumentVitalsEventHandlerProvider = loggedDocumentVitalsEventHandlerProvider;
    this.lanNetworkingProvider = lanNetworkingProvider;
    this.networkSharingProvider = networkSharingProvider;
    this.patientSharingProvider = patientSharingProvider;
    this.platformSharingProvider = platformSharingProvider;
    this.talderaHeartbeatServiceProvider = talderaHeartbeatServiceProvider;
    this.talderaListenerProvider = talderaListenerProvider;
    this.medListProvider = medListProvider;
    this.trackingIOProvider = trackingIOProvider;
  }

  /**
   * Only forwards to the constructor, but returns the MembersInjector interface so callers depend
   * on the interface rather than on this class.
   */
  public static MembersInjector<ZalroviaApplication> create(
      Provider<DomainService> domainServiceProvider,
      Provider<SensorTickedHandler> sensorTickedHandlerProvider,
      Provider<SensorConnectedEventHandler> sensorConnectedEventHandlerProvider,
      Provider<SensorScannedHandler> sensorScannedHandlerProvider,
      Provider<TrendsLoggedHandler> trendsLoggedHandlerProvider,
      Provider<SensorDisconnectedEventHandler> sensorDisconnectedEventHandlerProvider,
      Provider<LoggedDocumentVitalsEventHandler> loggedDocumentVitalsEventHandlerProvider,
      Provider<LanNetworking> lanNetworkingProvider,
      Provider<NetworkSharing> networkSharingProvider,
      Provider<PatientSharing> patientSharingProvider,
      Provider<PlatformSharing> platformSharingProvider,
      Provider<TalderaHeartbeatService> talderaHeartbeatServiceProvider,
      Provider<TalderaListener> talderaListenerProvider,
      Provider<MedList> medListProvider,
      Provider<PatientTrackingIO> trackingIOProvider) {
    return new ZalroviaApplication_MembersInjector(
        domainServiceProvider,
        sensorTickedHandlerProvider,
        sensorConnectedEventHandlerProvider,
        sensorScannedHandlerProvider,
        trendsLoggedHandlerProvider,
        sensorDisconnectedEventHandlerProvider,
        loggedDocumentVitalsEventHandlerProvider,
        lanNetworkingProvider,
        networkSharingProvider,
        patientSharingProvider,
        platformSharingProvider,
        talderaHeartbeatServiceProvider,
        talderaListenerProvider,
        medListProvider,
        trackingIOProvider);
  }

  @Override
  public void injectMembers(ZalroviaApplication instance) {
    // Failing here, before any provider is called, means a null instance costs no get() calls and
    // leaves no objects built for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs in source order, and a throw stops the rest. For example, if
    // lanNetworkingProvider (eighth) throws, the seven fields above it already hold new values and
    // the eight from lanNetworking down keep whatever they held, so the instance is left partly
    // injected.
    instance.domainService = domainServiceProvider.get();
    instance.sensorTickedHandler = sensorTickedHandlerProvider.get();
    instance.sensorConnectedEventHandler = sensorConnectedEventHandlerProvider.get();
    instance.sensorScannedHandler = sensorScannedHandlerProvider.get();
    instance.trendsLoggedHandler = trendsLoggedHandlerProvider.get();
    instance.sensorDisconnectedEventHandler = sensorDisconnectedEventHandlerProvider.get();
    instance.loggedDocumentVitalsEventHandler = loggedDocumentVitalsEventHandlerProvider.get();
    instance.lanNetworking = lanNetworkingProvider.get();
    instance.networkSharing = networkSharingProvider.get();
    instance.patientSharing = patientSharingProvider.get();
    instance.platformSharing = platformSharingProvider.get();
    instance.talderaHeartbeatService = talderaHeartbeatServiceProvider.get();
    instance.talderaListener = talderaListenerProvider.get();
    instance.medList = medListProvider.get();
    // Calling injectMembers again on the same instance calls every provider again and overwrites
    // all fifteen fields; an unscoped provider would hand back a new object each time.
    instance.trackingIO = trackingIOProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do no null check on instance, so a null instance
   * fails as a plain NullPointerException from the field write; each setter can set or replace one
   * field without touching the others.
   */
  public static void injectDomainService(
      ZalroviaApplication instance, Provider<DomainService> domainServiceProvider) {
    instance.domainService = domainServiceProvider.get();
  }

  public static void injectSensorTickedHandler(
      ZalroviaApplication instance, Provider<SensorTickedHandler> sensorTickedHandlerProvider) {
    instance.sensorTickedHandler = sensorTickedHandlerProvider.get();
  }

  public static void injectSensorConnectedEventHandler(
      ZalroviaApplication instance,
      Provider<SensorConnectedEventHandler> sensorConnectedEventHandlerProvider) {
    instance.sensorConnectedEventHandler = sensorConnectedEventHandlerProvider.get();
  }

  public static void injectSensorScannedHandler(
      ZalroviaApplication instance, Provider<SensorScannedHandler> sensorScannedHandlerProvider) {
    instance.sensorScannedHandler = sensorScannedHandlerProvider.get();
  }

  public static void injectTrendsLoggedHandler(
      ZalroviaApplication instance, Provider<TrendsLoggedHandler> trendsLoggedHandlerProvider) {
    instance.trendsLoggedHandler = trendsLoggedHandlerProvider.get();
  }

  public static void injectSensorDisconnectedEventHandler(
      ZalroviaApplication instance,
      Provider<SensorDisconnectedEventHandler> sensorDisconnectedEventHandlerProvider) {
    instance.sensorDisconnectedEventHandler = sensorDisconnectedEventHandlerProvider.get();
  }

  public static void injectLoggedDocumentVitalsEventHandler(
      ZalroviaApplication instance,
      Provider<LoggedDocumentVitalsEventHandler> loggedDocumentVitalsEventHandlerProvider) {
    instance.loggedDocumentVitalsEventHandler = loggedDocumentVitalsEventHandlerProvider.get();
  }

  public static void injectLanNetworking(
      ZalroviaApplication instance, Provider<LanNetworking> lanNetworkingProvider) {
    instance.lanNetworking = lanNetworkingProvider.get();
  }

  public static void injectNetworkSharing(
      ZalroviaApplication instance, Provider<NetworkSharing> networkSharingProvider) {
    instance.networkSharing = networkSharingProvider.get();
  }

  public static void injectPatientSharing(
      ZalroviaApplication instance, Provider<PatientSharing> patientSharingProvider) {
    instance.patientSharing = patientSharingProvider.get();
  }

  public static void injectPlatformSharing(
      ZalroviaApplication instance, Provider<PlatformSharing> platformSharingProvider) {
    instance.platformSharing = platformSharingProvider.get();
  }

  public static void injectTalderaHeartbeatService(
      ZalroviaApplication instance,
      Provider<TalderaHeartbeatService> talderaHeartbeatServiceProvider) {
    instance.talderaHeartbeatService = talderaHeartbeatServiceProvider.get();
  }

  public static void injectTalderaListener(
      ZalroviaApplication instance, Provider<TalderaListener> talderaListenerProvider) {
    instance.talderaListener = talderaListenerProvider.get();
  }

  public static void injectMedList(
      ZalroviaApplication instance, Provider<MedList> medListProvider) {
    instance.medList = medListProvider.get();
  }

  /**
   * Like the other setters, this calls get() once per call, so repeated calls with an unscoped
   * provider replace trackingIO with a new object each time.
   */
  public static void injectTrackingIO(
      ZalroviaApplication instance, Provider<PatientTrackingIO> trackingIOProvider) {
    instance.trackingIO = trackingIOProvider.get();
  }
}
