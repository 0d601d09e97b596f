/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves here: only the members the
 * app's DownloadManager calls, doing real HTTP downloads. See PRDownloader.java.
 */
package com.downloader;

/** Why a download failed: an HTTP status >= 400 (server error) or an I/O failure (connection error). */
public class Error {
    private final int responseCode;
    private final Throwable cause;

    Error(int responseCode, Throwable cause) {
        this.responseCode = responseCode;
        this.cause = cause;
    }

    public boolean isServerError() {
        return responseCode >= 400;
    }

    public boolean isConnectionError() {
        return cause != null;
    }
}
