/*
 * Checks that writing a selected teammate from the Roster card to an NFC tag sends one message
 * whose payload is "R" followed by that teammate's row in roster.csv. NFC is turned on for the
 * test device and a teammate is added. A subscriber collects the payload reported by the
 * activity's NFC listener. A tag-discovered intent carrying an NdefTag is then handed straight to
 * that listener.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Environment;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.infrastructure.nfc.NfcUtils;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.NdefTag;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardRosterNfcTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    @Config(shadows = NdefTag.RealConnect.class)
    public void selectedTeammateIsWrittenToATagAsARosterPayload() throws Exception {
        // The NFC system feature is set before the card opens so that NfcAdapter.getDefaultAdapter
        // finds an adapter, whose shadow is then enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ZalroviaActivity main = MedCards.openCard("Roster");
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true);
        MedCards.click(main.findViewById(R.id.new_patient_button));

        List<String> written = new ArrayList<>();
        // Subscribing before the write tap ensures the payload emitted by the write is caught.
        main.nfcListener.onNfcWritten().subscribe(written::add);
        MedCards.click(main.findViewById(R.id.write_nfc_button));
        NdefTag tag = new NdefTag();
        // The intent goes to handleIntent directly, and the tag rides in it as EXTRA_TAG.
        main.nfcListener.handleIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag.tag));

        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams/roster.csv");
        assertEquals(1, written.size());
        // The payload is "R" plus the first csv line, the row written when the teammate was added.
        // The tag gets exactly one message, equal to one built from the same payload with
        // NfcUtils.createRecord.
        assertEquals("R" + Files.readAllLines(csv.toPath()).get(0), written.get(0));
        assertEquals(Collections.singletonList(new NdefMessage(NfcUtils.createRecord(written.get(0)))), tag.written);
    }
}
