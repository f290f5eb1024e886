// Stand-in for github.com.st235.lib_expandablebottombar.MenuItemDescriptor (ExpandableBottomBar,
// not served): the six values one bar item is made from; a null badge colour means the default.
package github.com.st235.lib_expandablebottombar

data class MenuItemDescriptor(
    val itemId: Int,
    val iconId: Int,
    val text: CharSequence,
    val activeColor: Int,
    val badgeBackgroundColor: Int?,
    val badgeTextColor: Int?
)
