package com.lanritor.zalrovia.presentation.patienttrends;

import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;

/** The trends screen of a patient with three logged vitals, as the trends tests open it. */
final class TrendsScreen {

    /** What a patient's trends logging publishes at each tick of its live vitals. */
    static void logVitals(PatientId patient, int hr, int spo2) {
        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(patient, hr, spo2, 16, 70, 120, 38f, null)));
    }

    static String text(LaunchedZalrovia app, int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    static LaunchedZalrovia openTrends(PatientId[] patient) {
        LaunchedZalrovia app = new LaunchedZalrovia();
        patient[0] = app.createPatient("Echo");
        logVitals(patient[0], 80, 97);
        logVitals(patient[0], 100, 95);
        logVitals(patient[0], 90, 99);
        app.activity.getZalroviaNavigation().showPatientTrendsView(patient[0]);
        LaunchedZalrovia.idle();
        return app;
    }
}
