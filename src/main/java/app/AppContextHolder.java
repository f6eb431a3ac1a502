/*
 * A process-wide singleton holding the Application. getApplication and getContext return the same
 * object, and both return null until init runs, so callers must not read it earlier.
 */
package app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application, set once from Application.onCreate, for code that has no Context of its own.
 */
public final class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    private Application application;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }
}
