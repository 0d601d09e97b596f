/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves here: only the members the
 * app's DownloadManager calls, doing real HTTP downloads. See PRDownloader.java.
 */
package com.downloader;

/** What PRDownloader.getStatus says of a download id. */
public enum Status {
    RUNNING,
    PAUSED,
    UNKNOWN
}
