/*
 * Converts between strings and NDEF Text records: messageToString decodes the payload of a
 * message's first record, and createRecord builds a Text record with the language code "en".
 * isNfcEnabled reports whether the device has an NFC adapter that is switched on.
 */
package com.lanritor.zalrovia.infrastructure.nfc;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class NfcUtils {

    // ----- Reading from NFC -----
    public static String messageToString(NdefMessage message) {
        String text = "";
        // Only the first record is decoded; any further records are ignored.
        byte[] payload = message.getRecords()[0].getPayload();
        if (payload == null || payload.length == 0) {
            return text;
        }
        // In the status byte, bit 7 selects UTF-16 over UTF-8 and the low six bits give the
        // language code length.
        String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16"; // Get the Text Encoding
        int languageCodeLength = payload[0] & 63; // Get the Language Code length, e.g. 2 for "en"
        // Guards against a length field that points past the end of the payload, which would make
        // the String constructor throw.
        if (languageCodeLength + 1 > payload.length) {
            return text;
        }
        try {
            // e.g. "Hello, world!"
            text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        } catch (UnsupportedEncodingException e) {
            // should never happen
            Log.e("UnsupportedEncoding", e.toString());
        }
        return text;
    }

    // ----- Writing to NFC -----
    public static NdefRecord createRecord(String text) {
        try {
            // Uses the platform default charset, UTF-8 on Android, which matches the clear bit 7
            // in the status byte.
            byte[] textBytes = text.getBytes();
            String lang = "en";
            byte[] langBytes = lang.getBytes("US-ASCII");
            int langLength = langBytes.length;
            int textLength = textBytes.length;
            // For "Hi" this is 1 status byte, 2 language bytes and 2 text bytes, 5 in total.
            byte[] payload = new byte[1 + langLength + textLength];

            // set status byte (see NDEF spec for actual bits)
            payload[0] = (byte) langLength;

            // copy langbytes and textbytes into payload
            System.arraycopy(langBytes, 0, payload, 1, langLength);
            System.arraycopy(textBytes, 0, payload, 1 + langLength, textLength);

            // TNF_WELL_KNOWN with RTD_TEXT marks the record as a Text record, the layout that
            // messageToString decodes; the id is empty.
            return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if US-ASCII is unsupported, and Java requires every runtime to support it.
        return null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // False both on devices without NFC hardware and when NFC is switched off.
        return (mNfcAdapter != null && mNfcAdapter.isEnabled());
    }
}
