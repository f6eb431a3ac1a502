package app.ads.util;

import common.config.Config2;

import java.lang.ref.SoftReference;

/**
 * Config2 is kept behind a soft reference, so it can be reclaimed under memory pressure and
 * rebuilt later with fresh state.
 */
public class SoftHolder {
    public static SoftReference<Config2> instance;

    public static Config2 getInstance() {
        Config2 pConfig2;

        SoftReference<Config2> pRef = instance;
        if (pRef != null) {
            pConfig2 = pRef.get();
            if (pConfig2 != null)
                return pConfig2;
        }
        synchronized (SoftHolder.class) {
            pRef = instance;
            // This is a double-checked rebuild. get() is re-read under the lock because the
            // referent may be cleared between checks.
            if (pRef == null || (pConfig2 = pRef.get()) == null) {
                pConfig2 = new Config2();
                instance = new SoftReference<>(pConfig2);
            }
        }
        return pConfig2;
    }
}
