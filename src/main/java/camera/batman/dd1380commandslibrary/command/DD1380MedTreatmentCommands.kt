package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

import kotlin.text.Charsets

val treatmentTypes = arrayOf("blood_product", "fluids", "antibiotic", "analgesic", "other")

/**
 * Allows us to create a string representation of a medication treatment with any size unitNum and / or routeNum
 */
internal fun buildByteStringFromMedTreatment(treatment: DD1380Treatment, medNum: Short): String {
    var byteString: String = ""

    // Add UUID
    byteString += String(UuidUtil.getBytesFromUUID(UUID.fromString(treatment.id.unique)), Charset.forName("latin1"))

    // Add treatment time
    byteString += String(ByteBuffer.allocate(8).putLong(treatment.time.time).array(), Charset.forName("latin1"))

    // Add type of treatment
    byteString += treatmentTypes.indexOf(treatment.type.type).toString()

    // Add medication's index in medication array
    byteString += String(ByteBuffer.allocate(2).putShort(medNum).array(), Charset.forName("latin1"))

    // Add route index, or if custom, the size of the array followed by the route
    byteString += getRouteString(treatment.route)

    // Add volume, then unit index, or if custom, the size of the array followed by the unit
    byteString += getVolAndUnitString(treatment.volume, treatment.unit)

    // Add the alphanumeric chars
    byteString += treatment.serialNumber

    return byteString
}

/**
 * Allows us to create a string representation of a custom medication treatment
 */
internal fun buildByteStringFromCustomMedTreatment(treatment: DD1380Treatment): String {
    var byteString: String = ""

    // Add UUID
    byteString += String(UuidUtil.getBytesFromUUID(UUID.fromString(treatment.id.unique)), Charset.forName("latin1"))

    // Add treatment time
    byteString += String(ByteBuffer.allocate(8).putLong(treatment.time.time).array(), Charset.forName("latin1"))

    // Add type of treatment
    byteString += treatmentTypes.indexOf(treatment.type.type).toString()

    // Add custom medication name
    byteString += (treatment.name + ",").toByteArray(Charsets.UTF_8).toString(Charset.forName("latin1"))

    // Add route index, or if custom, the size of the array followed by the route
    byteString += getRouteString(treatment.route)

    // Add volume, then unit index, or if custom, the size of the array followed by the unit
    byteString += getVolAndUnitString(treatment.volume, treatment.unit)

    // Add the alphanumeric chars
    byteString += treatment.serialNumber

    return byteString
}

/**
 * If custom route is used, will add length of list, then the custom route name
 * if not then it will add index of route
 */
private fun getRouteString(route: String): String {
    var routeString = String(byteArrayOf(DD1380RouteListItem.defaultItems.size.toByte()), Charset.forName("latin1"))
    var isDefaultItem = false
    for ((index, value) in DD1380RouteListItem.defaultItems.withIndex()) {
        if (value.name == route) {
            routeString = String(byteArrayOf(index.toByte()), Charset.forName("latin1"))
            isDefaultItem = true
        }
    }
    if (!isDefaultItem)
        routeString += route + ","
    return routeString
}

/**
 * This will add the volume then if unit is preset will add index to array
 * if not then will add size of array, then the custom unit
 */
private fun getVolAndUnitString(volume: Float, unit: String): String {
    val byteBuffer = ByteBuffer.allocate(4).putFloat(volume)
    var unitString = String(byteArrayOf(DD1380UnitListItem.defaultItems.size.toByte()), Charset.forName("latin1"))
    var isDefaultItem = false
    for ((index, value) in DD1380UnitListItem.defaultItems.withIndex()) {
        if (value.unit == unit) {
            unitString = String(byteArrayOf(index.toByte()), Charset.forName("latin1"))
            isDefaultItem = true
        }
    }
    if (!isDefaultItem)
        unitString += unit + ","
    return String(byteBuffer.array(), Charset.forName("latin1")) + unitString
}

/**
 * Allows us to create a medication treatment from a string representation with any size unitNum and / or routeNum
 */
internal fun buildMedTreatmentFromByteString(data: String, docId: DD1380DocumentId, numberToName : List<String>?): Pair<DD1380Treatment, Short> {
    var start = 0

    val theUUID = UuidUtil.getUUIDFromBytes(data.substring(start, start + 16).toByteArray(Charset.forName("latin1"))).toString()
    start += 16

    val timeData = data.substring(start, start + 8).toByteArray(Charset.forName("latin1"))
    val treatmentTime = ByteBuffer.wrap(timeData).getLong(0)
    start += 8

    val type = TreatmentType.fromString(treatmentTypes[data[start++].toString().toInt()])

    val medNum = ByteBuffer.wrap(data.substring(start, start + 2).toByteArray(Charset.forName("latin1"))).getShort(0)
    start += 2

    val isDefaultRoute = data[start].toInt() < DD1380RouteListItem.defaultItems.size
    val route: String
    if (isDefaultRoute) {
        route = DD1380RouteListItem.defaultItems[data[start].toInt()].name
        start++
    }
    else {
        val nextComma = data.indexOf(",", start)
        route = data.substring(start + 1, nextComma)
        start = data.indexOf(",", start) + 1
    }

    val volData = data.substring(start, start + 4).toByteArray(Charset.forName("latin1"))
    start += 4
    val vol = ByteBuffer.wrap(volData).getFloat()

    val isDefaultVol = data[start].toInt() < DD1380UnitListItem.defaultItems.size
    val volUnit: String
    if (isDefaultVol) {
        volUnit = DD1380UnitListItem.defaultItems[data[start].toInt()].unit
        start++
    } else {
        val nextComma = data.indexOf(",", start)
        volUnit = data.substring(start + 1, nextComma)
        start = data.indexOf(",", start) + 1
    }

    val serialNumber = data.substring(start)

    val medName = if (numberToName != null && medNum > 0 && medNum <= numberToName.size)
        numberToName[medNum - 1]
    else
        ""

    val treatment = DD1380Treatment(
        DD1380TreatmentId(theUUID),
        docId,
        medName,
        type,
        vol,
        volUnit,
        route,
        Date(treatmentTime),
        serialNumber)

    return Pair(treatment, medNum)
}

/**
 * Allows us to create a custom medication treatment from a string representation
 */
internal fun buildCustomMedTreatmentFromByteString(data: String, docId: DD1380DocumentId): DD1380Treatment {
    var start = 0

    val theUUID = UuidUtil.getUUIDFromBytes(data.substring(start, start + 16).toByteArray(Charset.forName("latin1"))).toString()
    start += 16

    val timeData = data.substring(start, start + 8).toByteArray(Charset.forName("latin1"))
    val treatmentTime = ByteBuffer.wrap(timeData).getLong(0)
    start += 8

    val type = TreatmentType.fromString(treatmentTypes[data[start++].toString().toInt()])

    val nextComma = data.indexOf(",", start)
    val name = data.substring(start, nextComma).toByteArray(Charset.forName("latin1")).toString(Charsets.UTF_8)
    start = data.indexOf(",", start) + 1

    val isDefaultRoute = data[start].toInt() < DD1380RouteListItem.defaultItems.size
    val route: String
    if (isDefaultRoute) {
        route = DD1380RouteListItem.defaultItems[data[start].toInt()].name
        start++
    }
    else {
        val nextComma = data.indexOf(",", start)
        route = data.substring(start + 1, nextComma)
        start = data.indexOf(",", start) + 1
    }

    val volData = data.substring(start, start + 4).toByteArray(Charset.forName("latin1"))
    start += 4
    val vol = ByteBuffer.wrap(volData).getFloat()

    val isDefaultVol = data[start].toInt() < DD1380UnitListItem.defaultItems.size
    val volUnit: String
    if (isDefaultVol) {
        volUnit = DD1380UnitListItem.defaultItems[data[start].toInt()].unit
        start++
    } else {
        val nextComma = data.indexOf(",", start)
        volUnit = data.substring(start + 1, nextComma)
        start = data.indexOf(",", start) + 1
    }

    val serialNumber = data.substring(start)

    return DD1380Treatment(
        DD1380TreatmentId(theUUID),
        docId,
        name,
        type,
        vol,
        volUnit,
        route,
        Date(treatmentTime),
        serialNumber)
}

/**
 * Output for pushed analgesic
 */
fun createAnalgesic(treatment: DD1380Treatment): String {
    return "Pushed Analgesic: ${treatment.name} ${treatment.route} ${treatment.volume}" + if(treatment.serialNumber == null) "" else " (${treatment.serialNumber})"
}

/**
 * Output for pushed antibiotic
 */
fun createAntibiotic(treatment: DD1380Treatment): String {
    return "Pushed Antibiotic: ${treatment.name} ${treatment.route} ${treatment.volume}" + if(treatment.serialNumber == null) "" else " (${treatment.serialNumber})"
}

/**
 * Output for pushed other medication
 */
fun createOtherMed(treatment: DD1380Treatment): String {
    return "Pushed Other Med: ${treatment.name} ${treatment.route} ${treatment.volume}" + if(treatment.serialNumber == null) "" else " (${treatment.serialNumber})"
}

/**
 * Output for pushed blood product
 */
fun createBloodProduct(treatment: DD1380Treatment): String {
    return "Pushed Blood Product: ${treatment.name} ${treatment.route} ${treatment.volume}" + if(treatment.serialNumber == null) "" else " (${treatment.serialNumber})"
}

/**
 * Output for pushed fluid
 */
fun createFluid(treatment: DD1380Treatment): String {
    return "Pushed Fluid: ${treatment.name} ${treatment.route} ${treatment.volume}" + if(treatment.serialNumber == null) "" else " (${treatment.serialNumber})"
}
