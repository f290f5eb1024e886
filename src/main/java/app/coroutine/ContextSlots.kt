/*
 * Pairs a coroutine context with two parallel fixed-size arrays, one of values and one of
 * ThreadContextElement entries, plus a mutable count starting at zero.
 */
package app.coroutine

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class ContextSlots(@JvmField val context: CoroutineContext, size: Int) {

    var count = 0

    val values = arrayOfNulls<Any>(size)

    val continuations = arrayOfNulls<ThreadContextElement<Any?>>(size)

}
