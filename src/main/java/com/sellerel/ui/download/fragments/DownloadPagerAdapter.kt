/*
 * Supplies the two downloads pages, each a new DownloadFragment whose mode depends on its
 * position.
 */
package com.sellerel.ui.download.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DownloadPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount() = 2

    // First page lists downloads in progress, second page finished ones
    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when no fragment exists for that position yet.
        return DownloadFragment.newInstance(position == 0)
    }

    override fun getPageTitle(position: Int): CharSequence = ""
}
