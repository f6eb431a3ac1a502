/*
 * Sends every event through both the default greenrobot EventBus and a LiveDataBus channel keyed
 * by the event's class. Also wraps subscriber registration with a duplicate check.
 */
package app.util2;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import app.LiveDataBus;

public class EventBusUtils {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
        // The channel is looked up by the event's runtime class, so observers must subscribe with
        // that exact class.
        LiveDataBus.getInstance().getLiveData((Class<Object>) event.getClass()).postValue(event);
    }

    public static void register(Object o) {


        // Checking first avoids a second registration of the same subscriber, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(o)) {
            Log.e("EventBusUtils", "register: 注册成功");
            EventBus.getDefault().register(o);
        } else {
            Log.e("EventBusUtils", "register: 注册失败");
        }

    }

    public static void unregister(Object o) {
        EventBus.getDefault().unregister(o);
    }
}
