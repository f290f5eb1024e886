/*
 * Room type converters that map Date to epoch milliseconds and back, passing null through.
 */
package app.lantavik.util

import androidx.room.TypeConverter
import java.util.Date

class DateConverters {
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(l: Long?): Date? = l?.let { Date(l) }

}
