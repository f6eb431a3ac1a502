/*
 * Declares four no-argument lifecycle callbacks, resume, start, stop and destroy, for an
 * implementer to handle.
 */
package i.l.a.a.view;

public interface AdLifecycle {
    void onResume();

    void onStart();

    void onStop();

    void onDestroy();
}
