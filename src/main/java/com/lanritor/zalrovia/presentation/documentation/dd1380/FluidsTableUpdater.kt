package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.id.DD1380DocumentId

/**
 * Holds the fluids screen whose fluid and blood product tables are rebuilt from each document.
 * [outer] and [fluidsView] are the same screen.
 */
interface FluidsTableUpdater {
    val outer: DD1380FluidsView
    val fluidsView: DD1380FluidsView
}

/**
 * The document the fluids screen edits; set once its document query has emitted.
 */
fun getDocId(fluidsView: DD1380FluidsView): DD1380DocumentId = fluidsView.docId
