/*
 * Covers the post screen's download options sheet: which versions it lists and expands, how each
 * version row's label and click follow its DownloadState, the storage permission a non-APK file
 * asks for, and where openDownload sends each kind of download. openSheet starts PostActivity for
 * post 1 with showDownload and idles until the sheet fragment, found by its tag, shows the first
 * version's APK row. The tests then tap rows by their text and read the results from
 * DownloadManager.downloadingInfo and from the started intents.
 */
package com.sellerel.ui.post

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sellerel.DownloadAppTest
import com.sellerel.R
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.post.adapter.VersionAdapter
import com.sellerel.ui.post.fragments.DownloadOptionsFragment
import com.sellerel.utils.DownloadManagementModel
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.DownloadState
import com.sellerel.utils.DownloadState.COMPLETED
import com.sellerel.utils.DownloadState.DOWNLOADING
import com.sellerel.utils.DownloadState.INSTALLED
import com.sellerel.utils.DownloadState.PAUSE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs on a 2000dp-tall screen, so more of the sheet is laid out at once.
 */
@Config(qualifiers = "h2000dp")
class DownloadOptionsTest : DownloadAppTest() {

    /**
     * Builds a download URL under the API base; link("p1-2.1.0.apk") is api_base_url followed by
     * files/p1-2.1.0.apk, the form downloadingInfo uses as its key.
     */
    private fun link(file: String) = app.getString(R.string.api_base_url) + "files/" + file

    /** Post 1 opened with showDownload: the sheet opens when the post loads. */
    private fun openSheet(): Pair<PostActivity, DownloadOptionsFragment> {
        val activity = Robolectric.buildActivity(PostActivity::class.java,
            PostActivity.newStartIntent(app, 1, showDownload = true)).setup().get()
        var sheet: DownloadOptionsFragment? = null
        // The condition reassigns sheet on each pass, because the fragment may not be attached on
        // earlier passes.
        idleUntil {
            sheet = activity.supportFragmentManager.findFragmentByTag("DownloadOptionsFragment") as DownloadOptionsFragment?
            sheet?.view?.let { "APK (300 KB)" in texts(it) } == true
        }
        return activity to sheet!!
    }

    @Test
    fun sheetListsTheVersionsFirstExpandedAndAnApkRowStartsItsDownload() {
        val root = openSheet().second.requireView()
        assertTrue(texts(root).containsAll(listOf("2.1.0", "Mod APK", "OBB (400 KB)", "2.0.0", "1.9.5")))
        // Only the first version starts expanded, so the 2.0.0 APK row is absent until its header
        // is tapped.
        assertFalse("APK (280 KB)" in texts(root))
        tap(root, "2.0.0")
        idleUntil { "APK (280 KB)" in texts(root) }

        tap(root, "APK (300 KB)")
        idleUntil { "Downloading" in texts(root) }
        val model = DownloadManager.downloadingInfo.value!![link("p1-2.1.0.apk")]!!
        // The saved name joins the post name, spaces turned to underscores, with the version:
        // Puzzle Quest 1 at 2.1.0 becomes Puzzle_Quest_1_2.1.0.apk under cacheDir/apk_downloaded.
        assertEquals(app.cacheDir.path + "/apk_downloaded/Puzzle_Quest_1_2.1.0.apk", model.savedFile)
    }

    @Test
    fun versionRowShowsAndActsByItsDownloadState() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val download = Download("http://host/a.apk", downloadType = "APK", downloadSize = "1 MB")
        // Each pair is a state and the expected action label followed by the callback the click
        // invoked; null means no entry in the map at all, which must offer start.
        val rows = listOf(null to "APK (1 MB) start", DOWNLOADING to "Downloading toggle", PAUSE to "Resume toggle",
            COMPLETED to "Downloaded open", INSTALLED to "Installed open")
        for ((state, expected) in rows) {
            var called = ""
            val data = state?.let { hashMapOf("http://host/a.apk" to DownloadManagementModel(Post(), download, "a.apk", downloadState = it)) }
            // The three callbacks set called to toggle, start and open, in that order, so the
            // click shows which one the adapter chose.
            val adapter = VersionAdapter({ called = "toggle" }, { called = "start" }, { called = "open" }, null, data, Post(), listOf(download))
            // The row is created and bound by hand at position 0 inside a themed activity context,
            // with no RecyclerView around it.
            val row = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.itemView
            row.findViewById<View>(R.id.cl_action)!!.performClick()
            assertEquals(expected, row.findViewById<TextView>(R.id.tv_action)!!.text.toString() + " " + called)
        }
    }

    @Test
    fun aNonApkRowAsksForStorageAndDownloadsOnlyWhenGranted() {
        val (activity, sheet) = openSheet()
        tap(sheet.requireView(), "OBB (400 KB)")
        idleUntil { true }
        // Robolectric records the permission request instead of showing a dialog, and delivers no
        // result on its own.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Nothing is queued before the permission is granted.
        assertNull(DownloadManager.downloadingInfo.value!![link("p1-2.1.0-obb.zip")])

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // The result is delivered by hand; granting on the shadow app first means a later
        // permission check sees it as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        idleUntil { DownloadManager.downloadingInfo.value!![link("p1-2.1.0-obb.zip")] != null }
    }

    @Test
    fun openingARowInstallsACompletedApkOrShowsTheDownloads() {
        val (activity, sheet) = openSheet()
        val post = Post(id = 1, name = "P")
        fun model(file: String, state: DownloadState) =
            DownloadManagementModel(post, Download(link(file)), app.cacheDir.path + "/apk_downloaded/" + file, downloadState = state)
        val apk = model("p1-2.0.0.apk", COMPLETED)
        // Only the APK model is placed in downloadingInfo; the other two are passed straight to
        // openDownload.
        DownloadManager.downloadingInfo.value = hashMapOf(apk.postDownload.downloadLink!! to apk)

        sheet.openDownload(apk)
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", installer.type)
        // Opening a completed APK marks it INSTALLED at once.
        assertEquals(INSTALLED, apk.downloadState)
        sheet.openDownload(model("p1-2.1.0-obb.zip", COMPLETED))
        // A completed non-APK file opens the system's list of downloads.
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(activity).nextStartedActivity.action)
        sheet.openDownload(model("p1-1.9.5.apk", PAUSE))
        // An unfinished download leads to the download screen instead.
        assertEquals(DownloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
