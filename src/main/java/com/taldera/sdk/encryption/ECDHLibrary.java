/*
 * Creates secp384r1 key pairs and derives ECDH shared secrets through the SpongyCastle provider
 * registered under the name "SC". Keys leave generateKeyPair as raw bytes and come back in through
 * GTKeyPair's loaders. Both methods log and return null on any failure.
 */
package com.taldera.sdk.encryption;

import android.util.Log;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.KeyAgreement;

import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;

class ECDHLibrary {

    static {
        // Registering the provider at position 1 when the class loads makes the "SC" lookups below
        // resolvable before any method runs.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public static GTKeyPair generateKeyPair() {
        try {
            ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec("secp384r1");
            KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", "SC");
            generator.initialize(ecGenParameterSpec);
            KeyPair keyPair = generator.generateKeyPair();

            BCECPublicKey publicKey = (BCECPublicKey) keyPair.getPublic();
            BCECPrivateKey privateKey = (BCECPrivateKey) keyPair.getPrivate();
            // Compressed point encoding gives a 49-byte public key, a prefix byte plus the 48-byte
            // x coordinate, which matches SecurityManager.PUBLIC_KEY_LENGTH.
            byte[] publicKeyData = publicKey.getQ().getEncoded(true);
            // BigInteger.toByteArray writes two's-complement bytes, so the private key length can
            // differ between keys. GTKeyPair.loadPrivateKey reads it back with the matching
            // BigInteger constructor.
            byte[] privateKeyData = privateKey.getD().toByteArray();

            return new GTKeyPair(publicKeyData, privateKeyData);
        } catch (Exception e) {
            Log.w("ECDHLibrary", e);
            return null;
        }
    }

    public static SharedSecret computeSharedSecret(byte[] publicKeyDataToLoad, byte[] privateKeyDataToLoad) {
        try {
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH", "SC");
            keyAgreement.init(GTKeyPair.loadPrivateKey(privateKeyDataToLoad));
            keyAgreement.doPhase(GTKeyPair.loadPublicKey(publicKeyDataToLoad), true);

            byte[] sharedSecretBytes = keyAgreement.generateSecret();

            return new SharedSecret(sharedSecretBytes);
        } catch (Exception e) {
            Log.w("ECDHLibrary", e);
            return null;
        }
    }

}
