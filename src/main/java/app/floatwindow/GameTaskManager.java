/*
 * Keeps a process-wide list of download tasks wrapped in TaskEntry holders, with the newest first.
 * addTask pushes to the front, getFirstTask reads the front, and completeTask drops entries by
 * file path. All of them go through the one shared static CopyOnWriteArrayList, so callers on
 * different threads see the same list.
 */
package app.floatwindow;

import com.game.center.sdk.manager.DownloadMgrV2;

import app.gamecenter.util2.LogUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GameTaskManager {
    public static final String TAG = "b";
    public static final GameTaskManager instance = new GameTaskManager();
    /**
     * Index 0 holds the most recently added entry still present, because addTask inserts there.
     */
    public static final CopyOnWriteArrayList<TaskEntry> tasks = new CopyOnWriteArrayList<>();

    public static final class TaskEntry {
        public DownloadMgrV2.DownloadTask task;

        public final DownloadMgrV2.DownloadTask getTask() {
            return this.task;
        }

        public final void setTask(DownloadMgrV2.DownloadTask downloadTask) {
            this.task = downloadTask;
        }
    }

    public final void addTask(DownloadMgrV2.DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
        LogUtil.logInfo(TAG, "addDownloadTask");
        TaskEntry taskEntry = new TaskEntry();
        taskEntry.setTask(downloadTask);
        tasks.add(0, taskEntry);
    }

    public final void clearTasks() {
        tasks.clear();
    }

    public final TaskEntry getFirstTask() {
        if (tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0);
    }

    public final void completeTask(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        LogUtil.logInfo(TAG, Intrinsics.stringPlus("setTaskComplete", filePath));
        // The iterator walks a snapshot of the list, so removing entries inside the loop does not
        // disturb the iteration, and every entry whose path matches is removed, not just the
        // first.
        Iterator<TaskEntry> it = tasks.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "gameTaskList.iterator()");
        while (it.hasNext()) {
            TaskEntry next = it.next();
            DownloadMgrV2.DownloadTask task = next.getTask();
            // An entry with a null task compares null against the non-null filePath, so it is
            // kept.
            if (Intrinsics.areEqual(task == null ? null : task.getFilePath(), filePath)) {
                tasks.remove(next);
            }
        }
    }
}
