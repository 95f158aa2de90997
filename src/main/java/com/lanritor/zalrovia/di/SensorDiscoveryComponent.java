/*
 * Declares an activity-scoped component on top of ApplicationComponent that injects
 * SensorDiscoveryView from SensorDiscoveryModule's bindings.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryView;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = {ApplicationComponent.class},
    modules = {SensorDiscoveryModule.class})
public interface SensorDiscoveryComponent {
  void inject(SensorDiscoveryView view);
}
