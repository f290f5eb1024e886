/*
 * Business profile for Gson, where each property binds to the snake_case JSON key named in its
 * SerializedName annotation. Every field is a nullable string that starts empty.
 */
package app.model

import com.google.gson.annotations.SerializedName

class BusinessInfo {
    @SerializedName("owner_name") var ownerName:String? = ""
    @SerializedName("bisnis_name") var bisnisName:String? = ""
    @SerializedName("bisnis_addr") var bisnisAddr:String? = ""
    @SerializedName("bisnis_email") var bisnisEmail:String? = ""
    @SerializedName("bisnis_phone") var bisnisPhone:String? = ""
    @SerializedName("bisnis_web") var bisnisWeb:String? = ""
    @SerializedName("bisnis_logo") var bisnisLogo:String? = ""
}
