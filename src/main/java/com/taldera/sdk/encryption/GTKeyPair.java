/*
 * Holds a key pair as raw bytes and turns stored bytes back into secp384r1 JCA keys for
 * ECDHLibrary. The public key is expected as an encoded curve point and the private key as a
 * two's-complement integer, the forms that ECDHLibrary.generateKeyPair produces.
 */
package com.taldera.sdk.encryption;

import android.util.Log;

import com.taldera.sdk.utils.Utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.jce.spec.ECPrivateKeySpec;
import org.spongycastle.jce.spec.ECPublicKeySpec;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

public class GTKeyPair {
    public byte[] publicKey;
    public byte[] privateKey;

    public GTKeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    /**
     * Accepts a pair only when both arrays exist and the public key's last two bytes are not both
     * zero; the last four hex characters encode those two bytes. The public key must be at least
     * two bytes long for the substring call to succeed.
     */
    public boolean isValidKeyPair() {
        boolean isValidKeyPair = false;
        if (publicKey != null && privateKey != null) {
            String publicKeyString = Utils.bytesToHexString(publicKey);
            String endOfPublicKeyString = publicKeyString.substring(publicKeyString.length() - 4);
            isValidKeyPair = !endOfPublicKeyString.equals("0000");
        }
        return isValidKeyPair;
    }

    @Override
    public String toString() {
        return String.format("Public Key: %s Private Key: %s",
                Utils.bytesToHexString(publicKey), Utils.bytesToHexString(privateKey));
    }

    public static PrivateKey loadPrivateKey(byte[] data) {
        try {
            ECNamedCurveParameterSpec ecParameterSpec = ECNamedCurveTable.getParameterSpec("secp384r1");
            // new BigInteger(data) reads the same two's-complement form that getD().toByteArray()
            // writes in ECDHLibrary.
            ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(new BigInteger(data), ecParameterSpec);
            KeyFactory keyFactory = KeyFactory.getInstance("ECDH", "SC");
            return keyFactory.generatePrivate(ecPrivateKeySpec);
        } catch (Exception e) {
            Log.w("GTKeyPair", e);
            return null;
        }
    }

    public static PublicKey loadPublicKey(byte[] data) throws Exception {
        try {
            ECParameterSpec ecParameterSpec = ECNamedCurveTable.getParameterSpec("secp384r1");
            ECCurve curve = ecParameterSpec.getCurve();
            // decodePoint accepts the compressed encoding written by generateKeyPair. Bytes that
            // are not a point on the curve throw, land in the catch and yield null.
            ECPoint point = curve.decodePoint(data);
            ECPublicKeySpec ecPublicKeySpec = new ECPublicKeySpec(point, ecParameterSpec);
            KeyFactory keyFactory = KeyFactory.getInstance("ECDH", "SC");
            return keyFactory.generatePublic(ecPublicKeySpec);
        } catch (Exception e) {
            Log.w("GTKeyPair", e);
            return null;
        }
    }
}
