/*
 * Menu entry built from Int fields and a visibility flag that defaults to shown.
 */
package app.model

class MenuItem2 {
    var id: Int = 0
    private var menu_id: Int = 0
    private var logo : Int = 0
    private var title: Int = 0
    private var colorMenu: Int = 0
    var isShowMenu = true
    private var titleSetting: Int = 0
    var navigationId: Int = 0
}
