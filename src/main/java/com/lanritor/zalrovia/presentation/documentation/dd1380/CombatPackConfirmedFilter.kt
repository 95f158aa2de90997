/*
 * Lets a Boolean through an Rx filter only when it is true.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Predicate

internal object CombatPackConfirmedFilter : Predicate<Boolean> {
        override fun test(it: Boolean) = it
    }
