package com.lanritor.zalrovia.presentation

/**
 * A value that may be absent, for streams that cannot carry null. [Empty] holds nothing.
 */
class Optional<out T>(private val value: T?) {
    fun get(): T? = value

    fun isEmpty(): Boolean = value == null

    companion object {
        @JvmField
        val Empty: Optional<Nothing> = Optional(null)
    }
}
