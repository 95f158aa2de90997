/*
 * Stands in for the radio in SDK tests run under Robolectric. connect() makes the SDK open a link
 * and builds a GATT service with four characteristics. It then places the radio between the shadow
 * GATT and the SDK's own callback, so each SDK write reaches onCharacteristicWrite first and is
 * then passed back to the SDK. Written bytes are gathered until a whole frame is in. That frame is
 * stored and, unless silent is set, answered at once through send(). Test code must call idle() to
 * let the SDK act on what it was given.
 */
package com.taldera.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.packets.GTPacketBuilder;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the radio on the far side of Robolectric's Bluetooth GATT: offers the mesh radio's
 * characteristics, collects the frames the SDK writes and answers each with its positive code,
 * or with the message it holds for a GET MESSAGE.
 */
class TestRadio extends BluetoothGattCallback
{
    private static final UUID SERVICE = UUID.fromString("1276b20c-df5e-11e6-bf01-fe55135034f3");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Each complete frame written since connect() returned, in arrival order and still framed and
     * escaped; unframe() and lastCommand() strip it.
     */
    final List<byte[]> frames = new ArrayList<>();
    /** The frames the SDK wrote while it set the link up, before frames was cleared. */
    final List<byte[]> setupFrames = new ArrayList<>();
    /**
     * When true, complete frames are still stored in frames but get no reply.
     */
    boolean silent;
    /**
     * Added to the next GET MESSAGE reply and then cleared, so it is returned once; while null,
     * replies carry only code and sequence number.
     */
    byte[] heldMessage;

    /**
     * Bytes of a frame that may come over several writes, kept until the frame's end is seen.
     */
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    /**
     * The SDK's own callback, taken from the shadow GATT before the radio replaced it.
     */
    private BluetoothGattCallback sdk;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic read;
    private BluetoothGattCharacteristic keepAlive;

    static final long ME = 911111111101L;

    /**
     * Starts the SDK as the app does (its placeholder token is refused) with the user ME, and frees
     * the command slot a previous test may have left.
     */
    static android.content.Context startSdk()
    {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        try
        {
            TaldeRa.setApplicationToken(context, "YOUR_TALDERA_APP_TOKEN");
        }
        catch (com.taldera.sdk.exceptions.GTInvalidAppTokenException expected)
        {
        }
        com.taldera.sdk.user.UserDataStore.getInstance().registerUser("Medic One", ME);
        com.taldera.sdk.commands.GTCommandCenter.getInstance().abortCurrentCommand();
        return context;
    }

    static void idle()
    {
        // Advances the main looper clock by 500 ms, so tasks posted with a delay inside that span
        // also run.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    static TestRadio connect()
    {
        TestRadio radio = new TestRadio();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        GTConnectionManager.getInstance().connect(device);
        shadowOf(getMainLooper()).idle();

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // Takes the device's newest GATT, the one this connect created.
        radio.gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadowGatt = shadowOf(radio.gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        radio.keepAlive = characteristic(service, "12762b18-df5e-11e6-bf01-fe55135034f3");
        radio.read = characteristic(service, "1276b20b-df5e-11e6-bf01-fe55135034f3");
        // The two characteristics not kept in fields are still added so discovery finds the whole
        // service.
        characteristic(service, "1276b20a-df5e-11e6-bf01-fe55135034f3");
        characteristic(service, "00002a26-0000-1000-8000-00805f9b34fb");
        shadowGatt.addDiscoverableService(service);

        radio.sdk = shadowGatt.getGattCallback();
        // From here the shadow GATT reports to the radio, so the overrides below must forward each
        // event to sdk or the SDK would never see it.
        shadowGatt.setGattCallback(radio);
        // After the connected state, idle() lets the SDK run its setup writes; those frames move
        // to setupFrames so frames holds only what a test causes.
        radio.sdk.onConnectionStateChange(radio.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        radio.setupFrames.addAll(radio.frames);
        radio.frames.clear();
        return radio;
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid)
    {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // The descriptor lets the SDK switch on notifications for any characteristic; {1} is what
        // a read returns.
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        characteristic.setValue(new byte[]{1});
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /**
     * The radio signals through the keep-alive characteristic that it holds a message.
     */
    void signalMessage(byte[] messageData)
    {
        // Set before the notification so the GET MESSAGE the SDK sends in reaction is answered
        // with it.
        heldMessage = messageData;
        keepAlive.setValue(new byte[]{1});
        sdk.onCharacteristicChanged(gatt, keepAlive);
        idle();
    }

    void send(byte[] chunk)
    {
        // Delivered synchronously, without idling the looper.
        read.setValue(chunk);
        sdk.onCharacteristicChanged(gatt, read);
    }

    /**
     * The last frame written with the given command code, without its escapes, DLE STX, DLE ETX and
     * CRC: code, sequence number, data.
     */
    byte[] lastCommand(int code)
    {
        for (int i = frames.size() - 1; i >= 0; i--)
        {
            byte[] body = unframe(frames.get(i));
            // The mask makes codes of 0x80 and above compare as unsigned; the search runs newest
            // first and gives null when no frame matches.
            if ((body[0] & 0xFF) == code)
            {
                return body;
            }
        }
        return null;
    }

    static byte[] unframe(byte[] frame)
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Skips the two leading and two trailing bytes; a DLE inside is dropped and the next byte
        // kept, so DLE STX 05 07 DLE DLE 09 c1 c2 DLE ETX gives 05 07 DLE 09 c1 c2.
        for (int i = 2; i < frame.length - 2; i++)
        {
            if (frame[i] == GTPacketBuilder.DLE)
            {
                i++;
            }
            body.write(frame[i]);
        }
        byte[] bytes = body.toByteArray();
        // Drops the two CRC bytes, leaving 05 07 DLE 09 in that example.
        return java.util.Arrays.copyOf(bytes, bytes.length - 2);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        byte[] packet = characteristic.getValue();
        incoming.write(packet, 0, packet.length);
        // The SDK learns the write finished before any reply is made.
        sdk.onCharacteristicWrite(gatt, characteristic, status);

        byte[] data = incoming.toByteArray();
        int dleRun = 0;
        // Counts the DLEs just before the last byte, stopping at index 2 so the leading DLE STX is
        // not counted.
        for (int i = data.length - 2; i >= 2 && data[i] == GTPacketBuilder.DLE; i--)
        {
            dleRun++;
        }
        // An ETX ends the frame only after an odd DLE run: DLE ETX gives 1 and ends it, while DLE
        // DLE ETX gives 2, an escaped DLE then a data byte.
        if (data.length >= 4 && data[data.length - 1] == GTPacketBuilder.ETX && dleRun % 2 == 1)
        {
            incoming.reset();
            frames.add(data);
            if (!silent)
            {
                answer(unframe(data));
            }
        }
    }

    private void answer(byte[] command)
    {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // Command 06 with sequence 03 is answered 46 03, plus heldMessage when one is set.
        reply.write((command[0] + 0x40) & 0xFF);
        reply.write(command[1]);
        if (command[0] == 0x06 && heldMessage != null)
        {
            reply.write(heldMessage, 0, heldMessage.length);
            heldMessage = null;
        }
        send(GTPacketBuilder.frame(reply.toByteArray()));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        sdk.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        sdk.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        sdk.onDescriptorWrite(gatt, descriptor, status);
    }
}
