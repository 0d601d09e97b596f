/*
 * Exercises DownloadManager against files from the API base URL: a run to COMPLETED with its
 * timestamps and saved copy, pause and resume of the same file, failure, throttled progress saves,
 * restoring the saved list, the notification for each state, and removal. Downloads enter through
 * requestDownload, toggleDownload, removeDownload and restore. Every check reads the shared
 * LiveData downloadingInfo, the files under cacheDir, Pref's saved list or the Firebase topics.
 * Waits go through idleUntil and idleUntilState, because the transfers run on other threads while
 * the main looper delivers their updates.
 */
package com.sellerel.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.downloader.PRDownloader
import com.downloader.Status
import com.google.firebase.messaging.FirebaseMessaging
import com.sellerel.DownloadAppTest
import com.sellerel.R
import com.sellerel.data.local.Pref
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.post.PostActivity
import com.sellerel.utils.DownloadState.COMPLETED
import com.sellerel.utils.DownloadState.CANCELED
import com.sellerel.utils.DownloadState.DOWNLOADING
import com.sellerel.utils.DownloadState.ERROR
import com.sellerel.utils.DownloadState.INSTALLED
import com.sellerel.utils.DownloadState.PAUSE
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class DownloadManagerTest : DownloadAppTest() {

    /**
     * Getters, so each use reads the current Pref from Koin and the current notification shadow.
     */
    private val pref get() = GlobalContext.get().get<Pref>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun download(file: String, name: String = "P", version: String = "1.0") =
        Download(app.getString(R.string.api_base_url) + "files/" + file, downloadName = name, downloadVersion = version)

    /**
     * The !! fails the test when the download has no entry.
     */
    private fun model(download: Download) = DownloadManager.downloadingInfo.value!![download.downloadLink]!!

    /**
     * The ?. keeps the condition false while the entry is not yet added.
     */
    private fun idleUntilState(download: Download, state: DownloadState) =
        idleUntil { DownloadManager.downloadingInfo.value!![download.downloadLink]?.downloadState == state }

    /** The file as the API stand-in serves it: byte i is i % 251. */
    private fun assertServed(file: File, size: Int) {
        val bytes = file.readBytes()
        assertEquals(size, bytes.size)
        assertTrue(bytes.indices.all { bytes[it] == (it % 251).toByte() })
    }

    @Test
    fun aDownloadRunsToCompletedWithItsFinishedTimeAndIsSaved() {
        val download = download("p4.apk", "Beat Maker 4", "1.4.0")
        DownloadManager.requestDownload(Post(id = 4, name = "Beat Maker 4"), download, app)
        // The entry is read only once it exists, so the same model object can be watched through
        // the later states.
        idleUntil { DownloadManager.downloadingInfo.value!![download.downloadLink] != null }
        val model = model(download)
        idleUntilState(download, DOWNLOADING)
        // Starting a download subscribes to a topic named after the post id, post_4 here.
        assertTrue("post_4" in FirebaseMessaging.getInstance().subscribedTopics)
        idleUntilState(download, COMPLETED)

        // Finishing stamps a time no earlier than when the download was added.
        assertTrue(model.downloadedTimestamp!! >= model.addedTimestamp!!)
        assertServed(File(model.savedFile), 231676)
        val saved = pref.restoreDownloadInfo().single()
        // The stored copy holds the final state and the same finished time, so it was saved at
        // completion.
        assertEquals(COMPLETED to model.downloadedTimestamp, saved.downloadState to saved.downloadedTimestamp)
    }

    @Test
    fun pauseStopsTheFileAndResumeContinuesItToAWholeFile() {
        val download = download("p5.apk")
        DownloadManager.requestDownload(Post(id = 5), download, app)
        // Waits until more than 50 000 bytes are on disk, so the pause falls in the middle of the
        // transfer.
        idleUntil { DownloadManager.downloadingInfo.value!![download.downloadLink]?.let { File(it.savedFile).length() > 50_000 } == true }
        val model = model(download)
        val file = File(model.savedFile)

        DownloadManager.toggleDownload(app, model)
        idleUntil { true }
        // Sleeping and idling twice lets writes already in flight, and their updates, land before
        // the length is taken.
        Thread.sleep(500)
        idleUntil { true }
        val paused = file.length()
        Thread.sleep(500)
        // Half a second later the file has not grown and the state is PAUSE.
        assertEquals(PAUSE to paused, model.downloadState to file.length())
        assertTrue(paused < 239595)

        DownloadManager.toggleDownload(app, model)
        var shortest = paused
        idleUntil { shortest = minOf(shortest, file.length()); model.downloadState == COMPLETED }
        // While resuming, the file never got shorter than its paused length: the transfer
        // continued from the bytes on disk instead of starting over.
        assertEquals(paused, shortest)
        assertServed(file, 239595)
    }

    @Test
    fun aFailedDownloadIsDroppedAndThePostScreenShowsTheError() {
        val activity = Robolectric.buildActivity(PostActivity::class.java, PostActivity.newStartIntent(app, 3)).setup().get()
        // A file name the server does not have, so the transfer fails.
        val download = download("p3-missing.apk", "Drift Racing 3", "5.0.0")
        DownloadManager.requestDownload(Post(id = 3, name = "Drift Racing 3"), download, app)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        // The message names the post and the version, Drift Racing 3 and 5.0.0 here.
        assertEquals("Could not download Drift Racing 3 5.0.0. Please try again.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(download, DownloadManager.downloadingError.value!!.postDownload)
        // The failed download is dropped from the list.
        assertNull(DownloadManager.downloadingInfo.value!![download.downloadLink])
        // The post screen showing the dialog stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun progressIsAppliedAndSavedAtMostOnceASecond() {
        val download = download("p9.apk")
        val model = DownloadManagementModel(Post(id = 9), download, "p9.apk")
        // The model is placed directly, with no transfer running, so only updateDownloadState
        // changes it.
        DownloadManager.downloadingInfo.value = hashMapOf(download.downloadLink!! to model)
        fun progress(bytes: Long) = DownloadManager.updateDownloadState(app, download, DOWNLOADING,
            progress = bytes, totalBytes = 100, isUpdateProgress = true)
        fun saved() = pref.restoreDownloadInfo().single().let { it.downloadState to it.progress }

        // Over a second passes first, so the first progress report falls outside any earlier
        // one-second window.
        Thread.sleep(1100)
        progress(10)
        progress(20)
        // The report of 20 came within a second of the report of 10, so it was neither saved nor
        // applied to the model.
        assertEquals(DOWNLOADING to 10, saved())
        assertEquals(10, model.progress)
        DownloadManager.updateDownloadState(app, download, PAUSE)
        // A change of state is saved at once, keeping the last applied progress of 10.
        assertEquals(PAUSE to 10, saved())
        Thread.sleep(1100)
        progress(30)
        assertEquals(DOWNLOADING to 30, saved())

        GlobalContext.get().get<ModAppRepo>().saveDownloadModels(emptyList(), true)
        // Saving an empty list with true leaves the stored entry as it was.
        assertEquals(DOWNLOADING to 30, saved())
    }

    @Test
    fun theSavedListIsRestoredRunningDownloadsStartAgainAndAPausedOneResumesItsFile() {
        val running = download("p10.apk")
        val done = download("p11.apk")
        val paused = download("p15.apk", "P15")
        // The paused one's first bytes, as an earlier start of the app left them
        val file = File(app.cacheDir, "apk_downloaded/P15_1.0.apk").apply { parentFile!!.mkdirs() }
        file.writeBytes(ByteArray(100_000) { (it % 251).toByte() })
        pref.saveDownloadInfo(listOf(
            DownloadManagementModel(Post(id = 10), running, "x", downloadState = DOWNLOADING),
            DownloadManagementModel(Post(id = 11), done, "y", downloadState = COMPLETED),
            DownloadManagementModel(Post(id = 15), paused, file.path, downloadId = 15, downloadState = PAUSE)))

        // restore reads the saved list; its first argument comes from Koin.
        DownloadManager.restore(GlobalContext.get().get(), app)
        // Two of the three saved entries are listed at this point; the running download reaches
        // DOWNLOADING only after the main looper's clock is moved a second on.
        idleUntil { DownloadManager.downloadingInfo.value!!.size == 2 }
        assertEquals(COMPLETED, model(done).downloadState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntilState(running, DOWNLOADING)

        DownloadManager.toggleDownload(app, model(paused))
        idleUntilState(paused, COMPLETED)
        // The whole file checks out: the first 100 000 bytes written above plus the rest from the
        // server.
        assertServed(file, 318785)
    }

    @Test
    fun eachStateHasItsNotificationAndACompletedApkOpensItsInstallLink() {
        val install = "sellerel://sellerel.com/download?downloading=false&installRequestId=7"
        val screen = DownloadActivity::class.java.name
        // Each row holds a state, a file name and the expected title, text, progress and content
        // target, the target read as data or else as component. For DOWNLOADING a.apk that is P,
        // Downloading 40%, 40 and DownloadActivity; a completed APK instead points at the install
        // deep link whose installRequestId is 7, the download id.
        val rows = listOf(Triple(DOWNLOADING, "a.apk", "Downloading 40% 40 $screen"), Triple(PAUSE, "a.apk", "Paused 40 $screen"),
            Triple(COMPLETED, "a.apk", "Downloaded 0 $install"), Triple(COMPLETED, "a.zip", "Downloaded 0 $screen"),
            Triple(INSTALLED, "a.apk", "Installed 0 $screen"), Triple(ERROR, "a.apk", "Failed 0 $screen"),
            Triple(CANCELED, "a.apk", "Canceled 0 $screen"))
        for ((state, file, expected) in rows) {
            // The positional 7 is the download id and, as getNotification(7) shows, the
            // notification id; 40 is the progress.
            NotificationUtils.updateDownloadNotification(app, DownloadManagementModel(Post(name = "P"), download(file), "/d/$file", 7, 40, state))
            val n = notifications.getNotification(7)
            // savedIntent gives the intent wrapped in the notification's PendingIntent.
            val content = shadowOf(n.contentIntent).savedIntent
            assertEquals("P $expected", listOf(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT),
                n.extras.getInt(Notification.EXTRA_PROGRESS), content.dataString ?: content.component?.className).joinToString(" "))
        }
    }

    @Test
    fun aRunningDownloadThatIsRemovedIsCancelledAndStaysRemoved() {
        val download = download("p14.apk", "P14")
        DownloadManager.requestDownload(Post(id = 14), download, app)
        idleUntilState(download, DOWNLOADING)
        val model = model(download)
        // Its progress reports queue up on the main thread meanwhile, as they do while a tap is handled
        Thread.sleep(1100)

        DownloadManager.removeDownload(model)
        // Running the queued reports after removal must not bring the entry back.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(DownloadManager.downloadingInfo.value!![download.downloadLink])
        // PRDownloader no longer knows the id, so the transfer was cancelled rather than only
        // paused.
        assertEquals(Status.UNKNOWN, PRDownloader.getStatus(model.downloadId))
    }

    @Test
    fun removeDeletesTheFileAndUnsubscribesOnlyItsPost() {
        val first = download("p12.apk", "P12")
        val second = download("p13.apk", "P13")
        DownloadManager.requestDownload(Post(id = 12), first, app)
        DownloadManager.requestDownload(Post(id = 13), second, app)
        idleUntil { DownloadManager.downloadingInfo.value!!.values.count { it.downloadState == COMPLETED } == 2 }
        val removed = model(first)

        DownloadManager.removeDownload(removed)
        idleUntil { DownloadManager.downloadingInfo.value!!.keys == setOf(second.downloadLink) }
        // Removal deletes the file of that download only.
        assertFalse(File(removed.savedFile).exists())
        assertTrue(File(model(second).savedFile).exists())
        val topics = FirebaseMessaging.getInstance().subscribedTopics
        // Only the removed post's topic is unsubscribed.
        assertTrue("post_13" in topics && "post_12" !in topics)
        // Pref's saved list now holds only the second download.
        assertEquals(listOf(second), pref.restoreDownloadInfo().map { it.postDownload })
    }
}
