/*
 * Supplies a fixed, ordered list of sixteen color resource ids; each call builds a new array, so a
 * caller may change its copy without affecting the next call.
 */
package app.lantavik.util

import com.elrodor.lantavik.R

object ColorPalette {
    fun getColors(): Array<Int> = arrayOf(
        R.color.blue_500,
        R.color.blue_700,
        R.color.green_500,
        R.color.green_700,
        R.color.red_500,
        R.color.red_700,
        R.color.yellow_500,
        R.color.orange_500,
        R.color.black_500,
        R.color.purple_500,
        R.color.pink_wild_strowberry,
        R.color.blue_dark_500,
        R.color.brown_500,
        R.color.green_yellow,
        R.color.gray_dark_salte,
        R.color.brown_mocha
    )
}
