package com.lanritor.zalrovia.domain.notification

/**
 * This open class should be extended so that objects can use the same
 * publish/subscribe bus in our notification publisher
 */
open class Notification {
    companion object {
        /** Plain notices that carry no data, compared by identity. */
        @JvmField val NETWORK_STATE = Notification()
        @JvmField val BLUETOOTH_SENSOR_DISCOVERED = Notification()
    }
}
