/*
 * Declares the Dagger graph for the DD1380 documentation screens and the related med card views.
 * Its bindings come from the three listed modules plus whatever ApplicationComponent exposes. Each
 * inject method fills the @Inject members of the instance handed to it. A caller builds the
 * component, with its DD1380DocumentModule, before injecting any of these controllers.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380DocumentView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380EventListView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380FluidsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380InfoView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380MechanismOfInjuryView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380MedsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380SignsAndSymptomsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380TreatmentsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardGlasgow;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardNfcMedList;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardRoster;
import com.lanritor.zalrovia.presentation.medcard.missioncard.RosterBloodTypes;

import dagger.Component;

/**
 * ActivityScope ties any binding marked with the same scope to this component instance, so
 * separate component instances hold separate copies.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {
        ZalroviaModule.class,
        DD1380DocumentModule.class,
        PatientTrackingModule.class,
})
public interface DD1380DocumentComponent {

    //Controller Injections
    void inject(DD1380SignsAndSymptomsView controller);

    // Dagger matches members injection on the declared parameter type, so each controller class
    // needs its own overload here; a subclass passed to a parent's method would only get the
    // parent's fields.
    void inject(DD1380MechanismOfInjuryView controller);

    void inject(DD1380InfoView controller);

    void inject(DD1380DocumentView controller);

    void inject(DD1380EventListView controller);

    void inject(MedCardGlasgow controller);

    void inject(DD1380MedPickerDialog controller);

    void inject(DD1380MedsView controller);

    void inject(DD1380TreatmentsView controller);

    void inject(DD1380FluidsView controller);

    void inject(MedCardRoster controller);

    void inject(RosterBloodTypes controller);

    void inject(MedCardMace controller);

    void inject(MedCardNfcMedList controller);
}
