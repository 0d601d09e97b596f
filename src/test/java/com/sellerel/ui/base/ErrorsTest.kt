/*
 * Tests how errors reach the user. ErrorHandler sorts errors into network, data and other errors.
 * BaseViewModel sends a data error to networkError rather than errorMessage. The screens show a
 * network dialog or a toast. The first test stops the shared server so that requests fail. The
 * finally block makes sure a server runs on the same port again on every path, so later tests in
 * the run still find it.
 */
package com.sellerel.ui.base

import android.content.DialogInterface
import apistub.ApiServer
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.sellerel.AppTest
import com.sellerel.R
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.home.HomeActivity
import com.sellerel.ui.post.PostActivity
import java.io.IOException
import java.net.URI
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response

class ErrorsTest : AppTest() {

    @Test
    fun anUnreachableServerShowsTheNetworkDialogWhoseCloseEndsTheScreenAndRetryLoadsAgain() {
        // The port is read before the stop so the new server listens where the app's base url
        // points.
        val port = URI(app.getString(R.string.api_base_url)).port
        server.stop()
        var restarted = false
        try {
            val closed = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            idleUntil { showingDialog() != null }
            val first = showingDialog()!!
            assertTrue("No connection" in texts(first.window!!.decorView))
            // The negative button closes the dialog and finishes the screen behind it.
            first.getButton(DialogInterface.BUTTON_NEGATIVE)!!.performClick()
            idleUntil { closed.isFinishing }

            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The identity check keeps the first screen's dialog from ending the wait.
            idleUntil { showingDialog().let { it != null && it !== first } }
            // The server is back before Retry, so the reload succeeds and the home categories
            // appear.
            restart(port)
            // This flag stops the finally block from starting a second server on the same port.
            restarted = true
            showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
            idleUntil { texts(home.window.decorView).containsAll(listOf("Games", "Apps", "Mods")) }
            assertFalse(home.isFinishing)
        } finally {
            if (!restarted) restart(port)
        }
    }

    /**
     * A new stand-in on the shared one's port, sharing its data, so later tests that change
     * server.data in place still reach it (Api.server is a val and stays the stopped one).
     */
    private fun restart(port: Int) {
        ApiServer.start(port, "stubs/server/data.json").data = server.data
    }

    @Test
    fun errorsAreSortedIntoNetworkDataAndOtherWithTheirMessagesAndDataErrorsGoToTheNetworkDialog() {
        val handler = ErrorHandler(app)
        // A plain IOException counts as a network error.
        val network = handler.parseError(IOException("timeout"))
        assertTrue(network.isNetworkError())
        assertEquals("Network error", network.provideErrorMessage())
        // An IOException too, yet a data error
        val data = handler.parseError(MalformedJsonException("bad"))
        assertTrue(data.isDataError())
        assertFalse(data.isNetworkError())
        assertEquals("The server sent no data", data.provideErrorMessage())
        // A 404 is neither a network nor a data error, and its message is the exception's own.
        val http = HttpException(Response.error<Any>(404, ResponseBody.create(null, "{}")))
        val error = handler.parseError(http)
        assertFalse(error.isNetworkError() || error.isDataError())
        assertEquals(http.message, error.provideErrorMessage())

        // An empty anonymous subclass gives a BaseViewModel to call handleError on.
        val model = object : BaseViewModel(GlobalContext.get().get<ModAppRepo>(), handler) {}
        model.handleError(JsonParseException("bad"))
        // A data error goes to networkError, which drives the network dialog, and leaves
        // errorMessage unset.
        assertEquals("The server sent no data", model.networkError.value)
        assertNull(model.errorMessage.value)
    }

    @Test
    fun anHttpErrorShowsItsMessageNotTheNetworkDialog() {
        // Post 999 gets a 404, which appears as a toast while the screen stays open and no dialog
        // shows.
        val post = Robolectric.buildActivity(PostActivity::class.java, PostActivity.newStartIntent(app, 999)).setup().get()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
        assertNull(showingDialog())
        assertFalse(post.isFinishing)
    }
}
