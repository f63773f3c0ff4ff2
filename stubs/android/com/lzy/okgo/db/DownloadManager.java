// Stand-in for OkGo's DownloadManager (com.lzy.okgo.db), not served by any registry: the saved
// downloads, kept in memory (no database).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> saved = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The saved downloads that have not finished. */
    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : saved.values()) {
            if (progress.status != Progress.FINISH) {
                list.add(progress);
            }
        }
        return list;
    }

    public synchronized void replace(Progress progress) {
        saved.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        saved.remove(tag);
    }
}
