// Stand-in for me.toptas.fancyshowcase.listener.OnQueueListener (FancyShowCaseView, not served):
// told when a showcase closes, so a queue can show the next one.
package me.toptas.fancyshowcase.listener

interface OnQueueListener {
    fun onNext()
}
