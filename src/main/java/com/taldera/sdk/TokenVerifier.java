/*
 * Decides whether the application token has a valid issuer signature and records the result in its
 * own flag and on the token. verify clears both marks, skips the check for a token that reports
 * itself invalid, then runs an ECDSA check over the token's signed bytes with a public key read
 * from the app's assets. Any exception while loading or checking leaves the result false.
 */
package com.taldera.sdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the token's signature (SHA256withECDSA) with the token issuer's public key, which an
 * app that was issued a token ships as the asset taldera_token_key.der (X.509). Without that key
 * no token verifies.
 */
class TokenVerifier
{
    private static final String KEY_ASSET = "taldera_token_key.der";

    private final ApplicationToken applicationToken;
    private boolean verified;

    TokenVerifier(ApplicationToken applicationToken)
    {
        this.applicationToken = applicationToken;
    }

    void verify()
    {
        // Both marks are cleared first, so a token that has since become invalid does not keep an
        // earlier success.
        verified = false;
        applicationToken.setVerified(false);
        if (!applicationToken.isValid())
        {
            return;
        }

        try
        {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(loadIssuerKey());
            signature.update(applicationToken.getSignedData());
            // A wrong signature makes verify return false. A malformed signature or key throws
            // instead and ends up in the catch, so verified stays false either way.
            verified = signature.verify(applicationToken.getSignature());
        }
        catch (Exception e)
        {
            Log.w("TokenVerifier", "Application token could not be verified: " + e);
        }
        applicationToken.setVerified(verified);
    }

    boolean isVerified()
    {
        return verified;
    }

    private static PublicKey loadIssuerKey() throws Exception
    {
        InputStream inputStream = TaldeRa.getContext().getAssets().open(KEY_ASSET);
        try
        {
            ByteArrayOutputStream keyData = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int read;
            // The loop copies the asset until read returns -1, so the whole key is read whatever
            // its size; the buffer size only sets how many reads that takes.
            while ((read = inputStream.read(buffer)) != -1)
            {
                keyData.write(buffer, 0, read);
            }
            return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(keyData.toByteArray()));
        }
        finally
        {
            // Closing in finally releases the asset stream even when key parsing throws.
            inputStream.close();
        }
    }
}
