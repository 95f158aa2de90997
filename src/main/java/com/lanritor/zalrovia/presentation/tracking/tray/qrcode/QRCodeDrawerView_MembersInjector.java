/*
 * Gives QRCodeDrawerView its three dependencies through Dagger: a scheduler provider, the
 * analytics wrapper and the patient QR code query handler. The constructor and create keep one
 * Provider for each. injectMembers pulls a value from every provider and writes it straight into
 * the matching field of the view, so those fields must be visible within this package. Whether
 * each call yields a new object or a shared one is decided by the providers, not here.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.qrcode;

import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeDrawerView_MembersInjector
    implements MembersInjector<QRCodeDrawerView> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider;

  private final Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider;

  public QRCodeDrawerView_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
      Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.firebaseZalroviaAnalyticsProvider = firebaseZalroviaAnalyticsProvider;
    this.generatePatientQRCodeQueryHandlerProvider = generatePatientQRCodeQueryHandlerProvider;
  }

  public static MembersInjector<QRCodeDrawerView> create(
          Provider<SchedulerProvider> schedulerProvider,
          Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
          Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeQueryHandlerProvider) {
    return new QRCodeDrawerView_MembersInjector(schedulerProvider,firebaseZalroviaAnalyticsProvider, generatePatientQRCodeQueryHandlerProvider);
  }

  @Override
  public void injectMembers(QRCodeDrawerView instance) {
    // The null check comes first, so no provider is queried when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.schedulerProvider = schedulerProvider.get();
    instance.firebaseZalroviaAnalytics = firebaseZalroviaAnalyticsProvider.get();
    instance.generatePatientQRCodeQueryHandler = generatePatientQRCodeQueryHandlerProvider.get();
  }
}
