/*
 * Declares an activity-scoped component that extends ApplicationComponent with four modules and
 * injects members into the patient-trends views, graphs and ECG controller.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.patienttrends.EcgDataController;
import com.lanritor.zalrovia.presentation.patienttrends.PatientMasterGraphView;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsGraphView;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsView;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = {ApplicationComponent.class},
    modules = {
      PatientTrendsModule.class,
      PatientTrackingModule.class,
      SensorDiscoveryModule.class,
      DD1380DocumentModule.class
    })
public interface PatientTrendsComponent {
  void inject(PatientTrendsView view);

  void inject(EcgDataController ecgDataController);

  void inject(PatientTrendsGraphView patientTrendsGraphView);

  // Injection is chosen by the declared parameter type, PatientMasterGraphView, whatever the
  // parameter is called.
  void inject(PatientMasterGraphView viewModel);
}
