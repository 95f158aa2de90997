/*
 * Shows a searchable reference picker: the names are sorted, loaded into a ReferenceSearchAdapter,
 * and a grid of letter toggle buttons filters the list by initial. Each letter button is enabled
 * only when some name starts with it, and clicking one unchecks the others before calling
 * filterData. After wiring, the first enabled button is clicked so the list opens already
 * filtered. The single-pick dialog completes a Single with one name and closes, while the
 * multi-pick dialog stays open and emits every tapped name.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ToggleButton
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.Optional
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Collections

/**
 * Builds and shows the dialog on subscription; the Single succeeds with a tapped name or a typed
 * custom string, and Cancel only closes the dialog without signalling the subscriber.
 */
fun showReferenceSearchDialog(context: Context, items: List<String>): Single<Optional<String>> {
    return Single.create<Optional<String>> { sub ->
        val view = LayoutInflater.from(context).inflate(R.layout.reference_search_dialog, null)

        val alphaGrid = view.findViewById(R.id.alpha_buttons) as GridLayout
        val choicesRecycler = view.findViewById(R.id.choices) as RecyclerView
        choicesRecycler.layoutManager = LinearLayoutManager(context)

        val adapter = ReferenceSearchAdapter(context)
        // Sorts the caller's list in place, so the adapter and the letter checks below see names
        // in alphabetical order.
        Collections.sort(items)
        adapter.setReferenceNames(items)
        choicesRecycler.adapter = adapter

        var x = 0
        while (x <= alphaGrid.childCount) {
            if (alphaGrid.getChildAt(x) != null) {
                val child = alphaGrid.getChildAt(x) as ToggleButton
                // Each button starts disabled and is enabled only if at least one name matches its
                // label.
                child.isEnabled = false
                // The # button covers names whose first character is not a letter, such as "3D
                // model" or "_tmp".
                if (child.text.toString() == "#") {
                    for (word in items) {
                        if (!Character.isLetter(word[0])) {
                            child.isEnabled = true
                            break
                        }
                    }
                } else {
                    for (word in items) {
                        // Names are uppercased before matching, so "apple" enables a button
                        // labelled "A".
                        if (word.uppercase().startsWith(child.text.toString())) {
                            child.isEnabled = true
                            break
                        }
                    }
                }

                child.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Unchecks every other toggle so at most one letter stays checked.
                        for (j in 0..alphaGrid.childCount) {
                            if (alphaGrid.getChildAt(j) == null) continue
                            if (alphaGrid.getChildAt(j) != v) {
                                (alphaGrid.getChildAt(j) as ToggleButton).isChecked = false
                            }
                        }
                        val toggleButton = v as ToggleButton
                        toggleButton.isChecked = true
                        // Narrows the list to names matching the clicked button's letter.
                        adapter.filterData(toggleButton.text.toString())
                    }
                })


            } else {
                Log.e("ERROR", "NULL: " + x)
            }
            x++
        }

        var i = 0

        // Finds the first enabled letter button in grid order; clicking it checks that button and
        // applies its filter before the dialog appears.
        while (true) {
            val childAt = alphaGrid.getChildAt(i)
            if (childAt.isEnabled) {
                break
            }
            i++
        }

        alphaGrid.getChildAt(i).performClick()

        var dialog = AlertDialog.Builder(context)
                .setNeutralButton("Cancel", null)
                .setNegativeButton("Custom", null)
                .setView(view)
                .show()

        // The Custom listener is set on the shown dialog's button instead of through the builder,
        // so pressing it does not close the search dialog; it opens a second dialog with a text
        // field.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val et = EditText(context)
                AlertDialog.Builder(context)
                        .setView(et)
                        .setTitle("Add Custom Item")
                        .setPositiveButton("OK", { _, _ ->
                            dialog.dismiss()
                            val item = et.text.toString()
                            // OK closes the search dialog and emits the typed text as is.
                            sub.onSuccess(Optional(item))
                        })
                        .setNegativeButton("Cancel", null)
                        .show()
            }
        })

        adapter.setItemClickListener(object : ReferenceSearchAdapter.ItemClickListener {
            override fun itemClicked(itemName: String) {
                // A tapped row closes the dialog before completing the Single with its name.
                dialog.dismiss()
                sub.onSuccess(Optional(itemName))
            }

        })
    }
}

/**
 * Uses the same letter grid and list, but each tapped name goes out through onNext and the dialog
 * stays open; Done and Cancel have no listeners and only close it, and this code never calls
 * onComplete.
 */
fun showMultiSelectReferenceSearchDialog(context: Context, items: List<String>): Observable<String> {
    return Observable.create<String> { sub ->
        val view = LayoutInflater.from(context).inflate(R.layout.reference_search_dialog, null)

        val alphaGrid = view.findViewById(R.id.alpha_buttons) as GridLayout
        val choicesRecycler = view.findViewById(R.id.choices) as RecyclerView
        choicesRecycler.layoutManager = LinearLayoutManager(context)

        val adapter = ReferenceSearchAdapter(context)
        Collections.sort(items)
        adapter.setReferenceNames(items)
        choicesRecycler.adapter = adapter

        var x = 0
        while (x <= alphaGrid.childCount) {
            if (alphaGrid.getChildAt(x) != null) {
                // Same enabling rule as the single-pick dialog: # for names not starting with a
                // letter, otherwise an uppercased prefix match.
                val child = alphaGrid.getChildAt(x) as ToggleButton
                child.isEnabled = false
                if (child.text.toString() == "#") {
                    for (word in items) {
                        if (!Character.isLetter(word[0])) {
                            child.isEnabled = true
                            break
                        }
                    }
                } else {
                    for (word in items) {
                        if (word.uppercase().startsWith(child.text.toString())) {
                            child.isEnabled = true
                            break
                        }
                    }
                }

                child.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        for (j in 0..alphaGrid.childCount) {
                            if (alphaGrid.getChildAt(j) == null) continue
                            if (alphaGrid.getChildAt(j) != v) {
                                (alphaGrid.getChildAt(j) as ToggleButton).isChecked = false
                            }
                        }
                        val toggleButton = v as ToggleButton
                        toggleButton.isChecked = true
                        adapter.filterData(toggleButton.text.toString())
                    }
                })


            } else {
                Log.e("ERROR", "NULL: " + x)
            }
            x++
        }

        var i = 0

        while (true) {
            val childAt = alphaGrid.getChildAt(i)
            if (childAt.isEnabled) {
                break
            }
            i++
        }



        alphaGrid.getChildAt(i).performClick()


        AlertDialog.Builder(context)
                .setNeutralButton("Cancel", null)
                .setPositiveButton("Done", null)
                .setView(view)
                .show()




        adapter.setItemClickListener(object : ReferenceSearchAdapter.ItemClickListener {
            override fun itemClicked(itemName: String) {
                // Emits on every tap, so tapping the same name twice emits it twice.
                sub.onNext(itemName)
            }
        })
    }

}
