/*
 * Dagger members injector for AtakReceiver that holds a provider of AtakSender and writes the
 * provider's result into the receiver's package-visible atakSender field.
 */
package com.lanritor.zalrovia.infrastructure.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AtakReceiver_MembersInjector implements MembersInjector<AtakReceiver> {
  private final Provider<AtakSender> atakSenderProvider;

  public AtakReceiver_MembersInjector(Provider<AtakSender> atakSenderProvider) {
    this.atakSenderProvider = atakSenderProvider;
  }

  public static MembersInjector<AtakReceiver> create(Provider<AtakSender> atakSenderProvider) {
    return new AtakReceiver_MembersInjector(atakSenderProvider);
  }

  @Override
  public void injectMembers(AtakReceiver instance) {
    // Null instances are rejected up front with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.atakSender = atakSenderProvider.get();
  }

  /**
   * This static variant has no null check, so a null instance fails at the field write.
   */
  public static void injectAtakSender(
      AtakReceiver instance, Provider<AtakSender> atakSenderProvider) {
    instance.atakSender = atakSenderProvider.get();
  }
}
