/*
 * Keeps one lazily created LiveData per event class in a singleton; getLiveData is synchronized,
 * so concurrent first requests share one channel. Each channel counts its setValue calls and
 * filters observers by that count, so a new observer skips the value stored before it subscribed.
 */
package app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * One LiveData channel per event class; EventBusUtils.post hands every posted event to its channel.
 */
class LiveDataBus {
    private val channels = HashMap<Class<*>, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getLiveData(type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(type) { ChannelLiveData<T>() } as MutableLiveData<T>

    // An observer gets the values set after it started observing, not the one set before.
    private class ChannelLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val start = version
            // Example: observe is called while version is 3, and LiveData replays the stored value
            // at start. Since 3 is not above 3, that value is dropped; the next setValue makes
            // version 4, and that value is delivered.
            super.observe(owner) { if (version > start) observer.onChanged(it) }
        }
    }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
