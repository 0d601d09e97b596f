/*
 * Drives the download screen end to end under Robolectric. A download requested through
 * DownloadManager runs to COMPLETED, then DownloadActivity is built and its two pager fragments
 * are read as the downloading and finished lists. Both tests check the installer intent with
 * assertInstaller, which expects the model's savedFile name under the file provider's
 * apk_downloaded path. The second test reaches DownloadActivity through DeepLinkActivity and only
 * fills DownloadManager.downloadingInfo afterwards, so what it checks is that order: no installer
 * while the download is unknown, and exactly one once it is known.
 */
package com.sellerel.ui.download

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.sellerel.DeepLinkActivity
import com.sellerel.DownloadAppTest
import com.sellerel.R
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.utils.DownloadManagementModel
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.DownloadState.COMPLETED
import com.sellerel.utils.DownloadState.INSTALLED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs on a 2000dp-tall screen, so more of each list is laid out at once.
 */
@Config(qualifiers = "h2000dp")
class DownloadActivityTest : DownloadAppTest() {

    /**
     * A getter, so each use reads the notification manager's shadow afresh rather than holding one
     * across the test.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun assertInstaller(intent: Intent?, model: DownloadManagementModel) {
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.sellerel.fileprovider/apk_downloaded/" + model.savedFile.substringAfterLast('/'), intent.dataString)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aCompletedDownloadIsListedUnderFinishedAndInstallSendsTheInstaller() {
        val download = Download(app.getString(R.string.api_base_url) + "files/p8.apk", downloadName = "Shadow Strike 8", downloadVersion = "1.8.0")
        DownloadManager.requestDownload(Post(id = 8, name = "Shadow Strike 8", modInfo = "No Ads"), download, app)
        idleUntil { DownloadManager.downloadingInfo.value!![download.downloadLink]?.downloadState == COMPLETED }
        val model = DownloadManager.downloadingInfo.value!![download.downloadLink]!!
        assertTrue(notifications.allNotifications.isNotEmpty())

        // With false the pager starts on page 1, the finished list, as the assertion below checks.
        val activity = Robolectric.buildActivity(DownloadActivity::class.java, DownloadActivity.getStartIntent(app, false)).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.size == 2 }
        // Sorting on the negated ARG_IS_DOWNLOADING flag puts the downloading fragment first,
        // since false sorts before true, so the pair destructures in that order.
        val (downloading, finished) = activity.supportFragmentManager.fragments
            .sortedBy { !it.requireArguments().getBoolean("ARG_IS_DOWNLOADING") }.map { it.requireView() }
        assertEquals(1, activity.findViewById<ViewPager>(R.id.view_pager)!!.currentItem)
        idleUntil { "Shadow Strike 8" in texts(finished) }
        assertTrue(texts(finished).containsAll(listOf(app.getString(R.string.installation_note), "Version 1.8.0", "Downloaded", "Install")))
        assertEquals(listOf("No downloads"), texts(downloading))
        // A notification was present before the screen opened; showing the finished download
        // leaves none.
        assertTrue(notifications.allNotifications.isEmpty())

        tap(finished, "Install")
        // nextStartedActivity consumes the intent, so a later check sees only activities started
        // after this tap.
        assertInstaller(shadowOf(activity).nextStartedActivity, model)
        idleUntil { "Installed" in texts(finished) }
        assertEquals(INSTALLED, model.downloadState)
    }

    @Test
    fun installDeepLinkOpensTheInstallerOnceItsDownloadIsKnown() {
        // Built by hand with downloadId 42, the same number the deep link's installRequestId
        // names.
        val model = DownloadManagementModel(Post(id = 1, name = "P"), Download("http://host/a.apk"),
            app.cacheDir.path + "/apk_downloaded/a.apk", downloadId = 42, downloadState = COMPLETED)
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("sellerel://sellerel.com/download?downloading=false&installRequestId=42"))).setup().get()
        // The intent DeepLinkActivity started is handed to DownloadActivity, so the query's
        // downloading=false and installRequestId reach it that way.
        val activity = Robolectric.buildActivity(DownloadActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        idleUntil { true }
        assertEquals(1, activity.findViewById<ViewPager>(R.id.view_pager)!!.currentItem)
        // Null here: with downloadingInfo not yet holding id 42, the request waits instead of
        // starting the installer.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Setting the LiveData value on the main thread notifies its active observers at once,
        // which is why the installer can be checked on the next line without idling.
        DownloadManager.downloadingInfo.value = hashMapOf("http://host/a.apk" to model)
        assertInstaller(shadowOf(activity).nextStartedActivity, model)
        // The updates that follow, marking it installed; a bounded run, as a repeat would not end.
        val looper = shadowOf(Looper.getMainLooper())
        repeat(20) { if (!looper.isIdle) looper.runOneTask() }
        // Still null after the further updates: the install request is acted on once, not on each
        // change of downloadingInfo.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(INSTALLED, model.downloadState)
    }
}
