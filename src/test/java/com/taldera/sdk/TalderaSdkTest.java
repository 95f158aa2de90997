/*
 * End-to-end tests of the SDK's jobs, with Robolectric's GATT as the link and TestRadio answering
 * on the far side. The jobs covered are sending and receiving messages, creating and joining
 * groups, the connection lifecycle, setting the radio's clock, rejecting app tokens, and
 * concurrent use of GroupMembershipTable. Each test starts the SDK, connects a radio, acts through
 * GTCommandCenter or a manager singleton, and reads back the radio's received commands or the
 * SDK's stores. The static helpers concat, messageTlvs and newPublicKey are shared with the
 * protocol tests.
 */
package com.taldera.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;

import com.lanritor.zalrovia.presentation.HomeScreenTest;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.encryption.EncryptionDataHandler;
import com.taldera.sdk.encryption.EncryptionInfo;
import com.taldera.sdk.encryption.EncryptionInfoHeader;
import com.taldera.sdk.encryption.GroupSecretManager;
import com.taldera.sdk.encryption.PublicKeyManager;
import com.taldera.sdk.exceptions.GTInvalidAppTokenException;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.group.acks.GroupMemberInfo;
import com.taldera.sdk.group.acks.GroupMembershipTable;
import com.taldera.sdk.messages.GTBaseMessageData;
import com.taldera.sdk.messages.GTGroupCreationMessageData;
import com.taldera.sdk.messages.GTMessageData;
import com.taldera.sdk.responses.GTDataDeserializer;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.EncryptionUtils;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.FileUtils;
import com.taldera.sdk.utils.HashUtils;
import com.taldera.sdk.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's jobs, with Robolectric's Bluetooth GATT as the link and TestRadio on its far side. */
@RunWith(RobolectricTestRunner.class)
public class TalderaSdkTest
{
    private Context context;
    private TestRadio radio;

    @Before
    public void connect()
    {
        // startSdk returns the context the SDK runs with; tests pass it on to the key and secret
        // managers.
        context = TestRadio.startSdk();
        radio = TestRadio.connect();
    }

    /**
     * Joins the arrays in argument order; with no arguments the result is empty.
     */
    static byte[] concat(byte[]... parts)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
        {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static ArrayList<TLVSection> messageTlvs(byte[] commandBody)
    {
        // Skips the two leading bytes of a command body, the code and the byte after it, and
        // parses the rest as TLV items.
        return TLVSection.tlvSectionsFromData(Arrays.copyOfRange(commandBody, 2, commandBody.length));
    }

    @Test
    public void groupMessageIsFramedEncryptedAndWritten()
    {
        long group = 922222222201L;
        // The secret must exist before the send, or the send fails as in the missing-secret test.
        GroupSecretManager.getInstance().createAndSaveSecretForGroup(context, group);
        UserDataStore.getInstance().addGroupGID(group);
        final List<GTResponse> responses = new ArrayList<>();
        byte[] message = "H patient snapshot".getBytes();

        GTCommandCenter.getInstance().sendMessage(message, group, responses::add, null, true);
        TestRadio.idle();

        ArrayList<TLVSection> tlvs = messageTlvs(radio.lastCommand(0x03));
        GTGid receiver = GTGid.fromData(tlvs.get(0).getValue());
        assertEquals(6, tlvs.get(0).getType());
        assertEquals(group, receiver.baseNumber);
        // The first TLV (type 6) addresses the group by its base number and group type.
        assertEquals(GTDataTypes.GTGIDType.GROUP_GID, receiver.type);

        TLVSection payload = tlvs.get(1);
        assertEquals(5, payload.getType());
        EncryptionInfoHeader header = EncryptionDataHandler.parseEncryptionInfoHeader(payload);
        assertTrue(header.isEncrypted);
        assertEquals(TestRadio.ME, header.senderGID);
        // ISO-8859-1 maps every byte to one character, so searching the raw payload shows that the
        // plaintext word is not on the wire.
        assertFalse(new String(payload.getValue(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("patient"));
        // Decrypting with the stored group secret gives back exactly the message bytes.
        assertArrayEquals(message, EncryptionDataHandler.parseAndDecryptMessagePayload(context, header, payload, true, group).plaintextPayloadData);

        assertEquals(1, responses.size());
        assertEquals(GTDataTypes.GTCommandResponseCode.POSITIVE, responses.get(0).getResponseCode());
    }

    @Test
    public void messageFromTheRadioReachesTheListenerAndIsDeleted() throws Exception
    {
        long peer = 933333333301L;
        final List<GTMessageData> received = new ArrayList<>();
        GTCommandCenter.getInstance().setMessageDataListener(received::add);
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        byte[] text = TLVSection.tlvSectionsToData(Arrays.asList(
                new TLVSection(1, "0"), new TLVSection(3, "PM"), new TLVSection(4, "casualty at the ridge")));
        // An unencrypted header, so the text TLVs travel as plaintext after it.
        byte[] header = new EncryptionInfoHeader(false, peer, System.currentTimeMillis(), 7, nonce, 1).toBytes();

        radio.signalMessage(concat(
                TLVSection.createDataFromTLV(6, GTGid.initWithBase(GIDManager.SHOUT_GID).asDataWithType()),
                TLVSection.createDataFromTLV(5, concat(header, text))));

        assertEquals(1, received.size());
        GTBaseMessageData message = GTDataDeserializer.parseIncomingMessageData(received.get(0).getDataToProcess(), received.get(0));
        assertEquals("casualty at the ridge", message.getText());
        assertEquals(peer, message.getSenderGID());
        assertEquals(GIDManager.SHOUT_GID, message.getRecipientGID());
        // The SDK then tells the radio to delete the message it handed over
        assertEquals(0x07, radio.frames.size() > 0 ? TestRadio.unframe(radio.frames.get(radio.frames.size() - 1))[0] : -1);
    }

    static byte[] newPublicKey() throws Exception
    {
        // Installs the provider only once, under the name "SC", which the key generator below asks
        // for.
        if (Security.getProvider("SC") == null)
        {
            Security.addProvider(new BouncyCastleProvider());
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", "SC");
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        // Returns the public point in compressed form: 49 bytes for the secp384r1 curve.
        return ((BCECPublicKey) generator.generateKeyPair().getPublic()).getQ().getEncoded(true);
    }

    @Test
    public void createGroupThenTakeAnInvite() throws Exception
    {
        long peer = 944444444401L;
        byte[] peerKey = newPublicKey();
        PublicKeyManager.getInstance().addPublicKey(context, peer, peerKey, true);
        final List<Long> joined = new ArrayList<>();

        // The call returns the new group's id at once. The callback fires only when the peer's
        // acknowledgement arrives.
        long group = GTCommandCenter.getInstance().createGroupWithGIDs(new ArrayList<>(Arrays.asList(peer)),
                (response, gid) -> joined.add(gid), null);
        TestRadio.idle();

        assertTrue(UserDataStore.getInstance().hasGroupGID(group));
        ArrayList<TLVSection> invite = messageTlvs(radio.lastCommand(0x03));
        assertEquals(peer, GTGid.fromData(invite.get(0).getValue()).baseNumber);
        // The third TLV of the invite holds its encrypted payload.
        EncryptionInfoHeader header = EncryptionDataHandler.parseEncryptionInfoHeader(invite.get(2));
        assertTrue(header.isEncrypted);
        // The peer's mesh ack comes in through GET MESSAGE and completes the invite
        byte[] packetIdHash = HashUtils.hash16(Utils.hexStringToByteArray(header.getPacketId()));
        // A type 33 item whose value is 1 followed by the hash of the invite's packet id. That
        // acknowledgement matches the pending invite and reports the peer through the callback.
        radio.signalMessage(TLVSection.createDataFromTLV(33, concat(new byte[]{1}, packetIdHash)));
        assertEquals(Arrays.asList(peer), joined);

        // Now the peer invites us to its group, encrypted for us alone
        long theirGroup = 955555555501L;
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        UserDataStore.getInstance().registerUser("Peer Medic", peer);
        byte[] theirInvite = new GTGroupCreationMessageData(theirGroup,
                Arrays.asList(new GroupMemberInfo(TestRadio.ME, 1)), secret).serializeToBytes();
        // The invite names only this radio's user as a member and carries a fresh 32-byte secret.
        EncryptionInfo sealed = EncryptionDataHandler.createOneToOneEncryptedMessagePayload(context, peerKey, theirInvite, TestRadio.ME, -1);
        UserDataStore.getInstance().registerUser("Medic One", TestRadio.ME);

        radio.signalMessage(concat(TLVSection.createDataFromTLV(6, GTGid.initWithBase(TestRadio.ME).asDataWithType()), sealed.getPayload()));

        assertTrue(UserDataStore.getInstance().hasGroupGID(theirGroup));
        // Accepting the invite both registers the group and stores its secret unchanged.
        assertArrayEquals(secret, GroupSecretManager.getInstance().getSecretForGroup(theirGroup));
    }

    @Test
    public void aConnectionThatComesUpAfterTheUserDisconnectedIsClosed()
    {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        GTConnectionManager.getInstance().connect(device);
        shadowOf(getMainLooper()).idle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The most recent GATT object is the one the SDK's connect opened; its callback lets the
        // test play the stack's part.
        BluetoothGatt pending = gatts.get(gatts.size() - 1);
        BluetoothGattCallback sdk = shadowOf(pending).getGattCallback();

        GTConnectionManager.getInstance().disconnect();
        // Disconnecting closes the pending GATT even before it has connected.
        assertTrue(shadowOf(pending).isClosed());
        // The link comes up all the same, as one already under way when the user disconnected
        sdk.onConnectionStateChange(pending, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TestRadio.idle();

        // A late success report on the closed GATT must not leave the SDK marked as connected.
        assertFalse(GTConnectionManager.getInstance().isConnected());
    }

    @Test
    public void anAfternoonConnectionStoresTheAfternoonTimeOnTheRadio()
    {
        TimeZone zone = TimeZone.getDefault();
        // Picks the offset that puts local time at 15:00. At UTC hour 20 the offset is (15 - 20 +
        // 24) % 24 = 19, taken as GMT-5; at UTC hour 3 it is 12, taken as GMT+12.
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset > 12 ? offset - 24 : offset)));
        try
        {
            byte[] stored = null;
            // Connecting a new radio records its setup frames. The last one starting with 0x16 is
            // the stored time command.
            for (byte[] frame : TestRadio.connect().setupFrames)
            {
                byte[] body = TestRadio.unframe(frame);
                stored = body[0] == 0x16 ? body : stored;
            }

            ArrayList<TLVSection> tlvs = messageTlvs(stored);
            long seconds = EndianUtils.bytesToInteger(tlvs.get(1).getValue());
            // The stored text must equal the stored seconds formatted in the local zone with a
            // 24-hour HH, so an afternoon hour reads 15 and not 03.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date(seconds * 1000)),
                    new String(tlvs.get(0).getValue()));
        }
        finally
        {
            // Restores the default zone so later tests are unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tokensWithoutAVerifiedSignatureAreRefused()
    {
        try
        {
            // The placeholder token is refused at the first check.
            TaldeRa.setApplicationToken(context, "YOUR_TALDERA_APP_TOKEN");
            fail();
        }
        catch (GTInvalidAppTokenException e)
        {
            assertEquals("Application Token was Invalid", e.getMessage());
        }

        String wellFormed = Base64.encodeToString(new byte[]{0x12, 0x34, 0x01, 5, 6, 7, 8, 9, 10}, Base64.NO_WRAP);
        try
        {
            // A token that decodes as Base64 gets past that check but fails signature
            // verification. Afterwards neither token flag is set.
            TaldeRa.setApplicationToken(context, wellFormed);
            fail();
        }
        catch (GTInvalidAppTokenException e)
        {
            assertEquals("Application Token was Invalid after Verification", e.getMessage());
        }
        assertFalse(TaldeRa.tokenIsVerified());
        assertFalse(TaldeRa.hasSuperToken());
    }

    @Test
    public void aMemberAddedWhileTheTableIsBeingSavedWaitsForTheSave() throws Exception
    {
        GroupMembershipTable table = GroupMembershipTable.getInstance();
        long group = 966666666601L;
        table.addGroup(context, new ArrayList<>(Arrays.asList(944444444401L)), group);
        int before = table.getSizeOfGroup(group);
        Thread adding = new Thread(() -> table.addGroup(context, new ArrayList<>(Arrays.asList(944444444402L)), group));
        // Reflection reaches the private membershipJson object so the test can hold its monitor.
        Field json = GroupMembershipTable.class.getDeclaredField("membershipJson");
        json.setAccessible(true);
        int whileSaving;
        // Held as saveToDisk's thread holds it while it serialises the table
        synchronized (json.get(table))
        {
            // The adding thread blocks on that monitor, so join(500) returns after the timeout
            // with the group still unchanged. Once the lock is released the add completes.
            adding.start();
            adding.join(500);
            whileSaving = table.getSizeOfGroup(group);
        }
        adding.join();

        assertEquals(before, whileSaving);
        assertEquals(before + 1, table.getSizeOfGroup(group));
    }

    @Test
    public void aGroupAddedWhileTheSavedTableIsReadIsKept() throws Exception
    {
        GroupMembershipTable table = GroupMembershipTable.getInstance();
        long saved = 966666666611L;
        long added = 966666666612L;
        String name = "GroupMembershipTable.json";
        table.addGroup(context, new ArrayList<>(Arrays.asList(944444444411L)), saved);
        // Until its save has reached the file
        HomeScreenTest.await(() ->
        {
            // The file holds Base64 of encrypted JSON; the wait ends only once the decrypted text
            // contains the saved group's id.
            String file = FileUtils.loadFileSynchronously(context, name);
            byte[] json = file == null ? null : EncryptionUtils.decryptData(context, Base64.decode(file, Base64.DEFAULT));
            return json != null && new String(json).contains(Long.toString(saved));
        });

        // The SDK starts again, and a group is added once its load has read the saved table (from
        // a copy, so the added group's own save cannot cut the file under the load)
        File read = new File(context.getCacheDir(), name);
        BlockingQueue<Thread> loader = new LinkedBlockingQueue<>();
        Context starting = new ContextWrapper(context)
        {
            @Override
            public Context getApplicationContext()
            {
                // Returning itself keeps the SDK on this wrapper, so its file reads go through the
                // override below.
                return this;
            }

            @Override
            public FileInputStream openFileInput(String file) throws FileNotFoundException
            {
                if (!file.equals(name))
                {
                    return super.openFileInput(file);
                }
                try
                {
                    // The load reads a copy in the cache directory, while the added group's save
                    // writes the real file.
                    Files.copy(getFileStreamPath(name).toPath(), read.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                catch (IOException e)
                {
                    throw new FileNotFoundException(e.toString());
                }
                // The new group is added at the moment the load opens the saved table. The test
                // checks that the load keeps it.
                table.addGroup(context, new ArrayList<>(Arrays.asList(944444444412L)), added);
                loader.add(Thread.currentThread());
                return new FileInputStream(read);
            }
        };
        try
        {
            // The placeholder token throws, but the load that calls openFileInput still starts.
            TaldeRa.setApplicationToken(starting, "YOUR_TALDERA_APP_TOKEN");
        }
        catch (GTInvalidAppTokenException expected)
        {
        }
        // Waits up to 5 s for the load thread to show up, then up to 5 s for it to finish.
        loader.poll(5, TimeUnit.SECONDS).join(5000);

        assertTrue(table.getSizeOfGroup(saved) > 0);
        // After the load, the saved group and the group added during the load are both present.
        assertTrue(table.getSizeOfGroup(added) > 0);
    }
}
