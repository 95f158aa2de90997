/*
 * Exposes the module's FirebaseZalroviaAnalytics as a Dagger Factory. The only thing it adds is a
 * non-null check on what the module returns.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FirebaseZalroviaAnalytics from the module, with no dependencies.
 */
public final class ApplicationModule_ProvidesFirebaseZalroviaAnalyticsFactory implements Factory<FirebaseZalroviaAnalytics> {
  /**
   * This is the sole state; it is set once in the constructor and read by get().
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvidesFirebaseZalroviaAnalyticsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseZalroviaAnalytics get() {  
    // The module method runs again on every get(). A null return throws a NullPointerException
    // instead of injecting null analytics.
    return Preconditions.checkNotNull(
        module.providesFirebaseZalroviaAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseZalroviaAnalytics> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesFirebaseZalroviaAnalyticsFactory(module);
  }
}
