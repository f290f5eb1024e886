/*
 * Starts block at once on the caller's thread without dispatching and returns either
 * COROUTINE_SUSPENDED or the final value. A thrown exception is wrapped as CompletionFailure; a
 * finished result goes once through completion.makeCompletingOnce, where WAITING counts as
 * suspended, a failure is rethrown and anything else is unboxed.
 */
package coroutines

import app.coroutine.ContinuationWrapper
import app.job.CompletionFailure
import app.job.CompletionState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

fun <T, R> startUndispatched(
    completion: ContinuationWrapper<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (ex: Throwable) {
        CompletionFailure(ex)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val atomicResult = completion.makeCompletingOnce(result)
    return when (atomicResult) {
        CompletionState.WAITING -> COROUTINE_SUSPENDED
        is CompletionFailure -> throw atomicResult.cause
        else -> CompletionState.unbox(atomicResult) // unwrap
    }
}
