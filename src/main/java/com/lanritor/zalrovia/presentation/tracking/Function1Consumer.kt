/*
 * Adapts a Kotlin (Any) -> Any function to an RxJava Consumer, discarding the function's return
 * value.
 */
package com.lanritor.zalrovia.presentation.tracking

import io.reactivex.functions.Consumer

class Function1Consumer(private val function: (Any) -> Any) : Consumer<Any> {
    override fun accept(o: Any) {
        function(o)
    }
}
