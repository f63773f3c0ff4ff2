// Stand-in for OkServer's OkDownload (com.lzy.okserver), not served by any registry: keeps the
// download tasks by tag and the folder they write to; tasks run on its XExecutor.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final XExecutor threadPool = new XExecutor();
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** A new task for tag, writing into the current folder; it replaces a task of the same tag. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = new DownloadTask(tag, request, INSTANCE.folder);
        INSTANCE.taskMap.put(tag, task);
        return task;
    }

    /**
     * The tasks of the saved downloads. Saves live in memory only, so every saved download still
     * has its task here.
     */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = INSTANCE.taskMap.get(progress.tag);
            if (task != null) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    /** Stops the task and forgets it; the downloaded file stays. */
    public void removeTask(String tag) {
        DownloadTask task = taskMap.remove(tag);
        if (task != null) {
            task.remove();
        }
    }
}
