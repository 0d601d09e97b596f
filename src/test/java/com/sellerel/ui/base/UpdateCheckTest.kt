/*
 * Tests the latest-version check by rewriting the latest_version entry in the shared server data
 * before each step. original is a deep copy taken when the test instance is made, and the @After
 * puts it back, so later tests see the unchanged entry even when an assertion fails partway.
 * latest() builds each variant from a fresh copy of original, so one step's values never carry
 * into the next.
 */
package com.sellerel.ui.base

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.sellerel.AppTest
import com.sellerel.data.models.LatestVersion
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class UpdateCheckTest : AppTest() {

    private val original: JsonObject = server.data.getAsJsonObject("latest_version").deepCopy()

    @After
    fun restoreLatestVersion() {
        server.data.add("latest_version", original)
    }

    private fun latest(version: String, force: Boolean) = server.data.add("latest_version", original.deepCopy().apply {
        addProperty("latest_version", version)
        addProperty("force_update", force)
    })

    @Test
    fun homeShowsTheUpdateDialogThenTheForcedOneAndUpdateOpensTheDownloadUrl() {
        latest("2.0.0", force = false)
        // The controller is kept, not just the activity, so pause and resume can run the check
        // again.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idleUntil { showingDialog() != null }
        val dialog = showingDialog()!!
        assertTrue("New version 2.0.0" in texts(dialog.window!!.decorView))
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)!!.also { assertEquals("Later", it.text.toString()) }.performClick()
        idleUntil { !dialog.isShowing }

        latest("2.1.0", force = true)
        // Pausing and resuming runs the check again, now against the forced version.
        home.pause().resume()
        idleUntil { showingDialog() != null }
        val forced = showingDialog()!!
        assertFalse(shadowOf(forced).isCancelable)
        // The forced dialog has no visible Later button: it is either missing or hidden.
        assertTrue(forced.getButton(DialogInterface.BUTTON_NEGATIVE)?.visibility != View.VISIBLE)
        forced.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        // This lets the click's activity start be recorded before it is read.
        idleUntil { true }
        val sent = shadowOf(home.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("https://example.com/app.apk", sent.dataString)
    }

    @Test
    fun aVersionIsPostedOnlyWhenNewOrForcedAndTheAppsOwnShowsNoDialog() {
        val model = object : BaseViewModel(GlobalContext.get().get<ModAppRepo>(), GlobalContext.get().get<ErrorHandler>()) {}
        val posted = mutableListOf<LatestVersion>()
        model.latestVersion.observeForever { posted += it }
        fun check(expected: Int) {
            model.checkLatestVersion()
            // Each check waits at least a second, so a late extra post is counted before the size
            // is compared.
            val end = System.currentTimeMillis() + 1_000
            idleUntil { posted.size == expected && System.currentTimeMillis() > end }
        }
        latest("2.0.0", force = false)
        check(1)
        // The same non-forced version a second time posts nothing.
        check(1)
        latest("2.1.0", force = true)
        check(2)
        // A forced version is posted on every check, even when it has not changed.
        check(3)
        assertEquals(listOf("2.0.0", "2.1.0", "2.1.0"), posted.map { it.latestVersion })

        latest("1.0.0", force = true)
        // The forced 1.0.0 is posted, yet the home screen shows no dialog for it.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { home.viewModel.latestVersion.value != null }
        assertNull(showingDialog())
    }
}
