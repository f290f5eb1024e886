/*
 * Shows showcases one at a time in the order they were added. Each view gets this queue as its
 * listener when shown, and its onNext callback polls and shows the next view until the queue is
 * empty.
 */
package app.showcase

import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.listener.OnQueueListener
import java.util.LinkedList
import java.util.Queue

class ShowCaseQueue : OnQueueListener {
    val queue: Queue<FancyShowCaseView> = LinkedList()
    var current: FancyShowCaseView? = null

    override fun onNext() {
        showNext()
    }

    fun enqueue(view: FancyShowCaseView): ShowCaseQueue {
        queue.add(view)
        return this
    }

    fun clear(dismissCurrent: Boolean) {
        if (dismissCurrent) {
            // Detached first: hide() reports to its queue listener, which would show the next one.
            current?.queueListener = null
            current?.hide()
        }
        if (queue.isNotEmpty()) {
            queue.clear()
        }
    }

    /**
     * On an empty queue this does nothing, and current keeps the last view shown.
     */
    fun showNext() {
        if (queue.isNotEmpty()) {
            current = queue.poll().apply {
                queueListener = this@ShowCaseQueue
                show()
            }
        }
    }
}
