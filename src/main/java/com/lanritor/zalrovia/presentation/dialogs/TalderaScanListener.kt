/*
 * Callback pair that reports either a finished scan or a failure to connect.
 */
package com.lanritor.zalrovia.presentation.dialogs

interface TalderaScanListener {
    fun onFinishScan()

    fun failedToConnect()
}
