/*
 * Headless fragment that forwards its own start, resume, stop and destroy callbacks to one
 * AdLifecycle, so a view can follow its activity's lifecycle. setListener replaces the listener
 * and clearListener removes it; with none set, the callbacks only run the framework's own steps.
 */
package com.syvitia.android.ad.view;

import android.app.Fragment;
import android.os.Bundle;

import i.l.a.a.view.AdLifecycle;

/**
 * Fragment监听activity生命周期事件
 */
public class LifeListenerFragment extends Fragment {

    /**
     * Each callback reaches this listener only after the superclass call has run.
     */
    public AdLifecycle listener;

    public void setListener(AdLifecycle listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onStop();
        }
    }
}
