/*
 * Builds Handlers for a Looper, optionally asynchronous so that their messages are not held back
 * by synchronization barriers. One such handler for the main looper is wrapped as a coroutine
 * dispatcher.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Suppress("unused")
private val main =
    runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull() as HandlerDispatcher?

@VisibleForTesting
fun createHandler(looper: Looper, async: Boolean): Handler =
    when {
        !async ->
            Handler(looper)
        // createAsync exists from API 28; it is static, hence the null receiver passed to invoke.
        Build.VERSION.SDK_INT >= 28 -> {
            // Handler.createAsync is looked up and invoked reflectively.
            val method =
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
            method.invoke(null, looper) as Handler
        }
        else -> {
            try {
                // Before API 28, the three-argument constructor is tried with no callback and
                // async set to true.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to normal handler.
                Handler(looper)
            }
        }
    }

@Volatile
private var choreographer: Choreographer? = null
