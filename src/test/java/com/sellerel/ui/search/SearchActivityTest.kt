/*
 * Tests the search screen: debounced searches from typed keywords, clearing back to the hot
 * searches, the saved keyword history and its limit, and the empty result row. countSearches swaps
 * ModAppRepo in Koin for one whose service is a recording proxy, so it must run before
 * SearchActivity is built for the screen to use it. Views are found by walking the rv_posts list
 * and keeping the shown ones of a kind, and the @After step restarts RxJava's schedulers so one
 * test's pending timer cannot write into another's history.
 */
package com.sellerel.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.sellerel.AppTest
import com.sellerel.R
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.service.ModAppService
import com.sellerel.ui.common.components.PostHorizontalView
import com.sellerel.ui.post.PostActivity
import com.sellerel.ui.search.components.HistoryItemView
import com.sellerel.ui.search.components.HotSearchCarousel
import com.sellerel.ui.search.components.HotSearchItemView
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that every result row is laid out. */
@Config(qualifiers = "h1000dp")
class SearchActivityTest : AppTest() {

    /**
     * A getter, so each use asks Koin for the ModAppRepo defined at that moment.
     */
    private val repo get() = GlobalContext.get().get<ModAppRepo>()
    /**
     * The results expected for quest, in the order the list shows them.
     */
    private val quest = listOf("Puzzle Quest 1", "Puzzle Quest 19", "Puzzle Quest 37", "Puzzle Quest 55")
    private val firstTenHot = listOf("quest", "ninja", "drift", "beat", "photo", "cleaner", "puzzle", "racing", "camera", "piano")

    /**
     * A test's search screen outlives it: a keyword it searched would still be saved 3 s later,
     * into the next test's history, by the screen's timer. Restarting RxJava's schedulers drops it.
     */
    @After
    fun dropTheScreensTimers() {
        Schedulers.shutdown()
        Schedulers.start()
    }

    @Test
    fun typingAKeywordShowsItsPostsAfterTheDebounceAndAResultOpensItsPost() {
        // Recording starts before the activity exists, so the activity picks up the proxied
        // repository.
        val searched = countSearches()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        type(activity, "quest")
        idleUntil { postTitles(activity) == quest }
        // A burst of keystrokes ends in one search of the whole keyword (fewer than one a key,
        // even when a slow machine stalls between two keys).
        assertEquals("quest", searched.last())
        // For five letters this allows at most four searches, where one per key would be five.
        assertTrue(searched.size < "quest".length)

        all<PostHorizontalView>(activity).first { "Puzzle Quest 19" in texts(it) }.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PostActivity::class.java.name, started.component?.className)
        assertEquals(19L, started.getLongExtra("EXT_POST_ID", -1))
    }

    @Test
    fun anEmptyQueryClearsTheResultsWithoutACall() {
        val searched = countSearches()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { hotKeywords(activity).isNotEmpty() }
        type(activity, "quest")
        idleUntil { postTitles(activity) == quest }
        activity.findViewById<View>(R.id.iv_clear)!!.performClick()
        assertEquals("", activity.findViewById<EditText>(R.id.et_search)!!.text.toString())
        idleUntil { postTitles(activity).isEmpty() && "Hot searches" in texts(activity.window.decorView) }
        // The hot searches show again, bound once more, with their one divider
        assertEquals(1, all<HotSearchCarousel>(activity).single().itemDecorationCount)
        idleFor(500)
        // Half a second later the last search is still quest: the empty query made no call.
        assertEquals("quest", searched.last())
    }

    @Test
    fun aKeywordUnchangedFor3sIsSavedAndShownFirstOnceAndATapSearchesIt() {
        repo.saveSearchHistory("ninja")
        repo.saveSearchHistory("drift")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { historyKeywords(activity) == listOf("drift", "ninja") }
        type(activity, "nin")
        // The second between nin and ja is well under the 3 s a keyword must stay unchanged, so
        // only the whole keyword ninja is expected at the head of the history.
        idleFor(1_000)
        type(activity, "ja")
        // The 6 s limit leaves room for the 3 s the keyword must stay unchanged before it is
        // saved.
        idleUntil(6_000) { repo.getSearchHistory().firstOrNull() == "ninja" }
        activity.findViewById<View>(R.id.iv_clear)!!.performClick()
        // ninja now heads the list and appears once, not beside its older entry.
        idleUntil { historyKeywords(activity) == listOf("ninja", "drift") }

        all<HistoryItemView>(activity).first { "drift" in texts(it) }.findViewById<View>(R.id.cl_root)!!.performClick()
        assertEquals("drift", activity.findViewById<EditText>(R.id.et_search)!!.text.toString())
        idleUntil { postTitles(activity).firstOrNull() == "Drift Racing 3" }
    }

    @Test
    fun historyKeepsTheNewest15() {
        (1..20).forEach { repo.saveSearchHistory("k$it") }
        // Newest first and cut to 15: of k1 to k20, k20 down to k6 remain.
        assertEquals((20 downTo 6).map { "k$it" }, repo.getSearchHistory())
    }

    @Test
    fun aHistoryKeywordIsRemovedAndClearAllEmptiesTheHistory() {
        listOf("ninja", "drift", "beat").forEach { repo.saveSearchHistory(it) }
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { historyKeywords(activity) == listOf("beat", "drift", "ninja") }

        all<HistoryItemView>(activity).first { "drift" in texts(it) }.findViewById<View>(R.id.iv_remove)!!.performClick()
        idleUntil { historyKeywords(activity) == listOf("beat", "ninja") }
        assertEquals(listOf("beat", "ninja"), repo.getSearchHistory())

        all<View>(activity).first { it.id == R.id.tv_show_all && "Clear all" in texts(it) }.performClick()
        // With no keywords left, the History heading is gone too.
        idleUntil { "History" !in texts(activity.window.decorView) }
        assertTrue(historyKeywords(activity).isEmpty())
        assertTrue(repo.getSearchHistory().isEmpty())
    }

    @Test
    fun noMatchShowsOnlyTheEmptyResultItem() {
        repo.saveSearchHistory("ninja")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { "Hot searches" in texts(activity.window.decorView) }
        type(activity, "zzz")
        idleUntil { "No apps found" in texts(activity.window.decorView) }
        // The result list holds nothing but the empty row; history and hot searches are hidden.
        assertEquals(listOf("No apps found"), texts(activity.findViewById(R.id.rv_posts)!!))
    }

    @Test
    fun hotSearchesAreListedUpTo10AndATapSearchesTheKeyword() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { hotKeywords(activity).isNotEmpty() }
        assertTrue("Hot searches" in texts(activity.window.decorView))
        // Ten keywords, in this exact order.
        assertEquals(firstTenHot, hotKeywords(activity))

        all<HotSearchItemView>(activity).first { "beat" in texts(it) }.performClick()
        assertEquals("beat", activity.findViewById<EditText>(R.id.et_search)!!.text.toString())
        // A tapped hot keyword fills the field and runs its search, here six Beat Maker posts.
        idleUntil { postTitles(activity) == listOf("Beat Maker 4", "Beat Maker 16", "Beat Maker 28", "Beat Maker 40", "Beat Maker 52", "Beat Maker 64") }
    }

    /**
     * Waits by the wall clock while idling the whole time; the limit given to idleUntil is a
     * second longer than the wait itself.
     */
    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        idleUntil(ms + 1_000) { System.currentTimeMillis() >= end }
    }

    /** Types the keyword a letter at a time, as a keyboard does. */
    private fun type(activity: SearchActivity, keyword: String) {
        val field = activity.findViewById<EditText>(R.id.et_search)!!
        // Each append fires the field's text watchers once, as a key press would.
        keyword.forEach { field.append(it.toString()) }
    }

    /** The keywords the search screen's repository asks the server for, in order. */
    private fun countSearches(): MutableList<String> {
        // Synchronized, since the service may be called from a background thread while the test
        // reads the list.
        val searched = Collections.synchronizedList(mutableListOf<String>())
        val real = GlobalContext.get().get<ModAppService>()
        // A dynamic proxy over the ModAppService interface: every call is forwarded to the real
        // service, and a call to search first records its first argument.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ModAppService::class.java)) { _, m, args ->
            if (m.name == "search") searched += args[0] as String
            // args is null for a method with no parameters, hence orEmpty before spreading.
            m.invoke(real, *args.orEmpty())
        } as ModAppService
        // Replaces the ModAppRepo definition with one built on the proxy; its second dependency is
        // still resolved from Koin.
        loadKoinModules(module { single { ModAppRepo(service, get()) } })
        return searched
    }

    /**
     * Depth first, each view before its children, over the whole tree under v.
     */
    private fun walk(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)!!) } } ?: emptyList())

    /** The shown views of a kind in the search list. */
    private inline fun <reified T : View> all(activity: SearchActivity): List<T> =
        walk(activity.findViewById(R.id.rv_posts)!!).filterIsInstance<T>().filter { it.isShown }

    /**
     * Each row's first text is taken as its title or keyword.
     */
    private fun postTitles(activity: SearchActivity) = all<PostHorizontalView>(activity).map { texts(it).first() }
    private fun historyKeywords(activity: SearchActivity) = all<HistoryItemView>(activity).map { texts(it).first() }
    private fun hotKeywords(activity: SearchActivity) = all<HotSearchItemView>(activity).map { texts(it).first() }
}
