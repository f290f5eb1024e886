package app.db.entity

/**
 * A query result (total per bedge), not a table.
 */
data class TopBadge(
    val bedge: Int,
    val total: Int,
    var isChecked: Boolean? = null,
) {
    override fun toString(): String {
        return "TopBedge(bedge=$bedge, total=$total, isChecked=$isChecked)"
    }
}
