// Stand-in for ThinDownloadManager (com.thin.downloadmanager, not served here). It downloads each
// request's URI over HttpURLConnection on its own threads, higher priority first, into a ".part"
// file that becomes the destination file once complete, and reports progress, completion or failure
// to the request's listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each added request as a Task on a pool of threadPoolSize threads, whose queue hands out
 * waiting tasks whose priority comes later in its natural order first. A task retries only after
 * an IOException, never after a non-2xx reply, which fails at once. Every listener callback is
 * posted to the main looper. Unlike the library, which also offers cancel, cancelAll and release,
 * this stub can only add requests, so a queued or running download cannot be stopped.
 */
public class ThinDownloadManager {

    private final ThreadPoolExecutor pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);

    public ThinDownloadManager(int threadPoolSize) {
        pool = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its id, which every callback of the listener carries. */
    public int add(DownloadRequest request) {
        int id = nextId.getAndIncrement();
        pool.execute(new Task(id, request));
        return id;
    }

    private class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        int lastProgress = -1;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            return other.request.priority.compareTo(request.priority);
        }

        @Override
        public void run() {
            File destination = new File(request.destinationUri.getPath());
            File part = new File(destination.getPath() + ".part");
            while (true) {
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                    connection.setConnectTimeout(request.retryPolicy.timeoutMs);
                    connection.setReadTimeout(request.retryPolicy.timeoutMs);
                    status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        connection.disconnect();
                        fail(status, "HTTP " + status);
                        return;
                    }
                    copy(connection, part);
                    if (!part.renameTo(destination)) {
                        throw new IOException("cannot move the download to " + destination);
                    }
                    mainHandler.post(() -> request.listener.onDownloadComplete(id));
                    return;
                } catch (IOException e) {
                    part.delete();
                    if (!request.retryPolicy.retry()) {
                        fail(status, String.valueOf(e.getMessage()));
                        return;
                    }
                }
            }
        }

        private void copy(HttpURLConnection connection, File part) throws IOException {
            long total = connection.getContentLengthLong();
            long done = 0;
            part.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress(total, done);
                }
            } finally {
                connection.disconnect();
            }
        }

        private void progress(long total, long done) {
            int percent = total > 0 ? (int) (done * 100 / total) : 0;
            if (percent != lastProgress) {
                lastProgress = percent;
                mainHandler.post(() -> request.listener.onProgress(id, total, done, percent));
            }
        }

        private void fail(int errorCode, String message) {
            mainHandler.post(() -> request.listener.onDownloadFailed(id, errorCode, message));
        }
    }
}
