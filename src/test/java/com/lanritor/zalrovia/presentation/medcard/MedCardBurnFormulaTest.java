/*
 * A Robolectric test fills in the burn formula card through its number-pad dialog. It checks the
 * rate text after each entry and the pad's contrast before and after typing, then attaches the
 * result to the tracked patient and reads back the newest event in that patient's DD1380 document.
 * Native graphics mode is set so that the views are drawn for Contrast's checks.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ApplicationComponent;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import zalrovia.batman.patientlibrary.PatientModel;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardBurnFormulaTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    private static void typeOnPad(int... buttons) {
        // The pad is the latest dialog, the one opened by the button click made just before this
        // call.
        AlertDialog pad = ShadowAlertDialog.getLatestAlertDialog();
        // The pad's value reads, grey before a key is typed and white after; so does its off "/" key.
        assertEquals(List.of(), Contrast.unreadable(pad.getWindow().getDecorView()));
        for (int button : buttons) {
            MedCards.click(pad.findViewById(button));
        }
        // Contrast is checked again after typing, since the pad's value changes colour once a key
        // is typed.
        assertEquals(List.of(), Contrast.unreadable(pad.getWindow().getDecorView()));
        // The positive button submits the typed number to the card.
        MedCards.click(pad.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void burnRateFromTypedPercentIsSavedToTheChosenPatient() {
        ZalroviaActivity main = MedCards.openCardWithAPatient("Burn Formula");
        TextView rate = main.findViewById(R.id.med_amount);

        MedCards.click(main.findViewById(R.id.burn_percent_button));
        typeOnPad(R.id.button2, R.id.button0);
        // Before any weight is given the rate is 20 × 10 = 200 mL/hr.
        assertEquals("20% * 10\n200 mL/hr\n", rate.getText().toString());
        // Over 100% is refused and the rate stays.
        MedCards.click(main.findViewById(R.id.burn_percent_button));
        typeOnPad(R.id.button1, R.id.button2, R.id.button0);
        // 120% is over 100, so the text still shows the earlier 200 mL/hr.
        assertEquals("20% * 10\n200 mL/hr\n", rate.getText().toString());
        MedCards.click(main.findViewById(R.id.weight_button));
        typeOnPad(R.id.button1, R.id.button0, R.id.button0);
        // With 100 kg the rate is 200 + 10 × (100 − 80) = 400 mL/hr, which adds 10 mL/hr for each
        // kilogram over 80.
        assertEquals("20% * 10 + 10 * (100 - 80)\n400 mL/hr\n", rate.getText().toString());

        MedCards.click(main.findViewById(R.id.attach_button));
        // Item 0 of the patient chooser is the first tracked patient, the same one read back
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        MedCards.idle();

        ApplicationComponent component = ((ZalroviaApplication) main.getApplication()).getApplicationComponent();
        PatientModel patient = component.getTrackedPatientQueryHandler().query(new GetTrackedPatientsQuery()).blockingGet().get(0);
        List<DD1380Event> events = component.getDD1380DocumentQueryHandler()
                .query(new GetDD1380DocumentQuery(patient.getId())).blockingGet().getEvents().getEvents();
        // The attached entry is the newest event, and its message gives the same 400 as cc/hr.
        assertEquals("Burn: 20% Weight: 100kg Med: 400cc/hr", events.get(events.size() - 1).getMessage());
    }
}
