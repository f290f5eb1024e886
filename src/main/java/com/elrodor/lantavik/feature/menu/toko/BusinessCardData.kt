package com.elrodor.lantavik.feature.menu.toko

/**
 * The business card put into the profile's QR code, as vCard text (toContent). The logo is not
 * part of the text.
 */
class BusinessCardData(var owner: String?) {
    var email: String? = ""
    var address: String? = ""
    var logo: String? = ""
    var name: String? = ""
    var phone: String? = ""
    var web: String? = ""

    fun toContent(): String =
        "BEGIN:VCARD\nVERSION:3.0\nN:${owner.orEmpty()}\nORG:${name.orEmpty()}\nTEL:${phone.orEmpty()}\n" +
            "EMAIL:${email.orEmpty()}\nADR:${address.orEmpty()}\nURL:${web.orEmpty()}\nEND:VCARD"
}
