package com.sellerel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiServer
import java.net.URI
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as it starts (its Application, Koin module and Retrofit) against the API stand-in, which
 * runs once for all tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: ApiServer = Api.server

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * Runs the main looper until the condition holds, while the background threads do their work.
     */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(10)
        }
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
