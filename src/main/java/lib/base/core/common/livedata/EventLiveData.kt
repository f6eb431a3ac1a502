/*
 * Wraps each observer so that it runs only while a pending flag, raised by every setValue, is
 * still up, and clears the flag as it runs.
 */
package lib.base.core.common.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is handed to an observer once, and is not handed
 * again when an observer becomes active later (after a rotation or a return to the screen).
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    /**
     * One flag for all observers: after a set, only the first observer called receives the value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
