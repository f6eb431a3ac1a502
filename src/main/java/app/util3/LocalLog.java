/*
 * Collects timestamped messages in memory and writes them in batches, on one background thread, to
 * daily text files under logDir. log and appendLine queue a line and call flush, which takes the
 * queued lines under the lock and hands them to the writer executor. That task joins the lines,
 * writes them through writeLog into the file chosen by getLogFile, then prunes old files. Nothing
 * is written unless enabled is true, and logDir must be set first.
 */
package app.util3;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import app.device.AppDebug;
import app.device.FileUtils;
import analytics.attribution.Agent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LocalLog {

    /**
     * Read on the writer thread at write time, so a batch flushed while this is false is dropped,
     * not kept.
     */
    public static boolean enabled = false;

    /**
     * The holder creates INSTANCE, and with it the executor, only when getInstance first touches
     * this class.
     */
    public static class SingletonHolder {
        public static final LocalLog INSTANCE = new LocalLog();

        public static LocalLog getInstance() {
            return INSTANCE;
        }
    }

    public static LocalLog getInstance() {
        return SingletonHolder.getInstance();
    }

    public static boolean isEnabled() {
        return LocalLog.enabled;
    }

    public static void writeLog(final String log) {
        if (isEnabled()) {
            try {
                File file = getLogFile(0);
                FileUtils.writeString(file, log);
            } catch (Throwable t) {

            }
        }
    }

    public static final long retentionMillis = TimeUnit.DAYS.toMillis(30);
    public static String logDir = null;

    // Keeps the 10 newest log files and deletes any file older than the retention period.
    public static void flushOldFiles() {
        try {
            // A null logDir makes this constructor throw, and the catch below ends pruning
            // silently.
            File logDirFile = new File(logDir);
            if (!logDirFile.isDirectory()) {
                return;
            }
            File[] fileArr = logDirFile.listFiles();
            if (fileArr == null || fileArr.length == 0) {
                return;
            }

            Arrays.sort(fileArr, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1 == null) {
                        return 1;
                    } else if (o2 == null) {
                        return -1;
                    } else {
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                }
            });

            long currentTime = System.currentTimeMillis();
            int i = 0;
            for (File f : fileArr) {
                if (f != null) {
                    // Files are sorted newest first, with null entries last, and only non-null
                    // files advance i. The ten newest survive unless they are at least 30 days
                    // old, and every file after them is deleted regardless of age.
                    if (!(i < 10) || currentTime - f.lastModified() >= retentionMillis) {
                        f.delete();
                    }
                    i++;
                }
            }
        } catch (Throwable t) {

        }
    }

    public static File getLogFile(int time) {
        String name;
        if (time == 0) {
            name = todayDate();
        } else {
            name = todayDate() + "_" + time;
        }

        name += ".txt";

        File file = new File(logDir, name);

        // At 1 MiB a file rolls over: if "<day>.txt" is full the next try is "<day>_1.txt", then
        // "<day>_2.txt", until one is under the limit.
        if (FileUtils.getFileSize(file) >= 1024 * 1024) {
            return getLogFile(time + 1);
        }

        return file;
    }

    public static String todayDate() {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The file name uses the time zone from Agent, while appendLine stamps lines in the
        // default zone, so the two can fall on different days.
        formatter.setTimeZone(TimeZone.getTimeZone(Agent.getInstance().getTimeZone()));
        final long currentTime = System.currentTimeMillis();
        return formatter.format(Long.valueOf(currentTime));
    }

    public final ExecutorService writer;

    public final ArrayList<String> pendingLines = new ArrayList<>();

    public LocalLog() {
        writer = Executors.newSingleThreadExecutor();
    }

    public final void appendLine(String msg) {
        synchronized (pendingLines) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long currentTime = System.currentTimeMillis();
            String time = formatter.format(Long.valueOf(currentTime));

            String line = time + "  " + msg;

            pendingLines.add(line);
        }
        flush();
    }

    public void log(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (AppDebug.debug) {
            Log.i("LocalLog", msg);
        }

        appendLine(msg);
    }

    public final void flush() {
        ArrayList<String> preLines = null;
        synchronized (pendingLines) {
            int size = pendingLines.size();
            if (size > 0) {
                // Copying and clearing under the lock lets other threads keep queuing while the
                // batch is written outside it.
                preLines = new ArrayList<>(pendingLines);
                pendingLines.clear();
            }
        }

        if (preLines != null && preLines.size() > 0) {
            final ArrayList<String> lines = preLines;
            // The single-thread executor runs batches one at a time in submit order, so file
            // writes never interleave.
            writer.execute(() -> {
                try {
                    StringBuilder buffer = new StringBuilder();
                    buffer.append("\n");
                    for (String l : lines) {
                        buffer.append(l).append("\n");
                    }
                    lines.clear();
                    LocalLog.writeLog(buffer.toString());

                    LocalLog.flushOldFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

}
