/*
 * Draws random numbers from the generator that implStorage.get() returns at each call.
 */
package app.random

class StorageRandom : BaseRandom() {

    @JvmField
    val implStorage = RandomHolder()

    override val delegate: java.util.Random
        get() = implStorage.get()
}
