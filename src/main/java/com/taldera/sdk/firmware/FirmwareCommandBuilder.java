package com.taldera.sdk.firmware;

import android.util.Log;

import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.packets.GTPacketBuilder;
import com.taldera.sdk.types.GTCommandCodeConstants;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;

/**
 * This builds out all of the stage and firmware commands we need for the firmware update process
 */
class FirmwareCommandBuilder
{
    /**
     * This method creates the payload and message data needed to initiate a firmware update.
     * Both values are written as big endian integers.
     */
    public static GTCommand initiateFirmwareUpdate(int writeCommandCount, int firmwareByteCount)
    {
        // Each builder follows the same response pattern: positive is the command code plus 0x40
        // and negative is the code plus 0xC0, so 08 gives 48 and C8.
        GTCommand initiateFirmwareUpdateCommand = new GTCommand();
        initiateFirmwareUpdateCommand.commandCode = GTCommandCodeConstants.gtInitiateNewFirmwareWriteCommandCode;
        initiateFirmwareUpdateCommand.positiveResponse = GTCommandCodeConstants.gtInitiateNewFirmwareWriteResponseCode;
        initiateFirmwareUpdateCommand.negativeResponse = GTCommandCodeConstants.gtInitiateNewFirmwareFailureCode;
        try
        {
            byte[] writeCommandCountData = EndianUtils.integerToBigEndianBytes(writeCommandCount);

            // Written straight after the write command count, so the payload holds the write
            // command count first and then the firmware byte count, both big endian.
            byte[] firmwareByteCountData = EndianUtils.integerToBigEndianBytes(firmwareByteCount);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(writeCommandCountData);
            baos.write(firmwareByteCountData);
            initiateFirmwareUpdateCommand.messageData = baos.toByteArray();
        }
        catch (Exception ex)
        {
            // If writing fails, messageData is left unset, but the command is still built and
            // returned.
            Log.w("FirmwareCommandBuilder", ex);
        }

        initiateFirmwareUpdateCommand.log = "INITIATE FIRMWARE UPDATE";
        initiateFirmwareUpdateCommand.name = "INITIATE FIRMWARE UPDATE";

        // Packets are built from the finished command, so this call has to stay after messageData
        // is assigned.
        initiateFirmwareUpdateCommand.packets = GTPacketBuilder.generatePackets(initiateFirmwareUpdateCommand);
        initiateFirmwareUpdateCommand.commandTimeoutAmount = GTConfig.firmwareUpdateCommandTimeoutMilliseconds();
        initiateFirmwareUpdateCommand.queuePriority = 0;
        return initiateFirmwareUpdateCommand;
    }

    /**
     * This creates the write firmware command that will handle the majority of the data eventually being
     * sent up to the taldera. With each packet you send a chunk of the data from the firmware file.
     */
    public static GTCommand writeFirmware(byte[] firmwareData)
    {
        GTCommand firmwareCommand = new GTCommand();
        firmwareCommand.commandCode = GTCommandCodeConstants.gtWriteFirmwareDataCommandCode;
        firmwareCommand.positiveResponse = GTCommandCodeConstants.gtWriteFirmwareDataResponseCode;
        firmwareCommand.negativeResponse = GTCommandCodeConstants.gtWriteFirmwareDataFailureCode;

        // The array is stored by reference, not copied.
        firmwareCommand.messageData = firmwareData;
        firmwareCommand.log = "WRITE FIRMWARE";
        firmwareCommand.name = "WRITE FIRMWARE";

        firmwareCommand.packets = GTPacketBuilder.generatePackets(firmwareCommand);
        // Only the write command sets a retry count; the other firmware commands keep the
        // GTCommand default.
        firmwareCommand.timesToAttempt = 2;
        firmwareCommand.commandTimeoutAmount = GTConfig.firmwareUpdateCommandTimeoutMilliseconds();
        firmwareCommand.queuePriority = 0;
        return firmwareCommand;
    }

    /**
     * This builds the command to send the abort command. It takes in a GTFirmwareVersion, which is used to send
     * any needed version info along with this command.
     *
     * @return the command, or null if no version was given
     */
    public static GTCommand abortFirmwareUpdate(GTFirmwareVersion gtFirmwareVersion)
    {
        // Without a version there is nothing to encode, so no command is built and callers must
        // handle null.
        if (gtFirmwareVersion == null)
        {
            return null;
        }
        GTCommand abortFirmwareCommand = new GTCommand();
        // Abort and finalize share command code 0A; only the first payload byte tells them apart,
        // 00 here and FF for finalize.
        abortFirmwareCommand.commandCode = GTCommandCodeConstants.gtFinalizeFirmwareCommandCode;
        abortFirmwareCommand.positiveResponse = GTCommandCodeConstants.gtFinalizeFirmwareResponseCode;
        abortFirmwareCommand.negativeResponse = GTCommandCodeConstants.gtFinalizeFirmwareFailureCode;
        try
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The payload is 3 bytes: the 00 flag, then the minor and build revisions as one byte
            // each.
            outputStream.write(Utils.hexStringToByteArray("00"));
            outputStream.write(EndianUtils.integerToBigEndianBytes(gtFirmwareVersion.getMinorRevision(), 1));
            outputStream.write(EndianUtils.integerToBigEndianBytes(gtFirmwareVersion.getBuildRevision(), 1));
            abortFirmwareCommand.messageData = outputStream.toByteArray();
        }
        catch (Exception ex)
        {
            Log.w("FirmwareCommandBuilder", ex);
        }
        abortFirmwareCommand.log = "ABORTING FIRMWARE UPDATE";
        abortFirmwareCommand.name = "ABORTING FIRMWARE UPDATE";

        abortFirmwareCommand.packets = GTPacketBuilder.generatePackets(abortFirmwareCommand);
        abortFirmwareCommand.commandTimeoutAmount = GTConfig.firmwareUpdateCommandTimeoutMilliseconds();
        abortFirmwareCommand.queuePriority = 0;
        return abortFirmwareCommand;
    }

    /**
     * Builds the command that finalizes the firmware update for the given firmware version.
     *
     * @return the command, or null if no version was given
     */
    public static GTCommand finalizeFirmwareUpdate(GTFirmwareVersion gtFirmwareVersion)
    {
        if (gtFirmwareVersion == null)
        {
            return null;
        }

        GTCommand finalizeFirmwareCommand = new GTCommand();
        finalizeFirmwareCommand.commandCode = GTCommandCodeConstants.gtFinalizeFirmwareCommandCode;
        finalizeFirmwareCommand.positiveResponse = GTCommandCodeConstants.gtFinalizeFirmwareResponseCode;
        finalizeFirmwareCommand.negativeResponse = GTCommandCodeConstants.gtFinalizeFirmwareFailureCode;
        try
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // (FF) - Finalize firmware flag
            outputStream.write(Utils.hexStringToByteArray("FF"));
            // Same layout as abort: the FF flag, a one-byte minor revision and a one-byte build
            // revision.
            outputStream.write(EndianUtils.integerToBigEndianBytes(gtFirmwareVersion.getMinorRevision(), 1));
            outputStream.write(EndianUtils.integerToBigEndianBytes(gtFirmwareVersion.getBuildRevision(), 1));
            finalizeFirmwareCommand.messageData = outputStream.toByteArray();
        }
        catch (Exception ex)
        {
            Log.w("FirmwareCommandBuilder", ex);
        }
        finalizeFirmwareCommand.log = "FINALIZE FIRMWARE UPDATE";
        finalizeFirmwareCommand.name = "FINALIZE FIRMWARE UPDATE";

        finalizeFirmwareCommand.packets = GTPacketBuilder.generatePackets(finalizeFirmwareCommand);
        finalizeFirmwareCommand.commandTimeoutAmount = GTConfig.firmwareUpdateCommandTimeoutMilliseconds();
        finalizeFirmwareCommand.queuePriority = 0;
        return finalizeFirmwareCommand;
    }
}
