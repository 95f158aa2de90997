/*
 * Ignores the incoming item and returns the text field's current contents as a String, read at
 * each emission.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard

import io.reactivex.functions.Function

internal class TextViewContentsMapper(private val textView: EditTextPopUpKeyboard)
    : Function<Any, String> {

    override fun apply(t: Any): String = textView.text.toString()
}
