/*
 * Backs BaseRandom with the calling thread's ThreadLocalRandom, looked up again on every access.
 */
package random

import app.random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider
    : BaseRandom() {

    override val delegate: Random get() = ThreadLocalRandom.current()

}
