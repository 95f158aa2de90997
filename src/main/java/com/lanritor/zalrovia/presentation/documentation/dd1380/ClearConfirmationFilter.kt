/*
 * Returns the Boolean unchanged as the test result, and one shared object instance serves every
 * caller.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Predicate

/**
 * Lets only confirmed dialog results through.
 */
internal object ClearConfirmationFilter : Predicate<Boolean> {
    @Throws(Exception::class)
    override fun test(confirmed: Boolean): Boolean {
        return confirmed
    }
}
