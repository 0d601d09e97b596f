/*
 * Tests CategoryActivity with category 1 from the server data. It checks the header titles, the
 * toolbar title, the tabs and the ViewPager pages, and that the tab strip and the pager stay in
 * step whichever one changes. A start without an id finishes the screen at once.
 */
package com.sellerel.ui.category

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sellerel.AppTest
import com.sellerel.R
import com.sellerel.data.models.Collection
import com.sellerel.ui.common.components.TitleViewModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class CategoryActivityTest : AppTest() {

    @Test
    fun showsTheCategoryWithItsTabsAndPagesInStep() {
        val intent = CategoryActivity.getStartIntent(app, 1)
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_cat_sub_tab)!!
        val tabs = activity.findViewById<RecyclerView>(R.id.rv_categories)!!
        // The wait ends only when there are three pages and the tabs appear in this order.
        idleUntil { pager.adapter?.count == 3 && texts(tabs) == listOf("Action", "Racing", "Puzzle") }
        val header = activity.findViewById<RecyclerView>(R.id.rv_header)!!.adapter as EpoxyControllerAdapter
        idleUntil { header.copyOfModels.filterIsInstance<TitleViewModel_>().map { it.title() } == listOf("Editor Picks", "Top Racing") }
        assertEquals("Editor's Choice", activity.findViewById<TextView>(R.id.tv_toolbar_title)!!.text.toString())

        // The tabs are sorted by order (the data lists Puzzle, Action, Racing); each page follows its tab
        tap(tabs, "Racing")
        // Tapping a tab moves the pager to the matching page.
        assertEquals(1, pager.currentItem)
        assertEquals("Racing", pageTitle(pager))
        // Changing the page without animation moves the selected tab the other way.
        pager.setCurrentItem(2, false)
        idleUntil { selectedTab(tabs) == "Puzzle" }
        assertEquals("Puzzle", pageTitle(pager))
    }

    @Test
    fun closesWithoutAnId() {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    /**
     * Reads the page title from the ARG_COLLECTION argument of the fragment the adapter gives for
     * the current position.
     */
    private fun pageTitle(pager: ViewPager) = (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment)
        .arguments?.getParcelable<Collection>("ARG_COLLECTION")?.title
}
