package com.lanritor.zalrovia.presentation;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A writable NDEF tag: the real Tag and Ndef code over a stand-in NFC tag service that keeps each message written.
 * A test using it needs @Config(shadows = NdefTag.RealConnect.class), so that connect and close are not Robolectric's no-ops.
 */
public final class NdefTag {
    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class RealConnect {
    }

    public final List<NdefMessage> written = new ArrayList<>();
    public final Tag tag;

    public NdefTag() {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("ndefWrite")) {
                        written.add((NdefMessage) args[1]);
                    }
                    // isNdef, isPresent, isTagUpToDate: true; connect, ndefWrite, reconnect: 0, which is success.
                    return method.getReturnType() == boolean.class ? (Object) true
                            : method.getReturnType() == int.class ? (Object) 0 : null;
                });
        Bundle extras = new Bundle();
        extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 8192);
        extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{extras}, 1, 0, service);
    }
}
