/*
 * Acts as the scan view for a ScanPresenter and, on construction, immediately asks the user which
 * kind of taldeRa to scan for. A button choice tells the presenter what to look for and then
 * starts the scan, and the overridden ScanView callbacks show the spinner, run or cancel a
 * 20-second timeout, and close the spinner. If the timeout fires first, the spinner closes, a
 * timeout message appears and the listener hears of the failure. Closing the spinner also detaches
 * the view and tells the listener the scan has finished.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler

import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils
import com.lanritor.zalrovia.infrastructure.network.taldera.ScanPresenter
import com.lanritor.zalrovia.presentation.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ScanForTalderaDialog(val permissionsUtils: PermissionsUtils,
                           val context: Context,
                           val talderaScanListener: TalderaScanListener): ScanPresenter.ScanView {

    /**
     * Equals 20 000 ms; the timeout message text also says 20 seconds, so change both together.
     */
    private val SCAN_TIMEOUT_MILLISECONDS = (1000 * 20).toLong()
    private var schedulerProvider = SchedulerProvider()
    private var scanProgressDialog: ProgressDialog? = null
    private var countdownDisp: Disposable? = null
    private var scanPresenter: ScanPresenter
    private var handler: Handler

    /**
     * The presenter is built, attached and created before the pick dialog is shown, so any button
     * press reaches a presenter that already has its view.
     */
    init {
        scanProgressDialog = ProgressDialog(context)
        scanPresenter = ScanPresenter(permissionsUtils)
        handler = Handler()

        scanPresenter.attachView(this)
        scanPresenter.onCreate()

        showPickScanDialog()
    }

    override fun showScanningInProgressDialog() {
        scanProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        scanProgressDialog!!.setMessage("Scanning for Taldera...")
        scanProgressDialog!!.setCancelable(false)
        scanProgressDialog!!.show()
    }

    /**
     * Detaches from the presenter first, then closes and drops the spinner, and only then reports
     * onFinishScan.
     */
    override fun dismissScanningProgressDialog() {
        scanPresenter.detachView()
        scanProgressDialog!!.dismiss()
        scanProgressDialog = null
        talderaScanListener.onFinishScan()
    }

    /**
     * The timer emits once after 20 s, and observeOn moves the callback to the UI thread, where
     * the dialogs must be touched; the Disposable is kept so stopTimeoutCountdown can cancel it.
     */
    override fun startTimeoutCountdown() {
        countdownDisp = Observable.timer(SCAN_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.getUIThread())
                .subscribe {
                    // The spinner is closed, which also fires onFinishScan, before the timeout
                    // message and the failedToConnect report.
                    dismissScanningProgressDialog()
                    showScanningTimeoutDialog()
                    talderaScanListener.failedToConnect()
                }
    }

    override fun stopTimeoutCountdown() {
        // The null check covers a stop before any countdown was started, and the isDisposed check
        // skips one already finished or cancelled.
        if (countdownDisp != null && !countdownDisp!!.isDisposed()) {
            countdownDisp!!.dispose()
        }
    }

    fun showPickScanDialog() {
        val builder = AlertDialog.Builder(context)
            .setTitle("taldeRa Connection Options")
            .setMessage("What taldeRa do you want to scan for?")
            .setPositiveButton("Previously Connected taldeRa") { dialog, _ ->
                scanPresenter.onScanForPreviousTaldera()
                // Each option first chooses which taldeRa to look for, then onScanForMesh starts
                // the scan.
                scanPresenter.onScanForMesh()
            }
            .setNeutralButton("New taldeRa") { dialog, _ ->
                scanPresenter.onScanForNewTaldera()
                scanPresenter.onScanForMesh()
            }
            .setNegativeButton("Cancel", null)
        builder.create().show()
    }

    override fun showScanningTimeoutDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Unable to find taldeRa after scanning for 20 seconds...")
                .setPositiveButton(android.R.string.ok, null)
        builder.create().show()
    }
}
