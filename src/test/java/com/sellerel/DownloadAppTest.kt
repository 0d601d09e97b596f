package com.sellerel

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.downloader.PRDownloader
import com.sellerel.utils.DownloadManager
import org.junit.After
import org.junit.Before

/**
 * AppTest with what outlives each test's app cleared first (DownloadManager's LiveData: a post left
 * pending, the observers of earlier tests' screens; FileProvider's roots) and the downloads a test
 * started cancelled after it, so none reports into a later test.
 */
abstract class DownloadAppTest : AppTest() {

    @Before
    fun clearDownloads() {
        idleUntil { true }
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        for (data in listOf(DownloadManager.downloadingInfo, DownloadManager.downloadingError)) {
            pending.set(data, notSet)
            @Suppress("UNCHECKED_CAST")
            (observers.get(data) as Iterable<Map.Entry<Observer<Any>, *>>).map { it.key }.forEach { data.removeObserver(it) }
        }
        DownloadManager.downloadingInfo.value = hashMapOf()
        // FileProvider keeps the first test's cache dir as its root: each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun cancelDownloads() {
        DownloadManager.downloadingInfo.value?.values?.forEach { PRDownloader.cancel(it.downloadId) }
    }
}
