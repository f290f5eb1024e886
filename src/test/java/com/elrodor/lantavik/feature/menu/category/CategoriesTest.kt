/*
 * Checks the category list screen, reached from the recap tab's add-record sheet, against the
 * category rows in the app's Room database. openCategories taps through to the sheet and builds
 * ActivityListCategory from the intent it started. shown lays the RecyclerView out so each row is
 * bound and reads the names. stored reads names from productDao by type, "i" for income and "o"
 * for spending. The tests cover listing both types, adding only with a name, deleting through a
 * row's popup and leaving by the back icon.
 */
package com.elrodor.lantavik.feature.menu.category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs E1-E4: the category list, opened from the recap tab's add-record sheet ("add category"). */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    /**
     * Read once per test instance; JUnit makes a new instance for each test.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db get() = LantavikDb.getInstance(context)

    @After
    fun tearDown() = AppStart.closeDb()

    /** Launcher → recap tab → add record → add category. */
    private fun openCategories(): ActivityListCategory {
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_rekap).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val rekap = host.childFragmentManager.primaryNavigationFragment as FragmentRekap
        rekap.bind.btnAddCatatan.performClick()
        AppStart.idle()
        // The add-record sheet is a child fragment of the recap tab; single() fails unless exactly
        // one is shown.
        val sheet = rekap.childFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        sheet.getBinding().btnAddCategory.performClick()
        // Robolectric only records the started intent, so the category screen is built from it and
        // taken through setup.
        val screen = Robolectric.buildActivity(ActivityListCategory::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        AppStart.idle()
        return screen
    }

    /** The names the list shows, row by row. */
    private fun shown(screen: ActivityListCategory): List<String> {
        val list = screen.bind.recyclerView
        // With no window, nothing lays the list out. Measuring unspecified and laying out at 1080
        // by 5000 binds a holder for each row here, so findViewHolderForAdapterPosition is not
        // null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.adapter!!.itemCount).map {
            (list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_category_name)).text.toString()
        }
    }

    /**
     * Category names of one type, as stored in the database.
     */
    private fun stored(type: String) = runBlocking { db.productDao().getNotesByTitle(type) }.map { it.name }

    @Test
    fun e1_listsIncomeThenSpendingCategories() {
        val screen = openCategories()
        AppStart.assertLabelled(screen.window.decorView)
        // The income list shows first, in alphabetical order.
        assertEquals(listOf("Bonus", "Gaji", "Hadiah"), shown(screen))
        // The second container switches the list to spending categories.
        screen.bind.secondContainer.performClick()
        AppStart.idle()
        assertEquals(listOf("Belanja", "Cicilan", "Investasi", "Kulineran", "Pulsa", "Rumah Tangga", "Transportasi"), shown(screen))
        screen.bind.firstContainer.performClick()
        AppStart.idle()
        assertEquals(listOf("Bonus", "Gaji", "Hadiah"), shown(screen))
    }

    @Test
    fun e2_addCategoryOnlyWithAName() {
        val screen = openCategories()
        screen.bind.secondContainer.performClick()
        AppStart.idle()
        // No name typed: there is nothing to tap.
        assertEquals(View.GONE, screen.bind.titleText.visibility)
        // Typing a name makes the add label appear.
        screen.bind.searchInput.setText("Liburan")
        assertEquals(View.VISIBLE, screen.bind.titleText.visibility)
        screen.bind.titleText.performClick()
        AppStart.idle()
        // The new name is stored with type "o" because the spending list was active.
        assertTrue("Liburan" in stored("o"))
        assertTrue("Liburan" in shown(screen))
        // After an add, the input is cleared and the add label hides again.
        assertEquals("", screen.bind.searchInput.text.toString())
        assertEquals(View.GONE, screen.bind.titleText.visibility)
    }

    @Test
    fun e3_deleteCategory() {
        val screen = openCategories()
        assertEquals("Bonus", shown(screen)[0])
        screen.bind.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.tv_category_action).performClick()
        // The popup is not in the activity's view tree, so it is taken from the application
        // shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = findList(popup.contentView)!!
        items.performItemClick(items.getChildAt(0), 0, 0)
        AppStart.idle()
        // Bonus is removed from the income rows in the database and on screen.
        assertEquals(listOf("Gaji", "Hadiah"), stored("i"))
        assertEquals(listOf("Gaji", "Hadiah"), shown(screen))
    }

    @Test
    fun e4_backClosesTheList() {
        val screen = openCategories()
        screen.bind.header.backIcon.performClick()
        // The back icon finishes the activity.
        assertTrue(screen.isFinishing)
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
