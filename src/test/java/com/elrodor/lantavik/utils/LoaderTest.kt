/*
 * Checks that text compressed by Loader comes back unchanged from both decompressString and
 * toJsonArrayString.
 */
package com.elrodor.lantavik.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoaderTest {

    @Test
    fun storedTextComesBackThroughTheNativePair() {
        // The non-ASCII characters make the round trip cover more than plain ASCII text.
        val json = """[{"id":1,"name":"Lantavik Utama","desc":"ü €"}]"""
        val stored = Loader.compressString(json)
        assertEquals(json, Loader.decompressString(stored))
        assertEquals(json, Loader.toJsonArrayString(stored))
    }
}
