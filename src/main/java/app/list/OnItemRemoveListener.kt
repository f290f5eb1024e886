/*
 * Callback that reports the list position of an item to remove.
 */
package app.list

interface OnItemRemoveListener {

    fun onItemRemove(position: Int)
}
