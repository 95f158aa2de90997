/*
 * Builds the activity-scoped object graph from three modules plus bindings exposed by
 * ApplicationComponent, and injects ZalroviaActivity's fields.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import dagger.Component;

@Component(
    modules = {
        ZalroviaModule.class, PatientTrackingModule.class, SensorDiscoveryModule.class
    },
    dependencies = ApplicationComponent.class
)
@ActivityScope
public interface ZalroviaComponent {

  void inject(ZalroviaActivity activity);
}
