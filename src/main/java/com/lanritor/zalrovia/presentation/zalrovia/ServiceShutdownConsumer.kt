/*
 * Ignores the Optional value and shuts the activity down whenever the service's shutdown stream
 * emits.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.presentation.Optional

import io.reactivex.functions.Consumer

class ServiceShutdownConsumer(val connection: ZalroviaServiceConnection) : Consumer<Optional<*>> {
    override fun accept(empty: Optional<*>) = connection.activity.shutdown()
}
