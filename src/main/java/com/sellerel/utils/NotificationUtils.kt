/*
 * Shows, updates and clears download notifications, and subscribes to and unsubscribes from a push
 * topic for each post. updateDownloadNotification rebuilds the whole notification from the
 * download's current model on each call and posts it under that model's downloadId. A later call
 * for the same id replaces the earlier notification, and clearDownloadedNotification removes it by
 * that same id. Topic names join a fixed prefix and the post id, so subscribing and unsubscribing
 * for one id name the same topic.
 */
package com.sellerel.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.sellerel.R
import com.sellerel.ui.download.DownloadActivity

object NotificationUtils {

    /**
     * Every download notification uses this one channel; it is created before each post on Android
     * O and above.
     */
    private const val CHANNEL_ID = "downloads"
    /**
     * Post 42, for example, gives the topic post_42.
     */
    private const val TOPIC_POST = "post_"

    fun subscribeToPostNotification(postId: Long) {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_POST + postId)
    }

    fun removeSubscribeToPostNotification(postId: Long) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_POST + postId)
    }

    /**
     * One notification per download, under its download id. A completed .apk opens its installer
     * through the Downloads deep link; any other opens the Downloads screen on its tab.
     */
    fun updateDownloadNotification(context: Context, downloadingModel: DownloadManagementModel) {
        val manager = NotificationManagerCompat.from(context)
        // Channels exist only from Android O, so older versions post without creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val state = downloadingModel.downloadState
        val intent = if (state == DownloadState.COMPLETED && downloadingModel.savedFile.endsWith(".apk")) {
            // setPackage limits the deep link to this app, so no other app that handles the scheme
            // can receive it.
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("sellerel://sellerel.com/download?downloading=false&installRequestId=${downloadingModel.downloadId}")
            ).setPackage(context.packageName)
        } else {
            DownloadActivity.getStartIntent(context, downloadingModel.isDownloading())
        }
        val text = when (state) {
            // A progress of 42, for example, shows the downloading string followed by " 42%".
            DownloadState.DOWNLOADING -> context.getString(R.string.downloading) + " ${downloadingModel.progress}%"
            DownloadState.PAUSE -> context.getString(R.string.paused)
            DownloadState.COMPLETED -> context.getString(R.string.downloaded)
            DownloadState.INSTALLED -> context.getString(R.string.installed)
            DownloadState.ERROR -> context.getString(R.string.failed)
            DownloadState.CANCELED -> context.getString(R.string.canceled)
            // NOT_STARTED leaves the text empty; the when covers every state, so a new
            // DownloadState value must be added here.
            DownloadState.NOT_STARTED -> ""
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_button_download)
            .setContentTitle(downloadingModel.post.name)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(state == DownloadState.DOWNLOADING)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    downloadingModel.downloadId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        // The progress bar out of 100 appears only while isDownloading(); a notification rebuilt
        // in any other state has none.
        if (downloadingModel.isDownloading()) {
            builder.setProgress(100, downloadingModel.progress, false)
        }
        // The id matches the request code above, so each update replaces this download's
        // notification.
        manager.notify(downloadingModel.downloadId, builder.build())
    }

    fun clearDownloadedNotification(context: Context, models: List<DownloadManagementModel>) {
        val manager = NotificationManagerCompat.from(context)
        // An empty list cancels nothing.
        models.forEach { manager.cancel(it.downloadId) }
    }
}
