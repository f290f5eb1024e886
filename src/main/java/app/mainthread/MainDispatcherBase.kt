package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Main-thread dispatcher that also schedules delayed work via Delay.
 */
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
