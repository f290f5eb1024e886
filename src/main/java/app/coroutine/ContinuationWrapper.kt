package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
open class ContinuationWrapper<T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T>
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {

    override fun afterResume(state: Any?) {
        continuation.resumeWith(recover(state))
    }

    /**
     * Unlike afterResume, this resumes via the context's interceptor instead of calling
     * resumeWith directly.
     */
    override fun afterCompletion(state: Any?) {
        continuation.intercepted().resumeWith(recover(state))
    }

    /**
     * Null unless the wrapped continuation is itself a CoroutineStackFrame.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isScopedCoroutine: Boolean get() = true

    // The final state is a failure exactly when this coroutine completed exceptionally.
    @Suppress("UNCHECKED_CAST")
    private fun recover(state: Any?): Result<T> =
        getCompletionExceptionOrNull()?.let { Result.failure<T>(it) } ?: Result.success(state as T)

}
