/*
 * Turns a delete-platforms command into the platforms' UUIDs, each as 16 latin1 characters, joined
 * with no separator. It decodes the string by cutting it into 16-character pieces.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.identity.PlatformId
import com.lanritor.zalrovia.domain.models.PlatformModel

import java.nio.charset.Charset
import java.util.UUID

class DeletePlatformsCommand(val platforms: List<PlatformModel>) : PlatformCommand(PlatformCommandType.DELETE_PLATFORMS) {
    override val data: String
        get() {
            var result = ""
            platforms.forEach {
                result += String(UuidUtil.getBytesFromUUID(UUID.fromString(it.id.unique)), Charset.forName("latin1"))
            }

            return result
        }

    companion object {
        @JvmStatic
        fun fromData(data: String): DeletePlatformsCommand {
            val resultList = ArrayList<PlatformModel>()
            // Two platforms give 32 characters, read at offsets 0 and 16. An empty string gives an
            // empty list. A length that is not a multiple of 16 makes the last substring throw.
            for (ndx in 0 until data.length step 16) {
                val uuidPart = data.substring(ndx, ndx + 16)
                val platformId = UuidUtil.getUUIDFromBytes(uuidPart.toByteArray(Charset.forName("latin1"))).toString()
                // Only the id is carried in the string, so the other model fields are filled with
                // empty strings, null and 0.
                resultList.add(PlatformModel(PlatformId(platformId), "", "", null, 0))
            }

            return DeletePlatformsCommand(resultList)
        }
    }
}
