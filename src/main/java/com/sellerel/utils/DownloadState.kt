package com.sellerel.utils

/**
 * Stored by name in parcels and in the saved download list.
 */
enum class DownloadState {
    NOT_STARTED,
    DOWNLOADING,
    PAUSE,
    COMPLETED,
    INSTALLED,
    ERROR,
    CANCELED
}
