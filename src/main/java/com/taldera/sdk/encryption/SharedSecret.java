/*
 * Wraps the raw ECDH agreement bytes from ECDHLibrary.computeSharedSecret; toString prints them as
 * hex.
 */
package com.taldera.sdk.encryption;

import com.taldera.sdk.utils.Utils;

public class SharedSecret {
    public byte[] sharedSecretBytes;

    public SharedSecret(byte[] sharedSecretBytes) {
        this.sharedSecretBytes = sharedSecretBytes;
    }

    @Override
    public String toString() {
        return String.format("Shared Secret: %s", Utils.bytesToHexString(sharedSecretBytes));
    }
}
