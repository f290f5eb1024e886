package app.random

/**
 * Holds one java.util.Random per thread, created on the thread's first get().
 */
class RandomHolder : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
