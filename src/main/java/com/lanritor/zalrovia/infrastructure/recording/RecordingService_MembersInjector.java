/*
 * Injects the BatWatchService field of RecordingService with a fresh value from its provider.
 * injectMembers rejects a null instance with a NullPointerException, while the static
 * injectBatWatchService assigns the field without that check.
 */
package com.lanritor.zalrovia.infrastructure.recording;

import com.lanritor.zalrovia.domain.service.BatWatchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingService_MembersInjector
    implements MembersInjector<RecordingService> {
  private final Provider<BatWatchService> batWatchServiceProvider;

  public RecordingService_MembersInjector(Provider<BatWatchService> batWatchServiceProvider) {
    this.batWatchServiceProvider = batWatchServiceProvider;
  }

  public static MembersInjector<RecordingService> create(
      Provider<BatWatchService> batWatchServiceProvider) {
    return new RecordingService_MembersInjector(batWatchServiceProvider);
  }

  @Override
  public void injectMembers(RecordingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.batWatchService = batWatchServiceProvider.get();
  }

  public static void injectBatWatchService(
      RecordingService instance, Provider<BatWatchService> batWatchServiceProvider) {
    // Each call asks the provider again, so whether instances are shared depends on the provider's
    // scope.
    instance.batWatchService = batWatchServiceProvider.get();
  }
}
