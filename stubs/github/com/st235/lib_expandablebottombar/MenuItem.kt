// Stand-in for github.com.st235.lib_expandablebottombar.MenuItem (ExpandableBottomBar, not
// served): one item of the bar, as the selection listener and the menu's iterator give it.
package github.com.st235.lib_expandablebottombar

interface MenuItem {
    val id: Int
}
