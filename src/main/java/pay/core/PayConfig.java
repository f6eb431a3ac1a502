/*
 * Holds process-wide payment settings in the mutable INSTANCE singleton, which signing, order
 * validation and reporting read. init must run with a non-null Context before getContext or
 * getVersionCode return anything, and it also initializes PrefsCache with that same context.
 */
package pay.core;

import android.content.Context;

import app.device.ContextHelper;

public class PayConfig {

    public static PayConfig INSTANCE = new PayConfig();

    public String appId;
    public String key;

    public Context context;

    /**
     * Queried on every getUid call, so the uid follows whatever the supplier returns at that
     * moment.
     */
    public Supplier<String> uidProvider;
    public String versionCode;
    /**
     * Zero means unset, and OrderFormatValidator rejects every order while it stays zero.
     */
    public long serverTime;
    public RepairObserver repairObserver;

    public static boolean sdkEnabled = true;

    public String getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }

    public String getUid() {
        String uid = null;
        if (uidProvider != null) {
            uid = uidProvider.get();
        }
        // Yields "" when no supplier is set or it returns null, so callers never receive null.
        return uid != null ? uid : "";
    }

    public Context getContext() {
        return context;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public RepairObserver getRepairObserver() {
        return repairObserver;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUidProvider(Supplier<String> supplier) {
        this.uidProvider = supplier;
    }

    public void init(Context context) {
        // A null context leaves context, versionCode and PrefsCache untouched.
        if (context != null) {
            this.context = ContextHelper.getAppContext(context);
            String packageName = this.context.getPackageName();
            long versionCode = ContextHelper.getVersionCode(this.context);
            // Stored as decimal text, e.g. version code 42 becomes "42".
            this.versionCode = String.valueOf(versionCode);

            // 初始化SP
            PrefsCache.getInstance().init(this.context);
        }
    }

    public void setRepairObserver(RepairObserver observer) {
        this.repairObserver = observer;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
