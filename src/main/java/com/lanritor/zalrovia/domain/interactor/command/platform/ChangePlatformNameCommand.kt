/*
 * Turns a rename command into the platform UUID as 16 latin1 characters, then a comma, then the
 * new name. It decodes the string by character position.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.identity.PlatformId

import java.nio.charset.Charset
import java.util.UUID

class ChangePlatformNameCommand(val id: PlatformId, val newName: String) : PlatformCommand(
    PlatformCommandType.CHANGE_PLATFORM_NAME) {
    override val data: String
        get() {
            val platformPart = String(UuidUtil.getBytesFromUUID(UUID.fromString(id.unique)), Charset.forName("latin1"))
            val namePart = newName
            return platformPart + "," + namePart
        }

    companion object {
        @JvmStatic
        fun fromData(data: String): ChangePlatformNameCommand {
            // Index 16 holds the comma and is skipped. The name is taken by position rather than
            // by splitting, so commas inside it stay: "<16 chars>,Bay 1, north" gives the name
            // "Bay 1, north". A 17-character string gives an empty name.
            val dataArray = listOf(data.substring(0, 16), data.substring(17))
            val platformId = UuidUtil.getUUIDFromBytes(dataArray[0].toByteArray(Charset.forName("latin1"))).toString()
            val name = dataArray[1]
            return ChangePlatformNameCommand(PlatformId(platformId), name)
        }
    }
}
