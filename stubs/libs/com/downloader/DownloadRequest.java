/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves here: only the members the
 * app's DownloadManager calls, doing real HTTP downloads. See PRDownloader.java.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * One download, written in place to dirPath/fileName. A transfer starts from the file's current
 * length (Range: bytes=N-), so a paused or interrupted download continues where it stopped.
 * Listeners are called on the main thread.
 */
public class DownloadRequest {
    /** REPLACED: a new request with the same id took over; this transfer ends without a callback. */
    enum State { IDLE, RUNNING, PAUSED, CANCELLED, REPLACED, COMPLETED, FAILED }

    final String url;
    final String dirPath;
    final String fileName;
    final int id;
    volatile State state = State.IDLE;
    Future<?> task;
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private OnDownloadListener onDownload;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.id = PRDownloader.idOf(url, dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) { onStartOrResume = l; return this; }

    public DownloadRequest setOnPauseListener(OnPauseListener l) { onPause = l; return this; }

    public DownloadRequest setOnCancelListener(OnCancelListener l) { onCancel = l; return this; }

    public DownloadRequest setOnProgressListener(OnProgressListener l) { onProgress = l; return this; }

    /** Starts (or continues, when the file is already partly there) the download; returns its id. */
    public int start(OnDownloadListener listener) {
        onDownload = listener;
        PRDownloader.enqueue(this);
        return id;
    }

    File file() {
        return new File(dirPath, fileName);
    }

    /** The transfer, on the background thread. previous is the same download's earlier transfer. */
    void run(Future<?> previous) {
        if (previous != null) {
            try { previous.get(); } catch (Exception ignored) { }
        }
        if (state != State.RUNNING) return;
        File file = file();
        HttpURLConnection c = null;
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long have = file.exists() ? file.length() : 0;
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestProperty("Connection", "close"); // a stopped transfer just drops its socket
            if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
            int code = c.getResponseCode();
            if (code == 416 && have > 0) { finish(); return; } // the file is already whole
            if (code >= 400) { fail(new Error(code, null)); return; }
            boolean append = code == 206;
            if (!append) have = 0;
            long length = c.getContentLengthLong();
            long total = length < 0 ? -1 : have + length;
            post(() -> { if (onStartOrResume != null) onStartOrResume.onStartOrResume(); });
            long lastReport = 0;
            boolean eof = false;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                while (state == State.RUNNING) {
                    int n = in.read(buf);
                    if (n == -1) { eof = true; break; }
                    out.write(buf, 0, n);
                    have += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100 && total > 0) {
                        lastReport = now;
                        progress(have, total);
                    }
                }
            }
            if (eof && total > 0 && have < total) {
                fail(new Error(0, new IOException("connection closed at " + have + " of " + total)));
            } else if (eof) {
                if (total > 0) progress(have, total);
                finish();
            } else if (state == State.PAUSED) {
                post(() -> { if (onPause != null) onPause.onPause(); });
            } else if (state == State.CANCELLED) {
                cancelled();
            } // else REPLACED, or resumed meanwhile: the next transfer carries on
        } catch (IOException e) {
            if (state == State.PAUSED) post(() -> { if (onPause != null) onPause.onPause(); });
            else if (state == State.CANCELLED) cancelled();
            else if (state == State.RUNNING) fail(new Error(0, e));
        } finally {
            if (c != null) c.disconnect();
        }
    }

    /** Deletes the partial file and reports the cancel (background thread). */
    void cancelled() {
        file().delete();
        post(() -> { if (onCancel != null) onCancel.onCancel(); });
    }

    private void progress(long current, long total) {
        Progress p = new Progress(current, total);
        post(() -> { if (onProgress != null) onProgress.onProgress(p); });
    }

    private void finish() {
        state = State.COMPLETED;
        PRDownloader.forget(this);
        post(() -> { if (onDownload != null) onDownload.onDownloadComplete(); });
    }

    private void fail(Error error) {
        state = State.FAILED;
        PRDownloader.forget(this);
        post(() -> { if (onDownload != null) onDownload.onError(error); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
