/*
 * Single callback reporting which list position was selected.
 */
package app.list

interface PositionListener {
    fun onPositionSelected(position: Int)
}
