/*
 * Tags each kind of platform command, and maps stored type names back to tags.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import kotlin.jvm.JvmStatic

enum class PlatformCommandType {
    ADD_PATIENTS_TO_PLATFORM,
    CHANGE_PLATFORM_NAME,
    CREATE_PLATFORM,
    DELETE_PLATFORMS,
    REMOVE_PATIENTS_FROM_PLATFROM,
    UPDATE_PLATFORM_COMMAND,
    FULL_UPDATE,
    UNKNOWN,
    UPDATE_RANK_COMMAND;

    companion object {
        @JvmStatic
        fun fromString(value: String): PlatformCommandType {
            // Exact, case-sensitive name match; any unmatched string yields UNKNOWN instead of the
            // exception valueOf would throw.
            return values().firstOrNull { it.name == value } ?: UNKNOWN
        }
    }
}
