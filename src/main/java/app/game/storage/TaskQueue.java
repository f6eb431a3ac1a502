/*
 * Holds download tasks newest-first in a static CopyOnWriteArrayList shared by every caller.
 * addTask pushes to the front, getCurrentTask reads the front, and removeCompletedTask drops
 * entries by file path.
 */
package app.game.storage;

import app.gamecenter.util2.LogUtil;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskQueue {
    public final static String TAG = "b";
    public final static TaskQueue INSTANCE = new TaskQueue();
    public final static java.util.concurrent.CopyOnWriteArrayList<TaskEntry> tasks = new CopyOnWriteArrayList<>();


    /**
     * 添加下载任务
     */
    public final void addTask(com.syvitia.android.gamecenter.manager.DownloadMgr.DownloadTask downloadTask) {
        LogUtil.logInfo(TAG, "addDownloadTask");
        TaskEntry entry = new TaskEntry();
        entry.setTask(downloadTask);

        // Index 0 keeps the newest first: adding A then B gives [B, A], and getCurrentTask returns
        // B.
        tasks.add(0, entry);
    }

    /**
     * 清除所有任务
     */
    public final void clear() {
        tasks.clear();
    }

    /**
     * 获取最新的任务
     */
    public final TaskEntry getCurrentTask() {
        //true 如果此列表不包含任何元素。
        if (tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0);
    }

    /**
     * 完成任务
     * 根据 对应的FilePath 获取任务 并移除任务队列
     *
     * @param filePath : FilePath 文件路径
     */
    public final void removeCompletedTask(java.lang.String filePath) {
        LogUtil.logInfo(TAG, "setTaskComplete" + filePath);

        // The copy-on-write iterator walks a snapshot, so removing inside the loop neither throws
        // ConcurrentModificationException nor skips elements.
        Iterator iterator = tasks.iterator();
        //如果迭代具有更多元素， 则返回true 。 (换句话说，如果下一个返回元素，则返回true而不是抛出异常 。)
        while (iterator.hasNext()) {
            //返回迭代中的下一个元素。
            TaskEntry entry = (TaskEntry) iterator.next();
            // Every match is removed, not only the first. A null filePath matches entries whose
            // task is null or has a null path.
            if (Objects.equals(entry.getTask() == null ? null : entry.getTask().getFilePath(), filePath)) {
                // TaskEntry keeps Object equality, so this removes this exact entry.
                tasks.remove(entry);
            }
        }

    }


    public static final class TaskEntry {

        public com.syvitia.android.gamecenter.manager.DownloadMgr.DownloadTask task;

        public final com.syvitia.android.gamecenter.manager.DownloadMgr.DownloadTask getTask() {
            return this.task;
        }

        public final void setTask(com.syvitia.android.gamecenter.manager.DownloadMgr.DownloadTask task) {
            this.task = task;
        }
    }
}
