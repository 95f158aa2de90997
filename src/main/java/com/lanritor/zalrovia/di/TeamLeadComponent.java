package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardCasevac;
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadView;

import dagger.Component;

/**
 * An activity-scoped graph that combines ZalroviaModule, TeamLeadModule and SensorDiscoveryModule on
 * top of the ApplicationComponent bindings.
 */
@ActivityScope
@Component(
    dependencies = {ApplicationComponent.class},
    modules = {ZalroviaModule.class, TeamLeadModule.class, SensorDiscoveryModule.class})
public interface TeamLeadComponent {

  void inject(TeamLeadView teamLeadView);

  void inject(MedCardCasevac medCardCasevac);
}
