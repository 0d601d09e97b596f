/*
 * Stand-in for PRDownloader (com.downloader), a download library that no registry serves here.
 * Written from its caller, the app's DownloadManager: initialize, download(url, dir, name).build(),
 * the start/resume, pause, cancel and progress listeners, start(OnDownloadListener) returning the id,
 * pause(id), resume(id), cancel(id). Downloads are real HTTP transfers (HttpURLConnection) on one
 * background executor; listeners run on the main thread. Pause stops the transfer and keeps the
 * partial file; resume and a new start of the same request continue it with a Range header; cancel
 * deletes it. The id is derived from url + dir + name, so the same request has the same id, and
 * getStatus(id) tells whether this process holds that request.
 */
package com.downloader;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PRDownloader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "prdownloader");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private PRDownloader() { }

    /** Nothing to set up: no database or config; the requests live in memory. */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest r = REQUESTS.get(downloadId);
        if (r != null && r.state == DownloadRequest.State.RUNNING) r.state = DownloadRequest.State.PAUSED;
    }

    public static void resume(int downloadId) {
        DownloadRequest r = REQUESTS.get(downloadId);
        if (r != null && r.state != DownloadRequest.State.RUNNING) submit(r);
    }

    /** RUNNING or PAUSED while this process holds the request; UNKNOWN once it ended or if it never began. */
    public static Status getStatus(int downloadId) {
        DownloadRequest r = REQUESTS.get(downloadId);
        if (r == null) return Status.UNKNOWN;
        return r.state == DownloadRequest.State.PAUSED ? Status.PAUSED : Status.RUNNING;
    }

    public static void cancel(int downloadId) {
        DownloadRequest r = REQUESTS.remove(downloadId);
        if (r == null) return;
        boolean running = r.state == DownloadRequest.State.RUNNING;
        r.state = DownloadRequest.State.CANCELLED;
        if (running) return; // the running transfer deletes the file itself
        Future<?> previous = r.task;
        EXECUTOR.execute(() -> {
            try { if (previous != null) previous.get(); } catch (Exception ignored) { }
            r.cancelled();
        });
    }

    static int idOf(String url, String dirPath, String fileName) {
        return (url + "|" + dirPath + "|" + fileName).hashCode() & 0x7fffffff;
    }

    /** A new request replaces a running one with the same id; it continues the same file. */
    static synchronized void enqueue(DownloadRequest r) {
        DownloadRequest old = REQUESTS.put(r.id, r);
        if (old != null && old != r) {
            if (old.state == DownloadRequest.State.RUNNING) old.state = DownloadRequest.State.REPLACED;
            r.task = old.task;
        }
        submit(r);
    }

    private static synchronized void submit(DownloadRequest r) {
        r.state = DownloadRequest.State.RUNNING;
        Future<?> previous = r.task;
        r.task = EXECUTOR.submit(() -> r.run(previous));
    }

    static void forget(DownloadRequest r) {
        REQUESTS.remove(r.id, r);
    }
}
