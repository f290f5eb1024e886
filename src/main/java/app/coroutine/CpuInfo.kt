/*
 * Exposes the JVM's available processor count, read once when the object initializes.
 */
package app.coroutine

object CpuInfo {

    val processorCount: Int = Runtime.getRuntime().availableProcessors()

}
