package app.model

/**
 * All fields are nullable but default to empty strings, not null.
 */
class BusinessInfo {
    var owner_name:String? = ""
    var bisnis_name:String? = ""
    var bisnis_addr:String? = ""
    var bisnis_email:String? = ""
    var bisnis_phone:String? = ""
    var bisnis_web:String? = ""
    var bisnis_logo:String? = ""
}
