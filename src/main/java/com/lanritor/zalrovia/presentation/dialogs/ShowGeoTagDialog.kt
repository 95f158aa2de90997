package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import zalrovia.batman.patientlibrary.PatientName

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.misc.Dialogs
import com.lanritor.zalrovia.presentation.valueobjects.GeoTagDecision
import com.lanritor.zalrovia.presentation.valueobjects.GeoTagDecisionType

import io.reactivex.Single
import io.reactivex.SingleEmitter

fun showGeoTagDialog(activity: Activity, n: PatientName, lat: String, long: String): Single<GeoTagDecision> {
    // Each subscription inflates and shows a new dialog. The Single emits at most one decision,
    // from Cancel or from an Apply with both fields filled.
    return Single.create { sub: SingleEmitter<GeoTagDecision> ->

        //See the geo_tag_patient_dialog layout for what this view looks like.
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.geo_tag_patient_dialog, null)
        val radioGroup = view.findViewById(com.lanritor.zalrovia.R.id.radioGroup) as RadioGroup
        val name = view.findViewById(com.lanritor.zalrovia.R.id.name) as TextView
        val latitude = view.findViewById(R.id.latitude_text) as EditText
        val longitude = view.findViewById(R.id.longitude_text) as EditText

        name.text = n.localName

        //Setting up the dialog builder
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setView(view)
        dialogBuilder.setTitle("Geotag Patient")

        //Adding positive button
        dialogBuilder.setPositiveButton("Apply",  null)

        //Adding negative button and click listener for it
        dialogBuilder.setNegativeButton("Cancel", { _, _ ->
            sub.onSuccess(GeoTagDecision(0.0, 0.0, GeoTagDecisionType.DoNothingDecision))
        })

        // Fields start with the supplied coordinates, so Apply can emit them unchanged.
        latitude.setText(lat)
        longitude.setText(long)

        //Note that nothing is initially selected
        radioGroup.check(R.id.nothing)

        // Tapping opens the signed decimal numpad with the current text already entered, and its
        // result replaces the field.
        latitude.setOnClickListener { _ ->
            Dialogs.showNegativeDecimalNumpad(activity, latitude.text.toString(), "Latitude")
                    .subscribe { latitude.setText(it)}

        }

        longitude.setOnClickListener { _ ->
            Dialogs.showNegativeDecimalNumpad(activity, longitude.text.toString(), "Longitude")
                    .subscribe { longitude.setText(it)}
        }

        //Creating the dialog
        //Note that dialogue needs to be assigned to variable (as opposed to the alternative of just chaining
        // the create and show methods) so that it can be used in dialog.getButton below.
        val alertDialog = dialogBuilder.create()

        //Displaying the dialog
        alertDialog.show()

        //Overriding the handler immediately after show is called lets us prevent the dialog from closing on a no
        //location
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val checkedID = radioGroup.checkedRadioButtonId

            // A selection with no matching id, including none at all, falls back to
            // DoNothingDecision, so Apply always carries a decision type.
            val decision = when(checkedID){
                R.id.attach -> GeoTagDecisionType.AttachedDecision
                R.id.clear -> GeoTagDecisionType.ClearedDecision
                R.id.geotag ->  GeoTagDecisionType.GeoTaggedDecision
                R.id.nothing ->  GeoTagDecisionType.DoNothingDecision
                else ->  GeoTagDecisionType.DoNothingDecision
            }

            // An empty field shows a toast and leaves the dialog open. Only a numeric pair emits
            // and dismisses.
            val latValue = latitude.text.toString().toDoubleOrNull()
            val longValue = longitude.text.toString().toDoubleOrNull()
            if(latValue == null || longValue == null)
                Toast.makeText(activity, "longitude and latitude must be filled", Toast.LENGTH_SHORT).show()
            else {
                sub.onSuccess(GeoTagDecision(latValue, longValue, decision))
                alertDialog.dismiss()
            }

        }
    }
}
