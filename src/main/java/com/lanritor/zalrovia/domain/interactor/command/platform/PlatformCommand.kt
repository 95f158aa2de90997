/*
 * Base for platform commands: a type tag plus a string payload that is empty unless overridden.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

open class PlatformCommand(val type: PlatformCommandType) {
    open val data: String
        get() = ""
}
