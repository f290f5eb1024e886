/*
 * Receives the position and new checked state when a row's checkbox changes.
 */
package app.list

interface CheckChangeListener {
    fun onCheckedChange(position: Int, isChecked: Boolean)
}
