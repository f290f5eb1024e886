package card

/**
 * The business card shown as a QR code: the owner's name with the business's details, written out
 * as vCard 3.0 text by toContent(). The logo (Base64 image data) goes in only when it is not empty.
 */
class BusinessCardData(var owner: String?) {
    var name: String? = ""
    var address: String? = ""
    var email: String? = ""
    var phone: String? = ""
    var web: String? = ""
    var logo: String? = ""

    fun toContent(): String = buildString {
        append("BEGIN:VCARD\nVERSION:3.0\n")
        append("FN:").append(owner.orEmpty()).append('\n')
        append("ORG:").append(name.orEmpty()).append('\n')
        append("ADR:;;").append(address.orEmpty()).append(";;;;\n")
        append("TEL:").append(phone.orEmpty()).append('\n')
        append("EMAIL:").append(email.orEmpty()).append('\n')
        append("URL:").append(web.orEmpty()).append('\n')
        if (!logo.isNullOrEmpty()) append("PHOTO;ENCODING=b:").append(logo).append('\n')
        append("END:VCARD")
    }
}
