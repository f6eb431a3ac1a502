/*
 * Each annotation ties a method to one lifecycle event. A class that implements this and is added
 * as an observer therefore gets every callback without registering them one by one.
 */
package com.game.center.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * The view model side of a screen's lifecycle: BaseActivity and BaseFragment add their view model
 * as an observer, so these run with the screen's lifecycle events.
 */
interface IBaseViewModel : LifecycleObserver {
    /**
     * Runs for every event, besides that event's own method, with the owner and the event passed
     * in.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner, event: Lifecycle.Event)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop()
}
