package app.coroutine

import core.ResultRecovery
import core.ResumableTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.JvmField
import stack.StackFrame

open class ContinuationWrapper<T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T>
) : ResumableTask<T>(context, true, true), StackFrame {

    override fun onStateCompleted(state: Any?) {
        continuation.resumeWith(ResultRecovery.recover(state, continuation))
    }

    /**
     * Unlike onStateCompleted, this resumes via the context's interceptor instead of calling
     * resumeWith directly.
     */
    override fun dispatchResume(result: Any?) {
        continuation.intercepted().resumeCancellable(ResultRecovery.recover(result, continuation))
    }

    /**
     * Null unless the wrapped continuation is itself a StackFrame.
     */
    final override fun getCallerFrame(): StackFrame? = continuation as? StackFrame

    final override fun isScoped(): Boolean = true

}
