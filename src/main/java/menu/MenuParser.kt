/*
 * Reads a menu XML resource into MenuItem2 objects. parseItems first advances the pull parser to
 * the root start tag, which must be menu. It then walks events until menu's end tag and builds one
 * item per item start tag, in document order. Attributes come from the styleable array, so
 * attributeSet must describe the parser's current element.
 */
package menu

import android.content.Context
import android.util.AttributeSet
import bottombar.MenuItem2
import bottombar.Styleables
import org.xmlpull.v1.XmlPullParser
import util.Strings

class MenuParser(val context: Context) {
    fun parseItems(parser: XmlPullParser, attributeSet: AttributeSet): List<MenuItem2> {
        val list = ArrayList<MenuItem2>()
        var eventType = parser.eventType
        var name: String

        // Skip ahead to the opening <menu> tag
        while (true) {
            // The first start tag reached decides the outcome: anything other than menu throws.
            if (eventType == XmlPullParser.START_TAG) {
                name = parser.name
                if (name != "menu") {
                    throw RuntimeException(Strings.concat("Expecting menu, got ", name))
                } else {
                    // Step past menu so the second loop starts at its first child event.
                    eventType = parser.next()
                    break
                }
            }

            eventType = parser.next()
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break
            }
        }

        var reachedEndOfMenu = false

        while (!reachedEndOfMenu) {
            name = parser.name
            if ((eventType == XmlPullParser.END_TAG && name == "menu")) {
                reachedEndOfMenu = true
            }
            if (eventType == XmlPullParser.START_TAG) {

                // Item tags at any depth inside menu are collected; other tags are skipped.
                if (name == "item") {
                    // Indices follow the styleable's order: 0 icon, 1 id, 2 title, 3 badge color,
                    // 4 badge text color, 5 title color.
                    val array = context.obtainStyledAttributes(attributeSet, Styleables.ExpandableBottomBarItem)
                    val itemId = array.getResourceId(1, 0)
                    val iconResId = array.getResourceId(0, 0)
                    val title = array.getString(2) ?: ""
                    var bedgeColor = array.getColor(3, 0)
                    val bedgeTextColor = array.getColor(4, 0)
                    // Unlike the badge colors, an unset title color stays 0 instead of becoming
                    // null.
                    var titleColor = array.getColor(5, 0)

                    // A color of 0 means the attribute was not set
                    val itemBadgeColor = if (bedgeColor == 0) null else bedgeColor
                    val itemTextBadgeColor = if (bedgeTextColor == 0) null else bedgeTextColor
                    array.recycle()
                    parser.require(XmlPullParser.START_TAG, null, "item")
                    list.add(MenuItem2(itemId,
                        iconResId,
                        title,
                        titleColor,
                        itemBadgeColor,
                        itemTextBadgeColor))

                }
            }

            eventType = parser.next()
        }

        return list
    }
}
