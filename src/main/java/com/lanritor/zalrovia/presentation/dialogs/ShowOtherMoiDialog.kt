/*
 * Shows a dialog that lists MOI strings and returns the user's choice through a Single. All edits
 * happen on a local copy of the list. A long press deletes an entry after a confirmation, the add
 * button appends typed text, and each edit rebuilds the list adapter. Choosing an entry emits it
 * along with the edited list. CANCEL emits an empty string with the edited list, so the caller
 * receives the adds and deletes either way.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.Toast

import com.lanritor.zalrovia.R

import io.reactivex.Single

fun showOtherMoiDialog(activity: Activity, mois: List<String>): Single<OtherMoiModel> {
    return Single.create { sub ->
        var currentMois = mois.toList()
        val view = LayoutInflater.from(activity).inflate(R.layout.add_other_moi_dialog, null)
        // LayoutParams values are raw pixels, so this width is 200 px, not 200 dp.
        view.layoutParams = ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT)

        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setTitle("Other MOI")
            .setNegativeButton("CANCEL") { _, _ ->
                sub.onSuccess(OtherMoiModel("", currentMois))
            }
            .create()
        val listview = view.findViewById<ListView>(R.id.other_moi_list);
        val adapter = ArrayAdapter(activity, R.layout.centered_list_item, currentMois);
        listview.adapter = adapter;
        // The item is read from the adapter currently set on the ListView, not the first one
        // built, because each edit installs a new adapter.
        listview.onItemClickListener = AdapterView.OnItemClickListener{ adapterView: AdapterView<*>, view: View, i: Int, l: Long ->
            sub.onSuccess(OtherMoiModel(listview.adapter.getItem(i).toString(), currentMois))

            dialog.dismiss()
        }
        listview.onItemLongClickListener = AdapterView.OnItemLongClickListener { adapterView: AdapterView<*>, view: View, i: Int, l: Long ->
            AlertDialog.Builder(activity)
                .setTitle("Delete MOI")
                .setMessage("Are you sure you want to delete this MOI")
                .setPositiveButton("Delete") { di, _ ->
                    currentMois = currentMois.minus(listview.adapter.getItem(i).toString());
                    // The previous adapter still holds the old list, so a new adapter is needed to
                    // show the change.
                    listview.adapter = ArrayAdapter(activity, R.layout.centered_list_item, currentMois);
                    di.dismiss();
                }.setNegativeButton("Cancel", null).show();
            // Returning true consumes the long press, so the item click does not also fire and
            // emit a choice.
            true;
        }

        val addButton = view.findViewById<ImageButton>(R.id.add_other_moi_button)
        addButton.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_add_box_white_36dp))
        addButton.setOnClickListener {
            val newMOIEdit = EditText(activity);
            AlertDialog.Builder(activity)
                    .setTitle("New MOI")
                    .setView(newMOIEdit)
                    .setPositiveButton("Add MOI") { _, _ ->
                        if (newMOIEdit.text.toString().isNotEmpty()) {
                            currentMois = currentMois.plus(newMOIEdit.text.toString())
                            listview.adapter = ArrayAdapter(activity, R.layout.centered_list_item, currentMois);
                        } else {
                            Toast.makeText(activity, "No MOI created", Toast.LENGTH_SHORT).show();
                        }
                    }
                    .setNegativeButton("Cancel", null).show()
        }

        dialog.show();
    }
}
