package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

/**
 * Encodes the given vitals into the message string read back by [parseVitalData].
 *
 * @param timestamp Timestamp (in millis) when vitals were updated
 * @param heartRate Value of heart rate (bpm) (or -1 if none is provided)
 * @param spo2 Value of SpO2, at most 254 (or -1 if none is provided)
 * @param resp Value of respiratory rate (br/min), at most 254 (or -1 if none is provided)
 * @param systolicBp Value of systolic BP (mmHg) (or -1 if none is provided)
 * @param diastolicBp Value of diastolic BP (mmHg) (or -1 if none is provided)
 * @param bpMethod Method for obtaining BP: CAR, RAD, PED, or empty
 * @param avpu Patient's responsiveness
 * @param pain Pain scale (or 11 if none is provided)
 * @param etco2 Exhaled CO2 (or -1 if none is provided)
 * @param temp Temperature of patient (in Celsius)
 * @param ibp invasive blood pressure
 * @param vitalNum Number to associate with these vitals
 */
fun getVitalData(timestamp: Long, heartRate: Int?, spo2: Int?, resp: Int?, systolicBp: Int?,
                 diastolicBp: Int?, bpMethod: String, avpu: Avpu, pain: Int?, etco2: Int?,
                 temp: Float?, ibp: BloodPressure, vitalNum: Short): String {
    // Layout, 18 bytes: HR(2), SpO2(1), RR(1), diastolic(2), systolic(2), method(1), AVPU(1),
    // pain(1), EtCO2(1), temp whole(1), temp hundredths(1), iBP systolic(2), iBP diastolic(2).
    // parseVitalData reads these in the same order, so any change must be made in both.
    val buffer = ByteBuffer.allocate(18)
    buffer.putShort((heartRate ?: -1).toShort())
    // Clamping to 254 keeps real values from encoding as 0xFF, which reads back as -1, the "none"
    // marker.
    buffer.put((spo2 ?: -1).coerceAtMost(254).toByte())
    buffer.put((resp ?: -1).coerceAtMost(254).toByte())
    buffer.putShort((diastolicBp ?: -1).toShort())
    buffer.putShort((systolicBp ?: -1).toShort())
    // An unknown method gives index -1, stored as 0xFF. The parser's getOrElse turns any
    // out-of-range index back into "".
    buffer.put(arrayOf("", "RAD", "CAR", "PED").indexOf(bpMethod).toByte())
    buffer.put(getAvpuByte(avpu.type))
    buffer.put((pain ?: 11).toByte())
    buffer.put((etco2 ?: -1).toByte())
    buffer.put((temp ?: 0f).toInt().toByte())
    // Hundredths of the temperature. For example, 36.75 gives 3675 % 100 = 75, so the bytes are 36
    // and 75, which parse back as 36 + 75/100 = 36.75. Anything past two decimals is truncated.
    buffer.put(((temp ?: 0f) * 100f % 100f).toInt().toByte())
    buffer.putShort((ibp.systolic ?: -1).toShort())
    buffer.putShort((ibp.diastolic ?: -1).toShort())

    val timeBuffer = ByteBuffer.allocate(8)
    timeBuffer.putLong(timestamp)

    val vitalNumBuffer = ByteBuffer.allocate(2)
    vitalNumBuffer.putShort(vitalNum)

    // Latin-1 maps each byte 0-255 to exactly one char and back, so the bytes survive the String
    // round trip. Each char offset also equals a byte offset, which the substring(18, 26) split in
    // parseVitalData relies on.
    val charset = Charset.forName("latin1")
    return String(buffer.array(), charset) + String(timeBuffer.array(), charset) +
            String(vitalNumBuffer.array(), charset)
}

@Deprecated("Use getVitalData instead")
@SuppressWarnings("FunctionMaxParameterCount")
fun getVitalDataOld(timestamp: Long, heartRate: Int?, spo2: Int?, resp: Int?, systolicBp: Int?,
                    diastolicBp: Int?, bpMethod: String, avpu: Avpu, pain: Int?, etco2: Int?,
                    temp: Float?, ibp: BloodPressure, vitalNum: Short): String {
    // Older layout with one byte per field, 13 bytes in all, followed by the same timestamp and
    // vital number.
    val bytes = ByteArray(13)
    // A null value becomes 255, stored as 0xFF. parseVitalDataOld reads 0xFF as -1 and returns
    // null.
    bytes[0] = (heartRate ?: 255).coerceAtMost(255).toByte()
    bytes[1] = (spo2 ?: 255).coerceAtMost(255).toByte()
    bytes[2] = (resp ?: 255).coerceAtMost(255).toByte()
    bytes[3] = (diastolicBp ?: -1).coerceAtMost(254).toByte()
    bytes[4] = (systolicBp ?: -1).coerceAtMost(254).toByte()
    bytes[5] = arrayOf("", "RAD", "CAR", "PED").indexOf(bpMethod).toByte()
    bytes[6] = getAvpuByte(avpu.type)
    bytes[7] = (pain ?: 11).toByte()
    bytes[8] = (etco2 ?: -1).toByte()
    bytes[9] = (temp ?: 0f).toInt().toByte()
    bytes[10] = ((temp ?: 0f) * 100f % 100f).toInt().toByte()
    // Only the low 8 bits are kept. parseVitalDataOld maps them back to 0-254, and 255 comes back
    // as "none".
    bytes[11] = if (ibp.systolic != null) {
        (ibp.systolic!! and 0xFF).toByte()
    } else {
        -1
    }
    bytes[12] = if (ibp.diastolic != null) {
        (ibp.diastolic!! and 0xFF).toByte()
    } else {
        -1
    }

    val timeBuffer = ByteBuffer.allocate(8)
    timeBuffer.putLong(timestamp)

    val vitalNumBuffer = ByteBuffer.allocate(2)
    vitalNumBuffer.putShort(vitalNum)

    val charset = Charset.forName("latin1")
    return String(bytes, charset) + String(timeBuffer.array(), charset) +
            String(vitalNumBuffer.array(), charset)
}

/**
 * Parses the given vitals data into a LongLogVitals or LongUpdateVitals command.
 *
 * @param docId Document ID for these vitals
 * @param date Date for these vitals
 * @param isLogCommand True if this is a LongLogVitals command, false if it is a LongUpdateVitals command
 */
fun parseVitalData(data: String, docId: DD1380DocumentId, date: Date,
                   isLogCommand: Boolean): DD1380EditCommand {

    val charset = Charset.forName("latin1")
    val dataBuffer = ByteBuffer.wrap(data.toByteArray(charset))

    // Unlike pain and EtCO2, these fields keep -1 instead of turning it into null.
    // getVitalEventString shows -1 as "--".
    val heartRate = dataBuffer.short.toInt()
    val spo2 = dataBuffer.get().toInt()
    val resp = dataBuffer.get().toInt()
    val diastolicBp = dataBuffer.short.toInt()
    val systolicBp = dataBuffer.short.toInt()
    val bpMethod = arrayOf("", "RAD", "CAR", "PED").getOrElse(dataBuffer.get().toInt()) { "" }
    val avpu = byteToAvpu(dataBuffer.get())
    val pain = dataBuffer.get().toInt().let { it ->
        if (it == 11) {
            null
        } else {
            it
        }
    }
    val etco2 = dataBuffer.get().toInt().let { it ->
        if (it == -1) {
            null
        } else {
            it
        }
    }
    val tempInt = dataBuffer.get().toInt()
    val tempDec = dataBuffer.get().toFloat()
    // A decoded 0.0 becomes null, so a real 0 °C cannot be told apart from "no temperature".
    val temperature = (tempInt + (tempDec / 100)).let { it ->
        if (it == 0f) {
            null
        } else {
            it
        }
    }
    val ibpSystolic = dataBuffer.short.toInt()
    val ibpDiastolic = dataBuffer.short.toInt()
    // The 18 vital bytes are followed by 8 timestamp bytes and 2 vital number bytes
    val timeBuffer = ByteBuffer.wrap(data.substring(18, 26).toByteArray(charset))
    // Everything after offset 26 is the vital number, and only its first two bytes are read.
    val vitalNumBuffer = ByteBuffer.wrap(data.substring(26).toByteArray(charset))
    val vitalNum = vitalNumBuffer.short
    val pressure = BloodPressure(ibpSystolic, ibpDiastolic)
    return if (isLogCommand) {
        LongLogVitalsCommand(
            timeBuffer.long, heartRate, spo2, resp, systolicBp, diastolicBp, bpMethod, avpu, pain, etco2,
            temperature, pressure, vitalNum, docId, date
        )
    } else {
        LongUpdateVitalsCommand(
            timeBuffer.long, heartRate, spo2, resp, systolicBp, diastolicBp, bpMethod, avpu, pain, etco2,
            temperature, pressure, vitalNum, docId, date
        )
    }
}

@Deprecated("Use parseVitalData instead")
fun parseVitalDataOld(data: String, docId: DD1380DocumentId, date: Date,
                   isLogCommand: Boolean): DD1380EditCommand {
    val heartRate = if (data[0].toByte() == (-1).toByte()) {
        null
    } else {
        data[0].toByte().toInt() and 0xFF
    }

    val spo2 = if (data[1].toByte() == (-1).toByte()) {
        null
    } else {
        data[1].toByte().toInt()
    }

    val resp = if (data[2].toByte() == (-1).toByte()) {
        null
    } else {
        data[2].toByte().toInt()
    }

    val bpMethod = arrayOf("", "RAD", "CAR", "PED").getOrElse(data[5].toByte().toInt()) { "" }

    val diastolicBp = if (data[3].toByte() == (-1).toByte()) {
        null
    } else {
        data[3].toByte().toInt() and 0xFF
    }

    val systolicBp = if (data[4].toByte() == (-1).toByte()) {
        null
    } else {
        data[4].toByte().toInt() and 0xFF
    }

    val avpu = byteToAvpu(data[6].toByte())

    // 0x0B (11) is the "no pain score" marker written by the encoders.
    val pain = if (data[7].toByte() == 0x0B.toByte()) {
        null
    } else {
        data[7].toByte().toInt()
    }

    val etco2 = if (data[8].toByte() == (-1).toByte()) {
        null
    } else {
        data[8].toByte().toInt()
    }

    val temperatureInt = data[9].toByte()
    val temperatureDecimal = (data[10].toByte() / 100f)
    val temperature = (temperatureInt + temperatureDecimal).let { it ->
        if (it == 0f) {
            null
        } else {
            it
        }
    }

    val ibpSystolicUByte = data[11].toByte().let {
        //converting from int [-128 to 127] to int [0 to 255]
        var value = it.toInt()

        // -1 is left alone because it is the "none" marker. For example, byte 0xC8 is -56, and -56
        // + 256 = 200. The % 256 never changes a value in this range.
        if (value < -1) {
            value += 256
            value %= 256
        }

        value
    }

    val ibpSystolic = if (ibpSystolicUByte == -1) {
        null
    } else {
        ibpSystolicUByte
    }

    val ibpDiastolicUByte = data[12].toByte().let {
        //converting from int [-128 to 127] to int [0 to 255]
        var value = it.toInt()

        if (value < -1) {
            value += 256
            value %= 256
        }

        value
    }

    val ibpDiastolic = if (ibpDiastolicUByte == -1) {
        null
    } else {
        ibpDiastolicUByte
    }

    val charset = Charset.forName("latin1")
    // The 13 vital bytes are followed by 8 timestamp bytes and 2 vital number bytes
    val timeBuffer = ByteBuffer.wrap(data.substring(13, 21).toByteArray(charset))
    val vitalNumBuffer = ByteBuffer.wrap(data.substring(21).toByteArray(charset))
    val vitalNum = vitalNumBuffer.short

    val pressure = BloodPressure(ibpSystolic, ibpDiastolic)

    return if (isLogCommand) {
        LogVitalsCommand(
            timeBuffer.long, heartRate, spo2, resp, systolicBp, diastolicBp, bpMethod, avpu, pain, etco2,
            temperature, pressure, vitalNum, docId, date
        )
    } else {
        UpdateVitalsCommand(
            timeBuffer.long, heartRate, spo2, resp, systolicBp, diastolicBp, bpMethod, avpu, pain, etco2,
            temperature, pressure, vitalNum, docId, date
        )
    }
}

private fun byteToAvpu(avpu: Byte): Avpu {
    // 0x15 means empty and 0x11-0x14 are the named levels. Any other byte becomes "G" plus its
    // signed value, for example 3 becomes "G3".
    val str = when (avpu) {
        0x15.toByte() -> ""
        0x11.toByte() -> "Alert"
        0x12.toByte() -> "Voice"
        0x13.toByte() -> "Pain"
        0x14.toByte() -> "Unres"
        else -> "G$avpu"
    }
    return Avpu(str)
}

/**
 * Null or empty input encodes as 0x15. Any other unnamed value has "G" removed and the text before
 * the first newline parsed as an int, so non-numeric input throws NumberFormatException.
 */
private fun getAvpuByte(avpu: String?): Byte {

    var num: List<String> = ArrayList()
    if (avpu != null && avpu.isNotEmpty()) {
        num = avpu.replace("G", "").split("\n")
    } else {
        return 0x15.toByte()
    }

    // The match uses the full original string, not the stripped one.
    return when (avpu) {
        "Alert" -> 0x11.toByte()
        "Voice" -> 0x12.toByte()
        "Pain" -> 0x13.toByte()
        "Unres" -> 0x14.toByte()
        else -> num[0].toInt().toByte()
    }
}

/**
 * Builds the event log string for the entered vital data.
 *
 * @param heartRate Value of heart rate (bpm)
 * @param spo2 Value of SpO2
 * @param resp Value of respiratory rate (br/min)
 * @param bp Blood pressure, including systolic BP, diastolic BP value, and method used
 * @param avpu Patient's responsiveness (AVPU score)
 * @param painScale Pain scale
 * @param etco2 Exhaled CO2
 * @param temp Temperature of patient (in Celsius)
 * @param ibp Invasive blood pressure
 */
@Suppress("SpellCheckingInspection")
internal fun getVitalEventString(heartRate: Int?, spo2: Int?, resp: Int?, bp: BloodPressure,
                                 avpu: Avpu?, painScale: Int?, etco2: Int?, temp: Float?, ibp: BloodPressure): String {
    // -1 marks an absent value and prints as "--". A negative temperature also prints as "--", and
    // other temperatures print with two decimals.
    return "HR: %s SPO2: %s RR: %s BP: %s/%s %s AVPU: %s Pain: %s EtCO2: %s Temp: %s iBp: %s/%s".format(
        heartRate?.takeIf { it != -1 } ?: "--",
        spo2?.takeIf { it != -1 } ?: "--",
        resp?.takeIf { it != -1 } ?: "--",
        bp.systolic?.takeIf { it != -1 } ?: "--",
        bp.diastolic?.takeIf { it != -1 } ?: "--",
        bp.method ?: "",
        avpu?.takeIf{it.type != ""}?.type ?: "--",
        painScale?.takeIf { it != -1 } ?: "--",
        etco2?.takeIf { it != -1 } ?: "--",
        temp?.takeIf { !(it < 0) }?.let { "%.2f".format(it) } ?: "--",
        ibp.systolic?.takeIf { it != -1 } ?: "--",
        ibp.diastolic?.takeIf { it != -1 } ?: "--")
}
