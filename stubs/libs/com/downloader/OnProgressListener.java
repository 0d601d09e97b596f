/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves here: only the members the
 * app's DownloadManager calls, doing real HTTP downloads. See PRDownloader.java.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
