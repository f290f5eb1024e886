// Stand-in for me.toptas.fancyshowcase.FancyShowCaseQueue (FancyShowCaseView, not served): shows
// the showcases added to it one after another; each one's closing shows the next.
package me.toptas.fancyshowcase

import me.toptas.fancyshowcase.listener.OnQueueListener
import java.util.LinkedList
import java.util.Queue

class FancyShowCaseQueue : OnQueueListener {
    private val queue: Queue<FancyShowCaseView> = LinkedList()
    private var current: FancyShowCaseView? = null

    fun add(showCaseView: FancyShowCaseView): FancyShowCaseQueue {
        queue.add(showCaseView)
        return this
    }

    fun show() {
        val next = queue.poll() ?: return
        current = next
        next.queueListener = this
        next.show()
    }

    fun cancel(hideCurrent: Boolean) {
        if (hideCurrent) current?.let {
            it.queueListener = null
            it.hide()
        }
        queue.clear()
        current = null
    }

    override fun onNext() {
        show()
    }
}
