/*
 * Creates, prepares, deletes and writes files, printing failures or reporting them through return
 * values instead of throwing. Preparing a path clears room for a regular file there: a directory
 * in its place is deleted recursively, and missing parent directories are made. If an ordinary
 * file stands where a directory is wanted, that file is deleted first. Deletion can rename an
 * entry to a name with a timestamp suffix before deleting it. Directories are removed depth-first
 * by deleteDirectory and deleteDirContents calling each other. writeStringToFile relies on this
 * preparation before it opens a stream.
 */
package app.device;

import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Null is ignored and close failures are printed, never rethrown, so the method can run in
     * finally blocks.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file
     * @param rename 删除同名文件时是否先重命名再删除
     */
    public static void createDirs(File file, boolean rename) {
        if (file != null) {

            // Only an entry that is not a directory blocks mkdirs. An existing directory passes
            // through, and mkdirs then does nothing.
            boolean hasFile = file.exists() && !file.isDirectory();
            if (AppDebug.debug && hasFile) {
                Log.e("IOUtil", "createDirs but exists: " + file.getAbsolutePath());
            }
            if (hasFile) {
                deleteFileWithRename(file, rename);
            }
            // The mkdirs result is not checked, so a failure shows up only later, when the file is
            // created or opened.
            file.mkdirs();
        }
    }

    /**
     * @param file 目标文件,
     */
    public static boolean ensureFileExists(File file) {
        // Passes rename=false, so a directory found at the path is deleted without renaming.
        return prepareFileInternal(file, true, false) != null;
    }

    public static boolean deleteFile(File file) {
        return deleteFileOrDirectory(file, false);
    }

    /**
     * @param file  file
     * @param force 是否先重命名再删除
     * @return 删除是否成功
     */
    public static boolean deleteFileOrDirectory(File file, boolean force) {
        if (file != null && file.exists()) {
            // A null or missing file returns false. The force flag is passed on as the rename
            // flag.
            return file.isDirectory() ? deleteDirectory(file, force)
                    : deleteFileWithRename(file, force);
        }
        return false;
    }

    /**
     * 删除文件，rename 为 true 时先重命名再删除
     */
    public static boolean deleteFileWithRename(File file, boolean rename) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (rename) {
            try {
                // The target is the absolute path plus "-" and the current millisecond count, for
                // example "log.txt-" followed by that number.
                File to = new File(file.getAbsolutePath() + "-" + System.currentTimeMillis());
                // 先重命名，再删除
                if (file.renameTo(to) && to.delete()) {
                    return true;
                }
            } catch (Throwable e) {
            }
        }
        return file.delete();
    }

    /**
     * 请注意，是删除 {@param dir} 目录内部的内容 如果dir是file会被忽略，如果子item是dir，被递归删除
     */
    public static boolean deleteDirContents(File dir, boolean rename) {
        // The result reflects only the last child handled, since each child overwrites it. An
        // empty directory, or a path that is not a directory, returns false.
        boolean result = false;
        if (dir.exists() && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    result = deleteFileWithRename(child, rename);
                } else if (child.isDirectory()) {
                    result = deleteDirectory(child, rename);
                }
            }
        }
        return result;
    }

    /** 具体是删除 {@param dir} */
    public static boolean deleteDirectory(File dir, boolean rename) {
        try {
            // Children must go first because File.delete fails on a non-empty directory. The
            // contents result is ignored, and the final delete alone decides the return value.
            deleteDirContents(dir, rename);
            return deleteFileWithRename(dir, rename);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getFileSize(File file) {
        long result = 0L;
        if (file != null && file.exists()) {
            // Returns zero for a null or missing file. For a directory, File.length leaves the
            // value unspecified.
            result = file.length();
        }
        return result;
    }

    /**
     * 只保证父目录存在，不保证文件存在
     *
     * @param file 源文件
     * @return 父目录存在的文件
     */
    public static File prepareFile(File file) {
        return prepareFileInternal(file, false, false);
    }

    /**
     * An existing regular file is returned at once, without touching its parents. Null comes back
     * only for null input or when createNewFile throws; otherwise the file is returned even if
     * making its parent directories failed.
     */
    public static File prepareFileInternal(File file, boolean createFileIfNotExist, boolean rename) {
        if (file != null) {
            if (file.exists()) {
                if (!file.isDirectory()) {
                    return file;
                }
                if (AppDebug.debug) {
                    Log.e("IOUtil", "prepareFile: has Dir: " + file.getAbsolutePath());
                }
                // A directory occupying the path is removed recursively so that a regular file can
                // be created there.
                deleteDirectory(file, rename);
            }

            File dir = file.getParentFile();
            createDirs(dir, rename);
            if (createFileIfNotExist) {
                try {
                    // createNewFile returning false because the file already exists is not treated
                    // as an error. Only an IOException turns the result into null.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    public static void writeString(File file, String content) {
        // Always appends to existing content rather than overwriting it.
        writeStringToFile(file, content, true);
    }

    /**
     * write the content into file
     */
    public static void writeStringToFile(File dstFile, String source, boolean append) {
        // A null target or null or empty content writes nothing and creates no file.
        if (dstFile == null || TextUtils.isEmpty(source)) {
            return;
        }
        FileOutputStream out = null;
        try {
            if (ensureFileExists(dstFile)) {
                out = new FileOutputStream(dstFile, append);
                // getBytes() uses the platform default charset, so non-ASCII text is encoded in
                // that charset.
                out.write(source.getBytes());
                out.flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

}
