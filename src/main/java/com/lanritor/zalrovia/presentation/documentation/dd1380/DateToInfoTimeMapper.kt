/*
 * Wraps each incoming Date, unchanged, in an InfoDocumentationTime; it is a stateless object
 * usable in any Rx map step.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime

import io.reactivex.functions.Function

import java.util.Date

internal object DateToInfoTimeMapper : Function<Date, InfoDocumentationTime> {
    override fun apply(t: Date): InfoDocumentationTime = InfoDocumentationTime(t)
}
