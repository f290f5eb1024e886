/*
 * Abstract base that joins a main-thread coroutine dispatcher with the Delay interface for
 * scheduled resumes.
 */
package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@InternalCoroutinesApi
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
