/*
 * Supplies the NfcListener by passing a NotificationBuilder, obtained from its provider when get()
 * runs, to ApplicationModule.provideNfcListener.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNfcListenerFactory
  implements Factory<NfcListener>
{
  private final ApplicationModule module;
  /**
   * Only the provider is kept, so no NotificationBuilder is created when this factory is
   * constructed.
   */
  private final Provider<NotificationBuilder> notificationBuilderProvider;
  
  public ApplicationModule_ProvideNfcListenerFactory(ApplicationModule module, Provider<NotificationBuilder> notificationBuilderProvider)
  {
    this.module = module;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }
  
  @Override
  public NfcListener get()
  {
    // The module's return value must be non-null, or checkNotNull throws with the message given
    // here.
    return Preconditions.checkNotNull(this.module.provideNfcListener(this.notificationBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<NfcListener> create(ApplicationModule module, Provider<NotificationBuilder> notificationBuilderProvider)
  {
    return new ApplicationModule_ProvideNfcListenerFactory(module, notificationBuilderProvider);
  }
}
