/*
 * Opens the tourniquet picker fragment with the given types and emits the first type it reports
 * through a Single.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.FragmentManager
import android.os.Bundle
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380TourniquetDialogFragment
import io.reactivex.Single

fun showTourniquetListDialog(fragmentManager: FragmentManager, types: List<String>): Single<String> {
    return Single.create<String> { s ->
        DD1380TourniquetDialogFragment().apply {
            val mybundle = Bundle()
            // The "Unknown" entry is dropped before the list is copied into an ArrayList, the type
            // the Bundle needs.
            mybundle.putStringArrayList(DD1380TourniquetDialogFragment.TOURNIQUET_TYPES, types.filter { t -> t != "Unknown" }.map { it.toString() }.let { java.util.ArrayList(it) })
            arguments = mybundle
            show(fragmentManager, "")
            selectedTourniquetType().subscribe { s.onSuccess(it) }
        }
    }
}
