/*
 * Serializable holder for version data: a minimum version, a version name, an up version and its
 * note, each exposed read-only over a private field that defaults to 0 or null.
 */
package com.elrodor.lantavik.model

import java.io.Serializable

class ResVersion : Serializable {

    private var v_min: Int =0

    private var v_name: String? = null

    private var v_up: Int =0

    private var v_up_note: String? =null

    val minVersion: Int
        get() = v_min

    val versionName: String?
        get() = v_name

    val upVersion: Int
        get() = v_up

    val upVersionNote: String?
        get() = v_up_note

}
