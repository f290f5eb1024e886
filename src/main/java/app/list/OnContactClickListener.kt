/*
 * Callback that receives the contact object whose row was tapped.
 */
package app.list

import app.model.UserProfile

interface OnContactClickListener {

    fun onItemClick(item: UserProfile)
}
