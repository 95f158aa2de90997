package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Predicate

/**
 * Lets only confirmed dialog results through. A null result throws instead of being dropped.
 */
internal object ClearConfirmationFilter : Predicate<Boolean> {
    @Throws(Exception::class)
    override fun test(confirmed: Boolean?): Boolean {
        return confirmed!!
    }
}
