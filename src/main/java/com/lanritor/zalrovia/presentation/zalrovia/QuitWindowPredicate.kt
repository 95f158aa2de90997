/*
 * Identity predicate that lets a Boolean through a filter only when it is true.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import io.reactivex.functions.Predicate

object QuitWindowPredicate : Predicate<Boolean> {
    override fun test(returnVal: Boolean): Boolean {
        return returnVal
    }
}
