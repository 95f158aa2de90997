/*
 * Turns a create-platform command into nothing but the platform UUID's bytes as latin1 characters.
 * It decodes the whole string back into a UUID.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.identity.PlatformId

import java.nio.charset.Charset
import java.util.UUID

class CreatePlatformCommand(val id: PlatformId? = null) : PlatformCommand(PlatformCommandType.CREATE_PLATFORM) {
    override val data: String
        get() {
            // The id must be set: reading data on a command built without an id throws, because of
            // the non-null assertion.
            return String(UuidUtil.getBytesFromUUID(UUID.fromString(id!!.unique)), Charset.forName("latin1"))
        }

    companion object {
        @JvmStatic
        fun fromData(data: String): CreatePlatformCommand {
            val platformId = UuidUtil.getUUIDFromBytes(data.toByteArray(Charset.forName("latin1"))).toString()
            return CreatePlatformCommand(PlatformId(platformId))
        }
    }
}
