// Stand-in for github.com.st235.lib_expandablebottombar.Menu (ExpandableBottomBar, not served): the
// items of a bar, in the order added.
package github.com.st235.lib_expandablebottombar

interface Menu : Iterable<MenuItem> {
    fun add(menuItemDescriptor: MenuItemDescriptor)
    fun select(id: Int)
}
