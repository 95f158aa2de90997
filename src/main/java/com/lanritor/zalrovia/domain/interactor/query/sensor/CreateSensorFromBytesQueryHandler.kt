/*
 * Turns a discovery message into a NetworkSensor and routes it. The UTF-8 decoded text starts with
 * a two-character code that selects the type and name, and the rest becomes the address. An
 * unknown code emits Optional.Empty, a wireless printer is published as a notification, and other
 * sensors go to SensorService.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.network.NetworkSensor
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.service.SensorService
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO

import io.reactivex.Single

class CreateSensorFromBytesQueryHandler(
    private val sensorService: SensorService,
    private val zalroviaIO: ZalroviaIO
) : QueryHandler<CreateSensorFromBytesQuery, Optional<SensorId>> {
    override fun query(command: CreateSensorFromBytesQuery): Single<Optional<SensorId>> {
        return Single.create { emitter ->
            createSensorFromMessage(String(command.bytes), command.isAutoConnect)?.let {
                // This runs before the printer check, so Bluetooth LE scanning is off only for
                // Nonin, Zephyr and Polar, and on for every other recognised type, including the
                // printer.
                zalroviaIO.isScanForBluetoothLE = it.type != "NONIN_SENSOR" && it.type != "ZEPHYR_SENSOR" && it.type != "POLAR_SENSOR"


                if (it.name == "Wireless Printer") {
                    publishNotification(FoundWirelessPrinterNotification(it.address))
                } else {
                    // The inner it is the value SensorService emits; its success and its error are
                    // both forwarded to this Single.
                    sensorService.scannedNetworkSensor(it).subscribe({ emitter.onSuccess(Optional(it)) }, { e -> emitter.onError(e) })
                }


            } ?: emitter.onSuccess(Optional.Empty)
        }
    }

    /**
     * The address is parsed first but is discarded when the code is not recognised.
     */
    private fun createSensorFromMessage(message: String, autoConnect: Boolean): NetworkSensor? {
        val sensorDiscoveryAddress = parseSensorDiscoveryAddress(message)
        val typeAndName = parseSensorDiscoveryTypeAndName(message) ?: return null
        val sensorType = typeAndName[0]
        val sensorName = typeAndName[1]
        return NetworkSensor(sensorName, sensorDiscoveryAddress, sensorType, autoConnect)
    }

    private fun parseSensorDiscoveryAddress(message: String): String {
        var address = ""
        // Skips the type code and joins each later pair with colons, e.g. EMA1B2C3 gives A1:B2:C3,
        // and a two-character message gives an empty address.
        for (i in 2 until message.length step 2) {
            if (i != 2) {
                address += ":"
            }
            address += message.substring(i, i + 2)
        }
        return address
    }

    private fun parseSensorDiscoveryTypeAndName(message: String): Array<String>? {
        // WP maps to the name Wireless Printer, which the query checks.
        when (message.substring(0, 2)) {
            "DS" -> return arrayOf("DEMO_SENSOR", "Demo Sensor")
            "EM" -> return arrayOf("EMMA_SENSOR", "Emma")
            "MS" -> return arrayOf("MASIMO_SENSOR", "Mighty Sat")
            "NN" -> return arrayOf("NONIN_SENSOR", "Nonin")
            "PS" -> return arrayOf("POLAR_SENSOR", "Polar")
            "ZB" -> return arrayOf("ZEPHYR_SENSOR", "Zephyr")
            "NR" -> return arrayOf("NFC_READER", "Nfc Reader")
            "WP" -> return arrayOf("UNKNOWN", "Wireless Printer")
        }
        return null
    }
}
