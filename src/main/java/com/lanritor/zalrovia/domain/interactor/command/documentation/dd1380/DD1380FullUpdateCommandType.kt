/*
 * Names the kinds of full-update message, with lookup from a string.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

enum class DD1380FullUpdateCommandType {
    UNKNOWN,
    REQUEST,
    RESPONSE;

    companion object {
        @JvmStatic
        fun fromString(value: String): DD1380FullUpdateCommandType {
            // Matches names exactly and is case-sensitive, so "request" gives UNKNOWN.
            return values().firstOrNull { it.name == value } ?: UNKNOWN
        }
    }
}
