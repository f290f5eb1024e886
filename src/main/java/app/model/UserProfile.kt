/*
 * Holds a user's name and phone plus a private photo URL, all starting empty.
 */
package app.model

class UserProfile {
    var name :String? = ""
    var phone :String? = ""
    private var photo_url :String? = ""
}
