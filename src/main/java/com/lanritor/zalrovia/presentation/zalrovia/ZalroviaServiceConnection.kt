/*
 * Service connection callback that, once connected, subscribes ServiceShutdownConsumer to the
 * binder's shutdown stream, so the activity shuts down when that stream emits.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class ZalroviaServiceConnection(val activity: ZalroviaActivity) :
        ServiceConnection {

    /**
     * The cast throws ClassCastException if the bound service returns any other binder type.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        (service as ZalroviaService.SensorServiceBinder).onShutdown()
                .subscribe(ServiceShutdownConsumer(this))
    }

    /**
     * Disconnection triggers no shutdown or cleanup here.
     */
    override fun onServiceDisconnected(name: ComponentName) {
    }
}
