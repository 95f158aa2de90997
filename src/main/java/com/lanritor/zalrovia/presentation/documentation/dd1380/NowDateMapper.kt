/*
 * Replaces any incoming item with the current time, read fresh at each emission.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Function

import java.util.Date

internal object NowDateMapper : Function<Any, Date> {
    override fun apply(it: Any): Date = Date()
}
