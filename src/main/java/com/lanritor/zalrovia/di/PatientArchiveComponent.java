/*
 * Dagger component that fills PatientArchiveView's injected members from four modules and the
 * bindings ApplicationComponent exposes.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveView;

import dagger.Component;

@ActivityScope
@Component(modules = {PatientArchiveModule.class, ZalroviaModule.class, PatientTrackingModule.class,
        SensorDiscoveryModule.class}, dependencies = ApplicationComponent.class)
public interface PatientArchiveComponent {
    void inject(PatientArchiveView view);
}
