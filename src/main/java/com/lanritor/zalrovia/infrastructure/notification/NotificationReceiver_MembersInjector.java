/*
 * Sets NotificationReceiver's io field from a Provider. injectMembers rejects a null instance
 * before assigning; the static injectIo assigns without that check, and both ask the provider for
 * a value on every call.
 */
package com.lanritor.zalrovia.infrastructure.notification;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  private final Provider<PatientTrackingIO> ioProvider;

  public NotificationReceiver_MembersInjector(Provider<PatientTrackingIO> ioProvider) {
    this.ioProvider = ioProvider;
  }

  public static MembersInjector<NotificationReceiver> create(
      Provider<PatientTrackingIO> ioProvider) {
    return new NotificationReceiver_MembersInjector(ioProvider);
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    if (instance == null) {
      // Fails early with a clear message, before the field assignment below can run on a null
      // instance.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which works because this class shares the
    // receiver's package.
    instance.io = ioProvider.get();
  }

  public static void injectIo(NotificationReceiver instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }
}
