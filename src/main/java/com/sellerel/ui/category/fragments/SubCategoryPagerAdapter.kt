package com.sellerel.ui.category.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sellerel.data.models.Collection

/**
 * One page of posts per sub-collection; the page index is the collection's index in the list.
 */
class SubCategoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val collections: List<Collection>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount() = collections.size

    override fun getItem(position: Int): Fragment = SubCategoryFragment.newInstance(collections[position])
}
