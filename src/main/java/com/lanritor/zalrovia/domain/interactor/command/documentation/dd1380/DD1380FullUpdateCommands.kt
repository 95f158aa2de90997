/*
 * Turns DD1380 commands into Latin-1 strings of raw bytes. A response's payload packs a minimized
 * list of edit commands into consecutive entries. The full-update string wraps any full-update
 * command with a '3' prefix, a type byte, the document GUID and the subclass payload. Latin-1 maps
 * each byte 0–255 to exactly one char, so byte values survive the conversion.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.exportlibrary.qr.QRMapperHelper

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.minimizeCommands
import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.charset.Charset
import java.util.UUID

fun generateMultiCommandString(commands: List<DD1380EditCommand>): String {
    // Entries are built from the minimized list, not from the input, so the output can hold fewer
    // commands.
    val minimizedCommands = commands.minimizeCommands()

    var multicommandString = ""

    // Each entry: type byte, length byte, timestamp bytes, then the command data
    for (command in minimizedCommands) {
        // The minimized list may hold nulls; these are skipped and produce no entry.
        if (command == null)
            continue

        val type = byteArrayOf(command.type.ordinal.toByte())
        val data = command.data

        // The length counts the data plus 5, so 10 chars of data gives 15. toByte keeps only the
        // low 8 bits, so a total of 300 is written as 44.
        val length = byteArrayOf((data.length + 4 + 1).toByte())
        val timeStamp = QRMapperHelper.dateTimeToBytes(command.date.time).toByteArray()

        val charSet = Charset.forName("latin1")

        multicommandString += String(type, charSet) + String(length, charSet) + String(timeStamp, charSet) + data
    }

    return multicommandString
}

fun DD1380FullUpdateCommand.generateFullUpdateCommandString(): String {
    val command = this
    val type = byteArrayOf(command.type.ordinal.toByte())
    val guid = UuidUtil.getBytesFromUUID(UUID.fromString(command.documentId.unique))
    val data = command.getData()

    val charSet = Charset.forName("latin1")

    val multicommandString = String(type, charSet) + String(guid, charSet) + data

    // Type bytes are enum ordinals, so REQUEST is 1 and RESPONSE is 2. UUID.fromString throws
    // IllegalArgumentException if the document id's unique value is not a valid UUID string.
    return '3'.toString() + multicommandString
}
