/*
 * Wraps a list dialog of sensors in a Single that emits the tapped sensor's id, or an empty
 * Optional on Cancel or any other dismissal. A long press opens the alias dialog for that item's
 * subtitle and refreshes the list's aliases once an alias is saved. A Single keeps only its first
 * onSuccess, so later calls are ignored: a tap emits the id, and the empty result sent when the
 * dialog is then dismissed is dropped.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.widget.ListView

import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.sensordiscovery.AliasColorStruct
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorConfigurationIO
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.AttachSensorConfigurationItem
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.AttachSensorConfigurationListAdapter

import io.reactivex.Single

fun showAvailableSensorsDialog(context: android.content.Context,
                               items: List<AttachSensorConfigurationItem>): Single<Optional<SensorId>> {
    return Single.create<Optional<SensorId>> { sub ->
        val adapter = AttachSensorConfigurationListAdapter(context, items)
        // Existing aliases are loaded before the list is shown, so rows appear with their stored
        // aliases.
        val aliasMap = SensorConfigurationIO().getAliasMap()
        adapter.setAliases(aliasMap)
        val view = ListView(context)
        view.adapter = adapter
        val dialog = AlertDialog.Builder(context)
                .setTitle("Pick a sensor...")
                .setNegativeButton("Cancel") { _, _ -> sub.onSuccess(Optional(null)) }
                .setView(view).create()

        adapter.onSelectedSensor().subscribe { item ->
            sub.onSuccess(Optional(item.id as SensorId))
            // Success is sent before dismiss, so the tapped id wins over the empty result from the
            // dismiss listener.
            dialog.dismiss()
        }

        adapter.onLongSelectedSensor().subscribe { item ->
            var address = item.subtitle
            showAliasDialog(context, address, object : DialogAdapter {
                override fun setAliasMap(map: Map<String, AliasColorStruct>) {
                    adapter.setAliases(map)
                    adapter.notifyDataSetChanged()
                }

                // Left empty because setAliasMap already refreshes the adapter.
                override fun notifyDataSetChanged() {}
            })

            adapter.notifyDataSetChanged()
        }
        dialog.show()
        // The listener is attached after show and fires for every dismissal, including Cancel and
        // a tap; only the first result reaches the subscriber.
        dialog.setOnDismissListener { _ ->
            sub.onSuccess(Optional(null))
        }
    }
}
