/*
 * Undoes any edit that pushes an EditText past maxLines, restoring the text saved just before that
 * change.
 */
package com.lanritor.zalrovia.view.misc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextLinesLimiter implements TextWatcher {
    private String lastValue = "";
    private int maxLines;
    private EditText editText;

    public EditTextLinesLimiter(EditText editText, int maxLines) {
        this.editText = editText;
        this.maxLines = maxLines;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Snapshot taken before every change; it is the value that afterTextChanged restores.
        this.lastValue = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editText.getLineCount() > maxLines){
            // Puts the caret one before the post-edit caret, clamped to 0..length. Typing a
            // newline at index 10 leaves the caret at 11, so it goes back to 10. The setText call
            // re-enters this watcher.
            int selectionCursor = editText.getSelectionStart() - 1;
            editText.setText(lastValue);
            int maxLength = editText.length();
            if (selectionCursor >= maxLength){
                selectionCursor = maxLength;
            }
            editText.setSelection(Math.max(selectionCursor, 0));
        }
    }
}
