/*
 * Builds the patient networking dialog and shows it inside a Single that succeeds with Unit when
 * Ok or Cancel is pressed. It inflates one layout and fills its controls from SharedPreferences,
 * PatientTrackingIO and the Taldera helpers. Each control writes its setting back and publishes a
 * notification. Two subscriptions to the notification stream keep the user list and the group
 * button current, and both are disposed when the dialog is dismissed. The local functions and
 * listeners share the view references and the mutable isInGroup flag, so a value written by one is
 * seen by the others.
 */
package com.lanritor.zalrovia.presentation.dialogs.networksettings

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.notification.GroupStatusChangedNotification
import com.lanritor.zalrovia.domain.notification.LanSettingsChangedNotification
import com.lanritor.zalrovia.domain.notification.NetworkUsersChangedNotification
import com.lanritor.zalrovia.domain.notification.TcpSettingsChangedNotification
import com.lanritor.zalrovia.domain.notification.UdpSettingsChangedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository
import com.lanritor.zalrovia.domain.util.AddressUtil
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster
import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils
import com.lanritor.zalrovia.infrastructure.network.taldera.ScanPresenter
import com.lanritor.zalrovia.presentation.dialogs.TalderaScanListener
import com.lanritor.zalrovia.presentation.dialogs.ScanForTalderaDialog
import com.lanritor.zalrovia.presentation.dialogs.showInviteTalderaUserDialog
import com.lanritor.zalrovia.presentation.misc.Dialogs

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Nothing is built until the returned Single is subscribed, and each subscription shows a new
 * dialog. Ok and Cancel both succeed with Unit, so the result does not tell them apart.
 */
fun showNetworkSharingDialog(
        activity: Activity,
        settings: SharedPreferences,
        networkUserRepository: NetworkUserRepository,
        permissionsUtils: PermissionsUtils,
        talderaBroadcaster: TalderaBroadcaster,
        talderaGroupsBroadcaster: TalderaGroupsBroadcaster,
        trackingIO: PatientTrackingIO): Single<Unit> {
    // All view work runs inside this block on the subscribing thread, so that thread must be
    // allowed to create and show views.
    return Single.create { sub ->

        val layout = activity.layoutInflater.inflate(R.layout.patient_sharing_dialog_view, null) as LinearLayout
        val recyclerView = layout.findViewById(R.id.network_recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with the users returned by getUsersWithCallsign, and the
        // users-changed subscriber below replaces this list.
        val adapter = NetworkRecyclerAdapter(activity, networkUserRepository.getUsersWithCallsign())
        recyclerView.adapter = adapter

        val wifiSharing = layout.findViewById(R.id.wifi_sharing) as CheckBox
        val bluetoothSharing = layout.findViewById(R.id.bluetooth_sharing) as CheckBox
        val udpSharing = layout.findViewById(R.id.udp_sharing) as CheckBox
        val clickLocalSharingSettings = layout.findViewById(R.id.local_sharing_settings) as RelativeLayout
        val enableTaldera = layout.findViewById(R.id.enable_taldera) as CheckBox
        val broadcastExistenceButton = layout.findViewById(R.id.connect_to_users) as Button
        val createGroupButton = layout.findViewById(R.id.create_group) as Button
        val enableDirectSendTaldera = layout.findViewById(R.id.enable_direct_send_taldera) as CheckBox
        val directIdText = layout.findViewById(R.id.direct_id_text) as TextView
        val yourUserIdText = layout.findViewById(R.id.your_user_id) as TextView
        val deleteConnectedUsers = layout.findViewById(R.id.delete_connected_users) as RelativeLayout
        val noUsersText = layout.findViewById(R.id.no_users_text) as TextView
        val tcpSharing = layout.findViewById(R.id.tcp_sharing) as CheckBox
        val yourIpText = layout.findViewById(R.id.your_ip_text) as TextView
        val sendToIpButton = layout.findViewById(R.id.send_to_ip) as Button


        yourUserIdText.text = "Your User Id: " + trackingIO.getTalderaNetworkId()
        directIdText.text = "User Id: " + trackingIO.getDirectUserId()
        // The button's label is the current TCP target IP, and choosing a new IP through this
        // button changes the label.
        sendToIpButton.text = trackingIO.getTcpSharingIp()
        yourIpText.text = "Your Ip: " + AddressUtil.getIPAddressV4()

        // Declared as a local function because both the initial setup and the group-status
        // subscriber set the label.
        fun setCreateGroupButton(isInGroup: Boolean) {
            if (isInGroup) {
                createGroupButton.text = "Leave Group"
            } else {
                createGroupButton.text = "Create Group"
            }
        }

        // The create-group click listener reads this flag but never writes it. Only the
        // group-status subscriber below changes it, when the published notification arrives.
        var isInGroup = talderaGroupsBroadcaster.isCurrentInGroup
        setCreateGroupButton(isInGroup)

        // Only the empty case is handled here. The users-changed subscriber later sets both
        // visibilities either way.
        if (networkUserRepository.isUsersEmpty()) {
            noUsersText.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }

        // The initial states are set before any listener is attached, so loading them does not
        // write settings back or publish notifications. Wifi, bluetooth and Taldera come from
        // SharedPreferences, while TCP, UDP and direct send come from trackingIO.
        enableTaldera.isChecked = settings.getBoolean("send_taldera", false)
        wifiSharing.isChecked = settings.getBoolean("wifi_networking", false)
        bluetoothSharing.isChecked = settings.getBoolean("bluetooth_networking", false)
        enableDirectSendTaldera.isChecked = trackingIO.isTalderaDirectSend
        tcpSharing.isChecked = trackingIO.isTcpNetworking
        udpSharing.isChecked = trackingIO.isUdpNetworking


        // Writes the box's own key, then recomputes display_network_patients as the OR of all four
        // sharing boxes. For example, unchecking wifi while UDP is checked still stores true.
        fun onNetworkSettingsChange(key: String, checkBox: CheckBox) {
            settings.edit().putBoolean(key, checkBox.isChecked).apply()
            settings.edit().putBoolean("display_network_patients",
                    bluetoothSharing.isChecked || wifiSharing.isChecked || tcpSharing.isChecked
                            || udpSharing.isChecked).apply()
            publishNotification(LanSettingsChangedNotification())
        }

        // These two use checked-change listeners, which also fire on programmatic setChecked
        // calls. TCP and UDP use click listeners, which fire only on user clicks.
        wifiSharing.setOnCheckedChangeListener { _, _ -> onNetworkSettingsChange("wifi_networking", wifiSharing) }
        bluetoothSharing.setOnCheckedChangeListener { _, _ -> onNetworkSettingsChange("bluetooth_networking", bluetoothSharing) }

        // The TCP state goes through trackingIO rather than a SharedPreferences key. The display
        // flag is recomputed the same way as for the other boxes.
        tcpSharing.setOnClickListener {
            trackingIO.setTcpNetworking(tcpSharing.isChecked)
            settings.edit().putBoolean("display_network_patients", bluetoothSharing.isChecked || wifiSharing.isChecked || tcpSharing.isChecked
                    || udpSharing.isChecked).apply()
            publishNotification(TcpSettingsChangedNotification())
        }

        udpSharing.setOnClickListener {
            trackingIO.setUdpNetworking(udpSharing.isChecked)
            settings.edit().putBoolean("display_network_patients", bluetoothSharing.isChecked || wifiSharing.isChecked || tcpSharing.isChecked || udpSharing.isChecked).apply()
            publishNotification(UdpSettingsChangedNotification())
        }

        sendToIpButton.setOnClickListener {
            // A value is saved only when the numpad emits one. subscribe() is called with no error
            // handler.
            Dialogs.showIpAddressNumPad(activity, trackingIO.tcpSharingIp, "TCP IP", 20)
                    .doOnNext { ip ->
                        // The device's own address and loopback are not valid targets
                        if (ip == AddressUtil.getIPAddressV4() || ip == "127.0.0.1") {
                            Toast.makeText(activity, "You cannot send to your own IP Address", Toast.LENGTH_SHORT).show()
                        } else {
                            // Saving, relabelling and publishing all happen together, so
                            // TcpSettingsChangedNotification is published only for an IP that
                            // passed the check above.
                            trackingIO.setTcpSharingIp(ip)
                            sendToIpButton.text = ip
                            publishNotification(TcpSettingsChangedNotification())
                        }
                    }.subscribe()
        }

        // Stores send_taldera and enables or disables the Taldera buttons and the direct-send box.
        // Disabling also unchecks direct send. That is a programmatic change, so the direct-send
        // click listener does not run.
        fun setTalderaUi(isEnabled: Boolean) {
            enableTaldera.isChecked = isEnabled
            val checked = enableTaldera.isChecked
            broadcastExistenceButton.isEnabled = checked
            createGroupButton.isEnabled = checked
            enableDirectSendTaldera.isEnabled = checked
            if (!isEnabled) {
                enableDirectSendTaldera.isChecked = false
            }
            // This runs on every call, including the one at open. Opening the dialog therefore
            // rewrites the stored value even when nothing changed.
            settings.edit().putBoolean("send_taldera", checked).apply()
        }

        // Runs once so the dependent buttons match the stored send_taldera value when the dialog
        // opens.
        setTalderaUi(enableTaldera.isChecked)

        enableTaldera.setOnClickListener {
            if (enableTaldera.isChecked) {
                // The scan dialog object is not kept. Its two callbacks reach back into this
                // dialog only through setTalderaUi.
                ScanForTalderaDialog(permissionsUtils, activity, object : TalderaScanListener {
                    override fun onFinishScan() {
                        setTalderaUi(true)
                    }

                    override fun failedToConnect() {
                        setTalderaUi(false)
                    }
                })
            } else {
                 // A new ScanPresenter is created for each disconnect.
                 ScanPresenter(permissionsUtils).disconnectTaldera()
            }
            // Whether the box was just checked or unchecked, it is forced off and Taldera controls
            // are disabled here. Only the scan listener's onFinishScan turns it back on, after the
            // scan finishes. Unchecking ends here too: disconnect, then send_taldera is stored as
            // false.
            enableTaldera.isChecked = false
            setTalderaUi(false)
        }

        clickLocalSharingSettings.setOnClickListener {
            // The returned value is ignored. Subscribing only opens the local settings dialog.
            showLocalNetworkSettingsDialog(activity, settings).subscribe()
        }

        deleteConnectedUsers.setOnClickListener {
            showRemoveUsersDialog(activity)
                    .subscribe { pressedRemove ->
                        if (pressedRemove) {
                            // This runs only when the user confirms removal. The published
                            // notification reaches this dialog's own users-changed subscriber,
                            // which refreshes the list.
                            networkUserRepository.clearAllTalderaUsers()
                            publishNotification(NetworkUsersChangedNotification())
                        }
                    }
        }

        broadcastExistenceButton.setOnClickListener {
            talderaBroadcaster.sendUserMessage()
        }

        createGroupButton.setOnClickListener {

            if (isInGroup) {
                talderaGroupsBroadcaster.leaveGroup()
            } else {
                // Creating a group passes the repository's full users property, not the list shown
                // in the adapter.
                talderaGroupsBroadcaster.createGroup(networkUserRepository.users)
            }
            // The published value is the opposite of the current flag. For example, with isInGroup
            // false, createGroup runs and true is published. The subscriber then sets isInGroup to
            // true, and the button reads "Leave Group".
            publishNotification(GroupStatusChangedNotification(!isInGroup))

        }

        enableDirectSendTaldera.setOnClickListener {
            if (enableDirectSendTaldera.isChecked) {
                // The box stays checked whether or not a user id is ever entered. The id is
                // applied to the broadcaster, the label and trackingIO only when the numpad emits.
                Dialogs.showNumPadNoSlash(activity, "", "User Id", 50).subscribe { userId ->
                    talderaBroadcaster.directUserId = userId.toLong()
                    directIdText.text = "User Id: " + userId
                    trackingIO.setDirectUserId(userId.toLong())
                }
            } else {
                directIdText.text = "User Id: none"
                talderaBroadcaster.directUserId = 0
            }
            // This runs right after the click, before any numpad entry, so the stored flag follows
            // the box and not the entered id.
            settings.edit().putBoolean("taldera_direct_send", enableDirectSendTaldera.isChecked).apply()
        }

        // Each invite request from a row opens a confirmation dialog. The group invite is sent
        // only if that dialog emits true.
        adapter.onInvitePublishSubject
                .subscribe { networkUser ->
                    val callsign = networkUser.callsign!!
                    showInviteTalderaUserDialog(activity, callsign).subscribe { send ->
                        if(send) {
                            talderaGroupsBroadcaster.sendIndividualGroupInvite(networkUser.id)
                        }
                    }
                }


        // Created before the dialog is shown so the dismiss listener can dispose it. The
        // notification subscriptions are added to it after show().
        val disposables = CompositeDisposable()

        AlertDialog.Builder(activity)
                .setTitle("Patient Networking")
                .setView(layout)
                .setPositiveButton("Ok") { _, _ -> sub.onSuccess(Unit) }
                .setNeutralButton("Cancel") { _, _ -> sub.onSuccess(Unit) }
                .create()
                .apply { setOnDismissListener { disposables.dispose() } }
                .show()

        // observeOn moves the list refresh onto the main thread, whichever thread published the
        // notification.
        disposables.add(onNotificationPublished
                .filter { notification -> notification is NetworkUsersChangedNotification }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    adapter.networkUsers = networkUserRepository.getUsersWithCallsign()
                    adapter.notifyDataSetChanged()
                    if (networkUserRepository.isUsersEmpty()) {
                        noUsersText.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    } else {
                        noUsersText.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                })

        // Unlike the users subscriber, this chain has no observeOn, so the flag, the button and
        // the adapter are updated on the thread that publishes the notification.
        disposables.add(onNotificationPublished
                .filter { notification -> notification is GroupStatusChangedNotification }
                .map { notification -> notification as GroupStatusChangedNotification }
                .subscribe { groupStatus ->
                    isInGroup = groupStatus.isInGroup
                    setCreateGroupButton(isInGroup)
                    // Passes the new flag to the adapter, then redraws every row.
                    adapter.setIsGroup(isInGroup)
                    adapter.notifyDataSetChanged()
                })
    }

}
