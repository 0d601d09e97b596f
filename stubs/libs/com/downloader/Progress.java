/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves here: only the members the
 * app's DownloadManager calls, doing real HTTP downloads. See PRDownloader.java.
 */
package com.downloader;

/** Bytes written so far and the file's full size (-1 when the server doesn't say). */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
