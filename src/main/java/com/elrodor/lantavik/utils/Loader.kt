/*
 * Packs strings for storage by turning UTF-8 text into Snappy-compressed bytes, encoding them as
 * Base64, and passing the result through the native e. The unpacking methods run the steps in
 * reverse, passing input through d before decoding. The native library is loaded when the object
 * is first accessed, so it must be present before any method runs.
 */
package com.elrodor.lantavik.utils

import android.util.Base64
import org.json.JSONArray
import org.xerial.snappy.Snappy
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object Loader {
    init {
        System.loadLibrary("native-lib")
    }

    external fun e(input: String?): String
    external fun d(input: String?): String

    fun compressString(input: String): String {
        return try {
            val bytes = input.toByteArray(StandardCharsets.UTF_8)
            val length = bytes.size
            // maxCompressedLength gives the worst-case size; only the first compressedLength bytes
            // are copied out.
            val buffer = ByteArray(Snappy.maxCompressedLength(length))
            val compressedLength = Snappy.rawCompress(bytes, 0, length, buffer, 0)
            val compressed = ByteArray(compressedLength)
            System.arraycopy(buffer, 0, compressed, 0, compressedLength)
            e( Base64.encodeToString(compressed, Base64.DEFAULT))
        } catch (e: IOException) {
            e.printStackTrace()
            e.localizedMessage
        }
    }

    fun decompressString(input: String?): String {
        return try {
            val decodedBytes = Base64.decode( d(input), Base64.DEFAULT)
            val decompressed = Snappy.uncompress(decodedBytes)
            String(decompressed, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The text is parsed as a JSONArray and printed again in compact form, so "[1, 2]" comes back
     * as "[1,2]". Any failure, including text that is not an array, gives null, and
     * null.toString() returns the string "null".
     */
    fun toJsonArrayString(input: String?): String {
        return  try {
            val decodedBytes = Base64.decode( d(input), Base64.DEFAULT)
            val decompressed = Snappy.uncompress(decodedBytes)
           JSONArray(String(decompressed, Charset.forName("UTF-8")))
        }catch (_:Exception){
           null
        }.toString()
    }

}
