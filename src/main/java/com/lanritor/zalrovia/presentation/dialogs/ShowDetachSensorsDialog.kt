/*
 * Lets the user pick one of a patient's sensors to detach and emits its id in an Optional. The
 * list opens in one dialog, and tapping a row opens a confirmation dialog. Only Yes in that second
 * dialog emits the sensor id and closes the list. Cancel on the list emits an empty Optional, but
 * back press or an outside tap on either dialog emits nothing.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.domain.models.SensorModel
import com.lanritor.zalrovia.presentation.Optional
import io.reactivex.Single

fun showDetachSensorsDialog(context: Context, sensors : Pair<PatientModel, List<SensorModel>>): Single<Optional<SensorId>>  =
    Single.create<Optional<SensorId>> { sub ->
        if (sensors.second.size > 0) {
            // Each row shows the sensor's name and address. Rows keep the order of sensors.second,
            // so a clicked position indexes back into that list.
            val listSensors = sensors.second.map { "${it.name} (${it.address})" }
            val adapter = ArrayAdapter<String>(context, R.layout.remove_sensor_item, listSensors)

            val listView = ListView(context)
            listView.adapter = adapter
            val builder = AlertDialog
                    .Builder(context)
                    .setTitle("Remove Sensor From ${sensors.first.name.name}")
                    .setNegativeButton("Cancel", {_, _ : Int -> sub.onSuccess(Optional(null)) })
                    .setView(listView)
            // The dialog is created before the click listener so the confirmation handler can
            // close it.
            val dialog = builder.create()

            listView.setOnItemClickListener { _, _, i, _ ->
                AlertDialog.Builder(context)
                        .setTitle("Confirm Detach Sensor")
                        .setMessage("Are you sure you want to remove sensor ${sensors.second[i].name}?")
                        .setNegativeButton("Cancel", {dialog: DialogInterface, _: Int -> dialog.dismiss()})
                        .setPositiveButton("Yes", DialogInterface.OnClickListener { _, _ ->
                                sub.onSuccess(Optional(sensors.second[i].id))
                                // This dialog is the outer list dialog captured from above, not
                                // the confirmation dialog, which closes itself after the button
                                // click.
                                dialog.dismiss()
                            })
                        .create().show()
            }

            dialog.show()

        } else {
            // With no sensors, no dialog opens. A toast explains why, and the Single completes at
            // once with an empty Optional.
            Toast.makeText(context, "No sensors attached to this patient", Toast.LENGTH_SHORT).show()
            sub.onSuccess(Optional(null))
        }
    }
