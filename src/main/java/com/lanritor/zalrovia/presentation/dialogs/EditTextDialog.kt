/*
 * Shows a text-entry dialog prefilled with a current value and reports the result through a Single
 * of a text and a confirmed flag. Cancel emits the unchanged value with false, while OK or the
 * keyboard's done action emits the typed text with true. The context must be an Activity, because
 * the window's soft-input mode is changed before the dialog is built.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.InputFilter
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lanritor.zalrovia.R
import io.reactivex.Single

fun showEditTextDialog(context: Context,
                       title: String,
                       currentName: String): Single<Pair<String, Boolean>> {

    // Nothing is built until subscription, so each subscriber gets its own new dialog and keyboard
    // request.
    return Single.create { sub ->

        val input = EditText(context)

        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        input.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        input.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        input.setText(currentName)
        input.inputType = 524486
        input.requestFocus()
        // A pasted 14-character string would keep only its first 10 characters.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is forced open so typing can start at once, and each confirming path hides
        // it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        val builder = AlertDialog.Builder(context).setTitle(title).setNegativeButton("Cancel") { dialog, which -> sub.onSuccess(Pair(currentName, false)) }.setPositiveButton("OK") { dialog, which ->
            imm.hideSoftInputFromWindow(input.windowToken, 0)
            sub.onSuccess(Pair(input.text.toString(), true))
        }


        val dialog = builder.create()

        // Dialog buttons dismiss the dialog themselves but the done action does not, so this path
        // hides the keyboard, emits and then dismisses explicitly.
        input.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val text = input.text.toString()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                    sub.onSuccess(Pair(text, true))
                    dialog.dismiss()
                    true
                }
                else -> false
            }
        }

        // The same dimension is applied to all four sides of the input inside the dialog.
        var padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_padding)
        dialog.setView(input, padding, padding, padding, padding)
        dialog.show()
    }
}
