/*
 * Checks the post screen: the description, What's new tab and recommendations of post 1, a
 * recommendation opening its own post, and deep links that either open a post or, when the id is
 * missing or not a number, leave PostActivity finishing.
 */
package com.sellerel.ui.post

import android.content.Intent
import android.net.Uri
import com.sellerel.DeepLinkActivity
import com.sellerel.DownloadAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs on a 2000dp-tall screen, so more rows are laid out at once.
 */
@Config(qualifiers = "h2000dp")
class PostActivityTest : DownloadAppTest() {

    /**
     * Builds, starts and resumes the activity with the given intent.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()

    @Test
    fun postShowsItsInfoTabsAndRecommendationsAndARecommendationOpensItsPost() {
        val activity = open(PostActivity.newStartIntent(app, 1))
        val root = activity.window.decorView
        idleUntil { texts(root).containsAll(listOf("Puzzle Quest 1", "Puzzle Quest 1. Category: Puzzle.", "Block Merge 7")) }

        tap(root, "What's new")
        idleUntil { "Bug fixes." in texts(root) }
        // The What's new tab replaces the description rather than adding to it.
        assertFalse("Puzzle Quest 1. Category: Puzzle." in texts(root))

        // Post 1's category has 11 other posts: the first 8 are shown.
        assertTrue(texts(root).containsAll(listOf("Word Garden 13", "Word Garden 49")))
        assertFalse("Puzzle Quest 55" in texts(root))
        tap(root, "Block Merge 7")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PostActivity::class.java.name, started.component?.className)
        assertEquals(7L, started.getLongExtra("EXT_POST_ID", -1))
    }

    @Test
    fun postDeepLinkOpensItsPostAndAMissingOrBadIdCloses() {
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("sellerel://sellerel.com/post?postId=3"))).setup().get()
        // PostActivity gets the intent DeepLinkActivity started, so the postId query value reaches
        // it through that activity.
        val activity = open(shadowOf(link).nextStartedActivity)
        idleUntil { "Drift Racing 3" in texts(activity.window.decorView) }
        assertFalse(activity.isFinishing)

        val bad = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("sellerel://sellerel.com/post?postId=x"))).setup().get()
        // postId=x is not a number, so the post screen finishes as it starts.
        assertTrue(open(shadowOf(bad).nextStartedActivity).isFinishing)
        // An intent with no post id at all ends the same way.
        assertTrue(open(Intent(app, PostActivity::class.java)).isFinishing)
    }
}
