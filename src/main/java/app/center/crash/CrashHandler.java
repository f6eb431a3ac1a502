/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was installed before it. Each uncaught throwable is first checked by
 * isIgnorableOkHttpError, and anything not ignored is forwarded to that saved handler. install
 * must run before a crash for the chain to exist.
 */
package app.center.crash;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler getInstance() {
        return instance;
    }

    public static CrashHandler instance = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        new HashMap<>();
        new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    }

    public final boolean isIgnorableOkHttpError(Thread t, Throwable e) {
        if (e != null && t != null) {
            String threadName = t.getName();
            if (threadName.contains("OkHttp")) {
                String exceptionName = e.getClass().getName();
                // The match is on the exact class name, so a subclass of NoSuchElementException is
                // not ignored. A thread named "OkHttp Dispatcher" that throws a plain
                // NoSuchElementException returns true here.
                if (exceptionName.equals("java.util.NoSuchElementException")) {
                    Log.d("CrashHandler", "拦截到 okhttp NoSuchElementException");
                    return true;
                }
            }
        }
        return false;
    }

    public void install(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!isIgnorableOkHttpError(thread, throwable)) {
            // With no saved handler, the throwable is dropped without further handling. That
            // happens before install is called, or when no earlier handler existed.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
