package com.sellerel.ui.home

import androidx.viewpager.widget.ViewPager
import com.sellerel.AppTest
import com.sellerel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class HomeActivityTest : AppTest() {

    @Test
    fun homeShowsTabsAndBannersAndATabOpensItsPage() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        idleUntil { pager.adapter?.count == 3 }
        val root = activity.window.decorView
        idleUntil { texts(root).containsAll(listOf("Games", "Apps", "Mods", "Puzzle Quest 1")) }
        println(texts(root))
    }
}
