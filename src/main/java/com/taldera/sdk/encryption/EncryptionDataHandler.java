/*
 * Three public builders feed one private createPayload, which takes a tracked header or makes a
 * new one, encrypts the message with the given key or leaves it as is, and wraps the header bytes
 * and data in the payload TLV. Receiving takes two steps: parseEncryptionInfoHeader reads the
 * header from the section, then parseAndDecryptMessagePayload takes that header and the same
 * section, finds a key from the group secret store or the sender's public key, and opens the data.
 * The only state the class keeps itself is the SecureRandom for nonces.
 */
package com.taldera.sdk.encryption;

import android.content.Context;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TLVSection;
import com.taldera.sdk.types.FirmwareTlvTypes;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

/**
 * Builds outgoing message payloads and opens incoming ones. A payload is TLV 5 holding an
 * {@link EncryptionInfoHeader} and then the message data, which is encrypted with the group secret
 * for a group, or with the ECDH secret of my private key and the receiver's public key for one
 * person.
 */
public class EncryptionDataHandler
{
    /**
     * Both encryptData and decryptData get this phase, so the sending and receiving sides must
     * agree on it.
     */
    private static final short MESSAGE_PHASE = 0;
    /**
     * One generator, shared by every call, draws the nonce of each new header.
     */
    private static final SecureRandom random = new SecureRandom();

    private EncryptionDataHandler()
    {
    }

    public static EncryptionInfo createGroupEncryptedMessagePayload(long groupGid, byte[] groupSecret, byte[] messageData, int resendID)
    {
        GTEventNotifier.getInstance().logEncryptionInfo("ENCRYPTING FOR GROUP " + groupGid);
        return createPayload(messageData, groupSecret, resendID);
    }

    public static EncryptionInfo createOneToOneEncryptedMessagePayload(Context context, byte[] receiverPublicKey, byte[] messageData, long receiverGid, int resendID)
    {
        GTEventNotifier.getInstance().logEncryptionInfo("ENCRYPTING FOR " + receiverGid);
        // My private key with the receiver's public key gives the secret; the receiver gets the
        // same one from my public key and its own private key, as parseAndDecryptMessagePayload
        // does.
        SharedSecret sharedSecret = ECDHLibrary.computeSharedSecret(receiverPublicKey, SecurityManager.dataForPersonalPrivateKey(context));
        // With no secret nothing is sent; the caller gets null and must handle it.
        if (sharedSecret == null || sharedSecret.sharedSecretBytes == null)
        {
            GTEventNotifier.getInstance().log("NO KEY TO ENCRYPT MESSAGE FOR " + receiverGid);
            return null;
        }
        return createPayload(messageData, sharedSecret.sharedSecretBytes, resendID);
    }

    public static EncryptionInfo createPlaintextMessagePayload(byte[] messageData, long receiverGid, int resendID)
    {
        return createPayload(messageData, null, resendID);
    }

    /**
     * A resend under a resend id that is still tracked keeps that message's header, so the receiver
     * sees the same packet id.
     */
    private static EncryptionInfo createPayload(byte[] messageData, byte[] key, int resendID)
    {
        boolean encrypt = key != null;
        EncryptionInfoHeader header = null;
        // Only positive resend ids are looked up; zero or less always gets a new header with a
        // newly generated resend id.
        if (resendID > 0)
        {
            header = ResendIdTracker.getInstance().getEncryptionInfoHeaderForResendId(resendID);
        }

        if (header == null)
        {
            User user = UserDataStore.getInstance().getCurrentUser();
            byte[] nonce = new byte[EncryptionInfoHeader.NONCE_LENGTH];
            random.nextBytes(nonce);
            // A new header takes sender GID 0 when there is no current user, the current time, the
            // next counter and the fresh nonce.
            header = new EncryptionInfoHeader(encrypt, user == null ? 0 : user.getGID(), System.currentTimeMillis(),
                    EncryptionCounterManager.getInstance().nextCounter(), nonce,
                    resendID > 0 ? resendID : ResendIdGenerator.getNewResendId());
        }
        // The flag always follows this call's key, also on a reused header.
        header.isEncrypted = encrypt;

        // The header's counter and nonce go into the cipher, so a resend that reuses the header
        // encrypts with the same pair, and the receiver reads them back from the header to
        // decrypt.
        byte[] data = encrypt
                ? CryptoppEncryption.encryptData(messageData, key, header.getCounter(), header.getNonce(), MESSAGE_PHASE)
                : messageData;

        // The value is the 30-byte header followed by the data; the receiver cuts the data off at
        // EncryptionInfoHeader.BYTE_LENGTH.
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        byte[] headerBytes = header.toBytes();
        value.write(headerBytes, 0, headerBytes.length);
        value.write(data, 0, data.length);

        // The header is returned with the bytes so the caller can read its resend and packet ids.
        return new EncryptionInfo(header, TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_MSG_PAYLOAD, value.toByteArray()));
    }

    public static EncryptionInfoHeader parseEncryptionInfoHeader(TLVSection encryptionSection)
    {
        // A null section and, through fromData, a value shorter than 30 bytes both give null.
        if (encryptionSection == null)
        {
            return null;
        }
        return EncryptionInfoHeader.fromData(encryptionSection.getValue());
    }

    /**
     * @return the opened payload, or null when there is no header or no key to open it with yet
     */
    public static DecryptedPayloadData parseAndDecryptMessagePayload(Context context, EncryptionInfoHeader header, TLVSection encryptionSection, boolean isToGid, long receiverGid)
    {
        if (header == null)
        {
            return null;
        }

        // encryptionSection is read without a null check, so it must be the non-null section the
        // header was parsed from.
        byte[] value = encryptionSection.getValue();
        byte[] data = Utils.safeCopyOfRange(value, EncryptionInfoHeader.BYTE_LENGTH, value.length);
        // Unencrypted data is returned as is, with no key lookup.
        if (!header.isEncrypted)
        {
            return new DecryptedPayloadData(data, header);
        }

        byte[] key = null;
        if (isToGid)
        {
            // A group message uses the secret stored for the group GID it was sent to.
            key = GroupSecretManager.getInstance().getSecretForGroup(receiverGid);
        }
        else
        {
            // A personal message needs the sender's public key, found by the GID in the header;
            // without it the key stays null.
            PublicKeyEntry senderKey = PublicKeyManager.getInstance().getPublicKeyEntry(header.senderGID);
            if (senderKey != null && senderKey.publicKey != null)
            {
                SharedSecret sharedSecret = ECDHLibrary.computeSharedSecret(senderKey.publicKey, SecurityManager.dataForPersonalPrivateKey(context));
                key = sharedSecret == null ? null : sharedSecret.sharedSecretBytes;
            }
        }

        if (key == null)
        {
            GTEventNotifier.getInstance().log("NO KEY TO DECRYPT MESSAGE FROM " + header.senderGID);
            return null;
        }

        // The arguments follow decryptData's order, with the nonce before the key, unlike the
        // encryptData call in createPayload.
        byte[] plaintext = CryptoppEncryption.decryptData(data, header.getNonce(), key, header.getCounter(), MESSAGE_PHASE);
        return new DecryptedPayloadData(plaintext, header);
    }
}
