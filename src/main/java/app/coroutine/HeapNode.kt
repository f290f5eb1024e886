/*
 * Contract for NodeHeap elements: NodeHeap sets the owning heap and array slot on insert and
 * clears them on removal.
 */
package app.coroutine

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface HeapNode {

    var heap: NodeHeap<*>?

    var index: Int
}
