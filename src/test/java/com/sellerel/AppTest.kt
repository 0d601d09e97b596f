package com.sellerel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apistub.ApiServer
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app as it starts (its Application, Koin module and Retrofit) against the API stand-in, which
 * runs once for all tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: ApiServer = Api.server

    val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * Lets time pass on the main looper, as on the background threads, until the condition holds.
     */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /**
     * Clicks the shown view with that text, or its nearest clickable parent, as a tap does.
     */
    fun tap(root: View, text: String) {
        var view: View = find(root) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" shown")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /**
     * Scrolls the list down, item by item, until a view with that text shows.
     */
    fun scrollTo(list: RecyclerView, text: String) {
        for (position in 0 until list.adapter!!.itemCount) {
            if (find(list) { it is TextView && it.text.toString() == text } != null) return
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Pulls the layout down, as a finger does: it shows its spinner and its listener runs.
     */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * The title of the tab strip's selected tab (CategoryView shows its background only then).
     */
    fun selectedTab(tabs: View) =
        (find(tabs) { it.id == R.id.tv_category_title && it.background.alpha == 255 } as TextView?)?.text?.toString()

    /**
     * The latest alert dialog, while it shows.
     */
    fun showingDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    fun find(view: View, predicate: (View) -> Boolean): View? = when {
        !view.isShown -> null
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

object Api {
    val server: ApiServer by lazy {
        val url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
        ApiServer.start(URI(url).port, "stubs/server/data.json")
    }
}
