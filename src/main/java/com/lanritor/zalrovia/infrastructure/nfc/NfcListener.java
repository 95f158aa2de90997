/*
 * Receives NFC tag intents forwarded by the hosting activity and either writes a pending NDEF text
 * message onto the tag or reads the tag's first text record and fans it out to RxJava subjects
 * chosen by its first character. start enables foreground dispatch so the activity gets tag
 * intents while it is in front, and registers callbacks that supply and confirm a peer-to-peer
 * push message; stop turns dispatch off again. prepareMessage and cancelWrite set or clear the
 * pending write, which takes priority: while it is set, the next tag intent is spent on writing
 * and is not read. Results and errors go out through the subjects, with a vibration once start has
 * stored a context.
 */
package com.lanritor.zalrovia.infrastructure.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.os.Vibrator;
import android.widget.Button;

import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.ShowNfcSuccessFlash;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

public class NfcListener {
    NfcAdapter nfcAdapter;
    PendingIntent pendingIntent;
    IntentFilter[] writeTagFilters;

    Button writeTextButton;

    NdefMessage messageToWriteToCard = null;
    NdefMessage messageToBeam = null;

    /**
     * Only blocks the four prefix-routed subjects; nfcRead still emits every decoded text while
     * this is true.
     */
    boolean pauseOthers = false;
    /**
     * Stays null until start runs, and while it is null the vibration and success flash are
     * skipped.
     */
    Context context = null;
    NotificationBuilder notificationBuilder;

    public NfcListener(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }

    /**
     * Gets the full decoded text, prefix included, for every tag that carries an NDEF message, and
     * "EMPTY" for a tag without one.
     */
    PublishSubject<String> nfcRead = PublishSubject.create();
    PublishSubject<String> nfcSensorRead = PublishSubject.create();
    PublishSubject<String> nfcPatientRead = PublishSubject.create();
    PublishSubject<String> nfcMedRead = PublishSubject.create();
    PublishSubject<String> nfcRosterRead = PublishSubject.create();
    PublishSubject<String> nfcWritten = PublishSubject.create();
    PublishSubject<String> nfcWriteError = PublishSubject.create();

    public Observable<String> onNfcRead() {
        return nfcRead;
    }

    public Observable<String> onNfcSensorRead() {
        return nfcSensorRead;
    }

    public Observable<String> onNfcPatientRead() {
        return nfcPatientRead;
    }

    public Observable<String> onNfcMedRead() {
        return nfcMedRead;
    }

    public Observable<String> onNfcRosterRead() {
        return nfcRosterRead;
    }

    public Observable<String> onNfcWritten() {
        return nfcWritten;
    }

    public Observable<String> onNfcWriteError() {
        return nfcWriteError;
    }

    public void pauseOthers() {
        pauseOthers = true;
    }

    public void restartOthers() {
        pauseOthers = false;
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // writeIfNeeded returns true whenever a write was pending, even if that write failed,
            // so a tag used for writing is never also read.
            if (!writeIfNeeded(tag)) {
                Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                        NfcAdapter.EXTRA_NDEF_MESSAGES);
                if (rawMsgs != null && rawMsgs.length > 0) {
                    NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
                    for (int i = 0; i < rawMsgs.length; i++) {
                        msgs[i] = (NdefMessage) rawMsgs[i];
                    }
                    // Only the first message is decoded, and messageToString only looks at that
                    // message's first record.
                    String textCombined = NfcUtils.messageToString(msgs[0]);
                    if (!pauseOthers && !textCombined.isEmpty()) {
                        // For example "P1234" sends "1234" to nfcPatientRead and "P1234" to
                        // nfcRead; any other first letter reaches nfcRead alone.
                        switch (textCombined.charAt(0)) {
                            case 'S':
                                nfcSensorRead.onNext(textCombined.substring(1));
                                break;
                            case 'M':
                                nfcMedRead.onNext(textCombined.substring(1));
                                break;
                            case 'P':
                                nfcPatientRead.onNext(textCombined.substring(1));
                                break;
                            case 'R':
                                nfcRosterRead.onNext(textCombined.substring(1));
                                break;
                        }
                    }
                    nfcRead.onNext(textCombined);
                    if (context != null) {
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        long[] pattern = {0, 300, 100, 300};
                        // Waits 0 ms, vibrates 300, pauses 100, vibrates 300; -1 means the pattern
                        // does not repeat.
                        v.vibrate(pattern, -1);
                        NotificationPublisherKt.publishNotification(new ShowNfcSuccessFlash());
                    }
                } else {
                    nfcRead.onNext("EMPTY");
                }
            }
        }
    }

    public void start(Activity context) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);

        // Relaunches the same activity class with SINGLE_TOP, so the running instance receives the
        // tag intent instead of a new instance being created.
        pendingIntent =
                PendingIntent.getActivity(context, 0,
                        new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        0);
        writeTagFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };
        this.context = context;

        // With no adapter, or NFC switched off, nothing is registered, so start has to run again
        // after NFC is enabled.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.enableForegroundDispatch(context, pendingIntent, writeTagFilters, null);

            nfcAdapter.setNdefPushMessageCallback(new NfcAdapter.CreateNdefMessageCallback() {
                @Override
                public NdefMessage createNdefMessage(NfcEvent event) {
                    // Read at push time; when no beam is prepared this returns null and nothing is
                    // pushed.
                    return messageToBeam;
                }
            }, context);

            nfcAdapter.setOnNdefPushCompleteCallback(new NfcAdapter.OnNdefPushCompleteCallback() {
                @Override
                public void onNdefPushComplete(NfcEvent event) {
                    nfcWritten.onNext(NfcUtils.messageToString(messageToBeam));

                    if (NfcListener.this.context != null) {
                        Vibrator v = (Vibrator) NfcListener.this.context.getSystemService(Context.VIBRATOR_SERVICE);
                        long[] pattern = {0, 100, 100, 100, 100, 100};
                        v.vibrate(pattern, -1);
                    }
                }
            }, context);
        }
    }

    /**
     * Undoes the foreground dispatch enabled in start and should get the same activity.
     */
    public void stop(Activity context) {
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(context);
        }
    }

    private boolean writeIfNeeded(Tag tag) {
        // Records whether a write was pending on entry, not whether it succeeded; that value is
        // what gets returned.
        boolean writeHappened = messageToWriteToCard != null;
        if (messageToWriteToCard != null) {
            try {
                boolean written = false;
                for (String tech : tag.getTechList()) {
                    if (tech.equals(Ndef.class.getName())) {
                        Ndef ndefTag = Ndef.get(tag);
                        ndefTag.connect();
                        try {
                            // Checked before writing; returning here leaves the message pending,
                            // so a tap with a larger tag can retry it.
                            if (messageToWriteToCard.getByteArrayLength() > ndefTag.getMaxSize()) {
                                nfcWriteError.onNext("NFC chip too small");
                                return true;
                            }
                            ndefTag.writeNdefMessage(messageToWriteToCard);
                            written = true;
                        } finally {
                            // Closing in finally frees the tag connection even when connect
                            // succeeded but the write threw.
                            ndefTag.close();
                        }
                    } else if (tech.equals(NdefFormatable.class.getName())) {
                        NdefFormatable formatable = NdefFormatable.get(tag);
                        formatable.connect();
                        try {
                            formatable.format(messageToWriteToCard);
                            written = true;
                        } finally {
                            formatable.close();
                        }
                    }
                }
                // Still false when the tag lists neither Ndef nor NdefFormatable; the message
                // stays pending.
                if (!written) {
                    nfcWriteError.onNext("Unknown Error Occurred");
                    return true;
                }
                nfcWritten.onNext(NfcUtils.messageToString(messageToWriteToCard));
                // Cleared only after a successful write, so every error path keeps the message for
                // the next tap.
                messageToWriteToCard = null;

                if (this.context != null) {
                    Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {0, 100, 100, 100, 100, 100};
                    v.vibrate(pattern, -1);
                }
            } catch (IOException e) {
                e.printStackTrace();
                nfcWriteError.onNext("Unknown Error Occurred");
            } catch (FormatException e) {
                e.printStackTrace();
                nfcWriteError.onNext("Unknown Error Occurred");
            }
        }
        return writeHappened;
    }

    public boolean prepareMessage(String message) {
        NdefRecord[] records = {
                NfcUtils.createRecord(message)
        };
        messageToWriteToCard = new NdefMessage(records);
        // The message is stored either way; false only reports that there is no adapter, which is
        // also the case before start has run.
        return nfcAdapter != null;
    }

    public void cancelWrite() {
        messageToWriteToCard = null;
    }

    public boolean prepareBeam(String message) {
        NdefRecord[] records = {
                NfcUtils.createRecord(message)
        };
        messageToBeam = new NdefMessage(records);
        // As with prepareMessage, the message is kept even when false is returned; the push
        // callback hands it out on the next peer-to-peer contact.
        return nfcAdapter != null;
    }

    public void cancelBeam() {
        messageToBeam = null;
    }

    public boolean doesNfcExist() {
        return (nfcAdapter != null);
    }
}
