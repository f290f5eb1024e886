/*
 * Keeps HeapNode elements in an array-backed binary min-heap ordered by their compareTo. Each
 * stored node records its owning heap and current slot. swap keeps those index fields in step with
 * the array, so removeAt can work from any node's position. add appends a node and sifts it up,
 * while removeAt fills the gap with the last element and sifts that element up or down. Only poll
 * synchronizes on the heap; add, removeAt and peek take no lock themselves.
 */
package app.coroutine

import kotlin.jvm.Volatile
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
open class NodeHeap<T> where T : HeapNode, T : Comparable<T> {

    var items: Array<T?>? = null

    @Volatile
    private var _size = 0

    @PublishedApi
    internal fun add(node: T) {
        node.heap = this
        val array = when (val array = items) {
            // The first insert allocates four slots.
            null -> (arrayOfNulls<HeapNode>(4) as Array<T?>).also { items = it }
            else -> if (_size >= array.size) {
                // A full array doubles in size; for example, with four nodes stored, the fifth
                // insert grows it to eight slots.
                array.copyOf(_size * 2).also { items = it }
            } else array
        }
        val index = _size++
        array[index] = node
        node.index = index
        siftUp(index)
    }

    @PublishedApi
    internal fun peek(): T? = items?.get(0)

    fun isEmpty() = _size == 0

    @PublishedApi
    internal fun removeAt(index: Int): T {
        val array = items!!
        _size--
        if (index < _size) {
            // The last element moves into the gap; if it is smaller than its new parent it sifts
            // up, otherwise it sifts down toward the smaller child.
            swap(index, _size)
            val p = (index - 1) / 2
            if (index > 0 && array[index]!! < array[p]!!) {
                swap(index, p)
                siftUp(p)
            } else {
                var k = index
                while (true) {
                    var left = k * 2 + 1
                    if (left >= _size) {
                        break
                    }
                    if (left + 1 < _size && array[left + 1]!! < array[left]!!) {
                        left++
                    }
                    if (array[k]!! <= array[left]!!) {
                        break
                    }
                    swap(k, left)
                    k = left
                }
            }
        }
        // After the swap the removed node sits in the old last slot, where it is detached and the
        // slot is nulled.
        return array[_size]!!.also {
            it.heap = null
            it.index = -1
            array[_size] = null
        }
    }

    fun poll() = synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun siftUp(idx: Int) {
        var k = idx
        while (k > 0) {
            val array = items!!
            val p = (k - 1) / 2
            if (array[p]!! <= array[k]!!) {
                break
            }
            swap(k, p)
            k = p
        }
    }

    fun swap(i: Int, j: Int) {
        val array = items!!
        val second = array[j]!!
        val first = array[i]!!
        array[i] = second
        array[j] = first
        // Both nodes' index fields are updated so each still matches its array position.
        second.index = i
        first.index = j
    }

}
