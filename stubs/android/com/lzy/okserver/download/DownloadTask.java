// Stand-in for OkServer's DownloadTask (com.lzy.okserver.download), not served by any registry:
// downloads a GetRequest's url with OkHttp 3 into folder/fileName, reporting to its listeners on
// the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private final Progress progress = new Progress();
    private final GetRequest<File> request;
    private final String folder;
    private String fileName;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Call call;
    private volatile boolean removed;

    public DownloadTask(String tag, GetRequest<File> request, String folder) {
        this.progress.tag = tag;
        this.request = request;
        this.folder = folder;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Starts the download unless it is already running. */
    public void start() {
        if (progress.status == Progress.LOADING) {
            return;
        }
        removed = false;
        // Unlike OkServer, which first marks a queued task WAITING, this stub sets LOADING at
        // once.
        progress.status = Progress.LOADING;
        progress.exception = null;
        post(new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.onStart(progress);
            }
        });
        OkDownload.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    /** Stops a running download and drops the saved progress; the file stays. */
    public void remove() {
        removed = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        progress.status = Progress.NONE;
        DownloadManager.getInstance().delete(progress.tag);
        post(new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.onRemove(progress);
            }
        });
    }

    private void download() {
        final File file = new File(folder, fileName);
        try {
            call = request.rawCall();
            if (removed) {
                return;
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                progress.totalSize = body.contentLength();
                progress.currentSize = 0;
                file.getParentFile().mkdirs();
                // Each start writes the file afresh from byte 0 and sends no Range header, so
                // unlike OkServer, which resumes from the saved size, this stub never continues a
                // partial download.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        progress.currentSize += read;
                        // Unlike OkServer, which throttles progress updates and keeps the saved
                        // progress current, this stub posts onProgress for every buffer read (up
                        // to 8192 bytes) and saves nothing during the download.
                        post(new Event() {
                            @Override
                            public void send(DownloadListener listener) {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            progress.status = Progress.FINISH;
            post(new Event() {
                @Override
                public void send(DownloadListener listener) {
                    listener.onFinish(file, progress);
                }
            });
        } catch (final Exception e) {
            if (removed) {
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(new Event() {
                @Override
                public void send(DownloadListener listener) {
                    listener.onError(progress);
                }
            });
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    /** Sends the event on the main thread to the listeners registered at that time. */
    private void post(final Event event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    event.send(listener);
                }
            }
        });
    }
}
