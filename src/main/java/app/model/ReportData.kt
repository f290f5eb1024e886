/*
 * Groups read-only nullable string fields, each starting empty, with a private Long date set to
 * zero. None of the public fields can be reassigned from Kotlin code.
 */
package app.model

class ReportData{
    val catatan:String? = ""
    val catatan_item:String? = ""
    val lantavik:String? = ""
    val rencana:String? = ""
    val rencana_item:String? = ""
    val stock:String? = ""
    val stock_history:String? = ""
    val stock_history_item:String? = ""
    val hutang:String? = ""
    val data_no_rek:String? = ""
    val wallet:String? = ""
    private var date:Long? = 0
    val kategori:String? = ""
    val profil_bisnis:String? = ""
}
