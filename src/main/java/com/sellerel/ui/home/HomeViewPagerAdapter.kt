/*
 * Supplies one category details page per category to a view pager, each fragment built from the
 * category at its position.
 */
package com.sellerel.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sellerel.data.models.Category
import com.sellerel.ui.home.fragments.CategoryDetailsFragment

class HomeViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val categories: List<Category>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Fragment {
        return CategoryDetailsFragment.newInstance(categories[position])
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Every page title is empty.
        return ""
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and recreate existing pages whenever the adapter
        // reports a data change.
        return POSITION_NONE
    }
}
