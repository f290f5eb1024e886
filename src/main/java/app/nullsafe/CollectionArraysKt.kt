/*
 * Copies a collection's elements into arrays, treating size only as a first guess. The loops
 * follow the iterator, growing the array by about half when more elements turn up and trimming it
 * when fewer do.
 */
package app.nullsafe

/**
 * Shared by every empty result of toObjectArray.
 */
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY

    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Array is full: grow it only if the iterator still has elements
            if (!iterator.hasNext()) return result
            // Grows by about 1.5 times. For example, i = 10 gives (31) ushr 1 = 15.
            var newCapacity = (i * 3 + 1).ushr(1)
            // A result no larger than i means the arithmetic wrapped, so capacity is capped at
            // Int.MAX_VALUE - 2.
            if (newCapacity <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            return result.copyOf(i)
        }
    }
}

/**
 * Fills the given array when it is big enough, and otherwise makes one of the same runtime
 * component type. When the given array has spare room, the slot after the last element is set to
 * null.
 */
fun <T> Collection<*>.toArrayInto(array: Array<T?>): Array<T?> {
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    var destination = if (size <= array.size) {
        array
    }
    else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    }
    var i = 0
    while (true) {
        destination[i++] = iterator.next() as T
        if (i >= destination.size) {
            // Array is full: grow it only if the iterator still has elements
            if (!iterator.hasNext()) return destination
            var newCapacity = (i * 3 + 1).ushr(1)
            if (newCapacity <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            destination = destination.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            if (destination === array) {
                // For example, a 5-slot array and 3 elements give a, b, c, null, and slot 4 keeps
                // its old value.
                array[i] = null
                return array
            }
            return destination.copyOf(i)
        }
    }
}
