package app.ads.util;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;

/**
 * Gson is kept behind a soft reference, so it can be reclaimed under memory pressure and
 * rebuilt later with fresh state.
 */
public class SoftHolder {
    public static SoftReference<Gson> instance;

    public static Gson getInstance() {
        Gson pGson;

        SoftReference<Gson> pRef = instance;
        if (pRef != null) {
            pGson = pRef.get();
            if (pGson != null)
                return pGson;
        }
        synchronized (SoftHolder.class) {
            pRef = instance;
            // This is a double-checked rebuild. get() is re-read under the lock because the
            // referent may be cleared between checks.
            if (pRef == null || (pGson = pRef.get()) == null) {
                pGson = new Gson();
                instance = new SoftReference<>(pGson);
            }
        }
        return pGson;
    }
}
