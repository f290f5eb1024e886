package app.showcase

import app.listener.ShowCaseListener
import me.toptas.fancyshowcase.FancyShowCaseView
import java.util.LinkedList
import java.util.Queue

class ShowCaseQueue : ShowCaseListener {
    val queue: Queue<FancyShowCaseView> = LinkedList()
    var current: FancyShowCaseView? = null

    /**
     * Each dismissal starts the next queued showcase, so enqueued views play one after another.
     */
    override fun onDismissed() {
        showNext()
    }

    fun enqueue(view: FancyShowCaseView): ShowCaseQueue {
        queue.add(view)
        return this
    }

    fun clear(dismissCurrent: Boolean) {
        if (dismissCurrent) {
            current?.b()
        }
        if (queue.isNotEmpty()) {
            queue.clear()
        }
    }

    fun showNext() {
        if (queue.isNotEmpty()) {
            current = queue.poll().apply {
                // Registering the queue as listener is what routes this view's dismissal back to
                // onDismissed.
                setQueueListener(this@ShowCaseQueue)
                e()
            }
        }
    }
}
